package com.obmefen;

import android.view.View;

/**
 * Selects mode 5 (shake): syncs the flow page to 4 and switches from any other running mode.
 */
class ModeFiveClickListener implements View.OnClickListener {

    final ObmeFen light;

    ModeFiveClickListener(ObmeFen l) {
        light = l;
    }

    public void onClick(View v) {
        // Let's update the params first!
        light.mode = 5;

        if (light.viewFlow.getSelectedItemPosition() != 4)
            light.viewFlow.setSelection(4);

        if (light.discoRunning || light.flashRunning || light.strobeRunning || light.sosRunning
                || light.policeRunning) {

            // Stop all modes and start shake it mode
            light.stopAllModes();
            // Runs only when another mode was running. From idle, mode 5 waits for the start
            // button.
            light.startShakeIt();
        }
        light.showSettings();
    }
}
