/*
 * Base class holding what an owning list or page hands down to a style view: listeners, HTTP and
 * image pullovers, arguments, a model code and paging flags. Each item's own state lives in
 * itemBundle, which the getters read without creating and the putters create on first write, so
 * state written by one view instance can be handed to another through setItemBundle. findViewAt
 * walks the view tree to find the clickable child under a touch point, and notifyParentLayout asks
 * the parent to measure again. Subclasses supply destroy and may override pause and resume.
 */
package com.tormelin.zone.style.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.extend.HttpHelper;
import com.tormelin.netprotocol.NdDataConst;
import com.tormelin.zone.style.StylePagination;
import com.tormelin.zone.style.StyleViewBuilder;

import java.io.Serializable;

/**
 * Base of the views that show style forms. It holds what its owner hands down (listeners,
 * pullovers, arguments) and the item's state bundle (itemBundle), which the *Value methods read
 * and write.
 */
public abstract class SuperStyleView extends FrameLayout {

    public interface OnStyleClickListener {
        void onStyleClick(NdDataConst.FormStyle style, String href, View view, Bundle bundle);
    }

    public interface OnStyleViewMoreListener {
        void onPaginationChanged(StylePagination pagination);

        void onLoadMoreEnabled(boolean enabled);
    }

    /**
     * Listener of the layout that holds the view, for more pages of the layout itself.
     */
    public interface OnStyleLayoutMoreListener {
    }

    public interface OnItemStateChangedListener {
        void onItemStateChanged(Bundle itemBundle);
    }

    /**
     * Per-item state; may be shared with the owner, so writes here are seen wherever the same
     * bundle is held.
     */
    public Bundle itemBundle;
    public Bundle arguments;
    public String stateKey;
    public boolean hasNext;
    public boolean onlyOne;
    public int modelCode;
    public StyleViewBuilder styleViewBuilder;
    public HttpHelper dataPullover;
    public IDrawablePullover drawablePullover;
    public OnStyleClickListener onStyleClickListener;
    public OnItemStateChangedListener onItemStateChangedListener;

    public SuperStyleView(Context context) {
        super(context);
    }

    public SuperStyleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void destroy();

    public void pause() {
    }

    public void resume() {
    }

    public void setItemBundle(Bundle itemBundle) {
        this.itemBundle = itemBundle;
    }

    public void setArguments(Bundle arguments) {
        this.arguments = arguments;
    }

    public void setStateKey(String stateKey) {
        this.stateKey = stateKey;
    }

    public String getStateKey() {
        return stateKey;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public void setOnlyOne(boolean onlyOne) {
        this.onlyOne = onlyOne;
    }

    public void setModelCode(int modelCode) {
        this.modelCode = modelCode;
    }

    public void setStyleViewBuilder(StyleViewBuilder styleViewBuilder) {
        this.styleViewBuilder = styleViewBuilder;
    }

    public void setDataPullover(HttpHelper dataPullover) {
        this.dataPullover = dataPullover;
    }

    public void setDrawablePullover(IDrawablePullover drawablePullover) {
        this.drawablePullover = drawablePullover;
    }

    public void setOnStyleClickListener(OnStyleClickListener listener) {
        this.onStyleClickListener = listener;
    }

    public void setOnItemStateChangedListener(OnItemStateChangedListener listener) {
        this.onItemStateChangedListener = listener;
    }

    public Bundle ensureItemBundle() {
        // Created on first write only, so reads on a fresh view return defaults without
        // allocating.
        if (itemBundle == null) {
            itemBundle = new Bundle();
        }
        return itemBundle;
    }

    public int getIntValue(String key, int defValue) {
        // Without a bundle, or with no value under key, defValue is returned.
        return itemBundle == null ? defValue : itemBundle.getInt(key, defValue);
    }

    public void putIntValue(String key, int value) {
        ensureItemBundle().putInt(key, value);
    }

    public boolean getBooleanValue(String key, boolean defValue) {
        return itemBundle == null ? defValue : itemBundle.getBoolean(key, defValue);
    }

    public void putBooleanValue(String key, boolean value) {
        ensureItemBundle().putBoolean(key, value);
    }

    /**
     * Without replace, a value already under key is kept.
     */
    public void putSerializableValue(String key, Serializable value, boolean replace) {
        // With replace false a key already present is kept, even when its stored value is null.
        if (replace || !ensureItemBundle().containsKey(key)) {
            ensureItemBundle().putSerializable(key, value);
        }
    }

    /**
     * The deepest visible clickable view under the point (in this view's coordinates) inside
     * view, or null.
     */
    public View findViewAt(View view, int x, int y) {
        // Invisible or gone views and their children are never found.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        Rect rect = new Rect();
        // The drawing rect is in the view's own coordinates and includes its scroll offset.
        view.getDrawingRect(rect);
        if (view != this) {
            // Maps the rect into this view's coordinates, which requires view to be this view or
            // one of its descendants.
            offsetDescendantRectToMyCoords(view, rect);
        }
        // A point outside the view rules out all its children too, so their bounds are not
        // checked.
        if (!rect.contains(x, y)) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are tried from last to first, since later children draw on top and take the
            // touch.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = findViewAt(group.getChildAt(i), x, y);
                if (found != null) {
                    return found;
                }
            }
        }
        // A clickable parent is returned only when no clickable child is under the point; this
        // view itself is never returned.
        return view != this && view.isClickable() ? view : null;
    }

    public View findTouchedView(int x, int y) {
        // x and y are in this view's coordinates; null means no clickable child is there.
        return findViewAt(this, x, y);
    }

    public boolean isLastItem(int position, int size) {
        // Example: size 5 makes only position 4 last; size 0 makes no valid position last.
        return position == size - 1;
    }

    /**
     * Asks the view's parent to lay it out again after its forms changed size.
     */
    public void notifyParentLayout() {
        ViewParent parent = getParent();
        // A detached view has no parent, so nothing is requested.
        if (parent != null) {
            parent.requestLayout();
        }
    }
}
