package ard.one.uk.zip.lock;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Fired by the repeating alarm that MainPage sets; posts a notification that opens the main page.
 */
public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		PendingIntent open = PendingIntent.getActivity(context, 0,
				new Intent(context, MainPage.class), PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(R.drawable.unlock)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(context.getString(R.string.notification_text))
				.setContentIntent(open)
				.setAutoCancel(true)
				.build();
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(0, notification);
	}
}
