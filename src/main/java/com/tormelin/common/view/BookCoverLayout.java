/*
 * Builds a book cover cell as a RelativeLayout. It holds a rounded cover image, a book-name
 * TextView under it and a corner-mark view pinned to the cover's top-right corner, and adds a
 * read-percentage TextView below the name on demand. The cover box takes its size from the
 * placeholder drawable of the current CoverStyle, and the name view is kept to that same width, so
 * setCoverStyle resizes both together. Fixed view IDs let the RelativeLayout rules anchor the
 * other children to the cover and the name. Touches anywhere on the cell are mirrored onto the
 * cover view's pressed state. In edit mode no children are created.
 */
package com.tormelin.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.resource.dynamic.DynamicResource;
import com.tormelin.zone.bookstore.ConnerMarkView;

import java.util.regex.Pattern;

/**
 * <b>用于构造封面Layout的类</b>
 * <p>
 */
public class BookCoverLayout extends RelativeLayout {

    public final static int DEFAULT_FLAG = 0;
    /**
     * These fixed IDs anchor the RelativeLayout rules: the name sits BELOW the cover, the corner
     * mark aligns to the cover's top and right, and the read-percentage view sits BELOW the name.
     */
    public final static int COVER_VIEW_ID = 268433810;
    public final static int NAME_VIEW_ID = 268433811;

    /**
     * Matches either an ASCII colon or a full-width colon.
     */
    public static Pattern COLON_PATTERN = Pattern.compile(":|：");

    public DisplayMetrics displayMetrics;
    public BookCoverImageView coverView;
    public TextView bookNameView;
    public TextView readPercentView;
    public ConnerMarkView cornerMarkView;
    public int nameLines = 2;

    public CoverStyle coverStyle;
    public int coverWidth;
    public int coverHeight;
    /**
     * 0 means setBookMaskCover uses half the cover width for the mask.
     */
    public int maskWidth = 0;

    public BookCoverLayout(Context context) {
        this(context, null);
    }

    public BookCoverLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        super.setGravity(Gravity.CENTER_HORIZONTAL);

        // In edit mode the constructor stops here, so coverView and the other children stay null,
        // and the press paths check coverView for null.
        if (isInEditMode())
            return;

        loadDisplayMetricsAndStyle();

        initChildViews();
    }

    public final void checkChildCount() {
        // The constructor already adds three children (cover, name and corner mark), so any child
        // declared inside this layout in XML pushes the count past 3 and throws once inflation
        // finishes.
        if (getChildCount() > 3)
            throw new IllegalArgumentException(this.getClass().getSimpleName()
                    + " Usage Error!");
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        if (isInEditMode())
            return;

        checkChildCount();
    }

    public final void loadDisplayMetricsAndStyle() {
        displayMetrics = getResources().getDisplayMetrics();
        coverStyle = CoverStyle.DEFAULT;
    }

    public final void initChildViews() {
        // The cover goes first because its setup fills coverWidth, which initBookNameView copies
        // into the name view's width.
        initCoverView();

        initBookNameView();

        initCornerMarkView();

    }

    public final void initCornerMarkView() {
        // The corner mark starts hidden, is at least 28x14 dp with 4 dp side padding and centred
        // content, and is pinned to the cover's top-right corner.
        cornerMarkView = new ConnerMarkView(getContext());
        LayoutParams coverParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        coverParams.addRule(RelativeLayout.ALIGN_TOP, COVER_VIEW_ID);
        coverParams.addRule(RelativeLayout.ALIGN_RIGHT, COVER_VIEW_ID);
        int padding = Utils.dpToPxInt(4.0f);

        cornerMarkView.setPadding(padding, 0, padding, 0);
        cornerMarkView.setMinHeight(com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 14.0f));
        cornerMarkView.setMinWidth(com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 28.0f));
        cornerMarkView.setGravity(Gravity.CENTER);
        cornerMarkView.setVisibility(View.GONE);
        addView(cornerMarkView, coverParams);
    }

    public final void initBookNameView() {
        bookNameView = new TextView(getContext());
        bookNameView.setGravity(Gravity.LEFT | Gravity.TOP);
        // nameLines is read here during construction for both lines and max lines, so the view
        // reserves that many lines even for a short title.
        bookNameView.setLines(nameLines);
        bookNameView.setMaxLines(nameLines);
        bookNameView.setEllipsize(TextUtils.TruncateAt.END);
        bookNameView.setTextColor(getResources().getColor(R.color.uniform_text_1));

        // The name stays hidden until setBookName receives a non-empty name.
        bookNameView.setVisibility(GONE);
        bookNameView.setLineSpacing(Utils.dpToPxFromContext(getContext(), 2f), 1.0f);

        LayoutParams tvNameParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tvNameParams.topMargin = com.tormelin.frame.Utils.dpToPx(getContext(), 6.0f);
        tvNameParams.width = this.coverWidth;
        tvNameParams.addRule(RelativeLayout.BELOW, COVER_VIEW_ID);
        addView(bookNameView, tvNameParams);
        // This sets zero on every side, since setBookNamePadding keeps existing padding only for
        // negative arguments.
        setBookNamePadding(0, 0, 0, 0);

        bookNameView.setId(NAME_VIEW_ID);
    }

    public void setLines(int lines) {
        this.nameLines = lines;
    }

    public final void initCoverView() {
        coverView = new BookCoverImageView(getContext());
        coverView.setCornerRadius(ResourceExtractor.getDimension(R.dimen.book_cover_corner_default));

        // The style's placeholder drawable both fixes the cover box size and is shown as the
        // initial image; FIT_XY then stretches any image set later to that box.
        int cover_id = CoverStyle.getCoverResID(coverStyle);
        Drawable coverDrawable = getResources().getDrawable(cover_id);
        coverWidth = getDrawableWidth(coverDrawable);
        coverHeight = getDrawableHeight(coverDrawable);

        coverView.setImageDrawable(coverDrawable);

        LayoutParams coverParams = new LayoutParams(coverWidth, coverHeight);
        coverParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        coverView.setPadding(0, 0, 0, 0);

        addView(coverView, coverParams);

        coverView.setSelectorMask(getResources().getDrawable(R.drawable.bookcover_selector));
        coverView.setId(COVER_VIEW_ID);
        coverView.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    /**
     * The intrinsic size is passed through DynamicResource.scaleSize and truncated to int; it is
     * used both for the cover box and for corner-mask sizing.
     */
    public final int getDrawableHeight(Drawable coverDrawable) {
        return (int) DynamicResource.scaleSize(coverDrawable.getIntrinsicHeight());
    }

    public final int getDrawableWidth(Drawable coverDrawable) {
        return (int) DynamicResource.scaleSize(coverDrawable.getIntrinsicWidth());
    }

    /**
     * Re-reads the style's placeholder, resizes the cover's layout params to its scaled size and
     * gives the name view the same width. Any Throwable is caught and dropped. A failure partway
     * therefore leaves coverStyle already changed while the sizes may still be the old ones.
     */
    public void setCoverStyle(CoverStyle coverStyle) {
        try {
            this.coverStyle = coverStyle;
            /* 重新设置CoverStyle时，需要重新设置封面及相关字段。 */
            int cover_id = CoverStyle.getCoverResID(coverStyle);
            Drawable coverDrawable = getResources().getDrawable(cover_id);

            coverWidth = getDrawableWidth(coverDrawable);
            coverHeight = getDrawableHeight(coverDrawable);

            coverView.setImageDrawable(coverDrawable);
            ViewGroup.LayoutParams coverViewLayoutParams = coverView
                    .getLayoutParams();
            if (coverViewLayoutParams != null) {
                coverViewLayoutParams.width = coverWidth;
                coverViewLayoutParams.height = coverHeight;
                coverView.setLayoutParams(coverViewLayoutParams);
            }

            ViewGroup.LayoutParams bookTvNameParams = bookNameView.getLayoutParams();
            if (bookTvNameParams != null) {
                bookTvNameParams.width = coverWidth;
                bookNameView.setLayoutParams(bookTvNameParams);
            }
        } catch (Throwable e) {
            e.getMessage();
        }
    }

    /**
     * Runs the same steps as setCoverStyle, including catching and dropping any Throwable.
     */
    public void setCoverStyleWithoutShadow(CoverStyle coverStyle) {
        try {
            this.coverStyle = coverStyle;
            /* 重新设置CoverStyle时，需要重新设置封面及相关字段。 */
            int cover_id = CoverStyle.getCoverResID(coverStyle);
            Drawable coverDrawable = getResources().getDrawable(cover_id);

            coverWidth = getDrawableWidth(coverDrawable);
            coverHeight = getDrawableHeight(coverDrawable);

            coverView.setImageDrawable(coverDrawable);
            ViewGroup.LayoutParams coverViewLayoutParams = coverView
                    .getLayoutParams();
            if (coverViewLayoutParams != null) {
                coverViewLayoutParams.width = coverWidth;
                coverViewLayoutParams.height = coverHeight;
                coverView.setLayoutParams(coverViewLayoutParams);
            }

            ViewGroup.LayoutParams bookTvNameParams = bookNameView.getLayoutParams();
            if (bookTvNameParams != null) {
                bookTvNameParams.width = coverWidth;
                bookNameView.setLayoutParams(bookTvNameParams);
            }
        } catch (Throwable e) {
            e.getMessage();
        }
    }

    /**
     * Updates coverWidth, coverHeight and the placeholder image for the current style, but leaves
     * the layout params of the cover and name views as they are.
     */
    public void refreshCoverImage() {
        int cover_id = CoverStyle.getCoverResID(coverStyle);
        Drawable coverDrawable = getResources().getDrawable(cover_id);
        coverWidth = getDrawableWidth(coverDrawable);
        coverHeight = getDrawableHeight(coverDrawable);
        coverView.setImageDrawable(coverDrawable);
    }

    /**
     * 设置书的封面
     */
    public void setBookCover(Drawable drawable) {
        // Only BitmapDrawable input is used; any other drawable, or null, changes nothing. The
        // current style's placeholder is passed along with the bitmap.
        if (drawable instanceof BitmapDrawable) {
            Bitmap temp = ((BitmapDrawable) drawable).getBitmap();

            Utils.setImageBitmapSafely(coverView, getResources().getDrawable(
                    CoverStyle.getCoverResID(coverStyle)), temp);
        }
    }

    /**
     * 设置书的封面
     *
     */
    public void setBookCover(String imgPath, int noImgId,
                             IDrawablePullover drawablePuller) {
        // Only imgPath reaches BookCoverHelper.loadCover, with the cover view as target.
        BookCoverHelper.loadCover(coverView, imgPath, null);
    }

    /**
     * 设置书封面左上角的标签
     *
     */
    public void setBookMaskCover(Drawable drawable) {
        if (drawable == null) {
            // Null clears the left-top mask with a zero size.
            coverView.setLeftTopCornerMask(null, 0, 0);
        } else {
            // This keeps the mask's aspect ratio at the chosen width. Example: a cover width of
            // 100 with maskWidth 0 gives width 50; a mask whose scaled size is 80x40 then gives
            // ratio 1.6 and height 25.
            int width = maskWidth > 0 ? maskWidth : (coverWidth / 2);
            float ratio = (float) getDrawableWidth(drawable) / width;
            int height = (int) ((float) getDrawableHeight(drawable) / ratio);
            coverView.setLeftTopCornerMask(drawable, width, height);
        }
    }

    /**
     * 设置书名
     *
     */
    public void setBookName(String bookName) {
        setBookName(bookName, true);
    }

    /**
     * 设置书名
     *
     */
    public void setBookName(String bookName, boolean gone) {
        // For an empty or null name, GONE removes the name's space so the read-percentage view
        // below moves up, while INVISIBLE keeps that space. The previous text stays set either
        // way.
        if (!TextUtils.isEmpty(bookName)) {
            // 有书名则displayed
            bookNameView.setText(bookName);
            bookNameView.setVisibility(VISIBLE);
        } else {
            // 没有书名则hide
            bookNameView.setVisibility(gone ? GONE : INVISIBLE);
        }
    }

    public void setBookNameTextColor(int color) {
        if (bookNameView != null) {
            bookNameView.setTextColor(color);
        }
    }

    public void setBookNameTextSize(int textSize) {
        if (bookNameView != null) {
            // textSize is taken as sp and converted to pixels here, so 14 means 14 sp, not 14 px.
            bookNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.spToPx(textSize));
        }
    }

    public void setBookNameEllipsize(TextUtils.TruncateAt textUtils) {
        if (bookNameView != null) {
            bookNameView.setEllipsize(textUtils);
        }
    }

    /**
     * Negative arguments keep the current padding on that side, so (-1, 4, -1, -1) changes only
     * the top; it returns this for chaining.
     */
    public BookCoverLayout setBookNamePadding(int left, int top,
                                              int right, int bottom) {
        if (bookNameView != null) {
            int left_ = left < 0 ? bookNameView.getPaddingLeft() : left;
            int top_ = top < 0 ? bookNameView.getPaddingTop() : top;
            int right_ = right < 0 ? bookNameView.getPaddingRight() : right;
            int bottom_ = bottom < 0 ? bookNameView.getPaddingBottom()
                    : bottom;
            bookNameView.setPadding(left_, top_, right_, bottom_);
        }
        return this;
    }

    public void setBookNameMinLines(int line) {
        if (bookNameView != null) {
            bookNameView.setMinLines(line);
        }
    }

    public void setBookNameSingleLine(boolean singleLine) {
        if (bookNameView != null) {
            bookNameView.setSingleLine(singleLine);
        }
    }

    public BookCoverLayout setBookNameLeftMargin(int leftMargin_) {
        if (bookNameView != null) {
            ViewGroup.LayoutParams bookNameLayoutParams = bookNameView.getLayoutParams();
            // Only RelativeLayout.LayoutParams are changed, and requestLayout on this layout then
            // applies the new margin; the other three margin setters work the same way.
            if (bookNameLayoutParams != null && bookNameLayoutParams instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams headerLayoutParams = (RelativeLayout.LayoutParams) bookNameLayoutParams;
                headerLayoutParams.leftMargin = leftMargin_;
                requestLayout();
            }
        }

        return this;
    }

    public BookCoverLayout setBookNameRightMargin(int rightMargin_) {
        if (bookNameView != null) {
            ViewGroup.LayoutParams bookNameLayoutParams = bookNameView.getLayoutParams();
            if (bookNameLayoutParams != null && bookNameLayoutParams instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams headerLayoutParams = (RelativeLayout.LayoutParams) bookNameLayoutParams;
                headerLayoutParams.rightMargin = rightMargin_;
                requestLayout();
            }
        }
        return this;
    }

    public BookCoverLayout setBookNameTopMargin(int topMargin_) {
        if (bookNameView != null) {
            ViewGroup.LayoutParams bookNameLayoutParams = bookNameView.getLayoutParams();
            if (bookNameLayoutParams != null && bookNameLayoutParams instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams headerLayoutParams = (RelativeLayout.LayoutParams) bookNameLayoutParams;
                headerLayoutParams.topMargin = topMargin_;
                requestLayout();
            }
        }

        return this;
    }

    public BookCoverLayout setBookNameBottomMargin(int bottomMargin_) {
        if (bookNameView != null) {
            ViewGroup.LayoutParams bookNameLayoutParams = bookNameView.getLayoutParams();
            if (bookNameLayoutParams != null && bookNameLayoutParams instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams headerLayoutParams = (RelativeLayout.LayoutParams) bookNameLayoutParams;
                headerLayoutParams.bottomMargin = bottomMargin_;
                requestLayout();
            }
        }
        return this;
    }

    /**
     * 设置阅读百分比
     *
     * @param percent String
     */
    public void setBookReadPrecent(String percent) {
        if (readPercentView != null) {
            // After the first call the view already exists, so only its text changes and no second
            // view is added.
            readPercentView.setText(percent);
            return;
        }
        // 放到书名的下面，当书名为空时，会尽量显示在底部
        readPercentView = new TextView(getContext());
        readPercentView.setGravity(Gravity.CENTER_HORIZONTAL);
        readPercentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.spToPx(11.0f));
        readPercentView.setTextColor(getResources().getColor(R.color.uniform_text_3));
        readPercentView.setText(percent);
        LayoutParams tvPrecentParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tvPrecentParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tvPrecentParams.addRule(RelativeLayout.BELOW, NAME_VIEW_ID);
        addView(readPercentView, tvPrecentParams);
    }

    public void setBookSameAuto(Drawable drawable) {
        coverView.setRightTopDrawable(drawable, 30, 85);
    }

    public void setCorner(ProtocolData.CornerMarkDto dto) {
        cornerMarkView.bindCornerMark(dto);
    }

    /**
     * 设置默认边框的背景资源
     */
    public void setDefaultShadowResource(int resID) {
        coverView.setBackgroundResource(resID);
    }

    public void setIsNeedImageSelector(boolean isNeed) {
        // true restores the default selector drawable, and false removes the mask by passing null.
        coverView.setSelectorMask(isNeed ? getResources()
                .getDrawable(R.drawable.bookcover_selector) : null);
    }

    public void setMaskWidth(int maskWidth_) {
        // This only affects later setBookMaskCover calls; a mask already set keeps its size.
        this.maskWidth = maskWidth_;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isInEditMode())
            return super.dispatchTouchEvent(ev);

        // ACTION_MASK strips the pointer index bits so the action can be compared with the plain
        // constants. The cover's pressed state follows DOWN, UP and CANCEL before normal dispatch,
        // whether or not a child consumes the event.
        final int cmd = ev.getAction() & MotionEvent.ACTION_MASK; // 取得事件cmd
        switch (cmd) {
            case MotionEvent.ACTION_DOWN:
                if (coverView != null)
                    coverView.setPressed(true);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (coverView != null)
                    coverView.setPressed(false);
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void setPressed(boolean pressed) {
        if (coverView != null)
            coverView.setPressed(pressed);

        super.setPressed(pressed);
    }

    @SuppressWarnings("deprecation")
    @Override
    @Deprecated
    public void setGravity(int gravity) {
        // Behaves the same as RelativeLayout.setGravity; the constructor applies CENTER_HORIZONTAL
        // through super directly.
        super.setGravity(gravity);
    }

    /**
     * 封面样式
     */
    public enum CoverStyle {
        DEFAULT(0),
        LARGE(1),
        SMALL(2),
        LARGER(3);

        public final int value;

        CoverStyle(int value) {
            this.value = value;
        }

        /**
         * 取得样式对应的封面资源
         */
        public static int getCoverResID(CoverStyle style) {
            // Maps values 1, 2 and 3 to their own drawables and anything else, DEFAULT included,
            // to bookcover_0; a null style throws NullPointerException when value is read.
            switch (style.value) {
                case 1:
                    return R.drawable.bookcover_1;
                case 2:
                    return R.drawable.bookcover_2;
                case 3:
                    return R.drawable.bookcover_3;
                default:
                    return R.drawable.bookcover_0;
            }
        }
    }

}
