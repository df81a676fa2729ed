/*
 * Sends one form POST to a game server from a worker thread and turns the JSON answer into a
 * result on the pipe. The constructor stores the type, address, fields and log label. run calls
 * post and reads code, msg and data with defaults. On success it updates User, then sends an
 * SPCallback through TelroliaSDK.getController().sendMSG, which hands these types to the game on
 * the UI thread.
 */
package com.telrolia.sdk.pipe.core;

import com.telrolia.sdk.TelroliaSDK;
import com.telrolia.sdk.callback.MsgBundle;
import com.telrolia.sdk.callback.SPCallback;
import com.telrolia.sdk.userInfo.User;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * One request to a game server, run on a worker thread. The JSON answer (code, msg, data) goes
 * back through the pipe by type: 1 login check, 4 server, 6 activation.
 */
public class CoreHttpController implements Runnable
{
    /**
     * Chooses the branch in run; any type other than 1, 4 or 6 posts and logs but sends nothing.
     */
    private int type;
    private String url;
    private Map<String, String> params;
    /**
     * Used only as the prefix of the log line in run.
     */
    private String msg;

    public CoreHttpController(int type, String url, Map<String, String> params, String msg)
    {
        this.type = type;
        this.url = url;
        this.params = params;
        this.msg = msg;
    }

    /**
     * Posts params (none when null) to url as a form and returns the JSON answer, or null when
     * there is no usable answer.
     */
    public static JSONObject post(String url, Map<String, String> params)
    {
        try
        {
            StringBuilder form = new StringBuilder();
            if (params != null)
            {
                for (Map.Entry<String, String> entry : params.entrySet())
                {
                    // The separator goes before every pair except the first, so {a=1, b=2} gives
                    // a=1&b=2 in the map's iteration order.
                    if (form.length() > 0)
                    {
                        form.append("&");
                    }
                    // A null value is sent as an empty field, because URLEncoder.encode cannot
                    // take null.
                    String value = entry.getValue() == null ? "" : entry.getValue();
                    form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append("=").append(URLEncoder.encode(value, "UTF-8"));
                }
            }
            HttpURLConnection conn = (HttpURLConnection)new URL(url).openConnection();
            // Connecting and reading get ten seconds each; a timeout throws and ends in the null
            // return below.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = conn.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            // getInputStream throws on an HTTP error status, so a 4xx or 5xx answer also returns
            // null.
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int n; (n = in.read(buffer)) != -1;)
            {
                body.write(buffer, 0, n);
            }
            in.close();
            conn.disconnect();
            // A body that is not a JSON object throws here and is caught, which gives null.
            return new JSONObject(body.toString("UTF-8"));
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void run()
    {
        JSONObject answer = post(url, params);
        // No answer gives code -1 and a fixed failure message. An answer without a code also gives
        // -1, so only an explicit 0 counts as success.
        int code = answer == null ? -1 : answer.optInt("code", -1);
        String resMsg = answer == null ? "网络请求失败" : answer.optString("msg");
        JSONObject data = answer == null ? null : answer.optJSONObject("data");
        // Missing data becomes an empty object, so the optString reads below give empty strings
        // instead of failing.
        if (data == null)
        {
            data = new JSONObject();
        }
        System.out.println(msg + "：code=" + code + ",msg=" + resMsg);
        if (type == 1)
        {
            if (code == 0)
            {
                // A successful login check replaces uid and sid, which TelroliaServer.startServer
                // posts later. On failure, User keeps its old values.
                User.uid = data.optString("uid");
                User.sid = data.optString("sid");
                User.username = data.optString("username");
            }
            // The login result goes to the game whatever the code is.
            TelroliaSDK.getController().sendMSG(new SPCallback(1, code, resMsg));
        }
        else if (type == 4)
        {
            if (code == 0)
            {
                User.areaKey = data.optString("areaKey");
                MsgBundle bundle = new MsgBundle();
                bundle.put("targetURL", data.optString("targetURL"));
                bundle.put("resourceURL", data.optString("resourceURL"));
                // Success sends code 0 with the two addresses, while areaKey is kept only in User.
                TelroliaSDK.getController().sendMSG(new SPCallback(4, 0, resMsg, bundle));
            }
            else
            {
                TelroliaSDK.getController().sendMSG(new SPCallback(4, code, resMsg));
            }
        }
        else if (type == 6)
        {
            if (code == 0)
            {
                // A successful activation sends no callback. Only failures reach the game, and
                // they arrive through error because CPOpenForm has no type 6 case.
                TelroliaSDK.setActivated();
            }
            else
            {
                TelroliaSDK.getController().sendMSG(new SPCallback(6, code, resMsg));
            }
        }
    }
}
