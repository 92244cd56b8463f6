/*
 * Saves the state of the silent-mode notification checkbox under "incoming_noti_in_silent" in the
 * "obmefen" preferences. The value is read from callNotiSilentBox and written synchronously with
 * commit.
 */
package com.obmefen;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

class SilentNotiListener implements CompoundButton.OnCheckedChangeListener
{
	final ObmeFen light;


	SilentNotiListener(ObmeFen m)
	{
		light = m;
	}


	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		SharedPreferences.Editor prefEditor = light.getSharedPreferences("obmefen", Context.MODE_PRIVATE).edit();
		prefEditor.putBoolean("incoming_noti_in_silent", light.callNotiSilentBox.isChecked());
		prefEditor.commit();
	}
}
