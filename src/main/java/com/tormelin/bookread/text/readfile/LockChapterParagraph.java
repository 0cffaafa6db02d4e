/*
 * Lays out and draws a locked-chapter block in the reader page: the chapter message text, followed
 * by a rounded, outlined box holding a reload prompt. The constructor typesets both strings once,
 * the prompt at its own textSize. layout then places the block from a given top and fixes top,
 * bottom, height and the box's vertical edges. draw paints from those values and restores each
 * paint setting it changes. Taps inside the box count as hits, and onClick asks BookReadReceiver
 * to refresh chapterInfo.
 */
package com.tormelin.bookread.text.readfile;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.tormelin.ApplicationInit;
import com.tormelin.PackCompatConfig;
import com.tormelin.R;
import com.tormelin.bookread.text.BookReadReceiver;
import com.tormelin.bookread.text.textpanel.TXTtypeset;
import com.tormelin.bookread.text.textpanel.TextDemoPanel;
import com.tormelin.bookread.text.textpanel.TypesetInfo;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.mainutil.LanguageHelper;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.setting.SettingContent;

public class LockChapterParagraph extends OneLineParagraph implements ILayout, ILocation {
    public static boolean packCompatEnabled = PackCompatConfig.defaultFlag;

    public float height = 0;
    public float top;  // top 坐标
    public float bottom; // 底部

    public StringBuffer text;
    /**
     * Paint text size at typeset time; used as the height of one message line in layout and as the
     * first baseline offset in draw.
     */
    public float originalTextSize;
    public TypesetInfo textTypeset;

    /**
     * Used only for the reload prompt, both when typesetting it and when drawing it.
     */
    public float textSize = Utils.convertDimension(17);

    public StringBuffer tipText;
    public TypesetInfo tipTypeset;

    public float width = 0; // 排版宽度
    /**
     * The prompt box: left and right are set in initLayout, top and bottom in layout.
     */
    public RectF bounds;

    public LockChapterParagraph(StringBuffer text, TXTtypeset typeset, int maxWidth) {
        super(text);
        this.width = typeset.getWidth();

        this.text = text;

        this.bounds = new RectF();

        tipText = new StringBuffer(ResourceExtractor.getString(R.string.reload_string));

        // Both buffers are converted before initLayout typesets them, so the measured lines match
        // the text that is drawn.
        LanguageHelper.convert(this.text);
        LanguageHelper.convert(this.tipText);

        this.initLayout(typeset, maxWidth);
    }

    public final void initLayout(TXTtypeset typeset, int maxWidth) {
        textTypeset = typeset.typeset(this.text, maxWidth);

        originalTextSize = typeset.getPaint().getTextSize();

        // Switches the shared paint to the prompt size so the prompt line is measured at that
        // size; the original size is restored before returning.
        typeset.getPaint().setTextSize(this.textSize);

        tipTypeset = typeset.typesetLine(this.tipText, maxWidth, false);
        tipTypeset.getLineWidth(0);
        final float tipBoxWidth = Utils.dpToPxCtx(230);
        // Centres a 230 dp box in the typeset width; for example, width 1080 px and 230 dp = 690
        // px give left 195.
        this.bounds.left = (width - tipBoxWidth) / 2f;

        this.bounds.right = (width + com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 230)) / 2f;

        typeset.getPaint().setTextSize(this.originalTextSize);

    }

    @Override
    public void recycle() {
        // The copy constructor gives the copy these same typeset objects, so recycling here
        // affects any copy too.
        recycleTypeset(tipTypeset);
        recycleTypeset(textTypeset);
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        if (!isVisible()) {
            return;
        }
        // The first baseline sits one originalTextSize below top.
        TextDemoPanel.drawTypesetInfo(canvas, this.text, this.top + this.originalTextSize, 0, -1, this.textTypeset, paint);

        // Draw border
        int srcPaintAlpha = paint.getAlpha();
        int srcPaintColor = paint.getColor();
        boolean srcPaintAntialias = paint.isDither();
        Paint.Style srcPaintStyle = paint.getStyle();
        float srcStrokeWidth = paint.getStrokeWidth();

        // Paint state is saved above and restored below, so later drawing with the shared paint is
        // not affected.
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(Utils.dpToPxCtx(1));
        if (isPressed()) {
            // When pressed, the border and prompt are drawn at half alpha (128 of 255).
            paint.setAlpha(128);
        }
        float translateX = com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 5);
        canvas.drawRoundRect(bounds, translateX, translateX, paint);
        paint.setStrokeWidth(srcStrokeWidth);
        paint.setStyle(srcPaintStyle);

        final float fontSize = paint.getTextSize();
        paint.setTextSize(textSize);
        // Centres the prompt line horizontally in the box, subtracting the first run's relativeX
        // so the visible text, not its origin, is centred.
        float tipX = this.bounds.left + (this.bounds.width() - this.tipTypeset.getLineWidth(0)) / 2f - this.tipTypeset.typeSets
                .get(0).relativeX;

        // Places the baseline so a textSize-tall line is centred vertically; for example, box
        // height 100 and textSize 50 put it 25 above the box bottom.
        float tipY = this.bounds.bottom - (this.bounds.height() - this.textSize) / 2;
        TextDemoPanel.drawLines(canvas, this.tipText, tipY, tipX, -1, this.tipTypeset, paint, false);
        paint.setTextSize(fontSize);

        paint.setAlpha(srcPaintAlpha);
        paint.setColor(srcPaintColor);
        paint.setDither(srcPaintAntialias);
    }

    @Override
    public boolean isHit(float x, float y) {
        // Only the prompt box is tappable, not the message text.
        return bounds.contains(x, y);
    }

    @Override
    public boolean isInside(int offset, float y) {
        // Checks an inclusive vertical range; offset is not used.
        if (y < this.top || y > this.bottom) {
            return false;
        }

        return true;
    }

    @Override
    public void onClick(int offset, int flag) {
        BookReadReceiver.sendRefresh(false, 1, chapterInfo);
    }

    @Override
    public float getParagraphHeight() {
        return height;
    }

    @Override
    public void detachView() {
        release();
    }

    public void destroy() {
        release();
    }

    @Override
    public float getLocationTop() {
        return top;
    }

    @Override
    public float layout(float chapterLen, float left, int paraIndex) {
        // The second argument is taken as this block's top, and the returned bottom is where the
        // next paragraph can start.
        top = left;

        float lineSpacing = SettingContent.getInstance().getLineSpacing();

        final float tipTextSpacing = Utils.dpToPxCtx(13);

        // The box starts below all message lines plus a 30 dp gap; for example, top 100, 2 lines,
        // lineSpacing 20 and originalTextSize 40 give 220 plus 30 dp.
        this.bounds.top = top +
                        (lineSpacing + originalTextSize) * this.textTypeset.lineCount
                        + com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 24 + 6);

        final float lineWidth = textSize;
        // Box height is 1.2 times textSize plus 13 dp of padding.
        this.bounds.bottom = this.bounds.top + lineWidth + lineWidth / 5 + tipTextSpacing;

        // The block ends 30 dp below the box, so height covers the text, the box and both gaps.
        bottom = this.bounds.bottom + com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 30);
        height = bottom - top;
        return bottom;
    }

    /**
     * Shares text, tipText, both typesets and bounds with the source object by reference; textSize
     * comes from its field initializer.
     */
    public LockChapterParagraph(LockChapterParagraph paragraph) {
        super(paragraph);

        this.text = paragraph.text;

        this.width = paragraph.width;
        this.originalTextSize = paragraph.originalTextSize;

        this.height = paragraph.height;
        this.top = paragraph.top;
        this.bottom = paragraph.bottom;

        this.textTypeset = paragraph.textTypeset;
        this.tipText = paragraph.tipText;
        this.tipTypeset = paragraph.tipTypeset;
        this.bounds = paragraph.bounds;
    }
}
