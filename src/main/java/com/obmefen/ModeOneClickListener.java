package com.obmefen;

import android.view.View;

/**
 * Selects mode 1 (disco): syncs the flow page to 0 and switches over if another mode is running.
 */
class ModeOneClickListener implements View.OnClickListener {

    final ObmeFen light;

    ModeOneClickListener(ObmeFen l) {
        light = l;
    }

    public void onClick(View v) {
        // Let's update the params first!
        light.mode = 1;

        if (light.viewFlow.getSelectedItemPosition() != 0)
            light.viewFlow.setSelection(0);

        if (light.strobeRunning || light.flashRunning || light.sosRunning || light.shakeRunning
                || light.policeRunning) {

            // Stop all modes and start Disco Light mode
            light.stopAllModes();
            // Started only when another mode was running. From idle, only the mode is stored until
            // start is pressed.
            light.startDisco();
        }
        light.showSettings();
    }
}
