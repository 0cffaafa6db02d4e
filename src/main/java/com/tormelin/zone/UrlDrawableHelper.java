package com.tormelin.zone;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

/**
 * Shows html whose img tags load from their urls.
 */
public class UrlDrawableHelper {

	/**
	 * Sets html on textView; each image is width × height and, once loaded, redraws the text and
	 * tells listener.
	 */
	public static void applyUrlDrawables(String html, final TextView textView, final int width, final int height,
										 final DrawableUpdateListener listener) {
		if (textView == null)
			return;

		textView.setText(html == null ? null : Html.fromHtml(html, new Html.ImageGetter() {
			@Override
			public Drawable getDrawable(String url) {
				UrlDrawable drawable = new UrlDrawable(url);
				drawable.setBounds(0, 0, width, height);
				drawable.setOnLoaded(new Runnable() {
					@Override
					public void run() {
						textView.setText(textView.getText());
						if (listener != null) {
							listener.onDrawableUpdated();
						}
					}
				});
				return drawable;
			}
		}, null));
	}

	public interface DrawableUpdateListener {
		void onDrawableUpdated();
	}
}
