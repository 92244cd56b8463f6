/*
 * Dialog button handler that adds one to the activity's nbrOfStarts counter and then cancels the
 * dialog.
 */
package com.obmefen;

import android.content.DialogInterface;

class DismissCounterListener implements DialogInterface.OnClickListener {
    final ObmeFen light;

    DismissCounterListener(ObmeFen light) {
        this.light = light;
    }

    public void onClick(DialogInterface dialog, int id) {
        light.nbrOfStarts = light.nbrOfStarts + 1;
        dialog.cancel();
    }
}
