/*
 * Calls onSuccess on the given listener and does nothing when the listener is null.
 */
package com.ralmetix.app;

public final class ConnectListenerHelper {
	
	public static void notifyConnectSuccess(PayAgent agent, IServiceConnectListener listener) {
		if (listener != null)
			listener.onSuccess();
	}
}
