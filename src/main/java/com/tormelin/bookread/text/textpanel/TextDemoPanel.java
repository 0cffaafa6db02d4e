/*
 * Custom view that previews the reader's text settings on two sample lines. It draws them either
 * character by character or through the same typesetting path used for book pages. init runs from
 * the constructors and loads text size, spacing, bold, italic and underline from SettingContent
 * into the shared Paint and fields. onDraw paints the background colour or bitmap. In MODE_NORMAL
 * it then calls drawText; in any other mode it builds a TXTtypeset for the inset width and passes
 * each line through drawParagraph, drawTypeset and drawLines, which hand the next baseline from
 * call to call.
 */
package com.tormelin.bookread.text.textpanel;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.bookread.text.TextDrawBackgroundManager;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.BitmapHelper;
import com.tormelin.common.PageTurnHelper;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.net.utils.ExecutorUtil;
import com.tormelin.setting.FontUtils;
import com.tormelin.setting.SettingContent;
import com.tormelin.setting.color.TypefaceHelper;

import java.lang.ref.WeakReference;

public class TextDemoPanel extends View {
    /**
     * MODE_NORMAL makes onDraw call drawText; any other drawMode value takes the typeset page-turn
     * path.
     */
    public static final int MODE_NORMAL = 0;
    public static final int MODE_PAGE_TURN = 1;

    /**
     * Pixel size that init replaces with the setting size plus 12, scaled by scaledDensity.
     */
    public int textSize = 20;
    public int vSpacing = 10;// 两行间的空隙
    public int hSpacing = 0;// 两字之间的空隙

    public int leftMargin = 20;

    public boolean boldEnabled = false;// 字体是否粗体
    public boolean underlineEnabled = false;// 是否含有下划线
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);// 文本画笔
    /**
     * Pen position used by drawText; drawX is reset to leftMargin after each line and by init, and
     * drawY is recomputed on every draw.
     */
    public float drawX = 0;
    public float drawY = 0;
    /**
     * Sample lines that init loads from string resources and setParagraphData replaces.
     */
    public char[] firstLineChars = null;
    public char[] secondLineChars = null;
    public int color;
    public int backgroundColor = 0;
    public int drawMode = MODE_NORMAL;
    public SettingContent settings;

    /**
     * Background bitmap owned by this view; setBitmap and updateTheme recycle the previous one.
     */
    public Bitmap bitmap = null;
    /**
     * View rectangle in its own coordinates, refreshed in onLayout and handed to the background
     * manager when no bitmap is drawn.
     */
    public Rect bounds = new Rect();

    public boolean drawPaddingEnabled = false;

    /**
     * 回收背景图片
     */
    public void recycleBitmap() {
        if (bitmap != null) {
            BitmapHelper.recycle(bitmap);
            // Clearing the reference stops a second call from recycling the same bitmap again.
            bitmap = null;
        }
    }

    /**
     * Typesets the whole buffer from offset 0 with the highlight flag set, then draws it; returns
     * the baseline that follows the last drawn row.
     */
    public static float drawTypeset(Canvas canvas, StringBuffer wordbuff, float drawY, float drawX,
                                    float maxY, TXTtypeset txttype,
                                    Paint paint) {
        TypesetInfo typeInfo = txttype.typeset(wordbuff, 0, true);
        drawY = drawTypesetInfo(canvas, wordbuff, drawY, drawX, maxY, typeInfo, paint);
        return drawY;
    }

    public static float drawTypesetInfo(Canvas canvas, StringBuffer wordbuff, float drawY,
                                        float drawX,
                                        float maxY, TypesetInfo typeInfo,
                                        Paint paint) {
        // Underlining here follows the global setting, not this view's underlineEnabled field.
        boolean underlineEnabled = SettingContent.getInstance().getUnderlineStyle() != null;
        float len = drawLines(canvas, wordbuff, drawY, drawX, maxY, typeInfo, paint,
                underlineEnabled);

        return len;
    }

    /**
     * Draws each typeset run at relativeX past drawX on the current baseline, and moves the
     * baseline down by font size plus line spacing at each row end. Example: a 40 px font with
     * spacing 10 starting at 100 puts rows at 100, 150 and 200. With maxY above -1 and readMode
     * not 0, it stops before any row whose baseline would pass maxY. The first row is always
     * drawn, and readMode 0 ignores maxY.
     */
    public static float drawLines(Canvas canvas, StringBuffer wordbuff, float drawY, float drawX, float maxY, TypesetInfo typeInfo, Paint paint, boolean underlineEnabled) {
        boolean singleRow = SettingContent.getInstance().readMode == 0;
        float spacing = SettingContent.getInstance().getLineSpacing();
        float fontSize = paint.getTextSize();
        int count = typeInfo.typeSets.size();
        // Counts finished rows and indexes lineStarts to find where the next row begins.
        int markIndex = 0;
        int index = 0;
        while (index < count) {
            TypeSet info = typeInfo.typeSets.get(index);
            canvas.drawText(wordbuff, info.start, info.end, info.relativeX + drawX, drawY, paint);

            index++;

            // A row ends at the final run or where the next row's first run begins; lineStarts
            // holds the index of each row's first run.
            if (index == count || (markIndex + 1 < typeInfo.lineCount && index == typeInfo.lineStarts[markIndex + 1])) {
                markIndex++;
                if (underlineEnabled) {
                    // The underline runs from the left padding, converted from dp, to the end of
                    // the row's last run, 3 px below the baseline.
                    float x = Utils.dpToPxInt(SettingContent.getInstance().getPaddingLeft());
                    float y = drawY + 3;
                    canvas.drawLine(x, y, info.relativeX + info.lineWidth + drawX, y, paint);
                }

                drawY += (fontSize + spacing);
                // The test uses the already advanced baseline, so the returned value can lie past
                // maxY when drawing stops.
                if (maxY > -1 && !singleRow && drawY > maxY) {
                    break;
                }
            }
        }

        return drawY;
    }

    /**
     * Draws both sample lines from leftMargin one character at a time. It adds hSpacing after each
     * character, except between two adjacent ASCII letters or digits, so Latin words and numbers
     * stay tight. Example: in "ab c", a to b gets no gap, while b to space and space to c each get
     * hSpacing. Both arrays must hold at least one character, because the last one is drawn by
     * index after the loop. There is no wrapping or width check.
     */
    public void drawText(Canvas canvas) {
        // 绘制第一排文字
        drawY = textSize + vSpacing / 2f;
        int i;
        for (i = 0; i < firstLineChars.length - 1; i++) {
            canvas.drawText("" + firstLineChars[i], drawX, drawY, paint);
            if ((firstLineChars[i] >= 'a' && firstLineChars[i] <= 'z')
                    || (firstLineChars[i] >= 'A' && firstLineChars[i] <= 'Z')
                    || (firstLineChars[i] >= '0' && firstLineChars[i] <= '9')) {

                if ((firstLineChars[i + 1] >= 'a' && firstLineChars[i + 1] <= 'z')
                        || (firstLineChars[i + 1] >= 'A' && firstLineChars[i + 1] <= 'Z')
                        || (firstLineChars[i + 1] >= '0' && firstLineChars[i + 1] <= '9')) {
                    drawX += paint.measureText("" + firstLineChars[i]);
                } else {
                    drawX += paint.measureText("" + firstLineChars[i]) + hSpacing;
                }
            } else {
                drawX += paint.measureText("" + firstLineChars[i]) + hSpacing;
            }
        }
        // The loop stops one short, so the last character, which has no successor to test, is
        // drawn here.
        canvas.drawText("" + firstLineChars[i], drawX, drawY, paint);

        // The underline sits textSize/6 below the baseline and spans from leftMargin to the end of
        // the last character.
        if (underlineEnabled)
            canvas.drawLine(leftMargin, drawY + textSize / 6f, drawX
                            + paint.measureText("" + firstLineChars[i]),
                    drawY + textSize / 6f, paint);

        // 绘制第二排文字
        drawX = leftMargin;
        // The second baseline is one text size plus vSpacing below the first; with textSize 40 and
        // vSpacing 10 the baselines are 45 and 95.
        drawY += textSize + vSpacing;
        for (i = 0; i < secondLineChars.length - 1; i++) {
            canvas.drawText("" + secondLineChars[i], drawX, drawY, paint);
            if ((secondLineChars[i] >= 'a' && secondLineChars[i] <= 'z')
                    || (secondLineChars[i] >= 'A' && secondLineChars[i] <= 'Z')
                    || (secondLineChars[i] >= '0' && secondLineChars[i] <= '9')) {

                if ((secondLineChars[i + 1] >= 'a' && secondLineChars[i + 1] <= 'z')
                        || (secondLineChars[i + 1] >= 'A' && secondLineChars[i + 1] <= 'Z')
                        || (secondLineChars[i + 1] >= '0' && secondLineChars[i + 1] <= '9')) {
                    drawX += paint.measureText("" + secondLineChars[i]);
                } else {
                    drawX += paint.measureText("" + secondLineChars[i]) + hSpacing;
                }
            } else {
                drawX += paint.measureText("" + secondLineChars[i]) + hSpacing;
            }
        }
        canvas.drawText("" + secondLineChars[i], drawX, drawY, paint);
        if (underlineEnabled)
            canvas.drawLine(leftMargin, drawY + textSize / 6f, drawX
                            + paint.measureText("" + secondLineChars[i]),
                    drawY + textSize / 6f, paint);

        // Reset so the next drawText call starts at the left margin again.
        drawX = leftMargin;
    }

    /**
     * Typesets and draws one paragraph from baseline drawYOffset at x rect.left, or 0 when rect is
     * null. It then adds the paragraph gap and returns the next starting baseline. A paragraph
     * that StringUtil reports as empty draws nothing and leaves the offset unchanged.
     */
    public final float drawParagraph(Canvas canvas, char[] paragraphChars, Rect rect, float maxY, TXTtypeset txttyper, float drawYOffset) {
        String paragraph = new String(paragraphChars);

        if (!StringUtil.isEmpty(paragraph)) {
            StringBuffer wordbuf = new StringBuffer(paragraph);
            drawYOffset = drawTypeset(canvas, wordbuf, drawYOffset, rect == null ? 0 : rect.left, maxY,
                    txttyper, paint);

            // 段间距：0 为两行，1 为一行
            int paragraphSpacingMode = settings.getEmptyLineMode();
            // Example: textSize 40 and vSpacing 10 add 100 in mode 0 and 50 in mode 1; other modes
            // add no blank-line gap, but getParagraphSpacing is still added.
            if (paragraphSpacingMode == 0) {
                drawYOffset += ((textSize + vSpacing)) << 1;
            } else if (paragraphSpacingMode == 1) {
                drawYOffset += (textSize + vSpacing);
            }
            drawYOffset += settings.getParagraphSpacing();
        }

        return drawYOffset;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getColor() {
        return color;
    }

    public void init() {
        // In the layout editor settings stays null; updateTheme checks for this, and onDraw
        // returns before using it.
        if (isInEditMode()) {
            return;
        }
        settings = SettingContent.getInstance();

        firstLineChars = getResources().getString(R.string.app_name).toCharArray();

        secondLineChars = getResources().getString(R.string.demo_line2).toCharArray();

        underlineEnabled = (settings.getUnderlineStyle() != null);

        float density = getContext().getResources().getDisplayMetrics().scaledDensity;
        // Example: setting 6 at scaledDensity 2 gives (6+12)*2+0.5, truncated to 36.
        textSize = (int) (((settings.getTextSize() + 12) * density) + 0.5f);

        paint.setTextSize(textSize);

        // Line and character spacing are used as stored, with no density scaling.
        vSpacing = settings.getLineSpacing();
        hSpacing = settings.getCharSpacing();
        if (settings.getBoldStyle() != null) {
            paint.setFakeBoldText(true);
        } else {
            paint.setFakeBoldText(false);
        }
        paint.setTextSkewX(FontUtils.getTextSkewX(settings));// 斜体绘制
        // drawText starts each line at leftMargin.
        drawX = leftMargin;
    }

    /**
     * Bold is faked by the paint; the field only records the choice.
     */
    public void setBold(boolean isBold) {
        this.boldEnabled = isBold;
        paint.setFakeBoldText(isBold);
    }

    /**
     * Only the field changes; drawText reads it, while the typeset path reads the global setting
     * instead.
     */
    public void setUnderline(boolean isUnderline) {
        this.underlineEnabled = isUnderline;
    }

    public TextDemoPanel(Context context) {
        this(context, null);
    }

    /**
     * init runs here, so the paint and sample lines are ready before the first measure or draw.
     */
    public TextDemoPanel(Context context, AttributeSet attrs) {
        super(context, attrs);// 调用父类的构造函数
        init();
    }

    /**
     * Drops the background bitmap so the next draw no longer uses it, then applies the current
     * text colour to the paint.
     */
    public void updateTheme() {
        if (settings == null) {
            return;
        }

        recycleBitmap();

        setColor(settings.getTextColor());
    }

    /**
     * The weak reference keeps a pending task from holding the view alive. The theme is changed on
     * the UI thread, so onDraw never sees the bitmap recycled between its check and its draw.
     */
    public void refreshAsync() {
        WeakReference<TextDemoPanel> weakThis = new WeakReference<TextDemoPanel>(this);
        ExecutorUtil.getExecutor().execute(new Runnable() {

            @Override
            public void run() {
                TextDemoPanel self = weakThis.get();
                if (self == null) {
                    return;
                }
                // post queues the work on the view's UI thread; self is held strongly from here
                // until that runnable has run.
                self.post(new Runnable() {

                    @Override
                    public void run() {
                        self.updateTheme();
                        self.postInvalidate();
                    }
                });
            }
        });
    }

    /**
     * EXACTLY and AT_MOST take the parent's size; UNSPECIFIED gets 80 dp, for example 240 px at
     * density 3.
     */
    public final int measureHeight(int measureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        float height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics());

        if (specMode == MeasureSpec.EXACTLY || specMode == MeasureSpec.AT_MOST) {
            result = specSize;
        } else {
            result = (specMode == MeasureSpec.EXACTLY) ? specSize : (int) height;
        }
        return result;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (isInEditMode()) {
            return;
        }

        // Pixel heights of the chapter-name and read-detail bars, rounded; if the dimensions are
        // missing, the fallbacks are 14 dp and 21 dp.
        int chapterNameHeight = 0;
        int readDetailHeight = 0;

        try {
            chapterNameHeight = (int) (ApplicationInit.appContext.getResources().getDimension(R.dimen.read_ui_real_chapter_name_height) + 0.5f);
            readDetailHeight = (int) (ApplicationInit.appContext.getResources().getDimension(R.dimen.read_ui_real_read_detail_height) + 0.5f);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            chapterNameHeight = Utils.dpToPxInt(14f);

            readDetailHeight = com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 21f);
        }

        boolean singleRow = settings.readMode == 0;

        updateTypeface();

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Lowest baseline allowed for the typeset demo: the view height minus the bottom padding
        // and, outside readMode 0, minus the detail bar and one vSpacing. Example: height 1000,
        // padding 20 px, bar 60 and vSpacing 10 give 910.
        float maxBottom = height
                - (singleRow ? 0 : readDetailHeight)
                - Utils.dpToPxInt(SettingContent.getInstance().getPaddingBottom());

        if (!singleRow)
            maxBottom -= vSpacing;

        // A non-zero backgroundColor is filled first, and the bitmap or the manager's background
        // is drawn over it.
        if (backgroundColor != 0) {
            canvas.drawColor(backgroundColor);
        }

        if (BitmapHelper.isRecycled(bitmap)) {
            try {
                TextDrawBackgroundManager.getInstance().drawBackground(canvas, false, bounds);
            } catch (Throwable e) {
                e.getMessage();
                TextDrawBackgroundManager.getInstance().drawBackground(canvas, false, bounds);
            }
        } else {
            // The bitmap is drawn unscaled at the top-left corner.
            canvas.drawBitmap(bitmap, 0, 0, null);
        }

        if (drawMode == MODE_NORMAL) {
            drawText(canvas);
        } else {
            //绘制翻页示例
            Rect redundancy = drawPaddingEnabled ? PageTurnHelper.getPaddedRect() : PageTurnHelper.getDefaultRect();

            // The padding overlay is drawn only when enabled; that flag also chose the padded
            // rect, which narrows the text width.
            if (drawPaddingEnabled) {
                int measuredWidth = getMeasuredWidth();
                int measuredHeight = getMeasuredHeight();
                PageTurnHelper.drawPadding(canvas, measuredWidth, measuredHeight);
            }


            // First baseline: the top padding converted from dp, plus the chapter-name bar when it
            // is shown outside readMode 0, plus one text size so the first row's glyphs sit below
            // that top.
            float yStartPosition = SettingContent.getInstance().getPaddingTop();

            drawY = (float) (com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, yStartPosition)
                    + (!singleRow && SettingContent.getInstance().isShowChapterName() ? chapterNameHeight : 0)) + textSize;

            // Example: width 1080 with left and right insets of 40 each gives 1000.
            int typesetWidth = (int) (width - (redundancy.left + redundancy.right));

            TXTtypeset txttyper = TypesetFactory.create(paint, typesetWidth, hSpacing, true);
            TypesetFactory.applySettings(txttyper);

            // Each line is laid out as its own paragraph, and the second starts at the baseline
            // the first returns, after the paragraph gap.
            drawY = drawParagraph(canvas, firstLineChars, redundancy, maxBottom, txttyper, drawY);
            drawY = drawParagraph(canvas, secondLineChars, redundancy, maxBottom, txttyper, drawY);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Its origin stays at 0,0 because bounds uses the view's own coordinates.
        bounds.set(0, 0, right - left, bottom - top);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    /**
     * Same rule as measureHeight, with 500 px when the parent sets no limit.
     */
    public final int measureWidth(int measureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int width = 500;

        if (specMode == MeasureSpec.EXACTLY || specMode == MeasureSpec.AT_MOST) {
            result = specSize;
        } else {
            result = (specMode == MeasureSpec.EXACTLY) ? specSize : width;
        }
        return result;
    }

    /**
     * Runs at the start of every onDraw, so a font change in settings shows on the next redraw
     * without rerunning init.
     */
    public void updateTypeface() {
        paint.setTypeface(TypefaceHelper.getTypeface(settings.getFontName()));
    }

    @Override
    public void setBackgroundColor(int color) {
        // Kept in a field because onDraw fills this colour itself; 0 means no fill.
        backgroundColor = color;
        super.setBackgroundColor(backgroundColor);
    }

    /**
     * Takes ownership of the new bitmap after recycling the old one, and clears backgroundColor so
     * onDraw skips its colour fill.
     */
    public void setBitmap(Bitmap bitmap) {
        recycleBitmap();
        this.bitmap = bitmap;
        this.backgroundColor = 0;
        invalidate();
    }

    public void setColor(int color) {
        this.color = color;
        paint.setColor(color);
    }

    public void setDrawMode(int drawMode) {
        // Takes effect on the next draw; nothing is invalidated here.
        this.drawMode = drawMode;
    }

    public void setDrawPaddingEnable(boolean turnOn) {
        this.drawPaddingEnabled = turnOn;
    }

    public void setH_spacing(int hSpacing) {
        this.hSpacing = hSpacing;
    }

    public void setParagraphData(String paragraphIndent, String paragraphData) {
        // The first string becomes the first drawn line and the second the second; drawText needs
        // both to be non-empty.
        this.firstLineChars = paragraphIndent.toCharArray();
        this.secondLineChars = paragraphData.toCharArray();
    }

    public void setTextSize(int textSize) {
        // Stores pixels as given and leaves the paint size unchanged, so only the positions that
        // read textSize follow it.
        this.textSize = textSize;
    }

    public void setTextsize(int size) {
        // Uses density, not the scaledDensity used by init: 14 at density 3 gives 42.
        float density = getContext().getResources().getDisplayMetrics().density;// 获取屏幕密度

        this.textSize = (int) (size * density + 0.5f);
        this.paint.setTextSize(textSize);
    }

    public void setV_spacing(int vSpacing) {
        this.vSpacing = vSpacing;
    }

    public void setItalic(boolean enabled) {
        // Negative skew slants glyphs to the right; false restores upright text.
        if (!enabled)
            paint.setTextSkewX(0);// 非斜体
        else
            paint.setTextSkewX(-0.3f);// 斜体绘制
    }
}
