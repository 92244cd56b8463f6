/*
 * Copies the checkbox into policeSoundEnabled, which the police effect reads on its next blue
 * phase.
 */
package com.obmefen;

import android.widget.CompoundButton;

class SoundCheckListener implements CompoundButton.OnCheckedChangeListener
{
	final ObmeFen light;


	SoundCheckListener(ObmeFen m)
	{
		light = m;
	}


	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		light.policeSoundEnabled = isChecked;
	}
}
