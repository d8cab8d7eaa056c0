// Stand-in for the Google Mobile Ads SDK, which is not served here: the ad events a listener may take.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdClosed() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdLoaded() {
	}
}
