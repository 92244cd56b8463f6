/*
 * Runnable that asks the activity to show its rate dialog.
 */
package com.obmefen;

class ObmeFenRunnable implements Runnable {
    final ObmeFen light;

    ObmeFenRunnable(ObmeFen light) {
        this.light = light;
    }

    public void run() {
        light.showRateDialog();
    }
}
