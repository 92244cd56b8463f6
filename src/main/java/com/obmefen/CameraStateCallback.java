/*
 * Camera2 state callback for FlashCamera. On open it stores the device and creates a capture
 * session. On disconnect or error it closes the device and clears the field. Every path releases
 * cameraLock.
 */
package com.obmefen;

import android.hardware.camera2.CameraDevice;
import android.util.Log;

class CameraStateCallback extends CameraDevice.StateCallback {
    final FlashCamera camera;

    CameraStateCallback(FlashCamera camera) {
        this.camera = camera;
    }

    public void onOpened(CameraDevice device) {
        camera.cameraDevice = device;
        camera.createCaptureSession();
        // The lock is released only after cameraDevice is set and createCaptureSession has
        // returned.
        camera.cameraLock.release();
    }

    public void onDisconnected(CameraDevice device) {
        camera.cameraLock.release();
        device.close();
        camera.cameraDevice = null;
    }

    public void onError(CameraDevice cameradevice, int error) {
        camera.cameraLock.release();
        cameradevice.close();
        camera.cameraDevice = null;
        Log.d("*******ObmeFen*********  ", "CameraDevice.StateCallback onError()");
    }
}
