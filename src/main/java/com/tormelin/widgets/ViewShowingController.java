package com.tormelin.widgets;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells a callback when a view starts or stops showing: active, attached, shown with all its
 * parents, and at least partly on screen. With autoListen the controller follows the view's
 * attach state, layouts and scrolls itself; otherwise the owner calls onAttach, onDetach and
 * onGlobalLayout. Views forward onVisibilityAggregated.
 */
public class ViewShowingController implements View.OnAttachStateChangeListener,
        ViewTreeObserver.OnGlobalLayoutListener, ViewTreeObserver.OnScrollChangedListener {

    public interface ViewShowingCallBack {
        void onShowingChanged(boolean showing);
    }

    private final View view;
    private final ViewShowingCallBack callBack;
    private final Rect rect = new Rect();
    private boolean active;
    private boolean autoListen;
    private boolean showing;

    public ViewShowingController(View view, ViewShowingCallBack callBack) {
        this(view, callBack, true, true);
    }

    public ViewShowingController(View view, ViewShowingCallBack callBack, boolean active, boolean autoListen) {
        this.view = view;
        this.callBack = callBack;
        this.active = active;
        this.autoListen = autoListen;
        if (autoListen) {
            view.addOnAttachStateChangeListener(this);
            if (view.isAttachedToWindow()) {
                onViewAttachedToWindow(view);
            }
        }
    }

    public boolean isShowing() {
        return showing;
    }

    public void setActive(boolean active) {
        this.active = active;
        update();
    }

    /** Hides the view; the callback then hears that it is no longer showing. */
    public void hide() {
        view.setVisibility(View.GONE);
        update();
    }

    public void onAttach() {
        update();
    }

    public void onDetach() {
        update();
    }

    public void onGlobalLayout() {
        update();
    }

    public void onVisibilityAggregated(boolean isVisible) {
        update();
    }

    /** Stops listening; the view counts as not showing from now on. */
    public void release() {
        active = false;
        update();
        if (autoListen) {
            autoListen = false;
            view.removeOnAttachStateChangeListener(this);
            removeTreeListeners();
        }
    }

    @Override
    public void onScrollChanged() {
        update();
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        ViewTreeObserver observer = v.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(this);
        observer.addOnScrollChangedListener(this);
        update();
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        removeTreeListeners();
        if (showing) {
            showing = false;
            callBack.onShowingChanged(false);
        }
    }

    private void removeTreeListeners() {
        ViewTreeObserver observer = view.getViewTreeObserver();
        observer.removeOnGlobalLayoutListener(this);
        observer.removeOnScrollChangedListener(this);
    }

    private void update() {
        boolean now = active && view.isAttachedToWindow() && view.isShown() && view.getGlobalVisibleRect(rect);
        if (now != showing) {
            showing = now;
            callBack.onShowingChanged(now);
        }
    }
}
