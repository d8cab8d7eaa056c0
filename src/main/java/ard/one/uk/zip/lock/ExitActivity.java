package ard.one.uk.zip.lock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Opened by back on the main page: asks whether to leave. Yes finishes, no opens the main page
 * again.
 */
public class ExitActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exit);
	}

	public void yes_click(View v) {
		finish();
	}

	public void no_click(View v) {
		startActivity(new Intent(this, MainPage.class));
		finish();
	}
}
