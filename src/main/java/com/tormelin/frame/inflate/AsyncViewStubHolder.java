/*
 * Binds data of type D to a view that is inflated lazily from an AsyncViewStub: the first valid
 * setData2 asks the stub to inflate, and later calls bind straight into the inflated view.
 * Inflation finishes in two steps: onViewInflated, possibly on a worker thread, runs initView once
 * and may bind early, then setInflatedView on the main thread stores the view, sets its
 * visibility, binds unless already bound, and replays deferred exposure and load-end. The flags
 * inflating, viewInitialized, needsRebind and exposePending carry state between these steps. The
 * loading and loaded flags are changed only by markLoading and markLoaded.
 */
package com.tormelin.frame.inflate;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.AnyThread;
import androidx.annotation.CallSuper;
import androidx.annotation.EmptySuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.tormelin.AndroidCompatUtils;
import com.tormelin.analytics.AnalyticsSa;
import com.tormelin.analytics.Exposable;
import com.tormelin.changdulib.LogManager;
import com.tormelin.frame.BindDataWarn;
import com.tormelin.frame.FrameConst;
import com.tormelin.frame.Utils;
import com.tormelin.frame.activity.BaseActivity;
import com.tormelin.frame.activity.DayModeHelper;
import com.tormelin.zone.adapter.creator.AsyncViewStubViewHolderCallBack;

import java.lang.ref.WeakReference;

public abstract class AsyncViewStubHolder<D> implements Exposable {
    public static final String TAG = "AsyncViewStubHolder";

    public AsyncViewStub viewStub;
    public View view;

    /**
     * Volatile because the worker-thread step in onViewInflated reads it while the main thread may
     * replace it.
     */
    public volatile D data;

    public boolean loading = false;
    public boolean loaded = false;

    /**
     * When true, invalid data hides the view with INVISIBLE, which keeps its layout space, instead
     * of GONE.
     */
    public boolean invisibleInsteadOfGone = false;
    /**
     * True from the inflate request until setInflatedView, so repeated setData2 calls during
     * inflation do not start a second inflation.
     */
    public boolean inflating = false;
    /**
     * Makes initView run once, although onViewInflated is reached both from the worker callback
     * and from setInflatedView.
     */
    public boolean viewInitialized = false;
    /**
     * True means data was already bound in onViewInflated before the view was attached, so
     * setInflatedView skips its own bind.
     */
    public volatile boolean needsRebind = false;
    public boolean bindOnAttach = false;
    /**
     * Returned by isAsyncInflate; disableAutoLoad makes setData2 inflate synchronously.
     */
    public boolean autoLoad = true;
    /**
     * Set when expose is called before inflation, so setInflatedView can schedule the exposure
     * later.
     */
    public boolean exposePending = false;
    /**
     * Cached day-mode result; bindWithDayMode compares it with the view's current result to decide
     * whether to call onDayModeChanged.
     */
    public boolean dayMode = true;
    public AsyncViewStubViewHolderCallBack<D, AsyncViewStubHolder<D>> viewHolderCallBack;

    /**
     * The delayed exposure posted by setInflatedView, kept so expose can cancel it.
     */
    public Runnable pendingRunnable;

    public AsyncViewStubHolder() {
    }

    public AsyncViewStubHolder(@NonNull Context context, @LayoutRes int layoutRes) {
        this(new AsyncViewStub(context, layoutRes));
    }

    public AsyncViewStubHolder(AsyncViewStub stub) {
        this.viewStub = stub;
        // Sampled from the stub here and refreshed from the real view later by bindWithDayMode and
        // refreshDayMode.
        this.dayMode = DayModeHelper.isViewDayMode(getViewOrStub());
    }

    public int getViewType() {
        return 0;
    }

    public View getView2() {
        return view;
    }

    public Context getContext2() {
        // Needs either the view or the stub to be non-null.
        return view != null ? view.getContext() : viewStub.getContext();
    }

    public D getData2() {
        return data;
    }

    public boolean isDayMode() {
        return dayMode;
    }

    public ViewGroup getParentView() {
        View viewStub = getViewOrStub();
        if (viewStub == null) {
            return null;
        }
        ViewParent pv = viewStub.getParent();
        if (!(pv instanceof ViewGroup)) {
            return null;
        }
        return (ViewGroup) pv;
    }

    public View getViewOrStub() {
        return view != null ? view : viewStub;
    }

    public AsyncViewStub getViewStub() {
        return viewStub;
    }

    public void setViewStub(AsyncViewStub viewStub) {
        this.viewStub = viewStub;
        this.dayMode = DayModeHelper.isViewDayMode(getViewOrStub());
    }

    public final void setData2(D data) {
        this.data = data;

        // New data arriving during inflation clears the skip flag, so setInflatedView binds the
        // latest data instead of keeping the early bind of older data.
        if (this.inflating && this.bindOnAttach) {
            // 当作绑定过了
            this.needsRebind = false;
        }

        boolean isDataValid = isDataValid(data);
        // Example: null data with invisibleInsteadOfGone false gives GONE, the same with true
        // gives INVISIBLE, and any valid data gives VISIBLE.
        int targetVisibility = isDataValid ? View.VISIBLE : (invisibleInsteadOfGone ? View.INVISIBLE : View.GONE);
        if (view != null) {
            int oldVisibility = view.getVisibility();

            view.setVisibility(targetVisibility);

            // Here onVisibilityChanged fires only on a real change; setInflatedView instead calls
            // it with VISIBLE whenever the data is valid.
            if (oldVisibility != targetVisibility)
                onVisibilityChanged(targetVisibility);

            if (!isDataValid) {
                // Invalid data is never bound; any running animation on the hidden view is
                // stopped.
                view.clearAnimation();
            } else {
                bindWithDayMode(view, data);
                onBindFinished();
            }
        } else {
            if (viewStub != null) {
                // Before inflation the stub carries the visibility, so the layout space it holds
                // matches the data.
                viewStub.setVisibility(targetVisibility);
            }
            if (isDataValid) {
                // Only the first valid setData2 while not inflating starts inflation, and invalid
                // data never does; later calls only replace data, which setInflatedView binds when
                // the view arrives.
                if (!inflating && viewStub != null) {
                    // A weak reference lets the holder be collected while inflation is pending;
                    // each callback returns early if it was.
                    final WeakReference<AsyncViewStubHolder<D>> holderRef = new WeakReference<>(this);

                    inflating = true;
                    // Inflates asynchronously only when autoLoad is on and the call is on the main
                    // thread; otherwise the stub inflates on the calling thread and onInflated
                    // runs before inflateView returns.
                    viewStub.inflateView(new AsyncViewStub.CallBack<View>() {
                        @Override
                        public void onBackground(View inflated) {
                            AsyncViewStubHolder<D> holder = holderRef.get();

                            if (holder == null) {
                                return;
                            }

                            if (Utils.isDestroyed(inflated)) {
                                return;
                            }

                            // Worker-thread step, called only on the async path; it runs initView
                            // and may bind early.
                            holder.onViewInflated(inflated);
                        }

                        @Override
                        public void onInflated(View inflated) {
                            AsyncViewStubHolder<D> holder = holderRef.get();

                            if (holder == null) {
                                return;
                            }

                            if (inflated == null) {
                                return;
                            }

                            if (Utils.isDestroyed(inflated)) {
                                return;
                            }

                            // Main-thread step that stores the view and completes binding.
                            holder.setInflatedView(inflated);
                        }
                    }, isAsyncInflate() && Utils.isMainThread());
                }
            }
        }
    }

    private void bindWithTiming(View view, D data) {
        long start = System.nanoTime();
        bindData2(view, data);
        BindDataWarn.checkBindTime(start, "AsyncViewStubHolder:" + getClass().getName());
    }

    /**
     * Called through bindWithDayMode, which catches and reports anything it throws.
     */
    public abstract void bindData2(View view, D data);

    public final void bindWithDayMode(View view, D data) {
        try {
            // dayMode is compared with the view's current result, and onDayModeChanged runs
            // after the bind only when the value changed.
            boolean viewDayMode = DayModeHelper.isViewDayMode(view);
            // Example: the cached value is true and the view now reports false, so the cache
            // becomes false before bindData2 runs and onDayModeChanged follows the bind.
            boolean changed = (this.dayMode != viewDayMode);

            if (changed) {
                this.dayMode = viewDayMode;
            }

            bindData2(view, data);

            if (changed) {
                onDayModeChanged();
            }
        } catch (Exception e) {
            // Bind errors are logged and reported instead of propagated, so a failing bind does
            // not crash the caller.
            LogManager.logError(e);
            AnalyticsSa.reportException(e);
        }
    }

    /**
     * Return whether data is valid.<br>
     * Sub class can override this.
     *
     * @param data data for binding view
     */
    public boolean isDataValid(D data) {
        // Any non-null value counts as valid by default; this result drives visibility and whether
        // inflation starts.
        return data != null;
    }

    /**
     * Called once when the view has been inflated.<br>
     * It may be called on a worker thread when the view is inflated
     * asynchronously, so be careful when modifying UI in this method.
     *
     * @param view The view inflated
     */
    @AnyThread
    public abstract void initView(@NonNull View view);

    public boolean isInflated() {
        // Only true once setInflatedView has stored the view; the worker step alone does not
        // count.
        return view != null;
    }

    /**
     * Called when the visibility of {@link #view} changes.
     *
     * @param visibility The new visibility,can be one of {@link View#VISIBLE},{@link View#INVISIBLE},
     *                   or {@link View#GONE}.
     */
    @EmptySuper
    public void onVisibilityChanged(int visibility) {
    }

    public void onBindFinished() {

    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Called when loading starts.
     */
    public void onLoadStart() {
    }

    public void onLoadEnd() {
    }

    public boolean isVisible() {
        if (view == null) {
            // Before inflation the visibility is predicted from data validity.
            return isDataValid(getData2());
        } else {
            return view.getVisibility() == View.VISIBLE;
        }
    }

    public void setInvisibleInsteadOfGone(boolean invisibleInsteadOfGone) {
        this.invisibleInsteadOfGone = invisibleInsteadOfGone;
    }

    @EmptySuper
    public void onInflatedReady() {
    }

    /**
     * Can call this before view inflated.<br>
     * When enabled and the view is not attached to a window right after it
     * is inflated, the data is bound at once and the next bind after
     * inflating is skipped.
     *
     * @see #cancelBindOnAttach
     */
    public void enableBindOnAttach() {
        this.bindOnAttach = true;
    }

    /**
     * Turns off the behaviour enabled by {@link #enableBindOnAttach}.
     *
     * @see #enableBindOnAttach
     */
    public void cancelBindOnAttach() {
        this.bindOnAttach = false;
    }

    @CallSuper
    public void onDayModeChanged() {
    }

    public Activity getActivity16() {
        return AndroidCompatUtils.getActivity(getViewOrStub());
    }

    public boolean isActivityResumed2() {
        Activity a = AndroidCompatUtils.getActivity(getViewOrStub());
        // False for any host that is not a BaseActivity, or when no activity is found.
        return a instanceof BaseActivity && ((BaseActivity) a).isActivityResumed();
    }

    public void disableAutoLoad() {
        autoLoad = false;
    }

    public boolean isAsyncInflate() {
        return autoLoad;
    }

    public boolean hasData() {
        return data != null;
    }

    public void rebind() {
        // Replays setData2 with the current data, which rebinds an inflated view or starts
        // inflation if none has begun.
        if (data == null)
            return;
        setData2(data);
    }

    public void hideView() {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public final void expose() {
        // Before inflation the request is only recorded; after it, any delayed exposure is
        // cancelled and exposure is attempted now.
        exposePending = false;
        if (!isInflated()) {
            exposePending = true;
            return;
        }
        if (pendingRunnable != null) {
            // Removing the 800 ms post keeps onExposed from running a second time from it.
            FrameConst.removeCallbacks(this.view, pendingRunnable);
            pendingRunnable = null;
        }
        tryExpose();
    }

    public final void tryExpose() {
        try {
            // Exposure only counts while visible; exceptions from onExposed are logged and
            // swallowed.
            if (!isVisible()) {
                return;
            }

            onExposed();
        } catch (Exception e) {
            LogManager.logError(e);
        }
    }

    @EmptySuper
    public void onExposed() {
    }

    public void onDestroy() {

    }

    public final void onViewInflated(View inflated) {
        if (inflated == null) {
            return;
        }

        // The second call, from setInflatedView after the worker step, returns here.
        if (this.viewInitialized) {
            return;
        }
        this.viewInitialized = true;

        initView(inflated);
        refreshDayMode();

        // With bind-on-attach and a view not yet in a window, the data is bound right away and
        // needsRebind is set so setInflatedView skips the next bind; data is copied to a local
        // because the field is volatile.
        if (this.bindOnAttach && !inflated.isAttachedToWindow()) {
            needsRebind = true;
            D data = this.data;
            if (data != null)
                bindWithDayMode(inflated, data);
        }
    }

    public final void refresh2() {
        refreshDayMode();
    }

    public final void refreshDayMode() {
        // Unlike bindWithDayMode, onDayModeChanged is called here whether or not the mode changed.
        this.dayMode = DayModeHelper.isViewDayMode(getViewOrStub());
        try {
            onDayModeChanged();
        } catch (Exception e) {
            LogManager.logError(e);
            AnalyticsSa.reportException(e);
        }
    }

    public final void markLoading() {
        this.loading = true;
        this.loaded = false;

        onLoadStart();
    }

    public final void markLoaded() {
        this.loading = false;
        this.loaded = true;

        onLoadEnd();
    }

    public final void setViewHolderCallBack2(AsyncViewStubViewHolderCallBack<D, AsyncViewStubHolder<D>> viewHolderCallBack) {
        this.viewHolderCallBack = viewHolderCallBack;
    }

    public final void setInflatedView(View inflated) {
        // Clearing inflating first makes later setData2 calls take the inflated-view path.
        inflating = false;
        this.view = inflated;

        boolean isDataValid = isDataValid(data);
        this.view.setVisibility(isDataValid ? View.VISIBLE : (invisibleInsteadOfGone ? View.INVISIBLE : View.GONE));
        // On the synchronous path this does the one-time initialization; on the async path the
        // worker step already did it and this returns at once.
        onViewInflated(this.view);
        runWhenReady(inflated);

        if (!isDataValid) {
            this.view.clearAnimation();
        } else {
            // Called with VISIBLE whenever the data is valid, even if the view was visible
            // already.
            onVisibilityChanged(View.VISIBLE);

            /*
             * See comment in enableBindOnAttach
             */
            if (!needsRebind) {
                bindWithDayMode(this.view, data);
            }

            onBindFinished();

            // Deferred exposure and the load-end replay run only on the main thread; off it the
            // method stops after binding.
            if (!Utils.isMainThread())
                return;

            if (exposePending) {
                exposePending = false;
                final WeakReference<AsyncViewStubHolder<D>> holderRef = new WeakReference<>(this);
                pendingRunnable = new Runnable() {
                    @Override
                    public void run() {
                        AsyncViewStubHolder<D> holder = holderRef.get();

                        if (holder == null) {
                            return;
                        }

                        holder.tryExpose();
                    }
                };
                // Example: expose called before inflation, then the view arrives; tryExpose runs
                // 800 ms later and only fires if the view is still visible then.
                FrameConst.postDelayed(this.view, pendingRunnable, 800L);
            }

            if (isLoaded()) {
                // Replays onLoadEnd for a load that finished before the view existed.
                onLoadEnd();
            }
        }
    }

    public final void runWhenReady(View view) {
        // onInflatedReady always runs on the main thread, directly or posted to the view; its
        // errors are logged and reported.
        if (Utils.isMainThread()) {
            try {
                onInflatedReady();
            } catch (Exception e) {
                LogManager.logError(e);
                AnalyticsSa.reportException(e);
            }
        } else {
            FrameConst.post(view, new Runnable() {
                @Override
                public void run() {
                    try {
                        onInflatedReady();
                    } catch (Exception e) {
                        LogManager.logError(e);
                        AnalyticsSa.reportException(e);
                    }
                }
            });
        }
    }
}
