/*
 * Runs the light app's main screen. onCreate binds the layout's views and gives each control its
 * own listener object, and each listener receives this activity. It also registers the battery
 * receiver and the call-state listener, loads the ads and selects the saved start page. The int
 * mode picks one of six light patterns. Each startX method sets its running flag and then starts a
 * recorder thread, registers the accelerometer, or sends a first numbered message to the shared
 * FlashHandler. applyLightEffect and resetLightEffect are the on and off steps: they paint
 * renderView and switch the LED through FlashThread. stopAllModes clears every flag, removes the
 * pattern messages and releases the recorder, sensor and siren, and stopCamera releases whichever
 * camera openCamera opened.
 */
package com.obmefen;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.PowerManager;
import android.os.SystemClock;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.inmobi.ads.InMobiBanner;

import org.taptwo.android.widget.ViewFlow;

import java.util.Random;

/**
 * The main screen: six light modes on a paged view, a settings drawer, ads and a battery
 * read-out. It creates and joins the listeners, runnables, receivers and adapter of the app;
 * FlashHandler drives the running mode.
 */
public class ObmeFen extends Activity implements SensorEventListener, TextWatcher
{
	// Shared with the widget and the incoming call receivers.
	static boolean						active;
	static Camera						sharedCamera;
	static SurfaceView					sharedSurfaceView;
	static PowerManager.WakeLock		sharedWakeLock;
	static StrobeRunnable				callStrobe;
	static CameraSessionTask			widgetTorch;

	ImageButton		startButton, cameraButton, handleButton;
	Button			fullScreenButton, settingsButton, discoButton, strobeButton, flashButton, sosButton, raveButton, policeButton;
	ViewFlow		viewFlow;
	ImageView		leftArrow, rightArrow, batteryIcon, flowIndicator;
	TextView		batteryText, letterView;
	Renderer		renderView;
	View			backgroundView, colorView, discoSettings, strobeSettings, morseSettings, shakeSettings, policeSettings;
	FrameLayout		previewLayout;
	CameraPreview	cameraPreview;
	MySlidingDrawer	settingsDrawer;
	ScrollView		settingsScroll;
	SeekBar			averageSeek, sensitivitySeek, strobeSeek, shakeSeek;
	EditText		marqueeEditText, morseEditText;
	Spinner			startupSpinner, equalizerSpinner;
	CheckBox		useScreenBox, showAllBox, marqueeBox, colorSpectrumBox, compatibilityBox, bassOnlyBox, randomTimeBox,
					runInBackgroundBox, useLedBox, randomColorBox, policeSoundBox, callNotiBox, callNotiSilentBox;
	WindowManager	windowManager;
	AdView			adView;
	InterstitialAd	interstitialAd;
	InMobiBanner	inMobiBanner;

	// 1 disco, 2 strobe, 3 flash, 4 morse/SOS, 5 shake, 6 police
	int				mode;
	/**
	 * startSelectedMode tests all six flags to tell whether anything is running, and stopAllModes
	 * clears all of them together.
	 */
	boolean			discoRunning, strobeRunning, flashRunning, sosRunning, shakeRunning, policeRunning;
	/**
	 * onCreate copies useScreen, useLed and policeSoundEnabled from their checkboxes once, so
	 * later code reads these fields and not the boxes.
	 */
	boolean			useScreen, useLed, bassOnly, randomTime, marquee, compatibilityMode, policeSoundEnabled;
	boolean			previewShown, fullScreenOn, resumed, visible, adMobLoaded;
	// colorValue 0 means no fixed colour: the colour spectrum is used.
	int				color = Color.WHITE, presetColor = Color.WHITE, colorValue = Color.WHITE;
	/**
	 * startDisco sets nbrOfAvg, the length of levels, from the average slider as progress + 1, so
	 * it is at least 1; it also resets averageLevel to 0 on each start.
	 */
	int				averageLevel, sensitivity, nbrOfAvg = 1;
	int[]			levels = new int[1];
	/**
	 * Copied from the strobe slider's progress at each strobe start; ModesTest expects an off time
	 * of 30 * strobeFreq + 40 ms.
	 */
	int				strobeFreq;
	Random			random = new Random();
	String			morseText;
	/**
	 * startMorse encodes morseTimings once from the text, so editing the morse field changes
	 * nothing until the next start.
	 */
	long[]			morseTimings;
	int				morseIndex, morsePosition;
	boolean			morsePending;
	MediaPlayer		policeMediaPlayer;
	int				screenWidth, screenHeight;
	Animation		slideAnimation;
	Animation.AnimationListener animationListener;
	/**
	 * Loaded from preferences plus one in onCreate and written back in every onPause.
	 */
	int				nbrOfStarts;
	AudioRecorderThread discoLoop;
	/**
	 * Non-null only after openCamera got past the camera-list check on Lollipop and later;
	 * stopCamera nulls it, and FlashThread does nothing while it is null.
	 */
	FlashCamera		lollipopController;
	FlashThread		flashThread;
	FlashHandler	handler;
	private LevelDisplay levelDisplay;


	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		handler = new FlashHandler(this);
		windowManager = getWindowManager();
		// The width is used later as the radius argument of the radial disco gradient in
		// applyLightEffect.
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		screenHeight = getResources().getDisplayMetrics().heightPixels;
		flashThread = new FlashThread(this);

		startButton = (ImageButton) findViewById(R.id.startButton);
		cameraButton = (ImageButton) findViewById(R.id.cameraButton);
		handleButton = (ImageButton) findViewById(R.id.handleButton);
		fullScreenButton = (Button) findViewById(R.id.fullScreenButton);
		settingsButton = (Button) findViewById(R.id.settingsButton);
		discoButton = (Button) findViewById(R.id.discoButton);
		strobeButton = (Button) findViewById(R.id.strobeButton);
		flashButton = (Button) findViewById(R.id.flashButton);
		sosButton = (Button) findViewById(R.id.sosButton);
		raveButton = (Button) findViewById(R.id.raveButton);
		policeButton = (Button) findViewById(R.id.policeButton);
		viewFlow = (ViewFlow) findViewById(R.id.viewFlow);
		leftArrow = (ImageView) findViewById(R.id.leftArrow);
		rightArrow = (ImageView) findViewById(R.id.rightArrow);
		batteryIcon = (ImageView) findViewById(R.id.batteryIcon);
		flowIndicator = (ImageView) findViewById(R.id.flowIndicator);
		batteryText = (TextView) findViewById(R.id.batteryText);
		renderView = (Renderer) findViewById(R.id.renderView);
		backgroundView = findViewById(R.id.backgroundView);
		colorView = findViewById(R.id.colorView);
		discoSettings = findViewById(R.id.discoSettings);
		strobeSettings = findViewById(R.id.strobeSettings);
		morseSettings = findViewById(R.id.morseSettings);
		shakeSettings = findViewById(R.id.shakeSettings);
		policeSettings = findViewById(R.id.policeSettings);
		previewLayout = (FrameLayout) findViewById(R.id.previewLayout);
		settingsDrawer = (MySlidingDrawer) findViewById(R.id.settingsDrawer);
		settingsScroll = (ScrollView) findViewById(R.id.settingsScroll);
		averageSeek = (SeekBar) findViewById(R.id.averageSeek);
		sensitivitySeek = (SeekBar) findViewById(R.id.sensitivitySeek);
		strobeSeek = (SeekBar) findViewById(R.id.strobeSeek);
		shakeSeek = (SeekBar) findViewById(R.id.shakeSeek);
		marqueeEditText = (EditText) findViewById(R.id.marqueeEditText);
		morseEditText = (EditText) findViewById(R.id.morseEditText);
		startupSpinner = (Spinner) findViewById(R.id.startupSpinner);
		equalizerSpinner = (Spinner) findViewById(R.id.equalizerSpinner);
		useScreenBox = (CheckBox) findViewById(R.id.useScreenBox);
		showAllBox = (CheckBox) findViewById(R.id.showAllBox);
		marqueeBox = (CheckBox) findViewById(R.id.marqueeBox);
		colorSpectrumBox = (CheckBox) findViewById(R.id.colorSpectrumBox);
		compatibilityBox = (CheckBox) findViewById(R.id.compatibilityBox);
		bassOnlyBox = (CheckBox) findViewById(R.id.bassOnlyBox);
		randomTimeBox = (CheckBox) findViewById(R.id.randomTimeBox);
		runInBackgroundBox = (CheckBox) findViewById(R.id.runInBackgroundBox);
		useLedBox = (CheckBox) findViewById(R.id.useLedBox);
		randomColorBox = (CheckBox) findViewById(R.id.randomColorBox);
		policeSoundBox = (CheckBox) findViewById(R.id.policeSoundBox);
		callNotiBox = (CheckBox) findViewById(R.id.callNotiBox);
		callNotiSilentBox = (CheckBox) findViewById(R.id.callNotiSilentBox);
		adView = (AdView) findViewById(R.id.adView);

		renderView.init();
		cameraPreview = new CameraPreview(this);
		// The preview surface must be attached so that its surfaceCreated callback can point an
		// already-open camera at the display.
		previewLayout.addView(cameraPreview);
		// letterView is not part of the layout; AddOverlayViewRunnable puts it in a window of its
		// own and hideLetter removes it through windowManager.
		letterView = new TextView(this);
		letterView.setTextSize(120);
		letterView.setTextColor(Color.WHITE);
		letterView.setShadowLayer(6, 0, 0, Color.BLACK);

		// The call notification boxes show the saved settings.
		SharedPreferences prefs = getSharedPreferences("obmefen", Context.MODE_PRIVATE);
		// Both settings default to false when they were never saved, and only their listeners
		// change them afterwards.
		callNotiBox.setChecked(prefs.getBoolean("incoming_noti_enabled", false));
		callNotiSilentBox.setChecked(prefs.getBoolean("incoming_noti_in_silent", false));
		// The silent-mode option can only be changed while call notifications are on.
		callNotiSilentBox.setEnabled(callNotiBox.isChecked());
		useScreen = useScreenBox.isChecked();
		useLed = useLedBox.isChecked();
		policeSoundEnabled = policeSoundBox.isChecked();

		viewFlow.setAdapter(new ImageGridAdapter(this));
		viewFlow.setOnViewSwitchListener(new ViewFlowPageListener(this));
		startButton.setOnClickListener(new StartStopClickListener(this));
		discoButton.setOnClickListener(new ModeOneClickListener(this));
		strobeButton.setOnClickListener(new ModeTwoClickListener(this));
		flashButton.setOnClickListener(new ModeThreeClickListener(this));
		sosButton.setOnClickListener(new ModeFourClickListener(this));
		raveButton.setOnClickListener(new ModeFiveClickListener(this));
		policeButton.setOnClickListener(new ModeSixClickListener(this));
		cameraButton.setOnClickListener(new CameraToggleListener(this));
		fullScreenButton.setOnClickListener(new ControlsVisibilityToggle(this));
		settingsButton.setOnClickListener(new SettingsClickListener(this));
		handleButton.setOnClickListener(new PrimaryButtonListener(this));
		settingsDrawer.setOnDrawerOpenListener(new DrawerOpenedListener(this));
		settingsDrawer.setOnDrawerCloseListener(new DrawerClosedListener(this));
		renderView.setOnTouchListener(new ScreenTouchListener(this));
		renderView.setOnClickListener(new ToggleClickListener(this));
		colorView.setOnClickListener(new ColorPickerClickListener(this));
		useScreenBox.setOnCheckedChangeListener(new LightToggleListener(this));
		showAllBox.setOnCheckedChangeListener(new ExtraControlsToggleListener(this));
		marqueeBox.setOnCheckedChangeListener(new MarqueeCheckListener(this));
		colorSpectrumBox.setOnCheckedChangeListener(new ColorCheckListener(this));
		compatibilityBox.setOnCheckedChangeListener(new StoredFlagListener(this));
		bassOnlyBox.setOnCheckedChangeListener(new LightPowerListener(this));
		randomTimeBox.setOnCheckedChangeListener(new ModeCheckListener(this));
		useLedBox.setOnCheckedChangeListener(new AuxToggleListener(this));
		policeSoundBox.setOnCheckedChangeListener(new SoundCheckListener(this));
		callNotiBox.setOnCheckedChangeListener(new IncomingNotiListener(this));
		callNotiSilentBox.setOnCheckedChangeListener(new SilentNotiListener(this));
		findViewById(R.id.partyButton).setOnClickListener(new PartyPresetListener(this));
		// The activity is its own text watcher; only afterTextChanged does any work.
		marqueeEditText.addTextChangedListener(this);

		// The fade of message 1000 ends with the arrows, battery and page indicator hidden.
		animationListener = new Animation.AnimationListener()
		{
			public void onAnimationStart(Animation animation) {}

			public void onAnimationRepeat(Animation animation) {}

			public void onAnimationEnd(Animation animation)
			{
				leftArrow.setVisibility(View.INVISIBLE);
				rightArrow.setVisibility(View.INVISIBLE);
				batteryIcon.setVisibility(View.INVISIBLE);
				batteryText.setVisibility(View.INVISIBLE);
				flowIndicator.setVisibility(View.INVISIBLE);
			}
		};

		((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(new CallStateListener(this), PhoneStateListener.LISTEN_CALL_STATE);
		levelDisplay = new LevelDisplay(this);
		// The receiver is paired with unregisterReceiver in onDestroy; a sticky battery broadcast
		// usually delivers the current level right away.
		registerReceiver(levelDisplay, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

		adView.setAdListener(new AdLoadListener(this));
		inMobiBanner = new InMobiBanner(this, 0L);
		inMobiBanner.setListener(new BannerAdCallback(this));
		((ViewGroup) adView.getParent()).addView(inMobiBanner, 0);
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdListener(new InterstitialAdListener(this));
		interstitialAd.loadAd(new AdRequest());
		loadAdMob();

		// Every fifth start asks for a rating; "later" counts as one more start.
		nbrOfStarts = prefs.getInt("nbrOfStarts", 0) + 1;
		// Example: a stored count of 4 gives nbrOfStarts 5, and 5 % 5 == 0 posts ObmeFenRunnable 3
		// s later; counts of 6 to 9 post nothing.
		if (nbrOfStarts % 5 == 0)
		{
			handler.postDelayed(new ObmeFenRunnable(this), 3000);
		}

		// Selecting the start page sets the mode through ViewFlowPageListener.
		startupSpinner.setSelection(prefs.getInt("startupPage", 0));
		// The page falls back to 0 when no startup page was saved, because getInt returns the
		// default.
		viewFlow.setSelection(startupSpinner.getSelectedItemPosition());
	}


	@Override
	protected void onResume()
	{
		super.onResume();
		// Cancels id 1, the same id that showNotification posts under, so coming back to the
		// screen clears the background notice.
		resumed = true;
		((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(1);
		// A mode left running in the background keeps its camera.
		if ("start".equals(startButton.getTag()))
		{
			// The runnable is posted rather than run, so it executes on the looper after onResume
			// and its super call have returned.
			handler.post(new UpdateUiRunnable(this));
		}
		// Shows the controls again and restarts their 4 s fade each time the screen comes back.
		updateButtonsVisibility();
	}


	@Override
	protected void onPause()
	{
		super.onPause();
		resumed = false;
		// commit writes synchronously before onPause returns, so the start count and the startup
		// page are saved even if the process is killed afterwards.
		getSharedPreferences("obmefen", Context.MODE_PRIVATE).edit().putInt("nbrOfStarts", nbrOfStarts).putInt("startupPage", startupSpinner.getSelectedItemPosition()).commit();
		// A start-button tag other than "start" means a mode is running (ModesTest sees "stop").
		if (!"start".equals(startButton.getTag()))
		{
			if (runInBackgroundBox.isChecked())
			{
				// Sends message 3 while disco runs and 4 otherwise, then returns early, so
				// stopCamera is skipped and the LED camera stays open in the background.
				handler.sendEmptyMessage(discoRunning ? 3 : 4);
				return;
			}
			// The stop branch of the start button stops the modes and resets the controls.
			startButton.performClick();
		}
		// Reached when nothing ran, or after the stop click has ended the mode.
		stopCamera();
	}


	@Override
	protected void onDestroy()
	{
		// Modes stop before the camera, so resetLightEffect can still switch the LED off through
		// an open camera.
		stopAllModes();
		stopCamera();
		unregisterReceiver(levelDisplay);
		adView.destroy();
		// Passing null removes every pending message and runnable, including the
		// ConditionalStopRunnable that stopAllModes has just posted.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}


	void startDisco()
	{
		discoRunning = true;
		// Example: average slider at 2 gives a window of 3 levels, and sensitivity slider at 2
		// gives 2 * 50 = 100, which discoLevelRule asserts.
		nbrOfAvg = averageSeek.getProgress() + 1;
		sensitivity = sensitivitySeek.getProgress() * 50;
		// Each start gets a fresh all-zero window, so the first levels are averaged with zeros.
		levels = new int[nbrOfAvg];
		averageLevel = 0;
		discoLoop = new AudioRecorderThread(handler, bassOnly);
		discoLoop.setRecording(true);
		// The recorder runs on a plain thread of its own; stopAllModes reaches it only through
		// discoLoop.
		new Thread(discoLoop).start();
	}


	void startStrobe()
	{
		// Until the warning has been accepted once, the strobe does not start; the dialog appears
		// instead and returns early.
		if (!getSharedPreferences("obmefen", Context.MODE_PRIVATE).getBoolean("strobeaccept", false))
		{
			// StrobeAcceptListener replays the start click, so the button goes back to start.
			startButton.setImageResource(R.drawable.turn_on);
			startButton.setTag("start");
			new AlertDialog.Builder(this)
				.setTitle(R.string.strobe_title)
				.setMessage(R.string.strobe_warning)
				.setPositiveButton(R.string.accept, new StrobeAcceptListener(this))
				.setNegativeButton(R.string.cancel, new DismissDialogListener())
				.show();
			return;
		}
		strobeRunning = true;
		strobeFreq = strobeSeek.getProgress();
		// Message 10 is the first strobe step; its code is among those that stopAllModes removes.
		handler.sendEmptyMessage(10);
	}


	void startFlash()
	{
		flashRunning = true;
		handler.sendEmptyMessage(0);
	}


	void startMorse()
	{
		sosRunning = true;
		morseText = morseEditText.getText().toString();
		morseTimings = MorseCode.encode(morseText);
		// Index 1 and position 0 point at the first timing and the first letter of morseText.
		morseIndex = 1;
		morsePosition = 0;
		morsePending = true;
		handler.sendEmptyMessage(20);
	}


	void startShakeIt()
	{
		shakeRunning = true;
		SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		// The activity is the listener, and stopAllModes unregisters it whether or not shake mode
		// ran.
		sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
	}


	void startPolice()
	{
		policeRunning = true;
		// arg1 0 is passed as the police phase to start from.
		handler.sendMessage(Message.obtain(handler, 40, 0, 0));
	}


	/**
	 * Called when the page changed: a running mode is restarted as the new mode.
	 */
	void startSelectedMode()
	{
		// A page change while idle only updates the settings panel; nothing starts.
		if (discoRunning || strobeRunning || flashRunning || sosRunning || shakeRunning || policeRunning)
		{
			// Stopping first removes the old mode's messages, sensor and siren, so they do not mix
			// with the new mode's.
			stopAllModes();
			switch (mode)
			{
				case 1: startDisco(); break;
				case 2: startStrobe(); break;
				case 3: startFlash(); break;
				case 4: startMorse(); break;
				case 5: startShakeIt(); break;
				case 6: startPolice(); break;
			}
		}
		showSettings();
	}


	void stopAllModes()
	{
		discoRunning = false;
		strobeRunning = false;
		flashRunning = false;
		sosRunning = false;
		shakeRunning = false;
		policeRunning = false;
		if (discoLoop != null)
		{
			discoLoop.stop();
			discoLoop = null;
		}
		// These are the pattern message codes; 1000 (control fade), 1001 (marquee text), 3 and 4
		// are not listed, so they survive a stop.
		for (int what : new int[] {0, 1, 2, 10, 11, 20, 30, 40, 41})
		{
			handler.removeMessages(what);
		}
		((SensorManager) getSystemService(Context.SENSOR_SERVICE)).unregisterListener(this);
		if (policeMediaPlayer != null)
		{
			// A failing stop or release is only logged, and the player is dropped either way.
			try
			{
				policeMediaPlayer.stop();
				policeMediaPlayer.release();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			policeMediaPlayer = null;
		}
		hideLetter();
		resetLightEffect();
		// The 500 ms delay lets a stop finish before ConditionalStopRunnable runs.
		handler.postDelayed(new ConditionalStopRunnable(this), 500);
	}


	/**
	 * Light on: the screen in the chosen colour (police mode paints its own), and the LED.
	 */
	void applyLightEffect()
	{
		if (useScreen && !policeRunning)
		{
			// The spectrum hue advances one degree every 10 ms: uptime 12345 ms gives 1234 % 360 =
			// 154 degrees, a full cycle every 3.6 s.
			int c = colorValue != 0 ? color : Color.HSVToColor(new float[] {SystemClock.uptimeMillis() / 10 % 360, 1, 1});
			if (randomColorBox.isChecked())
			{
				// nextInt(0x1000000) yields 24 random RGB bits, and the OR adds full alpha, so the
				// colour is always opaque; it overrides both the fixed and the spectrum colour.
				c = 0xFF000000 | random.nextInt(0x1000000);
			}
			// The screen effect applies to disco: 0 solid, 1 radial, 2 linear gradient.
			int effect = discoRunning ? equalizerSpinner.getSelectedItemPosition() : 0;
			if (effect == 1)
			{
				renderView.setRadialGradient(screenWidth, new int[] {c, Color.BLACK});
			}
			else if (effect == 2)
			{
				renderView.setLinearGradient(new int[] {Color.BLACK, c});
			}
			else
			{
				renderView.setFillColor(c);
			}
		}
		// The LED follows useLed alone, so it also lights in police mode and when the screen is
		// off.
		if (useLed)
		{
			flashThread.setActive(true);
		}
	}


	void resetLightEffect()
	{
		// The off step paints black and switches the LED off whatever useScreen and useLed say.
		renderView.setFillColor(Color.BLACK);
		flashThread.setActive(false);
	}


	void showLetter(int position)
	{
		// position must lie inside morseText, otherwise charAt throws.
		letterView.setText(String.valueOf(morseText.charAt(position)).toUpperCase());
		// visible stops the overlay from being added twice while a letter is already shown.
		if (!visible)
		{
			handler.post(new AddOverlayViewRunnable(this));
		}
	}


	void hideLetter()
	{
		if (visible)
		{
			// visible is cleared before removal, and a failed removal is ignored, so a later
			// showLetter adds the view again.
			visible = false;
			try
			{
				windowManager.removeView(letterView);
			}
			catch (Exception e)
			{
			}
		}
	}


	void showNotification(String text)
	{
		NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		// From Android O a notification needs a channel; creating one with an existing id again
		// does not duplicate it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		{
			manager.createNotificationChannel(new NotificationChannel("obmefen", getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
			builder = new Notification.Builder(this, "obmefen");
		}
		else
		{
			builder = new Notification.Builder(this);
		}
		builder.setSmallIcon(R.drawable.flashlight_big)
			.setContentTitle(getString(R.string.app_name))
			.setContentText(text)
			.setContentIntent(PendingIntent.getActivity(this, 0, new Intent(this, ObmeFen.class), PendingIntent.FLAG_UPDATE_CURRENT));
		// Id 1 makes each new notice replace the previous one, and tapping it reopens this
		// activity.
		manager.notify(1, builder.build());
	}


	void showRateDialog()
	{
		new AlertDialog.Builder(this)
			.setTitle(R.string.rate_title)
			.setMessage(R.string.rate_message)
			.setPositiveButton(R.string.rate_now, new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int id)
				{
					try
					{
						// If no app can handle the store link, the exception is swallowed and the
						// dialog just closes.
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
					}
					catch (Exception e)
					{
					}
				}
			})
			.setNegativeButton(R.string.later, new DismissCounterListener(this))
			.show();
	}


	void loadAdMob()
	{
		adView.loadAd(new AdRequest());
	}


	void loadInMobiBanner()
	{
		inMobiBanner.load();
	}


	void setScreenBrightness(float brightness)
	{
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// Values from 0 to 1 set a fixed brightness; a negative value returns to the system
		// brightness.
		params.screenBrightness = brightness;
		getWindow().setAttributes(params);
	}


	/**
	 * Shows the settings of the current mode, or all of them, from the top.
	 */
	void showSettings()
	{
		if (!showAllBox.isChecked())
		{
			// Unless show-all is checked, only the current mode's panel stays visible; flash (mode
			// 3) has no panel, so every panel is hidden.
			hideExtraSettings();
		}
		// Posted so the scroll runs after the visibility changes have been laid out.
		handler.post(new ScrollToTopRunnable(this));
	}


	void hideExtraSettings()
	{
		discoSettings.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
		strobeSettings.setVisibility(mode == 2 ? View.VISIBLE : View.GONE);
		morseSettings.setVisibility(mode == 4 ? View.VISIBLE : View.GONE);
		shakeSettings.setVisibility(mode == 5 ? View.VISIBLE : View.GONE);
		policeSettings.setVisibility(mode == 6 ? View.VISIBLE : View.GONE);
	}


	void postHideSettings(int ms)
	{
		handler.postDelayed(new Runnable()
		{
			public void run()
			{
				// The drawer closes ms milliseconds after the call, unless the handler is cleared
				// first.
				settingsDrawer.close();
			}
		}, ms);
	}


	/**
	 * Shows the arrows, battery and page indicator again; message 1000 fades them after 4 s.
	 */
	void updateButtonsVisibility()
	{
		viewFlow.setSelection(viewFlow.getSelectedItemPosition());
		// Removing before resending means repeated calls push the fade to 4 s after the latest
		// call, not the first.
		handler.removeMessages(1000);
		handler.sendEmptyMessageDelayed(1000, 4000);
	}


	void openCamera()
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			try
			{
				// No camera, or a failing query, leaves lollipopController null, so the LED calls
				// do nothing.
				if (((CameraManager) getSystemService(Context.CAMERA_SERVICE)).getCameraIdList().length == 0)
					return;
			}
			catch (Exception e)
			{
				return;
			}
			lollipopController = new FlashCamera();
			// The background thread is started before the camera is opened; stopCamera stops it
			// again after closing.
			lollipopController.startBackgroundThread();
			lollipopController.openCamera(this);
		}
		else
		{
			try
			{
				// Failures are ignored; FlashThread and stopCamera check cameraPreview.camera for
				// null before using it.
				cameraPreview.camera = Camera.open();
				cameraPreview.camera.setPreviewDisplay(cameraPreview.getHolder());
				cameraPreview.camera.startPreview();
			}
			catch (Exception e)
			{
			}
		}
	}


	void stopCamera()
	{
		if (lollipopController != null)
		{
			// The field is nulled at once, so FlashThread and a later openCamera stop seeing the
			// closing controller.
			final FlashCamera controller = lollipopController;
			lollipopController = null;
			// Closing waits for the camera lock, which an open in progress holds until its callback
			// runs on this thread, so it closes on a thread of its own.
			new Thread(new Runnable()
			{
				public void run()
				{
					controller.closeCamera();
					controller.stopBackgroundThread();
				}
			}).start();
		}
		if (cameraPreview.camera != null)
		{
			try
			{
				cameraPreview.camera.stopPreview();
				cameraPreview.camera.release();
			}
			catch (Exception e)
			{
			}
			// Nulled even when stop or release threw, so no later call touches the released
			// camera.
			cameraPreview.camera = null;
		}
	}


	// Shake mode: a jolt above the threshold of the shake slider, in m/s^2, flashes the light.
	public void onSensorChanged(SensorEvent event)
	{
		float x = event.values[0], y = event.values[1], z = event.values[2];
		// Example: (20, 0, 9.81) has a magnitude of about 22.28, which minus gravity gives 12.47;
		// a phone at rest gives about 0.
		double force = Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH;
		// The threshold is slider progress + 1, so it is at least 1 m/s^2; both pushes and drops
		// count because of the abs.
		if (shakeRunning && Math.abs(force) > shakeSeek.getProgress() + 1)
		{
			// Removing the pending message 30 restarts the 100 ms off timer, so steady shaking
			// keeps the light on.
			handler.removeMessages(30);
			applyLightEffect();
			handler.sendEmptyMessageDelayed(30, 100);
		}
	}


	public void onAccuracyChanged(Sensor sensor, int accuracy)
	{
	}


	// A new marquee text while the marquee runs goes to the renderer through message 1001.
	public void afterTextChanged(Editable s)
	{
		// Text is sent only while the marquee flag is set and a mode is running.
		if (marquee && !"start".equals(startButton.getTag()))
		{
			handler.obtainMessage(1001, s.toString()).sendToTarget();
		}
	}


	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}


	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}


	/**
	 * Switches the camera LED: the camera2 torch from Lollipop on, before it the flash mode of the
	 * preview's camera, with an autofocus in compatibility mode.
	 */
	static class FlashThread
	{
		final ObmeFen light;

		FlashThread(ObmeFen l)
		{
			light = l;
		}

		void setActive(boolean on)
		{
			// From Lollipop on only the camera2 controller is used, even when a preview camera is
			// open.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			{
				if (light.lollipopController != null)
				{
					if (on)
						light.lollipopController.turnOn();
					else
						light.lollipopController.turnOff();
				}
			}
			else if (light.cameraPreview.camera != null)
			{
				try
				{
					Camera.Parameters parameters = light.cameraPreview.camera.getParameters();
					parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
					light.cameraPreview.camera.setParameters(parameters);
					// Autofocus runs only when switching on in compatibility mode.
					if (on && light.compatibilityMode)
						light.cameraPreview.camera.autoFocus(new AutoFocusListener(this));
				}
				catch (Exception e)
				{
				}
			}
		}
	}


	/**
	 * The camera preview shown by the camera button below Lollipop.
	 */
	static class CameraPreview extends SurfaceView implements SurfaceHolder.Callback
	{
		final ObmeFen light;
		Camera camera;

		CameraPreview(ObmeFen l)
		{
			super(l);
			light = l;
			// The surface is created later, so an open camera is attached to it in surfaceCreated.
			getHolder().addCallback(this);
		}

		public void surfaceCreated(SurfaceHolder holder)
		{
			try
			{
				// A camera opened before the surface existed is attached and started here.
				if (camera != null)
				{
					camera.setPreviewDisplay(holder);
					camera.startPreview();
				}
			}
			catch (Exception e)
			{
			}
			// Posted to the view's queue, so it runs after surfaceCreated has returned.
			post(new PreviewLayoutRunnable(this));
		}

		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
		{
		}

		public void surfaceDestroyed(SurfaceHolder holder)
		{
		}
	}
}
