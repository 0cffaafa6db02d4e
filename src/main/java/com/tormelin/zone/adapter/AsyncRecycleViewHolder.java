/*
 * View holder whose item view is a FrameLayout wrapping an AsyncViewStub with id content.
 * createAsyncLayout builds that layout before the holder exists. The constructor then runs the
 * onViewCreated hook and asks the subclass for stubHolder around that stub. Day-mode changes and
 * exposure events are passed on to stubHolder.
 */
package com.tormelin.zone.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.tormelin.analytics.Exposable;
import com.tormelin.bookread.text.textpanel.DayModeChangeListener;
import com.tormelin.frame.R;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;

public abstract class AsyncRecycleViewHolder<D, H extends AsyncViewStubHolder<?>> extends AbsRecycleViewHolder<D> implements DayModeChangeListener, Exposable {

    @NonNull
    public H stubHolder;

    public AsyncRecycleViewHolder(Context context, @LayoutRes int stubLayoutId) {
        // WRAP_CONTENT is non-zero, so it is written into the stub's height, while width 0 leaves
        // the stub's width as it is.
        this(context, stubLayoutId, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public AsyncRecycleViewHolder(Context context, @LayoutRes int stubLayoutId, int width, int height) {
        this(context, stubLayoutId, width, height, false);
    }

    public AsyncRecycleViewHolder(Context context, @LayoutRes int stubLayoutId, int height) {
        this(context, stubLayoutId, 0, height, false);
    }

    public AsyncRecycleViewHolder(Context context, @LayoutRes int stubLayoutId, int height, boolean clip) {
        this(context, stubLayoutId, 0, height, clip);
    }

    /**
     * The last flag reaches createAsyncLayout, where it only selects the container's height.
     */
    public AsyncRecycleViewHolder(Context context, @LayoutRes int stubLayoutId, int width, int height, boolean clipToPadding) {
        super(createAsyncLayout(context, stubLayoutId, width, height, clipToPadding), 0);

        // Runs before stubHolder is assigned, so an override must not use stubHolder.
        onViewCreated((ViewGroup) this.itemView);

        AsyncViewStub asyncViewStub = (AsyncViewStub)findViewById(R.id.content);
        this.stubHolder = createStubHolder(asyncViewStub);
    }

    public static View createAsyncViewWithHeight(Context context, @LayoutRes int stubLayoutId, int height) {
        return createAsyncLayout(context, stubLayoutId, 0, height, false);
    }

    public static View createAsyncLayout(Context context, @LayoutRes int stubLayoutId, int width, int height, boolean clip) {
        FrameLayout viewContainer = new FrameLayout(context);
        AsyncViewStub stub = new AsyncViewStub(context, stubLayoutId);
        stub.setId(R.id.content);
        viewContainer.addView(stub);
        // Read after addView, which supplies layout params if the stub had none. A zero width or
        // height keeps that value.
        ViewGroup.LayoutParams params = stub.getLayoutParams();
        if (height != 0) {
            params.height = height;
        }
        if (width != 0) {
            params.width = width;
        }
        // The container always matches its parent's width. clip makes it match the height too;
        // otherwise it wraps its content.
        viewContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, clip ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT));
        return viewContainer;
    }


    public static View createAsyncViewWrapped(Context context, @LayoutRes int stubLayoutId, int height, boolean clip) {
        return createAsyncLayout(context, stubLayoutId, 0, height, clip);
    }

    public static void setClipFlags(View targetView, boolean clipToPadding, boolean clipChildren) {
        // Views that are not a ViewGroup are left unchanged.
        if (targetView instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) targetView;
            viewGroup.setClipToPadding(clipToPadding);
            viewGroup.setClipChildren(clipChildren);
        }
    }

    public void onViewCreated(@NonNull ViewGroup view) {
    }

    public static View createAsyncView(Context context, @LayoutRes int stubLayoutId) {
        return createAsyncLayout(context, stubLayoutId, 0, ViewGroup.LayoutParams.WRAP_CONTENT, false);
    }

    public abstract H createStubHolder(AsyncViewStub stub);

    /**
     * Overrides must call super, or stubHolder stops receiving day-mode refreshes.
     */
    @Override
    @CallSuper
    public void onDayModeChanged() {
        stubHolder.refresh2();
    }

    /**
     * Exposure also goes to stubHolder, so overrides must call super.
     */
    @Override
    @CallSuper
    public void expose() {
        stubHolder.expose();
    }
}
