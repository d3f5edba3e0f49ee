/*
 * Lets the app's ad calls compile and run in tests; every body is empty, so unlike the real SDK
 * nothing is initialised, loaded or displayed, whatever ids are passed.
 */
package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;

/*
 * Stand-in for the StartApp ad SDK, which is not rebuilt here. It holds only the members the app
 * calls, shows no ads and does nothing else.
 */
public class StartAppAd {

	public StartAppAd(Context context) {
	}

	public static void init(Context context, String developerId, String appId) {
	}

	public static void showSlider(Activity activity) {
	}

	public void showAd() {
	}

	public void loadAd() {
	}

	public void onBackPressed() {
	}

	public void onPause() {
	}

	public void onResume() {
	}
}
