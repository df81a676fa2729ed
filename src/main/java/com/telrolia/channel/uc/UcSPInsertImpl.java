/*
 * Adapts the UC game SDK to the SPInsertAPI contract. initUc reads cpId, gameId and serverId from
 * a bundled properties asset, registers a logout listener and the UcGameUserLogin check, then
 * initialises the SDK and reports success to the shared controller. startLogin runs the SDK login
 * on the UI thread. On success it posts the SDK sid with config values to a mica login URL on a
 * background thread and may show the float button. Results reach the host as SPCallback messages
 * sent through TelroliaSDK.getController(), and payment reuses the serverId that initUc loads.
 */
package com.telrolia.channel.uc;

import android.util.Log;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCFloatButtonCreateException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCLoginFaceType;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.FeatureSwitch;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import com.telrolia.sdk.TelroliaCharge;
import com.telrolia.sdk.TelroliaSDK;
import com.telrolia.sdk.TelroliaServer;
import com.telrolia.sdk.Constants;
import com.telrolia.sdk.callback.MsgBundle;
import com.telrolia.sdk.callback.SPCallback;
import com.telrolia.sdk.pipe.core.CoreHttpController;
import com.telrolia.sdk.pipe.core.MicaUtil;
import com.telrolia.sdk.spInsert.api.SPInsertAPI;
import com.telrolia.sdk.util.TelroliaConfig;
import com.telrolia.sdk.util.Validator;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class UcSPInsertImpl implements SPInsertAPI {

	/**
	 * These three ids stay 0 until initUc loads them from the properties asset.
	 */
	private int gameId;
	private int serverId;
	private int cpId;


	/**
	 * Every pay call uses this listener; it only prints the order details for status 0 with data
	 * and sends no SPCallback to the host.
	 */
	private UCCallbackListener<OrderInfo> payResultListener = new UCCallbackListener<OrderInfo>() {

		@Override
		public void callback(int statusCode, OrderInfo data) {
			if (statusCode == 0 && data != null) {
				String orderId = data.getOrderId();
				float orderAmount = data.getOrderAmount();
				int payWayCode = data.getPayWay();
				String payWayName = data.getPayWayName();
				System.out.print(orderId + "," + orderAmount + "," + payWayCode + "," + payWayName);
			}
		}
	};

	/**
	 * Shows the SDK exit flow; the host hears the outcome as message type 11 with result -1 or 0,
	 * and other status codes send nothing.
	 */
	private void ucSdkExit() {
		UCGameSDK.defaultSDK().exitSDK(TelroliaSDK.getContext(), new UCCallbackListener<String>() {
			public void callback(int statuscode, String data) {
				if (-703 == statuscode) {
					SPCallback callback = new SPCallback(11, -1, null);
					TelroliaSDK.getController().sendMSG(callback);
				} else if (-702 == statuscode) {
					Log.i("UCGameSDK", "退出SDK");
					ucSdkDestoryFloatButton();
					SPCallback callback = new SPCallback(11, 0, null);
					TelroliaSDK.getController().sendMSG(callback);
					// Ends the process once sendMSG returns, so code after ucSdkExit does not run
					// on this path.
					System.exit(0);
				}
			}
		});
	}

	/**
	 * Float-button calls are posted through runOnUiThread on the context activity.
	 */
	private void ucSdkDestoryFloatButton() {
		TelroliaSDK.getContext().runOnUiThread(new Runnable() {
			public void run() {
				UCGameSDK.defaultSDK().destoryFloatButton(TelroliaSDK.getContext());
			}
		});
	}

	private void ucSdkCreateFloatButton() {
		TelroliaSDK.getContext().runOnUiThread(new Runnable() {
			public void run() {
				try {
					UCGameSDK.defaultSDK().createFloatButton(TelroliaSDK.getContext(), new UCCallbackListener<String>() {
						@Override
						public void callback(int statuscode, String data) {
							Log.d("SelectServerActivity`floatButton Callback", "statusCode == " + statuscode + "  data == " + data);
						}
					});
				} catch (UCCallbackListenerNullException e) {
					e.printStackTrace();
				} catch (UCFloatButtonCreateException e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void ucSdkShowFloatButton() {
		TelroliaSDK.getContext().runOnUiThread(new Runnable() {
			public void run() {
				try {
					// The default position is x=100, y=50, and each toolLocation overrides one or
					// both: RIGHTANDTOP keeps x=100 and sets y=0, and LEFTANDMIDDLE gives x=0,
					// y=50.
					int x = 100;
					int y = 50;
					if (TelroliaConfig.toolLocation == Constants.CATSFloatToolLocation.CATSFloatToolLocation_LEFTANDBOTTOM)
					{
						x = 0;
						y = 100;
					}
					if (TelroliaConfig.toolLocation == Constants.CATSFloatToolLocation.CATSFloatToolLocation_LEFTANDMIDDLE)
						x = 0;
					if (TelroliaConfig.toolLocation == Constants.CATSFloatToolLocation.CATSFloatToolLocation_LEFTANDTOP)
					{
						x = 0;
						y = 0;
					}
					if (TelroliaConfig.toolLocation == Constants.CATSFloatToolLocation.CATSFloatToolLocation_RIGHTANDBOTTOM)
					{
						x=100;
						y=100;
					}
					if (TelroliaConfig.toolLocation == Constants.CATSFloatToolLocation.CATSFloatToolLocation_RIGHTANDMIDDLE)
						x = 100;
					if (TelroliaConfig.toolLocation == Constants.CATSFloatToolLocation.CATSFloatToolLocation_RIGHTANDTOP)
						y = 0;
					UCGameSDK.defaultSDK().showFloatButton(TelroliaSDK.getContext(), x, y, true);
				} catch (UCCallbackListenerNullException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * checkUpdate, hideToolbar, onActivityResult, pause, resume and showToolbar do nothing for
	 * this channel.
	 */
	@Override
	public void checkUpdate() {

	}

	@Override
	public void exit() {
		Log.i("UcSpInsertImpl", "exit");
		ucSdkExit();
	}

	@Override
	public void hideToolbar() {

	}

	/**
	 * This must run before login and pay. It loads the ids, installs the listeners and the login
	 * check, then starts SDK init, whose callback signals initDone.
	 */
	public void initUc() {
		try {
			InputStream inputStream = TelroliaSDK.getContext().getAssets().open("config/telrolia_uc.properties");
			Properties p = new Properties();
			p.load(inputStream);
			// serverId, gameId and cpId must each exist and parse as an int, or parseInt throws
			// NumberFormatException, and only IOException is caught here.
			serverId = Integer.parseInt(p.getProperty("serverId"));
			gameId = Integer.parseInt(p.getProperty("gameId"));
			cpId = Integer.parseInt(p.getProperty("cpId"));

			Log.i("UcSPInsertImpl", "serverId=" + serverId + ";" + "gameId=" + gameId);

			inputStream.close();
		} catch (IOException e) {

			e.printStackTrace();
		}
		try {
			// Logout notifications drive re-entry: -10 reruns initUc, -11 restarts login, and 0
			// removes the float button when needTool is set, then restarts login.
			UCGameSDK.defaultSDK().setLogoutNotifyListener(new UCCallbackListener<String>() {

				@Override
				public void callback(int statuscode, String data) {
					Log.i("UCGameSDK", "游戏接收到用户退出通知。" + data + statuscode);
					if (statuscode == -10) {
						initUc();
					}
					if (statuscode == -11) {
						startLogin(null);
					}
					if (statuscode == 0) {
						if (TelroliaConfig.needTool)
							ucSdkDestoryFloatButton();
						startLogin(null);
					}
				}
				
			});
		} catch (UCCallbackListenerNullException e1) {

		}
		try {
			GameParamInfo gpi = new GameParamInfo();
			gpi.setCpId(cpId);
			gpi.setGameId(gameId);
			gpi.setServerId(serverId);

			gpi.setFeatureSwitch(new FeatureSwitch(true, false));
			UCGameSDK.defaultSDK().setOrientation(UCOrientation.LANDSCAPE);
			UCGameSDK.defaultSDK().setLoginUISwitch(UCLoginFaceType.USE_WIDGET);
			// The SDK's login check calls back into verifyGameUser on this instance.
			UCGameSDK.defaultSDK().setGameUserLogin(new UcGameUserLogin(this));
			UCGameSDK
					.defaultSDK()
					.initSDK(TelroliaSDK.getContext().getApplicationContext(),
							UCLogLevel.ERROR, TelroliaConfig.isDebug,
							gpi,new UCCallbackListener<String>() {
				@Override		
				public void callback(int code, String msg) {
					Log.i("UCGameSDK", "UCGameSDK初始化接口返回数据 " + "msg:" + msg
							+ ",code:" + code +",debug:"+TelroliaConfig.isDebug + "\n");
					// Only code 0 reports initDone to the controller; -100 reruns the whole
					// initUc, and other codes are only logged.
					switch (code) {
					case 0:
						TelroliaSDK.getController().initDone(0, null);
						break;
					case -100:
						initUc();
					default:
						break;
					}

				}
				});
		} catch (UCCallbackListenerNullException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void loginOff() {
		Log.i("UcSpInsertImpl", "loginOff");
		try {
			UCGameSDK.defaultSDK().logout();
		} catch (UCCallbackListenerNullException e) {

		}
		// Message type 8 with result 0 is sent even when logout throws, because that exception is
		// swallowed above.
		SPCallback callback = new SPCallback(8, 0, null);
		TelroliaSDK.getController().sendMSG(callback);
	
	}

	@Override
	public void logoAfter() {
		Log.i("UcSpInsertImpl", "logoAfter");
	}

	@Override
	public void onActivityResult(MsgBundle args) {

	}

	@Override
	public void openUserCenter() {
		Log.i("UcSpInsertImpl", "openUserCenter");
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	/**
	 * Called from UcGameUserLogin.process: ("u1","u1") returns "u1", giving login result 0, while
	 * ("u1","s9") returns "", giving -201.
	 */
	final String verifyGameUser(String userId, String sessionId) {
		// userId 与 sessionId 相同时返回该 sessionId，交给服务器验证登录，否则返回空串
		if (userId.equals(sessionId))
			return sessionId;
		else
			return "";

	}

	@Override
	public void showToolbar() {

	}

	@Override
	public void startLogin(MsgBundle msg) {
		// The SDK login is started on the UI thread, and the listener below handles its result
		// codes.
		TelroliaSDK.getContext().runOnUiThread(new Runnable() {
			public void run() {
				try {
					UCCallbackListener<String> listener = new UCCallbackListener<String>() {

						@Override
						public void callback(int statuscode, String data) {
							Log.i("UCGameSDK",
									"UCGameSdk登录接口返回数据:" + "code="
											+ statuscode + ",msg=" + data);

							if (statuscode == 0) {
								Log.i("UcSpInsertImpl.startLogin",
										"UC登录成功,准备到mica验证登录。");
								Map<String, String> map = new HashMap<String, String>();
								// The server check sends the SDK sid as token, plus the game,
								// channel, client type and version from TelroliaConfig.
								map.put("token", UCGameSDK.defaultSDK().getSid());
								map.put("gameCode", TelroliaConfig.gameId);
								map.put("channelCode", TelroliaConfig.channel);
								map.put("clientType", TelroliaConfig.ctype);
								map.put("clientVersion", TelroliaConfig.version);
								CoreHttpController controller = new CoreHttpController(1, MicaUtil.getLoginUrl("/uc/player/login.action"), map,
										"验证登录");
								// The HTTP check runs on its own thread, so the SDK callback
								// returns at once.
								new Thread(controller).start();

								// The float button is created and then shown only after a
								// successful login, and only when needTool is set.
								if (TelroliaConfig.needTool) {
									ucSdkCreateFloatButton();
									ucSdkShowFloatButton();
								}
							}
							// -10 triggers a fresh initUc, as in the logout listener.
							if (statuscode == -10) {

								initUc();
							}
							// 用户未登录
							if (statuscode == -600
									&& Validator.isBlank(UCGameSDK.defaultSDK().getSid())) {
								// 返回登录请求失败
								SPCallback callback = new SPCallback(1, -111, null);
								// The failed-login message (type 1, result -111) goes out only for
								// -600 while no sid is held.
								TelroliaSDK.getController().sendMSG(callback);

							}
						}
					};
					UCGameSDK.defaultSDK().login(TelroliaSDK.getContext(), listener);
				} catch (UCCallbackListenerNullException e) {
					e.printStackTrace();

				}
			}
		});
	}

	@Override
	public void startPay(MsgBundle args) {
		PaymentInfo pi = new PaymentInfo();
		// args must map "order" to a String, which is passed along as the payment's custom info.
		String order = (String) args.get("order");
		Log.i("UcSPInsertImpl","order=="+order);
		pi.setCustomInfo(order);
		// serverId holds the value initUc loaded, or 0 if it has not run.
		pi.setServerId(serverId);
		try {
			// Pay results go to payResultListener, and a null-listener exception here is ignored.
			UCGameSDK.defaultSDK().pay(TelroliaSDK.getContext().getApplicationContext(), pi, payResultListener);
		} catch (UCCallbackListenerNullException e) {
		}
	}

	@Override
	public void startPayList(MsgBundle args) {
		// The order-list path goes through TelroliaCharge instead of UC: it stores the order
		// before starting the charge SDK.
		TelroliaCharge.setOrder(args);
		TelroliaCharge.startChargeSDK(args);
	}

	@Override
	public void startServer() {
		TelroliaServer.startServer();

	}

}
