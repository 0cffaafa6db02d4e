/*
 * Each chapter goes from setChapter to typeset, which reads its text into paragraphs on a worker
 * via FrameConst.execute and posts the result back to the activity. Then paginate cuts those
 * paragraphs into PageBitmap pages, line by line, down to the bottom limit. A request to show a
 * place is stored in pendingOffset and pendingShow, and applyPending carries it out once the
 * current chapter is typeset, so show may be called before the text arrives. The chapters list is
 * kept ascending by chapterIndex, current is one of its entries, and pageIndex indexes
 * current.pages. Page turns past either end switch current to a typeset neighbour, and onPageShown
 * asks the listener for a missing neighbour near the ends.
 */
package com.tormelin.bookread.text.warehouse;

import android.app.Activity;
import android.graphics.Paint;

import com.tormelin.R;
import com.tormelin.bookread.text.ChapterPreviewHelper;
import com.tormelin.bookread.text.readfile.AdvertiseParagraph;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.bookread.text.readfile.ChapterTitleParagraph;
import com.tormelin.bookread.text.readfile.LockChapterParagraph;
import com.tormelin.bookread.text.readfile.OneLineParagraph;
import com.tormelin.bookread.text.readfile.PageTxtReader;
import com.tormelin.bookread.text.readfile.PayInfoParagraph;
import com.tormelin.bookread.text.readfile.TXTParagraph;
import com.tormelin.bookread.text.readfile.ViewParagraph;
import com.tormelin.bookread.text.textpanel.DisplayInfoHelper;
import com.tormelin.bookread.text.textpanel.PageBitmap;
import com.tormelin.bookread.text.textpanel.TXTtypeset;
import com.tormelin.bookread.text.textpanel.TextDraw;
import com.tormelin.bookread.text.textpanel.TypesetConfig;
import com.tormelin.bookread.text.textpanel.TypesetFactory;
import com.tormelin.changdulib.LogManager;
import com.tormelin.changdulib.readfile.ReadFileHelper;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.frame.FrameConst;
import com.tormelin.setting.SettingContent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the chapters being read, each typeset and cut into pages, and which page is shown.
 * Chapter text is read and typeset on a worker; paging is done on the main thread. Turning past a
 * chapter's end moves into the neighbouring chapter when it is here; otherwise the reader is asked
 * for it. The chapters next to the one read are asked for ahead of time.
 */
public class PageBitmapWareHouse {
    /**
     * trim only drops chapters while more than this many are held, and then only those more than
     * one chapter index away from the current one.
     */
    public static final int MAX_CHAPTERS = 3;

    /** How a chapter being loaded should be shown once it is here. */
    public static class State {
        public boolean clearFirst;
        public boolean jump;
        public long offset;
        public boolean toLast;
        public boolean fromStart;
        public long progress;
        public long percent;
        public boolean forceRefresh;
        public boolean jumpParagraph;
        public long markExcursion;
        public boolean needLayout;
        public boolean needNotify;
        public boolean showMark;
    }

    /** A chapter with its paragraphs and pages. */
    public static class Chapter {
        public BookChapterInfo info;
        public final List<TXTParagraph> paragraphs = new ArrayList<>();
        public final List<PageBitmap> pages = new ArrayList<>();
        /**
         * Set only after the worker's paragraphs were taken in on the main thread; show and
         * turnPage check it before paging the chapter.
         */
        public boolean typeset;
        /** Counts the typesettings asked for; only the last one's result is taken in. */
        public int typesetCount;
    }

    public final Activity activity;
    public final ChapterPrepareListener listener;
    public final TextDraw textDraw;
    public final TextReaderManager readerManager;
    public final ArrayList<Chapter> chapters = new ArrayList<>();
    /**
     * One of the entries of chapters, or null before any chapter was made current and after clear.
     */
    public Chapter current;
    /**
     * Index into current.pages; reset to 0 on a chapter change and set from pendingOffset once
     * pages exist, and getCurrentPage checks it against the page count.
     */
    public int pageIndex;
    /** The page to show once the current chapter is typeset: a file offset, or -1 for the last page. */
    public long pendingOffset;
    /**
     * True while a show request waits for the current chapter's typesetting; applyPending clears
     * it only once there are pages.
     */
    public boolean pendingShow;
    /**
     * Typesettings started but not yet posted back; it is decremented even when the result is
     * thrown away as stale.
     */
    public int busyCount;
    public float scale = 1f;
    /**
     * The chapter index last passed to listener.prepareChapter, so showing further pages near an
     * end does not ask again; -1 after clear.
     */
    public int preparedIndex = -1;

    public PageBitmapWareHouse(Activity activity, ChapterPrepareListener listener, TextDraw textDraw, TextReaderManager readerManager) {
        this.activity = activity;
        this.listener = listener;
        this.textDraw = textDraw;
        this.readerManager = readerManager;
        // Gives textDraw its link back to this warehouse.
        textDraw.setWareHouse(this);
    }

    // ---- chapters

    public Chapter find(BookChapterInfo info) {
        // Matches by chapterIndex and bookId rather than by object, so a newer BookChapterInfo of
        // a held chapter finds the old entry.
        for (Chapter chapter : chapters) {
            if (chapter.info.chapterIndex == info.chapterIndex && StringUtil.isSame(chapter.info.bookId, info.bookId)) {
                return chapter;
            }
        }
        return null;
    }

    /** Takes the chapter in (or its newer state), typesetting it. */
    public void setChapter(BookChapterInfo info) {
        if (info == null) {
            return;
        }
        // An existing entry keeps its place and its typesetCount but loses its pages and
        // paragraphs; the bump of typesetCount in typeset then makes any earlier worker result be
        // dropped.
        Chapter chapter = find(info);
        if (chapter == null) {
            chapter = new Chapter();
            int at = 0;
            // Keeps the list ascending by chapterIndex: with chapters 3 and 5 held, chapter 4 goes
            // in at position 1 and chapter 7 at the end.
            while (at < chapters.size() && chapters.get(at).info.chapterIndex < info.chapterIndex) {
                at++;
            }
            chapters.add(at, chapter);
        } else {
            recycleParagraphs(chapter);
        }
        chapter.info = info;
        // Cleared so that show and turnPage wait for the new typesetting instead of paging the
        // emptied paragraph list.
        chapter.typeset = false;
        if (info.isPreview()) {
            ChapterPreviewHelper.markPreview(info.filePath);
        }
        typeset(chapter);
    }

    public void preload(BookChapterInfo info) {
        setChapter(info);
    }

    /** Makes the chapter the one read; it is taken in first if need be. */
    public void setCurrentChapter(BookChapterInfo info) {
        if (info == null) {
            return;
        }
        Chapter chapter = find(info);
        if (chapter == null) {
            setChapter(info);
            // Looked up again because setChapter made the entry.
            chapter = find(info);
        }
        // a pay wall asked for again with another buy flag (TextViewerActivity.onChapterChanged) counts as changed
        if (chapter != current || info.isLocked() && chapter.info.isLocked() && info.getBuyType() != chapter.info.getBuyType()) {
            BookChapterInfo old = current == null ? null : current.info;
            current = chapter;
            // The real page is set by a later show, as loadAt does right after this call.
            pageIndex = 0;
            // Trimmed only after current moved, so chapters next to the new current are the ones
            // kept.
            trim();
            listener.onChapterChanged(old, info);
        }
    }

    public BookChapterInfo getCurrentChapter() {
        return current == null ? null : current.info;
    }

    public BookChapterInfo findChapter(String chapterId) {
        for (Chapter chapter : chapters) {
            if (StringUtil.isSame(chapter.info.getChapterId(), chapterId)) {
                return chapter.info;
            }
        }
        return null;
    }

    /**
     * Finds the held chapter whose index is current's plus step, e.g. step -1 from chapter 8 finds
     * chapter 7; null also when that chapter is not held.
     */
    public Chapter neighbour(int step) {
        if (current == null) {
            return null;
        }
        for (Chapter chapter : chapters) {
            if (chapter.info.chapterIndex == current.info.chapterIndex + step) {
                return chapter;
            }
        }
        return null;
    }

    public boolean hasNextChapter() {
        return neighbour(1) != null;
    }

    public boolean isBusy() {
        return busyCount > 0;
    }

    /** Keeps the current chapter and its neighbours, dropping chapters further away. */
    public void trim() {
        Iterator<Chapter> iterator = chapters.iterator();
        // The size is checked before each step, so removal stops once the list is down to
        // MAX_CHAPTERS: with chapters 1, 2, 4, 5, 6 held and current 5, chapters 1 and 2 go and 4,
        // 5, 6 stay. With current null nothing is dropped.
        while (chapters.size() > MAX_CHAPTERS && iterator.hasNext()) {
            Chapter chapter = iterator.next();
            if (current != null && Math.abs(chapter.info.chapterIndex - current.info.chapterIndex) > 1) {
                recycleParagraphs(chapter);
                iterator.remove();
            }
        }
    }

    public void recycleParagraphs(Chapter chapter) {
        // Both lists are emptied so the same entry can be filled again by a later typeset; each
        // paragraph is detached from its view before it is recycled.
        for (PageBitmap page : chapter.pages) {
            page.recycle();
        }
        chapter.pages.clear();
        for (TXTParagraph paragraph : chapter.paragraphs) {
            paragraph.detachView();
            paragraph.recycle();
        }
        chapter.paragraphs.clear();
    }

    public void clear() {
        for (Chapter chapter : chapters) {
            recycleParagraphs(chapter);
        }
        chapters.clear();
        current = null;
        pageIndex = 0;
        // Reset so that a neighbour asked for before the clear is asked for again.
        preparedIndex = -1;
        textDraw.invalidate();
    }

    public void release() {
        clear();
    }

    // ---- showing

    public void load() {
        show(0);
    }

    public void loadAt(BookChapterInfo info, long offset) {
        setCurrentChapter(info);
        show(Math.max(offset, 0));
    }

    public void loadLastPage() {
        // -1 is the pending offset applyPending reads as the last page.
        show(-1);
    }

    /** Moves to the page holding the file offset of the current chapter. */
    public void setCursor(long offset) {
        show(Math.max(offset, 0));
    }

    /** Moves to the place that far (0 to 100) into the current chapter. */
    public void jumpToPercent(float percent) {
        if (current != null) {
            // The product is truncated to a whole offset: totalLength 20000 at 25 percent gives
            // offset 5000.
            show((long) (current.info.totalLength * percent / 100f));
        }
    }

    public void show(long offset) {
        // Only records the request, and a later show overwrites an earlier pending one. It runs at
        // once when the current chapter is typeset; otherwise the posted result in typeset runs
        // applyPending when it lands.
        pendingOffset = offset;
        pendingShow = true;
        if (current != null && current.typeset) {
            applyPending();
        }
    }

    public void applyPending() {
        if (!pendingShow || current == null) {
            return;
        }
        // Pages on demand when typesetting finished but the pages are missing.
        if (current.pages.isEmpty()) {
            paginate(current);
        }
        // paginate gives no pages only without a measured view; pendingShow then stays set so a
        // later call can still apply it.
        if (current.pages.isEmpty()) {
            return;
        }
        pendingShow = false;
        pageIndex = pendingOffset < 0 ? current.pages.size() - 1 : pageAt(current, pendingOffset);
        onPageShown();
    }

    public int pageAt(Chapter chapter, long offset) {
        // Returns the last page whose read offset is at most offset. With pages starting at 0,
        // 1200 and 2500, offset 2000 gives page 1, and an offset before the first page's start
        // gives 0.
        int index = 0;
        for (int i = 0; i < chapter.pages.size(); i++) {
            if (PageBitmap.getReadOffset(chapter.pages.get(i)) <= offset) {
                index = i;
            }
        }
        return index;
    }

    public PageBitmap getCurrentPage() {
        // Null when there is no current chapter or when pageIndex is past its pages, e.g. before
        // the chapter was paged.
        if (current == null || pageIndex >= current.pages.size()) {
            return null;
        }
        return current.pages.get(pageIndex);
    }

    /** The page next to the one shown (step 1 or -1), in this chapter or a neighbouring one. */
    public PageBitmap getPage(int step) {
        if (current == null) {
            return null;
        }
        int index = pageIndex + step;
        if (index >= 0 && index < current.pages.size()) {
            return current.pages.get(index);
        }
        // Unlike turnPage this never pages a neighbour, so a neighbour that is typeset but not yet
        // paged gives null.
        Chapter next = neighbour(step);
        if (next == null || next.pages.isEmpty()) {
            return null;
        }
        return step > 0 ? next.pages.get(0) : next.pages.get(next.pages.size() - 1);
    }

    /** Turns a page; false when the neighbouring chapter is not here yet. */
    public boolean turnPage(boolean forward) {
        // && binds tighter, so turning is refused while busy only when the current chapter has no
        // pages; a worker busy on another chapter does not stop turning within pages already here.
        if (current == null || isBusy() && current.pages.isEmpty()) {
            return false;
        }
        int step = forward ? 1 : -1;
        int index = pageIndex + step;
        if (index >= 0 && index < current.pages.size()) {
            pageIndex = index;
            onPageShown();
            return true;
        }
        Chapter next = neighbour(step);
        // A neighbour that is missing or still typesetting makes the turn fail without changing
        // the place.
        if (next == null || !next.typeset) {
            return false;
        }
        if (next.pages.isEmpty()) {
            paginate(next);
        }
        if (next.pages.isEmpty()) {
            return false;
        }
        BookChapterInfo old = current.info;
        current = next;
        // Going forward lands on the neighbour's first page, going backward on its last.
        pageIndex = forward ? 0 : next.pages.size() - 1;
        // Trimmed after the switch, so chapters now two indexes away from the new current can be
        // dropped.
        trim();
        listener.onChapterChanged(old, next.info);
        onPageShown();
        return true;
    }

    public void showPreviousPage() {
        // The result is ignored, so a refused turn does nothing here.
        turnPage(false);
    }

    public void onPageShown() {
        PageBitmap page = getCurrentPage();
        // textDraw is told even when there is no page to show.
        textDraw.onPageShown(page);
        if (current == null || page == null) {
            return;
        }
        // The neighbouring chapter is asked for while reading the last (or first) pages.
        int index = current.info.chapterIndex;
        // Near the end means the last three pages: with 10 pages, pageIndex 7 to 9 asks for
        // chapter index + 1. Near the start means pageIndex 0 or 1, and no chapter before index 0
        // is asked for. In a chapter of three pages or fewer every page is near the end, so the
        // previous chapter is asked for only when this first test fails.
        if (pageIndex >= current.pages.size() - 3 && neighbour(1) == null && preparedIndex != index + 1) {
            preparedIndex = index + 1;
            listener.prepareChapter(index + 1);
        } else if (pageIndex < 2 && index > 0 && neighbour(-1) == null && preparedIndex != index - 1) {
            preparedIndex = index - 1;
            listener.prepareChapter(index - 1);
        }
    }

    // ---- typesetting and paging

    public Paint getPaint() {
        return textDraw.getPaint();
    }

    public int getPageWidth() {
        return textDraw.getWidth();
    }

    public int getPageHeight() {
        return textDraw.getHeight();
    }

    public TXTtypeset createTypeset() {
        // A new typeset on every call, with the whole page width, the current character spacing
        // and justify set; applySettings then takes off the paddings as margins.
        TXTtypeset typeset = TypesetFactory.create(getPaint(), getPageWidth(), SettingContent.getInstance().getCharSpacing(), true);
        TypesetFactory.applySettings(typeset);
        return typeset;
    }

    /** Reads and typesets the chapter's text on a worker, then pages it. */
    public void typeset(final Chapter chapter) {
        // Without a measured width nothing starts and typeset stays false; onSizeChanged later
        // typesets every held chapter through refresh.
        if (getPageWidth() <= 0) {
            return;
        }
        final BookChapterInfo info = chapter.info;
        // The typeset and line spacing are taken on the calling thread, so the worker uses the
        // settings as they were when typesetting was asked for.
        final TXTtypeset typeset = createTypeset();
        final float lineSpacing = SettingContent.getInstance().getLineSpacing();
        // Each call bumps typesetCount; the posted result is kept only if no later call bumped it
        // again.
        final int count = ++chapter.typesetCount;
        busyCount++;
        FrameConst.execute(new Runnable() {
            @Override
            public void run() {
                final List<TXTParagraph> paragraphs = readParagraphs(info, typeset, lineSpacing);
                FrameConst.post(activity, new Runnable() {
                    @Override
                    public void run() {
                        // Decremented before the staleness check so that a dropped result still
                        // ends its busy state.
                        busyCount--;
                        // Dropped when setChapter gave the entry a newer info, when a newer
                        // typesetting was started, or when trim or clear removed the chapter.
                        if (chapter.info != info || chapter.typesetCount != count || !chapters.contains(chapter)) {
                            return;
                        }
                        addSpecialParagraphs(chapter, paragraphs, typeset);
                        // Appended to the list that recycleParagraphs emptied, so the title comes
                        // first.
                        chapter.paragraphs.addAll(paragraphs);
                        chapter.typeset = true;
                        // Paged at once so getPage can offer this chapter's pages as a
                        // neighbour's.
                        paginate(chapter);
                        if (chapter == current) {
                            // A pending show belongs to the current chapter only.
                            applyPending();
                        }
                        textDraw.invalidate();
                    }
                });
            }
        });
    }

    public List<TXTParagraph> readParagraphs(BookChapterInfo info, TXTtypeset typeset, float lineSpacing) {
        List<TXTParagraph> paragraphs = new ArrayList<>();
        // A chapter with no loaded text gives an empty list; addSpecialParagraphs then adds the
        // pay wall or the failure notice.
        if (!info.isLoaded()) {
            return paragraphs;
        }
        PageTxtReader reader = null;
        try {
            reader = readerManager.obtainReader(info);
            int index = 0;
            for (ReadFileHelper.LineData line : ReadFileHelper.readLines(reader)) {
                // Blank and whitespace-only lines are skipped and take no index, so index counts
                // only the paragraphs kept.
                if (line.text.toString().trim().isEmpty()) {
                    continue;
                }
                TXTParagraph paragraph = new TXTParagraph(line.text);
                paragraph.index = index++;
                paragraph.startOffset = line.startOffset;
                paragraph.endOffset = line.endOffset;
                paragraph.chapterInfo = info;
                paragraph.typeset(typeset, lineSpacing);
                paragraphs.add(paragraph);
            }
        } catch (Throwable e) {
            LogManager.logError(e);
            for (TXTParagraph paragraph : paragraphs) {
                paragraph.recycle();
            }
            paragraphs.clear();
            paragraphs.add(loadingFailedNotice(info, typeset));
        } finally {
            // Runs on every path, with reader still null when obtainReader itself failed.
            readerManager.releaseReader(info, reader);
        }
        return paragraphs;
    }

    /** The title before the text, and the pay wall or the reload notice when there is no text. */
    public void addSpecialParagraphs(Chapter chapter, List<TXTParagraph> paragraphs, TXTtypeset typeset) {
        BookChapterInfo info = chapter.info;
        // The title is put first only when the chapter has a non-empty name.
        if (!StringUtil.isEmpty(info.chapterName)) {
            ChapterTitleParagraph title = new ChapterTitleParagraph(new StringBuffer(info.chapterName), typeset);
            title.chapterInfo = info;
            paragraphs.add(0, title);
        }
        // At most one closing paragraph is added: the pay wall before the failure notice, and the
        // notice before the advertisement. A chapter whose text failed while reading still gets
        // the advertisement, since it counts as loaded.
        if (info.isLocked()) {
            PayInfoParagraph pay = new PayInfoParagraph(activity, new StringBuffer(info.chapterName == null ? "" : info.chapterName), typeset);
            pay.chapterInfo = info;
            pay.startOffset = info.totalLength;
            paragraphs.add(pay);
        } else if (!info.isLoaded()) {
            paragraphs.add(loadingFailedNotice(info, typeset));
        } else if (info.hasAdCache()) {
            AdvertiseParagraph.AdvertiseParaData adData = new AdvertiseParagraph.AdvertiseParaData();
            adData.advertises = info.getAdvertises();
            AdvertiseParagraph ad = new AdvertiseParagraph(activity, new StringBuffer(), adData, typeset);
            ad.chapterInfo = info;
            ad.startOffset = info.totalLength;
            paragraphs.add(ad);
        }
    }

    /** The notice that tells a chapter's text could not be loaded. */
    private LockChapterParagraph loadingFailedNotice(BookChapterInfo info, TXTtypeset typeset) {
        // The width given is the page width less both paddings, the width of the text column.
        LockChapterParagraph notice = new LockChapterParagraph(new StringBuffer(activity.getString(R.string.loading_failed)), typeset, getPageWidth() - TypesetConfig.paddingLeft - TypesetConfig.paddingRight);
        notice.chapterInfo = info;
        return notice;
    }

    /** Cuts the chapter's paragraphs into pages of the page size. */
    public void paginate(Chapter chapter) {
        // Earlier pages are recycled first, so paginate can run again on the same chapter.
        for (PageBitmap page : chapter.pages) {
            page.recycle();
        }
        chapter.pages.clear();
        int width = getPageWidth();
        int height = getPageHeight();
        // Without a measured view the chapter gets no pages; callers check for an empty list.
        if (width <= 0 || height <= 0) {
            return;
        }
        int top = TypesetConfig.paddingTop;
        // The lowest y the text may reach: the page height less the bottom padding and the footer,
        // e.g. 1920 - 40 - 60 = 1820.
        int maxY = (int) (height - TypesetConfig.paddingBottom - DisplayInfoHelper.getInstance().getFooterHeight());
        // The vertical space left after every paragraph or part, the line spacing plus the
        // paragraph spacing.
        float gap = SettingContent.getInstance().getLineSpacing() + SettingContent.getInstance().getParagraphSpacing();
        PageBitmap page = new PageBitmap(this, chapter.info, width, height);
        float y = top;
        for (TXTParagraph paragraph : chapter.paragraphs) {
            // One-line paragraphs are placed whole. If one overflows on a page that already holds
            // something, it moves to a new page and is laid out again from the top; on an empty
            // page it stays even when too tall.
            if (paragraph instanceof OneLineParagraph) {
                float bottom = layoutWhole(paragraph, y, maxY);
                if (bottom > maxY && !page.paragraphs.isEmpty()) {
                    page = addPage(chapter, page, width, height);
                    y = top;
                    bottom = layoutWhole(paragraph, y, maxY);
                }
                page.add(paragraph);
                y = bottom + gap;
                continue;
            }
            int line = 0;
            while (line < paragraph.getLineCount()) {
                // Other paragraphs are split into parts that share the paragraph and start at
                // line; after layout, part.endLine marks where the part stopped.
                TXTParagraph part = new TXTParagraph(paragraph);
                part.startLine = line;
                float bottom = part.layout(0, y, maxY);
                // No line fitted. On an empty page one line is forced in, so the loop always moves
                // on; otherwise the same line is tried again on a new page.
                if (part.endLine == line) {
                    if (page.paragraphs.isEmpty()) {
                        part.endLine = line + 1;
                        part.buildDrawData();
                    } else {
                        page = addPage(chapter, page, width, height);
                        y = top;
                        continue;
                    }
                }
                page.add(part);
                line = part.endLine;
                y = bottom + gap;
                // Lines left over mean the page is full, so the next part starts on a new page.
                if (line < paragraph.getLineCount()) {
                    page = addPage(chapter, page, width, height);
                    y = top;
                }
            }
        }
        // The last page is kept when it has content, and kept empty when the chapter has no page
        // yet, so with a measured view every chapter paged here has at least one page.
        if (!page.paragraphs.isEmpty() || chapter.pages.isEmpty()) {
            addPage(chapter, page, width, height);
        }
        int count = chapter.pages.size();
        // Numbered only after all pages exist, because the count is known only then.
        for (int i = 0; i < count; i++) {
            PageBitmap p = chapter.pages.get(i);
            p.pageIndex = i;
            p.pageCount = count;
            p.firstPage = i == 0;
            p.lastPage = i == count - 1;
        }
    }

    public float layoutWhole(TXTParagraph paragraph, float y, int maxY) {
        // View paragraphs go through bindAndLayout; all others through plain layout.
        return paragraph instanceof ViewParagraph ? paragraph.bindAndLayout(0, y, maxY) : paragraph.layout(0, y, maxY);
    }

    public PageBitmap addPage(Chapter chapter, PageBitmap page, int width, int height) {
        // Finishes the filled page, stores it, and returns a new empty page for the caller to
        // fill.
        page.finishLayout();
        chapter.pages.add(page);
        return new PageBitmap(this, chapter.info, width, height);
    }

    /** Pages the chapter again, keeping the place read. */
    public void relayout(BookChapterInfo info) {
        // Only typeset chapters are paged again.
        Chapter chapter = info == null ? null : find(info);
        if (chapter == null || !chapter.typeset) {
            return;
        }
        boolean isCurrent = chapter == current;
        PageBitmap page = isCurrent ? getCurrentPage() : null;
        // The read offset is taken before paginate recycles the pages it comes from.
        long offset = page == null ? 0 : PageBitmap.getReadOffset(page);
        paginate(chapter);
        if (isCurrent && !chapter.pages.isEmpty()) {
            // Goes back to the page that now holds the same offset, e.g. after a view paragraph
            // grew and pushed the text onward.
            pageIndex = pageAt(chapter, offset);
            onPageShown();
        }
        textDraw.invalidate();
    }

    /** Typesets every chapter again (after a setting changed), keeping the place read. */
    public void refresh() {
        PageBitmap page = getCurrentPage();
        // Saved before the pages are recycled. Each chapter then typesets again on the worker, and
        // show keeps the offset pending until the current chapter is done.
        long offset = page == null ? 0 : PageBitmap.getReadOffset(page);
        for (Chapter chapter : new ArrayList<>(chapters)) {
            recycleParagraphs(chapter);
            chapter.typeset = false;
            typeset(chapter);
        }
        if (current != null) {
            show(offset);
        }
    }

    public void invalidatePages() {
        textDraw.invalidate();
    }

    public void onPageInvalidated(PageBitmap page) {
        textDraw.invalidatePage(page);
    }

    public void onSizeChanged(int width, int height) {
        // Paddings and text size are computed again before refresh, so the new typesets use them.
        TypesetConfig.update(activity);
        refresh();
    }

    public void setScale(float scale) {
        this.scale = scale;
        // textDraw reloads its settings before refresh typesets again with its paint.
        textDraw.reloadSettings();
        refresh();
    }

    /** The chapter with that key changed: its pages are made again. */
    public void updateChapter(String chapterKey) {
        // Every held chapter with a matching key is paged again.
        for (Chapter chapter : chapters) {
            if (StringUtil.isSame(chapter.info.getChapterKey(), chapterKey)) {
                relayout(chapter.info);
            }
        }
    }

    public void updateChapterInfo(BookChapterInfo info) {
        // The page's offset is read before setChapter recycles the pages; a chapter not held yet
        // is taken in by setChapter.
        PageBitmap page = getCurrentPage();
        boolean isCurrent = current != null && find(info) == current;
        setChapter(info);
        if (isCurrent) {
            // setChapter keeps the same entry, so this finds current again, and show keeps the
            // offset pending until the new typesetting lands.
            current = find(info);
            show(page == null ? 0 : PageBitmap.getReadOffset(page));
        }
    }

    /** A view paragraph's content arrived: its chapter is paged again. */
    public void loadParagraph(TXTParagraph paragraph) {
        // Also reached for chapters no longer held, which relayout then leaves alone.
        relayout(paragraph.chapterInfo);
    }

    public void removeParagraphs(Class<? extends TXTParagraph> type) {
        // Only chapters that lost a paragraph are paged again.
        for (Chapter chapter : chapters) {
            boolean removed = false;
            for (Iterator<TXTParagraph> it = chapter.paragraphs.iterator(); it.hasNext(); ) {
                TXTParagraph paragraph = it.next();
                if (type.isInstance(paragraph)) {
                    paragraph.detachView();
                    paragraph.recycle();
                    it.remove();
                    removed = true;
                }
            }
            if (removed) {
                relayout(chapter.info);
            }
        }
    }

    public void refreshParagraphs(Class<? extends TXTParagraph> type) {
        // The paragraphs refresh in place; nothing is paged again.
        for (Chapter chapter : chapters) {
            for (TXTParagraph paragraph : chapter.paragraphs) {
                if (type.isInstance(paragraph)) {
                    paragraph.refresh();
                }
            }
        }
    }

    /** Adds the chapter's end advertisement when its ads have arrived since it was paged. */
    public void requestAd() {
        // Works only when the current chapter has ads cached and no AdvertiseParagraph yet.
        // updateChapterInfo then typesets it again, so addSpecialParagraphs adds the ad, and the
        // place read is kept.
        if (current == null || !current.info.hasAdCache()) {
            return;
        }
        for (TXTParagraph paragraph : current.paragraphs) {
            if (paragraph instanceof AdvertiseParagraph) {
                return;
            }
        }
        updateChapterInfo(current.info);
    }

    /** The reading background changed: the view paragraphs restyle themselves. */
    public void onBackgroundChanged() {
        // Reaches the view paragraphs of every held chapter, not only the current one, without
        // paging again.
        for (Chapter chapter : chapters) {
            for (TXTParagraph paragraph : chapter.paragraphs) {
                if (paragraph instanceof ViewParagraph) {
                    ((ViewParagraph<?>) paragraph).onBackgroundChanged();
                }
            }
        }
    }

    /** Day and night mode switched: the view paragraphs restyle themselves. */
    public void onDayModeChanged() {
        // Reaches the view paragraphs of every held chapter, not only the current one, without
        // paging again.
        for (Chapter chapter : chapters) {
            for (TXTParagraph paragraph : chapter.paragraphs) {
                if (paragraph instanceof ViewParagraph) {
                    ((ViewParagraph<?>) paragraph).onDayModeChanged();
                }
            }
        }
    }
}
