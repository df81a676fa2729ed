/*
 * Checks server entry after login. The user fields and then the server fields reach LoginPanel,
 * with onLoginGameSDK last. A refusal clears the user and reopens login.
 */
package com.gartelix.catseyeu3d.shenqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.telrolia.sdk.userInfo.User;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;

import java.util.Arrays;

public class ServerTest extends AppTestBase {
	@Test
	public void serverEntrySendsUserFieldsThenOnLoginGameSDKLast() throws Exception {
		logIn("player1");
		// Clearing the login messages makes the indexes below count from this entry's first
		// message.
		UnityPlayer.messages.clear();
		activity.startTelroliaServerSdk();
		waitFor(() -> sent("onLoginGameSDK"));
		assertEquals(Arrays.asList("LoginPanel.setLoginGUID", "LoginPanel.setLoginGToken", "LoginPanel.setLoginGUsername",
				"LoginPanel.setServerGameUrl", "LoginPanel.setServerResourceUrl", "LoginPanel.setServerAreakey",
				"LoginPanel.onLoginGameSDK"), panelCalls());
		assertEquals("LoginPanel.setServerGameUrl(http://127.0.0.1:18089/game/" + User.areaKey + ")", UnityPlayer.messages.get(3));
		assertEquals("LoginPanel.setServerAreakey(" + User.areaKey + ")", UnityPlayer.messages.get(5));
	}

	@Test
	public void refusedServerEntryReopensLoginAndClearsUserInfo() throws Exception {
		activity.startTelroliaServerSdk();
		waitFor(() -> uc.loginBoxes == 1);
		assertEquals("LoginPanel.clearUserInfo", panelCalls().get(0));
		assertFalse(sent("onLoginGameSDK"));
	}
}
