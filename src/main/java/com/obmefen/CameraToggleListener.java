package com.obmefen;

import android.view.View;

/**
 * Flips between the plain background and the camera preview, swapping the icon and the
 * previewShown flag together.
 */
class CameraToggleListener implements View.OnClickListener {

    final ObmeFen light;

    CameraToggleListener(ObmeFen l) {
        light = l;
    }

    public void onClick(View v) {
        // previewShown true means the preview is in front; the branch brings the background
        // forward again.
        if (light.previewShown) {
            // Give screen focus and change both the bg selector and
            // 'enabled' flag
            light.backgroundView.bringToFront();
            light.cameraButton.setImageResource(R.drawable.camera);
            light.previewShown = false;
            light.backgroundView.invalidate();

            // Fix the flow of the view
            light.viewFlow.setSelection(light.viewFlow.getSelectedItemPosition());
        }
        else {
            // Bring preview to focus and change both the bg selector and
            // 'enabled' flag
            light.previewLayout.bringToFront();
            light.cameraButton.setImageResource(R.drawable.camera_disable);
            light.previewShown = true;

            light.backgroundView.invalidate();

            // Fix the flow of the view
            light.viewFlow.setSelection(light.viewFlow.getSelectedItemPosition());
        }
    }
    }
