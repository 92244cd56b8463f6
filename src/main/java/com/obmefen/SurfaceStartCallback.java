package com.obmefen;

import android.view.SurfaceHolder;

/**
 * Starts the flash camera when the shared preview surface is created, unless ObmeFen.active is
 * already set.
 */
class SurfaceStartCallback implements SurfaceHolder.Callback {

    final WidgetReceiver receiver;

    SurfaceStartCallback(WidgetReceiver wR) {
        receiver = wR;
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    public void surfaceCreated(SurfaceHolder holder) {
        // Check-then-set on a static flag, so only the first caller of this or DelayedStartTask
        // creates a StartTorchTask.
        if (!ObmeFen.active) {
            ObmeFen.active = true;
            receiver.new StartTorchTask(receiver.context, ObmeFen.sharedSurfaceView).execute();
        }
    }

    public void surfaceDestroyed(SurfaceHolder holder) {

    }
}
