/*
 * Starts UKLockScreenService on any broadcast it receives, unless the "checkbox" value in
 * SettingPreference is false. A missing value defaults to true, so the lock runs unless the
 * setting has been turned off.
 */
package ard.one.uk.zip.lock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class UKBootReceiver extends BroadcastReceiver{

	
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		SharedPreferences pref = context.getSharedPreferences("SettingPreference", Context.MODE_PRIVATE);
		Boolean isLockEnable=pref.getBoolean("checkbox", true);
		if(isLockEnable)
		{
			context.startService(new Intent(context, UKLockScreenService.class));
		}
		
	}
}
