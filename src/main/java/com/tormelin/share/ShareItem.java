package com.tormelin.share;

/**
 * One platform on a share or auth panel.
 */
public class ShareItem {
	public int platform;
	public int iconRes;
	public int titleRes;
	public int backgroundRes;
	public int textColorRes;
	public boolean selected;

	/** The int is not used. */
	public ShareItem(int unused) {
	}
}
