package com.gartelix.catseyeu3d.shenqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.telrolia.sdk.pipe.core.CoreHttpController;
import com.telrolia.sdk.pipe.core.MicaUtil;
import com.telrolia.sdk.userInfo.User;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import cn.uc.gamesdk.UCGameSDK;

public class LoginTest extends AppTestBase {
	@Test
	public void ucLoginSendsUserToLoginPanelAndShowsFloatButton() throws Exception {
		logIn("player1");
		assertEquals(Arrays.asList("LoginPanel.setLoginGUID", "LoginPanel.setLoginGToken", "LoginPanel.setLoginGUsername"),
				panelCalls().subList(0, 3));
		// The first message carries the uid that the server derived from the token, as kept in
		// User.uid.
		assertEquals("LoginPanel.setLoginGUID(" + User.uid + ")", UnityPlayer.messages.get(0));
		// Exactly one login check was posted, with the UC sid as token plus the fixed game,
		// channel, client type and version fields.
		assertEquals(1, requestsTo("/uc/player/login.action", "token=" + uc.getSid(), "gameCode=1000003",
				"channelCode=uc", "clientType=7054", "clientVersion=12"));
		assertTrue(uc.floatButtonCreated && uc.floatButtonShown);
		assertEquals(0, uc.floatButtonX);
		assertEquals(50, uc.floatButtonY);
	}

	@Test
	public void closingUcLoginBoxReopensLogin() throws Exception {
		// Nothing was typed, so the UC stub closes the box with -600 and a second box opens
		// without any login check being posted.
		activity.startTelroliaLoginSdk();
		waitFor(() -> uc.loginBoxes >= 2);
		assertEquals(0, requestsTo("/uc/player/login.action"));
	}

	@Test
	public void refusedLoginCheckClearsUserAndReopensLogin() throws Exception {
		User.uid = "old";
		new CoreHttpController(1, MicaUtil.getLoginUrl("/uc/player/login.action"), Collections.singletonMap("token", ""), "验证登录").run();
		assertNull(User.uid);
		assertEquals(Arrays.asList("LoginPanel.clearUserInfo"), panelCalls());
		waitFor(() -> uc.loginBoxes == 1);
	}

	@Test
	public void gameAccountWithItsOwnSessionLogsIn() throws Exception {
		UCGameSDK.userTypesGameAccount("hero", "hero");
		activity.startTelroliaLoginSdk();
		waitFor(() -> sent("setLoginGUID"));
		// The game's own session goes to the login check, so each game account is its own user.
		assertEquals(1, requestsTo("/uc/player/login.action", "token=hero"));
	}

	@Test
	public void gameAccountWithAnotherSessionIsRefused() throws Exception {
		// The UC stub hands the typed user id and session to the game's IGameUserLogin; here they
		// differ, so no login check is posted, Unity gets no message and UC keeps no sid.
		UCGameSDK.userTypesGameAccount("hero", "villain");
		activity.startTelroliaLoginSdk();
		waitFor(() -> uc.loginBoxes == 1);
		idleFor(300);
		assertEquals(0, requestsTo("/uc/player/login.action"));
		assertTrue(UnityPlayer.messages.isEmpty());
		assertNull(uc.getSid());
	}
}
