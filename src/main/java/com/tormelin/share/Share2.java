/*
 * Sends text through the system share sheet: a Builder carries the activity, the MIME type and the
 * text, and shareBySystem turns them into an ACTION_SEND intent wrapped in a chooser.
 */
package com.tormelin.share;

import android.app.Activity;
import android.content.Intent;

/**
 * Hands content to the system share sheet.
 */
public class Share2 {
	public final Builder builder;

	public static class Builder {
		public final Activity activity;
		public String contentType;
		public String textContent;

		public Builder(Activity activity) {
			this.activity = activity;
		}
	}

	public Share2(Builder builder) {
		this.builder = builder;
	}

	public void shareBySystem() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType(builder.contentType);
		intent.putExtra(Intent.EXTRA_TEXT, builder.textContent);
		builder.activity.startActivity(Intent.createChooser(intent, null));
	}
}
