package com.ralmetix;

import java.util.Map;

/**
 * Receives the steps of a Google Play billing run as analytics positions with their parameters.
 */
public interface GooglePayReporter {
	void report(long position, Map<String, Object> params);
}
