/*
 * One Runnable type does two jobs for BTRealMic, chosen by the action code given at construction.
 * Action 0 builds an adaptive banner and loads it into adViewContainer. Every other code advances
 * the elapsed-time counters by one second and redraws timeCountView. The counters are the same
 * fields that RealMicClickListener zeroes on stop, so the display restarts from one second after
 * each stop. Both static methods change the screen's views, so the runnable has to run where those
 * views may be changed.
 */
package app.listeners;

import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.ralroren.livemicrophonemic.R;
import com.ralroren.livemicrophonemic.screen.BTRealMic;

import util.NullChecks;

public final class RealMicTimerRunnable
        implements Runnable {

    /**
     * Selects the job in run(): 0 loads the banner, and every other value, negative ones included,
     * updates the timer.
     */
    public final int action;

    /**
     * Screen passed to both static methods; all state they change lives on it.
     */
    public final BTRealMic realMic;

    @Override
    public void run() {
        switch (action) {
            case 0:
                loadBanner(realMic);
                return;
            default:

                updateTimer(realMic);
                return;
        }
    }

    /**
     * The banner is kept in the adView field. The container is cleared first so repeated
     * calls never stack banners.
     */
    public static final void loadBanner(BTRealMic realMic) {
        BTRealMic screen = realMic;
        int unused = BTRealMic.ZERO_VALUE;
        NullChecks.checkNotNullParameter(screen, "this$0");
        com.google.android.gms.ads.AdView bannerView = new com.google.android.gms.ads.AdView(screen);
        screen.adView = bannerView;
        // The unit id comes from the admobbanner string resource and must be set before the load
        // below.
        bannerView.setAdUnitId(screen.getString(R.string.admobbanner));
        FrameLayout container = screen.adViewContainer;
        NullChecks.checkNotNull(container);
        container.removeAllViews();
        FrameLayout container2 = screen.adViewContainer;
        NullChecks.checkNotNull(container2);
        container2.addView(screen.adView);
        // Display metrics give the density that turns a pixel width into the dp width the adaptive
        // size takes.
        Display defaultDisplay = screen.getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        defaultDisplay.getMetrics(metrics);
        float density = metrics.density;
        FrameLayout container3 = screen.adViewContainer;
        NullChecks.checkNotNull(container3);
        // getWidth is 0 before the first layout pass, which the fallback on the next line handles.
        float width = container3.getWidth();
        // Use the screen width while the container has not been laid out yet.
        com.google.android.gms.ads.AdSize adSize = com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(screen, (int) ((width == 0.0F ? metrics.widthPixels : width) / density));
        com.google.android.gms.ads.AdView adView = screen.adView;
        NullChecks.checkNotNull(adView);
        // The size is set before loadAd, as the Mobile Ads AdView requires.
        adView.setAdSize(adSize);
        AdRequest.Builder builder = new AdRequest.Builder();
        // The request comes from an empty builder, so it carries no extra targeting.
        AdRequest request = new AdRequest(builder);
        com.google.android.gms.ads.AdView adView2 = screen.adView;
        NullChecks.checkNotNull(adView2);
        adView2.loadAd(request);
        com.google.android.gms.ads.AdView adView3 = screen.adView;
        NullChecks.checkNotNull(adView3);
        // The listener is attached only after the load has been requested.
        adView3.setAdListener(new BannerAdListener());
        return;

    }

    /**
     * Each call is one second: 60 seconds
     * wrap into a minute and 60 minutes into an hour. Hours never wrap.
     */
    public static final void updateTimer(BTRealMic realMic) {
        BTRealMic screen = realMic;
        int unused = BTRealMic.ClockTask.INIT_MARKER;
        NullChecks.checkNotNullParameter(screen, "this$0");
        // Pre-increment, then compare: at 59 seconds this call makes 60, resets seconds to 0 and
        // carries one minute.
        if (++screen.elapsedSeconds == 60) {
            screen.elapsedSeconds = 0;
            screen.elapsedMinutes++;
        }
        // This check runs after the seconds carry, so 0:59:59 becomes 1:00:00 in a single call.
        if (screen.elapsedMinutes == 60) {
            screen.elapsedMinutes = 0;
            screen.elapsedHours++;
        }

        TextView timeView = screen.timeCountView;
        NullChecks.checkNotNull(timeView);
        // Builds "HH : MM : SS" with spaces around each colon. A value below 10 gets a leading
        // zero, so 3 h 5 min 42 s reads "03 : 05 : 42", and hours above 99 print in full.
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

    /**
     * Stores the screen and the action code that run() switches on.
     */
    public RealMicTimerRunnable(BTRealMic realMic, int action) {
        super();
        this.action = action;
        this.realMic = realMic;
    }
}
