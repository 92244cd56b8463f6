package com.obmefen;

import android.view.WindowManager;

class AddOverlayViewRunnable implements Runnable {
    final ObmeFen light;

    AddOverlayViewRunnable(ObmeFen light) {
        this.light = light;
    }

    public void run() {
        try {
            // Wrap-content size, TYPE_APPLICATION, not focusable or touchable (8 | 16 = 24),
            // translucent format.
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                    -2, -2, 2, 24, -3);
            light.windowManager.addView(light.letterView, layoutParams);
            // Set only once the view is added.
            light.visible = true;
        } catch (Exception e) {
        }
    }
}
