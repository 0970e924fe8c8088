/*
 * Supplies an ad listener with empty close and load callbacks. A load failure's error goes only to
 * a parameter null check and then is dropped.
 */
package app.listeners;

import util.NullChecks;

// Ad listener whose callbacks do nothing.
public final class InterstitialAdListener2
        extends com.google.android.gms.ads.AdListener {
    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError adError) {
        NullChecks.checkNotNullParameter(adError, "adError");

    }

    @Override
    public void onAdLoaded() {
    }
}
