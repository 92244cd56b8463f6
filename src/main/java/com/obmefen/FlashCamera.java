/*
 * Drives the first camera through the camera2 API to keep a capture session open on a small
 * 320x240 ImageReader. The reader uses YUV_420_888 when the device supports it, otherwise JPEG. A
 * one-permit semaphore keeps opening and closing apart. Callers must start the background thread
 * before creating a session or posting on/off requests, since both use its handler.
 * createCaptureSession and stopCapture are synchronized against each other, and ready and running
 * are read through isReady and isRunning.
 */
package com.obmefen;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.ImageReader;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import java.util.ArrayList;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class FlashCamera
{
	/**
	 * One permit. When openCamera succeeds it still holds the permit on return, so closeCamera
	 * waits until something releases it.
	 */
	Semaphore 		cameraLock = new Semaphore(1);
	CameraDevice	cameraDevice;
	/**
	 * ready and running are only cleared in this class and are never set here.
	 */
	boolean			ready;
	boolean			running;
	private int		imageFormat;
	private ImageReader imageReader;
	protected HandlerThread backgroundThread;
	protected Handler backgroundHandler;
	
	protected CameraCaptureSession captureSession = null;
	protected CaptureRequest.Builder requestBuilder = null;
	private CameraDevice.StateCallback stateCallback = new CameraStateCallback(this);


	public void openCamera(Context c)
	{
		ready = false;
		CameraManager cm = (CameraManager) c.getSystemService(Context.CAMERA_SERVICE);
		boolean locked = false;
		try {
			// Waits at most 2.5 seconds. A timeout throws before locked is set, so the catch below
			// does not release a permit it never took.
			if (!cameraLock.tryAcquire(2500, TimeUnit.MILLISECONDS))
				throw new RuntimeException("Time out waiting to lock camera opening.");
			locked = true;
			// Takes the first listed camera id. An empty list throws, and the catch below handles
			// it.
			String cam = cm.getCameraIdList()[0];
			CameraCharacteristics characteristics = cm.getCameraCharacteristics(cam);
			StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
			// If neither format is supported, imageFormat keeps its previous value, which is 0 on
			// a new instance.
			if (map.isOutputSupportedFor(ImageFormat.YUV_420_888))
			{
				imageFormat = ImageFormat.YUV_420_888;
			}
			else
			if (map.isOutputSupportedFor(ImageFormat.JPEG))
			{
				imageFormat = ImageFormat.JPEG;
			}
			// With a null handler, camera2 delivers the state callbacks on the calling thread's
			// looper.
			cm.openCamera(cam, stateCallback, null);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// No callback will come to give the permit back.
			if (locked)
				cameraLock.release();
		}
	}


	public void closeCamera()
	{
		try {
			ready = false;
			// Blocks without a timeout, so closing waits for any open still holding the permit.
			cameraLock.acquire();
			stopCapture();
			if (cameraDevice != null)
			{
				cameraDevice.close();
				cameraDevice = null;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			cameraLock.release();
		}
	}


	public synchronized void createCaptureSession()
	{
		// Cleared so that isRunning reports false while a new session is being built.
		running = false;
		try {
			try
			{
				// The recording template is tried first. If creating it throws, the preview
				// template is used instead.
				requestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_RECORD);
			}
			catch (Exception e)
			{
				requestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
			}
			
		    ArrayList<Surface> surfaces = new ArrayList<>();
		    // maxImages is 1, so a new frame can only be acquired after the previous image is
		    // closed.
		    imageReader = ImageReader.newInstance(320, 240, imageFormat, 1);
		    imageReader.setOnImageAvailableListener(new ImageReleaseListener(this), backgroundHandler);
		    Surface previewSurface = imageReader.getSurface();
		    surfaces.add(previewSurface);
		    requestBuilder.addTarget(previewSurface);		 

     	    // Needs cameraDevice to be set and the background handler to exist. Session callbacks
     	    // run on that handler's thread.
     	    cameraDevice.createCaptureSession(surfaces, new CaptureSessionCallback(this), backgroundHandler);
			
		} catch (CameraAccessException e) {
			e.printStackTrace();
		}
	}


	public synchronized void stopCapture()
	{
		try {
			// Either may be missing when the session was never configured.
			if (captureSession != null)
				captureSession.abortCaptures();
		} catch (CameraAccessException e) {
			e.printStackTrace();
		}
		// The reader is closed but the field keeps its reference until the next
		// createCaptureSession replaces it.
		if (imageReader != null)
			imageReader.close();
	}

	
    /**
     * Must run before createCaptureSession, turnOn and turnOff, because all of them use
     * backgroundHandler.
     */
    public void startBackgroundThread()
    {
        backgroundThread = new HandlerThread("CameraBackground");
        backgroundThread.start();
        backgroundHandler = new FlashHandler2(this, backgroundThread.getLooper());
    }


    public void stopBackgroundThread()
    {
    	// quitSafely lets messages that are already due finish, and join then waits for the thread
    	// to end. If the join is interrupted, both fields keep their values.
    	backgroundThread.quitSafely();
    	try {
    		backgroundThread.join();
    		backgroundThread = null;
    		backgroundHandler = null;
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
    }

    public void turnOn()
    {
    	// Posts what 0 (turnOff posts 1) to the background handler. Nothing happens before
    	// startBackgroundThread or after stopBackgroundThread.
    	if (backgroundHandler != null)
    		backgroundHandler.sendEmptyMessage(0);
    }


    public void turnOff()
    {
    	if (backgroundHandler != null)
    		backgroundHandler.sendEmptyMessage(1);
    }


    public boolean isReady()
    {
    	return ready;
    }
    

    public boolean isRunning()
    {
    	return running;
    }
}
