/*
 * Settings screen for a lock-screen feature. It restores four checkbox states, plus a date and
 * time colour and font, from the "SettingPreference" store, and commits each change back as soon
 * as the user makes it. The lock checkbox starts or stops UKLockScreenService through
 * turnOnOffLockScreen, which reads the saved flag, so the flag is written first. The date and time
 * checkboxes slide in one of two bottom panels. In each panel a colour button swaps in a picker
 * row and a style button opens a six-font dialog. The screen closes on back (through an
 * interstitial ad when one is loaded) and on an off-hook call, and it ends the whole process on a
 * home press or when another app's task comes to the top.
 */
package ard.one.uk.zip.lock;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.rey.material.widget.Button;
import com.rey.material.widget.CheckBox;

import java.util.List;

import uz.shift.colorpicker.LineColorPicker;
import uz.shift.colorpicker.OnColorChangedListener;

/**
 * One object serves as the checked-change listener for all four checkboxes and as the click
 * listener for the four date and time buttons; onCheckedChanged and onClick each dispatch on the
 * view id.
 */
public class UKSettingActivity extends Activity implements
		OnCheckedChangeListener, OnClickListener {

	int againCheck = 0;
	/**
	 * Holds whichever font dialog was built last; the row click handlers read this field at click
	 * time, so they dismiss the dialog currently stored here.
	 */
	private Dialog dialog;
	CheckBox ch_lock, ch_date, ch_time, ch_battery;
	TextView txt1, txt2, txt3, txt4, txt5, txt6;

	Typeface t1, t2, t3, t4, t5, t6, typeface;

	View shapeview;
	/**
	 * r1 to r6 are the six rows of the font dialog and are reassigned each time a dialog is built;
	 * layoutdate and layouttime are the date and time bottom panels.
	 */
	RelativeLayout r1, r2, r3, r4, r5, r6, layoutdate, layouttime;
	private InterstitialAd interstitialAd;

	SharedPreferences preferences;
	TextView title_setting, tvlock, datesettings, timesettings, batterysetting;

	Uri screenshotUri;

	Button bt_date_color, bt_date_style, bt_time_color, bt_time_style;

	ImageView lockscreen;
	Boolean flagdate = false;
	Boolean flagtime = false;
	Boolean mDisplaydate, mDisplayTime, mDisplaybettery, mDisplayHelp;
	/**
	 * selecteddatecolor and selectedtimecolor mirror the last colour chosen in each picker and are
	 * the values written under "datecolor" and "timecolor".
	 */
	int selecteddatecolor, selectedtimecolor, timecolor, datecolor;

	LinearLayout datemain, datesub, timemain, timesub;

	private LineColorPicker horizontalPicker, horizontalPickertime;
	/**
	 * Ten colours shared by both pickers, parsed into colour ints in onCreate; index 0 is the
	 * colour each picker starts on.
	 */
	String[] pallete = { "#b8c847", "#67bb43", "#41b691", "#4182b6", "#4149b6",
			"#7641b6", "#b741a7", "#c54657", "#d1694a", "#FFFFFF" };

	SharedPreferences prefs;

	/**
	 * Hides the time panel with a slide-out animation, the counterpart of cancel_click for the
	 * date panel; the saved "checkboxtime" flag and the checkbox are left as they were.
	 */
	public void cancel_click1(View v) {
		layouttime.setVisibility(View.GONE);
		layouttime.setAnimation(AnimationUtils.loadAnimation(this,
				R.anim.abc_slide_out_bottom));
	}

	/**
	 * 
	 * Call on click of cancel button of date
	 * 
	 * @param v
	 *            the clicked view
	 */
	public void cancel_click(View v) {
		layoutdate.setVisibility(View.GONE);
		layoutdate.setAnimation(AnimationUtils.loadAnimation(this,
				R.anim.abc_slide_out_bottom));

	}

	/**
	 * 
	 * Call on click of Checkbox
	 * 
	 * @param isChecked
	 *            new checked state
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		// Each case first commits the new state under its own key, so the stored flag matches the
		// checkbox before any side effect runs.
		switch (buttonView.getId()) {
		case R.id.check_lock:
			SharedPreferences.Editor checkbox = prefs.edit();
			checkbox.putBoolean("checkbox", isChecked);
			checkbox.commit();

			// turnOnOffLockScreen reads the "checkbox" flag just committed, so it starts the
			// service in this branch and stops it in the else branch; an exception while starting
			// is swallowed, and the image and the saved flag stay changed.
			if (isChecked) {
				lockscreen.setImageResource(R.drawable.unlock);
				try {
					startService(new Intent(this, UKLockScreenService.class));
					turnOnOffLockScreen();
				} catch (Exception ex) {
				}
			} else {
				lockscreen.setImageResource(R.drawable.lock);
				turnOnOffLockScreen();
			}
			break;
		case R.id.check_date:

			SharedPreferences.Editor checkboxdate = prefs.edit();
			checkboxdate.putBoolean("checkboxdate", isChecked);
			checkboxdate.commit();
			if (isChecked) {
				// Closing the time panel first keeps at most one bottom panel open; datemain is
				// shown again in case the colour button hid it while the panel was last open.
				layouttime.setVisibility(View.GONE);
				layoutdate.setVisibility(View.VISIBLE);
				layoutdate.setAnimation(AnimationUtils.loadAnimation(this,
						R.anim.slide_in_bottom));

				datemain.setVisibility(View.VISIBLE);
			} else {
				layoutdate.setVisibility(View.GONE);
			}
			break;
		case R.id.check_time:

			SharedPreferences.Editor checkboxtime = prefs.edit();
			checkboxtime.putBoolean("checkboxtime", isChecked);
			checkboxtime.commit();
			if (isChecked) {
				// Mirror of the date case with the panels swapped, so only the time panel is
				// showing.
				layoutdate.setVisibility(View.GONE);
				layouttime.setVisibility(View.VISIBLE);
				layouttime.setAnimation(AnimationUtils.loadAnimation(this,
						R.anim.slide_in_bottom));

				timemain.setVisibility(View.VISIBLE);
			} else {
				layouttime.setVisibility(View.GONE);
			}
			break;
		case R.id.check_battery:

			// The battery flag is only stored; nothing else on this screen reacts to it.
			SharedPreferences.Editor checkboxbattery = prefs.edit();
			checkboxbattery.putBoolean("checkboxbattery", isChecked);
			checkboxbattery.commit();
			break;
		default:
			break;
		}
	}

	/**
	 * Loads the six dialog fonts from assets; it must run before either font dialog is built,
	 * because both dialogs apply t1 to t6 to their preview rows. Row n previews the same file its
	 * click handler saves; for example, row 2 shows and stores "FONT1.TTF".
	 */
	public void inittypeface() {
		t1 = Typeface.createFromAsset(getAssets(), "Aller_Rg.ttf");
		t2 = Typeface.createFromAsset(getAssets(), "FONT1.TTF");
		t3 = Typeface.createFromAsset(getAssets(), "FONT2.ttf");
		t4 = Typeface.createFromAsset(getAssets(), "FONT3.TTF");
		t5 = Typeface.createFromAsset(getAssets(), "FONT4.TTF");
		t6 = Typeface.createFromAsset(getAssets(), "FONT5.TTF");
	}

	/**
	 * 
	 * Call on click of date styles
	 * 
	 * @param v
	 *            the clicked view
	 */
	public void date_style(View v) {

	}

	/**
	 * 
	 * Call to create time style dialog
	 * 
	 * 
	 */
	private void creatDialogTimeStyle() {
		// Inflates a fresh dialog on each call and overwrites the shared shapeview, dialog, txt
		// and r fields, so views from an earlier dialog are no longer reachable through them.
		shapeview = LayoutInflater.from(this).inflate(R.layout.custom_fonts,
				null);
		dialog = new Dialog(this, R.style.FullHeightDialog);
		dialog.setContentView(shapeview);

		txt1 = (TextView) shapeview.findViewById(R.id.textViewt1);
		txt2 = (TextView) shapeview.findViewById(R.id.textViewt2);
		txt3 = (TextView) shapeview.findViewById(R.id.textViewt3);
		txt4 = (TextView) shapeview.findViewById(R.id.textViewt4);
		txt5 = (TextView) shapeview.findViewById(R.id.textViewt5);
		txt6 = (TextView) shapeview.findViewById(R.id.textViewt6);

		r1 = (RelativeLayout) shapeview.findViewById(R.id.r1);
		r2 = (RelativeLayout) shapeview.findViewById(R.id.r2);
		r3 = (RelativeLayout) shapeview.findViewById(R.id.r3);
		r4 = (RelativeLayout) shapeview.findViewById(R.id.r4);
		r5 = (RelativeLayout) shapeview.findViewById(R.id.r5);
		r6 = (RelativeLayout) shapeview.findViewById(R.id.r6);

		txt1.setTypeface(t1);
		txt2.setTypeface(t2);
		txt3.setTypeface(t3);
		txt4.setTypeface(t4);
		txt5.setTypeface(t5);
		txt6.setTypeface(t6);

		// Each row stores the asset file name of its font under "timestyle" and closes the dialog;
		// the name is what is saved, not a Typeface.
		r1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String typeface = "Aller_Rg.ttf";
				SharedPreferences.Editor edit = prefs.edit();
				edit.putString("timestyle", typeface);
				edit.commit();
				dialog.dismiss();

			}
		});

		r2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String typeface = "FONT1.TTF";
				SharedPreferences.Editor edit = prefs.edit();
				edit.putString("timestyle", typeface);
				edit.commit();
				dialog.dismiss();

			}
		});

		r3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String typeface = "FONT2.ttf";
				SharedPreferences.Editor edit = prefs.edit();
				edit.putString("timestyle", typeface);
				edit.commit();
				dialog.dismiss();

			}
		});

		r4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String typeface = "FONT3.TTF";
				SharedPreferences.Editor edit = prefs.edit();
				edit.putString("timestyle", typeface);
				edit.commit();
				dialog.dismiss();

			}
		});

		r5.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String typeface = "FONT4.TTF";
				SharedPreferences.Editor edit = prefs.edit();
				edit.putString("timestyle", typeface);
				edit.commit();
				dialog.dismiss();

			}
		});

		r6.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String typeface = "FONT5.TTF";
				SharedPreferences.Editor edit = prefs.edit();
				edit.putString("timestyle", typeface);
				edit.commit();
				dialog.dismiss();

			}
		});

		dialog.show();
	}

	/**
	 * Builds the screen in a fixed order: ads, view binding, fonts and click listeners, colour
	 * pickers, saved state, then the checked-change listeners and the home-press and call-state
	 * watchers.
	 */
	@Override
	@SuppressLint("WorldWriteableFiles")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_setting);

		// The banner loads a plain request; the interstitial below is loaded now so it may be
		// ready by the time back is pressed.
		AdView adView = (AdView) this.findViewById(R.id.adView1);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.Admob_interstitial));
		interstitialAd.setAdListener(new AdListener() {

			@Override
			public void onAdClosed() {
				// Closing the interstitial is what ends the activity when onBackPressed showed the
				// ad instead of finishing.
				UKSettingActivity.this.finish();

				super.onAdClosed();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {

				super.onAdFailedToLoad(errorCode);
			}

			@Override
			public void onAdLoaded() {

				super.onAdLoaded();
			}

		});
		AdRequest adRequest1 = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest1);

		// One display font for the titles and the four buttons; the six dialog fonts are loaded
		// separately by inittypeface.
		typeface = Typeface.createFromAsset(getAssets(), "SHO-CARD.TTF");

		// -----------Textview---------
		title_setting = (TextView) findViewById(R.id.title_setting);
		tvlock = (TextView) findViewById(R.id.tvlock);
		datesettings = (TextView) findViewById(R.id.datesettings);
		timesettings = (TextView) findViewById(R.id.timesettings);
		batterysetting = (TextView) findViewById(R.id.batterysetting);
		// -----------checkbox---------

		ch_lock = (CheckBox) findViewById(R.id.check_lock);
		ch_date = (CheckBox) findViewById(R.id.check_date);
		ch_time = (CheckBox) findViewById(R.id.check_time);
		ch_battery = (CheckBox) findViewById(R.id.check_battery);

		// --------buttons----------------
		bt_date_color = (Button) findViewById(R.id.date_fontcolor);
		bt_date_style = (Button) findViewById(R.id.date_fontstyle);
		bt_time_color = (Button) findViewById(R.id.time_fontcolor);
		bt_time_style = (Button) findViewById(R.id.time_fontstyle);

		// ----------IMageview -----------

		lockscreen = (ImageView) findViewById(R.id.lockimg);

		// ----------Linearlayout----------
		datemain = (LinearLayout) findViewById(R.id.dlmain);
		datesub = (LinearLayout) findViewById(R.id.dlsub);
		timemain = (LinearLayout) findViewById(R.id.tlmain);
		timesub = (LinearLayout) findViewById(R.id.tlsub);

		// ----------color pickers---------------
		horizontalPicker = (LineColorPicker) findViewById(R.id.datecolorpicker);
		horizontalPickertime = (LineColorPicker) findViewById(R.id.timecolorpicker);

		// ------------typeface ------------
		title_setting.setTypeface(typeface);
		tvlock.setTypeface(typeface);
		datesettings.setTypeface(typeface);
		timesettings.setTypeface(typeface);
		batterysetting.setTypeface(typeface);
		bt_date_color.setTypeface(typeface);
		bt_date_style.setTypeface(typeface);
		bt_time_color.setTypeface(typeface);
		bt_time_style.setTypeface(typeface);
		// ------------Onclick-----------------
		bt_date_color.setOnClickListener(this);
		bt_date_style.setOnClickListener(this);
		bt_time_color.setOnClickListener(this);
		bt_time_style.setOnClickListener(this);

		// ---------Array of Color code ---------------
		int[] colors = new int[pallete.length];
		// Turns each hex string into a colour int; for example, "#FFFFFF" becomes 0xFFFFFFFF,
		// which is -1 as an int.
		for (int q = 0; q < colors.length; q++) {
			colors[q] = Color.parseColor(pallete[q]);
		}

		// The starting colour is set before the listener is attached, so this initial selection is
		// not saved; selecteddatecolor reads it back from the picker.
		horizontalPicker.setColors(colors);
		horizontalPicker.setSelectedColor(colors[0]);
		selecteddatecolor = horizontalPicker.getColor();

		// Runs when the user picks a date colour. It saves the int under "datecolor" and swaps the
		// picker row (datesub) back to the button row (datemain), undoing what the date colour
		// button did. prefs is assigned later in onCreate, before any user pick can arrive.
		horizontalPicker.setOnColorChangedListener(new OnColorChangedListener() {
			@Override
			public void onColorChanged(int c) {
				selecteddatecolor = c;

				SharedPreferences.Editor datesharedEditor = prefs.edit();
				datesharedEditor.putInt("datecolor", selecteddatecolor);
				datesharedEditor.commit();
				datemain.setVisibility(View.VISIBLE);
				datesub.setVisibility(View.GONE);
			}

		});
		// Same setup for the time picker, saving under "timecolor" and swapping timesub back to
		// timemain.
		horizontalPickertime.setColors(colors);
		horizontalPickertime.setSelectedColor(colors[0]);
		selectedtimecolor = horizontalPickertime.getColor();

		horizontalPickertime
				.setOnColorChangedListener(new OnColorChangedListener() {
					@Override
					public void onColorChanged(int c) {
						selectedtimecolor = c;

						SharedPreferences.Editor timesharedEditor = prefs.edit();
						timesharedEditor.putInt("timecolor", selectedtimecolor);
						timesharedEditor.commit();

						timemain.setVisibility(View.VISIBLE);
						timesub.setVisibility(View.GONE);
					}

				});

		// Both panels are bound before the checkbox listeners are registered, because those
		// listeners are the first code to show or hide them.
		layoutdate = (RelativeLayout) findViewById(R.id.bottomdate);
		layouttime = (RelativeLayout) findViewById(R.id.bottomtime);

		/* Init Preferences */
		preferences = getSharedPreferences("AUTHENTICATION_FILE_NAME",
				Context.MODE_PRIVATE);

		// All settings live in this private file; the keys read here are the same ones the
		// handlers write.
		prefs = getSharedPreferences("SettingPreference", MODE_PRIVATE);
		mDisplayHelp = prefs.getBoolean("checkbox", false);
		mDisplaybettery = prefs.getBoolean("checkboxbattery", false);
		mDisplaydate = prefs.getBoolean("checkboxdate", false);
		mDisplayTime = prefs.getBoolean("checkboxtime", false);

		// States are restored before the listeners are attached at the end of onCreate, so these
		// setChecked calls neither write preferences, start the service nor open a panel.
		ch_lock.setChecked(mDisplayHelp);
		ch_date.setChecked(mDisplaydate);
		ch_time.setChecked(mDisplayTime);
		ch_battery.setChecked(mDisplaybettery);
		flagdate = prefs.getBoolean("checkboxdate", false);
		flagtime = prefs.getBoolean("checkboxtime", false);

		// Loaded here, ahead of any click on a style button, because both font dialogs need t1 to
		// t6.
		inittypeface();
		// Sets the lock image to match the saved flag; the setChecked calls in these four blocks
		// repeat the values already applied above.
		if (!prefs.getBoolean("checkbox", false))

		{
			ch_lock.setChecked(false);
			lockscreen.setImageResource(R.drawable.lock);

		} else {
			ch_lock.setChecked(true);
			lockscreen.setImageResource(R.drawable.unlock);

		}

		if (!prefs.getBoolean("checkboxbattery", false))

		{
			ch_battery.setChecked(false);

		} else {
			ch_battery.setChecked(true);

		}

		if (!flagdate)

		{
			ch_date.setChecked(false);

		} else {
			ch_date.setChecked(true);

		}

		if (!flagtime)

		{
			ch_time.setChecked(false);

		} else {
			ch_time.setChecked(true);

		}
		// -------Set Oncheckedlistener---------------------

		ch_lock.setOnCheckedChangeListener(this);
		// Registered only after every restore above, so from here on each change comes from the
		// user and runs onCheckedChanged.
		ch_date.setOnCheckedChangeListener(this);
		ch_time.setOnCheckedChangeListener(this);
		ch_battery.setOnCheckedChangeListener(this);
		// On a home press the activity finishes and the process is killed, so the whole process
		// ends, not just this screen.
		HomeWatcher mHomeWatcher = new HomeWatcher(this);
		mHomeWatcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {
            @Override
            public void onHomePressed() {
                Log.e("Home::", "On Home Called...");
                UKSettingActivity.this.moveTaskToBack(true);
                UKSettingActivity.this.finish();
                int pid = android.os.Process.myPid();
                android.os.Process.killProcess(pid);
            }
			@Override
			public void onHomeLongPressed() {

			}
		});
		// Watching starts only after the listener is set; the call-state listener registered next
		// finishes the activity when a call goes off hook.
		mHomeWatcher.startWatch();
		((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(
				new StateListener(), PhoneStateListener.LISTEN_CALL_STATE);
	}

	/**
	 * 
	 * Call to turn on or off lock screen
	 * 
	 * 
	 */
	public void turnOnOffLockScreen() {

		// Decides from the stored "checkbox" flag, not from the checkbox widget, so callers must
		// commit the flag before calling.
		if (prefs.getBoolean("checkbox", false)) {
			startService(new Intent(this, UKLockScreenService.class));
		} else {
			stopService(new Intent(this, UKLockScreenService.class));
		}
	}

	@Override
	protected void onResume() {

		super.onResume();
	}

	@Override
	protected void onPause() {

		// The process ends only when another app's task is on top; a pause caused by a dialog or
		// another screen of this app falls through to super.onPause.
		if (isApplicationSentToBackground(getApplicationContext())) {
			moveTaskToBack(true);
			finish();
			int pid = android.os.Process.myPid();
			android.os.Process.killProcess(pid);
			System.exit(0);
		}

		super.onPause();
	}

	// True when the task on top no longer belongs to this app
	public boolean isApplicationSentToBackground(final Context context) {
		try {
			ActivityManager am = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			// Asks for at most one task, the one on top, and compares its base activity's package
			// with this app's package.
			List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);

			if (!tasks.isEmpty()) {
				if (!tasks.get(0).baseActivity.getPackageName().equals(
						context.getPackageName())) {

					return true;
				}
			}
		} catch (Exception ex) {
			// Any failure ends in the default false, so the activity keeps running.
			ex.toString();
		}

		return false;
	}

	@Override
	public void onBackPressed() {
		// Back either shows the loaded interstitial, whose onAdClosed then finishes the activity,
		// or finishes at once.
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
		} else {
			finish();
		}

	}

	/**
	 * 
	 * Onclick of all button
	 * 
	 * @param v
	 *            the clicked view
	 */
	@Override
	public void onClick(View v) {
		// Exceptions from building a dialog or switching rows are caught and dropped, so a failed
		// click leaves the activity open.
		try {
			switch (v.getId()) {
			case R.id.date_fontstyle:
				creatDialogDateStyle();
				break;
			// The colour buttons hide the button row and show the picker row; picking a colour
			// reverses this in the picker listeners.
			case R.id.date_fontcolor:
				datemain.setVisibility(View.GONE);
				datesub.setVisibility(View.VISIBLE);
				break;
			case R.id.time_fontstyle:
				creatDialogTimeStyle();
				break;
			case R.id.time_fontcolor:
				timemain.setVisibility(View.GONE);
				timesub.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.toString();
		}
	}

	/**
	 * 
	 * Call to create dialog for date style
	 * 
	 * 
	 */
	private void creatDialogDateStyle() {
		// Built the same way as creatDialogTimeStyle, but each row saves under "datestyle"; since
		// both methods reuse the shared fields, only the dialog built last is reachable through
		// them.
		shapeview = LayoutInflater.from(this).inflate(R.layout.custom_fonts,
				null);
		dialog = new Dialog(this, R.style.FullHeightDialog);
		dialog.setContentView(shapeview);

		txt1 = (TextView) shapeview.findViewById(R.id.textViewt1);
		txt2 = (TextView) shapeview.findViewById(R.id.textViewt2);
		txt3 = (TextView) shapeview.findViewById(R.id.textViewt3);
		txt4 = (TextView) shapeview.findViewById(R.id.textViewt4);
		txt5 = (TextView) shapeview.findViewById(R.id.textViewt5);
		txt6 = (TextView) shapeview.findViewById(R.id.textViewt6);

		r1 = (RelativeLayout) shapeview.findViewById(R.id.r1);
		r2 = (RelativeLayout) shapeview.findViewById(R.id.r2);
		r3 = (RelativeLayout) shapeview.findViewById(R.id.r3);
		r4 = (RelativeLayout) shapeview.findViewById(R.id.r4);
		r5 = (RelativeLayout) shapeview.findViewById(R.id.r5);
		r6 = (RelativeLayout) shapeview.findViewById(R.id.r6);

		txt1.setTypeface(t1);
		txt2.setTypeface(t2);
		txt3.setTypeface(t3);
		txt4.setTypeface(t4);
		txt5.setTypeface(t5);
		txt6.setTypeface(t6);

		r1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String typeface = "Aller_Rg.ttf";
				SharedPreferences.Editor edit = prefs.edit();
				edit.putString("datestyle", typeface);
				edit.commit();
				dialog.dismiss();

			}
		});

		r2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String typeface = "FONT1.TTF";
				SharedPreferences.Editor edit = prefs.edit();
				edit.putString("datestyle", typeface);
				edit.commit();
				dialog.dismiss();

			}
		});

		r3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String typeface = "FONT2.ttf";
				SharedPreferences.Editor edit = prefs.edit();
				edit.putString("datestyle", typeface);
				edit.commit();
				dialog.dismiss();

			}
		});

		r4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String typeface = "FONT3.TTF";
				SharedPreferences.Editor edit = prefs.edit();
				edit.putString("datestyle", typeface);
				edit.commit();
				dialog.dismiss();

			}
		});

		r5.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String typeface = "FONT4.TTF";
				SharedPreferences.Editor edit = prefs.edit();
				edit.putString("datestyle", typeface);
				edit.commit();
				dialog.dismiss();

			}
		});

		r6.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String typeface = "FONT5.TTF";
				SharedPreferences.Editor edit = prefs.edit();
				edit.putString("datestyle", typeface);
				edit.commit();
				dialog.dismiss();

			}
		});

		dialog.show();
	}

	/**
	 * Registered in onCreate with LISTEN_CALL_STATE; only CALL_STATE_OFFHOOK, a call being dialled
	 * or answered, has an effect, and it finishes this activity.
	 */
	class StateListener extends PhoneStateListener {

		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			super.onCallStateChanged(state, incomingNumber);
			switch (state) {

			case TelephonyManager.CALL_STATE_OFFHOOK:
				System.out.println("call Activity off hook");
				UKSettingActivity.this.finish();

				break;
			default:
				break;
			}
		}
	}

}
