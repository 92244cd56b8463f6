/*
 * Handles the LED checkbox. It enables the compatibility box to match, turns the flash thread's
 * activity on or off if flash mode is running, and then stores the choice in useLed.
 */
package com.obmefen;

import android.widget.CompoundButton;

class AuxToggleListener implements CompoundButton.OnCheckedChangeListener {

    final ObmeFen light;

    AuxToggleListener(ObmeFen l) {
        light = l;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        light.compatibilityBox.setEnabled(isChecked);
        // The live thread is changed only when it exists and flash mode runs. Otherwise only the
        // stored flag changes.
        if (isChecked) {
            if (light.flashThread != null && light.flashRunning) {
                light.flashThread.setActive(true);
            }
        } else {
            if (light.flashThread != null && light.flashRunning) {
                light.flashThread.setActive(false);
            }
        }
        light.useLed = isChecked;
    }
}
