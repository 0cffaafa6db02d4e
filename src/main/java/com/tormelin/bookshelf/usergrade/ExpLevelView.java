/*
 * Shows up to eight level icons in a row, filling each ImageView from an HTML-like string of <img
 * src='...'/> tags. onFinishInflate collects the eight child views into expImages in a fixed
 * order, and the other methods depend on that order. setExpImgString hides every slot, splits the
 * string into sources and passes each non-empty one to loadExpImage, which shows the slot and
 * fetches its bitmap asynchronously. setImageSize resizes all slots at once.
 */
package com.tormelin.bookshelf.usergrade;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tormelin.R;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.mainutil.tutil.Utils;

import java.lang.ref.WeakReference;

public class ExpLevelView extends LinearLayout {
	public ImageView vipCrown1;
	public ImageView vipCrown2;
	public ImageView vipSun1;
	public ImageView vipSun2;
	public ImageView vipMonth1;
	public ImageView vipMonth2;
	public ImageView vipStar1;
	public ImageView vipStar2;
	public ImageView[] expImages;

	public ExpLevelView(Context context) {
		super(context);
	}

	public ExpLevelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@TargetApi(11)
	public ExpLevelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public final void applyStyleAttrs(AttributeSet attrs, int defStyle) {

	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		vipCrown1 = (ImageView) findViewById(R.id.vip_crown1);
		vipCrown2 = (ImageView) findViewById(R.id.vip_crown2);
		vipSun1 = (ImageView) findViewById(R.id.vip_sun1);
		vipSun2 = (ImageView) findViewById(R.id.vip_sun2);
		vipMonth1 = (ImageView) findViewById(R.id.vip_month1);
		vipMonth2 = (ImageView) findViewById(R.id.vip_month2);
		vipStar1 = (ImageView) findViewById(R.id.vip_star1);
		vipStar2 = (ImageView) findViewById(R.id.vip_star2);
		// The index order here decides which slot each parsed source lands in: source i goes to
		// expImages[i].
		expImages = new ImageView[]{vipCrown1, vipCrown2, vipSun1, vipSun2, vipMonth1, vipMonth2, vipStar1, vipStar2};
	}

	/**
	 * 设置等级图标
	 */
	public void setExpImgString(String expImgStr) {
		// expImages must already be filled by onFinishInflate. Example: "<img src='a'/><img
		// src='b'/>" parses to ["", "a", "b"], so slot 0 stays hidden, a goes to vipCrown2 and b
		// goes to vipSun1.
		String[] imgSrcs = parseImgSrcs(expImgStr);
		//将所有view都隐藏起来再显示需要的
		for (int i = 0; i < expImages.length; i++) {
			expImages[i].setVisibility(View.GONE);
		}
		if (imgSrcs != null && imgSrcs.length > 0) {
			// The cap of 8 matches the size of expImages, so any extra sources are ignored.
			for (int i = 0; i < imgSrcs.length && i < 8; i++) {
				if (!TextUtils.isEmpty(imgSrcs[i])) {
					loadExpImage(expImages[i], imgSrcs[i]);
				}
			}
		}
	}

	public final String[] parseImgSrcs(String exmImgStr) {
		if (!TextUtils.isEmpty(exmImgStr)) {
			// Splitting on the opening tag leaves the closing "'/>" on each piece, and leaves an
			// empty first piece when the string starts with a tag. The loop below strips the
			// closing part, but only for the first eight pieces.
			String[] split = exmImgStr.split("<img src='");
			for (int i = 0; i < split.length && i < 8; i++) {
				if (!TextUtils.isEmpty(split[i])) {
					split[i] = split[i].replace("<img src='", "");
					split[i] = split[i].replace("'/>", "");
				}
			}
			return split;
		}
		return null;
	}

	public final void loadExpImage(ImageView imageView, String srcstr) {
		String src = "";
		if (!TextUtils.isEmpty(srcstr)) {
			// Tags are stripped again here, so callers may pass either a bare source or a full
			// tag.
			src = srcstr.replace("<img src='", "");
			src = src.replace("'/>", "");
		}
		if (imageView == null || TextUtils.isEmpty(src)) {
			return;
		}
		// The callback holds only a weak reference, so a pending load does not keep the view
		// alive; if the view has been collected, the bitmap is dropped.
		final WeakReference<ImageView> imageRef = new WeakReference<ImageView>(imageView);
		IDrawablePullover pullover = DrawablePulloverFactory.createDrawablePullover();
		pullover.pullDrawable(getContext(), src, 0, 0, 0, new IDrawablePullover.OnPullDrawableAdapter() {

			@Override
			public void onPulled(int id, Bitmap drawable, String loadSrc) {
				ImageView image = imageRef.get();
				if (image == null) {
					return;
				}
				image.setImageBitmap(drawable);
			}
		});
		// The slot becomes visible right away, before the bitmap arrives.
		imageView.setVisibility(View.VISIBLE);

    }

	public void setImageSize(int px) {
		if (expImages == null) {
			return;
		}
		// For example, if the conversion yields 36, each icon becomes 36 by 36 with a left margin
		// of 6 (integer division by 6).
		int dpToPxFromContext = Utils.dpToPxFromContext(getContext(), px);
		int leftMargin = dpToPxFromContext / 6;
		for (ImageView image : expImages) {
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) image.getLayoutParams();
			layoutParams.width = dpToPxFromContext;
			layoutParams.height = dpToPxFromContext;
			layoutParams.leftMargin = leftMargin;
			image.setLayoutParams(layoutParams);
		}
	}
}
