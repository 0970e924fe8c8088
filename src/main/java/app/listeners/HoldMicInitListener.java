/*
 * Provides one shared Mobile Ads initialization callback for BTHoldMic. The status it receives is
 * never read, so finishing initialization sets no flag and starts no ad load here.
 */
package app.listeners;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.ralroren.livemicrophonemic.screen.BTHoldMic;

// Mobile Ads initialization callback; does nothing.
public final class HoldMicInitListener
        implements OnInitializationCompleteListener {

    public static final HoldMicInitListener INSTANCE =
            new HoldMicInitListener();

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
        int unused = BTHoldMic.ZERO_VALUE;
    }
}
