/*
 * Wraps a native "unrar" library to list and extract entries of one RAR archive at a time.
 * getInstance keeps one shared object keyed by path: a call with a different path builds a new
 * object and clears the cached entry list. getArchivedFiles calls the native loadList when that
 * list is empty and then reads the names from it; addFile is its only Java writer. Both native
 * methods get the stored path and the fixed encoding "gbk".
 */
package com.tormelin.unrar;

import com.tormelin.mainutil.tutil.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

public class RARFile {

    // 单例
    private static RARFile rarFile;
    /**
     * Static, so it is shared by every RARFile object; each constructor call overwrites it, and
     * extractFile and getArchivedFiles read it.
     */
    private static String rarFilePath;
    /**
     * Cached entries of the current archive, kept across calls until getInstance switches to
     * another path.
     */
    private static ArrayList<ArchivedFileInfo> filelist = new ArrayList<ArchivedFileInfo>();
    static {
        // Runs once when the class is first used, so the library is loaded before any native
        // method can be called.
        Utils.loadLibrarySafely("unrar");
    }
    /**
     * 构造方法
     * 
     * @param rarFilePath
     *            RAR文件完整路径
     * @throws FileNotFoundException
     *             RAR文件未找到的异常
     */
    public RARFile(String rarFilePath) throws FileNotFoundException {
        RARFile.rarFilePath = rarFilePath;
        // 判断RAR文件是否存在
        File file = new File(rarFilePath);
        if (!file.exists()) {
            throw new FileNotFoundException("Could not find " + rarFilePath);
        }
    }

    /**
     * 添加RAR内的文件信息
     * 
     * @param name
     *            文件名
     * @param size
     *            文件大小
     */
    private void addFile(String name, long size) {
        ArchivedFileInfo tmpArchivedFileInfo = new ArchivedFileInfo(name, size);
        filelist.add(tmpArchivedFileInfo);
    }

    /**
     * 获取对象
     * 
     * @throws FileNotFoundException
     */
    public static RARFile getInstance(String rarFilePath) throws FileNotFoundException {
        // A new object is built when none exists or the path differs; a call with the same path
        // returns the cached object and keeps its list.
        if (RARFile.rarFile == null || RARFile.rarFilePath == null || !RARFile.rarFilePath.equals(rarFilePath)) {
            RARFile.rarFile = null;
            RARFile.rarFile = new RARFile(rarFilePath);
            // Drops the previous archive's entries so the next getArchivedFiles reloads them for
            // the new path.
            filelist.clear();
        }
        return RARFile.rarFile;
    }

    /**
     * 解压指定文件
     * 
     * @param fileName
     *            RAR内的文件名
     * @param destDirName
     *            解压后保存的目录
     */
    public boolean extractFile(String fileName, String destDirName) {
        return extraFile(rarFilePath, fileName, destDirName, "gbk");
    }

    /**
     * 获取RAR 内部文件信息
     */
    public ArrayList<String> getArchivedFiles() {
        // If loading yields no entries the list stays empty, so loadList runs again on every call.
        if (filelist.size() < 1) {
            loadList(rarFilePath, "gbk");
        }
        // Returns a new list of names only, so callers cannot change the cached entries through
        // it.
        ArrayList<String> fileList = new ArrayList<String>();
        for (int i = 0; i < filelist.size(); i++) {
            fileList.add(((ArchivedFileInfo) filelist.get(i)).getFileName());
        }
        return fileList;
    }

    /**
     * 加载RAR包 C++代码调用
     * 
     * @param rarFilePath
     *            RAR文件完整路径
     * @param encoding
     *            编码
     */
    private native boolean loadList(String rarFilePath, String encoding);

    /**
     * 从RAR解压指定的文件
     * 
     * @param rarFilePath
     *            RAR文件完整路径
     * @param fileName
     *            RAR内的文件完整路径
     * @param destDirName
     *            要保持到的目录
     */
    private native boolean extraFile(String rarFilePath, String fileName, String destDirName, String encoding);
}
