package com.tormelin.bookread.text.epub;

import com.tormelin.bookread.text.TextOpenInfo;
import com.tormelin.database.DataBaseManager;
import com.tormelin.db.entity.BookChapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A plain .txt on the device. Its chapters are the ones SmartSplitChapter found in it (stored by
 * the file's path), each from its heading to the next one (the first from the file's start); the
 * chapter chosen from ChapterIdentify's list (its title given as the chapter) is read first. A
 * file never split is read as it is: one chapter, the whole file.
 */
public class TxtChapterFactory extends LocalChapterFactory {
    public List<BookChapter> chapters;

    public TxtChapterFactory(TextOpenInfo openInfo, ChapterLoaderListener listener) {
        super(openInfo, listener);
        int index = getTitles().size() > 1 ? getTitles().indexOf(openInfo.chapterParam) : -1;
        if (index >= 0) {
            // opened from the chapter list: at the chapter's start (the list gives the file's offset)
            openInfo.chapterIndex = index;
            openInfo.clear();
        }
    }

    @Override
    public List<String> readTitles() {
        chapters = DataBaseManager.getBookChapterDB().getChapters(openInfo.filePath);
        if (chapters == null || chapters.isEmpty()) {
            return Collections.singletonList(openInfo.bookName == null ? new File(openInfo.filePath).getName() : openInfo.bookName);
        }
        List<String> titles = new ArrayList<>();
        for (BookChapter chapter : chapters) {
            titles.add(chapter.summary);
        }
        return titles;
    }

    @Override
    public File chapterFile(int index) throws Exception {
        return getTitles().size() > 1 ? super.chapterFile(index) : new File(openInfo.filePath);
    }

    /** The chapter's bytes of the file; a file never split, copied whole. */
    @Override
    public boolean extract(int index, File target) throws IOException {
        target.getParentFile().mkdirs();
        if (chapters == null || chapters.isEmpty()) {
            Files.copy(new File(openInfo.filePath).toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        }
        try (RandomAccessFile in = new RandomAccessFile(openInfo.filePath, "r"); OutputStream out = new FileOutputStream(target)) {
            long start = index == 0 ? 0 : chapters.get(index).markExcursion;
            long end = index + 1 < chapters.size() ? chapters.get(index + 1).markExcursion : in.length();
            byte[] buffer = new byte[(int) (end - start)];
            in.seek(start);
            in.readFully(buffer);
            out.write(buffer);
        }
        return isValidChapterFile(target);
    }
}
