/*
 * Draws a book cover view. For preset covers it paints a built-in cover drawable with the book
 * name over it in at most two lines; otherwise it falls back to the superclass drawing. A selector
 * mask is then overlaid on the whole view. The constructor reads name, cover type and cover index
 * from styled attributes into item, which onDraw inspects on every frame. updateCoverImage picks
 * the image source again each time the URL, custom cover or default cover setter runs. Drawable
 * bounds come from layoutWidth and layoutHeight, which only onLayout fills in.
 */
package com.tormelin.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.tormelin.R;
import com.tormelin.bookshelf.BookCoverManager;
import com.tormelin.bookshelf.BookShelfImageView;
import com.tormelin.bookshelf.BookShelfItem;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.mainutil.tutil.Utils;

public class BookCoverImageView2 extends BookShelfImageView {

    /**
     * 预设封面类型
     */
    public static final int COVER_TYPE_PRESET = 2;
    /**
     * Together with COVER_TYPE_PRESET this bounds isPresetCover: indexes 0 to 5 count as preset,
     * as does the single extra index 101, while 6 or -1 do not.
     */
    public static final int PRESET_COVER_COUNT = 6;
    public Rect textBounds;
    public Paint textPaint2;
    public String imageUrl;// 网络地址
    public String customCover;// 自定义封面
    public String bookCover;// 默认封面
    /**
     * selector mask
     */
    public Drawable selectorMask;

    /**
     * 实际宽度
     */
    public int layoutWidth;
    /**
     * Both sizes stay 0 until onLayout runs with changed set, and onDraw uses them for the preset
     * cover, the text box and the mask bounds.
     */
    public int layoutHeight;
    /**
     * 是否返回padding值
     */
    public boolean paddingEnabled = true;

    public BookCoverImageView2(Context context) {
        this(context, null);
    }

    public BookCoverImageView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * item is created before the setters run because setBookName, setCoverType and setCoverIndex
     * write into it; the TypedArray is recycled first since nothing later reads it.
     */
    public BookCoverImageView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.BookCoverImageView2, defStyle, 0);

        String fileName = a.getString(0);
        // Missing attributes give -1 for index and type, so a view inflated without them never
        // passes the coverType == COVER_TYPE_PRESET check in onDraw.
        int coverIndex = a.getInt(1, -1);
        int coverType = a.getInt(2, -1);

        // 选中遮罩
        Drawable drawable = null;
        if (a.hasValue(3)) {
            drawable = a.getDrawable(3);
            if (drawable != null) {
                // With this view as callback, invalidations from the mask reach the view, and
                // verifyDrawable accepts the mask so those redraws are honoured.
                drawable.setCallback(this);
            }
        }

        this.item = new BookShelfItem("");
        // 销毁
        a.recycle();

        setBookName(fileName);
        setCoverType(coverType);
        setCoverIndex(coverIndex);
        if (drawable != null) {
            setSelectorMask(drawable);
        }
    }

    public final void initTextPaint() {
        if (textPaint2 == null) {
            textPaint2 = new Paint();
            textPaint2.setColor(Color.BLACK);
            textPaint2.setAntiAlias(true);
            textPaint2.setTextSize(Utils.spToPx(10.5f));
        }
    }

    /**
     * 是否是预设的6个了封面
     */
    public final boolean isPresetCover() {
        return this.item.coverType == COVER_TYPE_PRESET
                && (
                (this.item.coverIndex >= 0 && this.item.coverIndex <= PRESET_COVER_COUNT - 1)
                        ||
                        this.item.coverIndex == 101);
    }

    /**
     * Null gives false, a BitmapDrawable counts only if its bitmap exists and is not recycled, and
     * every other drawable type is accepted without checks.
     */
    public final boolean isDrawableUsable(Drawable drawable) {
        if (drawable == null) {
            return false;
        }
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            Bitmap bitmap = bitmapDrawable.getBitmap();
            return (bitmap != null && bitmap.isRecycled() == false) ? true : false;
        }
        return true;
    }

    /**
     * For each of two lines it shortens the remaining text until its measured width is strictly
     * below the box width, draws that prefix and drops it from the text. The first line, and a
     * second line that fits, are centred. A second line that still overflows is cut one character
     * earlier, gets "..." and starts at the box's left edge. Example: with room for 5 characters,
     * "ABCDEFGHIJKL" draws "ABCDE" and then "FGHI...".
     */
    public void drawTwoLineText(Canvas canvas, String text, Rect drawRect, Paint textPaint) {

        int textWidth = 0;
        for (int i = 0; i < 2; i++) {
            int length = text.length();
            // If not even one character fits, or the text is used up after the first line, length
            // ends at 0 and the method returns without drawing more.
            for (; length > 0; length--) {
                textWidth = (int) textPaint.measureText(text, 0, length);
                if (textWidth < drawRect.width()) {
                    break;
                }
            }
            int textX;
            String subString;
            int yPos = (int) ((textPaint.getTextSize() + Utils.dpToPxInt(1.0f)) * i + drawRect.top);
            // length > 1 keeps at least one real character before the ellipsis; when only one
            // character fits, that character is drawn centred without "...".
            if (i == 1 && length < text.length() && length > 1) {
                subString = text.substring(0, length - 1) + "...";
                textX = 0;
            } else if (length > 0) {
                subString = text.substring(0, length);
                textX = (drawRect.width() - textWidth) / 2;
            } else {
                return;
            }

            canvas.drawText(subString, drawRect.left + textX, yPos, textPaint);

            text = text.substring(length);
        }
    }

    /**
     * 获取padding
     */
    public int getEffectivePaddingBottom() {
        if (paddingEnabled) {
            return super.getPaddingBottom();
        }

        return 0;
    }

    /**
     * 获取padding
     */
    public int getEffectivePaddingLeft() {
        if (paddingEnabled) {
            return super.getPaddingLeft();
        }

        return 0;
    }

    /**
     * 获取padding
     */
    public int getEffectivePaddingRight() {
        if (paddingEnabled) {
            return super.getPaddingRight();
        }

        return 0;
    }

    /**
     * 获取padding
     */
    public int getEffectivePaddingTop() {
        if (paddingEnabled) {
            return super.getPaddingTop();
        }

        return 0;
    }

    @Override
    public void onDraw(Canvas canvas) {

        // The preset drawable is fetched only when BookCoverManager.needDrawTitle approves the
        // item and its type is COVER_TYPE_PRESET; otherwise drawable stays null and the superclass
        // drawing below runs instead.
        boolean usePresetCover = BookCoverManager.getInstance().needDrawTitle(item);
        Drawable drawable = null;

        if (usePresetCover && this.item.coverType == COVER_TYPE_PRESET) {
            drawable = getDefaultCover(this.item.coverIndex);
        }

        if (!isDrawableUsable(drawable)) {
            super.onDraw(canvas);
        }

        // 处理预设的6个封面
        if (usePresetCover) {
            if (isDrawableUsable(drawable)) {
                drawable.setBounds(getPaddingLeft(), getPaddingTop(), layoutWidth - getPaddingRight(), layoutHeight - getPaddingBottom());
                drawable.draw(canvas);

                if (!StringUtil.isEmpty(this.item.fileName)) {
                    {
                        initTextPaint();
                        if (textBounds == null) {
                            textBounds = new Rect();
                        }

                        // For a 100x140 view with no padding the text box is left 11, right 90,
                        // top 36 (26% of 140, truncated) and bottom 140.
                        textBounds.left = (int) (getPaddingLeft() + layoutWidth * .1f) + 1;
                        textBounds.right = (int) (layoutWidth - layoutWidth * .1f - getPaddingRight());
                        textBounds.top = (int) (getPaddingTop() + layoutHeight * .26f);
                        textBounds.bottom = layoutHeight - getPaddingBottom();
                        drawTwoLineText(canvas, this.item.fileName, textBounds, textPaint2);
                    }
                }
            }
        }

        // 绘制选中的MASK
        if (isDrawableUsable(selectorMask)) {
            // The mask is drawn last so it covers everything, and it spans the full view with no
            // padding.
            selectorMask.setBounds(0, 0, layoutWidth, layoutHeight);
            selectorMask.draw(canvas);
        }
    }

    @Override
    public boolean verifyDrawable(Drawable who) {
        return this.selectorMask == who || super.verifyDrawable(who);
    }

    @Override
    public void drawableStateChanged() {
        // Copies the view's current state, such as pressed, onto a stateful mask so its next draw
        // shows the matching image.
        super.drawableStateChanged();

        if (selectorMask == null) {
            return;
        }

        // 设置当前绘制状态
        if (selectorMask != null && selectorMask.isStateful()) {
            selectorMask.setState(getDrawableState());
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (changed) {
            layoutWidth = right - left;
            layoutHeight = bottom - top;
        }
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);

        invalidate();
    }

    /**
     * 设置网络地址
     *
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;

        updateCoverImage();
    }

    public void setBookCover(String bookCover) {
        this.bookCover = bookCover;

        updateCoverImage();
    }

    /**
     * 设置自定义封面
     *
     */
    public void setCustomCover(String customCover) {
        this.customCover = customCover;

        updateCoverImage();
    }

    /**
     * 依次取网络地址、自定义封面、默认封面中第一个非空的加载
     */
    public final void updateCoverImage() {
        // Example: with imageUrl empty and customCover set, customCover loads even if bookCover is
        // also set; when all three are empty nothing is loaded and the current image stays.
        String cover = imageUrl;
        if (StringUtil.isEmpty(cover)) {
            cover = customCover;
        }
        if (StringUtil.isEmpty(cover)) {
            cover = bookCover;//no cover
        }
        if (!StringUtil.isEmpty(cover)) {
            BookCoverHelper.loadCover(this, cover, null);
        }
    }

    /**
     * 设置选中遮罩
     *
     */
    public void setSelectorMask(Drawable selectorMask) {
        this.selectorMask = selectorMask;

        refreshDrawableState();

        invalidate();
    }

    public void setBookName(String fileName) {
        this.item.fileName = fileName;
        // postInvalidate queues the redraw on the view's message queue, so these item setters can
        // also be called off the UI thread.
        this.postInvalidate();
    }

    public void setResType(int resType) {
        this.item.resType = resType;
        this.postInvalidate();
    }

    public void setCoverType(int coverType) {
        this.item.coverType = coverType;
        this.postInvalidate();
    }

    public void setCoverIndex(int coverIndex) {
        this.item.coverIndex = coverIndex;
        this.postInvalidate();
    }

}
