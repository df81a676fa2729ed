package com.gartelix.catseyeu3d.shenqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.telrolia.sdk.TelroliaCharge;
import com.telrolia.sdk.TelroliaSDK;
import com.telrolia.sdk.callback.MsgBundle;
import com.telrolia.sdk.charge.MoneyActivity;
import com.telrolia.sdk.util.TelroliaConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class PayTest extends AppTestBase {
	@Test
	public void payGetsAnOrderForTheRoleAndPaysItWithUc() throws Exception {
		activity.startTelroliaPaySdk("role7");
		waitFor(() -> uc.payment != null);
		assertEquals(1, requestsTo("/sdk/order.action", "roleId=role7", "amount=0", "gameCode=1000003", "channelCode=uc"));
		assertTrue(uc.payment.getCustomInfo().startsWith("O"));
		assertEquals(2001, uc.payment.getServerId());
	}

	@Test
	public void payForBlankRoleToastsOrderFailure() throws Exception {
		// A role of one space counts as blank to the server, which refuses the order, so UC's pay
		// is never reached.
		activity.startTelroliaPaySdk(" ");
		waitFor(() -> "获取订单号失败".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(uc.payment);
	}

	@Test
	public void operatedPayWithoutOrderToastsMissingOrder() throws Exception {
		// With isOperated set to 1 and no order at hand, the toast appears at once and the
		// operated order action is never posted.
		TelroliaConfig.isOperated = 1;
		activity.startTelroliaPaySdk("role7");
		assertEquals("订单信息不存在", ShadowToast.getTextOfLatestToast());
		assertEquals(0, requestsTo("/sdk/operatedOrder.action"));
	}

	/**
	 * Wraps a role id in the bundle that amountCharge reads.
	 */
	static MsgBundle roleBundle(String roleId) {
		MsgBundle bundle = new MsgBundle();
		bundle.put("roleId", roleId);
		return bundle;
	}

	/**
	 * Opens the amount screen through amountCharge and builds MoneyActivity from the very intent
	 * that was started, so the role id in it reaches the later order.
	 */
	MoneyActivity openMoneyActivity() {
		TelroliaCharge.amountCharge(roleBundle("role9"));
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(MoneyActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(MoneyActivity.class, intent).setup().get();
	}

	@Test
	public void amountChargeRefusesBlankAndPaysTypedAmount() throws Exception {
		MoneyActivity money = openMoneyActivity();
		// The form is the first child of the content view: the amount EditText at index 0 and the
		// confirm button at index 1.
		ViewGroup form = (ViewGroup)((ViewGroup)money.findViewById(android.R.id.content)).getChildAt(0);
		Button confirm = (Button)form.getChildAt(1);
		// An empty amount is refused with a toast and the screen stays open.
		confirm.performClick();
		assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
		assertFalse(money.isFinishing());

		((EditText)form.getChildAt(0)).setText("30");
		confirm.performClick();
		// A typed amount closes the screen and later orders 30 for role9.
		assertTrue(money.isFinishing());
		waitFor(() -> uc.payment != null);
		assertEquals(1, requestsTo("/sdk/order.action", "roleId=role9", "amount=30"));
	}

	@Test
	public void operatedAmountChargeWithoutOrderOpensNoScreen() throws Exception {
		TelroliaConfig.isOperated = 1;
		// The operated check runs before any screen starts, so no intent is left queued.
		TelroliaCharge.amountCharge(roleBundle("role9"));
		assertEquals("订单信息不存在", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void clearActivityFinishesOpenSdkScreens() throws Exception {
		MoneyActivity money = openMoneyActivity();
		TelroliaSDK.clearActivity();
		// The screen may finish later, so the test waits instead of asserting at once.
		waitFor(money::isFinishing);
	}
}
