// Stand-in for the ads SDK (com.google.android.gms.ads): an error an ad reports.
package com.google.android.gms.ads;

public class AdError {
}
