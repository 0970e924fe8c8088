/*
 * Full-screen ad callback that takes no action when an ad is shown or dismissed. A failed-to-show
 * event only passes its AdError to a null check.
 */
package app.listeners;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.AdError;

import util.NullChecks;

public final class BannerAdCallback extends FullScreenContentCallback {

    @Override
    public void onAdDismissedFullScreenContent() {
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        NullChecks.checkNotNullParameter(adError, "adError");
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }
}
