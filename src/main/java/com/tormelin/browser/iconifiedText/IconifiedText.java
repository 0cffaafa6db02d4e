package com.tormelin.browser.iconifiedText;

import android.graphics.drawable.Drawable;

/**
 * A list row: a text and an optional icon.
 */
public class IconifiedText {
	public final String text;
	public final Drawable icon;

	public IconifiedText(String text, Drawable icon) {
		this.text = text;
		this.icon = icon;
	}
}
