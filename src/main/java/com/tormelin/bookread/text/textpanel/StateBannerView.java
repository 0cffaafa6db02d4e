/*
 * A View for the reader's status banner that holds what it shows (battery level, reading percent,
 * chapter info) and a click listener. Drawing is delegated: onDraw fills the settings background
 * colour, then DisplayInfoHelper draws with percent and bookChapterInfo. Height measurement goes
 * through StateBannerHelper with the paint, padding and borderWidth set in initPaint. Touches are
 * handled only when the chapter info has a battery-compartment entry with text. In that case, a
 * release inside a horizontal band around the centre notifies the listener.
 */
package com.tormelin.bookread.text.textpanel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.common.view.Pad;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.data.BatteryCompartmentDto;
import com.tormelin.setting.SettingContent;

public class StateBannerView extends View {
    public Paint paint;
    // 电池电量
    public float battery;
    // 热区宽度的一半
    public float hotAreaWidth = -1;
    public Pad padding;
    // 书籍章节信息
    public BookChapterInfo bookChapterInfo;
    // 阅读进度百分比
    public float percent;
    // 测量时的最小内容高度
    public float borderWidth;
    // 阅读信息条点击监听器
    public OnReadingStatusHotAreaClickListener listener;

    public StateBannerView(Context context) {
        this(context, null);
    }

    public StateBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StateBannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // 以下代码主要用于 layout_editor 显示
        if (isInEditMode()) {
            // In the layout editor initPaint is skipped, so paint and padding stay null.
            return;
        }

        initPaint();
    }

    /**
     * 通知热区点击
     */
    public final void notifyHotAreaClick() {
        if (listener != null) {
            listener.onHotAreaClick();
        }
    }

    /**
     * 获取电池电量
     *
     * @return 电池电量
     */
    public float getBattery() {
        return battery;
    }

    /**
     * 获取百分比
     *
     * @return 百分比
     */
    public float getPercent() {
        return percent;
    }

    /**
     * 初始化画笔Paint
     */
    public final void initPaint() {
        if (isInEditMode()) {
            return;
        }

        // A null pad here makes measureHeight return 0.
        padding = StateBarHelper.getPad();

        paint = new Paint();
        paint.setAntiAlias(true);// 抗锯齿
        paint.setDither(true);// 防抖动
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.BLACK);
        paint.setTextSize(Utils.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10));

        borderWidth = Utils.applyDimension(1, 9);
        // Each of these setters also calls invalidate.
        setPercent(0);
        setBattery(0);
    }

    /**
     * 是否在热区内
     *
     * @param x x轴坐标
     * @param y y轴坐标
     * @return true表示在范围内 反之则否
     */
    public final boolean isInHotArea(float x, float y) {
        // Only x is tested: the hot area is a full-height band hotAreaWidth either side of the
        // centre. A view with no width yet has no hot area.
        int viewW = getWidth();
        if (viewW <= 0) {
            return false;
        }

        // hotAreaWidth starts at -1 to mark it as not yet computed and becomes half of 222dp on
        // first use. E.g. width 1080 with 333px: x from 207 to 873 hits.
        if (hotAreaWidth < 0) {
            hotAreaWidth = Utils.dpToPx(222.0f) / 2.0f;
        }

        return Math.abs(getWidth() / 2.0f - x) <= hotAreaWidth;
    }

    public final int measureHeight(int measureSpec) {
        if (padding == null) {
            return 0;
        }

        return StateBannerHelper.measureBannerHeight(measureSpec, paint, padding, borderWidth);
    }

    public final int measureWidth(int measureSpec) {
        return getDefaultSize(getSuggestedMinimumWidth(), measureSpec);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 以下代码主要用于 layout_editor 显示
        if (isInEditMode()) {
            return;
        }

        int width = getWidth();

        // 直接背景颜色
        canvas.drawColor(SettingContent.getInstance().getBackgroundColor());
        DisplayInfoHelper.getInstance().drawBanner(canvas, percent, bookChapterInfo, width, 0);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 以下代码主要用于 layout_editor 显示
        if (isInEditMode()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        else {
            setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 非正常情况
        BatteryCompartmentDto batteryDto = (bookChapterInfo == null) ? null : bookChapterInfo.getBatteryCompartment();
        // Without a battery-compartment entry carrying text, touches go to the plain View
        // handling.
        if (batteryDto == null || TextUtils.isEmpty(batteryDto.text)) {
            return super.onTouchEvent(event);
        }
        
        boolean result = false;
        if (event != null) {
            // Masking removes the pointer-index bits so actions compare against the base codes.
            int action = event.getAction() & MotionEvent.ACTION_MASK;
            // Returning true inside the band, including on ACTION_DOWN, keeps later events of the
            // gesture coming here. The click fires on any ACTION_UP inside the band, wherever the
            // press began.
            result = isInHotArea(event.getX(), event.getY());
            if (result && action == MotionEvent.ACTION_UP) {
                notifyHotAreaClick();
            }
        }

        return result || super.onTouchEvent(event);
    }

    /**
     * 设置电池电量
     *
     * @param battery 电池电量
     */
    public void setBattery(float battery) {
        this.battery = battery;
        invalidate();
    }

    /**
     * 设置书籍章节信息
     *
     * @param bookChapterInfo 书籍章节信息
     */
    public void setBookChapterInfo(BookChapterInfo bookChapterInfo) {
        // Stores only; no redraw is requested, so the new info shows on the next draw.
        this.bookChapterInfo = bookChapterInfo;
    }

    /**
     * 设置颜色
     *
     * @param color 文字颜色
     */
    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /**
     * 设置阅读信息条点击监听
     *
     * @param listener 阅读信息条点击监听器
     */
    public void setOnReadingStatusHotAreaClickListener(
            OnReadingStatusHotAreaClickListener listener) {
        this.listener = listener;
    }

    /**
     * 设置百分比
     *
     * @param percent 百分比
     */
    public void setPercent(float percent) {
        this.percent = percent;
        invalidate();
    }

    /**
     * 设置文字大小
     *
     * @param size 文字大小
     */
    public void setTextSize(float size) {
        paint.setTextSize(size);
        invalidate();
    }

    /**
     * 设置当前时间
     */
    public void setToNow() {
        // Stores nothing and only requests a redraw.
        invalidate();
    }

    /**
     * 阅读信息条点击监听器
     *
     */
    public interface OnReadingStatusHotAreaClickListener {
        /**
         * 点击事件处理函数
         */
        void onHotAreaClick();
    }
}
