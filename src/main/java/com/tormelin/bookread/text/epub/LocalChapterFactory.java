package com.tormelin.bookread.text.epub;

import com.tormelin.R;
import com.tormelin.bookread.text.TextOpenInfo;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.changdulib.LogManager;
import com.tormelin.changdulib.util.storage.StorageUtils;
import com.tormelin.frame.FrameConst;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.lib.netreader.NovelChargeInfo;
import com.tormelin.lib.netreader.NovelReadPara;
import com.tormelin.zone.RoBookChapterWrapper;
import com.tormelin.zone.novelzone.ROBookChapter;
import com.tormelin.zone.novelzone.ROChapterDownloadUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The reader's model of a book file on the device: its chapters come from the file, each written
 * out as a text file (under /temp/, by the book's name) the first time it is read. Nothing is
 * fetched and nothing is sold.
 */
public abstract class LocalChapterFactory extends ROChapterDownloadUtil {
    public final TextOpenInfo openInfo;
    public List<String> titles;

    public LocalChapterFactory(TextOpenInfo openInfo, ChapterLoaderListener listener) {
        super(openInfo.bookId, openInfo.bookName, openInfo.siteId, listener);
        this.openInfo = openInfo;
    }

    /** The chapters' titles, in reading order. */
    public abstract List<String> readTitles() throws Exception;

    /** Writes the chapter's text to target; false when the book holds none for it. */
    public abstract boolean extract(int index, File target) throws Exception;

    public synchronized List<String> getTitles() {
        if (titles == null) {
            try {
                titles = readTitles();
            } catch (Exception e) {
                LogManager.logError(e);
                titles = new ArrayList<>();
            }
        }
        return titles;
    }

    /** The text file of the chapter, written from the book when it is not there yet. */
    public File chapterFile(int index) throws Exception {
        File file = new File(StorageUtils.getAbsolutePath("/temp/" + new File(openInfo.filePath).getName() + "/" + index + ".txt"));
        if (!isValidChapterFile(file) && !extract(index, file)) {
            throw new IOException(ResourceExtractor.getString(R.string.loading_failed));
        }
        return file;
    }

    @Override
    public int getChapterCount() {
        return getTitles().size();
    }

    @Override
    public ROBookChapter getChapter(int index) {
        List<String> list = getTitles();
        if (index < 0 || index >= list.size()) {
            return null;
        }
        ROBookChapter chapter = new ROBookChapter();
        chapter.bookId = openInfo.bookId;
        chapter.bookName = openInfo.bookName;
        chapter.chapterId = String.valueOf(index);
        chapter.chapterName = list.get(index);
        chapter.realChapterIndex = index;
        chapter.downloadURL = openInfo.filePath;
        chapter.fileEnding = ".txt";
        return chapter;
    }

    @Override
    public void loadChapterPage(int page, ChapterLoaderListener pageListener, boolean reload) {
        getTitles();
        final ChapterLoaderListener target = pageListener != null ? pageListener : listener;
        if (target != null) {
            FrameConst.runOnUiThread(target::onFinish);
        }
    }

    @Override
    public BookChapterInfo loadChapterInfo(int index, NovelReadPara para) throws Exception {
        ROBookChapter chapter = getChapter(index);
        if (chapter == null) {
            throw new IOException(ResourceExtractor.getString(R.string.loading_failed));
        }
        BookChapterInfo chapterInfo = new BookChapterInfo(chapterFile(index).getAbsolutePath(), openInfo.bookId, openInfo.bookName, openInfo.url, index, chapter.chapterName);
        chapterInfo.setRoBookChapter(chapter);
        final ChapterLoaderListener target = listener;
        final String filePath = chapterInfo.filePath;
        if (target != null) {
            FrameConst.runOnUiThread(() -> target.onChapterLoaded(filePath, null));
        }
        return chapterInfo;
    }

    @Override
    public NovelChargeInfo loadChapter(int index, NovelReadPara para) {
        try {
            return new NovelChargeInfo(0, chapterFile(index).getAbsolutePath(), null);
        } catch (Exception e) {
            return new NovelChargeInfo(0, null, e);
        }
    }

    /** The chapters are all in the file: none is fetched ahead. */
    @Override
    public void downloadChapter(RoBookChapterWrapper wrapper, String url, NovelReadPara para) {
    }

    @Override
    public boolean canPreload(ROBookChapter chapter, int step) {
        return chapter != null;
    }

    @Override
    public String getWaterMarkInfo(int chapterIndex) {
        return null;
    }
}
