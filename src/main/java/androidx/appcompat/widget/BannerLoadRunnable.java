package androidx.appcompat.widget;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ralroren.livemicrophonemic.R;
import com.ralroren.livemicrophonemic.screen.BTMicrophone;
import com.ralroren.livemicrophonemic.screen.BTPlayDevice;
import com.ralroren.livemicrophonemic.screen.BTSetting;
import com.ralroren.livemicrophonemic.screen.BTTexttoSpeech;
import com.ralroren.livemicrophonemic.screen.BTUse;

import app.listeners.BannerAdListenerStub;

/**
 * Runnable that several screens post to their ad container; what it does depends on the screen
 * handed in.
 */
public final class BannerLoadRunnable implements Runnable {
    public final Object target;

    public BannerLoadRunnable(Object target) {
        this.target = target;
    }

    @Override
    public final void run() {
        // Each screen keeps its banner in the field its onPause/onResume/onDestroy reach.
        if (this.target instanceof BTMicrophone) {
            BTMicrophone screen = (BTMicrophone) this.target;
            screen.adView = loadBanner(screen, screen.adViewContainer);
        } else if (this.target instanceof BTTexttoSpeech) {
            BTTexttoSpeech screen = (BTTexttoSpeech) this.target;
            screen.adView = loadBanner(screen, screen.adContainer);
        } else if (this.target instanceof BTSetting) {
            BTSetting screen = (BTSetting) this.target;
            screen.adView = loadBanner(screen, screen.adContainer);
        } else if (this.target instanceof BTUse) {
            BTUse screen = (BTUse) this.target;
            screen.adView = loadBanner(screen, screen.adContainer);
        } else if (this.target instanceof BTPlayDevice) {
            BTPlayDevice screen = (BTPlayDevice) this.target;
            screen.adView = loadBanner(screen, screen.adContainer);
        }
    }

    /**
     * Builds a banner, puts it alone in the container (cleared first), sizes it by the container's
     * width in dp (the screen's width before layout) and loads it.
     */
    public static AdView loadBanner(Activity activity, FrameLayout container) {
        AdView adView = new AdView(activity);
        adView.setAdUnitId(activity.getString(R.string.admobbanner));
        container.removeAllViews();
        container.addView(adView);
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float width = container.getWidth();
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, (int) ((width == 0.0F ? metrics.widthPixels : width) / metrics.density)));
        adView.loadAd(new AdRequest.Builder().build());
        adView.setAdListener(new BannerAdListenerStub());
        return adView;
    }
}
