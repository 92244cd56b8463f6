/*
 * Shows the five mode settings panels when the extra-controls box is checked, and hides them
 * through hideExtraSettings when it is unchecked.
 */
package com.obmefen;

import android.view.View;
import android.widget.CompoundButton;

/*
 * Show/hide extra settings
 */
class ExtraControlsToggleListener implements CompoundButton.OnCheckedChangeListener {

    final ObmeFen light;

    ExtraControlsToggleListener(ObmeFen l) {
        light = l;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            light.discoSettings.setVisibility(View.VISIBLE);
            light.strobeSettings.setVisibility(View.VISIBLE);
            light.morseSettings.setVisibility(View.VISIBLE);
            light.shakeSettings.setVisibility(View.VISIBLE);
            light.policeSettings.setVisibility(View.VISIBLE);
            // postHideSettings is queued with 200 right after the panels become visible.
            light.postHideSettings(200);
        } else {
            light.hideExtraSettings();
        }
    }
}
