/*
 * Capture-session callback for FlashCamera. Once the session is configured, it stores the session,
 * starts the repeating request from the controller's builder on the background handler, and marks
 * the controller ready. A failed configuration is only logged.
 */
package com.obmefen;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.util.Log;

class CaptureSessionCallback extends CameraCaptureSession.StateCallback {

    final FlashCamera controller;

    CaptureSessionCallback(FlashCamera c) {
        controller = c;
    }

    @Override
    public void onConfigured(CameraCaptureSession session) {
        controller.captureSession = session;
        // With no open camera device, the session is stored but ready is not set here.
        if (controller.cameraDevice == null) {
            return;
        } else {
            try {
                controller.captureSession.setRepeatingRequest(controller.requestBuilder.build(),
                        null /* no special capture callback */,
                        controller.backgroundHandler);
                // ready is set only after setRepeatingRequest returns. An access exception skips
                // it.
                controller.ready = true;
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onConfigureFailed(CameraCaptureSession session) {
        Log.e("*******ObmeFen*********  ", "onConfigureFailed()");

    }
}
