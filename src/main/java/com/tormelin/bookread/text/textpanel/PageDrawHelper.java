/*
 * Collects everything one page needs to be painted and replays it onto a Canvas: filled
 * rectangles, selection rectangles, line segments, inline images, note bitmaps, individually
 * positioned characters, separately placed words and other layout objects. A layout pass calls
 * ensureLists, fills the collections through the add methods and then calls setReady. draw paints
 * the collections in a fixed stacking order and checks a Cancellable between stages. reset empties
 * everything so the helper can be reused, returning words to a shared object pool and recycling
 * note bitmaps the page owns. The words list is locked on its own monitor in addWord, reset and
 * draw, because it can be touched from more than one thread.
 */
package com.tormelin.bookread.text.textpanel;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;

import androidx.core.math.MathUtils;

import com.tormelin.analytics.AnalyticsSa;
import com.tormelin.bookread.text.TextDrawBackgroundManager;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.bookread.text.readfile.ILayout;
import com.tormelin.bookread.text.readfile.ViewParagraph;
import com.tormelin.changdulib.LogManager;
import com.tormelin.common.BitmapHelper;
import com.tormelin.common.PageTurnHelper;
import com.tormelin.common.data.Cancellable;
import com.tormelin.common.data.ObjectPoolCenter;
import com.tormelin.mainutil.LanguageHelper;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.setting.SettingContent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PageDrawHelper {

    public static final int INITIAL_WORD_CAPACITY = 204;
    /**
     * Starting size of the TextElement character buffer; its positions buffer starts at twice this
     * size, because each character stores both x and y.
     */
    public static final int MAX_TEXT_LENGTH = 1024 * 2;

    public final List<WordElement> words = new ArrayList<>(INITIAL_WORD_CAPACITY);

    /**
     * Flat segment buffer with four floats per segment (startX, startY, stopX, stopY); only the
     * first lineCount * 4 entries are valid. addLine grows it, and reset keeps the array while
     * setting lineCount back to zero.
     */
    public float[] lines;
    /**
     * Stays null until ensureLists runs; while it is null, both addColorRect overloads silently
     * drop their rectangle.
     */
    public ArrayList<ColorRect> colorRects;
    /**
     * Set from outside through setSelectionRects and never cleared by reset. draw paints these
     * after colorRects, so the selection sits on top of the other highlights.
     */
    public ArrayList<PageDrawHelper.ColorRect> selectionRects;
    public int lineCount = 0;
    public ArrayList<ImgDrawInfo> imgDrawInfos;
    public ArrayList<NoteImgInfo> noteImgInfos;
    // 其他绘制
    public List<ILayout> layouts;
    /**
     * addLayout sends ViewParagraph instances here and all other layouts to layouts. draw never
     * paints this list; PagebitmapAttachView.drawPayInfo reads it instead.
     */
    public List<ILayout> viewLayouts;
    /**
     * Cleared by reset and ensureLists, and set only through setReady.
     */
    public boolean ready;
    public PageBitmap pageBitmap;

    public PageDrawHelper(PageBitmap pageBitmap) {
        this.pageBitmap = pageBitmap;
        // The int argument is not used, and the buffers stay unallocated until the first add call.
        textElement = new TextElement(0);
    }

    /**
     * Scratch rectangles that drawPageBackground overwrites on every call instead of allocating
     * new ones.
     */
    public Rect targetRect = new Rect();
    public Rect sourceRect = new Rect();

    /**
     * A run of text drawn with drawText over the characters start to end at baseline x, y. A color
     * of 0 means the paint's current color is used.
     */
    public static class WordElement {
        public CharSequence text;
        public int start, end;
        public float x, y;
        public int color = 0;
    }

    /**
     * Parallel buffers: the character at index i is drawn at positions[2i] and positions[2i + 1],
     * which is the layout canvas.drawPosText expects.
     */
    public static class TextElement {
        public char[] chars;      // 存储所有字符
        public int length; // 当前存储的字符数
        public float[] positions; // 对应的 (x, y) 坐标

        public TextElement() {
        }

        public TextElement(int i) {
        }

        /**
         * The first call allocates 2048 chars and 4096 floats. Once the buffer is full, both
         * arrays double in size, so positions always stays twice the length of chars.
         */
        public void add(char c, float x, float y) {
            if (this.chars == null) {
                this.chars = new char[MAX_TEXT_LENGTH];
                this.positions = new float[MAX_TEXT_LENGTH * 2];
                this.length = 0;
            }
            // Example: when length reaches 2048, chars grows to 4096 and positions grows to 8192
            // (2048 * 4).
            if (length >= chars.length) {
                this.chars = Arrays.copyOf(chars, length * 2);
                this.positions = Arrays.copyOf(positions, length * 4);
            }
            chars[length] = c;
            positions[length * 2] = x;
            positions[length * 2 + 1] = y;
            length++;
        }

        /**
         * Only the count is reset; the buffers are kept for the next page, and stale characters
         * past length are never read.
         */
        public void clear() {
            length = 0;
        }

        public String getText() {
            // Also covers a TextElement that has never been used, where chars is still null and
            // length is 0.
            if (length <= 0) {
                return "";
            }
            return new String(chars, 0, length);
        }
    }

    public TextElement textElement;

    public boolean isReady() {
        return ready;
    }

    public void setImgDrawInfos(ArrayList<ImgDrawInfo> imgDrawInfos) {
        this.imgDrawInfos = imgDrawInfos;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void setLineCount(int lineCount) {
        this.lineCount = lineCount;
    }

    public void setLines(float[] lines) {
        this.lines = lines;
    }

    public void setNoteImgInfos(ArrayList<NoteImgInfo> noteImgInfos) {
        this.noteImgInfos = noteImgInfos;
    }

    public void setSelectionRects(ArrayList<ColorRect> selectionRects) {
        this.selectionRects = selectionRects;
    }

    public void processTextElement() {
        if (textElement != null) {
            // Converts only the used part of the buffer, in place, so draw then paints the
            // converted characters.
            LanguageHelper.convertChars(textElement.chars, 0, textElement.length);
        }
    }

    /**
     * A filled rectangle and its color, painted by drawColorRects through drawSlantedRect.
     */
    public static class ColorRect {
        public Rect rect;
        public int color;

        public ColorRect(Rect rect, int color) {
            this.rect = rect;
            this.color = color;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public void setRect(Rect rect) {
            this.rect = rect;
        }
    }

    /**
     * An inner, non-static class, so each instance needs an enclosing PageDrawHelper. The recycle
     * flag marks a bitmap that this entry owns, and reset frees such bitmaps through
     * recycleIfOwned.
     */
    public class NoteImgInfo { // 笔记图片实例
        public float x;
        public float y;
        public Bitmap bitmap;
        public boolean recycle;

        public NoteImgInfo(Bitmap bitmap, float x, float y, boolean recycle) {
            this.x = x;
            this.y = y;
            this.bitmap = bitmap;
            this.recycle = recycle;
        }

        /**
         * Frees the bitmap only when it is owned and not already recycled, then drops the
         * reference. Bitmaps the entry does not own are left alone.
         */
        public void recycleIfOwned() {
            if (recycle && !BitmapHelper.isRecycled(this.bitmap)) {
                this.bitmap.recycle();
                this.bitmap = null;
            }
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public boolean isRecycle() {
            return recycle;
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public void setRecycle(boolean recycle) {
            this.recycle = recycle;
        }

        public void setX(float x) {
            this.x = x;
        }

        public void setY(float y) {
            this.y = y;
        }
    }

    public class ImgDrawInfo { // 绘制图片实例
        public Bitmap bitmap;
        public String url;
        public String cacheKey;
        public String tag;
        public float top;
        public float left;
        /**
         * Destination bounds for drawImages; the whole bitmap is scaled to fit into this
         * rectangle.
         */
        public Rect rect;  // bounds

        public ImgDrawInfo(String cacheKey, String url, String tag) {
            super();
            this.cacheKey = cacheKey;
            this.url = url;
            this.tag = tag;
            rect = new Rect();
        }

        public void clearBitmap() {
            bitmap = null;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        /**
         * Turns a size into right and bottom edges; for example, (10, 20, 100, 50) becomes the
         * rectangle (10, 20, 110, 70).
         */
        public void setBounds(int left, int top, int width, int height) {
            this.rect.set(left, top, (left + width), (top + height));
        }
    }

    public void addColorRect(float left, float top, float right, float bottom, int color) {
        // The int casts drop the fraction, so 10.9 becomes 10 (and -0.5 becomes 0).
        ColorRect rect = new ColorRect(new Rect((int) left, (int) top, (int) right, (int) bottom), color);
        if (null != colorRects)
            colorRects.add(rect);
    }

    public void addColorRect(ColorRect rect) {
        if (null != colorRects)
            colorRects.add(rect);
    }

    public void addImgDrawInfo(ImgDrawInfo info) {
        // Both a null info and a list not yet created by ensureLists cause the entry to be
        // ignored.
        if (null != imgDrawInfos && null != info)
            imgDrawInfos.add(info);
    }

    public void addLayout(ILayout layout) {
        // Each list is created on its first use. contains compares with equals and scans the whole
        // list, so adding the same layout twice keeps one copy.
        if (layout instanceof ViewParagraph) {
            if (viewLayouts == null)
                viewLayouts = new ArrayList<ILayout>();
            if (!viewLayouts.contains(layout))
                viewLayouts.add(layout);
        } else {
            if (layouts == null)
                layouts = new ArrayList<ILayout>();
            if (!layouts.contains(layout))
                layouts.add(layout);
        }
    }

    public void addLine(float startX, float startY, float stopX, float stopY) {
        if (lines == null) {
            // 20 << 2 = 80 floats, which is room for 20 segments.
            lines = new float[20 << 2]; // 初始容量
        }
        // Asks for room for (lineCount + 1) * 4 floats; for example, with lineCount 3 the new
        // segment goes into indices 12 to 15 and needs 16.
        lines = Utils.ensureFloatArray(lines, (lineCount + 1) << 2);
        lines[(lineCount << 2)] = startX;
        lines[(lineCount << 2) + 1] = startY;
        lines[(lineCount << 2) + 2] = stopX;
        lines[(lineCount << 2) + 3] = stopY;
        lineCount++;
    }

    public void addNoteImgInfo(NoteImgInfo info) {
        if (null != noteImgInfos && null != info)
            noteImgInfos.add(info);
    }

    public void addWord(WordElement word) {
        synchronized (words) {
            words.add(word);
        }
    }

    /**
     * Sets ready to false first. colorRects, imgDrawInfos and noteImgInfos are emptied but kept,
     * so later add calls still store their entries. selectionRects is not touched.
     */
    public void reset() {
        ready = false;
        if (textElement != null) {
            textElement.clear();
        }

        releaseLayouts();
        synchronized (words) {
            // Returns the pooled words before the list is cleared, so the helper drops its
            // references to objects the pool can hand out again.
            ObjectPoolCenter.getInstance(WordElement.class).release(words);
            words.clear();
        }
        clearColorRects();
        if (null != imgDrawInfos) {
            imgDrawInfos.clear();
        }

        if (null != noteImgInfos) {
            for (NoteImgInfo info : this.noteImgInfos) {
                info.recycleIfOwned();
            }
            this.noteImgInfos.clear();
        }
        lineCount = 0;
    }

    public void clearColorRects() {
        if (null != colorRects) {
            colorRects.clear();
        }
    }

    /**
     * Calls release on the entries of layouts only, but drops both lists. Exceptions are logged
     * instead of thrown, so reset always continues to the following steps.
     */
    public final void releaseLayouts() {
        try {
            List<ILayout> preLayouts = layouts;
            if (null != preLayouts) {
                for (ILayout layout : preLayouts) {
                    layout.release();
                }
            }

            layouts = null;
            viewLayouts = null;
        } catch (Exception e) {
            LogManager.logError(e);
        }
    }

    public void drawBackground(Canvas canvas) {
        try {
            SettingContent settingContent = SettingContent.getInstance();
            // The CLEAR mode erases the existing pixels to full transparency instead of blending
            // over them, so nothing from the previous page is left.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            if (settingContent.frameMode == 1) {
                // 绘制底框
                drawPageBackground(canvas);
            }
        } catch (Throwable e) {
            LogManager.logError(e);
        }
    }

    // 绘制底框
    public final void drawPageBackground(Canvas canvas) {
        // Example: page width 1080, caption insets left 40, top 60, right 40, bottom 80, draw
        // height 1920. The source becomes (0, 60, 1000, 1840) and the target becomes (40, 60,
        // 1040, 1840), the same size shifted right by the left inset.
        Rect captionConfgRect = PageTurnHelper.getCaptionRect();
        sourceRect.left = 0;
        sourceRect.top = captionConfgRect.top;
        sourceRect.right = pageBitmap.getPageWidth() - (captionConfgRect.right + captionConfgRect.left);
        sourceRect.bottom = pageBitmap.getDrawHeight() - captionConfgRect.bottom;

        targetRect.left = captionConfgRect.left;
        targetRect.top = captionConfgRect.top;
        targetRect.right = sourceRect.width() + targetRect.left;
        targetRect.bottom = sourceRect.height() + targetRect.top;

        TextDrawBackgroundManager.getInstance().drawBackground(canvas, targetRect, sourceRect);
    }

    /**
     * When an italic style is set, the rectangle is skewed horizontally by -0.3 so its edges lean
     * the same way as italic text. First it is moved right by 0.3 * textSize; with textSize 40,
     * that is 12 px.
     */
    public static void drawSlantedRect(Canvas canvas, Rect rect, Paint paint) {
        if (SettingContent.getInstance().getItalicStyle() == null) {
            canvas.drawRect(rect, paint);
        } else {
            float height = rect.height();
            float skewX = -0.3f;
            canvas.save();
            canvas.translate(rect.left - (skewX * paint.getTextSize()), rect.top);
            canvas.skew(skewX, 0);
            canvas.drawRect(0, 0, rect.width(), height, paint);
            canvas.translate(-(rect.left - (skewX * paint.getTextSize())), -(rect.top));
            canvas.restore();
        }
    }

    // 绘制ColorRects
    public final void drawColorRects(Canvas canvas, Paint paint, List<ColorRect> rects) {
        // The caller's paint color is saved and put back after the loop, so every rectangle's
        // color change stays local to this call.
        int color = paint.getColor();
        for (ColorRect rect : rects) {
            paint.setColor(rect.color);
            drawSlantedRect(canvas, rect.rect, paint);
        }
        paint.setColor(color);
    }


    // 绘制图片
    public final void drawImages(Canvas canvas, Paint paint) {
        for (ImgDrawInfo info : this.imgDrawInfos) {
            Bitmap bitmap = info.getBitmap();
            if (!BitmapHelper.isRecycled(bitmap)) {
                // A null source rectangle means the whole bitmap is used.
                canvas.drawBitmap(bitmap, null, info.rect, paint);
            }
        }
    }

    public void drawHeaderFooter(PageBitmap pageBitmap, Canvas canvas) {
        BookChapterInfo chapterInfo = pageBitmap.getChapterInfo();
        if (chapterInfo == null)
            return;

        // The footer band is the footer height plus the bottom padding converted to px, and
        // headTop is the y position where that band starts.
        int contentHeight = (int) (DisplayInfoHelper.getInstance().getFooterHeight()
                + Utils.dpToPxInt(SettingContent.getInstance().getPaddingBottom()));
        long cumulativeCount = 0;
        float headTop = pageBitmap.getPageHeight() - contentHeight;
        // The first page shows the book name and leaves cumulativeCount at 0. Other pages show
        // chapter info and take their count from the read offset.
        if (pageBitmap.firstPage) {
            DisplayInfoHelper.getInstance().drawTitle(chapterInfo.bookName, canvas, headTop, contentHeight);
        } else {
            cumulativeCount = PageBitmap.getReadOffset(pageBitmap);
            DisplayInfoHelper.getInstance().drawChapterInfo(canvas, chapterInfo, headTop, contentHeight);
        }

        if (pageBitmap.lastPage) {
            // Forces the last page to exactly 100 percent, whatever its read offset is.
            cumulativeCount = chapterInfo.totalLength;
        }
        SettingContent settingContent = SettingContent.getInstance();
        if (settingContent.frameMode == 1) {
            // Example: an offset of 2500 in a chapter of 10000 gives 0.25. The clamp keeps the
            // result within 0 to 1.
            float percent = (float) cumulativeCount / (float) chapterInfo.totalLength;
            percent = MathUtils.clamp(percent, 0, 1);
            int pageIndex = pageBitmap.getPageIndex();
            if (pageIndex >= pageBitmap.pageCount) {
                return;
            }
            Rect captionConfgRect = PageTurnHelper.getCaptionRect();
            int contentWidth = pageBitmap.getPageWidth() - captionConfgRect.left - captionConfgRect.right;
            DisplayInfoHelper.getInstance().drawProgress(canvas, percent, chapterInfo, contentWidth, pageIndex);
        }
    }

    public final void drawLines(Canvas canvas, Paint paint) {
        // The count is in floats, four for each segment.
        canvas.drawLines(lines, 0, lineCount << 2, paint);
    }

    public final void drawNoteImages(Canvas canvas, Paint paint) {
        for (NoteImgInfo info : this.noteImgInfos) {
            Bitmap bitmap = info.getBitmap();
            if (!BitmapHelper.isRecycled(bitmap))
                canvas.drawBitmap(bitmap, info.x, info.y, paint);
        }
    }

    /**
     * Paints in stacking order: rectangles, selection, lines, images, note images, positioned
     * text, words, then layouts. A cancellation is checked between stages and before each word and
     * layout; returning early leaves the canvas partly painted.
     */
    public void draw(Canvas canvas, Paint paint, Cancellable cancellable) {
        // Draw color rectangles
        if (colorRects != null && colorRects.size() != 0) {
            drawColorRects(canvas, paint, colorRects);
        }
        if (selectionRects != null && selectionRects.size() != 0) {
            drawColorRects(canvas, paint, selectionRects);
        }

        if (cancellable != null && cancellable.isCancelled())
            return;
        // Draw lines
        if (lineCount > 0) {
            drawLines(canvas, paint);
        }

        if (cancellable != null && cancellable.isCancelled())
            return;
        // Draw images
        if (imgDrawInfos != null && imgDrawInfos.size() > 0) {
            drawImages(canvas, paint);
        }

        if (cancellable != null && cancellable.isCancelled())
            return;
        // Draw note images
        if (noteImgInfos != null && noteImgInfos.size() > 0) {
            drawNoteImages(canvas, paint);
        }

        if (cancellable != null && cancellable.isCancelled())
            return;
        try {
            if (cancellable != null && cancellable.isCancelled())
                return;
            if (textElement != null && textElement.length > 0) {
                canvas.drawPosText(textElement.chars, 0, textElement.length, textElement.positions, paint);
            }
            synchronized (words) {
                for (WordElement word : words) {
                    if (cancellable != null && cancellable.isCancelled())
                        return;
                    try {
                        if (word.color != 0) {
                            // The paint color is put back in a finally block, so a failing
                            // drawText cannot leave the word's color on the paint for later words.
                            int color = paint.getColor();
                            paint.setColor(word.color);
                            try {
                                canvas.drawText(word.text, word.start, word.end, word.x, word.y, paint);
                            } finally {
                                paint.setColor(color);
                            }
                        } else {
                            canvas.drawText(word.text, word.start, word.end, word.x, word.y, paint);
                        }
                    } catch (Throwable ex) {
                        LogManager.logError(ex);
                        AnalyticsSa.reportException(ex);
                    }
                }
            }

            // 绘制其他对象
            if (layouts != null) {
                for (ILayout layout : layouts) {
                    if (cancellable != null && cancellable.isCancelled())
                        return;
                    layout.draw(canvas, paint);
                }
            }
        } catch (Exception ex) {
            LogManager.logError(ex);
        }
    }

    public ArrayList<ColorRect> getColorRects() {
        return colorRects;
    }

    public ArrayList<ImgDrawInfo> getImgDrawInfos() {
        return imgDrawInfos;
    }

    public int getLineCount() {
        return lineCount;
    }

    public float[] getLines() {
        return lines;
    }

    public ArrayList<NoteImgInfo> getNoteImgInfos() {
        return noteImgInfos;
    }

    /**
     * Creates only the lists that are missing and keeps existing lists with their contents. The
     * add methods for these lists store nothing until this has run.
     */
    public void ensureLists() {
        ready = false;
        if (null == colorRects) {
            this.colorRects = new ArrayList<ColorRect>();
        }
        if (null == imgDrawInfos) {
            this.imgDrawInfos = new ArrayList<ImgDrawInfo>();
        }
        if (null == noteImgInfos) {
            this.noteImgInfos = new ArrayList<NoteImgInfo>();
        }
    }

    public TextElement getTextElement() {
        return textElement;
    }

}
