/*
 * Ad listener whose closed and loaded callbacks are empty; a failed load only passes its error
 * through a null check.
 */
package app.listeners;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import util.NullChecks;

public final class FullScreenAdListener extends AdListener {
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
