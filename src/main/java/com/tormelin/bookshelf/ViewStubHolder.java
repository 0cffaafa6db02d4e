package com.tormelin.bookshelf;

import android.view.View;
import android.view.ViewStub;

/**
 * Holds data for a part of a layout that stays a ViewStub until there is data to show. The stub
 * is inflated on the first bind with data; initView runs once on the inflated view, bindData on
 * every bind with data. Binding data that hasData rejects hides the part.
 */
public abstract class ViewStubHolder<D> {
    public ViewStub viewStub;
    public View contentView;
    public D data;

    public ViewStubHolder(ViewStub viewStub) {
        this.viewStub = viewStub;
    }

    public D getData() {
        return data;
    }

    public void bind(D data) {
        this.data = data;
        if (!hasData(data)) {
            if (contentView != null) {
                contentView.setVisibility(View.GONE);
            } else if (viewStub != null) {
                viewStub.setVisibility(View.GONE);
            }
            return;
        }
        expand();
        if (contentView == null) {
            return;
        }
        contentView.setVisibility(View.VISIBLE);
        bindData(contentView, data);
    }

    /** Clears the data and hides the part, before it is bound to other data. */
    public void reset() {
        bind(null);
    }

    public boolean hasData(D data) {
        return data != null;
    }

    /** Inflates the stub ahead of data (initView runs once); bind shows or hides it. */
    public void expand() {
        if (contentView == null && viewStub != null) {
            contentView = viewStub.inflate();
            initView(contentView);
        }
    }

    public boolean isShowing() {
        return contentView != null && contentView.getVisibility() == View.VISIBLE;
    }

    public abstract void initView(View view);

    public abstract void bindData(View view, D data);

    public void pauseAnimations() {
    }

    public void resumeAnimations() {
    }

    public void release() {
    }
}
