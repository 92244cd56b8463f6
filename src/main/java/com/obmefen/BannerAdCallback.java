/*
 * Listens to InMobi banner events, and only load success and load failure act. A loaded banner is
 * brought to the front unless an AdMob ad is loaded and an adView exists. A failure while the
 * activity is resumed schedules an AdMob load five seconds later.
 */
package com.obmefen;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;

import java.util.Map;

class BannerAdCallback implements InMobiBanner.BannerAdListener {
    final ObmeFen light;

    BannerAdCallback(ObmeFen light) {
        this.light = light;
    }

    @Override
    public void onUserLeftApplication(InMobiBanner banner) {
    }

    @Override
    public void onAdRewardActionCompleted(InMobiBanner banner, Map map) {
    }

    @Override
    public void onAdInteraction(InMobiBanner banner, Map map) {
    }

    @Override
    public void onAdDisplayed(InMobiBanner banner) {
    }

    @Override
    public void onAdDismissed(InMobiBanner banner) {
    }

    /**
     * The InMobi banner is raised only when adMobLoaded is false or there is no adView.
     */
    @Override
    public void onAdLoadSucceeded(InMobiBanner banner) {
        if (light.adMobLoaded && light.adView != null)
            return;
        light.inMobiBanner.bringToFront();
    }

    @Override
    public void onAdLoadFailed(InMobiBanner banner, InMobiAdRequestStatus status) {
        // When the activity is not resumed, no retry is queued from here.
        if (light.resumed)
            light.handler.postDelayed(new RetryBannerRunnable(this), 5000L);
    }
}
