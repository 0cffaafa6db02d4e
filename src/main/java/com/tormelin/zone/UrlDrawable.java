/*
 * Starts pulling the bitmap at url as soon as it is constructed and draws nothing until it
 * arrives. From then on a BitmapDrawable does the drawing and receives the bounds, alpha and
 * colour filter, and onLoaded tells the owner. A failed pull, whether a null bitmap or onFail,
 * leaves it empty with no further callback.
 */
package com.tormelin.zone;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.tormelin.ApplicationInit;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;

/**
 * A drawable that shows the image at url once it has been pulled, in its own bounds.
 */
public class UrlDrawable extends Drawable {

	public final String url;
	public Drawable drawable;
	/**
	 * Read only when a pull succeeds, so it has to be set before then to run.
	 */
	public Runnable onLoaded;

	public UrlDrawable(String url) {
		this.url = url;
		DrawablePulloverFactory.createDrawablePullover().pullDrawable(ApplicationInit.appContext, url, new IDrawablePullover.OnPullDrawableListener() {
			@Override
			public void onPulled(int state, Bitmap result, String u) {
				if (result == null)
					return;

				drawable = new BitmapDrawable(ApplicationInit.appContext.getResources(), result);
				// Copies the bounds set so far, because onBoundsChange only passes bounds on to an
				// inner drawable that already exists.
				drawable.setBounds(getBounds());
				invalidateSelf();
				if (onLoaded != null) {
					onLoaded.run();
				}
			}

			@Override
			public void onFail(String u, int errorCode, String error) {
			}
		});
	}

	/**
	 * Runs once the image has arrived.
	 */
	public void setOnLoaded(Runnable onLoaded) {
		this.onLoaded = onLoaded;
	}

	@Override
	protected void onBoundsChange(android.graphics.Rect bounds) {
		if (drawable != null) {
			drawable.setBounds(bounds);
		}
	}

	@Override
	public void draw(Canvas canvas) {
		if (drawable != null) {
			drawable.draw(canvas);
		}
	}

	@Override
	public void setAlpha(int alpha) {
		if (drawable != null) {
			drawable.setAlpha(alpha);
		}
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		if (drawable != null) {
			drawable.setColorFilter(colorFilter);
		}
	}

	@Override
	public int getOpacity() {
		// Reported as translucent because nothing may be drawn yet, and the bitmap may contain
		// alpha.
		return PixelFormat.TRANSLUCENT;
	}
}
