/*
 * Copies the compatibility checkbox state into the activity's compatibilityMode flag on every
 * change.
 */
package com.obmefen;

import android.widget.CompoundButton;

class StoredFlagListener implements CompoundButton.OnCheckedChangeListener {

    final ObmeFen light;

    StoredFlagListener(ObmeFen l) {
        light = l;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        light.compatibilityMode = isChecked;
    }
}
