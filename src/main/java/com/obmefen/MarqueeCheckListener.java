/*
 * Copies the checkbox into marquee and enables the text field only while it is checked.
 */
package com.obmefen;

import android.widget.CompoundButton;

class MarqueeCheckListener implements CompoundButton.OnCheckedChangeListener
{
	final ObmeFen light;


	MarqueeCheckListener(ObmeFen m)
	{
		light = m;
	}


	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		light.marquee = isChecked;
		if (light.marquee)
		{
			light.marqueeEditText.setEnabled(true);
		}
		else
		{
			light.marqueeEditText.setEnabled(false);
		}
		// When the start button's tag is anything but "start" (case ignored), the marquee is
		// started or stopped on both views right away. Otherwise only the flag and the field
		// change.
		if (!((String) light.startButton.getTag()).equalsIgnoreCase("start"))
		{
			if (light.marquee)
			{
				light.renderView.startMarquee(light.screenWidth, light.screenHeight, light.marqueeEditText.getText().toString());
				light.viewFlow.startMarquee();
			}
			else
			{
				light.renderView.stopMarquee();
				light.viewFlow.stopMarquee();
			}
		}
	}
}
