/*
 * Turns off the Lollipop flash controller only when flashRunning is false but the controller still
 * reports that it is running.
 */
package com.obmefen;

class ConditionalStopRunnable implements Runnable {
    final ObmeFen light;

    ConditionalStopRunnable(ObmeFen light) {
        this.light = light;
    }

    public void run() {
        if (!light.flashRunning && light.lollipopController != null
                && light.lollipopController.isRunning())
            light.lollipopController.turnOff();
    }
}
