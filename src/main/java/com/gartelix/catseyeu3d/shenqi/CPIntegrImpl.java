package com.gartelix.catseyeu3d.shenqi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.telrolia.sdk.TelroliaSDK;
import com.telrolia.sdk.callback.MsgBundle;
import com.telrolia.sdk.cpInteger.api.CPIntegrAPI;
import com.telrolia.sdk.userInfo.User;
import com.unity3d.player.UnityPlayer;

/**
 * Callback object registered in U3dActivity.onCreate. Results go to the Unity object "LoginPanel"
 * through UnitySendMessage, or lead back into the login flow.
 */
public class CPIntegrImpl implements CPIntegrAPI {
	
	/**
	 * 接口调用出错监听
	 * @param errCode 出错的错误码
	 * @param errMsg 出错后的错误信息
	 */
	public void error(int errCode, String errMsg) {
		System.out.println("错误启动登陆");
        // Codes -111, -112, -115 and -116 reopen login. -114 and any other code are ignored.
        if (errCode == -116){
            ((U3dActivity)U3dActivity.mContext).startTelroliaLoginSdk();
        }else if(errCode == -114){
        	
        }else if(errCode == -111){
        	((U3dActivity)U3dActivity.mContext).startTelroliaLoginSdk();
        }else if(errCode == -115){
            ((U3dActivity)U3dActivity.mContext).startTelroliaLoginSdk();
        }else if(errCode == -112){//启动Login客户端
        	((U3dActivity)U3dActivity.mContext).startTelroliaLoginSdk();
        }
	}

	/**
	 * 接口初始化监听
	 * @param resCode 初始化结果返回码
	 * @param resMsg 初始化结果的返回消息
	 * */
	public void initDone(int resCode, String resMsg) {
		System.out.println("初始化结束"+resCode);
		// Only a zero result sets SDK_INIT, which onPause, onResume and startTelroliaExit check.
		// Any other code calls initSDK again, with no limit on retries.
		if(resCode==0){
		    U3dActivity.SDK_INIT=true;
		}else{
			TelroliaSDK.initSDK();//重新调用initSDK()
		}
	}

	/**
	 * 用户登陆监听
	 * @param resCode 登录结果返回码
	 * @param resMsg 登陆结果返回消息
	 */
	public void loginDone(final int resCode, String resMsg) {
		
		if(resCode==0){//登录成功
			System.out.println("获取到登陆session1："+User.sid+"， uid : "+User.uid+"， username : "+User.username);
			// Null user fields are sent as empty strings, so Unity always receives a string.
			UnityPlayer.UnitySendMessage("LoginPanel","setLoginGUID",User.uid==null?"":User.uid);
			UnityPlayer.UnitySendMessage("LoginPanel","setLoginGToken",User.sid==null?"":User.sid);
			UnityPlayer.UnitySendMessage("LoginPanel","setLoginGUsername",User.username==null?"":User.username);
			TelroliaSDK.getController().startServerSdk();//请求游戏服务器列表
		}else{//登录失败
			System.out.println("登陆失败"+resCode);
			((U3dActivity)U3dActivity.mContext).startTelroliaLoginSdk();//登录失败,启动login客户端,并清掉数据
			User.clear();
			UnityPlayer.UnitySendMessage("LoginPanel","clearUserInfo","");//清除数据
		}
	}

	/**
	 * 登录状态失效监听，重启应用
	 * @param resCode 返回码
	 * @param errMsg 退出的时候的信息
	 */
	@SuppressLint("NewApi")
	public void loginOff(int resCode, String errMsg) {
		System.out.println("loginOff 2222........");
		TelroliaSDK.getContext().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Restart: an alarm set 500 ms ahead relaunches this activity's intent, then the
				// process exits with status 2. The alarm still fires after the process has ended.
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
	 * SDK支付结束的监听
	 * @param resCode 支付返回码
	 * @param resMes 支付返回信息
	 */
	public void rechargeDone(int resCode, String resMes) {
		
	}
	/**
	 * Sends the same user fields as loginDone, then the server URLs and area key. "onLoginGameSDK"
	 * goes last so Unity has every value before it acts. When resCode is 0, bundle must be
	 * non-null.
	 */
	public void serverDone(int resCode, String resMsg, MsgBundle bundle) {
		if(resCode==0){//获取到游戏地址，进入游戏
			System.out.println("获取到登陆session1："+User.sid+"， uid : "+User.uid+"， username : "+User.username);
			UnityPlayer.UnitySendMessage("LoginPanel","setLoginGUID",User.uid==null?"":User.uid);
			UnityPlayer.UnitySendMessage("LoginPanel","setLoginGToken",User.sid==null?"":User.sid);
			UnityPlayer.UnitySendMessage("LoginPanel","setLoginGUsername",User.username==null?"":User.username);
			System.out.println("获取区服地址："+bundle.getString("targetURL"));
			System.out.println("获取资源地址："+bundle.getString("resourceURL"));
			UnityPlayer.UnitySendMessage("LoginPanel","setServerGameUrl",bundle.getString("targetURL"));
			UnityPlayer.UnitySendMessage("LoginPanel","setServerResourceUrl",bundle.getString("resourceURL"));
			UnityPlayer.UnitySendMessage("LoginPanel","setServerAreakey",User.areaKey);
			UnityPlayer.UnitySendMessage("LoginPanel","onLoginGameSDK","");
		}else{
			((U3dActivity)U3dActivity.mContext).startTelroliaLoginSdk();//启动login客户端,并清掉数据
			UnityPlayer.UnitySendMessage("LoginPanel","clearUserInfo","");
		}
	}
	/**
	 * SDK退出时监听
	 * @param resCode 返回码 0正常,关闭SDK
	 * @param resMes 返回详细错误消息
	 */
	public void exit(int resCode, String resMes) {
		System.out.println("exit ........");
		// -111 and -112 reopen login directly, without the 200 ms delay of startTelroliaLoginSdk.
		// Other nonzero codes do nothing.
		if(resCode==-111){
			System.out.println("退出启动登陆");
			TelroliaSDK.getController().startLoginSDK(null);//重新调login界面
		}else if(resCode==-112){
			System.out.println("退出启动登陆");
			TelroliaSDK.getController().startLoginSDK(null);//重新调login界面
		}else if(resCode==0){
			U3dActivity.SDK_INIT=false;
			System.exit(0);
		}
	}
}
