/*
 * Completion callback for ad SDK initialization used with the play-device screen. It ignores the
 * InitializationStatus, so finishing initialization starts no further work from here.
 */
package app.listeners;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.ralroren.livemicrophonemic.screen.BTPlayDevice;

public final class PlayDeviceAdInitListener implements OnInitializationCompleteListener {
    /**
     * Shared instance; the class has no fields, so one object serves every caller.
     */
    public static final PlayDeviceAdInitListener INSTANCE = new PlayDeviceAdInitListener();

    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        int i = BTPlayDevice.defaultValue;
    }
}
