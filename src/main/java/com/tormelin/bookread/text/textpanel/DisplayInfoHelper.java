package com.tormelin.bookread.text.textpanel;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import com.tormelin.R;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.common.view.Pad;
import com.tormelin.frame.FrameConst;
import com.tormelin.frame.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The reading status drawn on the page and on the status banner: the chapter name, the time, the
 * battery level and the progress. The time and battery are pushed in by the state banner manager.
 */
public final class DisplayInfoHelper {
    public static final DisplayInfoHelper instance = new DisplayInfoHelper();

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    public Context context;
    public String time = "";
    public float battery = 1f;
    public Bitmap tailIcon;

    public static DisplayInfoHelper getInstance() {
        return instance;
    }

    public void attach(Activity activity) {
        context = activity;
        refresh();
    }

    public void unregister(Activity activity) {
        if (context == activity) {
            context = null;
        }
    }

    public Context getContext() {
        return context != null ? context : FrameConst.appContext;
    }

    /** Takes the status colour and size again, after the reading theme changed. */
    public void refresh() {
        paint.setColor(StateBarHelper.getTextColor());
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getContext().getResources().getDisplayMetrics()));
        tailIcon = null;
        updateTime();
    }

    public void updateTime() {
        time = timeFormat.format(new Date());
    }

    public void updateBattery(float level) {
        battery = level;
    }

    public int getFooterHeight() {
        return StateBannerHelper.getBannerHeight();
    }

    /** The arrow drawn after a tappable status text. */
    public Bitmap getTailIcon() {
        if (tailIcon == null) {
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.arrow_right_more);
            if (drawable == null) {
                return null;
            }
            int size = Utils.dpToPx(10);
            tailIcon = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, size, size);
            drawable.setTint(paint.getColor());
            drawable.draw(new Canvas(tailIcon));
        }
        return tailIcon;
    }

    /** The status banner: the chapter name on the left, the time and battery on the right. */
    public void drawBanner(Canvas canvas, float percent, BookChapterInfo chapterInfo, int width, int yOffset) {
        Pad pad = StateBarHelper.getPad();
        if (chapterInfo != null && chapterInfo.chapterName != null) {
            StateBannerHelper.drawCenteredText(canvas, paint, width / 2, getFooterHeight(), pad, chapterInfo.chapterName, yOffset);
        }
        StateBannerHelper.drawStateBanner(canvas, paint, battery, time, pad, width, yOffset);
        StateBannerHelper.drawRightText(canvas, paint, pad, String.format(Locale.US, "%.1f%%", percent), time, width, yOffset);
    }

    /** The page footer of a chapter's first page: the book title. */
    public void drawTitle(String title, Canvas canvas, float top, int height) {
        drawFooter(canvas, title, top, height);
    }

    /** The page footer of the chapter's other pages: its name. */
    public void drawChapterInfo(Canvas canvas, BookChapterInfo chapterInfo, float top, int height) {
        drawFooter(canvas, chapterInfo.chapterName, top, height);
    }

    public void drawFooter(Canvas canvas, String text, float top, int height) {
        Pad pad = StateBarHelper.getPad();
        int width = canvas.getWidth();
        if (text != null) {
            StateBannerHelper.drawCenteredText(canvas, paint, width / 2, height, pad, text, (int) top);
        }
        StateBannerHelper.drawStateBanner(canvas, paint, battery, time, pad, width, (int) top);
    }

    /** The chapter progress under the page frame, with the page number. */
    public void drawProgress(Canvas canvas, float percent, BookChapterInfo chapterInfo, int width, int pageIndex) {
        Pad pad = StateBarHelper.getPad();
        String text = (pageIndex + 1) + "  " + String.format(Locale.US, "%.1f%%", percent * 100);
        int top = canvas.getHeight() - getFooterHeight();
        StateBannerHelper.drawRightAlignedText(canvas, paint, getFooterHeight(), width, pad, text, "", top);
    }
}
