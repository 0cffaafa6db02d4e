package com.tormelin.bookshelf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;

import java.io.File;

/**
 * Which cover a shelf item shows, the name drawn on covers without an image, and the decoding of
 * cover files taken from local books (".bpt", see BookShelfUtil.getCoverPath).
 */
public class BookCoverManager {
    private static final BookCoverManager INSTANCE = new BookCoverManager();

    public static BookCoverManager getInstance() {
        return INSTANCE;
    }

    /** The item's cover: its custom cover, its online cover or its cover file; null for none. */
    public String getCover(BookShelfItem item) {
        if (!TextUtils.isEmpty(item.customCover)) {
            return item.customCover;
        }
        if (!TextUtils.isEmpty(item.imgUrl)) {
            return item.imgUrl;
        }
        String cover = item.bookCover;
        if (!TextUtils.isEmpty(cover) && (cover.startsWith("http") || new File(cover).exists())) {
            return cover;
        }
        return null;
    }

    /** Whether the item shows a default cover, on which its name is drawn. */
    public boolean needDrawTitle(BookShelfItem item) {
        return item.isDirectory() || getCover(item) == null;
    }

    /** Draws text in lines as wide as rect, centred, from rect.top down to rect.bottom. */
    public void drawText(Canvas canvas, String text, Rect rect, Paint paint) {
        float lineHeight = paint.getTextSize() * 1.2f;
        float y = rect.top + paint.getTextSize();
        while (!text.isEmpty() && y <= rect.bottom) {
            int count = paint.breakText(text, true, rect.width(), null);
            if (count <= 0) {
                return;
            }
            String line = text.substring(0, count);
            canvas.drawText(line, rect.left + (rect.width() - paint.measureText(line)) / 2, y, paint);
            text = text.substring(count);
            y += lineHeight;
        }
    }

    public Bitmap decode(File file) {
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }
}
