/*
 * AdMob interstitial listener that, once an ad loads, posts InterstitialShowRunnable to run 800 ms
 * later. Load failures are ignored.
 */
package com.obmefen;

class InterstitialAdListener extends com.google.android.gms.ads.AdListener {
    final ObmeFen light;

    InterstitialAdListener(ObmeFen light) {
        this.light = light;
    }

    public void onAdLoaded() {
        light.handler.postDelayed(new InterstitialShowRunnable(this), 800L);
    }

    @Override
    public void onAdFailedToLoad(int error) {
    }

    public void b() {
    }
}
