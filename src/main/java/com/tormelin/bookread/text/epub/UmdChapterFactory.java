/*
 * Turns a UMD file into the reader's chapters. readTitles parses the file into umdFile, and
 * getText and extract both read that object, so they rely on readTitles having run first. getText
 * decodes every block once and keeps the joined text. extract then slices that text between two
 * chapter offsets, clamped to the text's length, and writes the slice as UTF-8.
 */
package com.tormelin.bookread.text.epub;

import com.tormelin.bookread.text.TextOpenInfo;
import com.tormelin.changdulib.parser.umd.Chapter;
import com.tormelin.changdulib.parser.umd.ReadUMD;
import com.tormelin.changdulib.parser.umd.UMDFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * A UMD text book: its chapters are the book's table of contents, each the stretch of the book's
 * text from its start offset to the next chapter's.
 */
public class UmdChapterFactory extends LocalChapterFactory {
    public UMDFile umdFile;
    public String text;

    public UmdChapterFactory(TextOpenInfo openInfo, ChapterLoaderListener listener) {
        super(openInfo, listener);
    }

    @Override
    public List<String> readTitles() throws Exception {
        // A new UMDFile on each call, so a second parse starts from an empty object.
        umdFile = new UMDFile();
        List<String> names = new ArrayList<>();
        // Only a text-type UMD yields chapters; any other type leaves the list empty, so the book
        // has zero chapters.
        if (ReadUMD.parse(openInfo.filePath, umdFile) == UMDFile.TYPE_TEXT) {
            for (Chapter chapter : umdFile.getChapters()) {
                names.add(chapter.getName());
            }
        }
        return names;
    }

    /** The book's whole text, its blocks joined. */
    public synchronized String getText() throws Exception {
        // The text is built once and reused by every extract; synchronized, so two threads can't
        // build it at the same time.
        if (text == null) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < umdFile.totalPage; i++) {
                // Each block is decoded as UTF-16LE and appended in block order.
                builder.append(new String(umdFile.readBlock(i), StandardCharsets.UTF_16LE));
            }
            text = builder.toString();
        }
        return text;
    }

    @Override
    public boolean extract(int index, File target) throws Exception {
        int[] offsets = umdFile.chapterOffsets;
        String all = getText();
        // Offsets past the text are clamped to its length. For example, with offsets [0, 500,
        // 1200] and a text of 1000 chars, chapter 1 spans 500 to 1000 and chapter 2 spans 1000 to
        // 1000.
        int start = index < offsets.length ? Math.min(offsets[index], all.length()) : 0;
        int end = index + 1 < offsets.length ? Math.min(offsets[index + 1], all.length()) : all.length();
        // An empty slice, like chapter 2 above, returns false, so chapterFile throws the
        // loading-failed error.
        if (start >= end) {
            return false;
        }
        target.getParentFile().mkdirs();
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(target), StandardCharsets.UTF_8)) {
            // Paragraph separators (U+2029) become newlines in the written chapter file.
            writer.write(all.substring(start, end).replace('\u2029', '\n'));
        }
        return true;
    }
}
