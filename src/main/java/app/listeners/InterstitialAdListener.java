/*
 * Ad listener with empty closed and loaded callbacks; a failed load only passes its error through
 * a null check.
 */
package app.listeners;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import util.NullChecks;

public final class InterstitialAdListener extends AdListener {
   @Override
   public void onAdClosed() {
   }

   @Override
   public void onAdFailedToLoad(LoadAdError adError) {
      NullChecks.checkNotNullParameter(adError, "adError");
   }

   @Override
   public void onAdLoaded() {
   }
}
