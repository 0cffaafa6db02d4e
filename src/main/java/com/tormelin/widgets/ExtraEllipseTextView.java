/*
 * A TextView that keeps the full text in originText and, after each measure, swaps the platform's
 * end ellipsis for its own cut: the text up to where the ellipsis began on the last allowed line,
 * minus ellipseWordSize characters unless that line leaves room, plus ellipsisText. Text should go
 * through setOriginText, because onMeasure trims only while the shown text still equals
 * originText. expand and collapse restore the full text and switch the line cap between unlimited
 * and the value last passed to setMaxLines.
 */
package com.tormelin.widgets;

import android.content.Context;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

public class ExtraEllipseTextView extends TextView {
    public CharSequence originText = null;
    public int ellipseWordSize = 2;

    /**
     * Static, so changing it changes the suffix for every instance.
     */
    public static String ellipsisText = "...";

    //是否进行过省略过
    public boolean isEllipsized = false;


    public ExtraEllipseTextView(Context context) {
        super(context);
    }

    public ExtraEllipseTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtraEllipseTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isEllipsized() {
        return isEllipsized;
    }

    /**
     * With no line cap the line count cannot reach getMaxLines, so onMeasure leaves the restored
     * text whole.
     */
    public void expand() {
        super.setText(originText);
        super.setMaxLines(Integer.MAX_VALUE);
    }

    public void collapse() {
        super.setText(originText);
        super.setMaxLines(maxLinesLimit);
    }

    @Override
    public int getMaxLines() {
        return super.getMaxLines();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();
        getMeasuredHeight();

        // 重新获取到的text会被系统填充为... 但是其切割不够准确，需要修正
        if (originText != null && originText.equals(getText())) {
            Layout layout = getLayout();
            if (layout.getLineCount() >= getMaxLines()) {
                int lastLine = getMaxLines() - 1;
                int ellipsisStart = layout.getEllipsisStart(lastLine);
                if (layout.getEllipsisCount(lastLine) > 0) {
                    isEllipsized = true;
                    int ellipsisIndex = layout.getLineStart(lastLine) + ellipsisStart;
                    int finalEllipsisIndex = ellipsisIndex;

                    // 判断是否还能再多一个字
                    float words = ellipseWordSize * getTextSize();

                    // 剩余空间足够时不再额外删减字符
                    int removeCount = layout.getLineWidth(lastLine) + words < width ? 0 : ellipseWordSize;

                    super.setText(getText().subSequence(0, finalEllipsisIndex - removeCount) + ellipsisText);
                }
            }
        }
    }

    @Override
    public void setEllipsize(TextUtils.TruncateAt where) {
        super.setEllipsize(where);
    }

    public void setExtraEllipseWordSize(int ellipseWordSize) {
        this.ellipseWordSize = ellipseWordSize;

        // Setting the text again makes the next measure trim with the new size.
        if (originText != null) {
            setText(originText);
        }
    }

    public int maxLinesLimit;

    @Override
    public void setMaxLines(int maxlines) {
        this.maxLinesLimit = maxlines;
        super.setMaxLines(maxlines);
    }

    public void setOriginText(String originText) {
        isEllipsized = false;
        this.originText = originText;
        this.setText(originText);
    }
}
