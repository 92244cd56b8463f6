/*
 * Robolectric tests of the ObmeFen activity's screen: start page and rating dialog, mode
 * switching, settings drawer, colour and brightness options, full screen and EULA, call and
 * background handling, ad banners, battery text and camera preview. Most tests get a started
 * activity from AppHost.start or launch and drive it through clicks, checkbox changes and
 * broadcasts. They step AppHost.idle by milliseconds to reach timed events, for example the rating
 * dialog that is still absent at 2900 ms and shown at 3000 ms. The static AdView.filled and
 * InMobiBanner.filled flags decide whether each ad network loads. resetAds sets both back to true
 * after every test, so a test that makes ads fail does not affect the next one.
 */
package com.obmefen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.BatteryManager;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.google.android.gms.ads.AdView;
import com.inmobi.ads.InMobiBanner;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenTest {

    /**
     * Both fill flags are static and outlive the test, so they are restored here.
     */
    @After
    public void resetAds() {
        AdView.filled = true;
        InMobiBanner.filled = true;
    }

    /**
     * Creates, starts and resumes the activity, then idles so that work posted during startup has
     * run.
     */
    static ActivityController<ObmeFen> launch() {
        ActivityController<ObmeFen> c = Robolectric.buildActivity(ObmeFen.class).setup();
        AppHost.idle(0);
        return c;
    }

    /**
     * With a scale of 100 the level reads directly as a percent. For example, 57 is shown as
     * "57%".
     */
    static Intent battery(int level) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100);
    }

    /**
     * Picks the flash mode and then starts it. runFlash leaves the activity on page 2 with
     * flashRunning true.
     */
    static void runFlash(ObmeFen app) {
        app.flashButton.performClick();
        app.startButton.performClick();
        AppHost.idle(0);
    }

    /**
     * Resource id that the image's drawable was created from, so icons can be compared with
     * R.drawable ids.
     */
    static int icon(ImageView v) {
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    /**
     * True when the view is its parent's last child. Children are drawn in order, so the last
     * child is drawn on top.
     */
    static boolean inFront(View v) {
        ViewGroup p = (ViewGroup) v.getParent();
        return p.getChildAt(p.getChildCount() - 1) == v;
    }

    /** Start shows the mode pages, start button, battery, banner; the 5th start asks for a rating. */
    @Test
    public void startScreenAndRateDialog() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = ctx.getSharedPreferences("obmefen", 0);
        // A stored count of 4 before launch is what makes the rating dialog appear on this start.
        prefs.edit().putInt("nbrOfStarts", 4).commit();
        // Sticky, so the receiver registered during launch gets level 57 at once.
        ctx.sendStickyBroadcast(battery(57));
        ActivityController<ObmeFen> c = launch();
        ObmeFen app = c.get();
        assertEquals(0, app.viewFlow.getSelectedItemPosition());
        // On each page shown in these tests the mode is the page position plus one. For example,
        // page 0 is mode 1 and page 5 is mode 6.
        assertEquals(1, app.mode);
        assertEquals(R.drawable.microphone_big, icon((ImageView) app.viewFlow.findViewById(R.id.imgView)));
        assertEquals("start", app.startButton.getTag());
        assertEquals("57%", app.batteryText.getText().toString());
        assertTrue(app.adView.isShown());
        // The dialog is not up at 2900 ms and is up at 3000 ms.
        AppHost.idle(2900);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        AppHost.idle(100);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHost.idle(0);
        assertFalse(d.isShowing());
        // After the dialog is declined the in-memory count is 6, and pause writes it to
        // preferences.
        assertEquals(6, app.nbrOfStarts);
        c.pause();
        assertEquals(6, prefs.getInt("nbrOfStarts", 0));
    }

    /** The start page chosen in the settings is kept and opens the next start. */
    @Test
    public void startPageKept() {
        ActivityController<ObmeFen> c = launch();
        // Selecting entry 3 in the start-page setting should survive the destroy. The next launch
        // then opens page 3, which is mode 4.
        c.get().startupSpinner.setSelection(3);
        c.pause().stop().destroy();
        ObmeFen app = launch().get();
        assertEquals(3, app.startupSpinner.getSelectedItemPosition());
        assertEquals(3, app.viewFlow.getSelectedItemPosition());
        assertEquals(4, app.mode);
    }

    /** Mode buttons and swipes pick the mode, a running mode switches over, start/stop and marquee. */
    @Test
    public void modeSwitching() {
        ObmeFen app = AppHost.start();
        long t = SystemClock.uptimeMillis();
        // Swipes from x 220 to x 20 at y 100, which is right to left, moving from page 0 to page
        // 1.
        for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, 220}, {MotionEvent.ACTION_MOVE, 120}, {MotionEvent.ACTION_UP, 20}}) {
            app.viewFlow.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], e[1], 100, 0));
        }
        assertEquals(1, app.viewFlow.getSelectedItemPosition());
        assertEquals(2, app.mode);
        app.policeButton.performClick();
        assertEquals(6, app.mode);
        assertEquals(5, app.viewFlow.getSelectedItemPosition());
        assertEquals(R.drawable.police_big, icon((ImageView) app.viewFlow.findViewById(R.id.imgView)));
        runFlash(app);
        assertEquals(2, app.viewFlow.getSelectedItemPosition());
        assertTrue(app.flashRunning);
        assertEquals("stop", app.startButton.getTag());
        assertEquals(View.VISIBLE, app.fullScreenButton.getVisibility());
        // Choosing disco while flash runs switches the running mode over: disco starts and flash
        // stops.
        app.discoButton.performClick();
        assertEquals(0, app.viewFlow.getSelectedItemPosition());
        assertTrue(app.discoRunning);
        assertFalse(app.flashRunning);
        app.startButton.performClick();
        assertFalse(app.discoRunning);
        assertEquals("start", app.startButton.getTag());
        assertEquals(View.INVISIBLE, app.fullScreenButton.getVisibility());
        // With the marquee on, page 0 is hidden while the mode runs and shown again on stop.
        app.marqueeBox.setChecked(true);
        runFlash(app);
        assertEquals(View.INVISIBLE, app.viewFlow.getChildAt(0).getVisibility());
        app.startButton.performClick();
        assertEquals(View.VISIBLE, app.viewFlow.getChildAt(0).getVisibility());
        assertFalse(app.flashRunning);
    }

    /** The handle toggles the drawer, sections follow the mode or show-all, the party preset applies and closes. */
    @Test
    public void settingsDrawerAndPartyPreset() {
        ObmeFen app = AppHost.start();
        app.handleButton.performClick();
        assertTrue(app.settingsDrawer.isOpened());
        assertEquals(R.drawable.arrow_up, icon(app.handleButton));
        app.handleButton.performClick();
        assertFalse(app.settingsDrawer.isOpened());
        assertEquals(R.drawable.arrow_down, icon(app.handleButton));
        app.strobeButton.performClick();
        assertEquals(View.VISIBLE, app.strobeSettings.getVisibility());
        assertEquals(View.GONE, app.discoSettings.getVisibility());
        // Show-all reveals every section, including the disco settings that the strobe mode alone
        // keeps gone.
        app.showAllBox.setChecked(true);
        assertEquals(View.VISIBLE, app.discoSettings.getVisibility());
        AppHost.idle(200);
        // These values differ from the preset's own, so the assertions below prove that the party
        // button changed them.
        app.averageSeek.setProgress(0);
        app.marqueeEditText.setText("x");
        app.equalizerSpinner.setSelection(0);
        app.handleButton.performClick();
        app.findViewById(R.id.partyButton).performClick();
        assertEquals(7, app.averageSeek.getProgress());
        assertEquals("PARTY!", app.marqueeEditText.getText().toString());
        assertEquals(2, app.equalizerSpinner.getSelectedItemPosition());
        // The drawer is still open 100 ms after the preset is applied and is closed after another
        // 100 ms.
        AppHost.idle(100);
        assertTrue(app.settingsDrawer.isOpened());
        AppHost.idle(100);
        assertFalse(app.settingsDrawer.isOpened());
    }

    /** Use-screen brightness, colour picker (shown while flash runs), colour spectrum and compatibility boxes. */
    @Test
    public void colourAndScreenSettings() {
        ObmeFen app = AppHost.start();
        app.useScreenBox.setChecked(false);
        // With use-screen off the window brightness is 0.4. Turning it on while a mode runs raises
        // it to 1.
        assertEquals(0.4f, app.getWindow().getAttributes().screenBrightness, 0.001f);
        runFlash(app);
        app.useScreenBox.setChecked(true);
        assertEquals(1f, app.getWindow().getAttributes().screenBrightness, 0.001f);
        app.colorView.performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((SeekBar) ((ViewGroup) shadowOf(d).getView()).getChildAt(1)).setProgress(0);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle(0);
        assertEquals(Color.CYAN, app.color);
        assertEquals(Color.CYAN, AppHost.screenColor(app));
        // The colour spectrum sets colorValue to 0 and disables the single-colour picker.
        app.colorSpectrumBox.setChecked(true);
        assertEquals(0, app.colorValue);
        assertFalse(app.colorView.isEnabled());
        app.compatibilityBox.setChecked(true);
        assertTrue(app.compatibilityMode);
        // Stops the flash started earlier in this test.
        app.startButton.performClick();
    }

    /** Full screen hides the controls, a tap on the light shows them; the settings button shows the EULA. */
    @Test
    public void fullScreenAndEula() throws Exception {
        ObmeFen app = AppHost.start();
        app.fullScreenButton.performClick();
        assertTrue(app.fullScreenOn);
        assertEquals(View.INVISIBLE, app.startButton.getVisibility());
        // Tapping the light view leaves full screen and brings the controls back.
        app.renderView.performClick();
        assertFalse(app.fullScreenOn);
        assertEquals(View.VISIBLE, app.startButton.getVisibility());
        app.settingsButton.performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        assertEquals("Licence agreement", shadowOf(d).getTitle().toString());
        String eula = new String(app.getAssets().open("EULA").readAllBytes(), "UTF-8");
        // The dialog text must match the EULA asset read as UTF-8, with outer whitespace ignored
        // on both sides.
        assertEquals(eula.trim(), shadowOf(d).getMessage().toString().trim());
    }

    /** A ringing call stops the running mode. */
    @Test
    public void incomingCallStopsMode() {
        ObmeFen app = AppHost.start();
        runFlash(app);
        // Setting the call state on the TelephonyManager shadow reaches the activity's phone-state
        // handling. Idling lets it stop the running flash.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_RINGING);
        AppHost.idle(0);
        assertFalse(app.flashRunning);
    }

    /** Run in background keeps the mode with a notification; otherwise pause stops it and frees the camera, resume reopens it. */
    @Test
    public void backgroundAndCameraRelease() {
        AppHost.addCamera();
        ActivityController<ObmeFen> c = launch();
        ObmeFen app = c.get();
        assertNotNull(app.lollipopController);
        // Waits on the camera controller created at launch before the test goes on.
        AppHost.idleCamera(app.lollipopController);
        app.runInBackgroundBox.setChecked(true);
        runFlash(app);
        c.pause();
        AppHost.idle(0);
        assertTrue(app.flashRunning);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = shadowOf(nm).getAllNotifications();
        // Exactly one notification is expected while the mode keeps running in the background, and
        // resume removes it.
        assertEquals(1, all.size());
        assertEquals("Disco Light is running in the background.", String.valueOf(all.get(0).extras.getCharSequence(Notification.EXTRA_TEXT)));
        c.resume();
        AppHost.idle(0);
        assertEquals(0, shadowOf(nm).size());
        app.runInBackgroundBox.setChecked(false);
        c.pause();
        // With background running off, pause stops the mode, resets the start button and drops the
        // camera controller. Resume creates a new controller.
        assertFalse(app.flashRunning);
        assertEquals("start", app.startButton.getTag());
        assertNull(app.lollipopController);
        c.resume();
        AppHost.idle(0);
        assertNotNull(app.lollipopController);
        AppHost.idleCamera(app.lollipopController);
    }

    /** AdMob loads at start and reloads after 30.3 s; the interstitial shows 800 ms after loading. */
    @Test
    public void adMobAndInterstitial() {
        ObmeFen app = AppHost.start();
        assertTrue(app.adMobLoaded);
        // The interstitial dialog is not shown at 700 ms and is shown at 800 ms.
        AppHost.idle(700);
        assertNull(ShadowDialog.getLatestDialog());
        AppHost.idle(100);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        AdView.filled = false;
        // Ads now fail. Loaded is still true at 29.8 s and false at 30.4 s, so the reload that
        // fails falls in between.
        AppHost.idle(29000);
        assertTrue(app.adMobLoaded);
        AppHost.idle(600);
        assertFalse(app.adMobLoaded);
    }

    /** Both networks failing retry AdMob after 5 s; an AdMob failure loads InMobi, which comes to front. */
    @Test
    public void bannerFallback() {
        AdView.filled = false;
        InMobiBanner.filled = false;
        ObmeFen app = AppHost.start();
        // Both networks have failed by 200 ms.
        AppHost.idle(200);
        assertFalse(app.adMobLoaded);
        AdView.filled = true;
        // After AdMob is allowed to fill, it is still unloaded at 4.9 s and loaded at 5.3 s, which
        // brackets the retry. InMobi then stays behind it.
        AppHost.idle(4700);
        assertFalse(app.adMobLoaded);
        AppHost.idle(400);
        assertTrue(app.adMobLoaded);
        assertFalse(inFront(app.inMobiBanner));
        AdView.filled = false;
        InMobiBanner.filled = true;
        // The next AdMob reload fails while InMobi fills, so the InMobi banner ends up on top.
        AppHost.idle(30500);
        assertFalse(app.adMobLoaded);
        assertTrue(inFront(app.inMobiBanner));
    }

    /** Battery level text is white when high and red when low. */
    @Test
    public void batteryLevelColour() {
        ObmeFen app = AppHost.start();
        app.sendBroadcast(battery(80));
        AppHost.idle(0);
        assertEquals("80%", app.batteryText.getText().toString());
        assertEquals(Color.WHITE, app.batteryText.getCurrentTextColor());
        app.sendBroadcast(battery(10));
        AppHost.idle(0);
        assertEquals("10%", app.batteryText.getText().toString());
        // A low level of 10 turns the text to rgb(255, 112, 112). A level of 80 keeps it white.
        assertEquals(Color.rgb(255, 112, 112), app.batteryText.getCurrentTextColor());
    }

    /** The camera button brings the preview forward and back; stopping a mode hides it. */
    @Test
    public void cameraPreviewToggle() {
        ObmeFen app = AppHost.start();
        app.cameraButton.performClick();
        assertTrue(app.previewShown);
        assertEquals(R.drawable.camera_disable, icon(app.cameraButton));
        // While the preview is shown, its layout is the top child. Hiding it puts the background
        // view on top again.
        assertTrue(inFront(app.previewLayout));
        app.cameraButton.performClick();
        assertFalse(app.previewShown);
        assertEquals(R.drawable.camera, icon(app.cameraButton));
        assertTrue(inFront(app.backgroundView));
        runFlash(app);
        app.cameraButton.performClick();
        // Stopping the running mode hides a shown preview and resets the camera icon.
        app.startButton.performClick();
        assertFalse(app.previewShown);
        assertEquals(R.drawable.camera, icon(app.cameraButton));
    }
}
