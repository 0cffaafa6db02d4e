/*
 * Draws a round avatar inside a decorative frame. initViews creates both children. onLayout
 * stretches the frame over the whole view and places the head inside it, shrunk by ratio and
 * centered, with the rectangle stored in bounds. Setting a frame URL shows the frame, reads ratio
 * from the URL, loads the image and relays the head at once, while an empty URL hides the frame.
 * Avatars are loaded by URL through DrawablePulloverFactory, with a default resource passed along.
 */
package com.tormelin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

public class UserHeadView extends ViewGroup {
    /**
     * The scale between frame and head: 1.2 makes the head 1/1.2 of the frame's size in each
     * direction.
     */
    public static final float defaultRatio = 1.2f;

    public RoundedImageView headImage;// 用户图像

    public ImageView frameImage;

    public String headFrameUrl;

    @DrawableRes
    public int frameResId;

    public float ratio = defaultRatio;

    /**
     * The head's rectangle as {left, top, right, bottom}. It is kept between layout passes and
     * reused when the view has no size yet.
     */
    public int[] bounds = {0, 0, 0, 0};

    public UserHeadView(Context context) {
        this(context, null);
    }

    public UserHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserHeadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initViews(context);
    }

    /**
     * The four-argument ViewGroup constructor exists only from API 21, hence the lint suppression.
     */
    @SuppressLint("NewApi")
    public UserHeadView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initViews(context);
    }

    // centers the head image inside the frame, scaled down by ratio
    public final void computeInnerBounds(int[] bounds, int width, int height) {
        // For a 120x120 view with ratio 1.2, the head is 100x100 at left 10 and top 10, giving
        // bounds {10, 10, 110, 110}. Any odd leftover pixel is dropped by integer division.
        int headImageWidth = (int) ((float) width / ratio);
        int headImageHeight = (int) ((float) height / ratio);
        int left = (width - headImageWidth) / 2;
        int top = (height - headImageHeight) / 2;
        bounds[0] = left;
        bounds[1] = top;
        bounds[2] = left + headImageWidth;
        bounds[3] = top + headImageHeight;
    }

    /**
     * Adds the head before the frame, so the frame is drawn over the head. Outside the layout
     * editor, the head starts empty and the frame hidden until a frame or head is set.
     */
    public final void initViews(Context context) {
        this.frameResId = R.drawable.vip_open_bg;

        frameImage = new ImageView(context);

        // 用户头像
        headImage = new RoundedImageView(context);
        headImage.setOval(true);
        headImage.setScaleType(ImageView.ScaleType.FIT_XY);

        frameImage.setImageResource(this.frameResId);
        frameImage.setScaleType(ImageView.ScaleType.FIT_XY);

        addView(headImage);
        addView(frameImage);
        // 设计模式方便预览效果
        if (isInEditMode()) {
            headImage.setImageResource(R.drawable.default_avatar);
            frameImage.setVisibility(View.VISIBLE);
        } else {
            headImage.setImageResource(0);
            frameImage.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows the given frame at once and relays the head. When the view has no size yet, the last
     * stored bounds are used, which are zeros at first. ratio is not changed here.
     */
    public void setFrameResource(@DrawableRes int frameResource) {
        this.frameResId = frameResource;

        frameImage.setImageResource(this.frameResId);

        frameImage.setVisibility(View.VISIBLE);

        if (getWidth() > 0 && getHeight() > 0) {
            computeInnerBounds(bounds, getWidth(), getHeight());
        }

        headImage.layout(bounds[0], bounds[1], bounds[2], bounds[3]);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        final int width = right - left;
        final int height = bottom - top;

        computeInnerBounds(bounds, width, height);
        headImage.layout(bounds[0], bounds[1], bounds[2], bounds[3]);

        frameImage.layout(0, 0, width, height);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // For any mode except EXACTLY, AT_MOST included, the size comes from the frame drawable's
        // intrinsic width or height rather than from the spec.
        if (widthMode != MeasureSpec.EXACTLY) {
            Drawable drawable = getResources().getDrawable(frameResId);
            widthSize = drawable.getIntrinsicWidth();
        }
        if (heightMode != MeasureSpec.EXACTLY) {
            Drawable drawable = getResources().getDrawable(frameResId);
            heightSize = drawable.getIntrinsicHeight();
        }
        computeInnerBounds(bounds, widthSize, heightSize);

        setMeasuredDimension(widthSize, heightSize);

    }

    public void setBorderColor(int borderColor) {
        headImage.setBorderColor(ColorStateList.valueOf(borderColor));
    }

    public void setBorderWidth(int borderWidth) {
        headImage.setBorderWidth(borderWidth);
    }

    public void setHeadFrameUrl(String url) {
        boolean frameChanged;
        if (headFrameUrl == null || !headFrameUrl.equalsIgnoreCase(url)) {
            frameChanged = true;
        } else {
            frameChanged = false;
        }

        this.headFrameUrl = url;

        // An empty URL only hides the frame. ratio, the frame image and the head's layout stay as
        // they were.
        boolean isEmpty = StringUtil.isEmpty(url);

        frameImage.setVisibility(isEmpty ? View.INVISIBLE : View.VISIBLE);

        // 从URL里获取Ratio值
        if (!isEmpty) {
            // An unchanged URL (compared ignoring case) keeps the current frame image while it is
            // loaded again. A different URL clears the image first.
            if (frameChanged) {
                frameImage.setImageResource(0);
            }
            Uri uri = Uri.parse(url);
            try {
                // Reads ratio from the "rate" query parameter, so "...?rate=1.5" gives 1.5. A
                // missing or unparsable value throws inside the try and falls back to 1.2.
                this.ratio = Float.valueOf(uri.getQueryParameter("rate"));
            } catch (Throwable e) {
                this.ratio = defaultRatio;
            }

            if (!StringUtil.isEmpty(url)) {
                DrawablePulloverFactory.createDrawablePullover().pullForImageView(url, frameImage);
            } else {
                frameImage.setImageResource(this.frameResId);
            }

            if (getWidth() > 0 && getHeight() > 0) {
                computeInnerBounds(bounds, getWidth(), getHeight());
            }

            headImage.layout(bounds[0], bounds[1], bounds[2], bounds[3]);
        }
    }

    public void setHeadResource(int resId) {
        headImage.setImageResource(resId);
    }

    public void setHeadUrl(@DrawableRes int defaultResId, String url) {
        DrawablePulloverFactory.createDrawablePullover().pullForImageView(url, defaultResId, headImage);
    }

    /**
     * Same as the two-argument form, with default_avatar as the default resource.
     */
    public void setHeadUrl(String headUrl) {
        DrawablePulloverFactory.createDrawablePullover().pullForImageView(headUrl, R.drawable.default_avatar, headImage);
    }

    public void setHeaderForeGround(Drawable foreground) {
        if (headImage != null) {
            headImage.setForeground(foreground);
        }
    }

    public void setImageBitmap(Bitmap bitmap) {
        headImage.setImageBitmap(bitmap);
    }

    @Deprecated
    public void setVip(boolean isVip, String vipUrl) {
        // Frame visibility follows vipUrl alone, through setHeadFrameUrl.
        setHeadFrameUrl(vipUrl);
    }

}
