// Stand-in for the ad SDK's ad: no network and no real ad. Loading makes it ready at once; a
// full-screen ad, once shown, ends as if watched to the end. What it does is logged.
package com.ec.union.ad.sdk.api;

import android.app.Activity;
import android.util.Log;

import com.ec.union.ad.sdk.platform.IECAdListener;

public class ECAd {
	private static final String TAG = "ECAd";

	private final IECAdListener listener;
	private final ECAdType type;
	private boolean ready;
	private boolean visible;

	public ECAd(Activity activity, IECAdListener listener, ECAdType type) {
		this.listener = listener;
		this.type = type;
		Log.i(TAG, type + " created");
	}

	public void loadAd(String id) {
		Log.i(TAG, type + " loadAd " + id);
		ready = true;
		listener.onAdReady();
	}

	public boolean isReady() {
		return ready;
	}

	public void showAd(String id) {
		if (!ready) {
			loadAd(id);
		}
		Log.i(TAG, type + " showAd " + id);
		listener.onAdShow();
		if (type == ECAdType.INTERSTITIAL || type == ECAdType.REWARDVIDEO || type == ECAdType.FULLVIDEO) {
			ready = false;
			if (type == ECAdType.REWARDVIDEO) {
				listener.onAdReward();
			}
			listener.onAdDismissed();
		}
	}

	public void setVisibility(boolean visible) {
		this.visible = visible;
		Log.i(TAG, type + " visible " + visible);
	}

	public void onStart() {
		Log.i(TAG, type + " onStart");
	}

	public void onPause() {
		Log.i(TAG, type + " onPause");
	}

	public void onRestart() {
		Log.i(TAG, type + " onRestart");
	}

	public void onResume() {
		Log.i(TAG, type + " onResume");
	}

	public void onStop() {
		Log.i(TAG, type + " onStop");
	}

	public void onDestroy() {
		Log.i(TAG, type + " onDestroy");
	}
}
