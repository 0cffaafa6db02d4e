/*
 * Assorted app helpers: locked date parsing, hashing and escaping text, unpacking a zip asset,
 * reading the manifest channel and device ABIs, and reading or writing values in the default
 * KVFactory store. The session id and the persisted flag live in that store under fixed keys.
 */
package com.tormelin.changdulib.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.tormelin.frame.FrameConst;
import com.tormelin.changdulib.util.encrypter.MD5;
import com.tormelin.storage.KVFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class Utils {
    /** The platform id the server knows Android by (the "mt" parameter). */
    private static final int PLATFORM_ANDROID = 4;
    private static final String KEY_SID = "sid";
    private static final String KEY_PERSISTED_FLAG = "persisted_flag";

    /** Null when the text does not match the format. */
    public static Date parseDate(SimpleDateFormat format, String text) {
        if (format == null || TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            // SimpleDateFormat keeps parse state in the instance, so callers sharing one format
            // are serialised on it.
            synchronized (format) {
                return format.parse(text);
            }
        } catch (ParseException e) {
            return null;
        }
    }

    /** The MD5 of the text in hex, usable as a file name. */
    public static String encodeString(String s) {
        return new MD5().computeMd5(s);
    }

    public static String encodeForQuery(String s) {
        return URLEncoder.encodeValue(s);
    }

    /** The text with the characters a file name cannot hold replaced by '_'. */
    public static String encodeUrlSafe(String s) {
        // Each of \ / : * ? " < > | is replaced, so "a/b:c" becomes "a_b_c".
        return s == null ? null : s.replaceAll("[\\\\/:*?\"<>|]", "_");
    }

    /** Unpacks the zip asset zipFileName into outputDirectory. */
    public static void extractFile(Context context, String zipFileName, String outputDirectory) throws IOException {
        File outDir = new File(outputDirectory);
        outDir.mkdirs();
        // The trailing separator makes the prefix check below match whole directory names; without
        // it "/x/out" would also accept "/x/out2/f".
        String outPath = outDir.getCanonicalPath() + File.separator;
        try (InputStream in = context.getAssets().open(zipFileName); ZipInputStream zip = new ZipInputStream(in)) {
            byte[] buf = new byte[8192];
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File target = new File(outDir, entry.getName());
                // Entries whose canonical path falls outside outDir, such as "../f", are skipped
                // rather than written.
                if (!target.getCanonicalPath().startsWith(outPath)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // A zip need not list a directory entry before its files, so each file's parent
                // directory is made here.
                target.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(target)) {
                    int n;
                    // zip.read returns -1 at the end of the current entry, not the end of the
                    // archive, so this loop copies one file.
                    while ((n = zip.read(buf)) != -1) {
                        out.write(buf, 0, n);
                    }
                }
            }
        }
    }

    /** The channel in the manifest's CHANNEL meta-data; null when there is none. */
    public static String getChannelId(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A numeric meta-data value is stored as a number, so String.valueOf turns for example
            // 123 into "123".
            Object channel = info.metaData == null ? null : info.metaData.get("CHANNEL");
            return channel == null ? null : String.valueOf(channel);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getAppChannel() {
        return getChannelId(FrameConst.appContext);
    }

    public static String getAppDataDir(Context context) {
        return context.getApplicationInfo().dataDir;
    }

    public static int getPlatformId() {
        return PLATFORM_ANDROID;
    }

    public static String getSupportAbi() {
        // The ABIs are comma-joined in the platform's preference order, for example
        // "arm64-v8a,armeabi-v7a".
        return TextUtils.join(",", Build.SUPPORTED_ABIS);
    }

    public static int getInt(String key, int defaultValue) {
        return KVFactory.getDefault().getInt(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        return KVFactory.getDefault().getLong(key, defaultValue);
    }

    /** The session id the server gave this device. */
    public static String getSid(Context context) {
        // Returns empty text until saveSid has stored an id.
        return KVFactory.getDefault().getString(KEY_SID, "");
    }

    public static void saveSid(String sid, Context context) {
        KVFactory.getDefault().putString(KEY_SID, sid);
    }

    /** Marks that local book data changed and has to be kept. */
    public static void setPersistedFlag(boolean isOn, Context context) {
        KVFactory.getDefault().putBoolean(KEY_PERSISTED_FLAG, isOn);
    }
}
