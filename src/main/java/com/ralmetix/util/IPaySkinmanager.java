package com.ralmetix.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.tormelin.frame.FrameConst;

/**
 * Looks the pay pages' skin values up by resource name; a name the app lacks gives null or 0.
 */
public class IPaySkinmanager {
	private static final IPaySkinmanager INSTANCE = new IPaySkinmanager();

	public static IPaySkinmanager getInstance() {
		return INSTANCE;
	}

	private int find(String name, String type) {
		Context context = FrameConst.appContext;
		return context == null ? 0 : context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	/** The top bar reaches under the status bar when the skin has a background for that. */
	public boolean isPaddingTopEnabled() {
		return find("topbar_bg_addition_padding_top", "drawable") != 0;
	}

	public Drawable getDrawable(String name) {
		int id = find(name, "drawable");
		return id == 0 ? null : FrameConst.appContext.getResources().getDrawable(id, null);
	}

	public int getColor(String name) {
		int id = find(name, "color");
		return id == 0 ? 0 : FrameConst.appContext.getResources().getColor(id, null);
	}

	public ColorStateList getColorStateList(String name) {
		int id = find(name, "color");
		if (id == 0) {
			id = find(name, "drawable");
		}
		try {
			return id == 0 ? null : FrameConst.appContext.getResources().getColorStateList(id, null);
		} catch (Resources.NotFoundException e) {
			return null;
		}
	}
}
