/*
 * Serves single bytes and byte ranges from an 8 KB window that starts at bufferStart, so the
 * logical position is bufferStart plus bufferPos while the real file pointer sits past the window;
 * getFilePointer and seek both use the logical position.
 */
package com.tormelin.changdulib.readfile;

import java.io.IOException;
import java.io.RandomAccessFile;

/** A RandomAccessFile whose byte reads come from a buffer. */
public class BufferedRandomAccessFile extends RandomAccessFile {
    private final byte[] buffer = new byte[8192];
    private long bufferStart;
    private int bufferLength;
    private int bufferPos;

    public BufferedRandomAccessFile(String path, String mode) throws IOException {
        super(path, mode);
    }

    @Override
    public int read() throws IOException {
        if (bufferPos >= bufferLength && !fill()) {
            return -1;
        }
        return buffer[bufferPos++] & 0xff;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        if (len == 0) {
            return 0;
        }
        if (bufferPos >= bufferLength && !fill()) {
            return -1;
        }
        // Can return fewer bytes than asked, never more than the window still holds.
        int n = Math.min(len, bufferLength - bufferPos);
        System.arraycopy(buffer, bufferPos, b, off, n);
        bufferPos += n;
        return n;
    }

    @Override
    public long getFilePointer() throws IOException {
        return bufferStart + bufferPos;
    }

    @Override
    public void seek(long pos) throws IOException {
        // A target inside the window only moves bufferPos: with 8192 bytes loaded from 8192,
        // seek(10000) sets it to 1808.
        if (pos >= bufferStart && pos < bufferStart + bufferLength) {
            bufferPos = (int) (pos - bufferStart);
        } else {
            super.seek(pos);
            bufferStart = pos;
            bufferLength = 0;
            bufferPos = 0;
        }
    }

    private boolean fill() throws IOException {
        // Moves the window to the byte after the old one; at end of file bufferLength becomes 0
        // and false is returned.
        bufferStart += bufferLength;
        super.seek(bufferStart);
        int n = super.read(buffer, 0, buffer.length);
        bufferLength = Math.max(n, 0);
        bufferPos = 0;
        return n > 0;
    }
}
