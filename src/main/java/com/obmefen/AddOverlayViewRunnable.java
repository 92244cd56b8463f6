/*
 * Adds the activity's letterView to the window manager as a translucent wrap-content overlay that
 * takes no focus and no touches, and marks it visible once that succeeds.
 */
package com.obmefen;

import android.graphics.PixelFormat;
import android.view.WindowManager;

class AddOverlayViewRunnable implements Runnable {
    final ObmeFen light;

    AddOverlayViewRunnable(ObmeFen light) {
        this.light = light;
    }

    public void run() {
        try {
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    PixelFormat.TRANSLUCENT);
            // If addView throws, the exception is swallowed and visible keeps its previous value.
            light.windowManager.addView(light.letterView, layoutParams);
            // Set only once the view is added.
            light.visible = true;
        } catch (Exception e) {
        }
    }
}
