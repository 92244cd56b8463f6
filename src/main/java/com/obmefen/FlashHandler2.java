/*
 * Runs torch commands on the given looper. Message 0 sets the capture request's flash mode to
 * TORCH and message 1 sets it to OFF, each by reissuing the repeating request on the capture
 * session. Both hold controller.cameraLock around the change. Both use controller.running to skip
 * a command that matches the current state. Other message codes are ignored.
 */
package com.obmefen;

import android.hardware.camera2.CaptureRequest;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class FlashHandler2 extends Handler {

    final FlashCamera controller;

    FlashHandler2(FlashCamera c, Looper l) {
        super(l);
        controller = c;
    }

    public void handleMessage(Message msg) {

        switch (msg.what) {
            case 0: // torch on

                try {
                    controller.cameraLock.acquire();
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }

                try {
                    // A missing session or a torch already marked on makes this a no-op, so
                    // repeated on messages do nothing.
                    if (controller.captureSession != null && !controller.running) {
                        controller.requestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);
                        controller.captureSession.setRepeatingRequest(controller.requestBuilder.build(),
                                null /* no special capture callback */,
                                controller.backgroundHandler);
                        // running is set only after setRepeatingRequest returns. After an
                        // exception it stays false, so a later on message tries again.
                        controller.running = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The release sits outside the inner try, so an exception from the request still
                // frees the lock.
                controller.cameraLock.release();
                break;

            case 1: // torch off
                try {
                    controller.cameraLock.acquire();
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }

                try {
                    // This acts only while the torch is marked on, so a repeated off message is
                    // skipped.
                    if (controller.captureSession != null && controller.running) {
                        controller.requestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
                        controller.captureSession.setRepeatingRequest(controller.requestBuilder.build(),
                                null /* no special capture callback */,
                                controller.backgroundHandler);
                        controller.running = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                controller.cameraLock.release();
                break;
        }
    }
}
