package app.listeners;

import ads.AdEventListener;
import ads.AdLoadError;
import util.NullChecks;

/**
 * Banner ad events are accepted, and nothing is done with them.
 */
public final class BannerAdListener extends AdEventListener {
   @Override
   public void onAdClosed() {
   }

   @Override
   public void onAdFailedToLoad(AdLoadError adError) {
      NullChecks.checkNotNullParameter(adError, "adError");
   }

   @Override
   public void onAdLoaded() {
   }
}
