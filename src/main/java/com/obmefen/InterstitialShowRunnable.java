/*
 * When the delayed run arrives, shows the interstitial only if it is still loaded and the activity
 * is resumed, and otherwise does nothing.
 */
package com.obmefen;

class InterstitialShowRunnable implements Runnable {
    final InterstitialAdListener adListener;

    InterstitialShowRunnable(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public void run() {
        if (!adListener.light.interstitialAd.isLoaded() || !adListener.light.resumed) {
            return;
        }
        adListener.light.interstitialAd.show();
    }
}
