// Stand-in for the ads SDK (com.google.android.gms.ads): the error a failed load reports.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
