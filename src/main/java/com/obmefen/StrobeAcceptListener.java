/*
 * Accept handler for the strobe prompt. It cancels the dialog, stores strobeaccept as true in the
 * private "obmefen" preferences, and then replays a click on the start button.
 */
package com.obmefen;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

class StrobeAcceptListener implements DialogInterface.OnClickListener {
    final ObmeFen light;

    StrobeAcceptListener(ObmeFen light) {
        this.light = light;
    }

    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
        SharedPreferences.Editor editor = light.getSharedPreferences("obmefen", Context.MODE_PRIVATE).edit();
        editor.putBoolean("strobeaccept", true);
        // commit writes synchronously, so the flag is saved before the click is replayed.
        editor.commit();
        light.startButton.performClick();
    }
}
