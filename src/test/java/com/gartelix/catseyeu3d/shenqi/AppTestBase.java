package com.gartelix.catseyeu3d.shenqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Looper;

import com.gartelix.server.GameServer;
import com.telrolia.sdk.TelroliaCharge;
import com.telrolia.sdk.callback.MsgBundle;
import com.telrolia.sdk.cpInteger.CPOpenForm;
import com.telrolia.sdk.spInsert.SPOpenForm;
import com.telrolia.sdk.spInsert.api.SPInsertAPI;
import com.telrolia.sdk.userInfo.User;
import com.telrolia.sdk.util.TelroliaConfig;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Pattern;

import cn.uc.gamesdk.UCGameSDK;

/**
 * Starts the app as Android does, with the stand-in game server, after clearing what an earlier
 * test left in static state.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected ActivityController<U3dActivity> controller;
	protected U3dActivity activity;
	protected UCGameSDK uc;

	@Before
	public void startApp() throws Exception {
		clearStatic(SPOpenForm.class, "sPOpenForm");
		clearStatic(UCGameSDK.class, "sdk");
		U3dActivity.SDK_INIT = false;
		User.clear();
		TelroliaCharge.order = null;
		TelroliaCharge.amount = "0";
		TelroliaCharge.roleId = null;
		UnityPlayer.messages.clear();
		GameServer.requests.clear();
		GameServer.start(18089);
		controller = Robolectric.buildActivity(U3dActivity.class).setup();
		activity = controller.get();
		uc = UCGameSDK.defaultSDK();
	}

	@After
	public void stopServer() throws Exception {
		// Lets pending timers post to the looper, which is cleared before the next test.
		Thread.sleep(250);
		GameServer.stop();
	}

	static void clearStatic(Class<?> owner, String name) throws Exception {
		Field field = owner.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, null);
	}

	/** Runs the main looper until the condition holds; fails after 5 s. */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		for (long end = System.currentTimeMillis() + 5000; !condition.call(); ) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Runs the main looper for a while, for checks that nothing happens. */
	static void idleFor(long millis) throws Exception {
		for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** LoginPanel's methods called so far, in order. */
	static List<String> panelCalls() {
		List<String> calls = new ArrayList<String>();
		synchronized (UnityPlayer.messages) {
			for (String message : UnityPlayer.messages) {
				calls.add(message.substring(0, message.indexOf('(')));
			}
		}
		return calls;
	}

	static boolean sent(String method) {
		return panelCalls().contains("LoginPanel." + method);
	}

	/** How many requests went to path with every given form field, e.g. "roleId=r1". */
	static long requestsTo(String path, String... fields) {
		synchronized (GameServer.requests) {
			return GameServer.requests.stream().filter(r -> r.startsWith(path + " ")
					&& Arrays.stream(fields).allMatch(f -> r.matches(".*[{ ]" + Pattern.quote(f) + "[,}].*"))).count();
		}
	}

	/** Logs in with a UC account as the game's script does and waits for the server entry. */
	void logIn(String account) throws Exception {
		UCGameSDK.userTypes(account);
		activity.startTelroliaInit(12);
		waitFor(() -> sent("onLoginGameSDK"));
	}

	static class ExitCalled extends SecurityException {
		final int status;

		ExitCalled(int status) {
			this.status = status;
		}
	}

	/** Runs action, then the main looper, until the app ends the process; returns the status. */
	static int exitStatus(Callable<?> action) throws Exception {
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkPermission(Permission perm, Object context) {
			}

			@Override
			public void checkExit(int status) {
				throw new ExitCalled(status);
			}
		});
		try {
			action.call();
			waitFor(() -> false);
			throw new AssertionError("the process did not end");
		} catch (ExitCalled e) {
			return e.status;
		} finally {
			System.setSecurityManager(null);
		}
	}

	/** Runs action, which must end the process with status 2 after setting a relaunch alarm 500 ms ahead. */
	void assertRestarts(Callable<?> action) throws Exception {
		long before = System.currentTimeMillis();
		assertEquals(2, exitStatus(action));
		long after = System.currentTimeMillis();
		AlarmManager alarms = (AlarmManager)activity.getSystemService(Context.ALARM_SERVICE);
		long trigger = shadowOf(alarms).getScheduledAlarms().get(0).getTriggerAtMs();
		assertTrue(trigger >= before + 500 && trigger <= after + 500);
	}

	/** A channel object that records the calls that reach it, loaded as the config loads one. */
	public static class RecordingChannel implements SPInsertAPI {
		static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

		static String load() {
			calls.clear();
			String name = RecordingChannel.class.getName();
			TelroliaConfig.sdks_class.put(name, "start");
			SPOpenForm.getSPOpenForm().addSPInsert(name, "start");
			return name.substring(name.lastIndexOf(".") + 1);
		}

		public void start() {
		}

		public void checkUpdate() {
		}

		public void exit() {
		}

		public void hideToolbar() {
		}

		public void loginOff() {
		}

		public void logoAfter() {
		}

		public void onActivityResult(MsgBundle args) {
			calls.add("onActivityResult");
		}

		public void openUserCenter() {
		}

		public void pause() {
			calls.add("pause");
		}

		public void resume() {
			calls.add("resume");
		}

		public void showToolbar() {
		}

		public void startLogin(MsgBundle msg) {
		}

		public void startPay(MsgBundle args) {
		}

		public void startPayList(MsgBundle args) {
		}

		public void startServer() {
		}
	}

	/** The game's callbacks as the app registers them, recording each call. */
	static class RecordingGame extends CPIntegrImpl {
		final List<String> calls = new ArrayList<String>();

		static RecordingGame register() {
			RecordingGame game = new RecordingGame();
			CPOpenForm.getCPOpenForm().setCPIntegr(game);
			return game;
		}

		@Override
		public void error(int errCode, String errMsg) {
			calls.add("error " + errCode);
			super.error(errCode, errMsg);
		}

		@Override
		public void rechargeDone(int resCode, String resMes) {
			calls.add("rechargeDone " + resCode);
			super.rechargeDone(resCode, resMes);
		}

		@Override
		public void exit(int resCode, String resMes) {
			calls.add("exit " + resCode);
			super.exit(resCode, resMes);
		}
	}
}
