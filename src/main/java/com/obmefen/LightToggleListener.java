/*
 * Handles the use-screen box. The colour and equalizer controls are enabled together with it, and
 * the choice is stored in useScreen.
 */
package com.obmefen;

import android.graphics.Color;
import android.widget.CompoundButton;

/*
 * Screen toggle for disco light
 */
class LightToggleListener implements CompoundButton.OnCheckedChangeListener {

    final ObmeFen light;

    LightToggleListener(ObmeFen l) {
        light = l;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        light.colorSpectrumBox.setEnabled(isChecked);
        light.randomColorBox.setEnabled(isChecked);
        light.equalizerSpinner.setEnabled(isChecked);
        if (isChecked) {
            // The preset fill and full brightness come back only while flash mode is running.
            if (light.flashRunning) {
                light.renderView.setFillColor(light.presetColor);
                light.setScreenBrightness(1.0f);
            }
        } else {
            // Unchecking always dims to 0.4 and paints the render view black, whatever mode runs.
            light.setScreenBrightness(0.4f);
            light.renderView.setFillColor(Color.BLACK);
        }
        light.useScreen = isChecked;
    }
}
