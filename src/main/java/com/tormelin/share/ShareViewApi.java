package com.tormelin.share;

import android.view.ViewGroup;

/**
 * Builds the platform panels of the share and auth screens.
 */
public interface ShareViewApi {

	void configAuthView(ViewGroup viewGroup, OnPlatformSelectListener platformSelectListener);

	void configSharedView(ViewGroup viewGroup, int[] shareType, OnPlatformSelectListener platformSelectListener);

	/** flag: bit 0 drops the copy item, 1000 adds "other", 0x400 lays the items out in a scroll row. */
	void configSharedView(ViewGroup viewGroup, int[] shareType, OnPlatformSelectListener platformSelectListener, int flag);
}
