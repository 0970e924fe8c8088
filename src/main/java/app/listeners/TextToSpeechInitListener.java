/*
 * Receives the ad SDK's initialization-complete callback for the text-to-speech screen and ignores
 * it; the shared instance serves every caller.
 */
package app.listeners;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class TextToSpeechInitListener implements OnInitializationCompleteListener {
   public static final TextToSpeechInitListener instance = new TextToSpeechInitListener();

   @Override
   public final void onInitializationComplete(InitializationStatus initializationStatus) {
   }
}
