/*
 * Click handler that toggles the settings drawer open or closed.
 */
package com.obmefen;

import android.view.View;

class PrimaryButtonListener implements View.OnClickListener {
    final ObmeFen light;

    PrimaryButtonListener(ObmeFen light) {
        this.light = light;
    }

    public void onClick(View v) {
        light.settingsDrawer.toggle();
    }
}
