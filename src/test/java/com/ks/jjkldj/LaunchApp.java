/*
 * These helpers drive MainActivity the way the game script would. launch fakes the device's GL ES
 * version through the ActivityManager shadow and then builds the activity. engine reads the
 * activity's private nativeAndroid field by reflection. send calls the registered sendToNative
 * callback and reads back the newest sendToJS message. engine and send need an activity that
 * launch has built, and MainActivityTest reuses all three.
 */
package com.ks.jjkldj;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * The app's start: launches MainActivity under Robolectric on a device that reports GL ES 2.0, plays the
 * game script's opening message and prints the app's log and the script's replies.
 * Run it with: mvn -B test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
	/**
	 * The major version sits in the upper 16 bits and the minor version in the lower 16, as
	 * reqGlEsVersion encodes them, so 0x20000 is 2.0; the engine stub accepts any value at or
	 * above it.
	 */
	static final int GL_ES_2 = 0x20000;

	@Test
	public void start() {
		// Sends Robolectric's captured android.util.Log output to standard out, so the app's log
		// appears beside the printed reply.
		ShadowLog.stream = System.out;
		MainActivity activity = launch(GL_ES_2).get();
		String reply = send(activity, "init$x");
		System.out.println("game script got sendToJS: " + reply);
		assertEquals("init$android", reply);
	}

	/** Launches MainActivity as its host does, on a device that reports the given GL ES version. */
	static ActivityController<MainActivity> launch(int glEsVersion) {
		ConfigurationInfo info = new ConfigurationInfo();
		info.reqGlEsVersion = glEsVersion;
		Context application = RuntimeEnvironment.getApplication();
		// This must be set before setup(), which runs the activity through create, start and
		// resume, where the GL version is read.
		shadowOf((ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(info);
		return Robolectric.buildActivity(MainActivity.class).setup();
	}

	static EgretNativeAndroid engine(MainActivity activity) {
		return ReflectionHelpers.getField(activity, "nativeAndroid");
	}

	/** Sends a message from the game script to sendToNative and returns the newest sendToJS reply. */
	static String send(MainActivity activity, String message) {
		EgretNativeAndroid engine = engine(activity);
		engine.externalInterfaces.get("sendToNative").callback(message);
		List<String> replies = engine.sentToScript.get("sendToJS");
		// If the message produced no sendToJS message, replies is null and this line throws;
		// otherwise the last entry is the one just sent.
		return replies.get(replies.size() - 1);
	}
}
