/*
 * Parses a UMD book in one pass and keeps only what later reads need. readFile checks the
 * little-endian magic and stores the header segments (type, title, author, publisher). It decodes
 * the chapter offset and title blocks and records the position and length of each content block
 * without reading it. readBlock later reopens the file by path, reads one recorded block and
 * inflates it for text books, and decodeBlock writes that result to a file. readFile must run
 * first, since path and blocks come from it, and it fills the inherited chapters, offsets,
 * bookType and totalPage fields.
 */
package com.tormelin.changdulib.parser.umd;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * A UMD book: '#' segments (id, flag, length) carry the book data, and the '$' blocks after
 * them carry the indexes, the cover and, one per block, the zlib-compressed UTF-16LE text (or
 * the images of a comic).
 */
public class UMDFile extends BookFile {
    /**
     * Compared with the first four bytes read as a little-endian int, here and in UMDLoading.
     */
    public static final int MAGIC = 0xDE9A9B89;
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_CARTOON = 2;

    /** Chapter starts in characters of the text (in pages of a comic). */
    public int[] chapterOffsets = new int[0];
    /**
     * The first data byte of segment 0x01; it stays 0 when that segment is missing or empty, and 0
     * is handled as text everywhere below.
     */
    public int type;
    /** File position and length of each content block. */
    final List<long[]> blocks = new ArrayList<>();

    @Override
    public boolean readFile(String szPath) throws IOException {
        path = szPath;
        chapters.clear();
        blocks.clear();
        List<String> titles = new ArrayList<>();
        // Id of the last '#' segment whose data sits in the next '$' block; 0 means the next block
        // is content.
        int pendingId = 0;
        try (RandomAccessFile in = new RandomAccessFile(szPath, "r")) {
            if (Integer.reverseBytes(in.readInt()) != MAGIC) {
                return false;
            }
            while (in.getFilePointer() < in.length()) {
                int mark = in.read();
                if (mark == '#') {
                    // Segment header: a 2-byte little-endian id, one skipped flag byte, then a
                    // length byte that counts the 5 header bytes, so a length of 9 leaves 4 data
                    // bytes.
                    int id = Short.reverseBytes(in.readShort()) & 0xffff;
                    in.read();
                    int len = in.read() - 5;
                    byte[] data = new byte[Math.max(len, 0)];
                    in.readFully(data);
                    pendingId = onSegment(id, data);
                } else if (mark == '$') {
                    // Block header: a skipped 4-byte field, then a little-endian length that
                    // includes the 9 header bytes, so 269 leaves 260 data bytes.
                    in.readInt();
                    int len = Integer.reverseBytes(in.readInt()) - 9;
                    long start = in.getFilePointer();
                    if (pendingId == 0x83 || pendingId == 0x84) {
                        byte[] data = new byte[len];
                        in.readFully(data);
                        if (pendingId == 0x83) {
                            // Each offset is 4 little-endian bytes, so 260 bytes give 65 chapters;
                            // leftover bytes under 4 are dropped.
                            chapterOffsets = new int[len / 4];
                            for (int i = 0; i < chapterOffsets.length; i++) {
                                int value = le32(data, i * 4);
                                // For text, halving turns a stored 2000 into character 1000; type
                                // is read at this moment, so a 0x01 segment that comes after this
                                // block leaves the offsets unhalved.
                                chapterOffsets[i] = type == TYPE_TEXT ? value / 2 : value;
                            }
                        } else {
                            for (int i = 0; i < len; ) {
                                // Each title is a length byte counting bytes, not characters,
                                // followed by that many UTF-16LE bytes; the min stops a last title
                                // from running past the block.
                                int n = data[i] & 0xff;
                                titles.add(new String(data, i + 1, Math.min(n, len - i - 1), StandardCharsets.UTF_16LE));
                                i += 1 + n;
                            }
                        }
                    } else {
                        // Blocks after segments 0x81, 0x82, 0x86 or 0x87 are skipped unrecorded;
                        // only blocks with no pending id become text blocks or comic pages.
                        if (pendingId == 0) {
                            blocks.add(new long[]{start, len});
                        }
                        in.seek(start + len);
                    }
                    pendingId = 0;
                } else {
                    // Any other byte stops parsing, and whatever was found so far is kept.
                    break;
                }
            }
        }
        for (String title : titles) {
            chapters.add(new Chapter(title));
        }
        // offsets refers to the same array as chapterOffsets.
        offsets = chapterOffsets;
        bookType = type == TYPE_CARTOON ? BookType.BookType_Cartoon : BookType.BookType_Text;
        totalPage = blocks.size();
        // Also true when no blocks or chapters were found; only a wrong magic gives false.
        return true;
    }

    /** Stores a segment's data; returns the id of a segment whose data follows in a '$' block. */
    private int onSegment(int id, byte[] data) {
        switch (id) {
            case 0x01:
                type = data.length > 0 ? data[0] : 0;
                return 0;
            case 0x02:
                title = utf16(data);
                return 0;
            case 0x03:
                author = utf16(data);
                return 0;
            case 0x08:
                publisher = utf16(data);
                return 0;
            case 0x81:
            case 0x82:
            case 0x83:
            case 0x84:
            case 0x86:
            case 0x87:
                return id;
            default:
                return 0;
        }
    }

    /** The content of block index: UTF-16LE text for a book, image bytes for a comic. */
    public byte[] readBlock(int index) throws IOException, DataFormatException {
        long[] block = blocks.get(index);
        byte[] raw = new byte[(int) block[1]];
        try (RandomAccessFile in = new RandomAccessFile(path, "r")) {
            in.seek(block[0]);
            in.readFully(raw);
        }
        if (type == TYPE_CARTOON) {
            return raw;
        }
        Inflater inflater = new Inflater();
        inflater.setInput(raw);
        ByteArrayOutputStream out = new ByteArrayOutputStream(raw.length * 4);
        byte[] buf = new byte[32768];
        while (!inflater.finished()) {
            int n = inflater.inflate(buf);
            // Without this check, truncated input or a stream that needs a preset dictionary would
            // make inflate return 0 forever; the loop stops and keeps what was inflated so far.
            if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                break;
            }
            out.write(buf, 0, n);
        }
        inflater.end();
        return out.toByteArray();
    }

    /** Writes the decoded content of block index to szPath. */
    @Override
    public boolean decodeBlock(String szPath, int index) throws IOException, DataFormatException {
        // An out-of-range index gives false, while read and inflate errors propagate as
        // exceptions.
        if (index < 0 || index >= blocks.size()) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(szPath)) {
            out.write(readBlock(index));
        }
        return true;
    }

    private static String utf16(byte[] data) {
        return new String(data, StandardCharsets.UTF_16LE);
    }

    private static int le32(byte[] b, int i) {
        // Little-endian: the bytes D0 07 00 00 give 2000.
        return (b[i] & 0xff) | (b[i + 1] & 0xff) << 8 | (b[i + 2] & 0xff) << 16 | (b[i + 3] & 0xff) << 24;
    }
}
