/*
 * Runnable that restarts the camera by stopping it and then opening it again.
 */
package com.obmefen;

class UpdateUiRunnable implements Runnable {
    final ObmeFen light;

    UpdateUiRunnable(ObmeFen light) {
        this.light = light;
    }

    public void run() {
        light.stopCamera();
        light.openCamera();
    }
}
