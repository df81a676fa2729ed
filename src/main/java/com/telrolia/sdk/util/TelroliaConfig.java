package com.telrolia.sdk.util;

import com.telrolia.sdk.Constants;
import com.telrolia.sdk.TelroliaSDK;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

/**
 * SDK settings. analyze reads the channel setup from assets config/telrolia.properties; the
 * other fields are set by cfgSDK, the TelroliaSDK setters and getDeviceInfo.
 */
public class TelroliaConfig
{
    /** Channel class name to the no-argument method called once after it is made, in file order. */
    public static Map<String, String> sdks_class = new LinkedHashMap<String, String>();
    public static String login_class;
    public static String server_class;
    public static String recharge_list_class;
    /** Pay modename to registry key. */
    public static Map<String, String> recharge_class = new LinkedHashMap<String, String>();
    public static String firstName;
    public static int isOperated;
    public static String passageCode;
    public static String channel;
    /** Base address of the login server. */
    public static String micaUrl;
    /** Base address of the SDK's order server. */
    public static String gritUrl;

    public static String cpCode;
    public static String gameId;
    public static String version;
    public static String ctype;
    public static String pk;
    public static String imei;
    public static String mac;
    public static Constants.CATSFloatToolLocation toolLocation;
    public static int toolLocation_x;
    public static int toolLocation_y;
    public static boolean needTool;
    public static boolean isDebug;
    public static boolean opposite;
    public static byte orientation;
    public static boolean showLogo;

    /**
     * 解析配置文件。 A second run replaces what the first one read.
     */
    public static void analyze()
    {
        Properties p = new Properties();
        try
        {
            InputStream inputStream = TelroliaSDK.getContext().getAssets().open("config/telrolia.properties");
            p.load(new InputStreamReader(inputStream, "UTF-8"));
            inputStream.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        sdks_class = toMap(p.getProperty("sdks_class"));
        login_class = p.getProperty("login_class");
        server_class = p.getProperty("server_class");
        recharge_list_class = p.getProperty("recharge_list_class");
        recharge_class = toMap(p.getProperty("recharge_class"));
        firstName = p.getProperty("firstName");
        isOperated = Integer.parseInt(p.getProperty("isOperated", "0").trim());
        passageCode = p.getProperty("passageCode");
        channel = p.getProperty("channel");
        micaUrl = p.getProperty("mica_url");
        gritUrl = p.getProperty("grit_url");
    }

    /**
     * "a:b,c:d" gives a to b and c to d, in that order.
     */
    private static Map<String, String> toMap(String value)
    {
        Map<String, String> map = new LinkedHashMap<String, String>();
        if (!Validator.isBlank(value))
        {
            for (String pair : value.split(","))
            {
                int index = pair.indexOf(":");
                map.put(pair.substring(0, index).trim(), pair.substring(index + 1).trim());
            }
        }
        return map;
    }
}
