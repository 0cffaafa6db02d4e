package com.tormelin.frame.inflate;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.tormelin.AndroidCompatUtils;
import com.tormelin.changdulib.LogManager;
import com.tormelin.frame.R;
import com.tormelin.widgets.SpaceView;

import java.lang.ref.WeakReference;

/**
 * 与{@link android.view.ViewStub}类似，此类可以用来实现异步加载layout资源（得益于{@link AsyncLayoutInflater}的实现）。
 */
public class AsyncViewStub extends SpaceView implements AsyncLayoutInflater.OnInflateFinishedListener {

    public final String TAG = "AsyncViewStub";

    /**
     * The resource id of the layout to be inflated
     */
    @LayoutRes
    public int layoutId;

    /**
     * The logical identifier of the inflate layout.
     */
    @IdRes
    public int inflatedId;

    /**
     * @see AsyncLayoutInflater
     */
    public AsyncLayoutInflater inflater;
    /**
     * One-shot: cleared after onInflated, so each inflateView call must supply its own callback.
     */
    @Nullable
    public CallBack callBack;
    /**
     * Non-null only while an async inflate is pending; replaceWithInflated clears it. The attach
     * and detach hooks use it to mark the request.
     */
    public AsyncLayoutInflater.InflateRequest inflateRequest = null;

    /**
     * Constructs a new AsyncViewStub for the specified Android context,with
     * implicit parameters(no custom attributes are specified).
     *
     * @param context The application environment
     */
    public AsyncViewStub(Context context) {
        super(context);
        initAttributes(context, null);
    }

    /**
     * Constructs a new AsyncViewStub for the specified Android context,with
     * specific {@link #layoutId}
     *
     * @param context  The application environment
     * @param layoutId See {@link #layoutId}
     */
    public AsyncViewStub(Context context, @LayoutRes int layoutId) {
        this(context);
        this.layoutId = layoutId;
    }

    public AsyncViewStub(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public AsyncViewStub(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public AsyncViewStub(Context context, @Nullable AttributeSet attrs, int defStyleAttr,
                         int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs);
    }

    /**
     * Sets the size based on specified constraints (both requested and minimum)
     *
     * @param desired The size the view would like to be
     * @param spec    The constraints imposed by this view's parent
     * @return The size this view should be.
     */
    public static int measureDimension(int desired, int spec) {
        // Examples: EXACTLY 300 gives 300; AT_MOST 300 with desired 120 gives 120; UNSPECIFIED
        // gives desired.
        int result;
        int specMode = MeasureSpec.getMode(spec);
        int specSize = MeasureSpec.getSize(spec);

        switch (specMode) {
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            case MeasureSpec.AT_MOST:
                result = Math.min(desired, specSize);
                break;
            case MeasureSpec.UNSPECIFIED:
            default:
                result = desired;
        }
        return result;
    }

    /**
     * WorkThread calls back when {@link #layoutId} is asynchronously inflated.
     *
     * @param view The view inflated.
     * @see #inflateAsync(CallBack)
     */
    @Override
    public void onWorkerInflated(@NonNull View view, int layoutId, @Nullable ViewGroup parent) {
        // Runs on the worker thread and only on the async path; synchronous inflation never calls
        // onBackground.
        if (callBack != null) {
            callBack.onBackground(view);
        }
    }

    /**
     * UI-Thread calls back some time whether when {@link #layoutId} is asynchronously inflated
     * finished.
     *
     * @param view The view inflated.
     * @see #inflateAsync(CallBack)
     */
    @Override
    public void onInflateFinished(@NonNull View view, @LayoutRes int layoutId, @Nullable ViewGroup parent) {
        // The view is swapped in before the callback, so onInflated sees it already placed in the
        // parent: the stub's parent now, when it was attached after the request (a dialog's stub).
        replaceWithInflated(view, parent == null && getParent() instanceof ViewGroup ? (ViewGroup) getParent() : parent);
        if (callBack != null) {
            callBack.onInflated(view);
            callBack = null;
        }
    }

    @Override
    public void onInflateSkipped(int layoutId, ViewGroup parent) {

    }

    public <T extends View> void inflateAsync(CallBack<T> callBack) {
        inflateView(callBack, true);
    }

    public <T extends View> void inflateView(CallBack<T> callBack, boolean async) {
        // Stored first because the synchronous branch calls back before this method returns.
        this.callBack = callBack;
        try {
            ViewParent viewParent = getParent();

            AsyncLayoutInflater asyncInflater = null;
            // Inflation is async only when requested and the host supplied an inflater; otherwise
            // it runs on the calling thread.
            if (async) {
                asyncInflater = inflater;
            }

            if (asyncInflater != null) {
                // The listener holds the stub weakly so a pending request does not keep a
                // discarded stub alive; results for a collected stub are dropped.
                WeakReference<AsyncViewStub> stubRef = new WeakReference<>(this);

                inflateRequest = asyncInflater.inflate(this, layoutId, (ViewGroup) viewParent,
                        new AsyncLayoutInflater.OnInflateFinishedListener() {
                            @Override
                            public void onWorkerInflated(@NonNull View view, int layoutId, @Nullable ViewGroup parent) {
                                AsyncViewStub target = stubRef.get();
                                if (target != null) {
                                    target.onWorkerInflated(view, layoutId, parent);
                                }
                            }

                            @Override
                            public void onInflateSkipped(int layoutId, @Nullable ViewGroup parent) {
                            }

                            @Override
                            public void onInflateFinished(@NonNull View view, int layoutId, @Nullable ViewGroup parent) {
                                AsyncViewStub target = stubRef.get();
                                if (target != null) {
                                    target.onInflateFinished(view, layoutId, parent);
                                }
                            }
                        });
                // A stub in no parent yet (a dialog's content before it shows) waits for its
                // attach, which resumes the request.
                inflateRequest.detached = viewParent == null;
            } else {
                // Not attached to the parent here; the parent only supplies layout params, and
                // replaceWithInflated does the adding.
                View view = LayoutInflater.from(getContext()).inflate(layoutId, (ViewGroup) viewParent, false);
                onInflateFinished(view, layoutId, (ViewGroup) viewParent);
            }
        } catch (Exception e) {
            LogManager.logError(e);
        }
    }

    /**
     * Initializes {@link #layoutId} and {@link #inflatedId} from the given
     * attributes.
     * <p>
     * Initializes {@link #inflater} from the host activity when it is an
     * {@link AsyncLayoutInflater.Provider}.
     * </p>
     *
     * @param context The application environment
     * @param attrs   A collection of attributes
     */
    public final void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = null;
            try {
                a = context.obtainStyledAttributes(attrs, R.styleable.AsyncViewStub);
                // 0 means unset. An inflatedId of 0 makes the new view take the stub's own id.
                layoutId = a.getResourceId(R.styleable.AsyncViewStub_layout, 0);
                inflatedId = a.getResourceId(R.styleable.AsyncViewStub_inflatedId, 0);
            } catch (Exception e) {
                LogManager.logError(e);
            } finally {
                if (a != null) {
                    a.recycle();
                }
            }
        }

        // The stub only reserves space and never draws.
        setWillNotDraw(true);

        Activity host = AndroidCompatUtils.getActivity(context);
        // inflater stays null unless the host activity is a Provider, and a null inflater forces
        // synchronous inflation.
        if (host instanceof AsyncLayoutInflater.Provider) {
            this.inflater = ((AsyncLayoutInflater.Provider) host).getAsyncLayoutInflater();
        }
        if (inflater == null) {
            LogManager.logError(new Exception("activityFromContext:" + host));
        }
    }

    public final void replaceWithInflated(View view, @Nullable ViewGroup parent) {
        inflateRequest = null;

        // The minimum size is read before the stub leaves the parent and copied to the new view,
        // so the reserved space carries over.
        int width = getMinimumWidth();
        int height = getMinimumHeight();

        int pos = 0;
        if (parent != null) {
            // The index is taken before removal so the new view lands in the stub's slot;
            // removeViewInLayout skips requesting a layout for the removal.
            pos = parent.indexOfChild(AsyncViewStub.this);
            parent.removeViewInLayout(this);
        }

        if (width > 0) {
            view.setMinimumWidth(width);
        }
        if (height > 0) {
            view.setMinimumHeight(height);
        }

        // keep layout width height
        android.view.ViewGroup.LayoutParams lp = getLayoutParams();

        if (parent != null) {
            if (lp != null) {
                // Reusing the stub's layout params keeps the width, height and margins written in
                // XML.
                parent.addView(view, pos, lp);
            } else {
                parent.addView(view, pos);
            }
        }

        if (inflatedId != 0) {
            view.setId(inflatedId);
        } else {
            view.setId(getId());
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        AsyncLayoutInflater.InflateRequest request = inflateRequest;
        // Resume happens only when a request is pending, and it clears the detached mark that
        // onDetachedFromWindow set.
        if (request != null && inflater != null) {
            request.detached = false;
            inflater.resume();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AsyncLayoutInflater.InflateRequest request = inflateRequest;
        if (request != null) {
            request.detached = true;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sized to the stub's minimums within the parent's limits; with no minimum set and
        // UNSPECIFIED specs the result is 0 x 0.
        int minHeight = getSuggestedMinimumHeight();
        int minWidth = getSuggestedMinimumWidth();
        setMeasuredDimension(measureDimension(minWidth, widthMeasureSpec),
                measureDimension(minHeight, heightMeasureSpec));
    }

    public interface CallBack<T extends View> {
        @WorkerThread
        void onBackground(T inflated);

        @MainThread
        void onInflated(T inflated);
    }
}
