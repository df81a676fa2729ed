package com.telrolia.sdk.pipe.core;

import com.telrolia.sdk.userInfo.User;
import com.telrolia.sdk.util.TelroliaConfig;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Requests to the SDK's order server. getOrder runs on the calling thread.
 */
public class GritUtil
{
    public static String getActivityUrl()
    {
        return TelroliaConfig.gritUrl + "/activate.action";
    }

    /**
     * A new order for the role and amount; null when refused or unreachable.
     */
    public static String getOrder(String roleId, String amount)
    {
        Map<String, String> map = new HashMap<String, String>();
        map.put("roleId", roleId);
        map.put("amount", amount);
        map.put("uid", User.uid);
        map.put("gameCode", TelroliaConfig.gameId);
        map.put("channelCode", TelroliaConfig.channel);
        return orderId(CoreHttpController.post(TelroliaConfig.gritUrl + "/order.action", map));
    }

    /**
     * Operated mode: registers the game's own order and returns the id to pay, or null.
     */
    public static String getOrder(String order, String amount, String passageCode)
    {
        Map<String, String> map = new HashMap<String, String>();
        map.put("order", order);
        map.put("amount", amount);
        map.put("passageCode", passageCode);
        return orderId(CoreHttpController.post(TelroliaConfig.gritUrl + "/operatedOrder.action", map));
    }

    private static String orderId(JSONObject answer)
    {
        if (answer == null || answer.optInt("code", -1) != 0 || answer.optJSONObject("data") == null)
        {
            return null;
        }
        return answer.optJSONObject("data").optString("orderId", null);
    }
}
