// Stand-in for the ad SDK's listener: the callbacks that MainActivity overrides.
package com.ec.union.ad.sdk.platform;

public interface IECAdListener {
	void onAdShow();

	void onAdFailed(ECAdError ecAdError);

	void onAdReady();

	void onAdClick();

	void onAdDismissed();

	void onAdReward();
}
