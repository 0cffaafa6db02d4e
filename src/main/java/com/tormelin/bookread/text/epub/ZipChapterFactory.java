/*
 * Serves each .txt entry of a zip archive as one chapter, titled by its entry name. The
 * constructor loads the titles right away, and it moves openInfo's start chapter to the entry
 * named by chapterParam. extract opens the archive again for each chapter and looks the entry up
 * by the same title. It streams the entry's bytes to the target file and reports whether the
 * result is a valid chapter file.
 */
package com.tormelin.bookread.text.epub;

import com.tormelin.bookread.text.TextOpenInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * A .zip of .txt files: each one is a chapter, in the archive's order. The entry it was opened at
 * (its name given as the chapter) is the chapter read first.
 */
public class ZipChapterFactory extends LocalChapterFactory {

    public ZipChapterFactory(TextOpenInfo openInfo, ChapterLoaderListener listener) {
        super(openInfo, listener);
        // getTitles runs readTitles here, in the constructor; indexOf gives -1 when no entry has
        // that name, and openInfo's chapterIndex is then left as it was.
        int index = getTitles().indexOf(openInfo.chapterParam);
        if (index >= 0) {
            openInfo.chapterIndex = index;
        }
    }

    @Override
    public List<String> readTitles() throws Exception {
        List<String> names = new ArrayList<>();
        try (ZipFile zip = new ZipFile(openInfo.filePath)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                // Directories are skipped; the .txt match ignores case, so "A.TXT" counts as well.
                if (!entry.isDirectory() && entry.getName().toLowerCase().endsWith(".txt")) {
                    names.add(entry.getName());
                }
            }
        }
        return names;
    }

    @Override
    public boolean extract(int index, File target) throws Exception {
        target.getParentFile().mkdirs();
        try (ZipFile zip = new ZipFile(openInfo.filePath)) {
            // A title is the entry's full name, so the lookup finds the entry listed at that
            // index.
            ZipEntry entry = zip.getEntry(getTitles().get(index));
            if (entry == null) {
                return false;
            }
            try (InputStream in = zip.getInputStream(entry); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                // Copies in 8 KB pieces until read returns no more bytes.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
        }
        return isValidChapterFile(target);
    }
}
