/*
 * Ignores the ads SDK's initialization-complete callback; the single stateless INSTANCE can be
 * shared by every caller that needs such a listener.
 */
package app.listeners;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MediaAdsInitListener implements OnInitializationCompleteListener {
    public static final MediaAdsInitListener INSTANCE = new MediaAdsInitListener();

    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
    }
}
