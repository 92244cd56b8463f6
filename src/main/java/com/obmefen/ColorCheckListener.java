/*
 * Keeps the colour state in step with a checkbox. Checking it sets colorValue to 0 and disables
 * colorView. Unchecking restores the stored colour and re-enables the view.
 */
package com.obmefen;

import android.widget.CompoundButton;

class ColorCheckListener implements CompoundButton.OnCheckedChangeListener
{
	final ObmeFen light;


	ColorCheckListener(ObmeFen m)
	{
		light = m;
	}


	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		if (isChecked)
		{
			light.colorValue = 0;
			light.colorView.setEnabled(false);
		}
		else
		{
			light.colorValue = light.color;
			light.presetColor = light.color;
			if (light.flashRunning)
			{
				// The visible fill is repainted only while the flash is running; otherwise only
				// the stored values change.
				light.renderView.setFillColor(light.color);
			}
			light.colorView.setEnabled(true);
		}
	}
}
