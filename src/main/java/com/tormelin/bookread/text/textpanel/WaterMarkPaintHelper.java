package com.tormelin.bookread.text.textpanel;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;

import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.frame.Utils;
import com.tormelin.setting.SettingContent;

/**
 * Draws a chapter's watermark faintly across the page, in rows slanted up, in the text colour.
 */
public class WaterMarkPaintHelper {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WaterMarkPaintHelper() {
        paint.setTextSize(Utils.dpToPx(14));
        refresh();
    }

    /** Takes the text colour again. */
    public void refresh() {
        int color = SettingContent.getInstance().getTextColor();
        paint.setColor((color & 0x00FFFFFF) | 0x14000000);
    }

    public void onNightModeChanged() {
        refresh();
    }

    /** The chapter's watermark may have changed: the colour is taken again for the next draw. */
    public void update(BookChapterInfo info) {
        refresh();
    }

    public void draw(Canvas canvas, PageBitmap page) {
        String mark = page.chapterInfo == null ? null : page.chapterInfo.waterMark;
        if (TextUtils.isEmpty(mark)) {
            return;
        }
        float step = Utils.dpToPx(120);
        float textWidth = paint.measureText(mark) + Utils.dpToPx(40);
        canvas.save();
        canvas.rotate(-30, canvas.getWidth() / 2f, canvas.getHeight() / 2f);
        for (float y = -canvas.getHeight() / 2f; y < canvas.getHeight() * 1.5f; y += step) {
            for (float x = -canvas.getWidth() / 2f; x < canvas.getWidth() * 1.5f; x += textWidth) {
                canvas.drawText(mark, x, y, paint);
            }
        }
        canvas.restore();
    }
}
