/*
 * Saves the incoming-call notification checkbox to the "obmefen" preferences each time it changes.
 * The silent-mode checkbox is enabled only while that box is checked. The value is read from
 * callNotiBox itself rather than from isChecked.
 */
package com.obmefen;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

class IncomingNotiListener implements CompoundButton.OnCheckedChangeListener
{
	final ObmeFen light;


	IncomingNotiListener(ObmeFen m)
	{
		light = m;
	}


	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		SharedPreferences.Editor prefEditor = light.getSharedPreferences("obmefen", Context.MODE_PRIVATE).edit();
		prefEditor.putBoolean("incoming_noti_enabled", light.callNotiBox.isChecked());
		// commit writes synchronously on the calling thread.
		prefEditor.commit();
		if (light.callNotiBox.isChecked() == false)
		{
			light.callNotiSilentBox.setEnabled(false);
		}
		else
		{
			light.callNotiSilentBox.setEnabled(true);
		}
	}
}
