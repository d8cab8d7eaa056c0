/*
 * Service that, while it exists, keeps the system keyguard disabled and listens for screen-on and
 * screen-off broadcasts through UKScreen_StateReceiver. onCreate disables the keyguard and then
 * registers the receiver; onDestroy undoes both in reverse order, so the two methods must stay
 * paired. It returns no binder, so it can be started but not bound.
 */
package ard.one.uk.zip.lock;

import android.app.KeyguardManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

public class UKLockScreenService extends Service 
{
	 private BroadcastReceiver screenStateReceiver;
	 private KeyguardManager.KeyguardLock kl;
	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}
	 @Override
	    public void onCreate() 
	    {
		 	KeyguardManager km = (KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE);
	        kl = km.newKeyguardLock("IN");
	        kl.disableKeyguard();
	        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
	        filter.addAction(Intent.ACTION_SCREEN_OFF);
	        screenStateReceiver = new UKScreen_StateReceiver();
	        registerReceiver(screenStateReceiver, filter);
	        super.onCreate();
	    }
	 @Override
	public void onDestroy() 
	{
		// Matches the registration in onCreate, and gives the system keyguard back.
		unregisterReceiver(screenStateReceiver);
		kl.reenableKeyguard();
		super.onDestroy();
	}
	 @Override
	public void onStart(Intent intent, int startId)
	{
		super.onStart(intent, startId);
	}
}
