/*
 * Shows a user's avatar enlarged in a zoomable view, opened with the avatar URL as an Intent
 * extra. It first asks the image loader for a "_big.jpg" variant of that URL, and on failure it
 * loads the original URL with a default placeholder. Any touch that reaches the activity closes
 * it, and onDestroy releases the loader.
 */
package com.tormelin.bookshelf.usergrade;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.mainutil.tutil.Utils;

public class UserHeadActivity extends BaseActivity {
	public static final String HEAD_URL_EXTRA = "head_url";
	
	public ZoomImageView zoomImageView;
	
	public IDrawablePullover drawablePullover;
	
	
	/**
	 * Launch helper that puts the URL under HEAD_URL_EXTRA, the same key initView reads back.
	 */
	public static final void start(Activity activity, String url) {
		Intent intent = new Intent(activity, UserHeadActivity.class);
		intent.putExtra(HEAD_URL_EXTRA, url);
		activity.startActivity(intent);
	}

	
	private void initView() {
		final String headUrl = getIntent().getStringExtra(HEAD_URL_EXTRA);
		
		zoomImageView = (ZoomImageView) findViewById(R.id.zoom_image_view);
		
		drawablePullover = DrawablePulloverFactory.createDrawablePullover();
		
		// The loader already exists at this point, so finishing early on a null or empty URL still
		// lets onDestroy release it.
		if (TextUtils.isEmpty(headUrl)) {
			finish();
			return;
		}

		// Every ".jpg" is replaced, so "a/b.jpg" becomes "a/b_big.jpg"; a URL with no ".jpg" stays
		// unchanged and is requested as is.
		final String headBigUrl = headUrl.replace(".jpg", "_big.jpg");
		drawablePullover.loadImage(headBigUrl, new IDrawablePullover.onDrawablePullListener() {

			@Override
			public void onFail(String url, int errorCode, String msg) {
				// the large image is missing, fall back to the normal avatar
				if (drawablePullover != null) {
					drawablePullover.pullDrawable(UserHeadActivity.this, headUrl, R.drawable.default_big_avatar, 0, 0
							, Utils.dpToPxInt(9.0f), new IDrawablePullover.OnPullDrawableAdapter( ) {

						@Override
						public void onPulled(int state , Bitmap result , String url) {
							if (zoomImageView != null) {
								zoomImageView.setImageBitmap(result);
							}
						}
					});
				}
			}

			@Override
			public void onPulled(int state, Bitmap result, String url) {
				// A null bitmap is ignored, so the view keeps whatever it showed before.
				if (zoomImageView != null && result != null) {
					zoomImageView.setImageBitmap(result);
				}
			}
			
		});

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_head_layout);
		
		initView();
	}

	@Override
	public void onDestroy() {

		if (drawablePullover != null) {
			drawablePullover.releaseHolderCache();
			drawablePullover.releaseResource();
			drawablePullover.destroy();
			drawablePullover = null;
		}

		super.onDestroy();
	}

	/**
	 * Only touches that no child view consumed arrive here, and each one closes the screen.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}
	
	
}
