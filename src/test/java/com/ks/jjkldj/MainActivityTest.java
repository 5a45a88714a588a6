/*
 * Robolectric tests that drive MainActivity through the stubbed engine, channel SDK and ad SDK.
 * They check each script message by its sendToJS reply and by the log lines the stubs write under
 * their tags. setUp resets the static state that would otherwise carry from one test to the next.
 * start then launches on a GL ES 2 device and clears the log, so each test sees only its own
 * lines. log and count read ShadowLog by tag, and advance moves the clock that the activity's
 * throttles measure against.
 */
package com.ks.jjkldj;

import static com.ks.jjkldj.LaunchApp.GL_ES_2;
import static com.ks.jjkldj.LaunchApp.engine;
import static com.ks.jjkldj.LaunchApp.launch;
import static com.ks.jjkldj.LaunchApp.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContextWrapper;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;

import com.ec.union.ecu.pub.ECUnionSDK;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void setUp() {
		// Pins the clock to a known time far above 0, so with the video timers reset to 0 the
		// first video call is well outside any 3000 ms window.
		SystemClock.setCurrentTimeMillis(1_765_000_000_000L);
		// The video timers and the activity are static and outlive one test.
		ReflectionHelpers.setStaticField(MainActivity.class, "mRewardVideoTime", 0L);
		ReflectionHelpers.setStaticField(MainActivity.class, "mFullVideoTime", 0L);
		// Clearing the static activity lets startIsRefusedWithoutGlEs2 show that a refused start
		// never sets it.
		MainActivity.mGameMainActivity = null;
		ECUnionSDK.showBlock = false;
	}

	private void start() {
		controller = launch(GL_ES_2);
		activity = controller.get();
		// Drops the launch-time lines (engine setup, ad creation, login), so the counts in a test
		// cover only what that test does.
		ShadowLog.clear();
	}

	private static List<String> log(String tag) {
		// Keeps only the message text, in the order the lines were logged.
		return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
	}

	/**
	 * Counts exact matches only, so a line with extra text after the message is not counted.
	 */
	private static long count(String tag, String message) {
		return log(tag).stream().filter(message::equals).count();
	}

	/**
	 * Moves Robolectric's simulated clock, which SystemClock readings in the activity follow.
	 */
	private static void advance(long millis) {
		ShadowSystemClock.advanceBy(Duration.ofMillis(millis));
	}

	@Test
	public void startSetsUpEngineSdkAdsAndLogin() {
		// Calls launch directly instead of start, so the launch-time log survives for the checks
		// below.
		controller = launch(GL_ES_2);
		activity = controller.get();
		EgretNativeAndroid engine = engine(activity);
		assertEquals("com.ks.jjkldj", activity.getPackageName());
		assertSame(activity, MainActivity.mGameMainActivity);
		assertTrue(engine.config.immersiveMode && engine.config.useCutout && !engine.config.showFPS);
		assertEquals(30, engine.config.fpsLogTime);
		List<String> engineLog = log("EgretNativeAndroid");
		// Every interface must be registered before initialize is logged; a missing line gives -1
		// from indexOf, which fails the check either way.
		int initialize = engineLog.indexOf("initialize https://tool.egret-labs.org/Weiduan/game/index.html");
		for (String name : new String[] {"sendToNative", "@onState", "@onError", "Log"}) {
			int registered = engineLog.indexOf("setExternalInterface " + name);
			assertTrue(name, registered >= 0 && registered < initialize);
		}
		assertSame(engine.getRootFrameLayout(), shadowOf(activity).getContentView());
		assertTrue(log("ECUnionSDK").contains("onMainActivityCreate"));
		// Six ads, one for each ECAdType value, each logging " created" from the stub's
		// constructor.
		assertEquals(6, log("ECAd").stream().filter(message -> message.endsWith(" created")).count());
		// Login: the channel SDK's user is logged.
		assertTrue(log("MainActivity").contains("login onSuccess "));
		// The guest id carries a random UUID, so only its prefix is checked.
		assertTrue(log("MainActivity").stream().anyMatch(message -> message.startsWith("UserInfo{userId=guest-")));
	}

	@Test
	public void startIsRefusedWithoutGlEs2() {
		// 0x10000 is GL ES 1.0, below the stub's 0x20000 threshold.
		controller = launch(0x10000);
		assertEquals("This device does not support OpenGL ES 2.0.", ShadowToast.getTextOfLatestToast());
		assertEquals(1, ShadowToast.shownToastCount());
		assertNull(MainActivity.mGameMainActivity);
		assertNull(engine(controller.get()).getRootFrameLayout());
		assertTrue(log("ECAd").isEmpty());
		assertFalse(log("ECUnionSDK").contains("login"));
		// Even though the engine was never initialized, a refused activity must go through its
		// whole lifecycle without throwing.
		controller.pause().resume().pause().stop().destroy();
	}

	@Test
	public void handshakeBlockSwitchAndChannelReply() {
		start();
		// Each reply repeats the command before the $ and puts its own value after it; the x sent
		// after the $ never shows up in a reply.
		assertEquals("init$android", send(activity, "init$x"));
		assertEquals("isShowBlock$0", send(activity, "isShowBlock$x"));
		ECUnionSDK.showBlock = true;
		// The block flag is read at each call and not cached at start, so flipping it between two
		// calls changes the reply.
		assertEquals("isShowBlock$1", send(activity, "isShowBlock$x"));
		assertEquals("checkChannel$0", send(activity, "checkChannel$x"));
	}

	@Test
	public void channelFlagReadsThePackageSuffix() {
		// A null context gives 0 rather than throwing.
		assertEquals(1, MainActivity.channelFlag(packageNamed("com.ks.jjkldj.mi")));
		assertEquals(2, MainActivity.channelFlag(packageNamed("com.ks.jjkldj.nearme.gamecenter")));
		assertEquals(0, MainActivity.channelFlag(null));
	}

	private static ContextWrapper packageNamed(String name) {
		// Only getPackageName is overridden, so channelFlag can be given any package name without
		// one being installed.
		return new ContextWrapper(RuntimeEnvironment.getApplication()) {
			@Override
			public String getPackageName() {
				return name;
			}
		};
	}

	@Test
	public void rewardVideoShowsWhenReadyRewardsAndReloads() {
		start();
		send(activity, "loadRewardVideoAd$x");
		// Clears the lines from the explicit load, so the last loadAd checked below must come from
		// the reload after the show.
		ShadowLog.clear();
		assertEquals("", send(activity, "watchAD$x"));
		assertEquals(1, count("ECAd", "REWARDVIDEO showAd 100000759"));
		// Index 0 is the empty reply to loadRewardVideoAd. The stub shows and rewards
		// synchronously, so videoSuccess is recorded before watchAD's own empty reply, which is
		// the newest.
		assertEquals("videoSuccess", engine(activity).sentToScript.get("sendToJS").get(1));
		List<String> adLog = log("ECAd");
		// The stub clears ready when a reward video is shown, and the ad's last line is a new
		// loadAd issued after the show.
		assertEquals("REWARDVIDEO loadAd 100000759", adLog.get(adLog.size() - 1));
	}

	@Test
	public void videosLoadWhenNotReadyAndIgnoreCallsWithin3000msOnTheirOwnTimers() {
		start();
		// The first calls pass the throttle because the timers are 0, but neither ad was loaded,
		// so each logs that it is not ready and shows nothing; this still starts its 3000 ms
		// window.
		send(activity, "watchAD$x");
		send(activity, "showFullVideoAd$x");
		assertEquals(1, count("MainActivity", "reward video ad is not ready"));
		assertEquals(1, count("MainActivity", "full video ad is not ready"));
		assertEquals(0, count("ECAd", "REWARDVIDEO showAd 100000759") + count("ECAd", "FULLVIDEO showAd 100000756"));
		// At exactly 3000 ms both calls are still ignored, so a call must come more than 3000 ms
		// after the last one.
		advance(3000);
		send(activity, "watchAD$x");
		send(activity, "showFullVideoAd$x");
		assertEquals(0, count("ECAd", "REWARDVIDEO showAd 100000759") + count("ECAd", "FULLVIDEO showAd 100000756"));
		// At 3001 ms both calls pass, and each video has its own timer: the reward call just made
		// does not block the full-video call after it.
		advance(1);
		send(activity, "watchAD$x");
		assertEquals(1, count("ECAd", "REWARDVIDEO showAd 100000759"));
		send(activity, "showFullVideoAd$x");
		assertEquals(1, count("ECAd", "FULLVIDEO showAd 100000756"));
	}

	@Test
	public void fullVideoShowsWhenReadyWithoutRewardAndReloads() {
		start();
		send(activity, "loadFullVideoAd$x");
		ShadowLog.clear();
		assertEquals("", send(activity, "showFullVideoAd$x"));
		assertEquals(1, count("ECAd", "FULLVIDEO showAd 100000756"));
		// The stub calls onAdReward only for REWARDVIDEO, so the full video never leads to a
		// videoSuccess message.
		assertFalse(engine(activity).sentToScript.get("sendToJS").contains("videoSuccess"));
		List<String> adLog = log("ECAd");
		assertEquals("FULLVIDEO loadAd 100000756", adLog.get(adLog.size() - 1));
	}

	@Test
	public void interstitialIsShown() {
		start();
		send(activity, "showInterstitialAd$x");
		assertEquals(1, count("ECAd", "INTERSTITIAL showAd 100000760"));
	}

	@Test
	public void bannerAsksForANewAdEveryFifthShowAndReappliesVisibility() {
		start();
		checkShowCycle("BANNER", "showAd 100000757", "showBannerAdForVisibility$x", "hideBannerAdForVisibility$x");
	}

	@Test
	public void feedAsksForANewAdEveryFifthShowAndReappliesVisibility() {
		start();
		checkShowCycle("FEED", "showAd 100000761", "showFeedAdForVisibility$x", "hideFeedAdForVisibility$x");
	}

	@Test
	public void infeedAsksForANewAdEveryFifthShowAndReappliesVisibility() {
		start();
		// Infeed has no script command, so the cycle calls the static method directly. Its id is
		// empty: "showAd " matches its show line, and substring(7) gives "", so its loadAd line
		// ends in a space.
		checkShowCycle("INFEED", "showAd ", null, null);
	}

	/** Shows eleven times with a hide between each: new ads at counts 0, 5 and 10 only. */
	private void checkShowCycle(String type, String showAd, String show, String hide) {
		// With i running 0 to 10, i / 5 + 1 expects 1 showAd for rounds 0–4, 2 for rounds 5–9 and
		// 3 at round 10, so a new ad is asked for only on the 1st, 6th and 11th show.
		for (int i = 0; i < 11; i++) {
			if (show == null) {
				MainActivity.showInfeedAdForVisibility(true);
				MainActivity.showInfeedAdForVisibility(false);
			} else {
				send(activity, show);
				send(activity, hide);
			}
			if (i == 0) {
				// Not ready at the first show: the ad loads and the asked visibility is applied again.
				assertEquals(List.of(type + " visible true", type + " loadAd " + showAd.substring(7),
						type + " visible true", type + " " + showAd, type + " visible false"), log("ECAd"));
			}
			assertEquals(i / 5 + 1, count("ECAd", type + " " + showAd));
		}
		// Every hide reaches the ad, including rounds where no new ad was asked for.
		assertEquals(11, count("ECAd", type + " visible false"));
	}

	@Test
	public void customerServiceAndSpecialAreaShowTheirDialogs() {
		start();
		send(activity, "showKefu$x");
		// Dismissing first means the next isShowing check can only pass if jumpGame opened a
		// second dialog.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().dismiss();
		send(activity, "jumpGame$x");
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(2, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void backTwiceWithin2000msAsksToQuitAndCancelKeepsTheGame() {
		start();
		// The first back press is consumed and only shows a toast; no quit dialog opens yet.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// 2001 ms after the key press, the exit message counts as a new first press: a second
		// toast and still no dialog. The back key and exit$x share the same press timer.
		advance(2001);
		send(activity, "exit$x");
		assertEquals(2, ShadowToast.shownToastCount());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// Exactly 2000 ms after that press, the second press opens the channel SDK's quit dialog.
		// Together with the 2001 ms case, this shows the 2000 ms window includes its end.
		advance(2000);
		assertEquals("", send(activity, "exit$x"));
		AlertDialog quit = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(quit.isShowing());
		// The click reaches the listener's onCancel; idling the main looper runs the posted
		// dismissal before isShowing is checked.
		quit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(quit.isShowing());
		assertFalse(activity.isFinishing());
		// The engine stub logs exitGame whenever it is called, so its absence shows that cancel
		// left the engine running.
		assertFalse(log("EgretNativeAndroid").contains("exitGame"));
	}

	@Test
	public void everyMessageGetsExactlyOneReplyAndUnknownOnesAnEmptyOne() {
		start();
		List<String> replies = engine(activity).sentToScript.get("sendToJS");
		for (String message : new String[] {"unknown$x", "showInterstitialAd$x", "showKefu$x", "loadRewardVideoAd$x"}) {
			// No message has been sent yet, so the reply list may not exist; its size then counts
			// as 0.
			int before = replies == null ? 0 : replies.size();
			assertEquals("", send(activity, message));
			replies = engine(activity).sentToScript.get("sendToJS");
			// Even loadRewardVideoAd, whose stub ad reports ready at once, must add only its own
			// reply.
			assertEquals(message, before + 1, replies.size());
		}
	}

	@Test
	public void scriptLogShowsAToastAndStateAndErrorAreLogged() {
		start();
		EgretNativeAndroid engine = engine(activity);
		engine.externalInterfaces.get("Log").callback("hello");
		assertEquals("hello", ShadowToast.getTextOfLatestToast());
		engine.externalInterfaces.get("@onState").callback("{\"state\":\"running\"}");
		engine.externalInterfaces.get("@onError").callback("{\"error\":\"load\"}");
		// start cleared the launch lines, so nothing else is logged under MainActivity here; the
		// list must match exactly and in this order.
		assertEquals(List.of("Get @onState: {\"state\":\"running\"}", "Get @onError: {\"error\":\"load\"}"),
				log("MainActivity"));
	}

	@Test
	public void lifecycleReachesEngineSdkAndAllSixAds() {
		start();
		// After the launch that start cleared, this gives pause and stop twice each and restart,
		// start, resume and destroy once each.
		controller.pause().stop().restart().resume().pause().stop().destroy();
		assertEquals(2, count("EgretNativeAndroid", "pause"));
		assertEquals(1, count("EgretNativeAndroid", "resume"));
		String[] steps = {"onPause", "onStop", "onRestart", "onStart", "onResume", "onDestroy"};
		// Each step reaches the channel SDK times[i] times and each of the six ads the same number
		// of times, hence 6 * times[i] ECAd lines.
		int[] times = {2, 2, 1, 1, 1, 1};
		for (int i = 0; i < steps.length; i++) {
			String step = steps[i];
			assertEquals(step, times[i], count("ECUnionSDK", step));
			assertEquals(step, 6 * times[i], log("ECAd").stream().filter(m -> m.endsWith(" " + step)).count());
		}
	}
}
