/*
 * Prepares the book storage tree under a base directory and applies first-run and upgrade
 * settings, and also offers small helpers for storage, cover and stored-data checks.
 * initStorageDirs picks the storage root and passes it to initBookDirs. That method moves an older
 * root directory into place, creates the working subdirectories, removes empty ones, and installs
 * the default font file. It then writes one-time preference flags and applies a saved setting
 * scheme. State is shared through files under the base path and through named KVFactory stores
 * such as "has_create_default_books", which isDefaultCoversReady reads back.
 */
package com.tormelin.mainutil.mutil;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;


import com.tormelin.ApplicationInit;
import com.tormelin.PackCompatConfig;
import com.tormelin.R;
import com.tormelin.browser.compressfile.ZIPCompressFile;
import com.tormelin.changdulib.constant.LibConstants;
import com.tormelin.changdulib.util.storage.StorageUtils;
import com.tormelin.database.DataBaseManager;
import com.tormelin.mainutil.tutil.Conver;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.setting.SettingSchemeHelper;
import com.tormelin.setting.SettingSchemeLoader;
import com.tormelin.setting.color.TypefaceHelper;
import com.tormelin.storage.KV;
import com.tormelin.storage.KVFactory;
import com.tormelin.utilfile.file.FileUtil;

import java.io.File;

public class OpenBookHelp {

    /**
     * Does nothing for a null or empty basePath, and returns true on every normal return. Any
     * Exception thrown after the SettingScheme check is caught at the end, so a failure partway
     * through skips the remaining steps without telling the caller.
     */
    public static boolean initBookDirs(String basePath, boolean isFirstInit) {
        if (!TextUtils.isEmpty(basePath)) {
            File[] dirs = {new File(basePath),//当前目录
                    new File(basePath, "RSS"),//RSS目录
                    new File(basePath, "download"),//下载临时目录
                    new File(basePath, "temp"),
                    new File(basePath, "covers"),
                    new File(basePath, "Images"),//图片目录
                    new File(basePath, "RssNews")};//新闻Rss目录

            File scheme = new File(basePath, "SettingScheme");
            // A SettingScheme file of two bytes or fewer is removed before any scheme is loaded
            // later in this method.
            if (scheme.exists() && scheme.length() <= 2) {
                FileUtil.deleteFile(scheme);
            }

            try {
                File file = new File(basePath, "TXT");
                // list() is null when TXT is not a readable directory, so a TXT file that is not a
                // directory is also deleted, and so is an empty TXT directory.
                if (file.exists() && (file.list() == null || file.list().length <= 0)) {
                    FileUtil.deleteFile(file);
                }

                //初始化目录
                File lastRootfirstPathDir = new File(PackCompatConfig.rootDirPath);

                // When the directory at PackCompatConfig.rootDirPath exists, it is renamed onto
                // basePath. The result of renameTo is not checked, and "history_update" is set to
                // true whether or not the rename succeeds.
                if (lastRootfirstPathDir.exists()) {
                    //针对老用户的目录兼容，首次成功修改名称后 标记位
                    lastRootfirstPathDir.renameTo(dirs[0]);
                    KV sp = KVFactory.getDefault();
                    if (!sp.getBoolean("history_update", false)) {
                        sp.putBoolean("history_update", true);
                    }
                } else {
                    if (!dirs[0].exists()) {
                        dirs[0].mkdirs();
                    }
                }
                // Index 0 is handled above. Indexes 1 (RSS) and 6 (RssNews) are only deleted when
                // they exist and are empty, and are never created. Every other index, such as 2
                // (download), is created when it is missing.
                for (int i = 1; i < dirs.length; i++) {
                    if (i != 1 && i != 6) {
                        if (!dirs[i].exists()) {
                            dirs[i].mkdirs();
                        }
                    } else {
                        File newFile = dirs[i];
                        if (newFile != null && newFile.exists()) {
                            File[] contextFiles = newFile.listFiles();
                            if (contextFiles != null && contextFiles.length == 0) {
                                FileUtil.deleteFile(newFile);
                            }
                        }
                    }
                }

                String fontName = ApplicationInit.appContext.getString(R.string.default_font_full_name);
                // The resource name is passed through Conver before being used, so the file on
                // disk uses the converted name, and fontPath is
                // basePath/fontDirName/convertedName.
                fontName = Conver.getInstance().convert(fontName);
                String fontPath = basePath
                        + File.separator
                        + TypefaceHelper.fontDirName
                        + File.separator
                        + fontName;
                File sysFontFile = new File(fontPath);
                if (!sysFontFile.exists()) {
                    File sysFontPath = new File(basePath, TypefaceHelper.fontDirName);
                    sysFontPath.mkdirs();

                    try {
                        //如果是全新的，则初始化默认的背景设置。
                        if (sysFontPath.list() != null && sysFontPath.list().length == 0) {
                            KVFactory.get("font").putString("backgroundpic", "default.jpg");
                            KVFactory.get("font").putInt("backgroundpic_index", -1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    //如果手机支持方正兰亭字体，就采用它
                    if (Utils.hasFzltFont()) {
                        String fontString = StorageUtils.getAbsolutePath("/temp/FZLTH.TTF");
                        File fontFile;
                        // Prefers a TTF already present under /temp. Otherwise it makes sure the
                        // ZIP is copied from assets, unzips it into temp/, and then copies the
                        // extracted TTF from the same fontString path.
                        if (!TextUtils.isEmpty(fontString) && (fontFile = new File(fontString)).exists() && fontFile.isFile()) {
                            FileUtil.copyFile(fontString, fontPath);
                        } else {
                            String zipString = StorageUtils.getAbsolutePath("/temp/FZLTH.zip");
                            if (!TextUtils.isEmpty(zipString)) {
                                File zipFile = new File(zipString);
                                if (!zipFile.exists() || !zipFile.isFile()) {
                                    try {
                                        FileUtil.copyAsset(ApplicationInit.appContext, "font/FZLTH.ZIP", zipString);
                                    } catch (Exception e) {
                                        e.getMessage();
                                    }
                                }
                                // 解压后复制解压出的字体文件
                                ZIPCompressFile.unzip(zipString, "temp/", "FZLTH", false);
                                FileUtil.copyFile(fontString, fontPath);
                            }
                        }
                    }
                }

                // On first init the bundled default font asset is copied to fontPath even when the
                // block above already placed a font there.
                if (isFirstInit) {//第一次运行
                    String fontFullFileName = ApplicationInit.appContext.getResources().getString(R.string.default_font_full_name);
                    String filePathInParent = "font" + File.separator + fontFullFileName;
                    try {
                        FileUtil.copyAsset(ApplicationInit.appContext, filePathInParent, fontPath);
                    } catch (Throwable throwable) {
                        throwable.getMessage();
                    }

                    KVFactory.get("has_create_default_books").putBoolean("has_create_default_books", true);
                    KVFactory.get("setting").putBoolean("isReadRightSideControl", false);
                } else {
                    try {
                        boolean flag;
                        // The merge step below needs READ_EXTERNAL_STORAGE and runs only while
                        // "has_merge_books_status" is still false.
                        if (ApplicationInit.appContext.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            flag = true;
                        } else {
                            flag = false;
                        }
                        if (flag && !KVFactory.get("new_online_book_statu").getBoolean("has_merge_books_status", false)) {
                            File path = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + LibConstants.getExternalDirName());
                            if (path.list() != null) {
                                DataBaseManager.getInstance().open();
                                String[] files = path.list();
                                for (String file2 : files) {

                                }
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                String legacyDefaultScheme = "default";

                // The scheme file named by the localized default-scheme label takes priority. The
                // file named "default" is applied only when the localized one is missing, and
                // nothing is applied when neither exists.
                File savedDefaultSchemeFile = new File(basePath, "SettingScheme/" + ApplicationInit.appContext.getString(R.string.otherSetting_label_defaultScheme));
                File legacyDefaultSchemeFile = new File(basePath, "SettingScheme/" + legacyDefaultScheme);
                if (!savedDefaultSchemeFile.exists()) {
                    if (legacyDefaultSchemeFile.exists()) {
                        SettingSchemeHelper.apply(null, SettingSchemeLoader.loadSchemeFromFile(legacyDefaultSchemeFile));
                    }
                } else {
                    SettingSchemeHelper.apply(null, SettingSchemeLoader.loadSchemeFromFile(savedDefaultSchemeFile));
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }
        return true;
    }


    /**
     * 根据当前存储位置初始化书籍目录
     */
    public static boolean initStorageDirs(boolean isFirstInit) {
        // Chooses which storage root the book directories go under and returns true in every case.
        String rootpath = StorageUtils.getRootPath();

        if (!TextUtils.isEmpty(rootpath)) {
            // Only a root equal to the SD card path is kept. Any other non-empty root is replaced
            // by the internal storage path. For example, if the root is "/mnt/usb" and it is not
            // the SD card path, the directories are built under the internal storage path instead.
            if (rootpath.equals(StorageUtils.getSdCardPath())) {// 当检查内存卡为已经挂进来
                rootpath = StorageUtils.getSdCardPath();
            } else {// 当检查到外部存储为内置存储器
                rootpath = StorageUtils.getInternalStoragePath();
            }
            initBookDirs(rootpath, isFirstInit);
        }
        return true;
    }

    /**
     * 去掉第一个下划线及其后的后缀
     */
    public static String stripSuffix(String bookname) {
        // Returns null or empty input unchanged.
        if (!TextUtils.isEmpty(bookname)) {
            int index = bookname.indexOf("_");
            // The index > 0 check leaves names that start with "_" whole. For example, "story_02"
            // becomes "story", while "_story" and "story" stay as they are.
            if (index > 0) {
                bookname = bookname.substring(0, index);
            }
        }
        return bookname;
    }

    /**
     * Returns false only when has_create_default_books is set, a covers path is found and a file
     * exists there. An empty found path counts as ready.
     */
    public static boolean isDefaultCoversReady() {
        // With the flag set, the covers directory is created if its path contains the package
        // name. That makes the exists() check below true, so this method then returns false.
        KV sp = KVFactory.get("has_create_default_books");
        boolean hasCreateBooks = sp.getBoolean("has_create_default_books", false);
        if (hasCreateBooks) {
            String coverPath = StorageUtils.getAbsolutePath("covers");
            if (coverPath.contains(ApplicationInit.appContext.getPackageName())) {
                File file = new File(coverPath);
                if (!file.isDirectory()) {
                    file.mkdirs();
                }
            }
        }
        // The path is looked up again here so that the result also covers the case where the flag
        // is false. In that case the method returns true whatever exists on disk.
        String coverPath = StorageUtils.getAbsolutePath("covers");
        boolean has = true;
        if (!TextUtils.isEmpty(coverPath)) {
            has = !new File(coverPath).exists();
        }
        if (!has && hasCreateBooks) {
            return false;
        }
        return true;
    }

    /**
     * 保存在线数据
     */
    public static void saveOnlineData(String key, String[] datas) {
        // A null or empty array writes nothing, so any earlier value under key stays in place.
        if (datas != null && datas.length > 0) {
            String value = "";
            // Each element is followed by "#", including the last one. For example, {"a","b"} is
            // stored as "a#b#". A null element is joined as the text "null".
            for (String data : datas) {
                value = value + data;
                value = value + "#";
            }
            KVFactory.get("onlineData").putString(key, value);
        }
    }

}
