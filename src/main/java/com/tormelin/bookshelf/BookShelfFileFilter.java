/*
 * Classifies files found for the bookshelf as skip, show, or include without showing. classify
 * runs its checks in a fixed order and returns at the first match: existence, the exclude list,
 * the include list, whether the file is a directory, and the suffix list. Files that match nothing
 * are skipped. A null or empty array simply skips its step.
 */
package com.tormelin.bookshelf;

import com.tormelin.changdulib.util.storage.StorageUtils;

import java.io.File;

public class BookShelfFileFilter {

    public String[] excludeNames;   //不需要显示的文件
    /**
     * 不显示但需要包含的文件
     */
    public String[] includeNames;
    /**
     * 只显示指定的文件类型
     **/
    public String[] suffixes;

    /**
     *
     * @param excludeNames 需要过滤掉的文件，在此数组中的文件
     * @param includeNames 在此数组中的文件不显示但需要包含
     * @param suffixes     根据文件名的后缀来显示。在一个文件夹下可能存在多个类型的文件文件夹，这里可以控制 spec 的文件才显示。
     */
    public BookShelfFileFilter(String[] excludeNames, String[] includeNames, String[] suffixes) {
        this.excludeNames = excludeNames;
        this.includeNames = includeNames;
        this.suffixes = suffixes;
    }

    /**
     *
     * @param file   要判断的文件
     *
     * @return 文件不存在或在排除列表中返回 NoNeed；在包含列表中返回 NoDisplayButInclude；
     *               是文件夹或文件名称后缀匹配返回 NeedDisplay
     *               @see BookShelfFileFilter.BookShelfFilterTypes
     */
    public BookShelfFilterTypes classify(File file) {

        BookShelfFilterTypes result = BookShelfFilterTypes.NoNeed;

        // A null file, or one that does not exist on disk, is NoNeed before any list is consulted.
        if (file == null || !file.exists()) {
            return result;
        }


        String fileName = file.getName();
        String filePath = file.getParent();
        StorageUtils.initStorage();

        // The readme_v….txt rule sits inside this loop, so it applies only when excludeNames has
        // at least one entry. Name matches ignore case.
        if (null != excludeNames && excludeNames.length > 0) {
            for (int i = 0; i < excludeNames.length; i++) {
                if (filePath != null && fileName.equalsIgnoreCase(excludeNames[i])) {
                    return BookShelfFilterTypes.NoNeed;
                }
                if (fileName.toLowerCase().startsWith("readme_v")
                        && fileName.toLowerCase().endsWith(".txt")) {
                    return BookShelfFilterTypes.NoNeed;
                }
            }
        }

        // This check runs before the directory test, so a folder named here is reported as
        // NoDisplayButInclude, not NeedDisplay.
        if (null != includeNames && includeNames.length > 0) {
            for (int i = 0; i < includeNames.length; i++) {
                if (fileName.equalsIgnoreCase(includeNames[i])) {
                    return BookShelfFilterTypes.NoDisplayButInclude;
                }
            }
        }

        if (file.isDirectory()) {
            return BookShelfFilterTypes.NeedDisplay;
        }

        if (null != suffixes && suffixes.length > 0) {
            for (String suffix : suffixes) {
                // Only the file name is lowercased, not the suffix. So "Novel.TXT" matches ".txt",
                // but a suffix containing capitals never matches.
                if (fileName.toLowerCase().endsWith(suffix)) {
                    return BookShelfFilterTypes.NeedDisplay;
                }
            }
        }
        return result;
    }


    public enum BookShelfFilterTypes {

        /**
         * 出现在这里的文件 和 不是书架文件
         */
        NoNeed,

        /**
         * 文件需要显示
         */
        NeedDisplay,

        /**
         * 文件不显示但项目需求要在书籍列表中添加文件
         */
        NoDisplayButInclude;

    }

}
