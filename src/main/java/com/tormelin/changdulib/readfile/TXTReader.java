/*
 * Turns a text file into paragraphs with byte offsets. detectEncoding picks a charset, which is
 * kept in the static encoding; prepare opens the file and skips to startOffset; and each readLine
 * decodes up to the next newline, recording the byte range it consumed. The static encoding and
 * typesetMode apply to every reader at once.
 */
package com.tormelin.changdulib.readfile;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;
import java.nio.ByteBuffer;

/**
 * Reads a local text file as paragraphs, in the encoding of the book being read. In Chinese
 * typesetting each paragraph starts with two full-width spaces; otherwise its leading blanks go.
 */
public class TXTReader implements LineReader {
    public static final int TYPESET_CHINESE = 3;

    /** The encoding of the open book, from detectEncoding. */
    public static String encoding = "UTF-8";
    private static int readMode;
    private static int typesetMode = TYPESET_CHINESE;

    protected final String filePath;
    protected final long startOffset;
    private InputStream in;
    /**
     * Bytes consumed so far, counted from the file start, including the skipped prefix.
     */
    private long position;
    private long lineStart;
    private long lineEnd;

    public TXTReader(String filePath, long startOffset) {
        this.filePath = filePath;
        this.startOffset = startOffset;
    }

    public static void setReadMode(int mode) {
        readMode = mode;
    }

    public static void setTypesetMode(int mode) {
        typesetMode = mode;
    }

    /** The charset of a text file: from its byte order mark, else UTF-8 when its start decodes as such, else GBK. */
    public static String detectEncoding(String path) {
        byte[] head = new byte[8192];
        int n;
        try (InputStream in = new FileInputStream(path)) {
            n = in.read(head);
        } catch (IOException e) {
            return "UTF-8";
        }
        if (n >= 3 && (head[0] & 0xff) == 0xEF && (head[1] & 0xff) == 0xBB && (head[2] & 0xff) == 0xBF) {
            return "UTF-8";
        }
        if (n >= 2 && (head[0] & 0xff) == 0xFF && (head[1] & 0xff) == 0xFE) {
            return "UTF-16LE";
        }
        if (n >= 2 && (head[0] & 0xff) == 0xFE && (head[1] & 0xff) == 0xFF) {
            return "UTF-16BE";
        }
        if (n <= 0) {
            return "UTF-8";
        }
        CharsetDecoder decoder = Charset.forName("UTF-8").newDecoder()
                .onMalformedInput(CodingErrorAction.REPORT).onUnmappableCharacter(CodingErrorAction.REPORT);
        // A multi-byte character cut at the end of the sample is not an error.
        int end = n;
        // Drops up to 3 trailing continuation bytes, then the lead byte before them: a sample
        // ending E4 B8 loses both, so the decoder never sees half a character.
        while (end > 0 && n - end < 3 && (head[end - 1] & 0xC0) == 0x80) {
            end--;
        }
        if (end > 0 && (head[end - 1] & 0xff) >= 0xC0) {
            end--;
        }
        try {
            // The cut applies only when the sample filled the buffer; a shorter read is the whole
            // file, so a broken last character there counts as invalid.
            decoder.decode(ByteBuffer.wrap(head, 0, n == head.length ? end : n));
            return "UTF-8";
        } catch (Exception e) {
            // Any invalid UTF-8 in the sample leads to GBK.
            return "GBK";
        }
    }

    @Override
    public void prepare() throws IOException {
        in = new BufferedInputStream(new FileInputStream(filePath));
        position = 0;
        // skip may return less than asked, so it loops; a return of 0 or less ends early and
        // leaves position short of startOffset.
        while (position < startOffset) {
            long skipped = in.skip(startOffset - position);
            if (skipped <= 0) {
                break;
            }
            position += skipped;
        }
    }

    @Override
    public String readLine() throws IOException {
        boolean utf16 = encoding.startsWith("UTF-16");
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        lineStart = position;
        int b;
        // Needs prepare to have run, since in is opened there.
        while ((b = in.read()) != -1) {
            position++;
            if (utf16) {
                int b2 = in.read();
                if (b2 == -1) {
                    break;
                }
                position++;
                // UTF-16 is read in byte pairs; a newline is 0A 00 in little-endian and 00 0A in
                // big-endian, and an odd last byte ends the line and is dropped.
                boolean newline = encoding.endsWith("LE") ? b == '\n' && b2 == 0 : b == 0 && b2 == '\n';
                if (newline) {
                    break;
                }
                line.write(b);
                line.write(b2);
            } else {
                // In UTF-8 and GBK a 0x0A byte is always a newline, since neither uses it inside a
                // multi-byte character.
                if (b == '\n') {
                    break;
                }
                line.write(b);
            }
        }
        // lineEnd includes the newline bytes, so it equals the next paragraph's lineStart.
        lineEnd = position;
        // null only when the file ends with nothing read; a blank line mid-file returns an empty
        // string.
        if (b == -1 && line.size() == 0) {
            return null;
        }
        // Removes the carriage return of CRLF endings and a byte order mark that decodes as
        // U+FEFF.
        String text = new String(line.toByteArray(), encoding).replace("\r", "").replace("\uFEFF", "");
        String trimmed = text.replaceFirst("^[\\s\\u3000]+", "");
        // Blank paragraphs stay empty and get no indent.
        if (trimmed.isEmpty()) {
            return trimmed;
        }
        return typesetMode == TYPESET_CHINESE ? "\u3000\u3000" + trimmed : trimmed;
    }

    @Override
    public long getLineStartOffset() {
        return lineStart;
    }

    @Override
    public long getLineEndOffset() {
        return lineEnd;
    }

    @Override
    public void close() throws IOException {
        if (in != null) {
            in.close();
            in = null;
        }
    }
}
