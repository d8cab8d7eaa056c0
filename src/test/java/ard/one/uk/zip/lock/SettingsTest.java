package ard.one.uk.zip.lock;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	final Application app = RuntimeEnvironment.getApplication();
	final SharedPreferences prefs = app.getSharedPreferences("SettingPreference", Context.MODE_PRIVATE);

	UKSettingActivity open() {
		return Robolectric.buildActivity(UKSettingActivity.class).setup().get();
	}

	static int imageOf(UKSettingActivity settings) {
		return shadowOf(((ImageView) settings.findViewById(R.id.lockimg)).getDrawable()).getCreatedFromResId();
	}

	static boolean shown(UKSettingActivity settings, int id) {
		return settings.findViewById(id).getVisibility() == View.VISIBLE;
	}

	@Test
	public void opensWithStoredBoxes() {
		prefs.edit().putBoolean("checkbox", true).putBoolean("checkboxdate", true)
				.putBoolean("checkboxbattery", true).commit();
		UKSettingActivity settings = open();
		assertTrue(((CompoundButton) settings.findViewById(R.id.check_lock)).isChecked());
		assertTrue(((CompoundButton) settings.findViewById(R.id.check_date)).isChecked());
		assertFalse(((CompoundButton) settings.findViewById(R.id.check_time)).isChecked());
		assertTrue(((CompoundButton) settings.findViewById(R.id.check_battery)).isChecked());
		assertEquals(R.drawable.unlock, imageOf(settings));
	}

	@Test
	public void lockBoxStoresSwapsImageAndStartsOrStopsTheService() {
		UKSettingActivity settings = open();
		assertEquals(R.drawable.lock, imageOf(settings));
		settings.findViewById(R.id.check_lock).performClick();
		assertTrue(prefs.getBoolean("checkbox", false));
		assertEquals(R.drawable.unlock, imageOf(settings));
		assertEquals(UKLockScreenService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
		settings.findViewById(R.id.check_lock).performClick();
		assertFalse(prefs.getBoolean("checkbox", true));
		assertEquals(R.drawable.lock, imageOf(settings));
		assertEquals(UKLockScreenService.class.getName(),
				shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void dateAndTimeBoxesShowOnePanelAtATimeAndBatteryBoxStores() {
		UKSettingActivity settings = open();
		settings.findViewById(R.id.check_date).performClick();
		assertTrue(prefs.getBoolean("checkboxdate", false));
		assertTrue(shown(settings, R.id.bottomdate));
		settings.findViewById(R.id.check_time).performClick();
		assertTrue(prefs.getBoolean("checkboxtime", false));
		assertTrue(shown(settings, R.id.bottomtime));
		assertFalse(shown(settings, R.id.bottomdate));
		// the panel's cancel button hides it
		((ViewGroup) settings.findViewById(R.id.tlmain)).getChildAt(2).performClick();
		assertFalse(shown(settings, R.id.bottomtime));
		settings.findViewById(R.id.check_date).performClick();
		assertFalse(prefs.getBoolean("checkboxdate", true));
		assertFalse(shown(settings, R.id.bottomdate));
		settings.findViewById(R.id.check_date).performClick();
		((ViewGroup) settings.findViewById(R.id.dlmain)).getChildAt(2).performClick();
		assertFalse(shown(settings, R.id.bottomdate));
		settings.findViewById(R.id.check_battery).performClick();
		assertTrue(prefs.getBoolean("checkboxbattery", false));
	}

	@Test
	public void colourButtonsShowTheRowAndAPickStoresTheColour() {
		UKSettingActivity settings = open();
		int[][] rows = { { R.id.check_date, R.id.date_fontcolor, R.id.datecolorpicker, R.id.dlmain, R.id.dlsub },
				{ R.id.check_time, R.id.time_fontcolor, R.id.timecolorpicker, R.id.tlmain, R.id.tlsub } };
		String[] keys = { "datecolor", "timecolor" };
		for (int r = 0; r < 2; r++) {
			settings.findViewById(rows[r][0]).performClick();
			settings.findViewById(rows[r][1]).performClick();
			assertFalse(shown(settings, rows[r][3]));
			assertTrue(shown(settings, rows[r][4]));
			shadowOf(Looper.getMainLooper()).idle();
			View picker = settings.findViewById(rows[r][2]);
			// the second of the ten colours
			float x = picker.getWidth() * 0.15f;
			picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 10, 0));
			assertEquals(Color.parseColor("#67bb43"), prefs.getInt(keys[r], 0));
			assertTrue(shown(settings, rows[r][3]));
			assertFalse(shown(settings, rows[r][4]));
		}
	}

	/** Picks a row of the font dialog that the given style button opens. */
	static Set<String> pickFont(UKSettingActivity settings, int button, int row) {
		settings.findViewById(button).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		Set<String> fonts = new HashSet<>();
		for (int id : new int[] { R.id.textViewt1, R.id.textViewt2, R.id.textViewt3, R.id.textViewt4,
				R.id.textViewt5, R.id.textViewt6 }) {
			fonts.add(MainPageTest.fontOf(((TextView) dialog.findViewById(id)).getTypeface()));
		}
		dialog.findViewById(row).performClick();
		assertFalse(dialog.isShowing());
		return fonts;
	}

	@Test
	public void fontDialogsStoreTheirOwnKeysForTheLockScreen() {
		UKSettingActivity settings = open();
		assertEquals(6, pickFont(settings, R.id.time_fontstyle, R.id.r5).size());
		pickFont(settings, R.id.date_fontstyle, R.id.r3);
		assertEquals("FONT2.ttf", prefs.getString("datestyle", ""));
		assertEquals("FONT4.TTF", prefs.getString("timestyle", ""));
		UKScreenLockActivity lock = LockScreenTest.open(50);
		assertTrue(MainPageTest.fontOf(((TextView) lock.findViewById(R.id.txtScDate)).getTypeface()).endsWith("FONT2.ttf"));
		assertTrue(MainPageTest.fontOf(((TextView) lock.findViewById(R.id.txtScTime)).getTypeface()).endsWith("FONT4.TTF"));
	}

	@Test
	public void backFinishesWithoutAnInterstitial() {
		UKSettingActivity settings = open();
		settings.onBackPressed();
		assertTrue(settings.isFinishing());
	}

	@Test
	public void callOffHookFinishes() {
		UKSettingActivity settings = open();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
				.setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(settings.isFinishing());
	}
}
