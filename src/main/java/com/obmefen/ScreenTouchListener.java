package com.obmefen;

import android.view.MotionEvent;
import android.view.View;

class ScreenTouchListener implements View.OnTouchListener {
    final ObmeFen light;

    ScreenTouchListener(ObmeFen light) {
        this.light = light;
    }

    /**
     * ACTION_DOWN refreshes the buttons and closes an open drawer; the touch is never
     * consumed.
     */
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            light.updateButtonsVisibility();
        }
        if ((event.getAction() == MotionEvent.ACTION_DOWN) && (light.settingsDrawer.isOpened())) {
            light.settingsDrawer.close();
            return false;
        }
        return false;
    }
}
