// Stand-in for the channel SDK: no sign-in service and no store. Login answers with a guest user,
// its screens are plain dialogs, and the lifecycle calls are logged.
package com.ec.union.ecu.pub;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

import com.ec.union.ecu.spg.intface.IECELoginResultListener;
import com.ec.union.ecu.spg.intface.IECQuitResultListener;
import com.ec.union.ecu.spg.model.UserInfo;

import java.util.UUID;

public class ECUnionSDK {
	private static final String TAG = "ECUnionSDK";

	/** What isShowBlock() answers: false unless a test sets it. */
	public static boolean showBlock;

	private static Activity mainActivity;

	public static void onMainActivityCreate(Activity activity) {
		mainActivity = activity;
		Log.i(TAG, "onMainActivityCreate");
	}

	public static void login(Activity activity, IECELoginResultListener listener) {
		Log.i(TAG, "login");
		listener.onSuccess(new UserInfo("guest-" + UUID.randomUUID(), "Guest"));
	}

	public static void quit(Activity activity, IECQuitResultListener listener) {
		new AlertDialog.Builder(activity)
				.setMessage("Quit the game?")
				.setPositiveButton("Quit", (dialog, which) -> listener.onQuit())
				.setNegativeButton("Cancel", (dialog, which) -> listener.onCancel())
				.show();
	}

	public static void showClDialog() {
		showDialog(mainActivity, "Customer service");
	}

	public static void jumpSpecialArea(Activity activity) {
		showDialog(activity, "Special area");
	}

	public static boolean isShowBlock() {
		return showBlock;
	}

	public static void onStart(Activity activity) {
		Log.i(TAG, "onStart");
	}

	public static void onPause(Activity activity) {
		Log.i(TAG, "onPause");
	}

	public static void onRestart(Activity activity) {
		Log.i(TAG, "onRestart");
	}

	public static void onResume(Activity activity) {
		Log.i(TAG, "onResume");
	}

	public static void onStop(Activity activity) {
		Log.i(TAG, "onStop");
	}

	public static void onDestroy(Activity activity) {
		Log.i(TAG, "onDestroy");
	}

	private static void showDialog(Activity activity, String title) {
		new AlertDialog.Builder(activity).setTitle(title).setPositiveButton(android.R.string.ok, null).show();
	}
}
