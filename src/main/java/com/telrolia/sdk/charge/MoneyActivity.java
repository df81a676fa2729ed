/*
 * Builds a one-row screen in code, with a number field beside a confirm button. On a click it
 * stores the trimmed amount in TelroliaCharge.amount, starts the charge and closes.
 */
package com.telrolia.sdk.charge;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.telrolia.sdk.TelroliaCharge;
import com.telrolia.sdk.component.BaseActivity;
import com.telrolia.sdk.util.Validator;

/**
 * Amount entry opened by TelroliaCharge.amountCharge. The typed amount is charged with the
 * roleId and order that amountCharge stored.
 */
public class MoneyActivity extends BaseActivity implements View.OnClickListener
{
    private EditText et;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        LinearLayout ll = new LinearLayout(this);
        et = new EditText(this);
        // Asks for a digit keyboard, so the typed amount is normally a whole number such as "30".
        et.setInputType(InputType.TYPE_CLASS_NUMBER);
        et.setHint("请输入充值金额");
        // A width of 0 with weight 1 gives the field all of the row that the button leaves.
        ll.addView(et, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button btn = new Button(this);
        btn.setText("确定");
        btn.setOnClickListener(this);
        ll.addView(btn);
        setContentView(ll);
    }

    @Override
    public void onClick(View v)
    {
        String amount = et.getText().toString().trim();
        // Nothing typed, or only spaces, shows a toast and keeps the screen open for another try,
        // and no charge starts.
        if (Validator.isBlank(amount))
        {
            Toast.makeText(this, "请输入充值金额", Toast.LENGTH_SHORT).show();
            return;
        }
        TelroliaCharge.amount = amount;
        // A null bundle keeps the roleId and order that amountCharge stored.
        TelroliaCharge.startChargeSDK(null);
        // Finishing after the charge call takes the screen out of TelroliaSDK through
        // BaseActivity.onDestroy.
        finish();
    }
}
