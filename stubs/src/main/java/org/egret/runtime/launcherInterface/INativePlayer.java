// Stand-in for the game engine runtime's player interface: only the callback type that MainActivity uses.
package org.egret.runtime.launcherInterface;

public interface INativePlayer {
	interface INativeInterface {
		void callback(String message);
	}
}
