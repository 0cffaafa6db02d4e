package com.tormelin.changdulib.parser.umd;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

/** Random access to a book file. */
class BinaryReader {
    private RandomAccessFile file;

    /** False when the file cannot be opened. */
    public boolean open(String path) {
        close();
        try {
            file = new RandomAccessFile(path, "r");
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** mode 0: from the start; 1: from the current position; 2: from the end. */
    public void seek(long offset, int mode) throws IOException {
        long base = mode == 1 ? file.getFilePointer() : mode == 2 ? file.length() : 0;
        file.seek(base + offset);
    }

    /** Copies length bytes from the current position to path. */
    public void saveToFile(String path, int length) throws IOException {
        byte[] buf = new byte[8192];
        try (OutputStream out = new FileOutputStream(path)) {
            int left = length;
            while (left > 0) {
                int n = file.read(buf, 0, Math.min(buf.length, left));
                if (n < 0) {
                    break;
                }
                out.write(buf, 0, n);
                left -= n;
            }
        }
    }

    public void close() {
        if (file != null) {
            try {
                file.close();
            } catch (IOException ignored) {
            }
            file = null;
        }
    }
}
