package com.tormelin.changdulib.parser.umd;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;

/** The pages of a UMD comic. */
public class UMDCartoonUtil {
    private final UMDFile file;

    private UMDCartoonUtil(UMDFile file) {
        this.file = file;
    }

    /** Null when the file is no UMD comic or cannot be read. */
    public static UMDCartoonUtil open(String path) {
        UMDFile file = new UMDFile();
        try {
            if (!file.readFile(path) || file.type != UMDFile.TYPE_CARTOON) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        return new UMDCartoonUtil(file);
    }

    public int getPageCount() {
        return file.blocks.size();
    }

    /** The page image; null when it cannot be read. */
    public Drawable getPage(int index) {
        try {
            byte[] data = file.readBlock(index);
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            return bitmap == null ? null : new BitmapDrawable(null, bitmap);
        } catch (Exception e) {
            return null;
        }
    }

    public ChapterCollection getChapters() {
        return file.getChapters();
    }

    /** The first page of each chapter. */
    public int[] getChapterStartPages() {
        return file.chapterOffsets;
    }

    public String getBookName() {
        return file.getTitle();
    }
}
