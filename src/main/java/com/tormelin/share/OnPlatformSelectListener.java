package com.tormelin.share;

/**
 * Told which platform the user picked on a share or auth panel.
 */
public interface OnPlatformSelectListener {
	void onPlatformSelect(int platform);
}
