/*
 * Receives the ad SDK's initialization-complete callback and ignores it; the shared instance lets
 * callers reuse one stateless listener.
 */
package app.listeners;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AdInitListener implements OnInitializationCompleteListener {
   public static final AdInitListener instance = new AdInitListener();

   @Override
   public final void onInitializationComplete(InitializationStatus initializationStatus) {
   }
}
