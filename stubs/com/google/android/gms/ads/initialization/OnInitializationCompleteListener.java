// Stand-in for the ads SDK (com.google.android.gms.ads): told when initialising ads is complete.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
