/*
 * Shows a full-screen lock screen that the user opens by dragging a zipper image down from its
 * top-centre head. Letting go while the last tracked frame is shown finishes the activity.
 * onCreate reads colour, font and visibility settings from SharedPreferences, finds the views, and
 * sets the battery text and icon from the battery broadcast. initializeComponents then wires the
 * touch handling, which maps finger height to an unzip frame through setImage. A background
 * CountDownRunner calls doWork once a second to refresh time and date until onDestroy interrupts
 * it, and a phone listener closes the screen when a call goes off hook.
 */
package ard.one.uk.zip.lock;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("NewApi")
public class UKScreenLockActivity extends Activity {
	/**
	 * Indexes the outer row of IMAGE_UNZIP, which has a single row, so 0 is the only valid value;
	 * it is left at the int default of 0.
	 */
	private int theme;
	/**
	 * One more than the last frame index shown by setImage; a value of 8 on release unlocks.
	 */
	private int frameNumber = 0;
	/**
	 * Set once a touch passes through the zipper head; only after that do later moves change
	 * frames.
	 */
	private boolean isDownFromStart = false;
	private ImageView zipImageView;
	private int mScreenHeight;
	private int mScreenWidth;
	private int mStartWidthRange;
	private int mEndWidthRange;
	private ImageView battery;
	TextView txtTime, txtSeconds, txtDate, txtBattry;
	/**
	 * One row of unzip frames per theme, starting from the closed zipper at index 0.
	 */
	public static final int[][] IMAGE_UNZIP = new int[][] { {
			R.drawable.u1,  R.drawable.u2,
			R.drawable.u3,
			R.drawable.u4,  R.drawable.u5,
			R.drawable.u6,
			R.drawable.u7,  R.drawable.u8,
			R.drawable.u9,
			R.drawable.u10, } };

	Handler handler;
	SharedPreferences prefs;
	int datecolor, timecolor;
	Typeface datestyle, timestyle;
	Boolean isdatevisible, istimevisible, isbatteryvisible;
	String ds, ts;
	RelativeLayout relative_time;
	LinearLayout batterymain;

	private Typeface tfbettery;
	private Thread countDownThread;

	/**
	 * Shows frame i and stores i+1 in frameNumber. An i outside 0..7, such as one from a finger
	 * below the view, changes nothing, so frameNumber keeps its last value.
	 */
	private void setImage(int i) {
		switch (i) {
		case 0:
			zipImageView.setBackgroundResource(IMAGE_UNZIP[theme][0]);
			frameNumber = 0 + 1;
			break;
		case 1:
			zipImageView.setBackgroundResource(IMAGE_UNZIP[theme][1]);
			frameNumber = 1 + 1;
			break;
		case 2:
			zipImageView.setBackgroundResource(IMAGE_UNZIP[theme][2]);
			frameNumber = 2 + 1;
			break;
		case 3:
			zipImageView.setBackgroundResource(IMAGE_UNZIP[theme][3]);
			frameNumber = 3 + 1;
			break;
		case 4:
			zipImageView.setBackgroundResource(IMAGE_UNZIP[theme][4]);
			frameNumber = 4 + 1;
			break;
		case 5:
			zipImageView.setBackgroundResource(IMAGE_UNZIP[theme][5]);
			frameNumber = 5 + 1;
			break;
		case 6:
			zipImageView.setBackgroundResource(IMAGE_UNZIP[theme][6]);
			frameNumber = 6 + 1;
			break;
		case 7:
			zipImageView.setBackgroundResource(IMAGE_UNZIP[theme][7]);
			frameNumber = 7 + 1;
			break;

		}

	}

	public void closeLockScreen() {
		this.setLockScreenHidden();
		finish();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Never calls super, so no key reaches the views or default handling. The listed keys are
		// reported as consumed and every other key returns false.
		return event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP
				|| event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN
				|| event.getKeyCode() == KeyEvent.KEYCODE_POWER
				|| event.getKeyCode() == KeyEvent.KEYCODE_HOME
				|| event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_MUTE;
	}

	/**
	 * Must run after onCreate has found the text views, because it styles txtBattry and the time
	 * and date views. It runs again on every onResume, which rebuilds the handler and the listener
	 * and resets the zipper to frame 0.
	 */
	public void initializeComponents() {
		zipImageView = (ImageView) findViewById(R.id.zipImageView);
		relative_time = (RelativeLayout) findViewById(R.id.relative_time);
		battery = (ImageView) findViewById(R.id.imgBattery);
		tfbettery = Typeface.createFromAsset(getAssets(), "Aller_Rg.ttf");

		txtBattry.setTypeface(tfbettery);
		zipImageView.setBackgroundResource(IMAGE_UNZIP[theme][0]);
		txtTime.setTextColor(timecolor);
		txtSeconds.setTextColor(timecolor);
		txtDate.setTextColor(datecolor);

		// Shows the frame given in msg.arg1 and stores that index as is, without the +1 that
		// setImage adds.
		handler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				zipImageView
						.setBackgroundResource(IMAGE_UNZIP[theme][msg.arg1]);
				frameNumber = msg.arg1;
				return false;
			}
		});

		zipImageView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			@SuppressLint("ClickableViewAccessibility")
			public boolean onTouch(View v, MotionEvent event) {
				// Measured on every touch so the zones follow the view's current size.
				mScreenHeight = zipImageView.getHeight();
				mScreenWidth = zipImageView.getWidth();
				// The head zone is the middle fifth of the width: a width of 1080 gives x between
				// 432 and 648, and a height of 1920 gives y below 320.
				mStartWidthRange = (mScreenWidth / 5) * 2;
				mEndWidthRange = (mScreenWidth / 5) * 3;
				switch (event.getAction()) {
				// Falls through on purpose: a down event clears the flag and is then tested as a
				// move, so pressing right on the head starts the drag.
				case MotionEvent.ACTION_DOWN:
					isDownFromStart = false;
				case MotionEvent.ACTION_MOVE:
					// the drag must start at the zipper head (top centre)
					if ((event.getY() < (mScreenHeight / 6))
							&& (event.getX() > mStartWidthRange)
							&& (event.getX() < mEndWidthRange))
						isDownFromStart = true;
					else if (isDownFromStart) {
						// Splits the height into eight bands. A height of 1920 gives bands of 240,
						// so y = 1000 picks frame 4 and frameNumber becomes 5; only the bottom
						// band (index 7) brings frameNumber to 8.
						int img_i = (int) (event.getY() / (mScreenHeight / 8));
						setImage(img_i);
					}

					break;
				// A release with frameNumber at 8 or more unlocks. Otherwise it falls through to
				// default, where cancel and other actions also land, snapping the zipper shut.
				case MotionEvent.ACTION_UP:
					if (frameNumber >= 8) {
						frameNumber = 0;
						isDownFromStart = true;
						setLockScreenHidden();
						break;
					}

				default:
					frameNumber = 0;
					setImage(0);
					break;
				}

				return true;
			}
		});
	}

	/**
	 * Ticks once a second until interrupted. An InterruptedException from sleep sets the flag
	 * again so the while test ends the loop; any other exception is ignored and the next tick goes
	 * ahead.
	 */
	class CountDownRunner implements Runnable {
		@Override
		public void run() {
			while (!Thread.currentThread().isInterrupted()) {
				try {
					doWork();
					Thread.sleep(1000); // Pause of 1 Second
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				} catch (Exception e) {
				}
			}
		}
	}

	public void doWork() {
		// Posted to the UI thread because the caller is the background thread and views may only
		// be touched there.
		runOnUiThread(new Runnable() {
			@Override
			@SuppressLint("SimpleDateFormat")
			@SuppressWarnings("deprecation")
			public void run() {
				try {
					Date dt = new Date();
					int hours = dt.getHours();
					int minutes = dt.getMinutes();
					int seconds = dt.getSeconds();

					// Hours are unpadded and minutes are two digits in 24-hour form, so 9 h 5 min
					// gives "9:05"; seconds go to their own view with a leading space.
					String displaytime = hours + ":" + String.format("%02d", minutes);
					SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
							"EEE, d MMM, yyyy");
					String date = simpleDateFormat.format(Calendar
							.getInstance().getTime());

					txtDate.setText(date);
					txtTime.setText(displaytime);
					txtSeconds.setText(" " + seconds);
				} catch (Exception e) {
				}
			}
		});
	}

	public float getBatteryLevel() {
		// With a null receiver this only returns the last sticky battery broadcast and registers
		// nothing.
		Intent batteryIntent = registerReceiver(null, new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED));
		int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
		// Integer percentage, truncated: a level of 150 on a scale of 200 gives 75.
		if (level >= 0 && scale > 0) {
			return level * 100 / scale;
		}
		return 100.0f * (level / scale);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_mainlock);

		AdRequest adRequest = new AdRequest.Builder().build();

		AdView adView = (AdView) this.findViewById(R.id.adView1);
		adView.loadAd(adRequest);
		adView.bringToFront();

		prefs = getSharedPreferences("SettingPreference", MODE_PRIVATE);
		// When a setting is missing, the text defaults to white and the date, time and battery
		// stay hidden.
		datecolor = prefs.getInt("datecolor", Color.WHITE);
		timecolor = prefs.getInt("timecolor", Color.WHITE);
		isdatevisible = prefs.getBoolean("checkboxdate", false);
		istimevisible = prefs.getBoolean("checkboxtime", false);
		isbatteryvisible = prefs.getBoolean("checkboxbattery", false);
		ds = prefs.getString("datestyle", "");
		ts = prefs.getString("timestyle", "");
		battery = (ImageView) findViewById(R.id.imgBattery);
		txtTime = (TextView) findViewById(R.id.txtScTime);
		txtSeconds = (TextView) findViewById(R.id.txtScTimeAm);
		txtDate = (TextView) findViewById(R.id.txtScDate);

		txtBattry = (TextView) findViewById(R.id.txtBattry);
		// An empty stored font name falls back to the bundled Gabriola.ttf; otherwise the stored
		// value is used as an asset path.
		if (ds.equalsIgnoreCase("")) {
			datestyle = Typeface.createFromAsset(getAssets(), "Gabriola.ttf");
		} else {
			datestyle = Typeface.createFromAsset(getAssets(), ds);
		}
		if (ts.equalsIgnoreCase("")) {
			timestyle = Typeface.createFromAsset(getAssets(), "Gabriola.ttf");
		} else {
			timestyle = Typeface.createFromAsset(getAssets(), ts);
		}
		batterymain = (LinearLayout) findViewById(R.id.by);
		int i = (int) this.getBatteryLevel();
		txtBattry.setText(i + "%");
		// Called only after every text view has been found, since it sets their colours and fonts.
		initializeComponents();

		// The bands do not overlap, so exactly one icon is chosen for 0 and above; 45 % falls in
		// 41–55 and shows batery_30, and a negative level sets no icon.
		if (i >= 0 && i <= 15) {
			battery.setImageResource(R.drawable.batery_5);
		}

		if (i > 15 && i <= 25) {
			battery.setImageResource(R.drawable.batery_15);
		}

		if (i > 25 && i <= 40) {
			battery.setImageResource(R.drawable.batery_25);
		}

		if (i > 40 && i <= 55) {
			battery.setImageResource(R.drawable.batery_30);
		}

		if (i > 55 && i <= 70) {
			battery.setImageResource(R.drawable.batery_60);
		}

		if (i > 70 && i <= 80) {
			battery.setImageResource(R.drawable.batery_80);
		}

		if (i > 80) {
			battery.setImageResource(R.drawable.batery_100);
		}

		if (isdatevisible == true) {
			txtDate.setVisibility(View.VISIBLE);
		} else {
			txtDate.setVisibility(View.GONE);
		}
		// The clock thread starts whatever the time visibility, so hidden views are still updated.
		countDownThread = new Thread(new CountDownRunner());
		countDownThread.start();
		if (istimevisible == true) {
			txtTime.setVisibility(View.VISIBLE);
			relative_time.setVisibility(View.VISIBLE);
		} else {
			relative_time.setVisibility(View.GONE);
			txtTime.setVisibility(View.GONE);
		}
		if (isbatteryvisible == true) {
			batterymain.setVisibility(View.VISIBLE);
		} else {
			batterymain.setVisibility(View.GONE);
		}
		txtDate.setTypeface(datestyle);
		txtTime.setTypeface(timestyle);
		txtSeconds.setTypeface(timestyle);
		((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(
				new StateListener(), PhoneStateListener.LISTEN_CALL_STATE);
	}

	/**
	 * Empty so that Back does not finish the lock screen.
	 */
	@Override
	public void onBackPressed() {

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		initializeComponents();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Stops the clock thread; without this the loop would keep posting updates after the
		// activity is gone.
		countDownThread.interrupt();
		super.onDestroy();
	}

	public void setLockScreenHidden() {
		this.finish();

	}

	/**
	 * Closes the lock screen once a call goes off hook, whether answered or dialled.
	 */
	class StateListener extends PhoneStateListener {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {

			super.onCallStateChanged(state, incomingNumber);
			switch (state) {
			case TelephonyManager.CALL_STATE_OFFHOOK:
				System.out.println("call Activity off hook");
				finish();

				break;
			}
		}
	}

}
