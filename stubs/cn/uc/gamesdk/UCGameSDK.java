// Stand-in for the UC game SDK (a sign-in and billing service, not rebuilt). It keeps what the
// game hands it and prints what a user would see. The run says beforehand what the user does at
// UC's boxes: userTypes / userTypesGameAccount for the next login box (nothing typed means the
// box was closed) and userStaysAtExit for the exit box. Pay always answers unpaid.
package cn.uc.gamesdk;

import android.app.Activity;
import android.content.Context;

import java.util.UUID;

import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

public class UCGameSDK {
	private static UCGameSDK sdk;

	public GameParamInfo gameParamInfo;
	public UCOrientation orientation;
	public UCLoginFaceType loginFaceType;
	public PaymentInfo payment;
	public boolean floatButtonCreated;
	public boolean floatButtonShown;
	public int floatButtonX;
	public int floatButtonY;
	public int loginBoxes;

	private IGameUserLogin gameUserLogin;
	private UCCallbackListener<String> logoutListener;
	private String sid;
	private String typedAccount;
	private String typedUserId;
	private String typedSession;
	private boolean stayAtExit;

	public static UCGameSDK defaultSDK() {
		if (sdk == null) {
			sdk = new UCGameSDK();
		}
		return sdk;
	}

	/** The user types this UC account at the next login box. */
	public static void userTypes(String account) {
		defaultSDK().typedAccount = account;
	}

	/** The user types this game account (user id and session) at the next login box. */
	public static void userTypesGameAccount(String userId, String session) {
		defaultSDK().typedUserId = userId;
		defaultSDK().typedSession = session;
	}

	/** The user presses "stay" (true) or "leave" (false) at UC's exit box. */
	public static void userStaysAtExit(boolean stay) {
		defaultSDK().stayAtExit = stay;
	}

	public void initSDK(Context context, UCLogLevel level, boolean debug, GameParamInfo gpi, UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		if (listener == null) {
			throw new UCCallbackListenerNullException();
		}
		gameParamInfo = gpi;
		System.out.println("UC init: cpId=" + gpi.getCpId() + ", gameId=" + gpi.getGameId() + ", serverId=" + gpi.getServerId());
		listener.callback(0, "init ok");
	}

	public void setOrientation(UCOrientation orientation) {
		this.orientation = orientation;
	}

	public void setLoginUISwitch(UCLoginFaceType loginFaceType) {
		this.loginFaceType = loginFaceType;
	}

	public void setGameUserLogin(IGameUserLogin gameUserLogin) {
		this.gameUserLogin = gameUserLogin;
	}

	public void setLogoutNotifyListener(UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		if (listener == null) {
			throw new UCCallbackListenerNullException();
		}
		logoutListener = listener;
	}

	/**
	 * The login box: what the run typed is used once. A UC account gets a new sid; a game account
	 * is checked by the game's IGameUserLogin; nothing typed closes the box with -600.
	 */
	public void login(Activity activity, UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		if (listener == null) {
			throw new UCCallbackListenerNullException();
		}
		loginBoxes++;
		String account = typedAccount;
		String userId = typedUserId;
		String session = typedSession;
		typedAccount = typedUserId = typedSession = null;
		if (account != null) {
			sid = UUID.randomUUID().toString();
			System.out.println("UC login box: account " + account + ", sid " + sid);
			listener.callback(0, sid);
		} else if (userId != null) {
			GameUserLoginResult result = gameUserLogin == null ? null : gameUserLogin.process(userId, session);
			int code = result == null ? -201 : result.getLoginResult();
			System.out.println("UC login box: game account " + userId + ", answer " + code);
			if (code == 0) {
				sid = result.getSid();
			}
			listener.callback(code, code == 0 ? sid : "");
		} else {
			sid = null;
			System.out.println("UC login box closed");
			listener.callback(-600, "");
		}
	}

	public String getSid() {
		return sid;
	}

	public void logout() throws UCCallbackListenerNullException {
		if (logoutListener == null) {
			throw new UCCallbackListenerNullException();
		}
		sid = null;
		System.out.println("UC logout");
		logoutListener.callback(0, "logout");
	}

	public void createFloatButton(Activity activity, UCCallbackListener<String> listener) throws UCCallbackListenerNullException, UCFloatButtonCreateException {
		if (listener == null) {
			throw new UCCallbackListenerNullException();
		}
		if (activity == null) {
			throw new UCFloatButtonCreateException("no activity");
		}
		floatButtonCreated = true;
		System.out.println("UC float button created");
	}

	/** Throws when the button was not created, since it then has no callback listener. */
	public void showFloatButton(Activity activity, int x, int y, boolean visible) throws UCCallbackListenerNullException {
		if (!floatButtonCreated) {
			throw new UCCallbackListenerNullException();
		}
		floatButtonX = x;
		floatButtonY = y;
		floatButtonShown = visible;
		System.out.println("UC float button at " + x + "," + y + (visible ? " shown" : " hidden"));
	}

	public void destoryFloatButton(Activity activity) {
		floatButtonCreated = false;
		floatButtonShown = false;
		System.out.println("UC float button removed");
	}

	/** The exit box: -702 leave, or -703 stay when the run chose it. */
	public void exitSDK(Activity activity, UCCallbackListener<String> listener) {
		System.out.println("UC exit box: " + (stayAtExit ? "stay" : "leave"));
		listener.callback(stayAtExit ? -703 : -702, "");
	}

	/** Keeps the payment and answers unpaid. */
	public void pay(Context context, PaymentInfo info, UCCallbackListener<OrderInfo> listener) throws UCCallbackListenerNullException {
		if (listener == null) {
			throw new UCCallbackListenerNullException();
		}
		payment = info;
		System.out.println("UC pay: customInfo=" + info.getCustomInfo() + ", serverId=" + info.getServerId());
		listener.callback(-500, null);
	}
}
