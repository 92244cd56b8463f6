/*
 * Runnable that writes a battery percentage into the host activity's battery text. The text is
 * white above 15 and light red at 15 or below.
 */
package com.obmefen;

import android.graphics.Color;

class LevelTextUpdater implements Runnable {

    final LevelDisplay host;

    private final int level;

    LevelTextUpdater(LevelDisplay ld, int _level) {
        host = ld;
        level = _level;
    }

    public void run() {
        // A missing text view or a level outside 0 to 100 leaves the display unchanged.
        if ((host.light.batteryText != null) && (level >= 0) && (level <= 100)) {
            host.light.batteryText.setText(level + "%");
            // white above 15%, red otherwise
            if (level > 15)
                host.light.batteryText.setTextColor(Color.WHITE);
            else
                host.light.batteryText.setTextColor(Color.rgb(255, 112, 112));
        }
    }
}
