/*
 * When the sliding drawer closes, switches handleButton's image to the down arrow.
 */
package com.obmefen;

class DrawerClosedListener implements MySlidingDrawer.OnDrawerCloseListener {
    final ObmeFen light;

    DrawerClosedListener(ObmeFen light) {
        this.light = light;
    }

    @Override
    public void onDrawerClosed() {
        light.handleButton.setImageResource(R.drawable.arrow_down);
    }
}
