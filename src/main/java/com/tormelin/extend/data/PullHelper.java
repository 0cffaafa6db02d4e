/*
 * Saves byte data to a file and reads it back. The async entry hands the write to
 * Utils.INSTANCE.runOnIo. Both async and sync paths end in synSaveNdDataToFile, which writes
 * through writeByteToFile and lets the WriteFileCallBack decide on retries and receive the
 * outcome. Reading copies the whole file into memory in 2 KB chunks and returns null when there is
 * nothing to read.
 */
package com.tormelin.extend.data;

import android.text.TextUtils;

import com.tormelin.extend.Utils;
import com.tormelin.net.interceptor.WriteFileCallBack;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class PullHelper {
    public static final String TAG = "PullHelper";

    /**
     * 异步的保存数据到本地文件
     *
     * @param ndData          数据
     * @param fileAbsPath     nd文件路径
     * @param writeFileCallBack 写文件回调接口，对写成功和失败回调
     */
    public static void asyncSaveNdData(final String key, final byte[] ndData, final String fileAbsPath, final WriteFileCallBack writeFileCallBack) {

        // Null or empty data, or an empty path, returns without touching the callback, so the
        // caller hears nothing.
        if (ndData == null || ndData.length <= 0 || TextUtils.isEmpty(fileAbsPath)) {
            return;
        }
        asyncSaveNdDataToFile(key, ndData, new File(fileAbsPath), writeFileCallBack);
    }

    /**
     * Unlike asyncSaveNdData this does no validation; the callback runs inside the task given to
     * runOnIo.
     */
    public static void asyncSaveNdDataToFile(final String key, final byte[] ndByte, final File absFile, final WriteFileCallBack writeFileCallBack) {
        Utils.INSTANCE.runOnIo(new Runnable() {
                    @Override
                    public void run() {
                        synSaveNdDataToFile(key, ndByte, absFile, writeFileCallBack);
                    }
                });
    }


    /**
     * Synchronous counterpart with the same checks; any callback fires on the caller's thread
     * before this returns.
     */
    public static void synSaveNdData(String key, byte[] ndData, String fileAbsPath, WriteFileCallBack writeFileCallBack) {
        if (ndData == null || ndData.length <= 0 || TextUtils.isEmpty(fileAbsPath)) {
            return;
        }
        synSaveNdDataToFile(key, ndData, new File(fileAbsPath), writeFileCallBack);
    }

    /**
     * Retries happen only with a callback. shouldRetry is asked with count 0 through 10, so at
     * most 12 writes happen in total. onComplete fires only when a retry succeeds; a first-try
     * success calls nothing.
     */
    public static void synSaveNdDataToFile(String key, byte[] ndByte, File file, WriteFileCallBack writeFileCallBack) {
        int count = 0;
        Throwable errorStatus = null;
        // 写入失败时由回调决定是否重试，最多重试到第10次
        while (true) {
            try {
                writeByteToFile(ndByte, file);
                // count > 0 means at least one retry happened, so onComplete reports the last
                // failure seen together with the retry count.
                if (count > 0) {
                    if (null != writeFileCallBack)
                        writeFileCallBack.onComplete(key, file.getAbsolutePath(), errorStatus, count);
                }
                return;
            } catch (Throwable e) {
                errorStatus = e;
            }
            // Without a callback, a single failed write ends here.
            if (writeFileCallBack == null || count > 10) {
                break;
            }
            if (writeFileCallBack.shouldRetry(key, file.getAbsolutePath(), errorStatus, count)) {
                count++;
            } else
                break;
        }
        errorStatus.getMessage();
        // Reached only when the final write failed: onFinish gets the last error and the number of
        // retries made.
        if (writeFileCallBack != null) {
            writeFileCallBack.onFinish(key, file.getAbsolutePath(), errorStatus, count);
        }

    }

    /**
     * 将数据写成本地文件
     *
     * @param bytes  二进制数据
     * @param desFile 文件路径
     * @throws Throwable 写入本地文件失败时抛出
     */
    public static void writeByteToFile(byte[] bytes, File desFile) throws Throwable {
        // Null bytes or a null file make this a no-op that does not throw, which
        // synSaveNdDataToFile counts as success.
        if (bytes != null && desFile != null) {
            BufferedOutputStream bos = null;
            try {
                // An existing file is deleted and recreated; for a new file the parent directories
                // are made first.
                if (desFile.exists()) {
                    desFile.delete();
                } else {
                    desFile.getParentFile().mkdirs();
                }
                desFile.createNewFile();
                bos = new BufferedOutputStream(new FileOutputStream(desFile));
                bos.write(bytes, 0, bytes.length);
                bos.flush();
            } catch (Exception e) {
                // Removes a partly written file before the error is rethrown, so a failed write
                // does not leave a truncated file.
                if (desFile.exists()) {
                    desFile.delete();
                }
                throw e;
            } finally {
                // Close errors are swallowed and do not count as a write failure.
                try {
                    if (bos != null)
                        bos.close();
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        }
    }

    /**
     * 读取本地文件数据
     *
     * @param absFilePath 本地读取文件路径
     * @return 二进制数据
     */
    public static byte[] getNdData(String absFilePath) {
        // A null or empty path gives null.
        if (!TextUtils.isEmpty(absFilePath)) {
            File file = new File(absFilePath);
            return getNdData(file);
        } else {
            return null;
        }
    }

    /**
     * Returns null for a null or missing file and for any read error. An existing empty file gives
     * an empty array, not null.
     */
    public static byte[] getNdData(File localFile) {
        byte[] ndData = null;
        if (localFile != null && localFile.exists()) {
            BufferedInputStream bis = null;
            BufferedOutputStream bos = null;
            try {
                bis = new BufferedInputStream(new FileInputStream(localFile));
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bos = new BufferedOutputStream(baos);
                byte[] data = new byte[2 * 1024];
                int cur = data.length;
                while ((cur = bis.read(data, 0, cur)) != -1) {
                    bos.write(data, 0, cur);
                }
                bos.flush();
                ndData = baos.toByteArray();
            } catch (Exception e) {
                e.getMessage();
            } finally {
                try {
                    if (bos != null)
                        bos.close();
                } catch (Exception e) {
                    e.getMessage();
                }
                try {
                    if (bis != null)
                        bis.close();
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        }
        return ndData;
    }
}
