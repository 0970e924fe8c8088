/*
 * Receives the ad SDK's initialization-complete callback for the microphone screen and ignores it;
 * the shared instance serves every caller.
 */
package app.listeners;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MicrophoneInitListener implements OnInitializationCompleteListener {
   public static final MicrophoneInitListener instance = new MicrophoneInitListener();

   @Override
   public final void onInitializationComplete(InitializationStatus initializationStatus) {
   }
}
