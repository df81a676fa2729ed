package com.telrolia.sdk.userInfo;

/**
 * The logged-in user, set by the login check and the server entry.
 */
public class User
{
    public static String uid;
    public static String sid;
    public static String username;
    public static String areaKey;

    public static void clear()
    {
        uid = null;
        sid = null;
        username = null;
        areaKey = null;
    }
}
