// Stand-in for the Google Mobile Ads AdView: a placeholder banner, no network.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

    /** Whether loads succeed; only tests change it. */
    public static boolean filled = true;

    private AdListener listener;

    public AdView(Context context) {
        this(context, null);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.DKGRAY);
    }

    public void setAdListener(AdListener l) {
        listener = l;
    }

    /** Reports the result to the listener on the main looper. */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            AdListener l = listener;
            if (l == null) {
                return;
            }
            // The request is ignored, and only the static flag decides the outcome.
            if (filled) {
                l.onAdLoaded();
            } else {
                l.onAdFailedToLoad(3);
            }
        });
    }

    /** Drops the listener so no later report arrives. */
    public void destroy() {
        listener = null;
    }
}
