package com.telrolia.sdk;

import com.telrolia.sdk.pipe.core.CoreHttpController;
import com.telrolia.sdk.pipe.core.MicaUtil;
import com.telrolia.sdk.userInfo.User;

import java.util.HashMap;
import java.util.Map;

public class TelroliaServer
{
    /**
     * Asks the game server for the logged-in user's server on a worker thread; the result reaches
     * serverDone.
     */
    public static void startServer()
    {
        Map<String, String> map = new HashMap<String, String>();
        map.put("uid", User.uid);
        map.put("sid", User.sid);
        new Thread(new CoreHttpController(4, MicaUtil.getLoginUrl("/uc/player/server.action"), map, "获取服务器")).start();
    }
}
