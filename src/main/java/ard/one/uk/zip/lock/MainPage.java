/*
 * Main screen activity that shows a banner ad, applies a custom font to its labels, starts an
 * update check and reschedules a repeating notification alarm on every resume. When a network is
 * up, it fetches two promoted-app lists in background tasks. AdNewAppDataFetch and AdDataFetch
 * each run a blocking HTTP POST, parse the JSON "data" array into AdData lists held in fields,
 * then post a message to data_handler. That handler runs on the main thread and passes the list to
 * shownewAd or showAd. Both fetches write the shared response field, and each result list also
 * becomes AdData's static list, so the fetch that finishes last owns that slot. Tapping any ad
 * opens a confirmation dialog before going to the Play Store.
 */
package ard.one.uk.zip.lock;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.rampo.updatechecker.UpdateChecker;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ard.one.uk.zip.lock.TapToStartActivity.AdData;

public class MainPage extends Activity
{
	TextView txtsetting, txtrateus, title;
	Typeface typeface;
	GridView gridView;
	String pakage_name;
	/**
	 * One holder shared by every getView call; it is reassigned for each row, so it only ever
	 * points at the row being bound.
	 */
	RecordHolder recordHolder;
	/**
	 * Indices of arrAdData already picked by AdDataFetch, used to keep the same ad from being
	 * shown twice.
	 */
	ArrayList<Integer> random;
	private Context mContext;

	// ad retrive service calling
	String link = "http://appserver.example/AndroidApp/getadstatic.php";
	String newappfrontlink = "http://appserver.example/AndroidApp/UKZipLock/getuklockscreen.php";
	/**
	 * Raw body of the latest POST; both fetch methods write it from background threads.
	 */
	String response;
	/**
	 * Every entry from the static-ad endpoint except this app's own package; filled by getAdData.
	 */
	ArrayList<AdData> arrAdData = new ArrayList<AdData>();
	/**
	 * The up to two entries picked at random from arrAdData for the grid; read by data_handler on
	 * the main thread.
	 */
	ArrayList<AdData> arraydata = new ArrayList<AdData>();
	ArrayList<AdData> arraydata_final = new ArrayList<AdData>();
	/**
	 * Every entry from the new-app endpoint; only its first entry is ever displayed.
	 */
	ArrayList<AdData> arrnewappAdData = new ArrayList<AdData>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		AdView adView = (AdView) this.findViewById(R.id.adView1);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		// For Custom TYPEFACE
		txtsetting = (TextView) findViewById(R.id.tvsettings);
		txtrateus = (TextView) findViewById(R.id.tvrateus);
		title = (TextView) findViewById(R.id.title);
		// The font file is read from the app's assets folder and applied to the title, rate-us and
		// settings labels.
		typeface = Typeface.createFromAsset(getAssets(), "SHO-CARD.TTF");
		txtrateus.setTypeface(typeface);
		title.setTypeface(typeface);
		txtsetting.setTypeface(typeface);
		// check for upgradation
		UpdateChecker updatec = new UpdateChecker(this);
		updatec.start();

		mContext = this;

		// Without a connection neither fetch starts, so the ad areas stay as the layout defines
		// them.
		if (isOnline())
		{
			// With AsyncTask's default serial executor, the new-app fetch finishes before the
			// static-ad fetch starts.
			new AdNewAppDataFetch().execute();
			new AdDataFetch().execute();
		}

		// Kill the app when Home is pressed
		HomeWatcher mHomeWatcher = new HomeWatcher(this);
		// On Home the activity finishes and then kills its own process, so pending fetches and the
		// process itself end at once instead of staying in the background.
		mHomeWatcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {
			@Override
			public void onHomePressed()
			{
				Log.e("Home::", "On Home Called...");
				moveTaskToBack(true);
				finish();
				int pid = android.os.Process.myPid();
				android.os.Process.killProcess(pid);
			}

			@Override
			public void onHomeLongPressed()
			{
			}
		});
		mHomeWatcher.startWatch();

	}

	// goto setting activity
	public void setting_click(View v)
	{

		Intent i = new Intent(getApplicationContext(), UKSettingActivity.class);
		startActivity(i);
	}

	// open the rate us link
	public void rateus_click(View v)
	{
		Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri
				.parse(getResources().getString(R.string.ratelink)));
		startActivity(goToMarket);
	}

	// schedule the repeating notification alarm every 43 hours
	private void handleNotification()
	{
		// Request code 0 with FLAG_UPDATE_CURRENT reuses the same PendingIntent on each call, so
		// setRepeating replaces the earlier alarm rather than adding another.
		Intent pushIntent = new Intent(this, AlarmReceiver.class);
		PendingIntent pendingIntentalarm = PendingIntent.getBroadcast(this, 0,
				pushIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		Calendar calNow = Calendar.getInstance();

		// hour 43 rolls over into the next day
		calNow.set(Calendar.HOUR_OF_DAY, 15+28);
		calNow.set(Calendar.MINUTE, 0);
		calNow.set(Calendar.SECOND, 0);

		// Worked example: called at any hour today, HOUR_OF_DAY 43 becomes 19:00:00 tomorrow (43 =
		// 24 + 19), and the alarm then repeats every 43 hours. Each onResume moves the first
		// trigger back to tomorrow at 19:00.
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
				calNow.getTimeInMillis(), 43* AlarmManager.INTERVAL_HOUR,
				pendingIntentalarm);

	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Runs on every return to this screen, not just the first launch.
		handleNotification();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{

		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// pass a different key on so the default back handling does not run
			keyCode = KeyEvent.KEYCODE_1;
			// Back opens the exit screen and finishes this activity, so Back does not return here.
			Intent i = new Intent(this, ExitActivity.class);
			startActivity(i);
			finish();

		}
		// Back is consumed here; every other key keeps its default handling.
		return super.onKeyDown(keyCode, event) || event.getKeyCode() == KeyEvent.KEYCODE_BACK;
	}


	// to check for network connection
	public boolean isOnline()
	{
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// Needs an active network that is connected or connecting, available, and connected. No
		// active network gives null and therefore false.
		if (netInfo != null && netInfo.isConnectedOrConnecting()
				&& cm.getActiveNetworkInfo().isAvailable()
				&& cm.getActiveNetworkInfo().isConnected())
		{return true;}
		return false;
	}


	/**
	 * Shows only the first entry of the list, as a pulsing icon that opens its Play Store dialog
	 * when tapped.
	 */
	private void shownewAd(ArrayList<AdData> data)
	{
		if (data.size() > 0)
		{
			ImageView appImage=(ImageView)findViewById(R.id.app_img);
			// Scales from 100% to 90% around the image centre; with 600 ms, a linear interpolator,
			// infinite repeats and REVERSE mode, this gives a steady pulse.
			Animation animation=new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f,Animation.RELATIVE_TO_SELF , 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			appImage.startAnimation(animation);
			animation.setDuration(600);
			animation.setInterpolator(new LinearInterpolator());
			animation.setRepeatCount(Animation.INFINITE);
			animation.setRepeatMode(ScaleAnimation.REVERSE);
			//setting first ad data to image view...
			AdData mAdData=data.get(0);
			// Picasso loads the icon URL in the background and sets it on the image when it
			// arrives.
			Picasso.with(mContext).load(mAdData.getApp_icon()).into(appImage);
			appImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v)
				{
					gotoAppStore(data.get(0).getApp_name(),data.get(0).getPackage_name());
				}
			});
		}
	}

	private void showAd(ArrayList<AdData> data)
	{
		// Inflates the grid layout into staticlink_lay and makes that container visible only when
		// there is at least one ad.
		if (data.size() > 0)
		{
			// Displaying ads
			RelativeLayout layout = (RelativeLayout) findViewById(R.id.staticlink_lay);
			layout.setVisibility(View.VISIBLE);
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View addView = inflater.inflate(
					R.layout.fixapplink_layout, null);
			layout.addView(addView);
			gridView = (GridView) addView.findViewById(R.id.gridView1);
			GridViewAdapter customAdapter = new GridViewAdapter(mContext,
					R.layout.fixapplink_listitem, data);
			gridView.setAdapter(customAdapter);
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v,
						int position, long id)
				{
					// The click position indexes the same list the adapter was built from, so each
					// cell opens the app it shows.
					gotoAppStore(data.get(position).getApp_name(),
							data.get(position).getPackage_name());
				}

			});

		}
	}

	private void gotoAppStore(String name, final String packageName)
	{
		// The dialog cannot be cancelled, so the user must answer Yes or No.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				mContext);
		// Setting Dialog Title
		alertDialogBuilder.setTitle(name);
		alertDialogBuilder.setCancelable(false);
		// Setting Dialog Message
		alertDialogBuilder.setMessage(
				"Are you sure you want to open " + name + " in Play Store?")
				.setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id)
					{
						dialog.dismiss();
						// The market: link needs a store app; when none handles it,
						// ActivityNotFoundException falls through to the web page for the same
						// package.
						try
						{
							mContext.startActivity(new Intent(
									Intent.ACTION_VIEW,
									Uri.parse("market://details?id=" + packageName)));
						}
						catch (ActivityNotFoundException anfe)
						{
							mContext.startActivity(new Intent(
									Intent.ACTION_VIEW,
									Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
						}

					}
				})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id)
					{
						dialog.dismiss();
					}
				});

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	@SuppressLint("NewApi")
	private void getAdData()
	{
		DefaultHttpClient defaultHttpClient = new DefaultHttpClient();
		// permitAll lifts StrictMode's network-on-main-thread check for the calling thread. This
		// method is called from doInBackground.
		final StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);
		HttpPost httpPost = new HttpPost(link);

		try
		{

			// The app's own package name is the only form field posted.
			ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
					3);
			// Adding POST parameters
			nameValuePairs.add(new BasicNameValuePair("packagename", mContext.getPackageName()));
			UrlEncodedFormEntity urlencodedFormentity = new UrlEncodedFormEntity(
					nameValuePairs);
			httpPost.setEntity(urlencodedFormentity);
			HttpResponse httpResponse = null;

			try
			{
				httpResponse = defaultHttpClient.execute(httpPost);
				response = EntityUtils.toString(httpResponse.getEntity());
			}
			catch (Exception e)
			{
				e.toString();
				// drop the other fetch's reply, so it is not read as this one
				response = "";
			}
			// When the request fails, the empty response makes the JSONObject constructor throw
			// JSONException. The outer catch swallows it, so arrAdData gains nothing.
			Log.i("Response : ", response);

			JSONObject rootJson = new JSONObject(response);
			JSONArray jsonArray = null;
			JSONObject json = null;
			// getJSONArray and getString throw when a key is missing. The loop then stops at that
			// entry, and entries already added stay in the list.
			jsonArray = rootJson.getJSONArray("data");
			for (int i = 0; i < jsonArray.length(); i++)
			{
				json = jsonArray.getJSONObject(i);
				// Retrive json data
				String app_name = json.getString("app_name");
				String package_name = json.getString("package_name");
				String app_icon = json.getString("app_icon");
				pakage_name = getApplicationContext().getPackageName().trim();
				// Entries for this app's own package are skipped, so the app never promotes
				// itself.
				if (!(package_name.equals(pakage_name)))
				{
					AdData adData = new AdData();
					adData.setApp_name(app_name);
					adData.setPackage_name(package_name);
					adData.setApp_icon(app_icon);
					arrAdData.add(adData);
					// Points the static slot at this same list instance on every added entry.
					AdData.setArrAdData(arrAdData);
				}

			}

		}

		catch (JSONException e)
		{
		}
		catch (IOException e)
		{
		}
	}

	@SuppressLint("NewApi")
	private void getNewAppAdData()
	{
		// Works like getAdData but uses the new-app URL and does not filter out this app's own
		// package.
		DefaultHttpClient defaultHttpClient = new DefaultHttpClient();
		final StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);
		HttpPost httpPost = new HttpPost(newappfrontlink);

		try
		{

			ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
					3);
			// Adding POST parameters
			nameValuePairs.add(new BasicNameValuePair("packagename", mContext.getPackageName()));
			UrlEncodedFormEntity urlencodedFormentity = new UrlEncodedFormEntity(
					nameValuePairs);
			httpPost.setEntity(urlencodedFormentity);
			HttpResponse httpResponse = null;

			try
			{
				httpResponse = defaultHttpClient.execute(httpPost);
				response = EntityUtils.toString(httpResponse.getEntity());
			}
			catch (Exception e)
			{
				e.toString();
			}
			// Unlike getAdData, a failed request leaves response holding its earlier value, which
			// is then logged and parsed.
			Log.i("Response : ", response);

			JSONObject rootJson = new JSONObject(response);
			JSONArray jsonArray = null;
			JSONObject json = null;
			jsonArray = rootJson.getJSONArray("data");
			for (int i = 0; i < jsonArray.length(); i++)
			{
				json = jsonArray.getJSONObject(i);
				// Retrive json data
				String app_name = json.getString("app_name");
				String package_name = json.getString("package_name");
				String app_icon = json.getString("app_icon");

				AdData adData = new AdData();
				adData.setApp_name(app_name);
				adData.setPackage_name(package_name);
				adData.setApp_icon(app_icon);
				arrnewappAdData.add(adData);
				// The static slot now points at this list, replacing whatever getAdData stored
				// there.
				AdData.setArrAdData(arrnewappAdData);

			}

		}

		catch (JSONException e)
		{
		}
		catch (IOException e)
		{
		}
	}

	private class AdDataFetch extends AsyncTask<Void, Void, Void>
	{
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();

		}

		@Override
		protected Void doInBackground(Void... params)
		{

			try
			{
				getAdData();

				// With 5 ads, distinct random indices are drawn until 2 are picked; with 1 ad, the
				// loop stops after one pick because i reaches the list size.
				if (arrAdData.size() > 0)
				{
					// pick up to two distinct random ads
					Random rand = new Random();
					arraydata = new ArrayList<AdData>(2);
					random = new ArrayList<Integer>(2);
					int i = 0;
					do
					{
						// A duplicate index hits continue. In a do-while, continue jumps to the
						// condition without incrementing i, so the draw simply repeats.
						int rno = rand.nextInt(arrAdData.size());

						if (random.contains(rno))
						{
							continue;

						}
						else
						{
							random.add(rno);
							AdData data = arrAdData.get(rno);
							arraydata.add(data);
						}
						i++;
					}
					while (i < 2 && i < arrAdData.size());
				}

				// Message 0 is sent even when nothing was picked; the handler checks arraydata's
				// size before showing anything.
				data_handler.sendMessage(data_handler.obtainMessage(0));
			}
			catch (Exception e)
			{
				// Code 99 matches no case in data_handler, so a failure shows nothing.
				data_handler.sendMessage(data_handler.obtainMessage(99));
			}
			return null;

		}

		@Override
		protected void onPostExecute(Void result)
		{
			super.onPostExecute(result);

		}

	}

	private class AdNewAppDataFetch extends AsyncTask<Void, Void, Void>
	{
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params)
		{

			try
			{
				getNewAppAdData();
				// Message 1 is sent whether or not any entries arrived; the handler checks the
				// list size.
				data_handler.sendMessage(data_handler.obtainMessage(1));
			}
			catch (Exception e)
			{
				data_handler.sendMessage(data_handler.obtainMessage(99));
			}
			return null;

		}


		@Override
		protected void onPostExecute(Void result)
		{
			super.onPostExecute(result);

		}

	}

	/**
	 * Binds each AdData to a grid cell showing its icon and name.
	 */
	private class GridViewAdapter extends ArrayAdapter<AdData>
	{
		int layoutResourceId;
		Context context;
		ArrayList<AdData> data = new ArrayList<AdData>();

		public GridViewAdapter(Context mcontext, int layoutResourceId,
				ArrayList<AdData> data)
		{
			super(mcontext, layoutResourceId, data);
			this.layoutResourceId = layoutResourceId;
			this.context = mcontext;
			this.data = data;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			View row = convertView;
			// A layout is inflated only when no recycled row is passed in. Its views are cached in
			// a RecordHolder tag, so findViewById runs once per new row.
			if (row == null)
			{
				LayoutInflater inflater = ((Activity) context)
						.getLayoutInflater();
				row = inflater.inflate(layoutResourceId, parent, false);
				recordHolder = new RecordHolder();
				recordHolder.appIcon = (ImageView) row.findViewById(R.id.appicon);
				recordHolder.appName = (TextView) row.findViewById(R.id.appname);
				row.setTag(recordHolder);
			}
			recordHolder = (RecordHolder) row.getTag();
			final AdData mAdData = data.get(position);
			// A recycled row gets a new Picasso request for the icon at this position.
			Picasso.with(mContext).load(mAdData.getApp_icon())
					.into(recordHolder.appIcon);
			recordHolder.appName.setText(mAdData.getApp_name());
			return row;

		}

	}

	/**
	 * Caches a row's icon and name views so they are looked up once per inflated row.
	 */
	static class RecordHolder
	{
		ImageView appIcon;
		TextView appName;
	}

	private Handler data_handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// 0 shows the grid of up to two random ads, 1 shows the single pulsing icon, and any
			// other code is ignored.
			switch (msg.what)
			{
				case 0:
				{
					if (arraydata.size() > 0)
					{
						showAd(arraydata);
					}
				}
				break;
				case 1:
				{
					if (arrnewappAdData.size() > 0)
					{
						shownewAd(arrnewappAdData);
					}
				}
				break;
				default:
					break;
			}
		}
	};
}
