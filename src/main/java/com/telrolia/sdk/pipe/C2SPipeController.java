package com.telrolia.sdk.pipe;

import com.telrolia.sdk.TelroliaCharge;
import com.telrolia.sdk.TelroliaSDK;
import com.telrolia.sdk.callback.MsgBundle;
import com.telrolia.sdk.callback.SPCallback;
import com.telrolia.sdk.cpInteger.CPOpenForm;
import com.telrolia.sdk.spInsert.SPOpenForm;

/**
 * Requests from the game go to the channel through SPOpenForm; results go back to the game
 * through CPOpenForm.
 */
public class C2SPipeController
{
    public void exit()
    {
        SPOpenForm.getSPOpenForm().excuteMSG(new SPCallback(11, 0, ""));
    }

    public void initDone(int resCode, String resMsg)
    {
        CPOpenForm.getCPOpenForm().getCPIntegr().initDone(resCode, resMsg);
    }

    public void pause()
    {
        SPOpenForm.getSPOpenForm().excuteMSG(new SPCallback(9, 0, ""));
    }

    public void resume()
    {
        SPOpenForm.getSPOpenForm().excuteMSG(new SPCallback(10, 0, ""));
    }

    /**
     * A type 3 callback with code 0 is an order to pay and goes to the channel; every other
     * result reaches the game on the UI thread.
     */
    public void sendMSG(final SPCallback callback)
    {
        if (callback.getType() == 3 && callback.getCode() == 0)
        {
            SPOpenForm.getSPOpenForm().excuteMSG(callback);
            return;
        }
        TelroliaSDK.getContext().runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                CPOpenForm.getCPOpenForm().excuteMSG(callback);
            }
        });
    }

    public void startLoginSDK(MsgBundle bundle)
    {
        SPOpenForm.getSPOpenForm().excuteMSG(new SPCallback(1, 0, "", bundle));
    }

    /**
     * A null order is left out of the request; a non-null amount becomes TelroliaCharge.amount.
     */
    public void startPaySdk(String roleId, String order, String amount)
    {
        MsgBundle bundle = new MsgBundle();
        bundle.put("roleId", roleId);
        if (order != null)
        {
            bundle.put("order", order);
        }
        if (amount != null)
        {
            TelroliaCharge.amount = amount;
        }
        SPOpenForm.getSPOpenForm().excuteMSG(new SPCallback(2, 0, "", bundle));
    }

    public void startServerSdk()
    {
        SPOpenForm.getSPOpenForm().excuteMSG(new SPCallback(4, 0, ""));
    }
}
