/*
 * Robolectric tests that start the activity, pick a mode, press start and step the main looper's
 * clock in small steps. They read the middle pixel of the light surface to time each on and off
 * edge. mic feeds a square wave of amplitude amp, the sensor shadow feeds accelerometer events,
 * and a fake Random records the bounds it is asked for. The rule tests pin exact numbers: the
 * moving average of disco levels, the strobe's on and off times, and the order and length of the
 * police phases.
 */
package com.obmefen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Message;
import android.os.SystemClock;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ModesTest {
    /**
     * Opaque white and black as ARGB ints, the values that screen returns.
     */
    private static final int WHITE = 0xFFFFFFFF, BLACK = 0xFF000000;
    private ObmeFen app;
    /**
     * Base time for at: each check is scheduled as an offset from t0.
     */
    private long t0;
    /**
     * Volatile because the recorder's own thread reads it through the audio source while the test
     * thread changes it.
     */
    private volatile int amp;

    @Before
    public void setUp() {
        // Gives every data source a 1000 ms length and no preparation delay, so the siren player
        // can be prepared and played.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void tearDown() {
        // Stopping ends the real recorder thread, and clearing the source keeps one test's
        // microphone out of the next.
        if (app != null) app.stopAllModes();
        ShadowAudioRecord.clearSource();
    }

    private void mic(boolean silent) {
        ShadowAudioRecord.setSourceProvider(rec -> new ShadowAudioRecord.AudioRecordSource() {
            public int readInShortArray(short[] a, int off, int n, boolean blocking) {
                if (silent) return 0;
                // Samples alternate between +amp and -amp, so each has magnitude amp; in silent
                // mode 0 samples are read.
                for (int i = off; i < off + n; i++) a[i] = (short) (i % 2 == 0 ? amp : -amp);
                return n;
            }
        });
    }

    private void start(int mode) {
        app = AppHost.start();
        // Modes 1 to 6 click the matching button; 0 keeps the startup page, which is disco.
        if (mode > 0) new android.view.View[] {app.discoButton, app.strobeButton, app.flashButton, app.sosButton, app.raveButton, app.policeButton}[mode - 1].performClick();
        // Five seconds let the delayed work from start-up run before the start click.
        AppHost.idle(5000);
        app.startButton.performClick();
        AppHost.idle(0);
    }

    private int screen() {
        return AppHost.screenColor(app);
    }

    private long edge() {
        int c = screen();
        for (int i = 0; i < 3000; i++) {
            long u = SystemClock.uptimeMillis();
            // Steps 1 ms at a time and returns the uptime of the first frame in the new colour; it
            // gives up after 3000 steps.
            AppHost.idle(1);
            if (screen() != c) return u + 1;
        }
        throw new AssertionError("light never changed");
    }

    private long[] gaps(int n) {
        long[] d = new long[n];
        long e = edge();
        // The old e is read before the assignment: edges at 100, 170 and 510 give gaps of 70 and
        // 340.
        for (int i = 0; i < n; i++) d[i] = -e + (e = edge());
        return d;
    }

    private int at(long t) {
        // t0 + t must not lie behind the current clock.
        AppHost.idle(t0 + t - SystemClock.uptimeMillis());
        return screen();
    }

    private char phase() {
        Bitmap b = Bitmap.createBitmap(app.renderView.getWidth(), app.renderView.getHeight(), Bitmap.Config.ARGB_8888);
        app.renderView.draw(new Canvas(b));
        int c = b.getPixel(b.getWidth() * 3 / 4, b.getHeight() / 2);
        int r = Color.red(c), g = Color.green(c), bl = Color.blue(c);
        // W is near white, B and R are blue or red ahead of the other by over 100, K has a channel
        // sum under 60, and anything else is '?'.
        return r > 200 && g > 200 && bl > 200 ? 'W' : bl > r + 100 ? 'B' : r > bl + 100 ? 'R' : r + g + bl < 60 ? 'K' : '?';
    }

    private List<android.view.View> overlays() {
        return ((ShadowWindowManagerImpl) Shadow.extract(app.windowManager)).getViews();
    }

    private void level(int v, int mean) {
        // Message 2 with the level in arg1 stands in for the recorder, and the mean is checked
        // after it is handled.
        app.handler.sendMessage(Message.obtain(app.handler, 2, v, 0));
        AppHost.idle(0);
        assertEquals(mean, app.averageLevel);
    }

    /** Disco (default mode): the recorder's mean level reaches FlashHandler; loud sound after quiet lights the screen. */
    @Test
    public void discoLightsOnLoudSoundAfterQuiet() throws Exception {
        amp = 100;
        mic(false);
        start(0);
        assertEquals(1, app.mode);
        assertTrue(app.discoRunning);
        // With amp 100, the mean level settles at 100 while the screen stays dark.
        AppHost.until(null, () -> app.averageLevel == 100);
        assertEquals(BLACK, screen());
        amp = 20000;
        AppHost.until(null, () -> screen() != BLACK);
        assertEquals(WHITE, screen());
    }

    /** Disco, bass only: levels come from the spectrum's lowest bin, so a low tone counts and a high one does not. */
    @Test
    public void discoBassOnlyHearsLowTones() throws Exception {
        amp = 1;
        ShadowAudioRecord.setSourceProvider(rec -> new ShadowAudioRecord.AudioRecordSource() {
            public int readInShortArray(short[] a, int off, int n, boolean blocking) {
                // amp 1 gives a sine with a period of 256 samples, a low tone; any other value
                // alternates full-scale samples, the highest frequency.
                for (int i = off; i < off + n; i++) a[i] = (short) (amp == 1 ? 20000 * Math.sin(Math.PI * i / 128) : i % 2 == 0 ? 20000 : -20000);
                return n;
            }
        });
        app = AppHost.start();
        app.bassOnlyBox.setChecked(true);
        app.startButton.performClick();
        AppHost.until(null, () -> app.averageLevel > 1000);
        amp = 2;
        AppHost.until(null, () -> app.averageLevel == 0);
    }

    /** Strobe: the warning dialog holds the start; accepting stores the choice and runs strobe, on 70 ms a flash. */
    @Test
    public void strobeRunsAfterWarningAccepted() {
        // No acceptance is stored, so the click shows the warning instead of starting the strobe.
        start(2);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        assertEquals("start", app.startButton.getTag());
        assertFalse(app.strobeRunning);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.idle(0);
        assertTrue(app.getSharedPreferences("obmefen", 0).getBoolean("strobeaccept", false));
        assertTrue(app.strobeRunning);
        assertEquals("stop", app.startButton.getTag());
        long u = SystemClock.uptimeMillis();
        assertEquals(WHITE, screen());
        assertTrue(edge() - u <= 70);
        assertEquals(BLACK, screen());
    }

    /** Flashlight: the LED torch and the screen go on; the LED box switches the running light. */
    @Test
    public void flashlightLightsLedAndScreen() {
        // The camera is registered before start, so openCamera finds one and creates
        // lollipopController.
        AppHost.addCamera();
        app = AppHost.start();
        AppHost.idleCamera(app.lollipopController);
        app.flashButton.performClick();
        app.startButton.performClick();
        AppHost.idleCamera(app.lollipopController);
        assertTrue(app.lollipopController.isRunning());
        assertEquals(WHITE, screen());
        app.useLedBox.setChecked(false);
        AppHost.idleCamera(app.lollipopController);
        assertFalse(app.lollipopController.isRunning());
        app.useLedBox.setChecked(true);
        AppHost.idleCamera(app.lollipopController);
        assertTrue(app.lollipopController.isRunning());
    }

    /** Morse: "SOS" shows the letter overlay and a dot; the message ends, hides the letter, restarts after 2 s. */
    @Test
    public void morseSignalsSosWithLetters() {
        start(4);
        assertEquals("S", app.letterView.getText().toString());
        assertTrue(app.visible);
        assertTrue(overlays().contains(app.letterView));
        assertEquals(WHITE, screen());
        StringBuilder letters = new StringBuilder("S");
        long e = 0;
        // SOS is three dots, three dashes and three dots: after the first flash, 17 edges are 9
        // offs and 8 ons, so 9 letters are collected.
        for (int i = 0; i < 17; i++) {
            e = edge();
            if (screen() == WHITE) letters.append(app.letterView.getText());
        }
        assertEquals("SSSOOOSSS", letters.toString());
        assertFalse(app.visible);
        assertFalse(overlays().contains(app.letterView));
        // The pause from the last off edge to the restart lies between 2000 and 2049 ms.
        long d = edge() - e;
        assertTrue(d >= 2000 && d < 2050);
        assertEquals("S", app.letterView.getText().toString());
        assertTrue(app.visible);
    }

    /** Shake: a jolt from the accelerometer flashes the light for 100 ms; gravity alone does not. */
    @Test
    public void shakeFlashesOnJolt() {
        SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor acc = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sm).addSensor(acc);
        start(5);
        // Gravity alone gives a force of about 0, below any threshold.
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(acc, new float[] {0, 0, 9.81f}).build());
        AppHost.idle(0);
        assertEquals(BLACK, screen());
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(acc, new float[] {20, 0, 9.81f}).build());
        long u = SystemClock.uptimeMillis();
        assertEquals(WHITE, screen());
        assertEquals(100, edge() - u);
        assertEquals(BLACK, screen());
    }

    /** Police: blue, red, white flash and the siren; the sound box stops it next cycle; stopping releases it. */
    @Test
    public void policeFlashesAndPlaysSiren() {
        start(6);
        assertEquals(6, app.mode);
        assertEquals('B', phase());
        MediaPlayer mp = app.policeMediaPlayer;
        assertTrue(mp.isPlaying());
        // edge finds the first blue-to-dark change, 120 ms into an 840 ms cycle (blue 120, dark
        // 60, blue 120, dark 60, red 120, dark 60, red 120, dark 60, white 60, dark 60), so t0 is
        // the cycle's start.
        t0 = edge() - 120;
        at(390);
        assertEquals('R', phase());
        at(750);
        assertEquals('W', phase());
        app.policeSoundBox.setChecked(false);
        at(810);
        assertTrue(mp.isPlaying());
        at(870);
        // With the sound box off, the player is released once the next cycle begins at 840.
        assertNull(app.policeMediaPlayer);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(mp).getState());
        app.policeSoundBox.setChecked(true);
        at(1050);
        mp = app.policeMediaPlayer;
        assertTrue(mp.isPlaying());
        app.startButton.performClick();
        assertNull(app.policeMediaPlayer);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(mp).getState());
    }

    /** Disco level: averageLevel is the mean of the last nbrOfAvg levels; above averageLevel+sensitivity lights, else off after 60 ms. */
    @Test
    public void discoLevelRule() {
        mic(true);
        app = AppHost.start();
        // Window of 3 levels and sensitivity 2 * 50 = 100.
        app.averageSeek.setProgress(2);
        app.sensitivitySeek.setProgress(2);
        AppHost.idle(5000);
        app.startButton.performClick();
        AppHost.idle(0);
        assertEquals(100, app.sensitivity);
        assertEquals(BLACK, screen());
        // Means are taken over a zero-filled window: (300 + 0 + 0) / 3 = 100, and 300 exceeds the
        // previous 0 + 100, so it lights.
        level(300, 100);
        assertEquals(WHITE, screen());
        level(600, 300);
        level(900, 600);
        // (600 + 900 + 700) / 3 = 733 by integer division; 700 is not above 600 + 100, so the
        // light goes off 60 ms later.
        level(700, 733);
        long u = SystemClock.uptimeMillis();
        assertEquals(60, edge() - u);
        // 834 is above the previous 733 + 100 = 833, so it lights even though the new mean is 811.
        level(834, 811);
        assertEquals(WHITE, screen());
        // 911 is not above 811 + 100; 2000 is above 815 + 100, and the light is expected to stay
        // on 200 ms later.
        level(911, 815);
        level(2000, 1248);
        AppHost.idle(200);
        assertEquals(WHITE, screen());
    }

    /** Strobe timing: on 70 ms, off 30*strobeFreq+40 ms; random pauses alternate short 60..209 and long 100..499. */
    @Test
    public void strobeTimingRule() {
        app = AppHost.start();
        app.getSharedPreferences("obmefen", 0).edit().putBoolean("strobeaccept", true).commit();
        // Progress 10 gives an off time of 30 * 10 + 40 = 340 ms.
        app.strobeSeek.setProgress(10);
        List<Integer> bounds = new ArrayList<>();
        // nextInt always returns its upper bound minus one, so the random pauses take their
        // largest values, and each bound is recorded.
        app.random = new Random() {
            public int nextInt(int n) {
                bounds.add(n);
                return n - 1;
            }
        };
        app.strobeButton.performClick();
        AppHost.idle(5000);
        app.startButton.performClick();
        AppHost.idle(0);
        assertEquals(WHITE, screen());
        assertArrayEquals(new long[] {340, 70, 340}, gaps(3));
        app.randomTimeBox.setChecked(true);
        // The bounds 150 and 400 give pauses of 149 + 60 = 209 and 399 + 100 = 499, alternating
        // between them.
        assertArrayEquals(new long[] {209, 70, 499, 70, 209, 70}, gaps(6));
        assertEquals(List.of(150, 400, 150, 400), bounds);
    }

    /** Police phases: blue, blue, red, red, white (60 ms pause), dark 60 ms between, wrapping to blue. */
    @Test
    public void policePhaseRule() {
        start(6);
        t0 = edge();
        StringBuilder seen = new StringBuilder();
        // Samples fall in the middle of each 60 ms slot: 26 slots cover 1560 ms, almost two 840 ms
        // cycles.
        for (int t = 30; t < 26 * 60; t += 60) {
            at(t);
            seen.append(phase());
        }
        assertEquals("KBBKRRKRRKWKBBKBBKRRKRRKWK", seen.toString());
    }
}
