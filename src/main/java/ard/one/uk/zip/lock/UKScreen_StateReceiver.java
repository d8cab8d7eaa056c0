/*
 * Reacts to screen-off and boot broadcasts by disabling the system keyguard and launching
 * UKScreenLockActivity, so the zipper screen is what appears next. The static wasScreenOn records
 * which of the two events came last.
 */
package ard.one.uk.zip.lock;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class UKScreen_StateReceiver extends BroadcastReceiver {
	public static boolean wasScreenOn = true;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
			KeyguardManager keyguardManager = (KeyguardManager) context
					.getSystemService(Context.KEYGUARD_SERVICE);
			KeyguardManager.KeyguardLock keyguardLock = keyguardManager
					.newKeyguardLock("IN");
			// Disabling the keyguard first keeps the system lock from showing on top of the
			// activity.
			keyguardLock.disableKeyguard();

			wasScreenOn = false;
			Intent i = new Intent(context, UKScreenLockActivity.class);
			// NEW_TASK is needed because the start comes from a receiver context rather than from
			// an activity.
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);

		}
		if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
			KeyguardManager keyguardManager = (KeyguardManager) context
					.getSystemService(Context.KEYGUARD_SERVICE);
			KeyguardManager.KeyguardLock keyguardLock = keyguardManager
					.newKeyguardLock("IN");
			keyguardLock.disableKeyguard();

			wasScreenOn = true;

			Intent i = new Intent(context, UKScreenLockActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
		}

	}

}
