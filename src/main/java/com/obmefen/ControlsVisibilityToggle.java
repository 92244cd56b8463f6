/*
 * Toggles full-screen view on each click. When fullScreenOn is set, it makes the start, mode,
 * settings and full-screen buttons and the flow view visible and clears the flag. Otherwise it
 * hides that same set and sets the flag. Both branches must list the same views so that two clicks
 * restore the original layout.
 */
package com.obmefen;

import android.view.View;

class ControlsVisibilityToggle implements View.OnClickListener{

    final ObmeFen light;

    ControlsVisibilityToggle(ObmeFen l) {
        light = l;
    }

    public void onClick(View v) {
        if (light.fullScreenOn) {
            // Show all of the hidden buttons and change the visibility
            // flag on
            light.startButton.setVisibility(View.VISIBLE);
            // The camera button is touched only from FROYO up to, but not including, LOLLIPOP.
            // This is the same range in which StartStopClickListener shows it.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO
                    && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP)
                light.cameraButton.setVisibility(View.VISIBLE);
            light.viewFlow.setVisibility(View.VISIBLE);
            light.discoButton.setVisibility(View.VISIBLE);
            light.flashButton.setVisibility(View.VISIBLE);
            light.raveButton.setVisibility(View.VISIBLE);
            light.sosButton.setVisibility(View.VISIBLE);
            light.strobeButton.setVisibility(View.VISIBLE);
            light.policeButton.setVisibility(View.VISIBLE);
            light.settingsButton.setVisibility(View.VISIBLE);
            light.fullScreenButton.setVisibility(View.VISIBLE);
            // The flag is flipped after the views change, so it records the state just applied.
            light.fullScreenOn = false;
        }
        else {
            // Set visibility to hidden and update visibility
            // flag
            light.startButton.setVisibility(View.INVISIBLE);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO
                    && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP)
                light.cameraButton.setVisibility(View.INVISIBLE);
            light.viewFlow.setVisibility(View.INVISIBLE);
            light.discoButton.setVisibility(View.INVISIBLE);
            light.flashButton.setVisibility(View.INVISIBLE);
            light.raveButton.setVisibility(View.INVISIBLE);
            light.sosButton.setVisibility(View.INVISIBLE);
            light.strobeButton.setVisibility(View.INVISIBLE);
            light.policeButton.setVisibility(View.INVISIBLE);
            light.settingsButton.setVisibility(View.INVISIBLE);
            light.fullScreenButton.setVisibility(View.INVISIBLE);
            light.fullScreenOn = true;
        }
    }
}
