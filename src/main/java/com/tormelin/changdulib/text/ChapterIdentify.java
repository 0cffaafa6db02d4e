package com.tormelin.changdulib.text;

import android.os.Handler;

import com.tormelin.changdulib.readfile.BufferedRandomAccessFile;
import com.tormelin.changdulib.readfile.TXTReader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Pattern;

/** Finds the chapter headings of a plain text book. */
public final class ChapterIdentify {
    private static final Pattern HEADING = Pattern.compile(
            "^[\\s\\u3000]*(第[\\s\\u3000]*[0-9０-９零〇一二两三四五六七八九十百千万]+[\\s\\u3000]*[章节回卷集部篇].{0,30}"
                    + "|(序章|楔子|引子|序言|前言|尾声|后记|番外).{0,30}"
                    + "|(Chapter|CHAPTER)\\s+[0-9IVXLC]+.{0,40})[\\s\\u3000]*$");
    private static final int MAX_HEADING_LENGTH = 40;

    /** Scans the file line by line; progress (0..78 percent) goes to the handler as msg.what. */
    public static class ChapterIdentifyHelper {
        private final BufferedRandomAccessFile file;
        private volatile Handler handler;
        private volatile boolean cancelled;
        private volatile boolean stopped;

        /** code: the encoding the caller saw; the text is read in the book's encoding (TXTReader.encoding). */
        public ChapterIdentifyHelper(BufferedRandomAccessFile file, int code) {
            this.file = file;
        }

        public void setHandler(Handler handler) {
            this.handler = handler;
        }

        public void setCancelled(boolean cancelled) {
            this.cancelled = cancelled;
        }

        public void setStopped(boolean stopped) {
            this.stopped = stopped;
        }

        /** The headings in file order; null when cancelled or stopped. */
        public ArrayList<CategoryInfo> identify() throws IOException {
            ArrayList<CategoryInfo> result = new ArrayList<>();
            String charset = TXTReader.encoding;
            long length = file.length();
            file.seek(0);
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            long lineStart = 0;
            long pos = 0;
            int lastPercent = -1;
            int b;
            do {
                if (cancelled || stopped) {
                    return null;
                }
                b = file.read();
                if (b != -1) {
                    pos++;
                }
                if (b == '\n' || b == -1) {
                    if (line.size() > 0) {
                        String text = new String(line.toByteArray(), charset).replace("\r", "").replace("\u0000", "").trim();
                        if (text.length() <= MAX_HEADING_LENGTH && HEADING.matcher(text).matches()) {
                            CategoryInfo info = new CategoryInfo();
                            info.title = text.replaceAll("^[\\s\\u3000]+", "");
                            info.offset = lineStart;
                            result.add(info);
                        }
                    }
                    line.reset();
                    lineStart = pos;
                    int percent = length > 0 ? (int) (pos * 78 / length) : 78;
                    Handler h = handler;
                    if (percent != lastPercent && h != null) {
                        lastPercent = percent;
                        h.sendEmptyMessage(percent);
                    }
                } else {
                    line.write(b);
                }
            } while (b != -1);
            return result;
        }

        public static class CategoryInfo {
            public String title;
            public long offset;
        }
    }
}
