/*
 * Handles the color picker's result. On OK, the chosen color becomes both the current and the
 * preset color and fills the swatch view. It is also pushed to the render view straight away when
 * the flash is running and colorValue is nonzero. Cancel does nothing.
 */
package com.obmefen;

class ColorPickerCallback implements yuku.ambilwarna.AmbilWarnaDialog.OnAmbilWarnaListener {
    final ColorPickerClickListener clickListener;

    ColorPickerCallback(ColorPickerClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onOk(yuku.ambilwarna.AmbilWarnaDialog dialog,
            int color) {
        clickListener.light.color = color;
        clickListener.light.presetColor = clickListener.light.color;
        clickListener.light.colorView.setBackgroundColor(color);
        if (clickListener.light.flashRunning && clickListener.light.colorValue != 0)
            clickListener.light.renderView.setFillColor(clickListener.light.color);

    }

    @Override
    public void onCancel(yuku.ambilwarna.AmbilWarnaDialog dialog) {
    }
}
