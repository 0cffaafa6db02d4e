/*
 * Shows the warehouse's current page through an off-screen bitmap. The bitmap is repainted only
 * when bufferDirty is set or another page comes up, and note underlines, the selection band and
 * the watermark are layered on top. Touches are sorted out on up: a long press selects the
 * paragraph under the finger and hands a note to the host handler, a horizontal drag turns the
 * page, and a tap goes to a paragraph, a note, a side zone or the menu. Host code sets the panel
 * flags, which send every tap to the menu and stop long presses.
 */
package com.tormelin.bookread.text.textpanel;

import java.io.IOException;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.tormelin.R;
import com.tormelin.BookNoteHelper;
import com.tormelin.bookread.text.BookExcursionState;
import com.tormelin.bookread.text.BookExcursionStateList;
import com.tormelin.bookread.text.HalfChargeScreenTouchManager;
import com.tormelin.bookread.text.PageMonitor;
import com.tormelin.bookread.text.TextDrawBackgroundManager;
import com.tormelin.bookread.text.TextViewerActivity;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.bookread.text.readfile.TXTParagraph;
import com.tormelin.favorite.data.BookNoteBean;
import com.tormelin.bookread.text.warehouse.PageBitmapWareHouse;
import com.tormelin.setting.FontUtils;
import com.tormelin.setting.SettingContent;
import com.tormelin.setting.color.TypefaceHelper;

/**
 * The reading page. It draws the page the warehouse shows over the reading background, turns pages
 * on taps and swipes (left third back, right third on, middle: the menu) and hosts the views of the
 * page's view paragraphs. Positions of the page read are given as file offsets of its chapter.
 */
public class TextDraw extends View {
    /**
     * The message code sendTap posts to the host handler, for middle taps and for any tap or drag
     * while the page is covered.
     */
    public static final int MSG_TAP_MENU = 2;

    public interface OnSizeChangeListener {
        void onSizeChanged(int width, int height);
    }

    /** The place jumped away from, so that the reader can go back to it. */
    public static class ExcursionController {
        /**
         * Only stored and returned here, for the host to use.
         */
        public BookExcursionState state;

        public BookExcursionState getState() {
            return state;
        }

        public void setState(BookExcursionState state) {
            this.state = state;
        }
    }

    /** The paragraph picked by a long press. */
    public class SelectionHelper {
        /**
         * Drawn as a translucent band over the paragraph's full height in onDraw, and dropped
         * whenever another page is shown.
         */
        public TXTParagraph selected;

        public void clearSelection() {
            // Redraws only when something was selected, so clearing an empty selection does
            // nothing.
            if (selected != null) {
                selected = null;
                invalidatePage(getCurrentPage());
            }
        }
    }

    /**
     * The text paint: the page draws with it, noted words are measured and underlined with it, and
     * the highlight colour comes from it.
     */
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * A rectangle over the whole view for the background, kept in step with the size in
     * onSizeChanged.
     */
    public final Rect bounds = new Rect();
    public final ExcursionController excursionController = new ExcursionController();
    public final BookExcursionStateList excursionStateList = new BookExcursionStateList();
    public final SelectionHelper selectionHelper = new SelectionHelper();
    public PageBitmapWareHouse wareHouse;
    public ViewGroup pageAttachGroup;
    public PagebitmapAttachView attachView;
    public PageMonitor pageSwitchListener;
    public PageInvalidate pageInvalidator;
    public WaterMarkPaintHelper waterMarkPaintHelper;
    public OnSizeChangeListener sizeChangeListener;
    public Handler toolControlHandler;
    /**
     * The off-screen copy of the painted page, sized to the view; it is recycled on a size change
     * and on destroy, and created again on the next draw.
     */
    public Bitmap pageBuffer;
    /**
     * The page last painted into pageBuffer; a different current page forces a repaint even when
     * bufferDirty is false.
     */
    public PageBitmap bufferedPage;
    /**
     * Starts true so the first draw paints; changes to the paint, selection, notes or size set it
     * again.
     */
    public boolean bufferDirty = true;
    public boolean popWndShowing;
    public boolean menuShow;
    public boolean listenSettingShow;
    public boolean settingPanelShow;
    public boolean brightShow;
    public boolean rollingShow;
    public boolean waiting;
    public boolean loading;
    public boolean jumping;
    public boolean noteEditing;
    public boolean action;
    public boolean paused;
    public float downX;
    public float downY;
    public boolean dragging;
    public boolean longPressing;
    /**
     * Horizontal movement beyond this many pixels turns a press into a drag.
     */
    public final int touchSlop;
    /**
     * Posted on each down and removed on a drag, up or cancel, so it runs only when the finger
     * stays put for the long-press timeout. Setting longPressing makes the following up do nothing
     * more.
     */
    public final Runnable longPress = new Runnable() {
        @Override
        public void run() {
            longPressing = true;
            // Found by the press's y alone.
            TXTParagraph selected = findParagraphAt(downY);
            selectionHelper.selected = selected;
            invalidatePage(getCurrentPage());
            // The paragraph pressed is the selected note; the reader offers what can be done with it.
            if (selected != null && toolControlHandler != null) {
                BookChapterInfo info = selected.getChapterInfo();
                BookNoteBean note = new BookNoteBean();
                // A paragraph without chapter info still gives a note, with no names and chapter
                // index 0.
                note.bookName = info == null ? null : info.bookName;
                note.capter_name = info == null ? null : info.chapterName;
                note.chapterTotalIndex = info == null ? 0 : info.chapterIndex;
                note.content = selected.buffer.toString();
                // The note spans the whole paragraph, from its start offset to its end offset.
                note.noteBeginLocation = selected.startOffset;
                note.noteEndLocation = selected.endOffset;
                note.color = BookNoteHelper.getCurrent().color;
                BookNoteHelper.setSelectedNote(note, info);
                toolControlHandler.sendEmptyMessage(TextViewerActivity.CODE_100005);
            }
        }
    };

    public TextDraw(Context context) {
        this(context, null);
    }

    public TextDraw(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The layout editor preview skips loading the settings; onDraw also returns early there.
        if (!isInEditMode()) {
            reloadSettings();
        }
    }

    // ---- set up

    public void setWareHouse(PageBitmapWareHouse wareHouse) {
        this.wareHouse = wareHouse;
    }

    public void setPageAttachGroup(ViewGroup group) {
        this.pageAttachGroup = group;
    }

    public void setPageSwitchListener(PageMonitor listener) {
        this.pageSwitchListener = listener;
    }

    public void setPageInvalidator(PageInvalidate invalidator) {
        this.pageInvalidator = invalidator;
    }

    public void setWaterMarkPaintHelper(WaterMarkPaintHelper helper) {
        this.waterMarkPaintHelper = helper;
    }

    public void setSizeChangeListener(OnSizeChangeListener listener) {
        this.sizeChangeListener = listener;
    }

    public void setToolControlHandler(Handler handler) {
        this.toolControlHandler = handler;
    }

    public Paint getPaint() {
        return paint;
    }

    /** Takes the text size, font, colour and style from the reading settings. */
    public void reloadSettings() {
        SettingContent setting = SettingContent.getInstance();
        // Called from the constructor before setWareHouse, so the first load uses scale 1; calling
        // again once the warehouse is set applies its scale.
        float scale = wareHouse == null ? 1f : wareHouse.scale;
        TypesetConfig.update(getContext());
        paint.setTextSize(TypesetConfig.pageSize * scale);
        paint.setColor(setting.getTextColor());
        paint.setTypeface(TypefaceHelper.getTypeface(setting.getFontName()));
        // Any bold style that is set turns on fake bold; the style's value itself is not used
        // here.
        paint.setFakeBoldText(setting.getBoldStyle() != null);
        paint.setTextSkewX(FontUtils.getTextSkewX(setting));
        // The cached page was drawn with the old paint, so it must be painted again.
        bufferDirty = true;
    }

    // ---- state flags

    public void setPopWndShowing(boolean showing) {
        popWndShowing = showing;
    }

    public void setMenuShow(boolean show) {
        menuShow = show;
    }

    public void setListenSettingShow(boolean show) {
        listenSettingShow = show;
    }

    public void setSettingPanelShow(boolean show) {
        settingPanelShow = show;
    }

    public void setBrightShow(boolean show) {
        brightShow = show;
    }

    public void setRollingShow(boolean show) {
        rollingShow = show;
    }

    public void setWaiting(boolean waiting) {
        this.waiting = waiting;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        // Unlike the other flag setters, this one also schedules a redraw.
        invalidate();
    }

    public void setJumping(boolean jumping) {
        this.jumping = jumping;
    }

    public void setNoteEditing(boolean editing) {
        noteEditing = editing;
    }

    /** Whether taps act on the page (false while a menu or panel covers it). */
    public void setAction(boolean action) {
        this.action = action;
    }

    public void resetMenuState() {
        menuShow = false;
        settingPanelShow = false;
        brightShow = false;
    }

    public void resetState() {
        resetMenuState();
        popWndShowing = false;
        listenSettingShow = false;
        jumping = false;
        loading = false;
        // Clearing the selection redraws the page if a paragraph was picked.
        selectionHelper.clearSelection();
    }

    public boolean isCovered() {
        // While true, no long press is started, and every tap or drag goes to the menu instead of
        // acting on the page.
        return menuShow || popWndShowing || listenSettingShow || settingPanelShow || brightShow;
    }

    public boolean isTurning() {
        return dragging;
    }

    public boolean isDragging() {
        return dragging;
    }

    public boolean isLongPressing() {
        return longPressing;
    }

    public boolean isListening() {
        return listenSettingShow;
    }

    public boolean isBusy() {
        return wareHouse != null && wareHouse.isBusy();
    }

    public boolean isContentReady() {
        return getCurrentPage() != null;
    }

    public boolean isDrawReady() {
        // Ready once a page exists and the buffer holds its current painting.
        return isContentReady() && !bufferDirty;
    }

    public boolean isLayoutReady() {
        return getWidth() > 0 && getHeight() > 0;
    }

    public void onHostPause() {
        paused = true;
    }

    public void onHostResume() {
        paused = false;
        // The settings are reloaded before the repaint, so changes made while paused take effect.
        refreshDraw(true);
    }

    public void destroy() {
        // Otherwise a pending long press could still run after teardown.
        removeCallbacks(longPress);
        if (pageBuffer != null) {
            // Frees the bitmap's pixel memory now rather than waiting for collection.
            pageBuffer.recycle();
            pageBuffer = null;
        }
        if (attachView != null && pageAttachGroup != null) {
            // The attached views leave the group together with their container.
            attachView.clearChildViews();
            pageAttachGroup.removeView(attachView);
        }
    }

    // ---- the page and positions

    public PageBitmap getCurrentPage() {
        // Null until a warehouse is set.
        return wareHouse == null ? null : wareHouse.getCurrentPage();
    }

    public BookChapterInfo getPageChapterInfo() {
        PageBitmap page = getCurrentPage();
        return page == null ? null : page.chapterInfo;
    }

    public int getPageChapterIndex() {
        BookChapterInfo info = getPageChapterInfo();
        return info == null ? 0 : info.chapterIndex;
    }

    public TXTParagraph getFirstTextParagraph() {
        PageBitmap page = getCurrentPage();
        if (page != null) {
            for (TXTParagraph paragraph : page.paragraphs) {
                if (paragraph.getLineCount() > 0) {
                    return paragraph;
                }
            }
        }
        return null;
    }

    /** The chapter file offset where the page begins. */
    public long getPageLocation() {
        PageBitmap page = getCurrentPage();
        return page == null ? 0 : PageBitmap.getReadOffset(page);
    }

    /** The chapter file offset where the page ends. */
    public long getPageEnd() {
        PageBitmap page = getCurrentPage();
        if (page == null) {
            return 0;
        }
        // Walks back from the last paragraph to the last one with lines; the end is the offset
        // where its endLine starts.
        for (int i = page.paragraphs.size() - 1; i >= 0; i--) {
            TXTParagraph paragraph = page.paragraphs.get(i);
            if (paragraph.getLineCount() > 0) {
                return paragraph.getFileOffset(paragraph.getLineOffset(paragraph.endLine));
            }
        }
        // With no text lines on the page this gives 0, since getReadOffset finds none either.
        return getPageLocation();
    }

    /** Scroll mode reads by the first line shown: on a page, the page's first text line. */
    public int getFirstLineChapterIndex() {
        return getPageChapterIndex();
    }

    public int getFirstLineParagraphIndex() {
        return getPageParagraphIndex();
    }

    public String getFirstLineText() {
        TXTParagraph paragraph = getFirstTextParagraph();
        // The first line shown runs from the offset of startLine to the offset of the line after
        // it.
        return paragraph == null ? "" : paragraph.buffer.substring(paragraph.getLineOffset(paragraph.startLine), paragraph.getLineOffset(paragraph.startLine + 1));
    }

    public int getPageParagraphIndex() {
        TXTParagraph paragraph = getFirstTextParagraph();
        return paragraph == null ? 0 : paragraph.index;
    }

    /** Where in its paragraph the page's text begins. */
    public int getStartOffset() {
        TXTParagraph paragraph = getFirstTextParagraph();
        return paragraph == null ? 0 : paragraph.getLineOffset(paragraph.startLine);
    }

    /** How far into its paragraph the page's text begins, 0 to 100. */
    public float getParagraphProgress() {
        TXTParagraph paragraph = getFirstTextParagraph();
        // Example: a page starting at character 50 of a 200-character paragraph gives 25; an empty
        // buffer gives 0 instead of dividing by zero.
        return paragraph == null || paragraph.buffer.length() == 0 ? 0 : getStartOffset() * 100f / paragraph.buffer.length();
    }

    public int getPageIndex() {
        PageBitmap page = getCurrentPage();
        return page == null ? 0 : page.pageIndex;
    }

    /** How far into the chapter the page read ends, 0 to 100. */
    public float getReadPercent() {
        PageBitmap page = getCurrentPage();
        if (page == null || page.pageCount == 0) {
            return 0;
        }
        // Counts the page itself as read: page index 4 of 10 gives 50, and the last page gives
        // 100.
        return (page.pageIndex + 1) * 100f / page.pageCount;
    }

    public String getPageText() {
        PageBitmap page = getCurrentPage();
        StringBuilder text = new StringBuilder();
        if (page != null) {
            for (TXTParagraph paragraph : page.paragraphs) {
                if (paragraph.getLineCount() > 0) {
                    text.append(paragraph.getText(0)).append('\n');
                }
            }
        }
        return text.toString();
    }

    public float getLineSpace() {
        return SettingContent.getInstance().getLineSpacing();
    }

    /** The text height, in whole lines of that text size and spacing, that fits between the page's paddings. */
    public float measureMaxHeight(float textSize, float lineSpacing) {
        // Lines of height h take lines * (textSize + spacing) - spacing, since no gap follows the
        // last one, and adding one spacing before dividing matches that. Example: height 1000,
        // paddings 40 and 60, size 40, spacing 10: (900 + 10) / 50 = 18.2, so 18 lines and 18 * 50
        // - 10 = 890.
        float line = textSize + lineSpacing;
        int lines = (int) ((getHeight() - TypesetConfig.paddingTop - TypesetConfig.paddingBottom + lineSpacing) / line);
        return lines <= 0 ? 0 : lines * line - lineSpacing;
    }

    /** Marks the paragraph whose comments are shown, so it stays highlighted. */
    public void setParagraphRect(Rect rect) {
        // The paragraph under the rectangle's vertical centre is picked; a null rectangle clears
        // the mark.
        selectionHelper.selected = rect == null ? null : findParagraphAt(rect.exactCenterY());
        invalidatePage(getCurrentPage());
    }

    public TXTParagraph findParagraphAt(float y) {
        PageBitmap page = getCurrentPage();
        if (page != null) {
            for (TXTParagraph paragraph : page.paragraphs) {
                // The first paragraph in page order that accepts the point wins, with x fixed at
                // 0.
                if (paragraph.isInside(0, y)) {
                    return paragraph;
                }
            }
        }
        return null;
    }

    /** The page paragraph holding the chapter file offset. */
    public TXTParagraph findParagraph(long fileOffset) {
        PageBitmap page = getCurrentPage();
        if (page != null) {
            for (TXTParagraph paragraph : page.paragraphs) {
                // A half-open range: an offset equal to endOffset belongs to the next paragraph.
                if (fileOffset >= paragraph.startOffset && fileOffset < paragraph.endOffset) {
                    return paragraph;
                }
            }
        }
        return null;
    }

    /** The page paragraph where the note begins. */
    public TXTParagraph findParagraph(BookNoteBean note) {
        // Only the note's begin offset counts, so a note that starts on an earlier page gives null
        // even if it ends on this one.
        return findParagraph(note.getNoteBeginLocation());
    }

    /** The page's text that the note marks, or null when none of it is on the page. */
    public StringBuilder getNoteFragment(BookNoteBean note) {
        PageBitmap page = getCurrentPage();
        StringBuilder fragment = null;
        if (page != null) {
            for (TXTParagraph paragraph : page.paragraphs) {
                int from = paragraph.getCharOffset(note.getNoteBeginLocation());
                int to = paragraph.getCharOffset(note.getNoteEndLocation());
                // The note's range is clamped to the offsets of the page's lines, from the start
                // of startLine to the start of endLine.
                from = Math.max(from, paragraph.getLineOffset(paragraph.startLine));
                to = Math.min(to, paragraph.getLineOffset(paragraph.endLine));
                // Paragraphs with no lines or no overlap add nothing; the overlapping parts are
                // joined in page order without separators.
                if (paragraph.getLineCount() > 0 && from < to) {
                    if (fragment == null) {
                        fragment = new StringBuilder();
                    }
                    fragment.append(paragraph.buffer, from, to);
                }
            }
        }
        return fragment;
    }

    /** Redraws the page, so that notes added or removed show. */
    public void refreshNotes() {
        refreshDraw(false);
    }

    /** The page's note whose underlined word is at (x, y) of the paragraph, or null. */
    public BookNoteBean findNoteAt(TXTParagraph paragraph, float x, float y) {
        PageBitmap page = getCurrentPage();
        if (paragraph == null || paragraph.drawData == null || page == null || page.chapterInfo == null) {
            return null;
        }
        for (PageDrawHelper.WordElement word : paragraph.drawData) {
            long offset = paragraph.getFileOffset(word.start);
            // Only words drawn from the paragraph's own buffer count (the same object, not just
            // equal text). The hit box spans the word's measured width and, vertically, reaches
            // from one text size above the baseline to a quarter below it: size 40 and baseline
            // 500 accept y from 460 to 510.
            if (word.text == paragraph.buffer && x >= word.x && x <= word.x + paint.measureText(word.text, word.start, word.end)
                    && y >= word.y - paint.getTextSize() && y <= word.y + paint.getTextSize() / 4) {
                for (BookNoteBean note : page.chapterInfo.notes) {
                    // A note covers its begin offset but not its end; the first matching note in
                    // the chapter's list is returned.
                    if (offset >= note.getNoteBeginLocation() && offset < note.getNoteEndLocation()) {
                        return note;
                    }
                }
            }
        }
        return null;
    }

    /** Underlines the words of the chapter's notes on the page. */
    public void drawNotes(Canvas canvas, PageBitmap page) {
        if (page.chapterInfo == null || page.chapterInfo.notes.isEmpty()) {
            return;
        }
        for (TXTParagraph paragraph : page.paragraphs) {
            if (paragraph.drawData == null) {
                continue;
            }
            for (PageDrawHelper.WordElement word : paragraph.drawData) {
                long offset = paragraph.getFileOffset(word.start);
                for (BookNoteBean note : page.chapterInfo.notes) {
                    if (word.text == paragraph.buffer && offset >= note.getNoteBeginLocation() && offset < note.getNoteEndLocation()) {
                        // The underline sits an eighth of the text size under the baseline, 5 px
                        // at size 40.
                        float y = word.y + paint.getTextSize() / 8;
                        canvas.drawLine(word.x, y, word.x + paint.measureText(word.text, word.start, word.end), y, paint);
                        // Each word gets one underline, even where notes overlap.
                        break;
                    }
                }
            }
        }
    }

    public BookExcursionStateList getExcursionStateList() {
        return excursionStateList;
    }

    public ExcursionController getExcursionController() {
        return excursionController;
    }

    public SelectionHelper getSelectionHelper() {
        return selectionHelper;
    }

    public void clearSelection() {
        // longPressing is reset as well, so the next up is handled as a normal tap.
        longPressing = false;
        selectionHelper.clearSelection();
    }

    public boolean isInSelectMode() {
        return selectionHelper.selected != null;
    }

    public float getSelectionTop() {
        TXTParagraph selected = selectionHelper.selected;
        return selected == null ? 0 : selected.getLocationTop();
    }

    public float getSelectionBottom() {
        TXTParagraph selected = selectionHelper.selected;
        // The bottom is the paragraph's top plus its height, matching the band drawn in onDraw.
        return selected == null ? 0 : selected.getLocationTop() + selected.getParagraphHeight();
    }

    /** The y on screen of a y on the page. */
    public float getScreenY(float y) {
        int[] location = new int[2];
        getLocationOnScreen(location);
        // Adds the view's top on screen to the page y.
        return location[1] + y;
    }

    // ---- turning and drawing

    /** Called by the warehouse when it shows another page. */
    public void onPageShown(PageBitmap page) {
        bufferDirty = true;
        // The selection is dropped without invalidatePage, because the invalidate below repaints
        // anyway.
        selectionHelper.selected = null;
        attachPageViews(page);
        if (pageSwitchListener != null && page != null) {
            pageSwitchListener.onPageSwitched(page);
        }
        invalidate();
    }

    public void attachPageViews(PageBitmap page) {
        if (pageAttachGroup == null) {
            return;
        }
        if (attachView == null) {
            // One container is inflated on first use and reused for every later page.
            attachView = (PagebitmapAttachView) LayoutInflater.from(getContext()).inflate(R.layout.layout_page_bitmap_attach, pageAttachGroup, false);
            pageAttachGroup.addView(attachView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // The page shown before loses its link to the container, so its later calls such as
        // setBuyNowInfo or expose no longer reach it.
        if (attachView.pageBitmap != null && attachView.pageBitmap != page) {
            attachView.pageBitmap.attachView = null;
        }
        // Views of the previous page are removed before this page's view paragraphs are attached.
        attachView.clearChildViews();
        if (page != null) {
            page.attachView = attachView;
            for (TXTParagraph paragraph : page.paragraphs) {
                if (paragraph.getView() != null) {
                    paragraph.attachTo(attachView);
                }
            }
        }
        // With a null page the container stays empty after the clear above.
        attachView.setPageBitmap(page);
        attachView.invalidate();
        AttachViewStateHelper.notifyLayoutChanged(0);
    }

    public void turnPage(boolean forward) {
        // Inside TextViewerActivity the turn goes through its flipPage; anywhere else it goes
        // straight to the warehouse.
        if (getContext() instanceof TextViewerActivity) {
            ((TextViewerActivity) getContext()).flipPage(forward);
        } else if (wareHouse != null) {
            wareHouse.turnPage(forward);
        }
    }

    /** The page keeps a turn to itself while a paragraph is picked. */
    public boolean interceptPageTurn(boolean forward) {
        // A turn while a paragraph is picked only clears the pick, and returning true tells the
        // caller the turn was used up.
        if (isInSelectMode()) {
            clearSelection();
            return true;
        }
        return false;
    }

    public void pageDown(boolean byUser) {
        turnPage(true);
    }

    public void pageUp(boolean byUser) throws IOException {
        turnPage(false);
    }

    public void invalidatePage(PageBitmap page) {
        // This view repaints for a null page or the current one; the invalidator is told about
        // every non-null page, shown or not.
        if (page == null || page == getCurrentPage()) {
            bufferDirty = true;
            invalidate();
        }
        if (pageInvalidator != null && page != null) {
            pageInvalidator.onPageInvalidate(page);
        }
    }

    /** Redraws the page; with reload the settings are taken again first. */
    public void refreshDraw(boolean reload) {
        if (reload) {
            reloadSettings();
        }
        bufferDirty = true;
        invalidate();
    }

    public void refresh() {
        refreshDraw(false);
    }

    /** Lays the pages out again after a setting that moves text changed. */
    public void refreshPage() {
        // Unlike refreshDraw, this also has the warehouse lay its pages out again after the new
        // paint settings load.
        reloadSettings();
        if (wareHouse != null) {
            wareHouse.refresh();
        }
    }

    public void invalidateStateBanner() {
        bufferDirty = true;
        invalidate();
    }

    public void onNightModeChanged() {
        if (wareHouse != null) {
            wareHouse.onDayModeChanged();
        }
        // The page repaints with the reloaded text colour after the warehouse has switched modes;
        // the float views follow.
        refreshDraw(true);
        if (attachView != null) {
            attachView.updateFloatView();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // An unbounded height, as in a scrolling parent, falls back to the display height.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            height = getResources().getDisplayMetrics().heightPixels;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bounds.set(0, 0, w, h);
        // The buffer no longer matches the view; the next draw creates one of the new size.
        if (pageBuffer != null) {
            pageBuffer.recycle();
            pageBuffer = null;
        }
        bufferDirty = true;
        // A zero size, as while hidden, is not reported.
        if (sizeChangeListener != null && w > 0 && h > 0) {
            sizeChangeListener.onSizeChanged(w, h);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (isInEditMode()) {
            return;
        }
        // The background is drawn first, so it shows even before a page is ready.
        TextDrawBackgroundManager.getInstance().drawBackground(canvas, false, bounds);
        PageBitmap page = getCurrentPage();
        if (page == null || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        if (pageBuffer == null) {
            pageBuffer = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            bufferDirty = true;
        }
        // A repaint happens when something marked the buffer dirty or the warehouse now shows
        // another page.
        if (bufferDirty || bufferedPage != page) {
            Canvas bufferCanvas = new Canvas(pageBuffer);
            page.draw(bufferCanvas, paint);
            drawNotes(bufferCanvas, page);
            TXTParagraph selected = selectionHelper.selected;
            if (selected != null) {
                Paint highlight = new Paint();
                // The text colour with its alpha ANDed by 0x33: an opaque text colour gives a
                // highlight at alpha 0x33, about 20%.
                highlight.setColor(paint.getColor() & 0x33FFFFFF);
                bufferCanvas.drawRect(0, selected.getLocationTop(), getWidth(), selected.getLocationTop() + selected.getParagraphHeight(), highlight);
            }
            if (waterMarkPaintHelper != null) {
                // The watermark goes last, over the text and the highlight.
                waterMarkPaintHelper.draw(bufferCanvas, page);
            }
            bufferedPage = page;
            bufferDirty = false;
        }
        canvas.drawBitmap(pageBuffer, 0, 0, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getContext() instanceof Activity) {
                    // Every press is passed to HalfChargeScreenTouchManager first.
                    HalfChargeScreenTouchManager.getInstance().onTouch((Activity) getContext());
                }
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                longPressing = false;
                // No long press is armed while a panel covers the page.
                if (!isCovered()) {
                    postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal travel beyond touchSlop starts a drag, and a drag cancels the
                // pending long press; vertical movement never does.
                if (!dragging && Math.abs(event.getX() - downX) > touchSlop) {
                    dragging = true;
                    removeCallbacks(longPress);
                }
                return true;
            case MotionEvent.ACTION_UP:
                removeCallbacks(longPress);
                // The up that ends a long press does nothing more, and the selection stays.
                if (longPressing) {
                    longPressing = false;
                    return true;
                }
                // While the page is covered, taps and drags alike go to the menu.
                if (isCovered()) {
                    sendTap();
                } else if (dragging) {
                    dragging = false;
                    // A finger moving left turns forward: down at 800 and up at 300 turns forward,
                    // while up at 900 turns back.
                    turnPage(event.getX() < downX);
                } else {
                    onTap(event.getX(), event.getY());
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPress);
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public void onTap(float x, float y) {
        TXTParagraph paragraph = findParagraphAt(y);
        // A tappable paragraph takes the tap before notes and zones do.
        if (paragraph != null && paragraph.isHit(x, y)) {
            paragraph.onClick(0, 0);
            return;
        }
        // A tap on a note's underlined words selects that note; the reader offers what can be done with it.
        BookNoteBean note = findNoteAt(paragraph, x, y);
        // A non-null note means paragraph is non-null too, since findNoteAt returns null for a
        // null paragraph.
        if (note != null && toolControlHandler != null) {
            BookNoteHelper.setSelectedNote(note, paragraph.getChapterInfo());
            toolControlHandler.sendEmptyMessage(TextViewerActivity.CODE_100006);
            return;
        }
        int width = getWidth();
        // Zones by thirds of the width: at 1080 px, x below 360 is the left zone and x above 720
        // the right. The left zone turns forward when alwaysTurnNext is set, and back otherwise.
        if (x < width / 3f) {
            turnPage(SettingContent.getInstance().alwaysTurnNext);
        } else if (x > width * 2 / 3f) {
            turnPage(true);
        } else {
            sendTap();
        }
    }

    /** A tap on the middle of the page (or on a covered page): the menu opens or closes. */
    public void sendTap() {
        if (toolControlHandler != null) {
            // Without a handler the tap is dropped.
            toolControlHandler.sendEmptyMessage(MSG_TAP_MENU);
        }
    }
}
