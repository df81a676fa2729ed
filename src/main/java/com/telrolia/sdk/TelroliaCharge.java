/*
 * Starts a recharge along one of two paths, chosen by TelroliaConfig.isOperated. amountCharge
 * stores the order and role id and opens MoneyActivity. startChargeSDK fetches an order number
 * with GritUtil.getOrder on a new thread, then on the UI thread sends a type-3 SPCallback through
 * TelroliaSDK's controller. The static fields order, amount and roleId are the shared state
 * between these calls: order must be filled by amountCharge or setOrder before startRecharge runs,
 * and amount must be set before either fetch path copies it. Failures are reported to the user
 * only by short toasts.
 */
package com.telrolia.sdk;

import android.content.Intent;
import android.widget.Toast;

import com.telrolia.sdk.callback.MsgBundle;
import com.telrolia.sdk.callback.SPCallback;
import com.telrolia.sdk.charge.MoneyActivity;
import com.telrolia.sdk.pipe.core.GritUtil;
import com.telrolia.sdk.util.TelroliaConfig;
import com.telrolia.sdk.util.Validator;

public class TelroliaCharge
{
    /**
     * Written by amountCharge and setOrder; startRecharge stops with a toast when it is blank and
     * otherwise passes it to GritUtil.getOrder.
     */
    public static String order;
    /**
     * Copied once at the start of startCharge and startRecharge; nothing shown here changes it
     * from "0".
     */
    public static String amount = "0";
    /**
     * Taken only from a bundle's "roleId" entry, and kept as it was when the bundle is null.
     */
    public static String roleId;

    /**
     * 充值接口
     */
    public static void amountCharge(MsgBundle bundle)
    {
        // This local hides the static field, so the field is overwritten only on the accepted
        // branch below.
        String order = null;
        if (bundle != null)
        {
            order = bundle.getString("order");
        }
        // A blank order is refused only when isOperated is 1. For example, with isOperated 0 and a
        // null bundle, order stays null, is stored, and MoneyActivity still opens.
        if (!Validator.isBlank(order) || TelroliaConfig.isOperated != 1)
        {
            TelroliaCharge.order = order;
            setRoleId(bundle);
            // Relies on TelroliaSDK.cfgSDK having stored the host activity, which serves as both
            // the intent's context and the starter.
            Intent intent = new Intent(TelroliaSDK.getContext(), MoneyActivity.class);
            TelroliaSDK.getContext().startActivity(intent);
        }
        else
        {
            Toast.makeText(TelroliaSDK.getContext(), "订单信息不存在", Toast.LENGTH_SHORT).show();
        }
    }

    public static void setOrder(MsgBundle bundle)
    {
        // Cleared first so a null bundle leaves order null rather than keeping the previous value.
        order = null;
        if (bundle != null)
        {
            order = bundle.getString("order");
        }
    }

    private static void setRoleId(MsgBundle bundle)
    {
        if (bundle != null)
        {
            roleId = bundle.getString("roleId");
        }
    }

    private static void startCharge(MsgBundle bundle)
    {
        setRoleId(bundle);

        // Copied before the thread starts, so the request and the callback bundle carry the same
        // amount even if the field changes in the meantime.
        final String amount = TelroliaCharge.amount;
        new Thread()
        {
            public void run()
            {
                // Runs on the new thread and reads roleId when the thread executes, not when
                // startCharge was called.
                final String order = GritUtil.getOrder(TelroliaCharge.roleId, amount);
                if (Validator.isBlank(order))
                {
                    // Toast must be shown on the UI thread
                    TelroliaSDK.getContext().runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            Toast.makeText(TelroliaSDK.getContext(), "获取订单号失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                else
                {
                    TelroliaSDK.getContext().runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // The bundle carries order, amount and "modename", which are the keys
                            // SPOpenForm's type-3 branch reads.
                            MsgBundle bundle = new MsgBundle();
                            bundle.put("order", order);
                            bundle.put("amount", amount);
                            bundle.put("modename", TelroliaConfig.firstName);
                            SPCallback msg = new SPCallback(3, 0, "", bundle);
                            TelroliaSDK.getController().sendMSG(msg);
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * 充值接口
     */
    public static void startChargeSDK(MsgBundle bundle)
    {
        // A value of 1 selects the path keyed by the stored order; any other value selects the
        // path keyed by role id.
        if (TelroliaConfig.isOperated == 1)
        {
            startRecharge();
        }
        else
        {
            startCharge(bundle);
        }
    }

    /**
     * 充值公共方法
     */
    private static void startRecharge()
    {
        if (Validator.isBlank(order))
        {
            Toast.makeText(TelroliaSDK.getContext(), "订单信息不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        // Both values are read on the calling thread, so the worker sees the configuration as it
        // was when the charge started.
        final String passageCode = TelroliaConfig.passageCode;
        final String amount = TelroliaCharge.amount;
        new Thread()
        {
            public void run()
            {
                // Uses the three-argument overload, which takes the stored order and the passage
                // code instead of the role id.
                final String order = GritUtil.getOrder(TelroliaCharge.order, amount, passageCode);
                if (Validator.isBlank(order))
                {
                    // Toast must be shown on the UI thread
                    TelroliaSDK.getContext().runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            Toast.makeText(TelroliaSDK.getContext(), "获取订单号失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                else
                {
                    TelroliaSDK.getContext().runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            MsgBundle bundle = new MsgBundle();
                            bundle.put("order", order);
                            bundle.put("amount", amount);
                            bundle.put("modename", TelroliaConfig.firstName);
                            SPCallback msg = new SPCallback(3, 0, "", bundle);
                            TelroliaSDK.getController().sendMSG(msg);
                        }
                    });
                }
            }
        }.start();
    }
}
