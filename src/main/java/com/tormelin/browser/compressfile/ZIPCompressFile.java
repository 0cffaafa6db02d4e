/*
 * Reads a zip file by its path: each method opens its own ZipFile and closes it with
 * try-with-resources, so the object keeps only the path. Listing walks the entries in archive
 * order; extracting writes entries through save, which copies in 8 KB chunks and keeps an existing
 * target unless told to overwrite. extractFile and extract build targets from entry names under a
 * storage folder and check them with isInside, by canonical path, before writing; extractEntry
 * keeps only the last part of the name.
 */
package com.tormelin.browser.compressfile;

import com.tormelin.changdulib.util.storage.StorageUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * A zip (or cbz) archive.
 */
public class ZIPCompressFile implements CompressFile, Closeable {
    public final String path;

    public ZIPCompressFile(String path) {
        this.path = path;
    }

    /** Extracts the entries of zipPath whose names start with prefix into the storage directory dir. */
    public static void unzip(String zipPath, String dir, String prefix, boolean overwrite) {
        // Only entries whose names start with prefix are written; e.g. prefix "fonts/" writes only
        // entries under fonts/.
        new ZIPCompressFile(zipPath).extract(dir, prefix, overwrite);
    }

    /** Each call opens and closes the zip itself, so there is nothing left open here. */
    @Override
    public void close() {
    }

    @Override
    public ArrayList<String> getFileList() {
        ArrayList<String> names = new ArrayList<>();
        try (ZipFile zip = new ZipFile(path)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                names.add(entries.nextElement().getName());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return names;
    }

    @Override
    public String extractFile(String entryName, boolean overwrite) {
        try (ZipFile zip = new ZipFile(path)) {
            ZipEntry entry = zip.getEntry(entryName);
            // No such entry, or a name that would lead out of temp, gives null instead of a path.
            return entry == null || !isInside("temp", "temp/" + entryName) ? null : save(zip, entry, StorageUtils.getAbsolutePath("temp/" + entryName), overwrite);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Like extractFile, for the entry at index in getFileList's order (names may repeat). */
    public String extractEntry(String entryName, int index) {
        try (ZipFile zip = new ZipFile(path)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            // i counts every entry, folders included, so it matches the positions in getFileList.
            for (int i = 0; entries.hasMoreElements(); i++) {
                ZipEntry entry = entries.nextElement();
                if (i == index && entry.getName().equals(entryName)) {
                    // The index in the file name keeps entries with the same last name apart, e.g.
                    // entry 3 "a/x.txt" goes to temp/3_x.txt.
                    return save(zip, entry, StorageUtils.getAbsolutePath("temp/" + index + "_" + new File(entryName).getName()), false);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // With no entry of that name at that index, or an unreadable zip, it falls back to
        // extracting by name without overwrite.
        return extractFile(entryName, false);
    }

    /** Extracts every entry into the storage directory dir, keeping the archive's folders. */
    public void extract(String dir, boolean overwrite) {
        extract(dir, "", overwrite);
    }

    private void extract(String dir, String prefix, boolean overwrite) {
        String root = StorageUtils.getAbsolutePath(dir);
        try (ZipFile zip = new ZipFile(path)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File target = new File(root, entry.getName());
                // Folders are made as their files need them; entries outside prefix, or whose path
                // leaves root such as "../x", are skipped.
                if (entry.isDirectory() || !entry.getName().startsWith(prefix) || !isInside(root, target.getPath())) {
                    continue;
                }
                save(zip, entry, target.getAbsolutePath(), overwrite);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static boolean isInside(String root, String target) throws IOException {
        // The separator is appended so that a sibling such as root2 does not pass as inside root.
        String base = new File(root).getCanonicalPath() + File.separator;
        return new File(target).getCanonicalPath().startsWith(base);
    }

    private static String save(ZipFile zip, ZipEntry entry, String target, boolean overwrite) throws IOException {
        File file = new File(target);
        // An existing file is returned as it is, without checking that it matches the entry.
        if (file.exists() && !overwrite) {
            return target;
        }
        // Makes the missing parent folders of a nested entry; if one cannot be made, opening the
        // output throws an IOException, which the callers catch.
        file.getParentFile().mkdirs();
        try (InputStream in = zip.getInputStream(entry); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        }
        return target;
    }
}
