package com.obmefen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/**
 * Receives the battery broadcasts and shows the level in percent on the UI thread.
 */
class LevelDisplay extends BroadcastReceiver {

    final ObmeFen light;

    LevelDisplay(ObmeFen l) {
        light = l;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // A missing scale arrives as -1 and a zero scale would divide by zero, so only a positive
        // scale updates the display; level 45 of scale 50 shows 90.
        if (scale > 0)
            light.runOnUiThread(new LevelTextUpdater(this, level * 100 / scale));
    }
}
