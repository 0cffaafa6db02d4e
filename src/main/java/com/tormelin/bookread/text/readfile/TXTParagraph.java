package com.tormelin.bookread.text.readfile;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.tormelin.bookread.text.BookReadReceiver;
import com.tormelin.bookread.text.TextReadHelper;
import com.tormelin.bookread.text.TextViewerActivity;
import com.tormelin.bookread.text.textpanel.PageBitmap;
import com.tormelin.bookread.text.textpanel.PageDrawHelper;
import com.tormelin.bookread.text.textpanel.TXTtypeset;
import com.tormelin.bookread.text.textpanel.TypeSet;
import com.tormelin.bookread.text.textpanel.TypesetConfig;
import com.tormelin.bookread.text.textpanel.TypesetInfo;
import com.tormelin.changdulib.readfile.ParagraghData;
import com.tormelin.mainutil.LanguageHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.setting.SettingContent;

import java.util.ArrayList;
import java.util.List;

/**
 * A paragraph of chapter text. It is typeset once into lines; a page shows the lines
 * [startLine, endLine) of a copy of it, from top to bottom. index is the paragraph's number in the
 * chapter, startOffset and endOffset its place in the chapter file.
 */
public class TXTParagraph implements ILayout, ILocation {
    public StringBuffer buffer;
    public int index;
    public long startOffset;
    public long endOffset;
    public BookChapterInfo chapterInfo;
    /** The paragraph this page copy was made from, or null for the original. */
    public TXTParagraph owner;
    public PageBitmap page;
    public TypesetInfo typesetInfo;
    public String translation;
    public int startLine;
    public int endLine;
    public float textSize;
    public float lineSpacing;
    public float top;
    public float bottom;
    public List<PageDrawHelper.WordElement> drawData;
    public boolean changed;
    public boolean pressed;

    public TXTParagraph(StringBuffer buffer) {
        this.buffer = buffer;
    }

    public TXTParagraph(TXTParagraph other) {
        buffer = other.buffer;
        index = other.index;
        startOffset = other.startOffset;
        endOffset = other.endOffset;
        chapterInfo = other.chapterInfo;
        owner = other.owner != null ? other.owner : other;
        typesetInfo = other.typesetInfo;
        translation = other.translation;
        startLine = other.startLine;
        endLine = other.endLine;
        textSize = other.textSize;
        lineSpacing = other.lineSpacing;
        top = other.top;
        bottom = other.bottom;
    }

    public void typeset(TXTtypeset typeset, float lineSpacing) {
        this.textSize = typeset.getPaint().getTextSize();
        this.lineSpacing = lineSpacing;
        this.typesetInfo = typeset.typeset(buffer, 0, true);
    }

    public int getLineCount() {
        return typesetInfo == null ? 0 : typesetInfo.lineCount;
    }

    /** The paragraph offset where line begins; the text length past the last line. */
    public int getLineOffset(int line) {
        return line < getLineCount() ? typesetInfo.lineOffsets[line] : buffer.length();
    }

    /** The chapter file offset of the character at the paragraph offset, spread evenly over the paragraph. */
    public long getFileOffset(int charOffset) {
        int length = buffer.length();
        return length == 0 ? startOffset : startOffset + (endOffset - startOffset) * charOffset / length;
    }

    /** The paragraph offset of the chapter file offset, the inverse of getFileOffset, kept within the text. */
    public int getCharOffset(long fileOffset) {
        long span = endOffset - startOffset;
        long offset = span <= 0 ? 0 : (fileOffset - startOffset) * buffer.length() / span;
        return (int) Math.max(0, Math.min(buffer.length(), offset));
    }

    /** The line holding the paragraph offset. */
    public int findLine(int charOffset) {
        int line = 0;
        while (line + 1 < getLineCount() && typesetInfo.lineOffsets[line + 1] <= charOffset) {
            line++;
        }
        return line;
    }

    /** Lays out lines from startLine while they fit above maxHeight; returns the bottom of the last one. */
    @Override
    public float layout(float sx, float sy, int maxHeight) {
        top = sy;
        endLine = startLine;
        float y = sy;
        while (endLine < getLineCount() && y + textSize <= maxHeight) {
            y += textSize + lineSpacing;
            endLine++;
        }
        bottom = endLine > startLine ? y - lineSpacing : sy;
        buildDrawData();
        return bottom;
    }

    public final void buildDrawData() {
        drawData = new ArrayList<>();
        for (int line = startLine; line < endLine; line++) {
            float baseline = top + textSize * (line - startLine + 1) + lineSpacing * (line - startLine);
            int end = line + 1 < getLineCount() ? typesetInfo.lineStarts[line + 1] : typesetInfo.typeSets.size();
            for (int i = typesetInfo.lineStarts[line]; i < end; i++) {
                TypeSet run = typesetInfo.typeSets.get(i);
                PageDrawHelper.WordElement word = new PageDrawHelper.WordElement();
                if (run.type == TXTtypeset.TYPE_ELLIPSIS) {
                    word.text = "…";
                    word.end = 1;
                } else {
                    word.text = buffer;
                    word.start = run.start;
                    word.end = run.end;
                }
                word.x = run.x;
                word.y = baseline;
                drawData.add(word);
            }
        }
    }

    @Override
    public float bindAndLayout(float sx, float sy, int maxHeight) {
        return layout(sx, sy, maxHeight);
    }

    @Override
    public float measureHeight() {
        int lines = getLineCount() - startLine;
        return lines <= 0 ? 0 : (textSize + lineSpacing) * lines - lineSpacing;
    }

    @Override
    public float getDrawOffsetY() {
        return top;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        List<PageDrawHelper.WordElement> words = drawData;
        if (words == null || !canDraw()) {
            return;
        }
        for (PageDrawHelper.WordElement word : words) {
            canvas.drawText(word.text, word.start, word.end, word.x, word.y, paint);
        }
        int count = getCommentCount();
        if (count > 0 && endLine == getLineCount() && !words.isEmpty()) {
            String mark = "[" + count + "]";
            canvas.drawText(mark, page.pageWidth - getRightPadding() - paint.measureText(mark), words.get(words.size() - 1).y, paint);
        }
    }

    /** The comments on the paragraph, while paragraph comments are shown: the count is drawn after its last line. */
    public int getCommentCount() {
        ProtocolData.Response_31002_Item item = chapterInfo == null || !SettingContent.getInstance().isParaCommentOpen() ? null : chapterInfo.getParagraph(index);
        return item == null || item.commentData == null ? 0 : item.commentData.size();
    }

    @Override
    public float getLocationTop() {
        return top;
    }

    @Override
    public float getParagraphHeight() {
        return bottom - top;
    }

    @Override
    public boolean isInside(int row, float py) {
        return py >= top && py <= bottom;
    }

    public float getBottomY() {
        return bottom;
    }

    public BookChapterInfo getChapterInfo() {
        return chapterInfo;
    }

    public ParagraghData getParagraphData() {
        return new ParagraghData(buffer.toString());
    }

    public String getTranslation() {
        return translation;
    }

    /** The text of this page's lines from rowOffset on. */
    public String getText(int rowOffset) {
        int line = Math.min(startLine + rowOffset, endLine);
        return buffer.substring(getLineOffset(line), endLine > line ? getLineOffset(endLine) : getLineOffset(line));
    }

    public boolean isVisible() {
        return endLine > startLine;
    }

    public boolean isTitle() {
        return false;
    }

    public boolean canDraw() {
        return page != null;
    }

    public boolean isPressed() {
        return pressed;
    }

    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }

    /** Whether (x, y) hits something on the paragraph that reacts to a click: its comment count, at the end of its last line. */
    public boolean isHit(float x, float y) {
        return getCommentCount() > 0 && endLine == getLineCount() && page != null
                && y >= bottom - textSize - lineSpacing && y <= bottom + lineSpacing && x >= page.pageWidth - getRightPadding() - textSize * 3;
    }

    /** A tap on the comment count opens the paragraph's comments. */
    public void onClick(int offset, int flag) {
        TextViewerActivity reader = BookReadReceiver.reader();
        if (reader != null && chapterInfo != null) {
            reader.requestParagraphComments(chapterInfo.getChapterId(), index, new Rect(0, (int) top, page == null ? 0 : page.pageWidth, (int) bottom), chapterInfo.bookId);
        }
    }

    public boolean dispatchTouch(float x, float y, int pointerId) {
        return false;
    }

    public boolean isDetachable() {
        return true;
    }

    public float getLeftPadding() {
        return TypesetConfig.paddingLeft;
    }

    public float getRightPadding() {
        return TypesetConfig.paddingRight;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
        if (changed) {
            requestRelayout();
        }
    }

    /** Where the paragraph starts in the chapter's text; 0 or less for one placed before the text. */
    public long getOffset() {
        return startOffset;
    }

    /** Lays the paragraph's page out again, e.g. after its height changed. */
    public void requestRelayout() {
        if (page != null) {
            page.requestRelayout();
        }
    }

    /** The chapter's pay state changed on the server: the chapter is loaded again. */
    public void requestReload() {
        com.tormelin.bookread.text.BookReadReceiver.sendRefresh(false, 1, chapterInfo);
    }

    /** Redraws the page showing the paragraph. */
    public void refresh() {
        if (page != null) {
            page.invalidate();
        }
    }

    /** Converts the text after a language change. */
    public void refreshText() {
        LanguageHelper.convert(buffer);
    }

    public void reset() {
        startLine = 0;
        endLine = 0;
        drawData = null;
    }

    public void recycleTypeset(TypesetInfo info) {
        TextReadHelper.recycleTypesetInfo(info);
    }

    @Override
    public void expose() {
    }

    @Override
    public void release() {
        drawData = null;
    }

    /** Releases the page data, and the typeset lines when this is the original paragraph. */
    public void recycle() {
        release();
        if (owner == null) {
            recycleTypeset(typesetInfo);
            typesetInfo = null;
        }
    }

    @Override
    public void releaseDrawingCache() {
    }

    @Override
    public View getView() {
        return null;
    }

    @Override
    public void attachTo(ViewGroup container) {
    }

    @Override
    public void detachView() {
    }
}
