/*
 * Robolectric tests of the app's start. BTSplash is built from the package's launch intent and
 * checks the subscriptions PlayStore reports. It writes the premium flag, which the tests read
 * back through StatusPrefsHolder, and five seconds later it starts BTMain and finishes.
 * PlayStore's static state is reset before each test.
 */
package com.ralroren.livemicrophonemic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.android.vending.PlayStore;
import com.ralroren.livemicrophonemic.screen.BTMain;
import com.ralroren.livemicrophonemic.screen.BTSplash;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.prefs.StatusPrefsHolder;

/** Job 1: the app starts from its launcher intent, checks the owned subscriptions, then opens BTMain. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void setUp() {
        PlayStore.reset();
    }

    private BTSplash launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup runs the splash's create, start and resume, and idle then runs what it queued for
        // now, but no task delayed into the future.
        BTSplash splash = Robolectric.buildActivity(BTSplash.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return splash;
    }

    @Test
    public void noOwnedSubscriptionClearsStatusAndMainOpensAfterFiveSeconds() {
        // "status" left true by a subscription that has since lapsed
        RuntimeEnvironment.getApplication().getSharedPreferences("status", Context.MODE_PRIVATE)
                .edit().putBoolean("status", true).commit();
        BTSplash splash = launch();
        // The default of true makes this pass only if the splash wrote false over the seeded
        // value.
        assertFalse(StatusPrefsHolder.readbool("status", true));
        // Nothing has started yet, because the handoff waits on the looper clock, which only
        // idleFor below advances.
        assertNull(shadowOf(splash).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(BTMain.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void ownedSubscriptionSetsStatus() {
        PlayStore.completeNextPurchase();
        // Completing a buy before launch gives the splash an owned subscription to find.
        PlayStore.buy("bluetooth2");
        launch();
        assertTrue(StatusPrefsHolder.readbool("status", false));
    }
}
