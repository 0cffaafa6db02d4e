package com.ralmetix.event;

/**
 * What the recharge result page tells the pay pages below it.
 */
public interface PayEvent {
	void onSuccess();

	void onBack();

	void onContinue();
}
