/*
 * Switches random strobe timing on or off. The strobe speed slider is disabled while random timing
 * is on.
 */
package com.obmefen;

import android.widget.CompoundButton;

class ModeCheckListener implements CompoundButton.OnCheckedChangeListener
{
	final ObmeFen light;


	ModeCheckListener(ObmeFen m)
	{
		light = m;
	}


	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		light.randomTime = isChecked;
		light.strobeSeek.setEnabled(!isChecked);
	}
}
