/*
 * Robolectric tests of the app's ads. They cover the banner each screen posts into its container
 * and the lifecycle calls it receives, and a premium purchase that turns banners and interstitials
 * off. They also cover BTMain's every-third-tile interstitial and the interstitial shown before
 * BTRealMic's start button takes effect.
 */
package com.ralroren.livemicrophonemic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.android.vending.PlayStore;
import com.google.android.gms.ads.AdView;
import com.ralroren.livemicrophonemic.screen.BTMain;
import com.ralroren.livemicrophonemic.screen.BTMicrophone;
import com.ralroren.livemicrophonemic.screen.BTRealMic;
import com.ralroren.livemicrophonemic.screen.BTSetting;
import com.ralroren.livemicrophonemic.screen.BTSplash;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Ads: banners (job 9), premium (job 27), the home tiles' interstitial (job 6), the real mic's (job 13). */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @Before
    public void setUp() {
        // The show count is shared by all BTMain instances, so it is reset to make the every-third
        // counting start from zero in each test.
        BTMain.Companion.setAdShowCount(0);
    }

    private static void idle() {
        // Runs the tasks posted to the main looper, such as the banner runnable and ad callbacks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String nextScreen(Activity activity) {
        android.content.Intent next = shadowOf(activity).getNextStartedActivity();
        // Pops the next started intent; null means nothing was started since the last call.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void bannerIsLoadedIntoTheContainerAndHeldForPauseResumeDestroy() {
        ActivityController<BTSetting> controller = Robolectric.buildActivity(BTSetting.class).setup();
        BTSetting setting = controller.get();
        idle();
        FrameLayout container = setting.findViewById(R.id.ad_view_container);
        // The banner is loaded by a posted runnable, so it is in place only after idle, alone in
        // its container.
        assertEquals(1, container.getChildCount());
        assertSame(setting.adView, container.getChildAt(0));
        assertEquals(1, setting.adView.getChildCount()); // the loaded placeholder

        StringBuilder calls = new StringBuilder();
        // Swapping the field checks that each lifecycle callback reads adView anew and forwards to
        // whatever it holds.
        setting.adView = new AdView(setting) {
            @Override public void pause() { calls.append("pause "); }
            @Override public void resume() { calls.append("resume "); }
            @Override public void destroy() { calls.append("destroy"); }
        };
        controller.pause().resume().pause().stop().destroy();
        // Two pauses, one resume and one destroy are expected; stop forwards nothing to the
        // banner.
        assertEquals("pause resume pause destroy", calls.toString());
    }

    @Test
    public void premiumShowsNoBannerAndTilesOpenScreensAtOnce() {
        // bought through the store stand-in; the splash's start-up check then sets "status"
        PlayStore.reset();
        PlayStore.completeNextPurchase();
        PlayStore.buy("bluetooth1");
        Robolectric.setupActivity(BTSplash.class);
        idle();
        BTSetting setting = Robolectric.setupActivity(BTSetting.class);
        BTMain main = Robolectric.setupActivity(BTMain.class);
        idle();
        // With the subscription owned, no banner is built and the container stays empty.
        assertNull(setting.adView);
        assertEquals(0, ((FrameLayout) setting.findViewById(R.id.ad_view_container)).getChildCount());
        assertNull(main.adView);
        assertNull(main.getInterstitialAd());
        // Each of three clicks opens the screen at once, including the third, which would
        // otherwise go through the interstitial.
        for (int i = 0; i < 3; i++) {
            main.findViewById(R.id.microphone).performClick();
            assertEquals(BTMicrophone.class.getName(), nextScreen(main));
        }
    }

    @Test
    public void everyThirdTileOpensThroughTheInterstitialOrAtOnceWithoutOne() {
        BTMain main = Robolectric.setupActivity(BTMain.class);
        idle();
        assertNotNull(main.adView);
        assertNotNull(main.getInterstitialAd());
        main.findViewById(R.id.microphone).performClick();
        main.findViewById(R.id.microphone).performClick();
        // The first two clicks each open the screen straight away.
        assertEquals(BTMicrophone.class.getName(), nextScreen(main));
        assertEquals(BTMicrophone.class.getName(), nextScreen(main));

        main.findViewById(R.id.microphone).performClick();
        assertNull(nextScreen(main)); // the ad shows first
        idle(); // shown, then dismissed: the screen opens and the next ad loads
        assertEquals(BTMicrophone.class.getName(), nextScreen(main));
        // A new ad has loaded for the next third click.
        assertNotNull(main.getInterstitialAd());

        main.findViewById(R.id.microphone).performClick();
        main.findViewById(R.id.microphone).performClick();
        nextScreen(main);
        nextScreen(main);
        // Clicks four and five opened at once and their intents were popped; with no ad held, the
        // sixth click also opens at once, and idle then loads a new ad.
        main.setInterstitialAd(null);
        main.findViewById(R.id.microphone).performClick();
        assertEquals(BTMicrophone.class.getName(), nextScreen(main));
        idle();
        assertNotNull(main.getInterstitialAd());
    }

    @Test
    public void realMicShowsTheInterstitialAndTogglesWhenItIsDismissed() {
        BTRealMic mic = Robolectric.setupActivity(BTRealMic.class);
        idle();
        assertNotNull(mic.loadedInterstitial);
        mic.findViewById(R.id.mic_start).performClick();
        // The live state changes only after the ad is dismissed, which happens when the looper
        // runs.
        assertEquals(0, mic.liveState);
        idle();
        assertEquals(1, mic.liveState);
        assertNotNull(mic.loadedInterstitial);
        // The elapsed timer is cancelled so it does not keep running after the test.
        mic.elapsedTimer.cancel();
    }
}
