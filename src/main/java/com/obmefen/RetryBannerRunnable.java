/*
 * Posted five seconds after an InMobi banner failure; it falls back to loading an AdMob ad.
 */
package com.obmefen;

class RetryBannerRunnable implements Runnable {
    final BannerAdCallback bannerListener;

    RetryBannerRunnable(BannerAdCallback bannerListener) {
        this.bannerListener = bannerListener;
    }

    public void run() {
        bannerListener.light.loadAdMob();
    }
}
