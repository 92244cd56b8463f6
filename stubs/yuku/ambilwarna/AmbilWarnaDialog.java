// Stand-in for the AmbilWarna colour picker library: a small dialog with red, green and blue sliders.
package yuku.ambilwarna;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

public class AmbilWarnaDialog {

    /** Receives the chosen colour or the cancellation. */
    public interface OnAmbilWarnaListener {
        void onOk(AmbilWarnaDialog dialog, int color);

        void onCancel(AmbilWarnaDialog dialog);
    }

    private final AlertDialog dialog;
    private final View preview;
    private final SeekBar red;
    private final SeekBar green;
    private final SeekBar blue;
    private int color;

    public AmbilWarnaDialog(Context context, int color, OnAmbilWarnaListener listener) {
        this.color = Color.rgb(Color.red(color), Color.green(color), Color.blue(color));
        int pad = Math.round(16 * context.getResources().getDisplayMetrics().density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(pad, pad, pad, pad);

        preview = new View(context);
        preview.setBackgroundColor(this.color);
        layout.addView(preview, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, pad * 3));

        // Unlike the AmbilWarna library, which picks a colour on a hue bar and a saturation-value
        // square, this stub offers three red, green and blue sliders from 0 to 255.
        red = addBar(context, layout, Color.red(color));
        green = addBar(context, layout, Color.green(color));
        blue = addBar(context, layout, Color.blue(color));

        dialog = new AlertDialog.Builder(context)
                .setView(layout)
                .setPositiveButton("OK", (d, which) -> listener.onOk(this, this.color))
                .setNegativeButton("Cancel", (d, which) -> listener.onCancel(this))
                .setOnCancelListener(d -> listener.onCancel(this))
                .create();
    }

    /** Shows the dialog. */
    public void show() {
        dialog.show();
    }

    private SeekBar addBar(Context context, LinearLayout layout, int value) {
        SeekBar bar = new SeekBar(context);
        bar.setMax(255);
        bar.setProgress(value);
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                update();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        layout.addView(bar, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return bar;
    }

    /** Recomputes the colour from the bars and repaints the preview. */
    private void update() {
        color = Color.rgb(red.getProgress(), green.getProgress(), blue.getProgress());
        preview.setBackgroundColor(color);
    }
}
