/*
 * Popup showing a horizontal row of items built from the integer list given to setNoteData, plus a
 * static helper that builds a note's display text. The constructor inflates the layout, sizes the
 * window from measureHeight and wires a TextNoteAdapter whose item clicks report the item's
 * integer to the listener from setNoteData. buildNoteContent reads the marked range from the
 * chapter file with PageTxtReader. It then cuts the text to the character budget that
 * maxCharacters derives from the page's text size, line spacing and width.
 */
package com.tormelin.bookread.text;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.annotation.StringRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.R;
import com.tormelin.frame.Utils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.bookread.text.readfile.PageTxtReader;
import com.tormelin.bookread.text.textpanel.TypesetConfig;
import com.tormelin.favorite.data.BookNoteBean;

import java.lang.ref.WeakReference;
import java.util.List;

public class TextNoteWindow extends PopupWindow {
    public TextNoteAdapter adapter;
    public OnNoteClickListener clickListener;
    /**
     * -1 marks the height as not yet measured; measureHeight stores its result here and returns it
     * on later calls.
     */
    public int noteHeight = -1;

    public TextNoteWindow(final Activity context) {
        View itemView = View.inflate(context, R.layout.text_note, null);
        setContentView(itemView);
        setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        // The height is fixed at construction, while the width follows the content.
        int menu_h = measureHeight(context);
        setHeight(menu_h);
        RecyclerView noteView = itemView.findViewById(R.id.notes);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        noteView.setLayoutManager(layoutManager);

        adapter = new TextNoteAdapter(context);
        adapter.setItemClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // A click is forwarded only when Utils.isClickAllowed, keyed by the view's hash
                // code with 1000, returns true and a listener is set. SensorsDataAutoTrackHelper
                // is notified in every case.
                if (Utils.isClickAllowed(v.hashCode(), 1000)) {
                    if (clickListener != null) {
                        // The cast expects each item view to carry an Integer under
                        // R.id.style_click_wrap_data, which is unboxed into onNoteClick's int.
                        Integer noteData = (Integer) v.getTag(R.id.style_click_wrap_data);
                        clickListener.onNoteClick(noteData);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        noteView.setAdapter(adapter);
    }

    // 按按钮图片的原始高度乘以屏幕密度计算窗口高度，只计算一次
    public final int measureHeight(Context context) {
        if (noteHeight == -1) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // inJustDecodeBounds fills outHeight without allocating the bitmap.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(context.getResources(), R.drawable.note_btn_leftup, opts);
            float density = context.getResources().getDisplayMetrics().density;
            // intValue truncates: an outHeight of 41 at density 2.75 gives 112.75, which is stored
            // as 112.
            noteHeight = Float.valueOf(opts.outHeight * density).intValue();
        }
        return noteHeight;
    }

    public void setNoteData(List<Integer> dataArray, OnNoteClickListener listener) {
        // Each call replaces both the listener and the adapter's data.
        clickListener = listener;
        adapter.setDataArray(dataArray);
    }

    public interface OnNoteClickListener {
        void onNoteClick(@StringRes int noteId);
    }

    /**
     * The chapter text the note marks (from its begin to its end location), cut to what fits in
     * maxHeight pixels of the reader's page at its text size. Null when the chapter file can't be
     * read. Reads the file, so it runs off the main thread.
     */
    public static String buildNoteContent(BookNoteBean note, BookChapterInfo chapterInfo, int maxHeight,
                                          WeakReference<TextViewerActivity> activityRef) {
        // Null inputs, or a chapter without a file path, return null before any reading.
        if (note == null || chapterInfo == null || chapterInfo.filePath == null) {
            return null;
        }
        String text;
        PageTxtReader reader = new PageTxtReader(chapterInfo.filePath, 0L, chapterInfo.contentUrl,
                chapterInfo.getChapterId(), chapterInfo.bookName, chapterInfo.chapterIndex, chapterInfo.chapterName);
        try {
            text = reader.readText(note.getNoteBeginLocation(), note.getNoteEndLocation());
        } catch (Exception e) {
            return null;
        } finally {
            // Closing runs after both success and failure. An exception from close is swallowed,
            // so it cannot replace the text or the null return.
            try {
                reader.close();
            } catch (Exception ignored) {
                // nothing left to release
            }
        }
        // A budget of 0 means no limit could be computed, and the text is returned whole.
        int maxChars = maxCharacters(maxHeight, activityRef == null ? null : activityRef.get());
        if (maxChars > 0 && text.length() > maxChars) {
            // Keeps maxChars - 1 characters and appends one ellipsis, so the result is exactly
            // maxChars long. With a budget of 125, a 200-character text becomes 124 characters
            // plus the ellipsis.
            text = text.substring(0, Math.max(maxChars - 1, 0)) + "\u2026";
        }
        return text;
    }

    /**
     * Estimates how many characters fit in maxHeight pixels: the number of whole lines of text
     * size plus line spacing, times characters per line, counting each character as one text size
     * wide. For example, text size 40, line space 20 and maxHeight 300 give 5 lines, and a width
     * of 1080 less paddings of 40 each leaves 1000, so 25 per line and 125 in all.
     */
    private static int maxCharacters(int maxHeight, TextViewerActivity activity) {
        int textSize = TypesetConfig.pageSize;
        // Returns 0 when the activity or its textDraw is missing, or when either size is not
        // positive; the caller treats 0 as no limit.
        if (activity == null || activity.textDraw == null || textSize <= 0 || maxHeight <= 0) {
            return 0;
        }
        float lineHeight = textSize + activity.textDraw.getLineSpace();
        // Both counts are floored at 1, so a tiny height or width still allows one line of one
        // character.
        int lines = Math.max(1, (int) (maxHeight / lineHeight));
        int width = activity.textDraw.getWidth() - TypesetConfig.paddingLeft - TypesetConfig.paddingRight;
        int perLine = Math.max(1, width / textSize);
        return lines * perLine;
    }
}
