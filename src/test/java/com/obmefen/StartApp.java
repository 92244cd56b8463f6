/*
 * Runs ObmeFen under Robolectric as a plain program: main hands this class to JUnitCore, whose
 * runner calls start, which sets up the activity, prints four pieces of screen state and draws the
 * window into a PNG; native graphics mode makes that drawing give real pixels.
 */
package com.obmefen;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: Robolectric, the host here, creates ObmeFen as Android does, then this prints what
 * the main screen holds and writes a picture of it to target/obmefen.png. Not a test:
 * mvn -B test-compile exec:exec@start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // Exit status is 0 only when start passed, otherwise 1.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // The battery state Android keeps as a sticky broadcast.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
        // The battery broadcast is sticky and sent before the build, so a receiver for it
        // registered during setup gets it at once.
        ObmeFen app = Robolectric.buildActivity(ObmeFen.class).setup().get();
        // Tasks posted during setup wait in Robolectric's main looper until it is idled; this runs
        // them before any state is read.
        shadowOf(Looper.getMainLooper()).idle();

        // The position is zero-based, so position 0 prints Mode page: 1.
        System.out.println("Mode page: " + (app.viewFlow.getSelectedItemPosition() + 1) + " (mode " + app.mode + ")");
        System.out.println("Start button: " + app.startButton.getTag());
        System.out.println("Battery: " + app.batteryText.getText());
        System.out.println("Settings drawer open: " + app.settingsDrawer.isOpened());

        View root = app.getWindow().getDecorView();
        // The sizes come from the layout done in setup; a zero width or height would make
        // createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File file = new File("target/obmefen.png");
        // The target folder must already exist; try-with-resources closes the stream even if
        // compress fails.
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + file.getAbsolutePath());
    }
}
