package com.gartelix.catseyeu3d.shenqi;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.gartelix.server.GameServer;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import cn.uc.gamesdk.UCGameSDK;

/**
 * Starts the app as Android does and plays Unity's part: logs in, waits for LoginPanel's
 * onLoginGameSDK, then pays for a role. Run it with mvn test -Dtest=AppStart; -Daccount,
 * -DclientVersion and -Drole change what is typed and sent.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
	@Test
	public void start() throws Exception {
		String account = System.getProperty("account", "player1");
		int version = Integer.parseInt(System.getProperty("clientVersion", "12"));
		String role = System.getProperty("role", "role1");
		GameServer.start(18089);
		try {
			U3dActivity activity = Robolectric.buildActivity(U3dActivity.class).setup().get();
			UCGameSDK.userTypes(account);
			activity.startTelroliaInit(version);
			runUntil(() -> UnityPlayer.messages.contains("LoginPanel.onLoginGameSDK()"));
			activity.startTelroliaPaySdk(role);
			runUntil(() -> UCGameSDK.defaultSDK().payment != null);
		} finally {
			GameServer.stop();
			System.out.println("LoginPanel received:");
			for (String message : UnityPlayer.messages) {
				System.out.println("  " + message);
			}
		}
	}

	private static void runUntil(Callable<Boolean> condition) throws Exception {
		for (long end = System.currentTimeMillis() + 10000; !condition.call(); ) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
