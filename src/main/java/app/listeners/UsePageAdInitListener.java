/*
 * Completion callback for ad SDK initialization used with the usage page. It ignores the
 * InitializationStatus, so finishing initialization starts no further work from here.
 */
package app.listeners;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.ralroren.livemicrophonemic.screen.BTUse;

public final class UsePageAdInitListener implements OnInitializationCompleteListener {
    public static final UsePageAdInitListener INSTANCE = new UsePageAdInitListener();

    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        int i = BTUse.DEFAULT_FLAGS;
    }
}
