/*
 * Declares the calls the SDK makes back into the game. CPOpenForm picks most of them by callback
 * type, and C2SPipeController calls initDone directly.
 */
package com.telrolia.sdk.cpInteger.api;

import com.telrolia.sdk.callback.MsgBundle;

/**
 * The game's callbacks, registered through TelroliaSDK.cfgSDK.
 */
public interface CPIntegrAPI
{
    public void error(int errCode, String errMsg);

    public void initDone(int resCode, String resMsg);

    public void loginDone(int resCode, String resMsg);

    public void loginOff(int resCode, String errMsg);

    public void rechargeDone(int resCode, String resMes);

    /**
     * On success the bundle holds targetURL and resourceURL; on failure it is null.
     */
    public void serverDone(int resCode, String resMsg, MsgBundle bundle);

    public void exit(int resCode, String resMes);
}
