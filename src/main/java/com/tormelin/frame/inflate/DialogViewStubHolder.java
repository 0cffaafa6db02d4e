/*
 * Stub holder for dialog content: both stub-based constructors turn on bind-on-attach, so data is
 * bound as soon as the view is inflated while it is still out of a window. Close requests go to a
 * single optional listener through notifyClose.
 */
package com.tormelin.frame.inflate;

import android.content.Context;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

public abstract class DialogViewStubHolder<D> extends AsyncViewStubHolder<D> {

    public DialogViewStubHolder(@NonNull Context context, @LayoutRes int layoutRes) {
        this(new AsyncViewStub(context, layoutRes));
    }

    public DialogViewStubHolder(AsyncViewStub viewStub) {
        super(viewStub);
        enableBindOnAttach();
    }

    /**
     * Leaves the stub null and bind-on-attach off.
     */
    public DialogViewStubHolder() {

    }

    public OnCloseListener closeListener = null;

    public final void notifyClose() {
        if (closeListener != null) {
            // Does nothing when no listener has been set.
            closeListener.onClose();
        }
    }

    public void setOnCloseListener(OnCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public interface OnCloseListener {
        void onClose();
    }
}
