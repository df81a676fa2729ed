/*
 * Checks the launch. UC is initialised from config with its parameter numbers. Activation is
 * posted once and stored as isActivity 1, so a second launch skips it. The MAC address is still
 * read when phone-state access is denied.
 */
package com.gartelix.catseyeu3d.shenqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.gartelix.u3d.EditTextFactroy;
import com.telrolia.sdk.spInsert.SPOpenForm;
import com.telrolia.sdk.util.TelroliaConfig;
import com.telrolia.sdk.util.TelroliaSetting;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.uc.gamesdk.info.GameParamInfo;

public class StartTest extends AppTestBase {
	@Test
	public void launchInitialisesUcFromConfigAndActivatesOnce() throws Exception {
		assertTrue(U3dActivity.SDK_INIT);
		// The UC channel is registered under UcSPInsertImpl, the name analyze maps for channel uc.
		assertNotNull(SPOpenForm.getSPOpenForm().getSPInsert("UcSPInsertImpl"));
		GameParamInfo gpi = uc.gameParamInfo;
		assertEquals(20087, gpi.getCpId());
		assertEquals(500123, gpi.getGameId());
		assertEquals(2001, gpi.getServerId());
		assertEquals("com.gartelix.taostory.duoku", TelroliaConfig.pk);
		assertNotNull(EditTextFactroy.editDialog);

		// The flag is stored only after the activation answer, so the test waits for it before
		// counting requests.
		waitFor(() -> "1".equals(TelroliaSetting.get("isActivity")));
		assertEquals(1, requestsTo("/sdk/activate.action"));
		// The next launch, a new process, finds the stored flag.
		clearStatic(SPOpenForm.class, "sPOpenForm");
		Robolectric.buildActivity(U3dActivity.class).setup();
		idleFor(300);
		// The count stays at 1, since the stored flag stops a second activation post.
		assertEquals(1, requestsTo("/sdk/activate.action"));
	}

	@Test
	public void launchWithoutPhoneAccessStillReadsTheMacAddress() throws Exception {
		// Denying phone-state access must not stop setup from reading the MAC address.
		shadowOf((TelephonyManager)activity.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
		TelroliaConfig.mac = null;
		clearStatic(SPOpenForm.class, "sPOpenForm");
		Robolectric.buildActivity(U3dActivity.class).setup();
		// The mac field, nulled above, is filled again by this launch.
		assertEquals("02:00:00:00:00:00", TelroliaConfig.mac);
	}
}
