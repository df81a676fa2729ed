/*
 * Holds the host activity and the C2SPipeController, which other classes reach through getContext
 * and getController. cfgSDK must run first, because it stores both of them along with the game
 * parameters in TelroliaConfig. initSDK then parses the configuration, builds the SPOpenForm
 * registry, sends a one-time activation request, and records the package name, IMEI and MAC
 * address. The class also keeps a list of BaseActivity instances for clearActivity to message,
 * plus setters that copy display options into TelroliaConfig.
 */
package com.telrolia.sdk;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.telrolia.sdk.UI.floatToolkit.FloatToolkit;
import com.telrolia.sdk.component.BaseActivity;
import com.telrolia.sdk.cpInteger.CPOpenForm;
import com.telrolia.sdk.cpInteger.api.CPIntegrAPI;
import com.telrolia.sdk.pipe.C2SPipeController;
import com.telrolia.sdk.pipe.core.CoreHttpController;
import com.telrolia.sdk.pipe.core.GritUtil;
import com.telrolia.sdk.spInsert.SPOpenForm;
import com.telrolia.sdk.util.TelroliaConfig;
import com.telrolia.sdk.util.TelroliaSetting;

import java.util.ArrayList;
import java.util.List;

public class TelroliaSDK
{
    /**
     * Replaced with a new instance on every cfgSDK call, including calls that return the error
     * string.
     */
    public static C2SPipeController controller;

    /**
     * Serves as the Context for system services and intents, and as the target of runOnUiThread in
     * TelroliaCharge.
     */
    public static Activity context;

    /**
     * Created lazily by addActivity. clearActivity sends each entry a message; an activity leaves
     * this list when it is destroyed.
     */
    private static List<BaseActivity> currentActivity;

    /**
     * Duplicates are kept; ArrayList.remove drops only the first match, so an activity added twice
     * needs two removals.
     */
    public static void addActivity(BaseActivity activity)
    {
        if (currentActivity == null)
        {
            currentActivity = new ArrayList<BaseActivity>();
        }
        currentActivity.add(activity);
    }

    public static void removeActivity(BaseActivity activity)
    {
        if (currentActivity != null)
        {
            currentActivity.remove(activity);
        }
    }

    /**
     * 激活sdk
     */
    private static void activateSdk()
    {
        String isActivity = TelroliaSetting.get("isActivity");
        // Activation is sent only while no "isActivity" setting exists. setActivated stores "1", so
        // later launches skip the request.
        if (isActivity == null)
        {
            // The setting is not written here, so a request goes out on every initSDK call until
            // setActivated has stored a value.
            new Thread(new CoreHttpController(6, GritUtil.getActivityUrl(), null, null)).start();
        }
    }

    /**
     * 整合标准配置文件。
     */
    public static String cfgSDK(Activity context, CPIntegrAPI cpIntegr, String cpCode, String gameId, String version, String ctype)
    {
        // Both fields are assigned before the null check, so a null cpIntegr still replaces
        // context and controller but leaves TelroliaConfig untouched.
        TelroliaSDK.context = context;
        controller = new C2SPipeController();//控制器，用于发送消息至SDK
        if (cpIntegr == null)
        {
            return "整合对象为空";
        }
        else
        {
            //整合发送信息
            CPOpenForm.getCPOpenForm().setCPIntegr(cpIntegr);

            //游戏环境参数配置
            TelroliaConfig.cpCode = cpCode;
            TelroliaConfig.gameId = gameId;
            TelroliaConfig.version = version;
            TelroliaConfig.ctype = ctype;
            return "success";
        }
    }

    public static void clearActivity()
    {
        if (currentActivity != null && currentActivity.size() > 0)
        {
            // Each non-null activity receives message 1 on its own handler; what that message does
            // is decided in BaseActivity.
            for (int index = 0; index < currentActivity.size(); index++)
            {
                BaseActivity activity = currentActivity.get(index);
                if (activity != null)
                {
                    activity.handler.sendEmptyMessage(1);
                }
            }
        }
    }

    /**
     * 退出游戏调用本方法
     */
    public static void exit()
    {
        // The controller is shut down before the float toolkit; getController returns null if
        // cfgSDK was never called.
        getController().exit();
        FloatToolkit.exit();
    }

    public static Activity getContext()
    {
        return context;
    }

    public static C2SPipeController getController()
    {
        return controller;
    }

    private static void getDeviceInfo()
    {
        // Needs the context stored by cfgSDK, so initSDK must be called after cfgSDK.
        TelroliaConfig.pk = context.getPackageName();

        //获取IMEI号和MAC地址
        TelephonyManager mTelephonyMgr = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        if (mTelephonyMgr != null)
        {
            // getDeviceId throws SecurityException without phone access, which current platforms
            // refuse ordinary apps; imei then stays unread.
            try
            {
                TelroliaConfig.imei = mTelephonyMgr.getDeviceId();//方法被弃
            }
            catch (SecurityException e)
            {
                // Only SecurityException is caught; imei keeps whatever value it had before.
                e.printStackTrace();
            }
        }
        WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null)
        {
            WifiInfo info = wifiManager.getConnectionInfo();
            if (info != null)
            {
                // Read only when both the Wi-Fi service and its connection info are available;
                // otherwise mac is left unchanged.
                TelroliaConfig.mac = info.getMacAddress();
            }
        }
    }

    /**
     * 初始化SDK
     */
    public static boolean initSDK()
    {
        //配置属性解析
        TelroliaConfig.analyze();
        // analyze must come before getSPOpenForm, because the SPOpenForm constructor builds its
        // objects from TelroliaConfig.sdks_class.
        System.out.println("读取配置文件完成。");

        //获取接入sdk对象
        SPOpenForm.getSPOpenForm();
        System.out.println("获取接入平台对象完成。");

        //激活sdk
        activateSdk();
        System.out.println("发送激活信息完成isOperated=" + TelroliaConfig.isOperated);

        //获取机器参数
        getDeviceInfo();
        // Returns true whenever the steps above complete; nothing here reports a failed step.
        return true;
    }

    public static void setActivated()
    {
        // activateSdk only checks this key for null, so any stored value stops further activation
        // requests.
        TelroliaSetting.put("isActivity", "1");
    }

    /**
     * 改变浮动工具条的位置
     */
    public static void setFloatToolLoc(int toolLocation_x, int toolLocation_y)
    {
        // Only stores the coordinates; they take effect wherever TelroliaConfig is read later.
        TelroliaConfig.toolLocation_x = toolLocation_x;
        TelroliaConfig.toolLocation_y = toolLocation_y;
    }

    public static void setIsDebug(boolean isDebug)
    {
        TelroliaConfig.isDebug = isDebug;
    }

    public static void setNeedFloatTool(boolean needTool, Constants.CATSFloatToolLocation toolLocation)
    {
        // The flag and the location are set together, so disabling the tool still overwrites the
        // stored location.
        TelroliaConfig.needTool = needTool;
        TelroliaConfig.toolLocation = toolLocation;
    }

    /**
     * 设置是否旋转角度为180度。
     */
    public static void setOppositeAutorotate(boolean opposite)
    {
        TelroliaConfig.opposite = opposite;
    }

    /**
     * Stored as the given byte without range checking.
     */
    public static void setOrientation(byte gameOrientation)
    {
        TelroliaConfig.orientation = gameOrientation;
    }

    /**
     * 版本
     */
    public static void setVersion(String version)
    {
        TelroliaConfig.version = version;
    }

    public static void showLogo(boolean showLogo)
    {
        TelroliaConfig.showLogo = showLogo;
    }
}
