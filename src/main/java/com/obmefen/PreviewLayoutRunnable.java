/*
 * Requests a new layout pass on the activity's camera preview if one exists, and ignores any
 * exception this raises.
 */
package com.obmefen;

class PreviewLayoutRunnable implements Runnable {
    final ObmeFen.CameraPreview holder;

    PreviewLayoutRunnable(ObmeFen.CameraPreview cameraPreview) {
        holder = cameraPreview;
    }

    public void run() {
        try {
            if (holder.light.cameraPreview != null) {
                holder.light.cameraPreview.requestLayout();
            }
        } catch (Exception e) {
        }
    }
}
