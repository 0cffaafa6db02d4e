package com.tormelin.bookread.text.epub;

import com.tormelin.bookread.text.TextOpenInfo;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.List;

/** A plain .txt on the device, read as it is: one chapter, the whole file. */
public class TxtChapterFactory extends LocalChapterFactory {

    public TxtChapterFactory(TextOpenInfo openInfo, ChapterLoaderListener listener) {
        super(openInfo, listener);
    }

    @Override
    public List<String> readTitles() {
        return Collections.singletonList(openInfo.bookName == null ? new File(openInfo.filePath).getName() : openInfo.bookName);
    }

    @Override
    public File chapterFile(int index) {
        return new File(openInfo.filePath);
    }

    /** The file is its own chapter (chapterFile gives it as it is); its text, copied. */
    @Override
    public boolean extract(int index, File target) throws IOException {
        Files.copy(new File(openInfo.filePath).toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return true;
    }
}
