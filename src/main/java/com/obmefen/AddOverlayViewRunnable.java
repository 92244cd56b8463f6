package com.obmefen;

import android.view.WindowManager;

class AddOverlayViewRunnable implements Runnable {
    final ObmeFen light;

    AddOverlayViewRunnable(ObmeFen light) {
        this.light = light;
    }

    public void run() {
        try {
            // visible is set before addView and stays true even if adding fails.
            light.visible = true;
            // Wrap-content size, TYPE_APPLICATION, not focusable or touchable (8 | 16 = 24),
            // translucent format.
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                    -2, -2, 2, 24, -3);
            light.windowManager.addView(light.letterView, layoutParams);
        } catch (Exception e) {
        }
    }
}
