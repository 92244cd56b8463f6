// Stand-in for the InMobi InMobiBanner: a placeholder banner, no network.
package com.inmobi.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;
import java.util.Map;

public class InMobiBanner extends TextView {

    /** Whether loads succeed; only tests change it. */
    public static boolean filled = true;

    private BannerAdListener listener;

    public InMobiBanner(Context context, long placementId) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.DKGRAY);
    }

    public void setListener(BannerAdListener l) {
        listener = l;
    }

    /** Reports the result to the listener on the main looper. */
    public void load() {
        // Unlike the InMobi SDK, nothing is fetched and placementId is ignored; the static filled
        // alone decides the callback, with the fixed message No fill.
        new Handler(Looper.getMainLooper()).post(() -> {
            BannerAdListener l = listener;
            if (l == null) {
                return;
            }
            if (filled) {
                l.onAdLoadSucceeded(this);
            } else {
                l.onAdLoadFailed(this, new InMobiAdRequestStatus("No fill"));
            }
        });
    }

    /** Callbacks for banner events. */
    public interface BannerAdListener {

        void onUserLeftApplication(InMobiBanner banner);

        void onAdRewardActionCompleted(InMobiBanner banner, Map map);

        void onAdInteraction(InMobiBanner banner, Map map);

        void onAdDisplayed(InMobiBanner banner);

        void onAdDismissed(InMobiBanner banner);

        void onAdLoadSucceeded(InMobiBanner banner);

        void onAdLoadFailed(InMobiBanner banner, InMobiAdRequestStatus status);
    }
}
