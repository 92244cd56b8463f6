/*
 * Click handler that closes the settings drawer if it is open. Otherwise, when fullScreenOn is
 * set, it replays a click on fullScreenButton.
 */
package com.obmefen;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
    final ObmeFen light;

    ToggleClickListener(ObmeFen light) {
        this.light = light;
    }

    public void onClick(View v) {
        if (light.settingsDrawer.isOpened())
            light.settingsDrawer.close();
        else if (light.fullScreenOn)
            light.fullScreenButton.performClick();
    }
}
