/*
 * Applies a fixed party preset. It sets the seek bars, checkboxes, texts, colour and spinners to
 * set values. It then derives which dependent controls are enabled from the use-screen and use-LED
 * boxes, and finally queues postHideSettings.
 */
package com.obmefen;

import android.graphics.Color;
import android.view.View;

/*
 * Party mode listener
 */
class PartyPresetListener implements View.OnClickListener {

    final ObmeFen light;

    PartyPresetListener(ObmeFen l) {
        light = l;
    }

    public void onClick(View v) {
        light.averageSeek.setProgress(7);
        light.sensitivitySeek.setProgress(16);
        light.strobeSeek.setProgress(4);
        light.shakeSeek.setProgress(7);
        light.useScreenBox.setChecked(true);
        light.showAllBox.setChecked(true);
        light.marqueeBox.setChecked(false);
        light.marqueeEditText.setText("PARTY!");
        light.colorSpectrumBox.setChecked(true);
        light.compatibilityBox.setChecked(false);
        light.bassOnlyBox.setChecked(false);
        light.randomTimeBox.setChecked(false);
        light.runInBackgroundBox.setChecked(false);
        light.useLedBox.setChecked(true);
        light.morseEditText.setText("SOS");
        light.randomColorBox.setChecked(false);
        light.policeSoundBox.setChecked(true);
        light.callNotiBox.setChecked(false);
        light.callNotiSilentBox.setChecked(false);
		// Silent call notification is disabled along with unchecking call notification.
		light.callNotiSilentBox.setEnabled(false);

        // The colour field and its preview view are set together so they show the same white.
        light.color = Color.WHITE;
        light.colorView.setBackgroundColor(light.color);
        light.startupSpinner.setSelection(0);
        light.equalizerSpinner.setSelection(2);
		
		// These repeat the enabling rules of LightToggleListener and AuxToggleListener. Both boxes
		// were just checked above, so the enabled branches run with this preset.
		if (light.useScreenBox.isChecked()) {
			light.colorSpectrumBox.setEnabled(true);
			light.randomColorBox.setEnabled(true);
			light.equalizerSpinner.setEnabled(true);
		}
		else {
			light.colorSpectrumBox.setEnabled(false);
			light.randomColorBox.setEnabled(false);
			light.equalizerSpinner.setEnabled(false);
		}
        if (light.useLedBox.isChecked()) {
			light.compatibilityBox.setEnabled(true);
		}
		else {
			light.compatibilityBox.setEnabled(false);
		}
        
		// This is queued last, after every control holds its preset value.
		light.postHideSettings(200);
    }
    }
