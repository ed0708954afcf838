// Stand-in for Google Mobile Ads' ad listener, which no registry here serves. The stand-ins never
// report an ad loaded, so onAdLoaded is never called by them.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdLoaded() {
    }
}
