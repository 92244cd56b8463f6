// Stand-in for the Google Mobile Ads AdListener: callbacks for ad loads.
package com.google.android.gms.ads;

public abstract class AdListener {

    /** Called when an ad has loaded. */
    public void onAdLoaded() {
    }

    /** Called when an ad failed to load. */
    public void onAdFailedToLoad(int errorCode) {
    }
}
