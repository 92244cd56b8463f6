/*
 * Autofocus callback that cancels the focus request on the activity's preview camera as soon as
 * focusing completes, whether or not it succeeded, and ignores any error from cancelling.
 */
package com.obmefen;

import android.hardware.Camera;

class AutoFocusListener implements Camera.AutoFocusCallback {
    final ObmeFen.FlashThread cameraHolder;

    AutoFocusListener(ObmeFen.FlashThread cameraHolder) {
        this.cameraHolder = cameraHolder;
    }

    public void onAutoFocus(boolean success, Camera camera) {
        try {
            cameraHolder.light.cameraPreview.camera.cancelAutoFocus();
        } catch (Exception e) {
        }
    }
}
