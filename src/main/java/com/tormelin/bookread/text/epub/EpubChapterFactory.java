package com.tormelin.bookread.text.epub;

import com.tormelin.bookread.epub.EpubBook;
import com.tormelin.bookread.epub.EpubChapter;
import com.tormelin.bookread.epub.EpubParser;
import com.tormelin.bookread.epub.IEpubParser;
import com.tormelin.bookread.text.TextOpenInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * An EPUB: its chapters are the entries of its table of contents, read through the parser the
 * reader and the contents screen share.
 */
public class EpubChapterFactory extends LocalChapterFactory {

    public EpubChapterFactory(TextOpenInfo openInfo, ChapterLoaderListener listener) {
        super(openInfo, listener);
    }

    public IEpubParser getParser() {
        return EpubParser.create(openInfo.filePath);
    }

    @Override
    public List<String> readTitles() {
        List<String> names = new ArrayList<>();
        EpubBook book = getParser().getBook();
        if (book != null) {
            for (EpubChapter chapter : book.getChapters()) {
                names.add(chapter.getTitle());
            }
        }
        return names;
    }

    @Override
    public boolean extract(int index, File target) throws Exception {
        return getParser().extractChapter(index, target);
    }
}
