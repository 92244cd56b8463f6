package com.obmefen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

/**
 * Starts the flash thread on an incoming call and stops it once the phone is no longer ringing.
 */
public class IncomingCallInterceptor extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		SharedPreferences prefs = context.getSharedPreferences("obmefen", Context.MODE_PRIVATE);
		boolean isEnabled = prefs.getBoolean("incoming_noti_enabled", false);
		String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);

		if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
			boolean ignoreSilentMode = prefs.getBoolean("incoming_noti_in_silent", false);
			AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

			// Flashes only when enabled and no flash thread is running; in silent or vibrate ringer
			// mode only when the silent-mode preference is set.
			if (isEnabled && (am.getRingerMode() == AudioManager.RINGER_MODE_NORMAL ||
					  		  ignoreSilentMode) && ObmeFen.callStrobe == null) {
				
				// Below Lollipop, a tiny overlay SurfaceView is added to the window
				// and the work continues in its surface callback.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
					// Assigned before addView so the later setup and the removal branch still find
					// the view even if addView throws.
					ObmeFen.sharedSurfaceView = new SurfaceView(context);
					
					try{
						WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
						// A 1x1 system overlay that takes no focus and passes touches through, so
						// the screen stays usable during the call.
						WindowManager.LayoutParams params = new WindowManager.LayoutParams(1, 1, 
								WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY,
								WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
										| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
								PixelFormat.OPAQUE);
					    params.gravity = Gravity.TOP | Gravity.LEFT;
					    
					    wm.addView(ObmeFen.sharedSurfaceView, params);
					} catch(Exception e) {
						e.printStackTrace();
					}
					ObmeFen.sharedSurfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
					ObmeFen.sharedSurfaceView.setZOrderOnTop(true);

					// Fixed buffer size for the hidden surface; the view itself stays 1x1.
					ObmeFen.sharedSurfaceView.getHolder().setFixedSize(320, 240);
					ObmeFen.sharedSurfaceView.getHolder().addCallback(new SurfaceCallback(this));
				} else {
					
					// On Lollipop and later the camera is opened directly.
					FlashCamera cameraInstance = new FlashCamera();
					cameraInstance.startBackgroundThread();
					cameraInstance.openCamera(context);

					// Stored globally so the next non-ringing broadcast can stop it and so a
					// second ringing broadcast does not start another.
					ObmeFen.callStrobe = new StrobeRunnable(cameraInstance);
					new Thread(ObmeFen.callStrobe).start();
				}
			}
		} else {
			// Any state other than ringing, including a missing extra, stops the flash and removes
			// the overlay.
			if (ObmeFen.callStrobe != null) {
				ObmeFen.callStrobe.stop();
				ObmeFen.callStrobe = null;
			}
			
			try {
				if (ObmeFen.sharedSurfaceView != null) {
					WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
					wm.removeView(ObmeFen.sharedSurfaceView);
					// Cleared only after removeView succeeds; if it throws, the view stays set and
					// removal is retried on the next broadcast.
					ObmeFen.sharedSurfaceView = null;
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
		}	
	}
}
