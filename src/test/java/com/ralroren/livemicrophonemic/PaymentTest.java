/*
 * Robolectric tests of the Payment subscription screen against the PlayStore class, whose static
 * state reset() clears before each screen is built. tapPlan clicks a plan, checks that the buy
 * intent targets ProxyBillingActivity, and starts that activity so the store's outcome returns to
 * Payment. The tests then read the premium flag through StatusPrefsHolder, the toasts and
 * PlayStore's recorded subs purchases. Each step that lets the screen queue work is followed by
 * idling the main looper, since the answers arrive as queued tasks.
 */
package com.ralroren.livemicrophonemic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.vending.PlayStore;
import com.ralroren.livemicrophonemic.screen.BTSetting;
import com.ralroren.livemicrophonemic.screen.Payment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.prefs.StatusPrefsHolder;

/** Job 26: the subscription screen against the Play Store stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    /**
     * Kept beside the activity so a test can drive its lifecycle, as the resume test does with
     * pause().resume().
     */
    private ActivityController<Payment> controller;
    private Payment payment;

    @Before
    public void setUp() {
        PlayStore.reset();
        controller = Robolectric.buildActivity(Payment.class).setup();
        payment = controller.get();
        // Runs whatever the screen queued during setup, so it has taken effect before a test reads
        // the labels.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a plan; the buy intent leads to ProxyBillingActivity, which answers with the store's outcome. */
    private void tapPlan(int plan) {
        payment.findViewById(plan).performClick();
        Intent proxy = shadowOf(payment).getNextStartedActivity();
        assertEquals(ProxyBillingActivity.class.getName(), proxy.getComponent().getClassName());
        // Without starting this activity the buy flow never finishes, so no purchase result would
        // reach Payment.
        Robolectric.buildActivity(ProxyBillingActivity.class, proxy).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) payment.findViewById(id)).getText().toString();
    }

    @Test
    public void pricesComeFromStoreAndTapEndsUnpaid() {
        assertEquals("$1.99 Per Month", text(R.id.price1));
        assertEquals("$4.99 for 3 Month", text(R.id.price2));
        assertEquals("$8.99 for 6 Month", text(R.id.price3));

        tapPlan(R.id.second);
        // With a default of false, this passes whether the flag was never written or was written
        // false.
        assertFalse(StatusPrefsHolder.readbool("status", false));
        assertNull(ShadowToast.getLatestToast());
        assertTrue(PlayStore.purchases("subs").isEmpty());
    }

    @Test
    public void completedPurchaseIsAcknowledgedAndMakesPremium() {
        // Arms the store so the next buy completes, instead of ending unpaid as in the test above.
        PlayStore.completeNextPurchase();
        tapPlan(R.id.third);
        assertEquals("You are a premium user now", ShadowToast.getTextOfLatestToast());
        assertTrue(StatusPrefsHolder.readbool("status", false));
        assertTrue(PlayStore.purchases("subs").get(0).c.optBoolean("acknowledged"));
        // premium now: a screen opened next shows no banner
        BTSetting setting = Robolectric.setupActivity(BTSetting.class);
        shadowOf(Looper.getMainLooper()).idle();
        // An ad container with no child means no banner was added for a premium user.
        assertEquals(0, ((ViewGroup) setting.findViewById(R.id.ad_view_container)).getChildCount());
    }

    @Test
    public void resumeAcknowledgesOnlyUnacknowledgedPurchases() {
        PlayStore.completeNextPurchase();
        // Buys outside the screen, so only the check made on resume can find and acknowledge the
        // purchase.
        PlayStore.buy("bluetooth1");
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("You are a premium user now", ShadowToast.getTextOfLatestToast());
        assertTrue(StatusPrefsHolder.readbool("status", false));
        assertTrue(PlayStore.purchases("subs").get(0).c.optBoolean("acknowledged"));

        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // The second resume finds the purchase already acknowledged, so the toast count stays at
        // one across both resumes.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void closeFinishes() {
        payment.findViewById(R.id.close).performClick();
        assertTrue(payment.isFinishing());
    }
}
