/*
 * Fans the result page's success, back and continue signals out to each registered pay page in
 * order; the copy-on-write list lets a page unregister inside a callback.
 */
package com.ralmetix.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PayEventBroadcaster {
	private static final List<PayEvent> events = new CopyOnWriteArrayList<>();

	public static void register(PayEvent event) {
		// Null and repeated registrations are ignored, so a page hears each signal once.
		if (event != null && !events.contains(event)) {
			events.add(event);
		}
	}

	public static void unregister(PayEvent event) {
		events.remove(event);
	}

	public static void notifySuccess() {
		for (PayEvent event : events) {
			event.onSuccess();
		}
	}

	public static void notifyBack() {
		for (PayEvent event : events) {
			event.onBack();
		}
	}

	public static void notifyContinue() {
		for (PayEvent event : events) {
			event.onContinue();
		}
	}
}
