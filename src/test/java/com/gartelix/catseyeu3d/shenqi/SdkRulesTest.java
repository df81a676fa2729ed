/*
 * Pins down SDK dispatch rules. It checks which result codes sent through TelroliaSDK's controller
 * reach the game as errors, and which of them also reopen the UC login box. It checks how
 * SPOpenForm.excuteMSG picks a handler by message type. It also checks that TelroliaConfig.analyze
 * can run twice without duplicating channel entries or losing settings.
 */
package com.gartelix.catseyeu3d.shenqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telrolia.sdk.TelroliaSDK;
import com.telrolia.sdk.callback.MsgBundle;
import com.telrolia.sdk.callback.SPCallback;
import com.telrolia.sdk.spInsert.SPOpenForm;
import com.telrolia.sdk.util.TelroliaConfig;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import cn.uc.gamesdk.UCGameSDK;

public class SdkRulesTest extends AppTestBase {
	@Test
	public void resultsWithoutTheirOwnCallbackReachErrorAndSomeReopenLogin() throws Exception {
		RecordingGame game = RecordingGame.register();
		// Activation results -111, -112, -115 and -116 each reopen login, so box i+1 is awaited
		// after the i-th send; -114 and the update-check failure reach only the game's error
		// callback.
		int[] reopening = {-111, -112, -115, -116};
		for (int i = 0; i < reopening.length; i++) {
			// Copied into a final local so the lambda reads this round's expected count.
			final int boxes = i + 1;
			// Each reopened login box gets an account, so that it does not close and reopen again.
			UCGameSDK.userTypes("player" + i);
			TelroliaSDK.getController().sendMSG(new SPCallback(6, reopening[i], "激活失败"));
			waitFor(() -> uc.loginBoxes == boxes);
		}
		TelroliaSDK.getController().sendMSG(new SPCallback(6, -114, "激活失败"));
		TelroliaSDK.getController().sendMSG(new SPCallback(7, -1, "检查更新失败"));
		idleFor(400);
		// Still 4 after idling, so neither -114 nor type 7 opened a fifth box, and all six results
		// reached error in send order.
		assertEquals(4, uc.loginBoxes);
		assertEquals(Arrays.asList("error -111", "error -112", "error -115", "error -116", "error -114", "error -1"), game.calls);
	}

	@Test
	public void spOpenFormDispatchesByType() throws Exception {
		RecordingGame game = RecordingGame.register();
		SPOpenForm form = SPOpenForm.getSPOpenForm();
		// Unknown type 99 is not handled and returns false.
		assertFalse(form.excuteMSG(new SPCallback(99, 0, "")));

		RecordingChannel.load();
		// Type 15 with a bundle goes to the loaded channel's onActivityResult and returns true.
		assertTrue(form.excuteMSG(new SPCallback(15, 0, "", new MsgBundle())));
		assertEquals(Arrays.asList("onActivityResult"), RecordingChannel.calls);

		// A pay result without a bundle returns false; with a mode name that has no channel, the
		// game hears rechargeDone -5.
		assertFalse(form.excuteMSG(new SPCallback(3, 0, "")));
		MsgBundle pay = new MsgBundle();
		pay.put("modename", "nochannel");
		form.excuteMSG(new SPCallback(3, 0, "", pay));
		assertEquals(Arrays.asList("rechargeDone -5"), game.calls);
	}

	@Test
	public void analyzeTwiceReplacesTheChannelSetupAndKeepsSettings() throws Exception {
		// Two runs leave exactly one UC entry in each map and keep the game id.
		TelroliaConfig.analyze();
		TelroliaConfig.analyze();
		assertEquals(Collections.singletonMap("com.telrolia.channel.uc.UcSPInsertImpl", "initUc"), TelroliaConfig.sdks_class);
		assertEquals(Collections.singletonMap("uc", "UcSPInsertImpl"), TelroliaConfig.recharge_class);
		assertEquals("1000003", TelroliaConfig.gameId);
	}
}
