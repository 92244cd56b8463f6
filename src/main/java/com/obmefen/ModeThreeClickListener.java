package com.obmefen;

import android.view.View;

/**
 * Selects mode 3 (flash): syncs the flow page to 2 and switches from any other running mode.
 */
class ModeThreeClickListener implements View.OnClickListener {

    final ObmeFen light;

    ModeThreeClickListener(ObmeFen l) {
        light = l;
    }

    public void onClick(View v) {
        // Let's update the params first!
        light.mode = 3;

        if (light.viewFlow.getSelectedItemPosition() != 2)
            light.viewFlow.setSelection(2);

        if (light.discoRunning || light.strobeRunning || light.sosRunning || light.shakeRunning
                || light.policeRunning) {

            // Stop all modes and start camera flash mode
            light.stopAllModes();
            // Runs only after another mode was stopped. From idle, the stored mode waits for the
            // start button.
            light.startFlash();
        }
        light.showSettings();
    }
}
