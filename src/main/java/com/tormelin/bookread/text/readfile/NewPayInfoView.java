/*
 * ConstraintLayout that holds a TXTParagraph set through setTxtParagraph. Each constructor calls
 * init, so every creation path sets up drawing the same way.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

public class NewPayInfoView extends ConstraintLayout {
    public TXTParagraph paragraph;
    public NewPayInfoView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public NewPayInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NewPayInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public NewPayInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        // ViewGroups skip onDraw by default; clearing the will-not-draw flag lets this layout draw
        // itself.
        setWillNotDraw(false);
    }

    /**
     * Keeps the given paragraph object itself, not a copy.
     */
    public void setTxtParagraph(TXTParagraph paragraph) {
        this.paragraph = paragraph;
    }

    public void refresh() {

    }
}
