// Stand-in for the game engine runtime and its renderer: no script runs and the game URL is never
// fetched. It keeps the interfaces registered by name, where the game script's side calls them, and
// what is sent to the script, where that side reads it.
package org.egret.egretnativeandroid;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.widget.FrameLayout;

import org.egret.runtime.launcherInterface.INativePlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EgretNativeAndroid {
	private static final String TAG = "EgretNativeAndroid";

	public static class Config {
		public boolean showFPS;
		public int fpsLogTime;
		public boolean disableNativeRender;
		public boolean clearCache;
		public int loadingTimeout;
		public boolean immersiveMode;
		public boolean useCutout;
	}

	public final Config config = new Config();
	public final Map<String, INativePlayer.INativeInterface> externalInterfaces = new HashMap<>();
	public final Map<String, List<String>> sentToScript = new HashMap<>();

	private final Activity activity;
	private FrameLayout rootFrameLayout;

	public EgretNativeAndroid(Activity activity) {
		this.activity = activity;
	}

	public boolean checkGlEsVersion() {
		ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
		return manager.getDeviceConfigurationInfo().reqGlEsVersion >= 0x20000;
	}

	public boolean initialize(String url) {
		Log.i(TAG, "initialize " + url);
		rootFrameLayout = new FrameLayout(activity);
		rootFrameLayout.setBackgroundColor(Color.rgb(32, 96, 160));
		return true;
	}

	public FrameLayout getRootFrameLayout() {
		return rootFrameLayout;
	}

	public void setExternalInterface(String name, INativePlayer.INativeInterface nativeInterface) {
		Log.i(TAG, "setExternalInterface " + name);
		externalInterfaces.put(name, nativeInterface);
	}

	public void callExternalInterface(String name, String message) {
		Log.i(TAG, "callExternalInterface " + name + " " + message);
		sentToScript.computeIfAbsent(name, key -> new ArrayList<>()).add(message);
	}

	public void pause() {
		Log.i(TAG, "pause");
	}

	public void resume() {
		Log.i(TAG, "resume");
	}

	public void exitGame() {
		Log.i(TAG, "exitGame");
	}
}
