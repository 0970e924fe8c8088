// Stand-in for the ads SDK (com.google.android.gms.ads): the outcome of initialising ads.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
