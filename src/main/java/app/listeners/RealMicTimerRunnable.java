package app.listeners;

import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.ralroren.livemicrophonemic.R;
import com.ralroren.livemicrophonemic.screen.BTRealMic;

import g4.ip;

/**
 * Real-mic runnable: action 0 loads the banner, and any other value advances the elapsed-time
 * display by one tick.
 */
public final class RealMicTimerRunnable
        implements Runnable {

    public final int action;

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
     * The banner is kept in the interstitialAd field. The container is cleared first so repeated
     * calls never stack banners.
     */
    public static final void loadBanner(BTRealMic realMic) {
        BTRealMic screen = realMic;
        int unused = BTRealMic.ZERO_VALUE;
        ip.m(screen, "this$0");
        c3.h_2 bannerView = new c3.h_2(screen);
        screen.interstitialAd = bannerView;
        bannerView.setAdUnitId(screen.getString(R.string.admobbanner));
        FrameLayout container = screen.adViewContainer;
        ip.k(container);
        container.removeAllViews();
        FrameLayout container2 = screen.adViewContainer;
        ip.k(container2);
        container2.addView(screen.interstitialAd);
        Display defaultDisplay = screen.getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        defaultDisplay.getMetrics(metrics);
        float density = metrics.density;
        FrameLayout container3 = screen.adViewContainer;
        ip.k(container3);
        float width = container3.getWidth();
        // Use the screen width while the container has not been laid out yet.
        c3.f_2 adSize = c3.f_2.a(screen, (int) ((width == 0.0F ? metrics.widthPixels : width) / density));
        com.google.android.gms.ads.b_2 adView = screen.interstitialAd;
        ip.k(adView);
        adView.setAdSize(adSize);
        AdRequest.a_2 builder = new AdRequest.a_2();
        AdRequest request = new AdRequest(builder);
        com.google.android.gms.ads.b_2 adView2 = screen.interstitialAd;
        ip.k(adView2);
        adView2.b(request);
        com.google.android.gms.ads.b_2 adView3 = screen.interstitialAd;
        ip.k(adView3);
        adView3.setAdListener(new RealMicBannerAdListener());
        return;

    }

    /**
     * Each call is one second. extraCount1, 2 and 3 hold seconds, minutes and hours: 60 seconds
     * wrap into a minute and 60 minutes into an hour. Hours never wrap.
     */
    public static final void updateTimer(BTRealMic realMic) {
        BTRealMic screen = realMic;
        int unused = BTRealMic.ClockTask.INIT_MARKER;
        ip.m(screen, "this$0");
        if (++screen.extraCount1 == 60) {
            screen.extraCount1 = 0;
            screen.extraCount2++;
        }
        if (screen.extraCount2 == 60) {
            screen.extraCount2 = 0;
            screen.extraCount3++;
        }

        TextView timeView = screen.timeCountView;
        ip.k(timeView);
        // Each field is padded to two digits: 0 h 9 min 7 s shows "00 : 09 : 07". Hours from 100
        // on widen the field.
        StringBuilder builder = new StringBuilder().append("");
        int hours = screen.extraCount3;
        StringBuilder builder1 = builder.append(hours > 9 ? (Object) Integer.valueOf(hours)
                : (Object) ip.o("0", Integer.valueOf(hours))).append(" : ");
        int minutes = screen.extraCount2;
        StringBuilder builder2 = builder1.append(minutes > 9 ? (Object) Integer.valueOf(minutes)
                : (Object) ip.o("0", Integer.valueOf(minutes))).append(" : ");
        int seconds = screen.extraCount1;
        timeView.setText(builder2.append(seconds > 9 ? (Object) Integer.valueOf(seconds)
                : (Object) ip.o("0", Integer.valueOf(seconds))).toString());

        return;
    }

    /**
     * The toggle resets these same counters to zero when recording stops.
     */
    public RealMicTimerRunnable(BTRealMic realMic, int action) {
        super();
        this.action = action;
        this.realMic = realMic;
    }
}
