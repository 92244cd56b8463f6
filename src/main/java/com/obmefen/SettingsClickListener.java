/*
 * Opens the EULA dialog on the activity when the settings button is clicked.
 */
package com.obmefen;

import android.view.View;

class SettingsClickListener implements View.OnClickListener {

    final ObmeFen light;

    SettingsClickListener(ObmeFen l) {
        light = l;
    }

    public void onClick(View v) {
		EulaDialog.showEula(light);
    }
}
