package app.listeners;

import ads.AdContentCallback;
import ads.AdShowError;

import util.NullChecks;

/**
 * Every callback ignores the event. The failure callback only passes adError to a null check.
 */
public final class BannerAdCallback extends AdContentCallback {

    @Override
    public void onAdDismissedFullScreenContent() {
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdShowError adError) {
        NullChecks.checkNotNullParameter(adError, "adError");
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }
}
