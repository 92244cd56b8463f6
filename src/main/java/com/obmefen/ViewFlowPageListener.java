/*
 * Page-switch listener for the ViewFlow. It shows or hides the navigation arrows, makes the
 * battery icon, battery text and flow indicator visible, and starts the mode that belongs to the
 * new page.
 */
package com.obmefen;

import android.view.View;

import org.taptwo.android.widget.ViewFlow;

class ViewFlowPageListener implements ViewFlow.ViewSwitchListener {
    final ObmeFen light;

    ViewFlowPageListener(ObmeFen light) {
        this.light = light;
    }

    /**
     * Pages 0 to 5 map to modes 1 to 6; arrows are hidden at either end.
     */
    public void onSwitched(View view,int position) {
        if (position == 0) {
            light.leftArrow.setVisibility(View.INVISIBLE);
        } else {
            light.leftArrow.setVisibility(View.VISIBLE);
            // An arrow that is made visible is also raised above its sibling views.
            light.leftArrow.bringToFront();
        }
        if (position == 5) {
            light.rightArrow.setVisibility(View.INVISIBLE);
        } else {
            light.rightArrow.setVisibility(View.VISIBLE);
            light.rightArrow.bringToFront();
        }
        light.batteryIcon.setVisibility(View.VISIBLE);
        light.batteryText.setVisibility(View.VISIBLE);
        light.flowIndicator.setVisibility(View.VISIBLE);
        // The mode restarts only on a real change. For example, switching to page 2 while mode is
        // already 3 leaves the mode running.
        if (light.mode != position + 1) {
            light.mode = position + 1;
            light.startSelectedMode();
        }
    }
}
