/*
 * Blinks the flash on its own thread until stop is called, aiming for about 60 ms on and 500 ms
 * off per cycle. Below Lollipop it drives the static ObmeFen.sharedCamera through the legacy
 * Camera API with a SurfaceView, and from Lollipop on it uses a FlashCamera controller. After the
 * loop it turns the light off. On the legacy path it also releases the camera. On the controller
 * path it waits up to about 500 ms for the controller to stop running, then closes the camera and
 * stops its background thread. The constructor chosen must match the API level, because the other
 * field is left null.
 */
package com.obmefen;

import android.hardware.Camera;
import android.view.SurfaceView;

public class StrobeRunnable implements Runnable {
    // Set from the start, so a stop() that comes before run() is kept.
    private volatile boolean running = true;
    private SurfaceView surfaceView;
    private FlashCamera controller;

    /**
     * For devices below Lollipop; controller stays null, so run must not reach the Lollipop
     * branch.
     */
    public StrobeRunnable(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
        controller = null;
    }

    /**
     * For Lollipop and later; surfaceView stays null.
     */
    public StrobeRunnable(FlashCamera controller) {
        this.controller = controller;
        surfaceView = null;
    }

    public void run() {
        while (running) {
            // Each phase times its own switch and sleeps only for the rest of its target. For
            // example, if turnOn takes 15 ms, the delay is 60 - 15 = 45 and the thread sleeps 45
            // ms.
            long startTime = System.currentTimeMillis();
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
                turnOnTorch(surfaceView);
            } else {
                controller.turnOn();
            }
            long endTime = System.currentTimeMillis();
            int delay = (int) (60L - (endTime - startTime));
            // Delays of 10 ms or less are not slept. A switch slower than 60 ms gives a negative
            // delay, which is skipped as well.
            if (delay > 10) {
                try {
                    Thread.sleep(delay);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            startTime = System.currentTimeMillis();
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
                // false keeps the legacy camera open, so the next on-phase can relight it without
                // reopening.
                turnOffTorch(false);
            } else {
                controller.turnOff();
            }
            endTime = System.currentTimeMillis();
            // The off target is 500 ms minus the switch time, and it is slept only when above 20
            // ms; for example, a 30 ms switch gives a 470 ms sleep.
            delay = (int) (500L - (endTime - startTime));
            if (delay > 20) {
                try {
                    Thread.sleep(delay);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
            // true releases the legacy camera and clears sharedCamera after the final off.
            turnOffTorch(true);
        } else {
            controller.turnOff();
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // Polls every 50 ms for up to 10 rounds until the controller stops reporting running.
            // After those rounds it closes the camera anyway.
            for (int i = 10;;) {
                if ((i <= 0) || (!controller.isRunning())) {
                    controller.closeCamera();
                    try {
                        // A 70 ms pause separates closing the camera from stopping the
                        // controller's background thread.
                        Thread.sleep(70L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    controller.stopBackgroundThread();
                    return;
                }
                try {
                    Thread.sleep(50L);
                    // i is decremented only after a sleep that was not interrupted, so an
                    // interrupted round does not count toward the 10.
                    i--;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Only clears the flag. The loop checks it at the top of each cycle, so the current on/off
     * cycle finishes before cleanup runs.
     */
    public void stop() {
        running = false;
    }

    private boolean turnOnTorch(SurfaceView view) {
        // Opens the default camera lazily on first use. A failed open leaves sharedCamera null.
        if (ObmeFen.sharedCamera == null) {
            try {
                ObmeFen.sharedCamera = Camera.open();
            } catch (Exception e) {
                ObmeFen.sharedCamera = null;
            }
        }
        // On Froyo and later, a missing camera returns false without lighting anything.
        if ((ObmeFen.sharedCamera == null) &&
                (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO))
            return false;
        try {
            Camera.Parameters parameters = ObmeFen.sharedCamera.getParameters();

            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            ObmeFen.sharedCamera.setParameters(parameters);
        } catch (Exception e) {
        }
        try {
            // The 90-degree display rotation is set only from Froyo on. Each step sits in its own
            // try, so one failure does not skip the later steps.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO)
                ObmeFen.sharedCamera.setDisplayOrientation(90);
            ObmeFen.sharedCamera.setPreviewDisplay(view.getHolder());
        } catch (Exception e) {
        }
        try {

            // The preview is started on every on-phase because turnOffTorch stops it on every
            // off-phase.
            ObmeFen.sharedCamera.startPreview();
        } catch (Exception e) {
        }
        return true;
    }

    private void turnOffTorch(boolean releaseCam) {
        if ((ObmeFen.sharedCamera == null) &&
                (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.FROYO)) {
            return;
        }
        // Each step below is wrapped separately, so a failure is ignored and the next step still
        // runs.
        try {
            Camera.Parameters parameters = ObmeFen.sharedCamera.getParameters();

            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            ObmeFen.sharedCamera.setParameters(parameters);
        } catch (Exception e) {
        }
        try {
            ObmeFen.sharedCamera.stopPreview();
        } catch (Exception e) {
        }
        if (releaseCam) {
            try {
                ObmeFen.sharedCamera.release();
                // sharedCamera is cleared only when release did not throw.
                ObmeFen.sharedCamera = null;
            } catch (Exception e) {
            }
        }
    }
}
