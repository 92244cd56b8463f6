package com.obmefen;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.util.Size;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

/** Shared steps of the tests: the started app, the clock, the screen's colour, a camera with a flash. */
final class AppHost {

    static ObmeFen start() {
        ObmeFen app = Robolectric.buildActivity(ObmeFen.class).setup().get();
        // This runs the messages posted during setup, such as the start-page selection.
        idle(0);
        return app;
    }

    /** Runs the main looper's messages due within ms, moving the clock on. */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The colour in the middle of the light surface (needs native graphics). */
    static int screenColor(ObmeFen app) {
        Bitmap bitmap = Bitmap.createBitmap(app.renderView.getWidth(), app.renderView.getHeight(), Bitmap.Config.ARGB_8888);
        app.renderView.draw(new Canvas(bitmap));
        // Gradients vary across the surface, so the centre pixel is the one compared.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** Registers camera "0", with a flash, in Robolectric's CameraManager. */
    static void addCamera() {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
                StreamConfigurationMapBuilder.newBuilder().addOutputSize(ImageFormat.YUV_420_888, new Size(320, 240)).build());
        // The flash flag is what lets the app find a camera with a torch.
        shadowOf(characteristics).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        CameraManager manager = (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
        shadowOf(manager).addCamera("0", characteristics);
    }

    /** Lets the camera's callbacks and torch commands run on the main and camera threads. */
    static void idleCamera(FlashCamera camera) {
        // Three rounds let the work go from main to camera thread and back.
        for (int i = 0; i < 3; i++) {
            idle(0);
            if (camera.backgroundThread != null) {
                // backgroundThread is null before the camera starts and after it stops.
                shadowOf(camera.backgroundThread.getLooper()).idle();
            }
        }
    }

    /** Waits up to 5 s for work on real threads, running the main looper (and the camera's, if given). */
    static void until(FlashCamera camera, BooleanSupplier done) throws InterruptedException {
        // 250 rounds of 20 ms give the 5 s limit.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            if (camera != null) idleCamera(camera); else idle(0);
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }
}
