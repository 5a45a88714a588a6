// Stand-in for the channel SDK's quit callback.
package com.ec.union.ecu.spg.intface;

public interface IECQuitResultListener {
	void onQuit();

	void onCancel();
}
