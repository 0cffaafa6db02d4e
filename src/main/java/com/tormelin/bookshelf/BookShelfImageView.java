/*
 * Draws a book cover on the shelf, layering extras over the rounded image in onDraw. The layers
 * are the title text, a download progress mask, a comment badge and an edit-mode selection mark,
 * with coverDrawable drawn last on top. setCurrentBookShelfItem supplies the item and its title.
 * It also decides whether the title must be drawn as text, based on whether
 * BookShelfItemHelper.bindCover succeeds. The helpers size everything from viewWidth and
 * viewHeight, which onLayout caches, so both are zero before the first layout.
 */
package com.tormelin.bookshelf;

import com.tormelin.mainutil.tutil.Conver;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;


import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.db.entity.ItemFlag;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.mainutil.tutil.Utils;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

public class BookShelfImageView extends RoundedImageView {
	
	public Paint textPaint;
	public Paint maskPaint;

	public Rect maskRect;

	public int viewWidth, viewHeight;

	public String text;
	public BookShelfItem item;
	//绘制文本
	public boolean showText = true;
	public boolean selected = false;

	public Drawable coverDrawable;


	public BookShelfImageView(Context context) {
		this(context, null);
	}

	public BookShelfImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BookShelfImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs ,defStyle);
		// Edit mode skips the resource setup here and the overlays later, so layout previews show
		// only the plain image.
		if (isInEditMode()) {
			return;
		}
		setForeground(context.getResources().getDrawable(R.drawable.bookcover_selector, null));
		setCornerRadius(ResourceExtractor.getDimension(R.dimen.book_cover_corner_large));
	}

	@Override
	public void drawableStateChanged() {
		super.drawableStateChanged();
		if (isInEditMode()) {
			return;
		}
		
		// coverDrawable is drawn by hand in onDraw rather than owned by the view, so its state has
		// to be pushed here. A redraw is requested only when that state actually changed.
		if (coverDrawable != null) {
			if (coverDrawable.isStateful() && coverDrawable.setState(getDrawableState())) {
				invalidate();
			}
		}
	}
	
	
	@Override
	public void onDraw(Canvas canvas) {
		try {
			// Exceptions from the base image drawing are swallowed so that the overlays below are
			// still drawn.
			super.onDraw(canvas);
		} catch (Exception e) {
		}
		
		if (isInEditMode()) {
			return;
		}

		// 根据条件判定是否绘制书名
		boolean showCoverTitle = item != null ? BookCoverManager.getInstance().needDrawTitle(item) : false;
		// The title is drawn when no cover could be bound (showText), or when BookCoverManager
		// asks for it on this item.
		if(showCoverTitle || showText){
			drawTitle(canvas, text);
		}
		
		if (item != null && !StringUtil.isEmpty(item.downloadId)) {
			int index = item.downLoadProgress;
			// A downLoadProgress of -1 means there is no progress to show. For 0 to 100, the part
			// still to download is masked: progress 30 gives 0.7.
			if (index != -1 && index <= 100) {
				drawDownloadMask(canvas, (100 - index) * 0.01f);
			}
		}

		drawCommentFlag(canvas);
		
		// draw edit mode
		if (selected) {
			drawSelectedBorder(canvas);
		}

		if (coverDrawable != null) {
			coverDrawable.setBounds(0, 0, viewWidth, viewHeight);
			coverDrawable.draw(canvas);
		}
	}


	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		if (changed) {
			viewWidth = right - left;
			viewHeight = bottom - top;
		}
		
	}
	


	// 绘制【有评价】小标志
	public final void drawCommentFlag(Canvas canvas) {
		if (item != null && item.flag == ItemFlag.COMMENT) {
			BitmapDrawable commentDrawable = (BitmapDrawable) ApplicationInit.appContext.getResources().getDrawable(
					R.drawable.book_comment_flg);
			commentDrawable.setBounds(0, 0, commentDrawable.getIntrinsicWidth(), commentDrawable.getIntrinsicHeight());
			commentDrawable.draw(canvas);
		}
	}

	public final void drawNewFlag(Canvas canvas) {
		if (item == null || item.absolutePath == null) {
			return;
		}
		if (item.flag == ItemFlag.NEW) {
			BitmapDrawable newDrawable = (BitmapDrawable) ApplicationInit.appContext.getResources().getDrawable(R.drawable.book_new_flg);
			int bw = newDrawable.getIntrinsicWidth();
			int bh = newDrawable.getIntrinsicHeight();
			newDrawable.setBounds(viewWidth - bw, viewHeight - bh, viewWidth, viewHeight);
			newDrawable.draw(canvas);
		}
	}


	@Deprecated
	public void setText(String title) {
		text = title;
	}

	//设置书籍所有的属性
	public void setCurrentBookShelfItem(BookShelfItem bookShelfItem) {
		item = bookShelfItem;
		showText = false;
		// The name uses the traditional-script file name when the is_stories_product resource flag
		// is set. The title is drawn as text only when bindCover returns false.
		text = ResourceExtractor.getBoolean(R.bool.is_stories_product) ? bookShelfItem.fileName_traditional : bookShelfItem.fileName;
		showText = BookShelfItemHelper.bindCover(this, bookShelfItem) ? false : true;
	}

	public void setTextShow(Boolean isShow_text) {
		showText = isShow_text;
	}
	
	@Override
	public void setSelected(boolean select) {
		// Only records the flag for drawSelectedBorder. It neither calls View.setSelected nor
		// invalidates, so the caller must trigger a redraw.
		selected = select;
	}
	
	
	// 编辑模式：绘制正在编辑选择框
	public final void drawSelectedBorder(Canvas canvas) {
		BitmapDrawable editDrawable = (BitmapDrawable) ApplicationInit.appContext.getResources().getDrawable(
				R.drawable.edit_book_cover_selected);
		int bw = editDrawable.getIntrinsicWidth();
		int bh = editDrawable.getIntrinsicHeight();
		// Centers the mark. For example, a 200×280 view with a 60×60 drawable gets bounds from
		// 70,110 to 130,170.
		int left = (viewWidth - bw) / 2;
		int top = (viewHeight - bh) / 2;
		int right = (viewWidth + bw) / 2;
		int bottom = (viewHeight + bh) / 2;
		editDrawable.setBounds(left, top, right, bottom);
		editDrawable.draw(canvas);
	}
	
	public final void drawDownloadMask(Canvas canvas, float percent) {
		if (maskPaint == null) {
			maskPaint = new Paint();
			maskPaint.setColor(ApplicationInit.appContext.getResources().getColor(R.color.alpha_gray));
		}
		if (maskRect == null)
			maskRect = new Rect(0,0,viewWidth, viewHeight);
		maskRect.set(0, 0, viewWidth, viewHeight);

		if (percent < 99.9999f) {
			// The new top is bottom × (1 − percent). So percent 0.7 on a 280-pixel view masks from
			// 84 down to 280, the lower 70 percent.
			maskRect.top = (int) (maskRect.bottom * (1 - percent));
		}
		
		canvas.drawRect(maskRect, maskPaint);
	}

	public Drawable getDefaultCover(int textColor) {
		return getContext().getResources().getDrawable(R.drawable.shelf_default_cover);
	}
	
	
	public Rect textRect  = null;
	public final Rect computeTextRect(int width, int height){
		if(textRect == null){
			textRect = new Rect(0, 0, 0, 0);
		}
		// For a 200×280 view: text width 140, left 31, right 171 and top 72 (0.26 × 280,
		// truncated). Bottom is set to the text width, 140.
		int textWidth = (int) (width * 0.7);
		textRect.left = (width - textWidth) / 2 + 1;
		textRect.right = textRect.left + textWidth;
		textRect.top = (int) (height * 0.26);
		textRect.bottom = textWidth;
		
		return textRect;
	}
	
	public String getText() {
		return text;
	}
	
	public boolean isDirectory() {
		return item.isDirectory();
	}

	/**
	 * 绘制书名
	 */
	public final void drawTitle(Canvas canvas, String text) {
		if (TextUtils.isEmpty(this.text) || TextUtils.isEmpty(text)) {
			return;
		}
		String[] strings = getResources().getStringArray(R.array.list_file);
		// 存在文件后缀时去掉后缀
		if (text.lastIndexOf('.') != -1) {
			for (String string : strings) {
				if (text.toLowerCase().endsWith(string)) {
					text = text.substring(0, text.lastIndexOf('.'));
					break;
				}
			}
		}

		if (textPaint == null) {
			textPaint = new Paint();
			textPaint.setColor(0xff000000);
			textPaint.setAntiAlias(true);
			textPaint.setTextSize(Utils.convertDimensionApp(12f));
		}

		Rect rect = computeTextRect(viewWidth, viewHeight);
		// computeTextRect rewrites all four edges on every call, so these offsets do not pile up
		// across draws even though the rectangle object is reused.
		rect.top += Utils.dpToPxInt(3f);
		rect.bottom += com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 6f);
		BookCoverManager.getInstance().drawText(canvas, Conver.getInstance().convert(text), rect, textPaint);
	}
}
