package com.telrolia.sdk.pipe.core;

import com.telrolia.sdk.util.TelroliaConfig;

/**
 * Addresses on the login server.
 */
public class MicaUtil
{
    public static String getLoginUrl(String path)
    {
        return TelroliaConfig.micaUrl + path;
    }
}
