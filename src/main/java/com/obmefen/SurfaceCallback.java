/*
 * Surface callback that, once the surface exists, builds a StrobeRunnable on the static
 * ObmeFen.sharedSurfaceView, stores it in the static ObmeFen.callStrobe, and starts it on a new
 * thread. Surface changes and destruction are ignored.
 */
package com.obmefen;

import android.view.SurfaceHolder;

class SurfaceCallback implements SurfaceHolder.Callback {
    final IncomingCallInterceptor interceptor;

    SurfaceCallback(IncomingCallInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    public void surfaceCreated(SurfaceHolder holder) {
        // Starting here means the surface already exists when the legacy path passes its holder to
        // setPreviewDisplay.
        ObmeFen.callStrobe = new StrobeRunnable(ObmeFen.sharedSurfaceView);
        Thread thread = new Thread(ObmeFen.callStrobe);
        thread.start();
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
    }
}
