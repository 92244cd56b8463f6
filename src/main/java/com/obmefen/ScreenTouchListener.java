package com.obmefen;

import android.view.MotionEvent;
import android.view.View;

class ScreenTouchListener implements View.OnTouchListener {
    final ObmeFen light;

    ScreenTouchListener(ObmeFen light) {
        this.light = light;
    }

    /**
     * ACTION_DOWN (0) refreshes the buttons and closes an open drawer; the touch is never
     * consumed.
     */
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == 0) {
            light.updateButtonsVisibility();
        }
        if ((event.getAction() == 0) && (light.settingsDrawer.isOpened())) {
            light.settingsDrawer.close();
            return false;
        }
        return false;
    }
}
