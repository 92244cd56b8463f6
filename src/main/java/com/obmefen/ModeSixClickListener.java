package com.obmefen;

import android.view.View;

/**
 * Selects mode 6 (police): syncs the flow page to 5 and switches from any other running mode.
 */
class ModeSixClickListener implements View.OnClickListener {

    final ObmeFen light;

    ModeSixClickListener(ObmeFen l) {
        light = l;
    }

    public void onClick(View v) {
        // Let's update the params first!
        light.mode = 6;

        if (light.viewFlow.getSelectedItemPosition() != 5)
            light.viewFlow.setSelection(5);

        if (light.discoRunning || light.flashRunning || light.strobeRunning || light.sosRunning
                || light.shakeRunning) {

            // Stop all modes and start police mode
            light.stopAllModes();
            // Started only when another mode was running. From idle, mode 6 waits for the start
            // button.
            light.startPolice();
        }
        light.showSettings();
    }
}
