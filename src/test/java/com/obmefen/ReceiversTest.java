/*
 * Robolectric tests for the broadcast receivers and background workers that drive the torch, call
 * strobe, widget and audio analysis, plus the error dialog fragment. Receiver tests deliver
 * broadcasts through send or call and then inspect the static ObmeFen.widgetTorch and
 * ObmeFen.callStrobe tasks. They reach each task's FlashCamera by reflection and wait on its
 * running state and background thread. Shadow classes stand in for the widget manager and for
 * AudioRecord's native layer, so that widget redraws can be read back and recorder configurations
 * can be made to fail. reset clears the shared static state after every test.
 */
package com.obmefen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.widget.RemoteViews;
import com.google.android.gms.common.ErrorDialogFragment;
import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
    /**
     * Test application and its "obmefen" preferences in private mode. The receivers under test
     * read their switches, such as incoming_noti_enabled and widgetflashstateon, from this store.
     */
    final Application app = RuntimeEnvironment.getApplication();
    final SharedPreferences prefs = app.getSharedPreferences("obmefen", 0);

    /**
     * Stops and nulls the static torch, strobe and wake lock. A task left over from one test would
     * otherwise keep its camera thread alive and make the next test's null checks fail.
     */
    @After
    public void reset() {
        if (ObmeFen.widgetTorch != null) ObmeFen.widgetTorch.stop();
        if (ObmeFen.callStrobe != null) ObmeFen.callStrobe.stop();
        ObmeFen.widgetTorch = null;
        ObmeFen.callStrobe = null;
        ObmeFen.sharedWakeLock = null;
    }

    /**
     * Reads the private field named controller from a torch or strobe task to get its FlashCamera.
     * This throws NoSuchFieldException if the task's class has no such field, so it only suits
     * task classes that declare it.
     */
    static FlashCamera cam(Object task) throws Exception {
        Field f = task.getClass().getDeclaredField("controller");
        f.setAccessible(true);
        return (FlashCamera) f.get(task);
    }

    /**
     * Idling right after the broadcast lets the receiver's work run before the caller asserts on
     * its effects.
     */
    void send(Intent i) {
        app.sendBroadcast(i);
        AppHost.idle(0);
    }

    /**
     * Sends a phone-state broadcast carrying only EXTRA_STATE, such as RINGING or IDLE.
     */
    void call(String state) {
        send(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state));
    }

    /**
     * Waits for the strobe's camera to be running before sending IDLE, so the stop reaches a
     * strobe that has really started. It then checks that the receiver cleared callStrobe and
     * waits for the camera thread to end. With no strobe running, it only sends IDLE and checks
     * for null.
     */
    void hangUp() throws Exception {
        FlashCamera c = ObmeFen.callStrobe == null ? null : cam(ObmeFen.callStrobe);
        if (c != null) AppHost.until(c, c::isRunning);
        call(TelephonyManager.EXTRA_STATE_IDLE);
        assertNull(ObmeFen.callStrobe);
        if (c != null) AppHost.until(null, () -> c.backgroundThread == null && !c.isRunning());
    }

    /**
     * Forwards the ComponentName form of updateAppWidget to the id-array form, using every id of
     * that provider. This makes the views drawn by the provider readable through getViewFor on the
     * shadow.
     */
    @Implements(AppWidgetManager.class)
    public static class WidgetHost extends ShadowAppWidgetManager {
        @Implementation
        protected void updateAppWidget(ComponentName c, RemoteViews v) {
            updateAppWidget(getAppWidgetIds(c), v);
        }
    }

    /** Torch widget: a tap lights the torch and redraws the widget on, a second tap turns all off. */
    @Test
    @Config(shadows = WidgetHost.class)
    public void widgetTapTogglesTorch() throws Exception {
        AppHost.addCamera();
        // Registers one widget instance for the provider, so the provider's redraw has an id to
        // land on.
        int id = shadowOf(AppWidgetManager.getInstance(app)).createWidget(MyWidgetProvider.class, R.layout.widget_layout);
        send(new Intent("com.obmefen.widget.clicked"));
        assertTrue(prefs.getBoolean("widgetflashstateon", false));
        FlashCamera c = cam(ObmeFen.widgetTorch);
        // The content description is only checked after the camera is running, so the redraw is
        // asserted once the torch is really on.
        AppHost.until(c, c::isRunning);
        assertEquals(app.getString(R.string.torch_on), shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id).getContentDescription());
        send(new Intent("com.obmefen.widget.clicked"));
        assertFalse(prefs.getBoolean("widgetflashstateon", true));
        assertNull(ObmeFen.widgetTorch);
        // Waits for the camera thread to end before checking isRunning, because the stop is
        // carried out on that thread.
        AppHost.until(null, () -> c.backgroundThread == null);
        assertFalse(c.isRunning());
        assertEquals(app.getString(R.string.torch_off), shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id).getContentDescription());
    }

    /** Flash on incoming call: ringing strobes the LED, idle stops it. */
    @Test
    public void ringingStrobesUntilIdle() throws Exception {
        AppHost.addCamera();
        prefs.edit().putBoolean("incoming_noti_enabled", true).commit();
        call(TelephonyManager.EXTRA_STATE_RINGING);
        assertNotNull(ObmeFen.callStrobe);
        hangUp();
    }

    /** Silent-mode rule: silent or vibrate flash only with the setting; disabled never. */
    @Test
    public void silentModeRule() throws Exception {
        AppHost.addCamera();
        AudioManager am = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        prefs.edit().putBoolean("incoming_noti_enabled", true).commit();
        // Each row holds the ringer mode, the in-silent setting (0 or 1) and whether a strobe is
        // expected. For example, {VIBRATE, 0, 0} means vibrate mode with the setting off must give
        // no strobe.
        int[][] cases = {{AudioManager.RINGER_MODE_SILENT, 0, 0}, {AudioManager.RINGER_MODE_VIBRATE, 0, 0}, {AudioManager.RINGER_MODE_SILENT, 1, 1}, {AudioManager.RINGER_MODE_VIBRATE, 1, 1}};
        for (int[] k : cases) {
            am.setRingerMode(k[0]);
            prefs.edit().putBoolean("incoming_noti_in_silent", k[1] == 1).commit();
            call(TelephonyManager.EXTRA_STATE_RINGING);
            // The message, such as "0/1", names the failing row of the table.
            assertEquals(k[0] + "/" + k[1], k[2] == 1, ObmeFen.callStrobe != null);
            // Each row ends with a hang-up, so the next row starts with no strobe.
            hangUp();
        }
        // Turning the master switch off must block the strobe even in normal ringer mode.
        prefs.edit().putBoolean("incoming_noti_enabled", false).commit();
        am.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        call(TelephonyManager.EXTRA_STATE_RINGING);
        assertNull(ObmeFen.callStrobe);
    }

    /** ErrorDialogFragment shows the given dialog, reports its cancel, and refuses a null dialog. */
    @Test
    public void errorDialogFragmentShowsGivenDialog() {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Dialog d = new Dialog(a);
        boolean[] cancelled = {false};
        ErrorDialogFragment.newInstance(d, x -> cancelled[0] = true).showDialog(a.getSupportFragmentManager(), "tag");
        // Executes the fragment transaction now, so the dialog is showing before the assertions.
        a.getSupportFragmentManager().executePendingTransactions();
        assertSame(d, ShadowDialog.getLatestDialog());
        assertTrue(d.isShowing());
        d.cancel();
        // Idling lets the cancel callback run before the flag is checked.
        AppHost.idle(0);
        assertTrue(cancelled[0]);
        NullPointerException e = assertThrows(NullPointerException.class, () -> ErrorDialogFragment.newInstance(null, null));
        assertEquals("Cannot display null dialog", e.getMessage());
    }

    @Implements(AudioRecord.class)
    public static class RefusingAudioRecord {
        static int setups, releases;
        int sampleRate;

        @Implementation
        protected int native_setup(Object t, Object attr, int[] rate, int mask, int idx, int fmt, int size, int[] s, Parcel p, long n, int h, int f) {
            setups++;
            sampleRate = rate[0];
            // Returning -1 gives a failed setup for 32000. Any other rate returns 0.
            return rate[0] == 32000 ? -1 : 0;
        }

        @Implementation
        protected void native_release() {
            releases++;
        }

        @Implementation
        protected static int native_get_min_buff_size(int rate, int channels, int fmt) {
            // Minimum buffer size is half the rate. For example, 44100 gives 22050.
            return 2 * rate / 4;
        }

        @Implementation
        protected int native_start(int e, int s) {
            // The setup for 44100 succeeds, but its start then fails. This exercises the failure
            // path after setup, where the recorder must still be released.
            if (sampleRate == 44100) throw new IllegalStateException("start refused");
            return 0;
        }

        @Implementation
        protected int native_read_in_short_array(short[] a, int off, int n, boolean b) {
            // Even indexes get 20000 and odd indexes get -20000, so every block has a peak
            // magnitude of 20000.
            for (int i = 0; i < n; i++) a[off + i] = (short) (i % 2 == 0 ? 20000 : -20000);
            return n;
        }
    }

    /**
     * Collects the threads that have a SpectrumAnalyzer2 frame on their stack at the time of the
     * call.
     */
    static Set<Thread> analyzerThreads() {
        Set<Thread> found = new HashSet<>();
        Thread.getAllStackTraces().forEach((t, stack) -> {
            for (StackTraceElement e : stack) if (e.getClassName().equals(SpectrumAnalyzer2.class.getName())) found.add(t);
        });
        return found;
    }

    /** AudioRecorderThread: refused and failing configurations move the search on, releasing their recorder and analyzer. */
    @Test
    @Config(shadows = RefusingAudioRecord.class)
    public void recorderSkipsRefusedConfiguration() throws Exception {
        // Records the analyzer threads that already exist, so that only threads started by this
        // test are counted later.
        Set<Thread> before = analyzerThreads();
        RefusingAudioRecord.setups = RefusingAudioRecord.releases = 0;
        int[] got = {0};
        // Handles only messages with what 2, keeping their arg1.
        Handler h = new Handler(Looper.getMainLooper(), m -> { if (m.what == 2) got[0] = m.arg1; return true; });
        AudioRecorderThread r = new AudioRecorderThread(h, false);
        r.setRecording(true);
        Thread t = new Thread(r);
        t.start();
        AppHost.until(null, () -> got[0] > 0);
        r.stop();
        t.join(5000);
        assertFalse(t.isAlive());
        // The reported value equals the 20000 amplitude written by the shadow's reads.
        assertEquals(20000, got[0]);
        // Five setups and five releases mean that every configuration tried, whether refused,
        // failing or used, released its recorder.
        assertEquals(5, RefusingAudioRecord.setups);
        assertEquals(5, RefusingAudioRecord.releases);
        // Waits until no analyzer threads remain beyond those already present, showing that the
        // analyzers of abandoned configurations ended.
        AppHost.until(null, () -> before.containsAll(analyzerThreads()));
    }

    /** SpectrumAnalyzer2: a block submitted before the worker waits is analysed; stop ends a waiting worker. */
    @Test
    public void analyzerTakesEarlyBlockAndStops() throws Exception {
        int[] got = {0};
        // Counts only messages with what 2 and arg2 1.
        Handler h = new Handler(Looper.getMainLooper(), m -> { if (m.what == 2 && m.arg2 == 1) got[0] = m.arg1; return true; });
        SpectrumAnalyzer2 a = new SpectrumAnalyzer2(h, 256, 44100);
        short[] s = new short[1024];
        // Fills 1024 samples with a sine wave of period 256 samples, which is four full cycles at
        // amplitude 20000.
        for (int j = 0; j < 1024; j++) s[j] = (short) (20000 * Math.sin(2 * Math.PI * j / 256));
        // The block is submitted before the worker thread starts. This checks that a block
        // arriving before the worker waits is not lost.
        a.submitSamples(s, 0, 1024);
        Thread t = new Thread(a);
        // Daemon, so a worker that never ends cannot keep the test JVM alive.
        t.setDaemon(true);
        t.start();
        AppHost.until(null, () -> got[0] > 0);
        a.stop();
        t.join(2000);
        assertFalse(t.isAlive());
    }

    /** FlashCamera: a failed open gives its lock back; a close before the session is configured still closes the camera. */
    @Test
    public void cameraFailedOpenAndEarlyClose() throws Exception {
        // No camera has been added yet, so this open fails. Afterwards the lock must have its
        // single permit back.
        FlashCamera none = new FlashCamera();
        none.openCamera(app);
        assertEquals(1, none.cameraLock.availablePermits());
        AppHost.addCamera();
        FlashCamera c = new FlashCamera();
        c.startBackgroundThread();
        CountDownLatch hold = new CountDownLatch(1);
        // Blocks the camera's background handler on the latch, so the open and session callbacks
        // queue behind it. The close then happens before the session is configured.
        c.backgroundHandler.post(() -> { try { hold.await(); } catch (InterruptedException e) {} });
        c.openCamera(app);
        AppHost.idle(0);
        assertNotNull(c.cameraDevice);
        c.closeCamera();
        // Releasing the latch lets the queued callbacks run after the close. cameraDevice must
        // still end up null.
        hold.countDown();
        assertNull(c.cameraDevice);
        c.stopBackgroundThread();
    }

    /** A stop that comes before the torch or strobe thread runs still ends it. */
    @Test
    public void stopBeforeRunEndsTorchAndStrobe() throws Exception {
        // Each task gets its own FlashCamera with a started background thread.
        FlashCamera c1 = new FlashCamera(), c2 = new FlashCamera();
        c1.startBackgroundThread();
        c2.startBackgroundThread();
        CameraSessionTask torch = new CameraSessionTask(c1);
        StrobeRunnable strobe = new StrobeRunnable(c2);
        // Both stops happen before their threads start. The check is that run still ends in this
        // case, rather than waiting forever.
        torch.stop();
        strobe.stop();
        Thread a = new Thread(torch), b = new Thread(strobe);
        a.setDaemon(true);
        b.setDaemon(true);
        a.start();
        b.start();
        // Both threads are daemons, so if this wait fails, a hung task does not block JVM exit.
        AppHost.until(null, () -> !a.isAlive() && !b.isAlive());
    }
}
