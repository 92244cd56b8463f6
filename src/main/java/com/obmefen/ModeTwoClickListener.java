/*
 * Selects mode 2 (strobe) and moves the flow view to page 1. If another mode is running, it
 * replaces that mode with strobe. Settings are shown either way.
 */
package com.obmefen;

import android.view.View;

class ModeTwoClickListener implements View.OnClickListener {

    final ObmeFen light;

    ModeTwoClickListener(ObmeFen l) {
        light = l;
    }

    public void onClick(View v) {
        // Let's update the params first!
        light.mode = 2;

        if (light.viewFlow.getSelectedItemPosition() != 1)
            light.viewFlow.setSelection(1);

        // strobeRunning is left out, so a running strobe is kept. From idle, the start button
        // starts it.
        if (light.discoRunning || light.flashRunning || light.sosRunning || light.shakeRunning
                || light.policeRunning) {

            // Stop all modes and start strobe mode
            light.stopAllModes();
            light.startStrobe();
        }
        light.showSettings();
    }
}
