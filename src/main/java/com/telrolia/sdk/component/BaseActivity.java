package com.telrolia.sdk.component;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.telrolia.sdk.TelroliaSDK;

/**
 * Base of the SDK's own screens. Each registers with TelroliaSDK until it is destroyed, and
 * message 1 on its handler finishes it.
 */
public class BaseActivity extends Activity
{
    public Handler handler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            if (msg.what == 1)
            {
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        TelroliaSDK.addActivity(this);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        TelroliaSDK.removeActivity(this);
    }
}
