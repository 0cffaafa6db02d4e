/*
 * Tells whether a pay channel's service can be reached; a failure carries a code and maybe a
 * message.
 */
package com.ralmetix.app;

import androidx.annotation.NonNull;

public interface IServiceConnectListener {
	void onSuccess();

	void onError(@NonNull ConnectionError connectionError);

	class ConnectionError {
		public final int code;
		public final String message;

		/**
		 * Leaves message null; iCDPayUtilsEx passes the pay code here when no agent matches.
		 */
		public ConnectionError(int code) {
			this(code, null);
		}

		public ConnectionError(int code, String message) {
			this.code = code;
			this.message = message;
		}
	}
}
