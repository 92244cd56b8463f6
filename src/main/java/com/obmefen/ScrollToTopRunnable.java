package com.obmefen;

import android.view.View;

class ScrollToTopRunnable implements Runnable {
    final ObmeFen light;

    ScrollToTopRunnable(ObmeFen light) {
        this.light = light;
    }

    public void run() {
        // The settings scroll jumps to the top.
        light.settingsScroll.fullScroll(View.FOCUS_UP);
    }
}
