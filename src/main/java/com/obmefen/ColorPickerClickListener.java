/*
 * Click handler that opens an AmbilWarna color dialog seeded with the activity's current color,
 * and passes the result to ColorPickerCallback.
 */
package com.obmefen;

import android.view.View;

class ColorPickerClickListener implements View.OnClickListener {
    final ObmeFen light;

    ColorPickerClickListener(ObmeFen light) {
        this.light = light;
    }

    @Override
    public void onClick(View v) {
        new yuku.ambilwarna.AmbilWarnaDialog(light, light.color, new ColorPickerCallback(this)).show();
    }
}
