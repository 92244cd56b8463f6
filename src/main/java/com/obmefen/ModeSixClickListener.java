package com.obmefen;

import android.view.View;

/**
 * Selects police mode: page 5. Unlike the other mode listeners it does not set light.mode to 6.
 */
class ModeSixClickListener implements View.OnClickListener {

    final com.obmefen.ObmeFen light;

    ModeSixClickListener(com.obmefen.ObmeFen l) {
        light = l;
    }

    public void onClick(View v) {
        if (light.viewFlow.getSelectedItemPosition() != 5)
            light.viewFlow.setSelection(5);

        if (light.discoRunning || light.flashRunning || light.strobeRunning || light.sosRunning
                || light.shakeRunning) {

            // Stop all modes and start police mode
            light.stopAllModes();
            // Started only when another mode was running; from idle, StartStopClickListener reads
            // light.mode, which this does not change.
            light.startPolice();
        }
        light.showSettings();
    }
}
