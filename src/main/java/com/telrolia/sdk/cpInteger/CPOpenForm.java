/*
 * Keeps one lazily made instance along with the game's callback object. It routes each SPCallback
 * by type to the matching CPIntegrAPI method with its code and message, and only type 4 also
 * passes the bundle.
 */
package com.telrolia.sdk.cpInteger;

import com.telrolia.sdk.callback.SPCallback;
import com.telrolia.sdk.cpInteger.api.CPIntegrAPI;

/**
 * Hands results to the game's callback object by type; a type without its own callback goes to
 * error.
 */
public class CPOpenForm
{
    private static CPOpenForm cPOpenForm = null;
    private CPIntegrAPI cpIntegr;

    public static CPOpenForm getCPOpenForm()
    {
        if (cPOpenForm == null)
        {
            cPOpenForm = new CPOpenForm();
        }
        return cPOpenForm;
    }

    public CPIntegrAPI getCPIntegr()
    {
        return cpIntegr;
    }

    public void setCPIntegr(CPIntegrAPI cpIntegr)
    {
        this.cpIntegr = cpIntegr;
    }

    /**
     * setCPIntegr must have run first, because every case calls the stored callback object.
     */
    public void excuteMSG(SPCallback callback)
    {
        int code = callback.getCode();
        String msg = callback.getMsg();
        switch (callback.getType())
        {
            case 1:
                cpIntegr.loginDone(code, msg);
                break;
            case 3:
                cpIntegr.rechargeDone(code, msg);
                break;
            case 4:
                cpIntegr.serverDone(code, msg, callback.getBundle());
                break;
            case 8:
                cpIntegr.loginOff(code, msg);
                break;
            case 11:
                cpIntegr.exit(code, msg);
                break;
            // Types 2, 6, 7, 9, 10, 14, 15 and any others land here. For example, a failed
            // activation (type 6) reaches error with the server's code.
            default:
                cpIntegr.error(code, msg);
                break;
        }
    }
}
