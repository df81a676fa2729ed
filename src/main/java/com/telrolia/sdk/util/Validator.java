package com.telrolia.sdk.util;

public class Validator
{
    /**
     * True for null, empty or white space only.
     */
    public static boolean isBlank(String str)
    {
        return str == null || str.trim().length() == 0;
    }
}
