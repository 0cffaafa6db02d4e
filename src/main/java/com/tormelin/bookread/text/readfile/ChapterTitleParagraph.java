/*
 * Lays out and draws a chapter title as one large first character followed by the rest of the
 * title in smaller text, with an underline below. The constructor splits the formatted title into
 * firstChar and restText and typesets restText once, temporarily switching the shared typeset's
 * modes and restoring them afterwards. layout() turns the typeset pieces into pooled WordElements
 * positioned from a given top, and draw() paints them with the caller's paint, restoring its size
 * and color. refreshText keeps those elements pointing at the current restText, and release
 * returns them to the pool registered in the static block. With title style 1, a slanted box is
 * drawn behind the first character.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.tormelin.ApplicationInit;
import com.tormelin.PackCompatConfig;
import com.tormelin.analytics.AnalyticsSa;
import com.tormelin.bookread.text.textpanel.PageDrawHelper;
import com.tormelin.bookread.text.textpanel.TXTtypeset;
import com.tormelin.bookread.text.textpanel.TypeSet;
import com.tormelin.bookread.text.textpanel.TypesetInfo;
import com.tormelin.common.data.ObjectFactory;
import com.tormelin.common.data.ObjectPoolCenter;
import com.tormelin.mainutil.LanguageHelper;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.setting.SettingContent;

import java.util.ArrayList;
import java.util.List;

/**
 * 章节标题
 */
public class ChapterTitleParagraph extends OneLineParagraph implements ILayout, ILocation {

    static {
        // The word pool the title's layout takes its words from and gives them back to.
        ObjectPoolCenter.register(PageDrawHelper.WordElement.class, new ObjectFactory<PageDrawHelper.WordElement>() {
            @Override
            public PageDrawHelper.WordElement create() {
                return new PageDrawHelper.WordElement();
            }

            @Override
            public PageDrawHelper.WordElement create(Context context) {
                return create();
            }

            @Override
            public void release(PageDrawHelper.WordElement data) {
                // Dropping the text keeps pooled elements from holding on to a title buffer.
                data.text = null;
            }
        });
    }

    /**
     * TITLE_DP goes through spToPx for the first character's size, and TITLE_SIZE in sp sets both
     * the rest text size and lineHeight. MAX_LINES caps the rows of the first paragraph on a page.
     */
    public static final int FLAG_ONE = 0x0001;
    public static int TITLE_SIZE = 25;
    public static int TITLE_DP = 34;
    public static int MAX_LINES = 2;

    public static boolean useCompat = PackCompatConfig.defaultFlag;

    public float top;
    public float bottom;
    public float height = 0;
    public int paragraphIndex = 0;
    public int width = 0;
    public float underlineY = 0;

    public float lineSpacing;

    public float lineHeight;
    public float titleTextSize;
    public float titleWidth;
    public TypesetInfo typesetInfo;
    public List<PageDrawHelper.WordElement> wordElements;
    public String firstChar;
    public StringBuffer restText;
    public String titleText;

    public float[] charPositions;
    public Rect bgRect;

    public ChapterTitleParagraph(StringBuffer text, TXTtypeset typeset) {
        super(text);
        StringBuffer t = TXTtypeset.formatBuffer(text);
        // substring(0, 1) throws if the formatted title is empty.
        firstChar = t.substring(0, 1);
        restText = new StringBuffer(t.substring(1));
        this.width = typeset.getWidth();

        // The paint's size and four typeset settings are saved and restored in finally, so other
        // paragraphs sharing this paint and typeset see no change even if layoutTitle throws.
        Paint textPaint = typeset.getPaint();
        float textSize = textPaint.getTextSize();
        int oldLineMode = typeset.getLineMode();
        boolean oldRefresh = typeset.isRefresh();
        int oldAlignMode = typeset.getAlignMode();
        int oldRowWeight = typeset.getRowWeight();

        try {
            typeset.setLineMode(4);
            typeset.setAlignMode(2);
            typeset.setRefresh(true);

            typeset.setRowWeight(0);

            layoutTitle(textPaint, typeset);
        } finally {
            textPaint.setTextSize(textSize);
            typeset.setRefresh(oldRefresh);
            typeset.setRowWeight(oldRowWeight);
            typeset.setLineMode(oldLineMode);
            typeset.setAlignMode(oldAlignMode);
        }
    }

    /**
     * Copies only the position fields; layout data such as the word list and typesetInfo stays
     * unset in the copy.
     */
    public ChapterTitleParagraph(ChapterTitleParagraph source) {
        super(source);
        this.top = source.top;
        this.bottom = source.bottom;
        this.height = source.height;
    }

    @Override
    public boolean isVisible() {
        return true;
    }

    public boolean isFirstLine() {
        return paragraphIndex > 0;
    }

    @Override
    public boolean isTitle() {
        return true;
    }

    public final StringBuffer typesetBuffer(StringBuffer buffer) {
        return TXTtypeset.formatBuffer(buffer);
    }

    public void setParagraphIndex(int paragraphIndex) {
        this.paragraphIndex = paragraphIndex;
    }

    public void layoutTitle(Paint textPaint, TXTtypeset typeset) {
        boolean changeBg = typeset.getTitleStyle() == 1;
        float lineSpacingRatio = getLineSpacingRatio();

        titleTextSize = Utils.spToPx(TITLE_DP);
        textPaint.setTextSize(titleTextSize);
        titleWidth = textPaint.measureText(firstChar);

        // The rest text is typeset with this width held back for the first character. With the box
        // style, 5dp more is reserved, and layout uses the first piece's x as the box's right
        // edge.
        float titleBgWidth = titleWidth;
        if (changeBg) {
            bgRect = new Rect();
            titleBgWidth += com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 5.0F);
        }

        float contentTextSize = TITLE_SIZE;
        // lineHeight serves both as the paint size for the rest text and as the vertical advance
        // per row.
        this.lineHeight = com.tormelin.frame.Utils.spToPx(ApplicationInit.appContext, contentTextSize);
        textPaint.setTextSize(lineHeight);
        this.typesetInfo = typeset.typeset(this.restText, 0, false, (int) titleBgWidth);
        wordElements = new ArrayList<>(restText.length());

        charPositions = new float[2];
        lineSpacing = SettingContent.getInstance().getLineSpacing() * lineSpacingRatio;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        if (!isVisible()) {
            return;
        }

        // The caller's text size and color are restored at the end, so the paint leaves this
        // method unchanged.
        float textSize = paint.getTextSize();
        paint.setTextSize(titleTextSize);

        int color = paint.getColor();
        // Only with the box style does the first character use the title text color; afterwards
        // the original color is put back for the rest text.
        if (null != bgRect) {
            paint.setColor(SettingContent.getInstance().getTitleBgColor());

            Paint.Style currentStyle = paint.getStyle();
            paint.setStyle(Paint.Style.FILL);
            PageDrawHelper.drawSlantedRect(canvas, bgRect, paint);
            paint.setStyle(currentStyle);

            paint.setColor(SettingContent.getInstance().getTitleTextColor());
        }
        canvas.drawPosText(firstChar, charPositions, paint);
        paint.setTextSize(lineHeight);
        paint.setColor(color);

        List<PageDrawHelper.WordElement> wordElements = this.wordElements;
        int n = wordElements.size();
        for (int i = 0; i < n; ++i) {
            PageDrawHelper.WordElement wordElement = wordElements.get(i);
            canvas.drawText(wordElement.text, wordElement.start, wordElement.end, wordElement.x, wordElement.y, paint);
        }

        paint.setColor(SettingContent.getInstance().getTitleLineColor());
        // The underline is drawn only once layout has set underlineY above 0.
        if (underlineY > 0)
            canvas.drawLine(getLeftPadding(), underlineY, width - getRightPadding(), underlineY, paint);

        paint.setTextSize(textSize);
        paint.setColor(color);
    }

    @Override
    public void refreshText() {
        try {
            // After language conversion, buffer is split again into the first character and the
            // rest, but the earlier layout positions are kept.
            LanguageHelper.convert(buffer);
            StringBuffer t = TXTtypeset.formatBuffer(buffer);
            firstChar = t.substring(0, 1);
            StringBuffer oldRestText = restText;
            restText = new StringBuffer(t.substring(1));

            for (PageDrawHelper.WordElement wordElement : wordElements) {
                // This is an identity check: only elements that point at the old rest buffer are
                // switched, and ellipsis elements keep their own one-character buffer.
                if (wordElement.text == oldRestText)
                    wordElement.text = restText;
            }
        } catch (Throwable e) {
            // Failures are reported and swallowed, leaving the previous text in place.
            AnalyticsSa.reportException(e);
        }
    }

    public final float getLineSpacingRatio() {
        // A text size setting of 18 gives 30; 30 * 1.2 = 36 is within 60, so the ratio stays 1.2.
        // A setting of 40 gives 52; 62.4 exceeds 60, so at density 3 the values become 156 and
        // 180, and the ratio is 180 / 156 ≈ 1.154. The zero guard avoids dividing by zero.
        int contentTextSize = SettingContent.getInstance().getTextSize() + 12;
        float contentLineSpacing = 1.2F;

        double fontASC = contentTextSize * 1.2;
        float contentMaxLineSpacing = 60;
        if (fontASC > contentMaxLineSpacing) {
            float screenDensity = ApplicationInit.appContext.getResources().getDisplayMetrics().scaledDensity;
            contentTextSize = Float.valueOf(contentTextSize * screenDensity + 0.5f).intValue();
            if (contentTextSize == 0)
                contentTextSize = 10;

            contentMaxLineSpacing = Float.valueOf(contentMaxLineSpacing * screenDensity + 0.5f).intValue();
            contentLineSpacing = contentMaxLineSpacing / contentTextSize;
        }

        return contentLineSpacing;
    }

    @Override
    public void reset() {

    }

    @Override
    public float layout(float startOffsetY, float top, int bookmarkRowOffset) {
        // The previous layout's elements are dropped from the list before it is rebuilt.
        this.wordElements.clear();
        this.top = top;

        float baseline = SettingContent.getInstance().getBaseline();
        // the first paragraph of a page gets extra space above the title
        startOffsetY = paragraphIndex < 1 ? top + Utils.dpToPxCtx(20.0F) : top;
        int row = 0;
        // The first row's baseline is top, plus 20dp on a page's first paragraph, plus lineHeight.
        startOffsetY += this.lineHeight;

        if (null != bgRect) {
            bgRect.left = (int) getLeftPadding();
            // The box ends one char spacing before the first rest piece and sits 7dp below the
            // first baseline. Its height is the larger of its width and the title size plus 3dp.
            bgRect.right = (int) (typesetInfo.getTypeSet(0).x - SettingContent.getInstance().getCharSpacing());
            bgRect.bottom = (int) (Utils.dpToPxCtx(7.0F) + startOffsetY);
            bgRect.top = (int) (bgRect.bottom - Math.max(bgRect.width(), titleTextSize + com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 3.0F)));
            // The first character is centred in the box, or placed at the left padding when the
            // box is wider than the character.
            charPositions[0] = bgRect.left + Math.max(0, (bgRect.width() - titleWidth)/2);
        } else {
            charPositions[0] = getLeftPadding();
        }
        charPositions[1] = startOffsetY;

        int count = typesetInfo.typeSets.size();
        for (int i = 0; i < count; ++i) {
            TypeSet typeSet = typesetInfo.typeSets.get(i);

            PageDrawHelper.WordElement wordElement = (PageDrawHelper.WordElement) ObjectPoolCenter.getInstance(PageDrawHelper.WordElement.class).create();
            // An ellipsis piece gets its own one-character buffer, not a range of restText.
            if (typeSet.type == TXTtypeset.TYPE_ELLIPSIS) {
                wordElement.text = new StringBuffer("…");
                wordElement.start = 0;
                wordElement.end = 1;
            } else {
                wordElement.text = this.restText;
                wordElement.start = typeSet.start;
                wordElement.end = typeSet.end;
            }

            wordElement.x = typeSet.x;
            wordElement.y = startOffsetY;
            this.wordElements.add(wordElement);

            // A row ends at the last piece or where the next line starts. For example, with
            // lineStarts {0, 4}, seven pieces and paragraphIndex 0, piece 3 ends row 0 and y
            // advances; piece 6 then ends row 1 and row becomes 2, which reaches MAX_LINES and
            // stops. With paragraphIndex 1 or more, the loop breaks after the first row and later
            // pieces are not placed.
            if (i + 1 == count || typesetInfo.lineCount > row + 1 && i + 1 == typesetInfo.lineStarts[row + 1]) {
                row++;
                if (paragraphIndex < 1 && row < MAX_LINES && row < typesetInfo.lineCount && i + 1 == typesetInfo.lineStarts[row]) {
                    startOffsetY += this.lineHeight + this.lineSpacing;
                    continue;
                } else {
                    break;
                }
            }
        }

        // The bottom never rises above the box, whose bottom can sit below the last row.
        startOffsetY = Math.max(startOffsetY, null != bgRect ? bgRect.bottom : 0);
        // The underline sits one lineSpacing below the last row; isInside treats top to underlineY
        // as the title's area.
        underlineY = startOffsetY + this.lineSpacing;
        if (paragraphIndex < 1) {
            // A page's first paragraph gets an extra gap of twice the baseline, at least 10dp.
            startOffsetY += Math.max(2 * baseline, Utils.dpToPxCtx(10.0F));
        }
        startOffsetY += this.lineHeight;
        this.bottom = startOffsetY;

        height = this.bottom - this.top;
        return this.bottom;
    }


    @Override
    public float getLocationTop() {
        return top;
    }

    @Override
    public float getParagraphHeight() {
        return height;
    }

    @Override
    public boolean isInside(int line, float y) {
        return y >= top && y <= underlineY;
    }

    @Override
    public void release() {
        // Nulling wordElements before releasing the list to the pool keeps a second release from
        // returning it again.
        drawData = null;
        recycleTypeset(typesetInfo);
        List<PageDrawHelper.WordElement> pool = wordElements;
        if (null != pool) {
            wordElements = null;
            ObjectPoolCenter.getInstance(PageDrawHelper.WordElement.class).release(pool);
        }
    }

    @Override
    public String getText(int rowOffset) {
        // rowOffset is ignored; the whole title buffer is returned.
        return null != buffer ? buffer.toString() : "";
    }
}
