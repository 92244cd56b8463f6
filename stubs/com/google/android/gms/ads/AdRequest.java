// Stand-in for the Google Mobile Ads AdRequest: the request passed to loads.
package com.google.android.gms.ads;

public final class AdRequest {

    public AdRequest() {
    }
}
