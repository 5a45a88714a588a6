/*
 * Hosts an HTML5 game in a native engine view and connects it to a union ad and account SDK.
 * onCreate configures the engine, registers the JavaScript callbacks, loads the game page, then
 * builds six ad objects and starts login. The game sends strings shaped like event$data to
 * sendToNative, and the callback routes each event to static helpers that show, hide, load or
 * throttle ads, replying through sendToJS. Those static helpers reach instance state only through
 * mGameMainActivity, so they work only after onCreate has set it. Each lifecycle callback is
 * forwarded to the SDK and to every ad that was created.
 */
package com.ks.jjkldj;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.ec.union.ad.sdk.api.ECAd;
import com.ec.union.ad.sdk.api.ECAdType;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAdListener;
import com.ec.union.ecu.pub.ECUnionSDK;
import com.ec.union.ecu.spg.intface.IECELoginResultListener;
import com.ec.union.ecu.spg.intface.IECQuitResultListener;
import com.ec.union.ecu.spg.model.UserInfo;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;

public class MainActivity extends Activity {
	private static final String TAG = "MainActivity";

	/**
	 * Set in onCreate only after the OpenGL check passes. Every static helper below dereferences
	 * it, so none of them may run before that point.
	 */
	public static MainActivity mGameMainActivity;

	private EgretNativeAndroid nativeAndroid;

	/**
	 * Time of the last back press that showed the exit prompt. It starts at 0, so the first press
	 * always prompts.
	 */
	private long exitTime = 0;

	/**
	 * These counters grow only on show requests, never on hide requests. A count divisible by 5
	 * triggers a fresh showAd call.
	 */
	private long mBannerShowNum = 0;		// banner广告显示次数
	private long mFeedShowNum = 0;		// feed广告显示次数
	private long mInfeedShowNum = 0;		// 贴片广告显示次数

	/**
	 * Static, so a throttle window outlives this activity instance within the same process. A
	 * value of 0 means no show attempt yet.
	 */
	private static long mRewardVideoTime = 0;	//激励视频广告拉取定时器
	private static long mFullVideoTime = 0;	//全屏视频广告拉取定时器

	/**
	 * Holds the visibility last requested by the game. onAdReady re-applies it, so a show or hide
	 * sent before the ad finished loading still takes effect.
	 */
	private boolean mBannerIsShow;	// 用于记录banner是否显示
	private boolean mFeedIsShow;	// 用于记录Feed是否显示
	private boolean mInfeedIsShow;// 用于记录Infeed是否显示

	/**
	 * Each ad is created at most once in initAd. All of them stay null if onCreate returns early,
	 * which is why every use is null-checked.
	 */
	private ECAd bannerAd;
	private ECAd interstitialAd;
	private ECAd rewardVideoAd;
	private ECAd feedAd;
	private ECAd infeedAd;
	private ECAd fullVideoAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		nativeAndroid = new EgretNativeAndroid(this);

		// Without OpenGL ES 2.0, onCreate stops here: no engine, no ads, no login, and
		// mGameMainActivity stays null.
		if (!nativeAndroid.checkGlEsVersion()) {
			Toast.makeText(this, "This device does not support OpenGL ES 2.0.", Toast.LENGTH_LONG).show();
			return;
		}

		mGameMainActivity = this;

		/**
		 * 设置白鹭引擎Debug调试信息开关
		 */
		nativeAndroid.config.showFPS = false;
		nativeAndroid.config.fpsLogTime = 30;
		nativeAndroid.config.disableNativeRender = false;
		nativeAndroid.config.clearCache = false;
		nativeAndroid.config.loadingTimeout = 0;

		/**
		 * 沉浸模式与刘海屏适配开关
		 */
		nativeAndroid.config.immersiveMode = true;
		nativeAndroid.config.useCutout = true;

		/**
		 * 注意！！！
		 * 必须在初始化engine之前调用此函数！！！
		 */
		setExternalInterfaces();

		// If the game page cannot be initialized, the content view, SDK hook, ads and login are
		// all skipped.
		if (!nativeAndroid.initialize("https://tool.egret-labs.org/Weiduan/game/index.html")) {
			Toast.makeText(this, "Initialize native failed.", Toast.LENGTH_LONG).show();
			return;
		}

		setContentView(nativeAndroid.getRootFrameLayout());

		ECUnionSDK.onMainActivityCreate(this);

		// 初始化广告配置
		initAd();

		//登录
		login();
	}

	/**
	 * Each ad is guarded by a null check, so calling this again only creates the ads that are
	 * still missing. Every listener logs its events, and some also sync visibility or reload.
	 */
	public void initAd() {
		if (bannerAd == null) {
			bannerAd = new ECAd(this, new IECAdListener() {
				@Override
				public void onAdShow() {
					Log.i(TAG, "banner onAdShow");
				}

				@Override
				public void onAdFailed(ECAdError ecAdError) {
					Log.i(TAG, "banner onAdFailed: " + ecAdError.toString());
				}

				@Override
				public void onAdReady() {
					Log.i(TAG, "banner onAdReady");
					// Pushes the stored banner visibility onto the freshly ready ad.
					MainActivity.setBannerShow(mBannerIsShow);
				}

				@Override
				public void onAdClick() {
					Log.i(TAG, "banner onAdClick");
				}

				@Override
				public void onAdDismissed() {
					Log.i(TAG, "banner onAdDismissed");
				}

				@Override
				public void onAdReward() {
					Log.i(TAG, "banner onAdReward");
				}
			}, ECAdType.BANNER);

		}

		if (interstitialAd == null) {
			interstitialAd = new ECAd(this, new IECAdListener() {
				@Override
				public void onAdShow() {
					Log.i(TAG, "interstitial onAdShow");
				}

				@Override
				public void onAdFailed(ECAdError ecAdError) {
					Log.i(TAG, "interstitial onAdFailed: " + ecAdError.toString());
				}

				@Override
				public void onAdReady() {
					Log.i(TAG, "interstitial onAdReady");
				}

				@Override
				public void onAdClick() {
					Log.i(TAG, "interstitial onAdClick");
				}

				@Override
				public void onAdDismissed() {
					Log.i(TAG, "interstitial onAdDismissed");
				}

				@Override
				public void onAdReward() {
					Log.i(TAG, "interstitial onAdReward");
				}
			}, ECAdType.INTERSTITIAL);
		}

		if (rewardVideoAd == null) {
			rewardVideoAd = new ECAd(this, new IECAdListener() {
				@Override
				public void onAdShow() {
					Log.i(TAG, "rewardVideo onAdShow");
				}

				@Override
				public void onAdFailed(ECAdError ecAdError) {
					Log.i(TAG, "rewardVideo onAdFailed: " + ecAdError.toString());
				}

				@Override
				public void onAdReady() {
					Log.i(TAG, "rewardVideo onAdReady");
				}

				@Override
				public void onAdClick() {
					Log.i(TAG, "rewardVideo onAdClick");
				}

				@Override
				public void onAdDismissed() {
					Log.i(TAG, "rewardVideo onAdDismissed");
					// Reloads right after a dismissal, so the next watchAD request can find a
					// ready ad.
					if(MainActivity.this.rewardVideoAd != null) {
						MainActivity.this.rewardVideoAd.loadAd("100000759");
					}
				}

				@Override
				public void onAdReward() {
					// Tells the game the reward was earned by sending videoSuccess to JS.
					MainActivity.this.videoSuccess();
					Log.i(TAG, "rewardVideo onAdReward");
				}
			}, ECAdType.REWARDVIDEO);
		}

		if (fullVideoAd == null) {
			fullVideoAd = new ECAd(this, new IECAdListener() {
				@Override
				public void onAdShow() {
					Log.i(TAG, "fullVideo onAdShow");
				}

				@Override
				public void onAdFailed(ECAdError ecAdError) {
					Log.i(TAG, "fullVideo onAdFailed: " + ecAdError.toString());
				}

				@Override
				public void onAdReady() {
					Log.i(TAG, "fullVideo onAdReady");
				}

				@Override
				public void onAdClick() {
					Log.i(TAG, "fullVideo onAdClick");
				}

				@Override
				public void onAdDismissed() {
					Log.i(TAG, "fullVideo onAdDismissed");
					if(MainActivity.this.fullVideoAd != null)
					{
						// Preloads the next full-screen video as soon as the current one closes.
						MainActivity.this.fullVideoAd.loadAd("100000756");
					}
				}

				@Override
				public void onAdReward() {
					Log.i(TAG, "rewardVideo onAdReward");
				}
			}, ECAdType.FULLVIDEO);
		}

		if (feedAd == null) {
			feedAd = new ECAd(this, new IECAdListener() {
				@Override
				public void onAdShow() {
					Log.i(TAG, "feed onAdShow");
				}

				@Override
				public void onAdFailed(ECAdError ecAdError) {
					Log.i(TAG, "feed onAdFailed: " + ecAdError.toString());
				}

				@Override
				public void onAdReady() {
					Log.i(TAG, "feed onAdReady");
					// Re-applies the feed visibility the game last asked for.
					MainActivity.setFeedShow(mFeedIsShow);
				}

				@Override
				public void onAdClick() {
					Log.i(TAG, "feed onAdClick");
				}

				@Override
				public void onAdDismissed() {
					Log.i(TAG, "feed onAdDismissed");
				}

				@Override
				public void onAdReward() {
					Log.i(TAG, "feed onAdReward");
				}
			}, ECAdType.FEED);
		}

		if(infeedAd == null){
			infeedAd = new ECAd(this, new IECAdListener() {
				@Override
				public void onAdShow() {
					Log.i(TAG, "infeed onAdShow");
				}

				@Override
				public void onAdFailed(ECAdError ecAdError) {
					Log.i(TAG, "infeed onAdFailed: " + ecAdError.toString());
				}

				@Override
				public void onAdReady() {
					Log.i(TAG, "infeed onAdReady");
					// Re-applies the infeed visibility the game last asked for.
					MainActivity.setInfeedShow(mInfeedIsShow);
				}

				@Override
				public void onAdClick() {
					Log.i(TAG, "infeed onAdClick");
				}

				@Override
				public void onAdDismissed() {
					Log.i(TAG, "infeed onAdDismissed");
				}

				@Override
				public void onAdReward() {
					Log.i(TAG, "infeed onAdReward");
				}
			}, ECAdType.INFEED);

		}
	}

	/**
	 * 显示信息流广告
	 * @param show true 显示, false, 隐藏
	 */
	public static void showFeedAdForVisibility(boolean show) {
		// Visibility is applied on every call. Only show calls go on to count and possibly request
		// an ad.
		setFeedShow(show);
		if(show) {
			// The counter starts at 0, so show calls 1, 6 and 11 (counts 0, 5 and 10) call
			// showFeedAd. Calls in between only make the existing view visible.
			if((mGameMainActivity.mFeedShowNum % 5) == 0) {
				showFeedAd();
			}
			++mGameMainActivity.mFeedShowNum;
		}
	}

	/**
	 * 显示信息流广告
	 */
	public static void showFeedAd() {
		Log.i(TAG, "展示feed广告---->");
		// Null when initAd never ran, in which case the request is dropped.
		if(mGameMainActivity.feedAd != null) {
			mGameMainActivity.feedAd.showAd("100000761");
		}
	}

	/**
	 * 设置信息流显示
	 */
	public static void setFeedShow(boolean show) {
		// The flag is stored before the null check, so the onAdReady listener can apply it later.
		mGameMainActivity.mFeedIsShow = show;
		if(mGameMainActivity.feedAd != null) {
			Log.i(TAG, "设置feed广告Visibility：" + show);
			mGameMainActivity.feedAd.setVisibility(show);
		}
	}

	/**
	 * 加载全屏视频广告
	 */
	public static void loadFullVideoAd() {
		// Starts a load without showing anything. showFullVideoAd shows the ad once it is ready.
		if(mGameMainActivity.fullVideoAd != null) {
			Log.i(TAG, "加载全屏视频广告---->");
			mGameMainActivity.fullVideoAd.loadAd("100000756");
		}
	}

	/**
	 * 显示全屏视频广告
	 */
	public static void showFullVideoAd() {
		// Calls closer than 3000 ms to the last accepted one are ignored. For example, with calls
		// at 10000, 12000 and 13500 ms, the call at 12000 is dropped because 2000 is not above
		// 3000, while 13500 passes because 3500 is.
		boolean isLoad = false;
		long curTime = System.currentTimeMillis();
		if (0 == mFullVideoTime) {
			isLoad = true;
		} else {
			if (curTime - mFullVideoTime > 3000) {
				isLoad = true;
			}
		}
		if (isLoad) {
			// The timestamp is reset whenever the window passes, even on the not-ready branch. A
			// failed attempt therefore also blocks further calls for 3 s.
			mFullVideoTime = curTime;
			if (mGameMainActivity.fullVideoAd != null) {
				if (mGameMainActivity.fullVideoAd.isReady()) {
					Log.i(TAG, "展示全屏视频广告...");
					mGameMainActivity.fullVideoAd.showAd("100000756");
				} else {
					Log.i(TAG, "full video ad is not ready");
					// A not-ready ad is only loaded. The game must send another request after the
					// window to actually show it.
					mGameMainActivity.fullVideoAd.loadAd("100000756");
				}
			}
		}
	}

	/**
	 * 加载激励视频广告
	 */
	public static void loadRewardVideoAd() {
		if(mGameMainActivity.rewardVideoAd != null) {
			Log.i(TAG, "加载激励视频广告---->");
			mGameMainActivity.rewardVideoAd.loadAd("100000759");
		}
	}

	/**
	 * 显示激励视频广告
	 */
	public static void showRewardVideoAd() {
		// Same 3000 ms throttle as showFullVideoAd, but with its own static timestamp, so the two
		// video types never block each other.
		boolean isLoad = false;
		long curTime = System.currentTimeMillis();
		if (0 == mRewardVideoTime) {
			isLoad = true;
		} else {
			if (curTime - mRewardVideoTime > 3000) {
				isLoad = true;
			}
		}

		if (isLoad) {
			mRewardVideoTime = curTime;
			if (mGameMainActivity.rewardVideoAd != null) {
				if (mGameMainActivity.rewardVideoAd.isReady()) {
					Log.i(TAG, "展示激励视频广告...");
					mGameMainActivity.rewardVideoAd.showAd("100000759");
				} else {
					Log.i(TAG, "reward video ad is not ready");
					mGameMainActivity.rewardVideoAd.loadAd("100000759");
				}
			}
		}
	}

	/**
	 * 展示插屏广告
 	 */
	public static void showInterstitialAd() {
		// No throttle or readiness check here. Each request goes straight to showAd.
		if(mGameMainActivity.interstitialAd != null) {
			Log.i(TAG, "展示插屏---->");
			mGameMainActivity.interstitialAd.showAd("100000760");
		}
	}

	/**
	 * 展示banner广告
	 * @param show true 展示，false： 隐藏
	 */
	public static void showBannerAdForVisibility(boolean show) {
		// Applies visibility first, then counts show requests in fives like the feed path.
		setBannerShow(show);

		if(show){

			// The first banner show and every fifth one after it request an ad. The requests in
			// between only unhide the current banner.
			if((mGameMainActivity.mBannerShowNum % 5) == 0) {
				showBanner();
			}
			++mGameMainActivity.mBannerShowNum;
		}
	}

	/**
	 * 展示banner广告
	 */
	public static void showBanner() {
		if(mGameMainActivity.bannerAd != null) {
			Log.i(TAG, "展示banner---->");
			mGameMainActivity.bannerAd.showAd("100000757");
		}
	}

	/**
	 * 设置banner显示
	 */
	public static void setBannerShow(boolean show) {
		// Stored even when bannerAd is null, so a later onAdReady can apply it.
		mGameMainActivity.mBannerIsShow = show;
		if(mGameMainActivity.bannerAd != null) {
			Log.i(TAG, "设置banner广告Visibility：" + show);
			mGameMainActivity.bannerAd.setVisibility(show);
		}
	}

	/**
	 * 展示贴片广告
	 * @param show true 显示，false，隐藏
	 */
	public static void showInfeedAdForVisibility(boolean show) {
		setInfeedShow(show);
		if(show) {
			// Same modulo-5 rule as banner and feed, using its own counter.
			if ((mGameMainActivity.mInfeedShowNum % 5) == 0) {
				showInfeedAd();
			}
			++mGameMainActivity.mInfeedShowNum;
		}
	}
	/**
	 * 展示贴片广告
	 */
	public static void showInfeedAd(){
		if(mGameMainActivity.infeedAd != null) {
			Log.i(TAG, "展示贴片广告---->");
			// Unlike the other formats, this call passes an empty slot string to showAd.
			mGameMainActivity.infeedAd.showAd("");
		}
	}

	/**
	 * 设置贴片广告显示
	 */
	public static void setInfeedShow(boolean show) {
		// Kept for the infeed onAdReady callback, which re-applies it.
		mGameMainActivity.mInfeedIsShow = show;
		if(mGameMainActivity.infeedAd != null) {
			Log.i(TAG, "设置infeed广告Visibility：" + show);
			mGameMainActivity.infeedAd.setVisibility(show);
		}
	}

	/*
	 * 登入
	 * **/
	public static void login(){
		// Relies on mGameMainActivity, so it must run after onCreate has set it. Both outcomes are
		// only logged.
		ECUnionSDK.login(mGameMainActivity, new IECELoginResultListener() {
			/**
			 * 登录成功回调
			 * @param userInfo
			 */
			@Override
			public void onSuccess(UserInfo userInfo) {
				Log.i(TAG, "login onSuccess ");
				// A null userInfo skips the block. Null or empty id and name fields leave the
				// locals at their empty defaults.
				if (userInfo != null) {
					Log.i(TAG, userInfo.toString());
					String userId = "";
					if (!TextUtils.isEmpty(userInfo.getUserId())) {
						userId = userInfo.getUserId();
					}
					String userName = "";
					if (!TextUtils.isEmpty(userInfo.getUserName())) {
						userName = userInfo.getUserName();
					}
				}
			}

			/**
			 * 登录失败回调
			 * @param errMsg
			 */
			@Override
			public void onFailure(String errMsg) {
				Log.i(TAG, "login onFailure errMsg=" + errMsg);
			}
		});
	}

	/**
	 * 跳转特殊专区
	 */
	public static void jumpSpecialArea(){
		// Invoked from the jumpGame message. It hands the activity straight to the SDK.
		ECUnionSDK.jumpSpecialArea(mGameMainActivity);
	}

	@Override
	protected void onStart(){
		super.onStart();
		// The SDK is notified first, then each existing ad in a fixed order. The later lifecycle
		// methods use the same order.
		ECUnionSDK.onStart(this);

		if(bannerAd != null) {
			bannerAd.onStart();
		}
		if(interstitialAd != null) {
			interstitialAd.onStart();
		}
		if(rewardVideoAd != null) {
			rewardVideoAd.onStart();
		}
		if(fullVideoAd != null) {
			fullVideoAd.onStart();
		}
		if(feedAd != null) {
			feedAd.onStart();
		}
		if(infeedAd != null){
			infeedAd.onStart();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pauses the engine before the SDK and ads. onResume resumes it in the same position.
		nativeAndroid.pause();
		ECUnionSDK.onPause(this);

		if(bannerAd != null) {
			bannerAd.onPause();
		}
		if(interstitialAd != null) {
			interstitialAd.onPause();
		}
		if(rewardVideoAd != null) {
			rewardVideoAd.onPause();
		}
		if(fullVideoAd != null) {
			fullVideoAd.onPause();
		}
		if(feedAd != null) {
			feedAd.onPause();
		}
		if(infeedAd != null){
			infeedAd.onPause();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// onRestart has no engine call. Only the SDK and the ads are notified.
		ECUnionSDK.onRestart(this);

		if(bannerAd != null) {
			bannerAd.onRestart();
		}
		if(interstitialAd != null) {
			interstitialAd.onRestart();
		}
		if(rewardVideoAd != null) {
			rewardVideoAd.onRestart();
		}
		if(fullVideoAd != null) {
			fullVideoAd.onRestart();
		}
		if(feedAd != null) {
			feedAd.onRestart();
		}
		if(infeedAd != null){
			infeedAd.onRestart();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Restarts the engine paused in onPause.
		nativeAndroid.resume();
		ECUnionSDK.onResume(this);

		if(bannerAd != null) {
			bannerAd.onResume();
		}
		if(interstitialAd != null) {
			interstitialAd.onResume();
		}
		if(rewardVideoAd != null) {
			rewardVideoAd.onResume();
		}
		if(fullVideoAd != null) {
			fullVideoAd.onResume();
		}
		if(feedAd != null) {
			feedAd.onResume();
		}
		if(infeedAd != null){
			infeedAd.onResume();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed and routed to exit(). All other keys get the default
		// handling.
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	// 两次返回键间隔不超过2秒才调用退出接口
	private void exit() {
		// exitTime starts at 0, so the first press shows the toast. A second press within 2000 ms,
		// for example 1500 ms later, reaches the SDK quit call instead.
		if ((System.currentTimeMillis() - exitTime) > 2000) {
			Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
			exitTime = System.currentTimeMillis();
		} else {
			Log.i(TAG, "调用退出接口---->");

			// onCancel does nothing and exitTime is not reset, so another press inside the same 2
			// s window calls quit again.
			ECUnionSDK.quit(this, new IECQuitResultListener() {
				@Override
				public void onQuit() {
					//通知游戏退出
					MainActivity.this.finish();
					// The game is closed first, then the engine, and finally the process is killed
					// outright.
					nativeAndroid.exitGame();

					//调用退出
					android.os.Process.killProcess(android.os.Process.myPid());
					System.exit(0);
				}
				@Override
				public void onCancel() {
				}
			});
		}
	}

	//注册Js消息监听
	private void setExternalInterfaces() {
		//js与java交互
        /*
         * 设置对外接口回调。(参数不分大小写)
         * 此处设置的对外接口，在html里用白鹭封装好的方法来进行调用。
         * 或调用assets/libs/launcher/native_api.js里面的方法来进行调用。
         * 例如：
         * js:
         * egret.ExternalInterface.addCallback("showAlert",function(message){});
         * java:
         * nativePlayer.setExternalInterface("showAlert",new INativePlayer.INativeInterface(){
         *      public void callback(String, message){
         * }});
         *
         * js:
         * egret.ExternalInterface.call("showAlert","ssssss");
         *
         * 引擎提供了两个特殊处理接口：
         * @onState 状态回掉接口。
         * @onError 错误回调接口。
         **/
		nativeAndroid.setExternalInterface("sendToNative", new INativePlayer.INativeInterface(){
			@Override
			public void callback(String message){
				Log.d(TAG, "Get message: " + message);
				// The text before the first $ selects the action and the text after it is the
				// payload. The message must contain a $, or the index 1 lookup throws.
				String event = message.split("\\$")[0];
				String data = message.split("\\$")[1];

				// Only init, isShowBlock and checkChannel fill this in. For every other case it
				// stays empty but is still sent.
				String reMessage = "";

				switch (event) {
					case "init":
						// Replies "init$android" so the game can tell which platform it runs on.
						reMessage = event + "$android";
						break;
					case "exit":
						exit();
						break;
					case "watchAD":		// 激励视频
						showRewardVideoAd();
						break;
					case "loadRewardVideoAd":
						loadRewardVideoAd();
						break;
					case "showInterstitialAd":
						showInterstitialAd();
						break;
					case "showBannerAdForVisibility":
						// Show and hide messages share one method, passing true or false. Only
						// true advances the banner counter.
						showBannerAdForVisibility(true);
						break;
					case "hideBannerAdForVisibility":
						showBannerAdForVisibility(false);
						break;
					case "showFeedAdForVisibility":
						showFeedAdForVisibility(true);
						break;
					case "hideFeedAdForVisibility":
						showFeedAdForVisibility(false);
						break;
					case "loadFullVideoAd":
						loadFullVideoAd();
						break;
					case "showFullVideoAd":
						showFullVideoAd();
						break;

					case "isShowBlock":
						Log.d(TAG,"isShowBlock");
						boolean isShowBlock = ECUnionSDK.isShowBlock();
						// Encodes the SDK flag as "isShowBlock$1" for true and "isShowBlock$0" for
						// false.
						reMessage = event + (isShowBlock ? "$1" : "$0");
						break;

					case "showKefu":	//展示客服对话框
						Log.d(TAG,"showClDialog");
						ECUnionSDK.showClDialog();
						break;

					case "checkChannel":	//判断当前那一个渠道
						int cn = channelFlag(getApplicationContext());
						// Sends the channel number, for example "checkChannel$1" when the package
						// name ends in .mi.
						reMessage = event + "$" + cn;
						break;

					case "jumpGame": //跳转特殊专区
						jumpSpecialArea();
						break;

					default:
						break;
				}
				Log.d(TAG, "send reMessage: " + reMessage);
				// The reply goes out after the switch, including the empty reply from cases that
				// set no text.
				nativeAndroid.callExternalInterface("sendToJS", reMessage);
			}
		});

		// Engine-reserved name for state notifications. These are only logged.
		nativeAndroid.setExternalInterface("@onState", new INativePlayer.INativeInterface(){
			@Override
			public void callback(String message){
				Log.e(TAG, "Get @onState: " + message);
			}
		});

		// Engine-reserved name for error notifications. These are only logged.
		nativeAndroid.setExternalInterface("@onError", new INativePlayer.INativeInterface(){
			@Override
			public void callback(String message){
				Log.e(TAG, "Get @onError: " + message);
			}
		});

		nativeAndroid.setExternalInterface("Log", new INativePlayer.INativeInterface(){
			@Override
			public void callback(String message){
				// Shows whatever text the game sends as a long toast, using the application
				// context.
				Toast.makeText(getApplication(),message, Toast.LENGTH_LONG).show();
			}
		});

	}

	/**
	 * 用于区分渠道号
	 * @return 0 : 其他 ； 1 : 小米 2 : oppo
	 */
	public static int channelFlag(Context context){
		// Returns 0 when the context is null or no suffix matches. A package ending in .mi yields
		// 1, and one ending in .nearme.gamecenter yields 2. The mi check runs first.
		int cn = 0;
		if (context != null) {
			Log.d(TAG, "contextName: " + context.getPackageName());
			boolean isMi = context.getPackageName().endsWith(".mi");
			boolean isOppo = context.getPackageName().endsWith(".nearme.gamecenter");
			if(isMi){
				cn = 1;
			} else if(isOppo){
				cn = 2;
			}
		}

		return cn;
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The SDK and the ads stop in the same order used by onStart.
		ECUnionSDK.onStop(this);

		if(bannerAd != null) {
			bannerAd.onStop();
		}
		if(interstitialAd != null) {
			interstitialAd.onStop();
		}
		if(rewardVideoAd != null) {
			rewardVideoAd.onStop();
		}
		if(fullVideoAd != null) {
			fullVideoAd.onStop();
		}
		if(feedAd != null) {
			feedAd.onStop();
		}
		if(infeedAd != null){
			infeedAd.onStop();
		}
	}

	@Override
	protected void onDestroy() {
		// The SDK and every ad are released before super.onDestroy runs.
		ECUnionSDK.onDestroy(this);

		if(bannerAd != null) {
			bannerAd.onDestroy();
		}
		if(interstitialAd != null) {
			interstitialAd.onDestroy();
		}
		if(rewardVideoAd != null) {
			rewardVideoAd.onDestroy();
		}
		if(fullVideoAd != null) {
			fullVideoAd.onDestroy();
		}
		if(feedAd != null) {
			feedAd.onDestroy();
		}
		if(infeedAd != null){
			infeedAd.onDestroy();
		}
		super.onDestroy();
	}

	private void videoSuccess() {
		Log.d(TAG,"videoSuccess: show");
		// Called only from the reward video onAdReward listener. It sends the bare string
		// videoSuccess, with no $ part.
		nativeAndroid.callExternalInterface("sendToJS","videoSuccess");
	}

}
