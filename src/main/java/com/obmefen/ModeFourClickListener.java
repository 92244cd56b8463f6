/*
 * Selects mode 4 (morse) and moves the flow view to page 3. If another mode is running, it
 * replaces that mode with morse. Settings are shown either way.
 */
package com.obmefen;

import android.view.View;

class ModeFourClickListener implements View.OnClickListener {

    final ObmeFen light;

    ModeFourClickListener(ObmeFen l) {
        light = l;
    }

    public void onClick(View v) {
        // Let's update the params first!
        light.mode = 4;

        if (light.viewFlow.getSelectedItemPosition() != 3)
            light.viewFlow.setSelection(3);

        // sosRunning is left out, so a running morse is not restarted. From idle, the start button
        // starts it.
        if (light.discoRunning || light.strobeRunning || light.flashRunning || light.shakeRunning
                || light.policeRunning) {

            // Stop all modes and start morse/sos mode
            light.stopAllModes();
            light.startMorse();
        }
        light.showSettings();
    }
}
