/*
 * Computes MD5 hashes of strings, files and streams as 32 lowercase hex characters. All hashing
 * goes through the single MessageDigest held by the instance. Its digest() call, or the reset
 * after a failure, clears it for the next input, so calls on one instance must not overlap. If MD5
 * is unavailable the digest stays null, and the stream and file methods return an empty string.
 */
package com.tormelin.changdulib.util.encrypter;

import android.text.TextUtils;

import com.tormelin.changdulib.util.ByteArrayPool;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

    public MessageDigest digest = null;

    public char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8',
            '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public MD5() {
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            @SuppressWarnings("unused")
            String msg = e.getMessage();
        }
    }

    public String computeMd5(String key) {
        return hashString(key);
    }

    /**
     * Returns "" for an empty path, a missing file, a directory or a file that fails to open.
     */
    public String hashFilePath(String filePath) {
        String hashResult = "";
        try {
            if (!TextUtils.isEmpty(filePath)) {
                File file = new File(filePath);
                if (file.exists() && file.isFile()) {
                    hashResult = hashStream(new FileInputStream(file));
                }
            }
        } catch (Exception e) {
            @SuppressWarnings("unused")
            String msg = e.getMessage();
        }
        return hashResult;
    }

    /**
     * Reads in 8192-byte chunks from a pooled buffer that is returned in finally. Closing the
     * BufferedInputStream also closes the given stream. Returns null, not "", when reading fails.
     */
    public String hashStream(InputStream inputStream) {
        if (digest == null) {
            return "";
        }

        String hashResult = null;
        byte[] byteBuffer = null;
        try (BufferedInputStream bis = new BufferedInputStream(inputStream)) {
            byteBuffer = ByteArrayPool.getInstance().getBuf(8192);

            int count = 0;
            while ((count = bis.read(byteBuffer)) > 0) {
                digest.update(byteBuffer, 0, count);
            }
            hashResult = toHexString(digest.digest());
        } catch (Exception e) {
            @SuppressWarnings("unused")
            String msg = e.getMessage();
            digest.reset();
        } finally {
            ByteArrayPool.getInstance().returnBuf(byteBuffer);
        }
        return hashResult;
    }

    /**
     * Hashes the string's bytes in the platform default charset. A null key throws inside the try,
     * so the result is null.
     */
    public String hashString(String key) {
        ByteArrayInputStream byteInput = null;
        String result = null;
        try {
            byteInput = new ByteArrayInputStream(key.getBytes());
            result = hashStream(byteInput);
            byteInput.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Gives the same output format as hashStream, but reads 1024 bytes at a time and returns ""
     * rather than null on any Throwable.
     */
    public String hashFile(File f) {
        if (!f.isFile()) {
            return "";
        }
        if (digest == null) {
            return "";
        }
        byte[] buffer = null;
        try (FileInputStream in = new FileInputStream(f)) {
            buffer = ByteArrayPool.getInstance().getBuf(1024);
            int len = 0;
            while ((len = (in.read(buffer, 0, 1024))) != -1) {
                digest.update(buffer, 0, len);
            }
            byte digestBytes[] = digest.digest();
            StringBuilder stringbuilder = new StringBuilder();
            byte bByte;
            for (byte byteInt : digestBytes) {
                bByte = byteInt;
                // Masking with 0xff lifts the byte into 0-255, and values below 16 get a leading
                // zero, so 10 becomes "0a".
                int j1 = bByte & 0xff;
                if (j1 < 16) {
                    stringbuilder.append(0);
                }
                stringbuilder.append(Integer.toHexString(j1));
            }

            return stringbuilder.toString();
        } catch (Throwable e) {
            digest.reset();
        } finally {
            ByteArrayPool.getInstance().returnBuf(buffer);
        }
        return "";
    }

    /**
     * Writes the high nibble and then the low nibble of each byte, so 0xAB becomes "ab".
     */
    public final String toHexString(byte[] b) {
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (int i = 0; i < b.length; i++) {
            sb.append(HEX_DIGITS[(b[i] & 0xf0) >>> 4]);
            sb.append(HEX_DIGITS[b[i] & 0x0f]);
        }
        return sb.toString();
    }
}
