// Stand-in for the Google Mobile Ads SDK (an ad service, not served here): no network.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
