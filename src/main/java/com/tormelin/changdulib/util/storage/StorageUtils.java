package com.tormelin.changdulib.util.storage;

import android.content.Context;
import android.os.Environment;

import com.tormelin.frame.FrameConst;
import com.tormelin.changdulib.constant.LibConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Where the app keeps its files. Relative paths resolve under rootPath: the app's external files
 * directory when it is mounted, else its internal files directory.
 */
public class StorageUtils {
    public static String rootPath;

    static {
        if (FrameConst.appContext != null) {
            initStorage();
        }
    }

    public static void initStorage() {
        String sdCard = getSdCardPath();
        rootPath = sdCard != null ? sdCard : getInternalStoragePath();
    }

    public static String getRootPath() {
        if (rootPath == null) {
            initStorage();
        }
        return rootPath;
    }

    /** The app's directory on external storage, or null when none is mounted. */
    public static String getSdCardPath() {
        Context context = FrameConst.appContext;
        File dir = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ? context.getExternalFilesDir(null) : null;
        return dir == null ? null : dir.getAbsolutePath();
    }

    public static String getInternalStoragePath() {
        return FrameConst.appContext.getFilesDir().getAbsolutePath();
    }

    /** The app folder under the root, where the file browser starts. */
    public static String getDefaultPath() {
        return getRootPath() + LibConstants.getAppFolder();
    }

    public static String[] getStorageRoots(Context context) {
        List<String> roots = new ArrayList<>();
        String sdCard = getSdCardPath();
        if (sdCard != null) {
            roots.add(sdCard);
        }
        roots.add(getInternalStoragePath());
        return roots.toArray(new String[0]);
    }

    /**
     * The absolute path of a relative one: where the file exists in a storage root, else under
     * rootPath. A path already under a root, or an existing absolute path, is kept.
     */
    public static String getAbsolutePath(String path) {
        if (path == null) {
            return null;
        }
        String[] roots = getStorageRoots(FrameConst.appContext);
        for (String root : roots) {
            if (path.startsWith(root)) {
                return path;
            }
        }
        if (new File(path).exists() && !path.equals("/")) {
            return path;
        }
        for (String root : roots) {
            File file = new File(root, path);
            if (file.exists()) {
                return file.getAbsolutePath();
            }
        }
        return new File(getRootPath(), path).getAbsolutePath();
    }

    public static boolean exists(String path) {
        return path != null && new File(getAbsolutePath(path)).exists();
    }

    /**
     * A path to write a file to, in the first root with at least size bytes free (rootPath when none
     * has); its parent directory is made.
     */
    public static String getWritablePath(String path, long size) {
        String absolute = null;
        for (String root : getStorageRoots(FrameConst.appContext)) {
            if (path.startsWith(root)) {
                absolute = path;
                break;
            }
        }
        if (absolute == null) {
            String base = getRootPath();
            for (String root : getStorageRoots(FrameConst.appContext)) {
                if (new File(root).getUsableSpace() >= size) {
                    base = root;
                    break;
                }
            }
            absolute = new File(base, path).getAbsolutePath();
        }
        File parent = new File(absolute).getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        return absolute;
    }

    /**
     * Like getWritablePath for a directory, which is made. A path that ends with a separator keeps
     * it, so that a file name can be appended.
     */
    public static String getDirectory(String path, long size) {
        String dir = getWritablePath(path, size);
        new File(dir).mkdirs();
        return path.endsWith(File.separator) ? dir + File.separator : dir;
    }

    public static boolean hasAvailableSpace(long size) {
        for (String root : getStorageRoots(FrameConst.appContext)) {
            if (new File(root).getUsableSpace() >= size) {
                return true;
            }
        }
        return false;
    }

    /** A storage volume path that exists and can be read. */
    public static boolean isVolumeAvailable(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return file.isDirectory() && file.canRead();
    }
}
