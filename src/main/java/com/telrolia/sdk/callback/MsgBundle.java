package com.telrolia.sdk.callback;

import java.util.HashMap;

/**
 * Key to value data carried by an SPCallback.
 */
public class MsgBundle
{
    private HashMap<String, Object> values = new HashMap<String, Object>();

    public Object get(String key)
    {
        return values.get(key);
    }

    /**
     * Null when the key is absent.
     */
    public String getString(String key)
    {
        Object value = values.get(key);
        return value == null ? null : value.toString();
    }

    public void put(String key, Object value)
    {
        values.put(key, value);
    }
}
