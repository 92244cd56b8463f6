/*
 * Toggles the light on and off, using the start button's tag as its state. On "start" it shows the
 * stop icon and tag, reveals the full-screen and camera buttons, starts the mode in light.mode
 * unless that mode already runs, and starts the marquee if enabled. Otherwise it restores the
 * start icon and tag, closes any camera preview, hides those buttons, stops all modes and stops
 * the marquee.
 */
package com.obmefen;

import android.view.View;

class StartStopClickListener implements View.OnClickListener {

    final ObmeFen light;

    StartStopClickListener(ObmeFen l) {
        light = l;
    }

    public void onClick(View v) {
        String tag = (String) light.startButton.getTag();
        // A null tag takes the stop branch, which then sets the tag to "start".
        if (tag != null && tag.equalsIgnoreCase("start")) {
            // Set the button icons and tags
            light.startButton.setImageResource(R.drawable.turn_off);
            light.startButton.setTag("stop");
            light.fullScreenButton.setVisibility(View.VISIBLE);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO
                    && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP)
                light.cameraButton.setVisibility(View.VISIBLE);

            // A mode outside 1 to 6 starts nothing, though the button now shows stop.
            if (light.mode == 1
                    && !light.discoRunning) {
                light.startDisco();
            } else if (light.mode == 2
                    && !light.strobeRunning) {
                light.startStrobe();
            } else if (light.mode == 3 && !light.flashRunning) {
                light.startFlash();
            } else if (light.mode == 4 && !light.sosRunning) {
                light.startMorse();
            } else if (light.mode == 5 && !light.shakeRunning) {
                light.startShakeIt();
            } else if (light.mode == 6 && !light.policeRunning) {
                light.startPolice();
            }

            // The marquee uses the stored screen size and the current text of the marquee field.
            if (light.marquee) {
                // Enable the marquee
                light.renderView.startMarquee(light.screenWidth, light.screenHeight,
                        light.marqueeEditText.getText().toString());
                light.viewFlow.startMarquee();
            }

        } else {
            // Set button icons and tags correctly
            light.startButton.setImageResource(R.drawable.turn_on);
            light.startButton.setTag("start");
            // If the camera preview is shown, hide it
            if (light.previewShown) {
                // A click on the camera button reuses its toggle, so the preview flag and the icon
                // change together.
                light.cameraButton.performClick();
            }
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO
                    && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
                light.cameraButton.setVisibility(View.INVISIBLE);
            }
            light.fullScreenButton.setVisibility(View.INVISIBLE);
            light.backgroundView.bringToFront();
            light.stopAllModes();
            if (light.marquee) {
                // Stop the marquee
                light.renderView.stopMarquee();
                light.viewFlow.stopMarquee();
            }
        }
    }
    }
