package com.tormelin.bookread.text.readfile;

import com.tormelin.changdulib.readfile.TXTReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a downloaded chapter file, with the chapter it belongs to, paragraph by paragraph.
 */
public class PageTxtReader extends TXTReader {
    public final String url;
    public final String chapterId;
    public final String bookName;
    public final int chapterIndex;
    public final String chapterName;

    public PageTxtReader(String filePath, long startOffset, String url, String chapterId, String bookName, int chapterIndex, String chapterName) {
        super(filePath, startOffset);
        this.url = url;
        this.chapterId = chapterId;
        this.bookName = bookName;
        this.chapterIndex = chapterIndex;
        this.chapterName = chapterName;
    }

    /** The paragraphs that overlap the file range [begin, end]. */
    public List<String> readParagraphs(long begin, long end) throws IOException {
        prepare();
        List<String> paragraphs = new ArrayList<>();
        String line;
        while ((line = readLine()) != null && getLineStartOffset() <= end) {
            if (getLineEndOffset() > begin) {
                paragraphs.add(line);
            }
        }
        return paragraphs;
    }

    /** The text of the file range [begin, end], paragraphs joined by line breaks. */
    public String readText(long begin, long end) throws IOException {
        StringBuilder text = new StringBuilder();
        for (String paragraph : readParagraphs(begin, end)) {
            if (text.length() > 0) {
                text.append("\r\n");
            }
            text.append(paragraph);
        }
        return text.toString();
    }
}
