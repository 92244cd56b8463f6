/*
 * Runs the timed light effects of ObmeFen as a message loop on the looper of the thread that
 * creates it. Each what code is one step: 0/1 flash on/off, 2 a disco sound level, 10/11 strobe
 * on/off, 20 a Morse step, 30 a reset, 40/41 police phases, and 1000/1001/8000 UI work. Each
 * looping effect posts its next step through light.handler, so it continues only while its running
 * flag stays set. Timed steps subtract the time already spent, so the period stays fixed however
 * long the light call takes.
 */
package com.obmefen;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.AnimationUtils;

class FlashHandler extends Handler
{

	final ObmeFen light;

	FlashHandler(ObmeFen m)
	{
		super();
		light = m;
	}


	/**
	 * Flipped on each random strobe pause so that long and short gaps take turns.
	 */
	private	boolean alternate = false;

	@Override
	public void handleMessage(Message msg)
	{
		int i;
		// Fixed strobe gap. For example, strobeFreq 5 gives 30*5+40 = 190 ms.
		int delay = 30*light.strobeFreq + 40;

		switch (msg.what)
		{
			case 0:	// turn flash on
				if (light.flashRunning)
				{
				   	light.applyLightEffect();
				}
				break;
			case 1:	// turn flash off
		    	if (light.flashRunning)
				{
			    	light.resetLightEffect();
				}
				// Posts what 0 after 50 ms, so the flash turns back on after a short blink if
				// flashRunning is still set.
				sendEmptyMessageDelayed(0, 50);
				break;
			case 2:
				if (light.discoRunning)
				{
					// A level above average plus sensitivity fires the light and cancels any
					// pending what 30 reset. Quieter samples schedule a reset 60 ms later, which
					// the next peak can cancel.
					if (msg.arg1 > light.averageLevel + light.sensitivity)
					{
						light.handler.removeMessages(30);
				    	light.applyLightEffect();
					}
					else
					{
						light.handler.sendEmptyMessageDelayed(30, 60);
					}

					// Shifts the window left and appends the newest sample, so averageLevel becomes the
					// mean of the last nbrOfAvg levels.
					if (light.nbrOfAvg > 1)
					{
						for (i = 0; i < light.nbrOfAvg - 1; i++)
						{
							light.levels[i] = light.levels[i + 1];
						}
						light.levels[light.nbrOfAvg - 1] = msg.arg1;
					}
					else
					{
						light.levels[0] = msg.arg1;
					}
					light.averageLevel = 0;
					for (i = 0; i < light.nbrOfAvg; i++)
					{
						light.averageLevel += light.levels[i];
					}

					// Integer division, so nbrOfAvg must be at least 1 and levels must hold that
					// many entries. Example: levels {10,20,30} and a new sample of 40 become
					// {20,30,40}, giving an average of 30.
					light.averageLevel = light.averageLevel / light.nbrOfAvg;
				}
				break;
			case 3:
				light.showNotification("Disco Light is running in the background.");
				break;
			case 4:
				light.showNotification("Disco Light is running in the background.");
				break;
			case 10: // strobe start
				if (light.strobeRunning)
				{
		        	long time = SystemClock.elapsedRealtime();
				   	light.applyLightEffect();
				   	// time is what is left of a 70 ms on-phase. If applyLightEffect took 20 ms,
				   	// the stop is posted after 50 ms.
				   	time = time + 70 - SystemClock.elapsedRealtime();
					if (time <= 0)
					{
						light.handler.sendEmptyMessage(11);
					}
					else
					{
						light.handler.sendEmptyMessageDelayed(11, time);
					}
				}
			   	break;
			case 11: // strobe stop
				{
		        	long time = SystemClock.elapsedRealtime();
		    		if (!light.flashRunning)
					{
		    			light.resetLightEffect();
					}

				   	if (light.strobeRunning)
					{
						if (light.randomTime == true)
						{
							if (alternate)
							{
					        	// Random gaps alternate between 100-499 ms and 60-209 ms, each
					        	// shortened by the time already spent in this step.
					        	time = light.random.nextInt(400) + 100 + time - SystemClock.elapsedRealtime();
							}
							else
							{
					        	time = light.random.nextInt(150) + 60 + time - SystemClock.elapsedRealtime();
							}
							alternate = !alternate;
						}
						else
						{
				        	time = delay + time - SystemClock.elapsedRealtime();
						}
						if (time <= 0)
						{
							light.handler.sendEmptyMessage(10);
						}
						else
						{
							light.handler.sendEmptyMessageDelayed(10, time);
						}
					}
				}
				break;
			case 20: // morse code
				if (light.sosRunning)
				{
					try {
						// A zero entry or the last index ends the message: the light goes off, the
						// letter is hidden and playback restarts at index 1 after 2 seconds.
						if ((light.morseTimings[light.morseIndex] == 0) || (light.morseIndex == light.morseTimings.length - 1))
						{
							if (!light.flashRunning)
							{
								light.resetLightEffect();
							}
							light.hideLetter();
							light.morsePending = true;
							light.morseIndex = 1;
							light.morsePosition = 0;
		                    light.handler.sendEmptyMessageDelayed(20, 2000);
						}
						else
						{
							if (light.morsePending == true)
							{
								try
								{
									// Skips whitespace and shows the next letter. Running past the
									// end of morseText throws, and the empty catch ignores it.
									while (Character.isWhitespace(light.morseText.charAt(light.morsePosition)))
									{
										light.morsePosition++;
									}
									light.showLetter(light.morsePosition);
									light.morsePending = false;
									light.morsePosition++;
								}
								catch (Exception e)
								{
								}
							}

							// dot or dash
							if ((light.morseTimings[light.morseIndex] == 450) || (light.morseTimings[light.morseIndex] == 150))
							{
								// The same entry is used as the delay posted below, so the light
								// stays on for 450 or 150 ms.
								light.applyLightEffect();
							}
							else
							{
								// gap after a letter
								if (light.morseTimings[light.morseIndex] == 451)
								{
									light.hideLetter();
									light.morsePending = true;
								}
								// gap after a word
								else if (light.morseTimings[light.morseIndex] == 1050)
								{
									light.hideLetter();
									light.morsePending = true;
									light.morsePosition++;
								}
								if (!light.flashRunning)
								{
									light.resetLightEffect();
								}
							}

		                    // Each timing entry is how long the current state lasts before the
		                    // next step.
		                    light.handler.sendEmptyMessageDelayed(20, light.morseTimings[light.morseIndex]);
		                    light.morseIndex++;
						}
					} catch (Exception e) {
						// Any failure, such as an index past the array, restarts from the start of
						// the text after 300 ms.
						light.hideLetter();
						light.morsePending = true;
						light.morseIndex = 1;
						light.morsePosition = 0;
	                    light.handler.sendEmptyMessageDelayed(20, 300);
					}
				}
				break;
			case 30:
		    	if (!light.flashRunning)
				{
		    		light.resetLightEffect();
				}
				break;
			case 40: // police start
				if (light.policeRunning)
				{
					// arg1 counts phases 0-4. Phases 0-1 show a blue gradient and 2-3 a red one,
					// each with a 120 ms pause. Phase 4 fills the screen white and flashes with a
					// 60 ms pause.
					int pause = 120;
		        	long time = SystemClock.elapsedRealtime();
					if (msg.arg1 < 2)
					{
						if (light.useScreen)
						{
							light.renderView.setRadialGradient((float)(light.screenWidth/1.4), new int[]{0xFFFFFFFF, 0xFF0000FF, 0x60000040});
						}
						if (light.policeSoundEnabled)
						{
							if (light.policeMediaPlayer == null)
							{
								// The player is created once and loops until sound is turned off
								// while it is playing. It is then stopped, released and cleared.
								light.policeMediaPlayer = MediaPlayer.create(light, R.raw.police);
				            	try
				            	{
				            		light.policeMediaPlayer.start();
				            		light.policeMediaPlayer.setLooping(true);
								} catch (Exception e)
								{
									e.printStackTrace();
								}
							}
						}
						if ((!light.policeSoundEnabled) && (light.policeMediaPlayer != null))
						{
							if (light.policeMediaPlayer.isPlaying())
							{
			            		try
			            		{
									light.policeMediaPlayer.stop();
									light.policeMediaPlayer.release();
									light.policeMediaPlayer = null;
				            	} catch (Exception e)
								{
									e.printStackTrace();
								}
							}
						}
					}
					else if (msg.arg1 < 4)
					{
						if (light.useScreen)
						{
							light.renderView.setRadialGradient((float)(light.screenWidth/1.4), new int[]{0xFFFFFFFF, 0xFFFF0000, 0x60400000});
						}
					}
					else
					{
						if (light.useScreen)
						{
							light.renderView.setFillColor(0xFFFFFFFF);
						}
						light.applyLightEffect();
						pause = 60;
					}
					// The phase travels in the next message: phase 4 becomes 5 and wraps to 0.
					msg.arg1++;
					if (msg.arg1 >= 5)
					{
						msg.arg1 = 0;
					}
					Message onMsg = Message.obtain(light.handler, 41, msg.arg1, 0);
		        	// Subtracts the time spent in this step from the pause. A result of zero or
		        	// less sends at once.
		        	time = pause + time - SystemClock.elapsedRealtime();
					if (time <= 0)
					{
						light.handler.sendMessage(onMsg);
					}
					else
					{
						light.handler.sendMessageDelayed(onMsg, time);
					}
				}
				break;
			case 41: // police stop
				{
		        	long time = SystemClock.elapsedRealtime();
			    	if (!light.flashRunning)
					{
				    	if (light.useScreen)
						{
				    		light.renderView.setFillColor(0xFF000000);
						}
				    	light.resetLightEffect();
					}
		        	// After a 60 ms dark gap, control returns to what 40 with the same phase.
		        	Message offMsg = Message.obtain(light.handler, 40, msg.arg1, 0);
		        	time = 60 + time - SystemClock.elapsedRealtime();
					if (time <= 0)
					{
						light.handler.sendMessage(offMsg);
					}
					else
					{
						light.handler.sendMessageDelayed(offMsg, time);
					}
				}
				break;
			case 1000:
				// All visible views share one fade-out animation and one listener. The arrows fade
				// only if they are visible.
				light.slideAnimation = AnimationUtils.loadAnimation(light, android.R.anim.fade_out);
				light.slideAnimation.setAnimationListener(light.animationListener);
				if (light.leftArrow.getVisibility() == View.VISIBLE)
				{
					light.leftArrow.startAnimation(light.slideAnimation);
				}
				if (light.rightArrow.getVisibility() == View.VISIBLE)
				{
					light.rightArrow.startAnimation(light.slideAnimation);
				}
				light.batteryIcon.startAnimation(light.slideAnimation);
				light.batteryText.startAnimation(light.slideAnimation);
				light.flowIndicator.startAnimation(light.slideAnimation);
				break;
			case 1001:
				// msg.obj must be a String.
				light.renderView.setNewMarqueeText((String) msg.obj);
				break;
			case 8000:
				if (light.adView != null)
				{
					light.loadAdMob();
				}
				break;
		}
	}


}
