package com.telrolia.sdk.UI.floatToolkit;

public class FloatToolkit
{
    public static void exit()
    {
        // The SDK shows no float tool of its own here (the channel shows its own), so there is nothing to take down.
    }
}
