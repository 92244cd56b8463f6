/*
 * Toggles the widget torch on each "com.obmefen.widget.clicked" broadcast, using the saved
 * "widgetflashstateon" flag to choose the direction. Switching off releases the wake lock,
 * broadcasts flashoff, saves false and stops the torch. Switching on takes a five-minute partial
 * wake lock, broadcasts flashon, saves true and starts the torch. From Lollipop the torch is a
 * FlashCamera session run by a task kept in ObmeFen.widgetTorch. Older devices add a 1x1 overlay
 * SurfaceView and light the torch through the old Camera API, using the static turnOnTorch and
 * turnOffTorch on ObmeFen.sharedCamera.
 */
package com.obmefen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.os.AsyncTask;
import android.os.Build;
import android.os.PowerManager;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.Toast;

public class WidgetReceiver extends BroadcastReceiver
{
	/**
	 * Holds the Context of the latest onReceive call.
	 */
	Context			context;
	private	FlashCamera	camera;


	@Override
	public void onReceive(Context c, Intent intent)
	{
		context = c;
		SharedPreferences pref = c.getSharedPreferences("obmefen", Context.MODE_PRIVATE);
		// Defaults to false, so the first click turns the torch on.
		boolean flashState = pref.getBoolean("widgetflashstateon", false);

		if (intent.getAction().equals("com.obmefen.widget.clicked"))
	    {
			if (flashState == true)
			{
	    		try {
	    			// Failures are ignored so that the toggle still goes ahead.
	    			if ((ObmeFen.sharedWakeLock != null) && (ObmeFen.sharedWakeLock.isHeld()))
	    				ObmeFen.sharedWakeLock.release();
	    		} catch (Exception e) {}

	    		Intent myintent = new Intent("com.obmefen.widget.flashoff");
	    		c.sendBroadcast(myintent);

	    		SharedPreferences.Editor prefEditor = pref.edit();
	    		prefEditor.putBoolean("widgetflashstateon", false);
	    		prefEditor.commit();
				
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
	    		{
					if (ObmeFen.widgetTorch != null)
		    		{
		    			// The task is stopped and the static reference cleared, so the next click
		    			// creates a fresh camera.
		    			ObmeFen.widgetTorch.stop();
		    			ObmeFen.widgetTorch = null;
		    		}
	    		}
				else
				{
					(new StopTorchTask(c)).execute();
		    		try {
		    			if (ObmeFen.sharedSurfaceView != null)
		    			{
		    				WindowManager wm = (WindowManager)c.getSystemService(Context.WINDOW_SERVICE);
		    				wm.removeView(ObmeFen.sharedSurfaceView);
		    				ObmeFen.sharedSurfaceView = null;
		    			}
		    		} catch (Exception e) { e.printStackTrace(); }
				}
			}
			else
			{
				try {
					PowerManager mgr = (PowerManager)c.getSystemService(Context.POWER_SERVICE);
					ObmeFen.sharedWakeLock = mgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Disco Light");
					// Timeout of 300000 ms, which is five minutes, so the lock expires even if no
					// off click arrives.
					ObmeFen.sharedWakeLock.acquire(300000);
				} catch (Exception e) {}

	    		Intent myintent = new Intent("com.obmefen.widget.flashon");
	    		c.sendBroadcast(myintent);
				
	    		SharedPreferences.Editor prefEditor = pref.edit();
	    		prefEditor.putBoolean("widgetflashstateon", true);
	    		prefEditor.commit();
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
	    		{
					camera = new FlashCamera();
					camera.startBackgroundThread();
					camera.openCamera(c);
	    			
	    			// Kept in a static field so a later click, handled by any receiver instance,
	    			// can stop it.
	    			ObmeFen.widgetTorch = new CameraSessionTask(camera);
					new Thread(ObmeFen.widgetTorch).start();
	    		}
				else
				{
					ObmeFen.sharedSurfaceView = new SurfaceView(c);

		    		try {
		    			WindowManager wm = (WindowManager)c.getSystemService(Context.WINDOW_SERVICE);
		                // A 1x1, non-focusable system overlay in the top-left corner serves as the
		                // camera's preview display.
		                WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams(
		                		1,
		                		1,
		                		WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY,
		                		WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
		                		PixelFormat.OPAQUE);
		                    windowParams.gravity = Gravity.LEFT | Gravity.TOP;
		                    wm.addView(ObmeFen.sharedSurfaceView, windowParams);
		    		} catch (Exception e) { e.printStackTrace(); }

		    		// The old Camera preview needs a push-buffers surface.
		    		ObmeFen.sharedSurfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		    		ObmeFen.sharedSurfaceView.setZOrderOnTop(true);
		            ObmeFen.active = false;
					ObmeFen.sharedSurfaceView.getHolder().setFixedSize(320, 240);

		    		// Starting the torch is left to the surface callback and a delayed task, both
		    		// of which get this receiver.
		    		ObmeFen.sharedSurfaceView.getHolder().addCallback(new SurfaceStartCallback(this));
	    			new Thread(new DelayedStartTask(this)).start();
				}
			}
	    }
	}
	
	
	/**
	 * static synchronized so that start and stop tasks on other threads, from any receiver
	 * instance, never touch the shared camera at the same time.
	 */
	public static synchronized boolean turnOnTorch(Context c, SurfaceView surface)
	{
        // Opens the shared camera only if none is held. Returns false only when opening failed on
        // Froyo or later. Otherwise each setup step runs in its own try, failures are ignored and
        // the result is true.
        boolean result;
        if (ObmeFen.sharedCamera == null)
        {
        	try {
    			ObmeFen.sharedCamera = Camera.open();
    		} catch (Exception e) {
    			ObmeFen.sharedCamera = null;
    		}
        }

        if ((ObmeFen.sharedCamera == null) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO))
        {
        	result = false;
        }
        else
        {        
	    	try {
	    		Camera.Parameters params = ObmeFen.sharedCamera.getParameters();
	    		params.setFlashMode(Parameters.FLASH_MODE_TORCH);
	    		ObmeFen.sharedCamera.setParameters(params);
	    	} catch (Exception e) {}
	
			try {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
				{
					// Portrait orientation is set only on Froyo and later.
					ObmeFen.sharedCamera.setDisplayOrientation(90);
			    }
	    		ObmeFen.sharedCamera.setPreviewDisplay(surface.getHolder());
			} catch (Exception e) {}
	
    		try {
    			ObmeFen.sharedCamera.startPreview();
    		} catch (Exception e) {}
	    
    		result = true;
        }

		return result;
	}

	
	public static synchronized void turnOffTorch(Context c)
    {
        // On Froyo and later this branch runs even with no camera. Each step has its own try, so a
        // failure skips only that step.
        if ((ObmeFen.sharedCamera != null) || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO))
        {
	    	try {
	    		Camera.Parameters params = ObmeFen.sharedCamera.getParameters();
	    		params.setFlashMode(Parameters.FLASH_MODE_OFF);
	    		ObmeFen.sharedCamera.setParameters(params);
	    	} catch (Exception e) {}

        	try {
        		ObmeFen.sharedCamera.stopPreview();
        	} catch (Exception e) {}
		    
        	try {
        		ObmeFen.sharedCamera.release();
        		// Cleared only after a successful release, so the next turnOnTorch opens the
        		// camera again.
        		ObmeFen.sharedCamera = null;
        	} catch (Exception e) {}
	    }
    }
	
    
	/**
	 * Runs turnOnTorch off the UI thread and shows a toast on the UI thread if it returned false.
	 */
	class StartTorchTask extends AsyncTask<Void, Void, Void>
    {
		private	boolean		success;
		private	Context		context;
		private	SurfaceView	preview;
		
		public StartTorchTask(Context c, SurfaceView p)
        {
			context = c;
			preview = p;
        }
		
	    @Override
	    protected Void doInBackground(Void... params)
	    {
	        success = turnOnTorch(context, preview);
	        return null;
	    }
	
	    @Override
	    protected void onPostExecute(Void result)
	    {
	        if (!success)
	        	Toast.makeText(context, "Unable to start flash LED, camera open error", Toast.LENGTH_SHORT).show();
	    }
    }
	
	
    /**
     * Runs turnOffTorch off the UI thread. No result is reported.
     */
    private class StopTorchTask extends AsyncTask<Void, Void, Void>
    {
		private	Context		context;
		
		public StopTorchTask(Context c)
        {
			context = c;
        }

		@Override
		protected Void doInBackground(Void... params)
		{
        	turnOffTorch(context);
			return null;
		}
    }
}
