// Stand-in for the update checker library, which is not served here: with no store to ask, it
// never finds an update and shows nothing.
package com.rampo.updatechecker;

import android.app.Activity;

public class UpdateChecker {

	public UpdateChecker(Activity activity) {
	}

	public void start() {
	}
}
