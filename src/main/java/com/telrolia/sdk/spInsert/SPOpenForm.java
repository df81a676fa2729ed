/*
 * Builds one shared registry of integration objects from TelroliaConfig.sdks_class, which maps
 * class names to the names of their setup methods. Each object is created by reflection, has its
 * no-argument setup method invoked, and is stored under its simple class name. excuteMSG reads the
 * callback type and routes it to the objects named by TelroliaConfig's login, server,
 * recharge-list and recharge entries, or, for type 15, to every loaded object. TelroliaConfig must
 * already be parsed when the registry is first created.
 */
package com.telrolia.sdk.spInsert;

import android.util.Log;

import com.telrolia.sdk.TelroliaSDK;
import com.telrolia.sdk.callback.MsgBundle;
import com.telrolia.sdk.callback.SPCallback;
import com.telrolia.sdk.spInsert.api.SPInsertAPI;
import com.telrolia.sdk.spInsert.api.SPOpenAPI;
import com.telrolia.sdk.util.TelroliaConfig;
import com.telrolia.sdk.util.Validator;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Set;

/**
 * Registry of integration objects, keyed by simple class name and built from
 * TelroliaConfig.sdks_class. excuteMSG dispatches callbacks to them by type.
 */
public class SPOpenForm implements SPOpenAPI
{
    private static SPOpenForm sPOpenForm = null;
    /**
     * Keys are simple class names, so two classes with the same simple name in different packages
     * share one key, and the one added later replaces the earlier one.
     */
    private HashMap<String, SPInsertAPI> spSdks = new HashMap<String, SPInsertAPI>();//存放接入方有效对象

    /**
     * 初始化
     */
    public SPOpenForm()
    {
        if (spSdks != null)
        {
            spSdks.clear();
        }
        // Classes that fail to load or to set up are skipped, so the map holds only objects whose
        // setup method returned normally.
        for (String clas : TelroliaConfig.sdks_class.keySet())
        {
            addSPInsert(clas, TelroliaConfig.sdks_class.get(clas));
        }
    }

    public static SPOpenForm getSPOpenForm()
    {
        if (sPOpenForm == null)
        {
            newInstance();
        }
        return sPOpenForm;
    }

    public static SPOpenForm newInstance()
    {
        if (sPOpenForm == null)
        {
            sPOpenForm = new SPOpenForm();
        }
        return sPOpenForm;
    }

    @Override
    public boolean addSPInsert(String clas, String method)
    {
        try
        {
            System.out.println("开始实例化接入对象：" + clas + ";method=" + method);
            // The class needs a no-argument constructor and must implement SPInsertAPI. A failed
            // cast raises ClassCastException, which none of the catch blocks below handles.
            Class<?> spInsert = Class.forName(clas);
            SPInsertAPI api = (SPInsertAPI)spInsert.newInstance();
            // getDeclaredMethod finds only a method declared on that class itself, with no
            // parameters; an inherited method is not found.
            Method _method = spInsert.getDeclaredMethod(method);
            _method.invoke(api);
            // For example, "a.b.Foo" gives the key "Foo"; a name without a dot has lastIndexOf -1
            // and is kept whole.
            String key = clas.substring(clas.lastIndexOf(".") + 1);
            System.out.println("加载到接入对象：" + key + " ," + api);
            // Registered only after the setup call returns; an exception thrown inside it arrives
            // as InvocationTargetException, and the object is dropped.
            spSdks.put(key, api);
            return true;
        }
        catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (InstantiationException e)
        {
            e.printStackTrace();
        }
        catch (NoSuchMethodException e)
        {
            e.printStackTrace();
        }
        catch (InvocationTargetException e)
        {
            e.printStackTrace();
        }
        catch (IllegalAccessException e)
        {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public SPInsertAPI getSPInsert(String group)
    {
        // Returns null both for an unknown key and for a key that has no object.
        if (spSdks == null || spSdks.get(group) == null)
        {
            return null;
        }
        return spSdks.get(group);
    }

    @Override
    public boolean excuteMSG(SPCallback callback)
    {
        // The callback must be non-null; each known type calls the object named by the matching
        // TelroliaConfig entry.
        if (callback.getType() == 1)
        {
            getSPInsert(TelroliaConfig.login_class).startLogin(callback.getBundle());
        }
        else if (callback.getType() == 4)
        {
            // Type 4 starts the server object first, then hides the toolbar of the login object.
            getSPInsert(TelroliaConfig.server_class).startServer();
            getSPInsert(TelroliaConfig.login_class).hideToolbar();
        }
        else if (callback.getType() == 8)
        {
            getSPInsert(TelroliaConfig.login_class).loginOff();
        }
        else if (callback.getType() == 7)
        {
            getSPInsert(TelroliaConfig.login_class).checkUpdate();
        }
        else if (callback.getType() == 11)
        {
            getSPInsert(TelroliaConfig.login_class).exit();
        }
        else if (callback.getType() == 9)
        {
            getSPInsert(TelroliaConfig.login_class).pause();
        }
        else if (callback.getType() == 10)
        {
            getSPInsert(TelroliaConfig.login_class).resume();
        }
        else if (callback.getType() == 14)
        {
            getSPInsert(TelroliaConfig.login_class).openUserCenter();
        }
        else if (callback.getType() == 2)
        {
            Log.i("", "rechargeListClass====" + TelroliaConfig.recharge_list_class);

            getSPInsert(TelroliaConfig.recharge_list_class).startPayList(callback.getBundle());
            getSPInsert(TelroliaConfig.login_class).hideToolbar();
        }
        else if (callback.getType() == 15)
        {
            // Walks the configured class names rather than the map; each is reduced to its simple
            // name, and entries that never loaded are skipped by the null check.
            Set<String> classes = TelroliaConfig.sdks_class.keySet();
            for (String clas : classes)
            {
                if (!Validator.isBlank(clas))
                {
                    String actionName = clas.substring(clas.lastIndexOf(".") + 1);
                    SPInsertAPI spInsert = getSPInsert(actionName);
                    if (spInsert != null)
                    {
                        spInsert.onActivityResult(callback.getBundle());
                    }
                }
            }
        }
        else if (callback.getType() == 3)
        {
            MsgBundle bundle = callback.getBundle();
            if (bundle == null)
            {
                System.out.println("通道调用失败");
                return false;
            }
            // TelroliaCharge sets "modename" to TelroliaConfig.firstName, and recharge_class maps it
            // to a registry key.
            final String key = bundle.getString("modename");
            final String actionName = TelroliaConfig.recharge_class.get(key);
            // When recharge_class has no usable entry for the mode name, a type-3 callback with
            // code -5 is sent back through the controller instead.
            if (!Validator.isBlank(actionName))
            {
                getSPInsert(actionName).startPay(bundle);
                // Reaches the login object through the shared instance rather than this one.
                SPOpenForm.getSPOpenForm().getSPInsert(TelroliaConfig.login_class).showToolbar();
            }
            else
            {
                callback = new SPCallback(3, -5, "通道调用失败");
                TelroliaSDK.getController().sendMSG(callback);
            }
        }
        else
        {
            System.out.println("接入未知任务指令");
            // Unknown types return false, as does a type-3 callback without a bundle; every
            // handled type returns true.
            return false;
        }
        return true;
    }
}
