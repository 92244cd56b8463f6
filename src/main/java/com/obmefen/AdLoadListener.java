package com.obmefen;

class AdLoadListener extends com.google.android.gms.ads.AdListener {
    final ObmeFen light;

    AdLoadListener(ObmeFen light) {
        this.light = light;
    }

    /**
     * On load, sets adMobLoaded and re-arms message 8000 for 30.3 s, dropping any pending copy
     * first.
     */
    @Override
    public void onAdLoaded() {
        light.adMobLoaded = true;
        light.handler.removeMessages(8000);
        light.handler.sendEmptyMessageDelayed(8000, 30300L);
    }

    @Override
    public void onAdFailedToLoad(int error) {
        light.adMobLoaded = false;
        light.handler.removeMessages(8000);
        if (light.resumed)
            light.handler.postDelayed(new RefreshAdRunnable(this), 100L);
    }
}
