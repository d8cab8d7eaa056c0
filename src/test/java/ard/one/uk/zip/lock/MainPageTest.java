package ard.one.uk.zip.lock;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowTypeface;

@RunWith(RobolectricTestRunner.class)
public class MainPageTest {

	final Application app = RuntimeEnvironment.getApplication();

	static String fontOf(Typeface typeface) {
		return ((ShadowTypeface) Shadow.extract(typeface)).getFontDescription().getFamilyName();
	}

	/** Starts the app as the launcher does, with no network, so no ad fetch runs. */
	MainPage start() {
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(MainPage.class.getName(), launch.getComponent().getClassName());
		return Robolectric.buildActivity(MainPage.class, launch).setup().get();
	}

	@Test
	public void opensWithFontsAndSetsTheAlarm() {
		MainPage page = start();
		for (int id : new int[] { R.id.title, R.id.tvsettings, R.id.tvrateus }) {
			assertTrue(fontOf(((TextView) page.findViewById(id)).getTypeface()).endsWith("SHO-CARD.TTF"));
		}
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertEquals(43 * AlarmManager.INTERVAL_HOUR, alarm.interval);
		assertEquals(AlarmReceiver.class.getName(),
				shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void alarmPostsNotificationThatOpensMainPage() throws Exception {
		start();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		alarms.getNextScheduledAlarm().operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications().get(0);
		assertEquals(MainPage.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void settingsAndRateUsLabelsOpenTheirTargets() {
		MainPage page = start();
		page.findViewById(R.id.tvsettings).performClick();
		assertEquals(UKSettingActivity.class.getName(),
				shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		page.findViewById(R.id.tvrateus).performClick();
		Intent rate = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals(page.getString(R.string.ratelink), rate.getDataString());
	}

	@Test
	public void backAsksToExitAndNoReturnsToMainPage() {
		MainPage page = start();
		// other keys keep their default handling
		assertFalse(page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		assertFalse(page.isFinishing());
		assertTrue(page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(page.isFinishing());
		Intent exit = shadowOf(page).getNextStartedActivity();
		assertEquals(ExitActivity.class.getName(), exit.getComponent().getClassName());

		ExitActivity ask = Robolectric.buildActivity(ExitActivity.class, exit).setup().get();
		ask.findViewById(R.id.btnno).performClick();
		assertEquals(MainPage.class.getName(), shadowOf(ask).getNextStartedActivity().getComponent().getClassName());
		assertTrue(ask.isFinishing());

		ExitActivity leave = Robolectric.buildActivity(ExitActivity.class, exit).setup().get();
		leave.findViewById(R.id.btnyes).performClick();
		assertTrue(leave.isFinishing());
		assertNull(shadowOf(leave).getNextStartedActivity());
	}

	@Test
	public void homeFinishesAndKillsTheProcess() {
		MainPage page = start();
		app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(page.isFinishing());
		app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(page.isFinishing());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}
}
