package ard.one.uk.zip.lock;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import appserver.AdServer;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	static final String ADS = "{\"data\":["
			+ "{\"app_name\":\"Alpha\",\"package_name\":\"com.example.alpha\",\"app_icon\":\"file:///alpha.png\"},"
			+ "{\"app_name\":\"Self\",\"package_name\":\"ard.one.uk.zip.lock\",\"app_icon\":\"file:///self.png\"},"
			+ "{\"app_name\":\"Beta\",\"package_name\":\"com.example.beta\",\"app_icon\":\"file:///beta.png\"}]}";

	final Application app = RuntimeEnvironment.getApplication();
	HttpServer server;

	/** Serves the reply from the ad-server stand-in and opens the main page against it. */
	MainPage open(String reply, boolean serverUp) throws Exception {
		Path file = Files.createTempFile("ads", ".json");
		Files.writeString(file, reply);
		stopServer();
		server = AdServer.start(0, file);
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		if (!serverUp) {
			server.stop(0);
		}
		// The fetches run in order on the calling thread, so their replies are in before idle().
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		ActivityController<MainPage> controller = Robolectric.buildActivity(MainPage.class);
		controller.get().link = base + AdServer.STATIC_PATH;
		controller.get().newappfrontlink = base + AdServer.NEW_APP_PATH;
		MainPage page = controller.setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return page;
	}

	static void answer(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@After
	public void stopServer() {
		if (server != null) {
			server.stop(0);
		}
	}

	@Test
	public void gridShowsTwoOtherAppsAndImageShowsFirstNewApp() throws Exception {
		MainPage page = open(ADS, true);
		assertEquals(View.VISIBLE, page.findViewById(R.id.staticlink_lay).getVisibility());
		GridView grid = page.findViewById(R.id.gridView1);
		Set<String> shown = new HashSet<>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			View row = grid.getAdapter().getView(i, null, grid);
			shown.add(((TextView) row.findViewById(R.id.appname)).getText().toString());
		}
		assertEquals(Set.of("Alpha", "Beta"), shown);
		View image = page.findViewById(R.id.app_img);
		assertNotNull(image.getAnimation());
		image.performClick();
		assertEquals("Alpha", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	@Test
	public void tappingAnAdAsksThenOpensTheStore() throws Exception {
		MainPage page = open(ADS, true);
		GridView grid = page.findViewById(R.id.gridView1);
		grid.performItemClick(null, 0, 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		String name = shadowOf(dialog).getTitle().toString();
		String pkg = name.equals("Alpha") ? "com.example.alpha" : "com.example.beta";
		assertEquals("Are you sure you want to open " + name + " in Play Store?", shadowOf(dialog).getMessage());
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(app).getNextStartedActivity());

		grid.performItemClick(null, 0, 0);
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("market://details?id=" + pkg, shadowOf(app).getNextStartedActivity().getDataString());

		// With nothing to handle market: links, the web store page opens instead.
		shadowOf(app).checkActivities(true);
		ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Browser");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
		IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
		web.addCategory(Intent.CATEGORY_DEFAULT);
		web.addDataScheme("http");
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
		page.findViewById(R.id.app_img).performClick();
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("http://play.google.com/store/apps/details?id=com.example.alpha",
				shadowOf(app).getNextStartedActivity().getDataString());
	}

	@Test
	public void badRepliesLeaveTheAdAreasEmpty() throws Exception {
		String missingKey = "{\"data\":[{\"app_name\":\"Alpha\",\"package_name\":\"com.example.alpha\"}]}";
		for (MainPage page : new MainPage[] { open("<html>busy</html>", true), open(missingKey, true),
				open(ADS, false) }) {
			assertEquals(View.GONE, page.findViewById(R.id.staticlink_lay).getVisibility());
			assertFalse(page.findViewById(R.id.app_img).hasOnClickListeners());
		}
	}
}
