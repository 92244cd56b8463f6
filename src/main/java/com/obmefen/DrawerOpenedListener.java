/*
 * When the sliding drawer opens, switches handleButton's image to the up arrow.
 */
package com.obmefen;

class DrawerOpenedListener implements MySlidingDrawer.OnDrawerOpenListener {
    final ObmeFen light;

    DrawerOpenedListener(ObmeFen light) {
        this.light = light;
    }

    @Override
    public void onDrawerOpened() {
        light.handleButton.setImageResource(R.drawable.arrow_up);
    }
}
