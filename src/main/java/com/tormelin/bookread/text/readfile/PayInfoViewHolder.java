package com.tormelin.bookread.text.readfile;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.IdRes;

import com.tormelin.analytics.Exposable;
import com.tormelin.setting.SettingContent;

/**
 * A part of the chapter pay wall kept in a ViewStub: it is inflated the first time it gets data
 * it {@link #matches}, shown while it has such data and hidden otherwise. Subclasses find their
 * views in {@link #initView}, bind in {@link #bindData(View, Object)} and restyle in
 * {@link #onThemeChanged}. The part knows the pay paragraph it sits in, and through it the
 * chapter, and asks the paragraph to lay out again when its height changes.
 */
public abstract class PayInfoViewHolder<D> implements Exposable {

    public ViewStub viewStub;
    /** The inflated part; null until the first data that matches. */
    public View contentView;
    public D data;
    public PayInfoParagraph paragraph;
    /** Whether the part sits in a reader (and follows its day or night setting) or on a pay screen. */
    public boolean readMode = true;

    public PayInfoViewHolder(ViewStub viewStub) {
        this.viewStub = viewStub;
    }

    /** The flag is not used; kept for the parts made with it. */
    public PayInfoViewHolder(ViewStub viewStub, int flag) {
        this(viewStub);
    }

    // ---- binding

    /** Shows the data (inflating the part when needed), or hides the part when it does not match. */
    public void bindData(D data) {
        this.data = data;
        if (!matches(data) || !isDisplayable()) {
            setVisible(false);
            return;
        }
        if (!ensureInflated()) {
            return;
        }
        setVisible(true);
        bindData(contentView, data);
    }

    /** Whether the part shows this data; by default any data. */
    public boolean matches(D data) {
        return data != null;
    }

    /** Whether the part may show at all, whatever its data. */
    public boolean isDisplayable() {
        return true;
    }

    /** Finds the part's views, once, after inflation. */
    public abstract void initView(View view);

    /** Binds data that {@link #matches}. */
    public abstract void bindData(View view, D data);

    public D getData() {
        return data;
    }

    public boolean hasData() {
        return data != null;
    }

    /** Binds the current data again. */
    public void refresh() {
        bindData(data);
    }

    /** Inflates the part if it is not yet; false when there is nothing to inflate. */
    public boolean ensureInflated() {
        if (contentView != null) {
            return true;
        }
        if (viewStub == null || viewStub.getParent() == null) {
            return false;
        }
        contentView = viewStub.inflate();
        initView(contentView);
        onThemeChanged();
        return true;
    }

    public boolean isInflated() {
        return contentView != null;
    }

    /** Whether the part is on screen: inflated, visible and with data. */
    public boolean isShowing() {
        return contentView != null && data != null && contentView.getVisibility() == View.VISIBLE;
    }

    public void setVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        if (contentView != null) {
            contentView.setVisibility(visibility);
        } else if (viewStub != null && !visible) {
            viewStub.setVisibility(View.GONE);
        }
    }

    /** The part's view (null before inflation). */
    public View getItemView() {
        return contentView;
    }

    public <T extends View> T findView(@IdRes int id) {
        return contentView == null ? null : contentView.findViewById(id);
    }

    // ---- theme

    public boolean isDayMode() {
        return SettingContent.getInstance().isDayMode(readMode);
    }

    public void setReadMode(boolean readMode) {
        this.readMode = readMode;
        applyDayMode();
    }

    /** The reader's colour mode for the setting colours: 0 by day, 1 by night. */
    public int getColorMode() {
        return isDayMode() ? 0 : 1;
    }

    /** Restyles the part for the current day or night mode (when it is inflated). */
    public void applyDayMode() {
        if (contentView != null) {
            onThemeChanged();
        }
    }

    /** Restyles the inflated part. */
    public void onThemeChanged() {
    }

    // ---- the pay paragraph

    public void setParagraph(PayInfoParagraph paragraph) {
        this.paragraph = paragraph;
    }

    /** The chapter whose pay wall this is. */
    public BookChapterInfo getChapterInfo() {
        return paragraph == null ? null : paragraph.getChapterInfo();
    }

    /** The part's height changed: the pay paragraph lays its page out again. */
    public void requestRelayout(boolean animate) {
        if (paragraph != null) {
            paragraph.requestRelayout();
        }
    }

    /** The part's content changed; with relayout its height may have changed too. */
    public void notifyChanged(boolean relayout) {
        if (relayout) {
            requestRelayout(false);
        } else if (paragraph != null) {
            paragraph.refresh();
        }
    }

    /** The pay view holding the part was attached to the page. */
    public void attachTo(ViewGroup parent) {
        onAttached(parent);
    }

    public void onAttached(ViewGroup parent) {
    }

    /** The pay view holding the part left the page. */
    public void detach() {
        onDetached();
    }

    public void onDetached() {
    }

    /** The holding view was laid out again (e.g. its width is known now). */
    public void refreshLayout(ViewGroup parent) {
    }

    public boolean isExposable() {
        return isShowing();
    }

    @Override
    public void expose() {
    }

    /** The pay view is reused for another chapter: transient state (scroll, choices) goes back. */
    public void resetState() {
    }

    /** Drops what the part holds (listeners, timers). */
    public void release() {
    }
}
