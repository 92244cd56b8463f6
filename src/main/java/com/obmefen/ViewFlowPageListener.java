package com.obmefen;

import android.view.View;

import org.taptwo.android.widget.ViewFlow;

class ViewFlowPageListener implements ViewFlow.ViewSwitchListener {
    final ObmeFen light;

    ViewFlowPageListener(ObmeFen light) {
        this.light = light;
    }

    /**
     * Pages 0 to 5 map to modes 1 to 6; arrows are hidden (4 = INVISIBLE) at either end.
     */
    public void onSwitched(View view,int position) {
        if (position == 0) {
            light.leftArrow.setVisibility(4);
        } else {
            light.leftArrow.setVisibility(0);
            light.leftArrow.bringToFront();
        }
        if (position == 5) {
            light.rightArrow.setVisibility(4);
        } else {
            light.rightArrow.setVisibility(0);
            light.rightArrow.bringToFront();
        }
        light.batteryIcon.setVisibility(0);
        light.batteryText.setVisibility(0);
        light.flowIndicator.setVisibility(0);
        // A mode restarts only when the page really changed, so re-selecting the same page does
        // nothing.
        if (light.mode != position + 1) {
            light.mode = position + 1;
            light.startSelectedMode();
        }
    }
}
