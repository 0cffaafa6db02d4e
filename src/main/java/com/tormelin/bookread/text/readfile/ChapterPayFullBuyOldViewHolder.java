/*
 * A pay-wall part whose only own behaviour is restyling: once inflated, its whole view follows the
 * reader's day or night mode.
 */
package com.tormelin.bookread.text.readfile;

import android.view.ViewStub;

import com.tormelin.common.ViewModeWorker;

/** The whole-book purchase card of the pay wall (layout_chapter_pay_full_buy_old). */
public class ChapterPayFullBuyOldViewHolder extends ChapterPayFullBuyOldAbsViewHolder {

    /**
     * The flag is accepted but not passed on.
     */
    public ChapterPayFullBuyOldViewHolder(ViewStub viewStub, int flag) {
        super(viewStub);
    }

    @Override
    public void onThemeChanged() {
        if (contentView != null) {
            ViewModeWorker.applyViewMode(contentView, isDayMode());
        }
    }
}
