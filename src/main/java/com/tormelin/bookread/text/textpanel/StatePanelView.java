/*
 * A View for the panel that shows the current chapter name and a line, measured and drawn by
 * StatePanelHelper. measureHeight copies the view's own padding into the padding Pad, so drawing
 * uses the padding from the latest measure pass, zero before the first. onDraw shortens the
 * chapter name to fit the width. In readMode 1 it shifts the drawing horizontally to the display
 * rectangle from PageTurnHelper. The setters change paint colour or size or stored values, and
 * most of them request a redraw.
 */
package com.tormelin.bookread.text.textpanel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.tormelin.common.PageTurnHelper;
import com.tormelin.common.view.Pad;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.setting.SettingContent;

public class StatePanelView extends View {
    // 文本绘制画笔
    public Paint textPaint;
    // 线条绘制画笔对象
    public Paint linePaint;
    // 四边边距
    public Pad padding = new Pad(0);
    // 当前阅读百分比
    public float percent;
    // 所在章节章节名称
    public String chapterName = "";

    public StatePanelView(Context context) {
        this(context, null);
    }

    public StatePanelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatePanelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // In the layout editor initPaints does nothing, leaving both paints null; onDraw and
        // onMeasure skip them there.
        initPaints();
    }

    /**
     * 获取章节名
     *
     * @return 章节名
     */
    public String getChapterName() {
        return chapterName;
    }

    /**
     * 获取线条画笔
     *
     * @return 线条绘制画笔对象
     */
    public Paint getLinePaint() {
        return linePaint;
    }

    /**
     * 获取阅读百分比
     *
     * @return 百分比
     */
    public float getPercent() {
        return percent;
    }

    /**
     * 初始化画笔
     */
    public final void initPaints() {
        if (isInEditMode()) {
            return;
        }

        textPaint = new Paint();
        textPaint.setAntiAlias(true);// 抗锯齿
        textPaint.setDither(true);// 防抖动
        textPaint.setStrokeJoin(Paint.Join.ROUND);
        textPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(Utils.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10));

        linePaint = new Paint();
        // The line colour is read from settings once here; later changes need setLinePaintColor.
        linePaint.setColor(SettingContent.getInstance().getLineColor());
    }

    public final int measureHeight(int measureSpec) {
        // Refreshed on every measure; onDraw reads this padding for fitting and drawing.
        padding.set(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());

        return StatePanelHelper.measureHeight(measureSpec, textPaint, padding);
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
        int height = getHeight();
        // Only readMode 1 asks for a display rect; a null rect falls back to drawing untranslated.
        Rect rect = (SettingContent.getInstance().readMode == 1) ? PageTurnHelper.getDisplayRect() : null;
        String newChapterName = StatePanelHelper.fitChapterName(textPaint, width, padding, chapterName);
        if (rect != null) {
            canvas.save();
            try {
                // Only the horizontal offset is applied, moving the panel to the rect's left edge.
                canvas.translate(rect.left, 0);
                StatePanelHelper.drawPanel(canvas, textPaint, width, height, padding, newChapterName, linePaint, 0);
            } catch (Throwable e) {
            }
            // All Throwables from drawPanel are caught above, so restore always runs and the save
            // stays balanced.
            canvas.restore();
        }
        else {
            StatePanelHelper.drawPanel(canvas, textPaint, width, height, padding, newChapterName, linePaint, 0);
        }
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

    /**
     * 设置所在章节章节名称
     *
     * @param chapterName 所在章节章节名称
     */
    public void setChapterName(String chapterName) {
        // Null or empty names are ignored, keeping the previous name (initially the empty string).
        // This setter does not call invalidate.
        if (!TextUtils.isEmpty(chapterName)) {
            this.chapterName = chapterName;
        }
    }

    /**
     * 设置文本颜色
     *
     * @param color 文本颜色
     */
    public void setColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    /**
     * 设置线条画笔颜色
     *
     * @param color 线条画笔颜色
     */
    public void setLinePaintColor(int color) {
        linePaint.setColor(color);
        invalidate();
    }

    /**
     * 设置阅读百分比
     *
     * @param percent 百分比
     */
    public void setPercent(float percent) {
        this.percent = percent;
        invalidate();
    }

    /**
     * 设置文本大小
     *
     * @param size 文本大小
     */
    public void setTextSize(float size) {
        textPaint.setTextSize(size);
        invalidate();
    }
}
