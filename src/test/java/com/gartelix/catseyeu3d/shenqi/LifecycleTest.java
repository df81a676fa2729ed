/*
 * Checks how lifecycle calls, exit, restart and log-off reach the channel and UC. Pause and resume
 * are forwarded only while U3dActivity.SDK_INIT is set. The UC exit box either keeps the game
 * running or ends the process with 0. Log-off clears the UC session before the relaunch. Each test
 * records calls through RecordingChannel, RecordingGame or the uc fields, and waits where a call
 * lands later.
 */
package com.gartelix.catseyeu3d.shenqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.telrolia.sdk.callback.SPCallback;
import com.telrolia.sdk.spInsert.SPOpenForm;
import com.telrolia.sdk.util.TelroliaConfig;

import org.junit.Test;

import java.util.Arrays;

import cn.uc.gamesdk.UCGameSDK;

public class LifecycleTest extends AppTestBase {
	@Test
	public void pauseAndResumeReachTheChannelOnlyAfterInit() throws Exception {
		// Loading the recording channel as the login class makes it the target that the forwarded
		// pause and resume are recorded on.
		TelroliaConfig.login_class = RecordingChannel.load();
		controller.pause();
		waitFor(() -> RecordingChannel.calls.contains("pause"));
		RecordingChannel.calls.clear();
		controller.resume();
		waitFor(() -> RecordingChannel.calls.contains("resume"));

		// With the init flag cleared, neither call may reach the channel; the list is emptied
		// first so only calls made after the flag drops count.
		U3dActivity.SDK_INIT = false;
		RecordingChannel.calls.clear();
		controller.pause();
		controller.resume();
		idleFor(700);
		assertTrue(RecordingChannel.calls.isEmpty());
	}

	@Test
	public void quickPauseAndResumeLeaveTheChannelResumed() throws Exception {
		TelroliaConfig.login_class = RecordingChannel.load();
		controller.pause();
		controller.resume();
		idleFor(700);
		// Only the last recorded call is checked, so a pause delivered after the resume would fail
		// this.
		assertEquals("resume", RecordingChannel.calls.get(RecordingChannel.calls.size() - 1));
	}

	@Test
	public void exitBeforeInitEndsTheProcessWith0() throws Exception {
		U3dActivity.SDK_INIT = false;
		assertEquals(0, exitStatus(() -> {
			activity.startTelroliaExit();
			return null;
		}));
	}

	@Test
	public void stayingAtUcExitBoxReportsMinus1AndGoesOn() throws Exception {
		RecordingGame game = RecordingGame.register();
		// The UC stub answers -703 from its exit box, so the game hears exit -1 and SDK_INIT stays
		// set.
		UCGameSDK.userStaysAtExit(true);
		activity.startTelroliaExit();
		assertEquals(Arrays.asList("exit -1"), game.calls);
		assertTrue(U3dActivity.SDK_INIT);
	}

	@Test
	public void leavingAtUcExitBoxRemovesFloatButtonAndEndsWith0() throws Exception {
		logIn("player1");
		assertEquals(0, exitStatus(() -> {
			activity.startTelroliaExit();
			return null;
		}));
		assertFalse(uc.floatButtonCreated);
	}

	@Test
	public void restartSetsRelaunchAlarmAndEndsWith2() throws Exception {
		assertRestarts(() -> {
			activity.reStart();
			return null;
		});
	}

	@Test
	public void logOffLogsOutOfUcReopensLoginAndRestarts() throws Exception {
		logIn("player1");
		// Message type 8 through SPOpenForm is the log-off path; afterwards the UC sid and float
		// button are gone and two login boxes have been opened in all, counting the one logIn
		// used.
		assertRestarts(() -> SPOpenForm.getSPOpenForm().excuteMSG(new SPCallback(8, 0, null)));
		assertNull(uc.getSid());
		assertFalse(uc.floatButtonCreated);
		assertEquals(2, uc.loginBoxes);
	}

	@Test
	public void ucLogoutNoticeAloneReopensLogin() throws Exception {
		// A bare UC logout notice, with no log-off message, still opens exactly one login box.
		uc.logout();
		assertEquals(1, uc.loginBoxes);
	}
}
