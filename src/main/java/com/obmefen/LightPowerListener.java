/*
 * Copies the checkbox state into bassOnly. If the disco loop exists and is recording, the new
 * setting is passed to it at once.
 */
package com.obmefen;

import android.widget.CompoundButton;

class LightPowerListener implements CompoundButton.OnCheckedChangeListener
{
	final ObmeFen light;

	
	LightPowerListener(ObmeFen m)
	{
		light = m;
	}


	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		light.bassOnly = isChecked;
		if ((light.discoLoop != null) && (light.discoLoop.isRecording()))
		{
			light.discoLoop.setAnalyze(light.bassOnly);
		}
	}
}
