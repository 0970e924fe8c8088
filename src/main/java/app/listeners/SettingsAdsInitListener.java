/*
 * Ignores the ads SDK's initialization-complete callback; INSTANCE is a single stateless object
 * that every caller can reuse.
 */
package app.listeners;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class SettingsAdsInitListener implements OnInitializationCompleteListener {
    public static final SettingsAdsInitListener INSTANCE = new SettingsAdsInitListener();

    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
    }
}
