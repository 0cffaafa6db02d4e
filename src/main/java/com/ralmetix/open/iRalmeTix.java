package com.ralmetix.open;

/**
 * The result of the last pay page: a code (0 success) and its message.
 */
public final class iRalmeTix {
	private static int resultCode;
	private static String resultMessage;

	public static synchronized void setResult(int code, String message) {
		resultCode = code;
		resultMessage = message;
	}
}
