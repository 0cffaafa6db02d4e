package com.tormelin.bookread.text;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.tormelin.setting.SettingContent;

import java.util.ArrayList;

/**
 * Paints the reading background, in the theme's colour, for the reader and the setting previews.
 * Screens that show it retain it and release it when they go; they are told when the background
 * changes.
 */
public final class TextDrawBackgroundManager {
    public static final Bitmap.Config PREFERRED_CONFIG = Bitmap.Config.ARGB_8888;
    public static final TextDrawBackgroundManager instance = new TextDrawBackgroundManager();

    public interface ReadBgListener {
        void onReadBgChanged();
    }

    public final ArrayList<ReadBgListener> listeners = new ArrayList<>();
    public final Paint paint = new Paint();
    public int users;
    public int color;

    public static TextDrawBackgroundManager getInstance() {
        return instance;
    }

    public void retain() {
        if (users++ == 0) {
            color = SettingContent.getInstance().getBackgroundColor();
        }
    }

    public void release() {
        if (users > 0) {
            users--;
        }
    }

    public void addListener(ReadBgListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ReadBgListener listener) {
        listeners.remove(listener);
    }

    /** Takes the background of the current theme and tells the listeners. */
    public void refreshBackground() {
        color = SettingContent.getInstance().getBackgroundColor();
        for (ReadBgListener listener : new ArrayList<>(listeners)) {
            listener.onReadBgChanged();
        }
    }

    /** Back to the default theme's background. */
    public void reset() {
        refreshBackground();
    }

    public void notifySizeChanged() {
        for (ReadBgListener listener : new ArrayList<>(listeners)) {
            listener.onReadBgChanged();
        }
    }

    public void drawBackground(Canvas canvas, boolean nightFrame, Rect bounds) {
        paint.setColor(users > 0 ? color : SettingContent.getInstance().getBackgroundColor());
        canvas.drawRect(bounds, paint);
    }

    /** Paints the part source of the background into target, as the frame under the page text. */
    public void drawBackground(Canvas canvas, Rect target, Rect source) {
        drawBackground(canvas, false, target);
    }
}
