/*
 * Provides one shared Mobile Ads initialization callback for BTRealMic. It never reads the status
 * it receives, so finishing initialization starts no ad load and sets no screen field here.
 */
package app.listeners;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.ralroren.livemicrophonemic.screen.BTRealMic;

public final class RealMicInitListener
        implements OnInitializationCompleteListener {

    public static final RealMicInitListener INSTANCE =
            new RealMicInitListener();

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
        int unused = BTRealMic.ZERO_VALUE;
    }
}
