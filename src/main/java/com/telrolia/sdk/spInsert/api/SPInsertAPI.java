/*
 * Declares what the SDK can ask of a loaded channel object: login, pay, server choice, lifecycle,
 * toolbar, user centre and activity results. Requests from C2SPipeController reach it through
 * SPOpenForm.
 */
package com.telrolia.sdk.spInsert.api;

import com.telrolia.sdk.callback.MsgBundle;

/**
 * A channel object loaded by SPOpenForm from TelroliaConfig.sdks_class.
 */
public interface SPInsertAPI
{
    public void checkUpdate();

    public void exit();

    public void hideToolbar();

    public void loginOff();

    public void logoAfter();

    public void onActivityResult(MsgBundle args);

    public void openUserCenter();

    public void pause();

    public void resume();

    public void showToolbar();

    public void startLogin(MsgBundle msg);

    public void startPay(MsgBundle args);

    public void startPayList(MsgBundle args);

    public void startServer();
}
