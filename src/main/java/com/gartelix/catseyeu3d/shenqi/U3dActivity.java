/*
 * Hosts the Unity player and connects it to the SDK. onCreate configures the SDK with a new
 * CPIntegrImpl as the listener for its results, starts initialisation and builds the shared edit
 * dialog. A successful init result sets SDK_INIT through CPIntegrImpl, and that flag decides
 * whether pause and resume reach the SDK and which exit path runs. The public start methods post
 * their SDK calls to the UI thread through TelroliaSDK.getContext().runOnUiThread. CPIntegrImpl
 * reaches this activity through the static mContext and casts it back to U3dActivity.
 */
package com.gartelix.catseyeu3d.shenqi;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.telrolia.sdk.TelroliaSDK;
import com.telrolia.sdk.Constants;
import com.gartelix.u3d.EditTextFactroy;
import com.unity3d.player.UnityPlayerActivity;

import java.util.Timer;
import java.util.TimerTask;

public class U3dActivity extends UnityPlayerActivity {

	
	/**
	 * Assigned in onCreate and read by CPIntegrImpl, which casts it to U3dActivity or Activity, so
	 * it is null until onCreate has run.
	 */
	public static Context mContext = null;
	
	/**
	 * Set true by CPIntegrImpl.initDone on result 0 and set false by CPIntegrImpl.exit on result
	 * 0.
	 */
	public static boolean SDK_INIT=false;
	
	/**
	 * Keeps the most recent pause timer so that onResume can cancel a pause that has not fired
	 * yet.
	 */
	private Timer pauseTimer;
	
    @Override 
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The listener has to be registered before initSDK, because the init result comes back
        // through CPIntegrImpl.initDone.
        TelroliaSDK.cfgSDK(this,new CPIntegrImpl(), "10002","1000003","960", "7054");
		TelroliaSDK.setOrientation((byte) 0);//设置横竖屏
		TelroliaSDK.setOppositeAutorotate(true);//设置支持横竖屏切换
		TelroliaSDK.setNeedFloatTool(true,Constants.CATSFloatToolLocation.CATSFloatToolLocation_LEFTANDMIDDLE);
		TelroliaSDK.showLogo(false);//隐藏catseye图标
		TelroliaSDK.initSDK();//初始化catseyeSDK
		// Creating the dialog here first loads EditDialog, so its static Handler is created on
		// this main thread and later shows the dialog there.
		EditTextFactroy.initial(this);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume go to the SDK only after init succeeded. Pause runs 500 ms later on a
        // Timer thread, unless a resume cancels it first. Resume runs 100 ms later, posted to the UI thread.
        if(SDK_INIT)
        {
            System.out.println("暫停頁面");
            pauseTimer = new Timer();
            pauseTimer.schedule(new TimerTask(){

                @Override
                public void run() {
                    
                    TelroliaSDK.getController().pause();
                }
                
            }, 500);
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        
        if(SDK_INIT)
        {
            System.out.println("恢復頁面");
            if(pauseTimer != null)
                pauseTimer.cancel();
            // The TimerTask runs on the timer's own thread, so the resume call is posted back to
            // the UI thread.
            new Timer().schedule(new TimerTask(){

                @Override
                public void run() {
                    
                    TelroliaSDK.getContext().runOnUiThread(new Runnable(){

                        @Override
                        public void run() {
                            TelroliaSDK.getController().resume();
                        }
                        
                    });
                }
                
            }, 100);
        }
        
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i("sdk", "ondestroty1......."+SDK_INIT);

    }
    
	/**
	 * The version is passed as a decimal string, so 12 becomes "12". Login then starts through
	 * startTelroliaLoginSdk, which waits another 200 ms.
	 */
	public void startTelroliaInit(int ver){
		Log.i("sdk", "init.......");
		TelroliaSDK.setVersion(ver+"");
		TelroliaSDK.getContext().runOnUiThread(new Runnable(){
			@Override
			public void run() {
				startTelroliaLoginSdk();
			}
	    });
	}
	/**
	 * With the SDK initialised, the SDK's exit flow reports to CPIntegrImpl.exit, which ends the
	 * process on result 0. Without init, the process ends here at once.
	 */
	public void startTelroliaExit(){
		Log.i("sdk", "startTelroliaExit......."+SDK_INIT);
		if(SDK_INIT){
			TelroliaSDK.getContext().runOnUiThread(new Runnable(){
				@Override
				public void run() {
					TelroliaSDK.exit();
				}
			});
		}else{
			System.exit(0);
		}
	}
	/**
	 * Uses the same relaunch sequence as CPIntegrImpl.loginOff. An RTC alarm fires the activity's
	 * own intent 500 ms later, and System.exit(2) then kills the process so the intent starts a
	 * fresh one.
	 */
	public void reStart(){
		TelroliaSDK.getContext().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Activity curA = (Activity)U3dActivity.mContext;
				PendingIntent restartIntent = PendingIntent.getActivity
						(curA.getBaseContext(), 45465, new Intent(
								curA.getIntent()), curA.getIntent().getFlags());          
				AlarmManager mgr = (AlarmManager) curA.getSystemService(Context.ALARM_SERVICE);
				mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 500, restartIntent);
				System.exit(2);   			
			}
		});
	}
	/**
	 * CPIntegrImpl calls this for its error codes, for failed logins and for failed server
	 * results. The login result returns through loginDone.
	 */
	public void startTelroliaLoginSdk(){
		System.out.println("主动启动登陆");
		new Timer().schedule(new TimerTask(){

            @Override
            public void run() {
                
            	TelroliaSDK.getContext().runOnUiThread(new Runnable(){
    				@Override
    				public void run() {
    					TelroliaSDK.getController().startLoginSDK(null);//启动登录SDK，验证完毕后回调loginDone返回登录SID等信息。
    				}
    	        });
            }
        }, 200);
		
	}
	
	public void startTelroliaServerSdk(){
		TelroliaSDK.getContext().runOnUiThread(new Runnable(){

			@Override
			public void run() {
				TelroliaSDK.getController().startServerSdk();//启动服务器组件，结果回调serverDone
			}
    	});
		
	}
	
	/**
	 * charactorId is final so the Runnable can capture it. The other two payment arguments are
	 * passed as null.
	 */
	public void startTelroliaPaySdk(final String charactorId){

		TelroliaSDK.getContext().runOnUiThread(new Runnable(){
			@Override
			public void run() {
				TelroliaSDK.getController().startPaySdk(charactorId, null, null);//支付
			}
    	});
		
	}
}
