/*
 * One Runnable type does two jobs for BTHoldMic, chosen by the action code given at construction.
 * Action 0 builds an adaptive banner and loads it into the screen's ad container. Every other code
 * advances the elapsed-time counters by one second and redraws the time text. Both static methods
 * read and write fields of the BTHoldMic instance, so the runnable has to run where that screen's
 * views may be changed.
 */
package app.listeners;

import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.ralroren.livemicrophonemic.R;
import com.ralroren.livemicrophonemic.screen.BTHoldMic;

import util.NullChecks;

public final class HoldMicTimerRunnable
        implements Runnable {

    /**
     * Selects the job in run(): 0 loads the banner, and every other value, negative ones included,
     * updates the timer.
     */
    public final int action;

    /**
     * Screen whose fields both jobs read and write; run() passes it to the static methods instead
     * of using it through this.
     */
    public final BTHoldMic holdMic;

    @Override
    public void run() {
        switch (action) {
            case 0:
                loadBanner(holdMic);
                return;
            default:

                updateTimer(holdMic);
                return;
        }
    }

    /**
     * Each call is one second. elapsedSeconds holds seconds: reaching 60 wraps to 0 and adds a minute,
     * and 60 minutes wrap into an hour. Hours never wrap.
     */
    public static final void updateTimer(BTHoldMic holdMic) {
        BTHoldMic screen = holdMic;
        int unused = BTHoldMic.ClockTask.INIT_MARKER;
        NullChecks.checkNotNullParameter(screen, "this$0");
        // Pre-increment, then compare: at 59 seconds this call makes 60, resets seconds to 0 and
        // carries one minute.
        if (++screen.elapsedSeconds == 60) {
            screen.elapsedSeconds = 0;
            screen.elapsedMinutes++;
        }
        // This check runs after the seconds carry, so a minute gained in this call can roll over
        // at once, e.g. 0:59:59 becomes 1:00:00 in one tick.
        if (screen.elapsedMinutes == 60) {
            screen.elapsedMinutes = 0;
            screen.elapsedHours++;
        }

        TextView timeView = screen.timeCountText;
        NullChecks.checkNotNull(timeView);
        // Builds "HH : MM : SS" with spaces around each colon. A value below 10 gets a leading
        // zero and larger ones print as they are, so 3 h 5 min 42 s reads "03 : 05 : 42" and 123
        // hours print as "123".
        StringBuilder builder = new StringBuilder().append("");
        int hours = screen.elapsedHours;
        StringBuilder builder1 = builder.append(hours > 9 ? (Object) Integer.valueOf(hours)
                : (Object) NullChecks.stringPlus("0", Integer.valueOf(hours))).append(" : ");
        int minutes = screen.elapsedMinutes;
        StringBuilder builder2 = builder1.append(minutes > 9 ? (Object) Integer.valueOf(minutes)
                : (Object) NullChecks.stringPlus("0", Integer.valueOf(minutes))).append(" : ");
        int seconds = screen.elapsedSeconds;
        timeView.setText(builder2.append(seconds > 9 ? (Object) Integer.valueOf(seconds)
                : (Object) NullChecks.stringPlus("0", Integer.valueOf(seconds))).toString());

        return;
    }

    public static final void loadBanner(BTHoldMic holdMic) {
        BTHoldMic screen = holdMic;
        int unused = BTHoldMic.ZERO_VALUE;
        NullChecks.checkNotNullParameter(screen, "this$0");
        // A new AdView replaces whatever adView held before, so each call creates a fresh banner.
        com.google.android.gms.ads.AdView bannerView = new com.google.android.gms.ads.AdView(screen);
        screen.adView = bannerView;
        bannerView.setAdUnitId(screen.getString(R.string.admobbanner));
        FrameLayout container = screen.adContainer;
        NullChecks.checkNotNull(container);
        // Clearing the container before adding keeps only the new banner when this runs more than
        // once.
        container.removeAllViews();
        FrameLayout container2 = screen.adContainer;
        NullChecks.checkNotNull(container2);
        container2.addView(screen.adView);
        // Density turns the pixel width into the dp width the adaptive size takes; e.g. a
        // 1080-pixel container at density 2.75 asks for a 392 dp banner after the int cast.
        Display defaultDisplay = screen.getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        defaultDisplay.getMetrics(metrics);
        float density = metrics.density;
        FrameLayout container3 = screen.adContainer;
        NullChecks.checkNotNull(container3);
        float width = container3.getWidth();
        // Use the screen width while the container has not been laid out yet.
        com.google.android.gms.ads.AdSize adSize = com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(screen, (int) ((width == 0.0F ? metrics.widthPixels : width) / density));
        com.google.android.gms.ads.AdView adView = screen.adView;
        NullChecks.checkNotNull(adView);
        // Both the unit id and the size are set before loadAd, as the Mobile Ads AdView requires.
        adView.setAdSize(adSize);
        AdRequest.Builder builder = new AdRequest.Builder();
        // The request comes from an empty builder, so it carries no extra targeting.
        AdRequest request = new AdRequest(builder);
        com.google.android.gms.ads.AdView adView2 = screen.adView;
        NullChecks.checkNotNull(adView2);
        adView2.loadAd(request);
        com.google.android.gms.ads.AdView adView3 = screen.adView;
        NullChecks.checkNotNull(adView3);
        // The listener is attached after the load is requested, and BannerAdListener2 ignores
        // every outcome.
        adView3.setAdListener(new BannerAdListener2());
        return;

    }

    /**
     * Stores the screen and the action code that run() switches on.
     */
    public HoldMicTimerRunnable(BTHoldMic holdMic, int action) {
        super();
        this.action = action;
        this.holdMic = holdMic;
    }
}
