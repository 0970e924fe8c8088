/*
 * Supplies a banner ad listener that reacts to no ad event. A failed load only hands its error to
 * a parameter null check, and the error is then dropped.
 */
package app.listeners;

import util.NullChecks;

// Banner ad listener whose callbacks do nothing.
public final class BannerAdListener2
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
