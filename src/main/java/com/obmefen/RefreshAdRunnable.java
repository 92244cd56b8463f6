/*
 * Posted 100 ms after an AdMob load failure; it starts loading the InMobi banner instead.
 */
package com.obmefen;

class RefreshAdRunnable implements Runnable {
    final AdLoadListener adListener;

    RefreshAdRunnable(AdLoadListener adListener) {
        this.adListener = adListener;
    }

    public void run() {
        adListener.light.loadInMobiBanner();
    }
}
