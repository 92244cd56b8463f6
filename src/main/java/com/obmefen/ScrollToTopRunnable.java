package com.obmefen;

class ScrollToTopRunnable implements Runnable {
    final ObmeFen light;

    ScrollToTopRunnable(ObmeFen light) {
        this.light = light;
    }

    public void run() {
        // 33 is FOCUS_UP, so the settings scroll jumps to the top.
        light.settingsScroll.fullScroll(33);
    }
}
