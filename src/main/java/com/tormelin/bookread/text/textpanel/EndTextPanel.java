/*
 * Lays out and draws a list of text paragraphs with the reader's font settings. setParagraphData
 * hands the list to a background executor, where typesetLines waits for a width, builds the
 * typesetter on first use and breaks each paragraph into lines. The results are posted to the main
 * thread and stored by setLayoutData, which requests a new measure. onMeasure, onDraw and
 * getCharOffsetAt walk the paragraphs with one height rule: lineCount rows of textSize plus
 * lineSpacing, minus one trailing lineSpacing, with paragraph spacing only between paragraphs,
 * skipping any with no lines or empty text.
 */
package com.tormelin.bookread.text.textpanel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.WorkerThread;
import androidx.core.math.MathUtils;

import com.tormelin.bookread.text.TextReadHelper;
import com.tormelin.changdulib.readfile.ReadFileHelper;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.frame.Utils;
import com.tormelin.net.utils.ExecutorUtil;
import com.tormelin.setting.FontUtils;
import com.tormelin.setting.SettingContent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class EndTextPanel extends View {


    /**
     * Parallel lists: entry i of typesetInfos describes entry i of lines, and every walk reads
     * lines by the typesetInfos index.
     */
    public ArrayList<TypesetInfo> typesetInfos = new ArrayList<>();
    public ArrayList<ReadFileHelper.LineData> lines = new ArrayList<>();

    /**
     * Pixel defaults that loadSettings replaces from the reader settings, except in edit mode.
     */
    public int textSize = 20;
    public int lineSpacing = 10;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Rect padding = new Rect(0, 0, 0, 0);
    public SettingContent settings;

    public int color;
    /**
     * Character spacing setting, passed to TypesetFactory when the typesetter is built.
     */
    public int textMode = 0;
    public TXTtypeset typeset;

    @WorkerThread
    public final synchronized List<TypesetInfo> typesetLines(List<ReadFileHelper.LineData> lineData) {
        // Polls every 100 ms until the view has a width; returns null if the panel is destroyed or
        // the thread is interrupted, and the caller then drops the work.
        while (getWidth() <= 0) {
            // A panel whose screen is gone never gets a width.
            if (Utils.isDestroyed(this)) {
                return null;
            }
            try {
                wait(100L);
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the executor thread still sees it.
                Thread.currentThread().interrupt();
                return null;
            }
        }
        // Built once from the first width; later widths reach it through setWidth in onLayout.
        if (typeset == null) {
            typeset = createTypeset(getWidth());
        }
        List<TypesetInfo> result = new ArrayList<>(lineData.size());
        for (ReadFileHelper.LineData paragraph : lineData) {
            // One TypesetInfo per paragraph, so result indexes match lineData indexes.
            TypesetInfo typesetInfo = typeset.typeset(paragraph.text, 0, false);
            result.add(typesetInfo);
        }
        return result;
    }

    public final void setLayoutData(List<ReadFileHelper.LineData> list, List<TypesetInfo> typesetInfos) {

        lines.clear();
        lines.addAll(list);
        // The old infos are recycled before being replaced, so nothing may keep using them after
        // this call.
        TextReadHelper.recycleTypesetInfos(this.typesetInfos);
        this.typesetInfos.clear();
        this.typesetInfos.addAll(typesetInfos);
        requestLayout();

    }


    public EndTextPanel(Context context) {
        this(context, null);
    }


    public EndTextPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadSettings();

    }

    public final TXTtypeset createTypeset(int w) {
        // Typeset width is the view width minus horizontal padding.
        TXTtypeset typeset = TypesetFactory.create(paint, w - (padding.left + padding.right), textMode, true);
        TypesetFactory.applySettings(typeset);
        typeset.setMargin(0, 0);
        return typeset;
    }

    public int getColor() {
        return color;
    }

    public long getCharOffsetAt(int position) {
        int tempHeight = 0;
        // 查找当前位置落在哪个一段落上
        for (int index = typesetInfos.size(), i = 0; i < index; ++i) {
            TypesetInfo item = typesetInfos.get(i);
            ReadFileHelper.LineData lineData = lines.get(i);
            if (item.lineCount > 0 && !StringUtil.isEmpty(lineData.text)) {
                int currPixel = tempHeight;
                int lineHeight = textSize + lineSpacing;
                tempHeight += lineHeight * item.lineCount - lineSpacing;
                if (position < tempHeight) {
                    int lineIndex = (position - currPixel) / lineHeight;
                    // A position in the paragraph gap above this paragraph gives a negative index,
                    // clamped to the first line.
                    lineIndex = MathUtils.clamp(lineIndex, 0, item.lineCount - 1);
                    long offset = lineData.startOffset;
                    try {
                        // Scales the line's start within the text to the paragraph's offset range;
                        // any failure leaves the paragraph start.
                        offset += (lineData.endOffset - offset) * item.lineOffsets[lineIndex] / lineData.text.length();
                    } catch (Throwable e) {
                        // fall back to the start of the paragraph
                    }
                    return offset;
                } else {
                    // Paragraph spacing is added only between paragraphs, never after the last.
                    if (i < index - 1) { // 不为最后
                        tempHeight += settings.getParagraphSpacing();
                    }
                }
            }
        }
        return 0;
    }

    // 获取当前页内容高度
    public int computeContentHeight() {
        // Starts with a quarter of textSize as extra room. Example: textSize 48, lineSpacing 12,
        // paragraphs of 2 and 1 lines, spacing 20: 12+108+20+48 = 188.
        int tempPixel = textSize / 4;
        for (int index = typesetInfos.size(), i = 0; i < index; ++i) {
            TypesetInfo item = typesetInfos.get(i);
            ReadFileHelper.LineData lineData = lines.get(i);
            if (item.lineCount > 0 && !StringUtil.isEmpty(lineData.text)) {
                tempPixel += (textSize + lineSpacing) * item.lineCount - lineSpacing;
                if (i < index - 1) { // 不为最后
                    tempPixel += settings.getParagraphSpacing();
                }
            }
        }
        return tempPixel;
    }

    public void loadSettings() {
        if (isInEditMode()) {
            return;
        }
        settings = SettingContent.getInstance();
        textMode = SettingContent.getInstance().getCharSpacing();

        float screenDensity = getContext().getResources().getDisplayMetrics().scaledDensity;
        // The setting is offset by 12, scaled by scaledDensity and rounded; setting 8 at density 3
        // gives 60.5, truncated to 60.
        textSize = Float.valueOf((settings.getTextSize() + 12) * screenDensity + 0.5f).intValue();
        paint.setTextSize(textSize);
        lineSpacing = settings.getLineSpacing();
        // Any non-null bold style turns on fake bold.
        if (settings.getBoldStyle() != null) {
            paint.setFakeBoldText(true);
        } else {
            paint.setFakeBoldText(false);
        }
        paint.setTextSkewX(FontUtils.getTextSkewX(settings));

    }


    @Override
    public void onDraw(Canvas canvas) {
        if (isInEditMode()) {
            return;
        }
        // The first baseline sits one textSize down; after each paragraph one lineSpacing is taken
        // back, as in the height walks.
        float yOffset = textSize;
        try {
            for (int index = typesetInfos.size(), i = 0; i < index; ++i) {
                TypesetInfo item = typesetInfos.get(i);
                ReadFileHelper.LineData lineData = lines.get(i);
                if (item.lineCount > 0 && !StringUtil.isEmpty(lineData.text)) {
                    yOffset = TextDemoPanel.drawLines(canvas, lineData.text, yOffset, padding.left, -1.0F, item, paint, false);
                    yOffset = yOffset - lineSpacing;
                    if (i < index - 1) { // 不为最后
                        yOffset += settings.getParagraphSpacing();
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Same monitor as typesetLines, so the width never changes during typesetting.
        synchronized (this) {
            if (typeset != null) {
                typeset.setWidth(right - left - (padding.left + padding.right));
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (isInEditMode()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int contentHeight = computeContentHeight();
        // Height is the content height but never below the minimum height.
        setMeasuredDimension(widthMeasureSpec, Math.max(getMinimumHeight(), contentHeight));
    }

    public void setColor(int color) {
        this.color = color;
        paint.setColor(color);
    }

    public void setTextColor(int color) {
        this.setColor(color);
    }

    public void setParagraphData(List<ReadFileHelper.LineData> lineData) {
        // Weak reference so queued work does not keep a discarded panel alive; both stages check
        // it again.
        final WeakReference<EndTextPanel> panelRef = new WeakReference<>(this);
        final List<ReadFileHelper.LineData> finalList = lineData;
        ExecutorUtil.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                EndTextPanel endTextPanel = panelRef.get();
                if (endTextPanel == null) {
                    return;
                }
                if (finalList != null) {
                    List<TypesetInfo> typesetInfos = endTextPanel.typesetLines(finalList);
                    if (typesetInfos == null) {
                        return;
                    }
                    // The stored lists are swapped on the main thread, where onDraw and onMeasure
                    // read them.
                    endTextPanel.post(new Runnable() {
                        @Override
                        public void run() {
                            EndTextPanel endTextPanel = panelRef.get();
                            if (endTextPanel == null) {
                                return;
                            }
                            endTextPanel.setLayoutData(finalList, typesetInfos);
                        }
                    });
                }
            }
        });
        // Runs at once with the old data; setLayoutData requests layout again when typesetting is
        // done.
        requestLayout();
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        paint.setTextSize(textSize);
    }
}
