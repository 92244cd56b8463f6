package com.obmefen;

/**
 * Drives one torch session: wait for the camera, turn the torch on, hold until stop() or five
 * minutes, then shut down.
 */
public class CameraSessionTask implements Runnable {
    private FlashCamera controller;
    // Set from the start, so a stop() that comes before run() is kept.
    private volatile boolean active = true;

    public CameraSessionTask(FlashCamera c) {
        controller = c;
    }

    public void run() {

        // prepare camera (with a timeout)
        long startTime = System.currentTimeMillis();
        // 12 checks of 80 ms each give about 960 ms before turnOn() is tried, ready or not.
        int ticks = 12;

        while (!controller.isReady() && ticks > 0) {
            try {
                Thread.sleep(80);
                --ticks;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // start the torch
        controller.turnOn();

        // wait until stopped, at most five minutes
        while (active && ((System.currentTimeMillis() - startTime) < 300000)) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // shutdown
        if (controller != null) {
            controller.turnOff();

            // Wait for the stop to actually take effect
            ticks = 10;
            // Up to 10 checks of 50 ms each, about 500 ms, for the torch-off to be applied.
            while (ticks > 0 && controller.isRunning()) {
                try {
                    Thread.sleep(50);
                    --ticks;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            controller.closeCamera();
            try {
                // Short pause between closing the camera and stopping its background thread.
                Thread.sleep(70);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            controller.stopBackgroundThread();
        }
    }

    public void stop() {
        active = false;
    }

}
