/*
 * Builds a RecyclerView item around an async stub and hands the real view work to a separate
 * holder object H. The constructor builds the item view with
 * AsyncRecycleViewHolder.createAsyncLayout and finds the stub with id R.id.content. It then runs
 * the onStubReady hook and gives the stub to H. Binding, exposure and day-mode refresh all
 * delegate to H. Exposure and click events from H are passed on to the optional callback, with
 * this outer holder as the argument. applyLayoutSize and setItemSize size the item view itself.
 */
package com.tormelin.zone.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.tormelin.analytics.Exposable;
import com.tormelin.bookread.text.textpanel.DayModeChangeListener;
import com.tormelin.frame.R;
import com.tormelin.frame.inflate.AsyncRecyclerViewStubHolder;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.zone.adapter.creator.AbsRecycleViewHolderCallback;
import com.tormelin.zone.adapter.creator.AsyncViewStubViewHolderCallBack;

/**
 * 支持异步加载的RecycleViewHolder
 */
public class AsyncRecycleViewHolder2<D, H extends AsyncRecyclerViewStubHolder<D>> extends AbsRecycleViewHolder<D>
        implements DayModeChangeListener, Exposable, AsyncViewStubViewHolderCallBack<D, AsyncViewStubHolder<D>> {

    @NonNull
    public H holder;

    public AbsRecycleViewHolderCallback<D, AsyncRecycleViewHolder2<D, H>> callback;

    /**
     * @param layoutRes 囊括子视图的ViewStub View id必须为R.id.content
     */
    public AsyncRecycleViewHolder2(Context context, @LayoutRes int layoutRes, int width, int height, @NonNull H holder) {
        // Uses the full constructor with shouldIncludeTop set to false.
        this(context, layoutRes, width, height, false, holder);
    }

    /**
     * The view type comes from the inner holder, not from this adapter-level holder.
     */
    public int getHolderType() {
        return holder.getViewType();
    }

    public H getHolder() {
        return holder;
    }

    public void setHighlight(boolean clipLeft, boolean clipRight) {
        AsyncRecycleViewHolder.setClipFlags(itemView, clipLeft, clipRight);
    }

    public void setCallback(AbsRecycleViewHolderCallback<D, AsyncRecycleViewHolder2<D, H>> callback) {
        this.callback = callback;
    }

    /**
     * Only passes data and position on; every view update happens inside the inner holder.
     */
    @Override
    public void bindData(D data, int position) {
        holder.setDataAt(data, position);
    }

    @CallSuper
    @Override
    public void expose() {
        // The inner holder is exposed first. The callback, when one is set, then gets this outer
        // holder so it can work at adapter level.
        holder.expose();
        if (callback != null) {
            callback.onItemExpose(this);
        }
    }

    @CallSuper
    @Override
    public void onDayModeChanged() {
        holder.refresh2();
    }

    /**
     * The inner holder given as target is ignored. The callback always receives this outer holder,
     * the same as in expose and onItemClick.
     */
    @Override
    public void onItemExpose(AsyncViewStubHolder<D> target) {
        if (callback != null) {
            callback.onItemExpose(this);
        }
    }

    @Override
    public void onItemClick(AsyncViewStubHolder<D> holder) {
        if (callback != null) {
            callback.onItemClick(this);
        }
    }

    /**
     * The constructor calls this hook after the holder field is set and before the stub reaches
     * the holder. Field initializers of a subclass have not run yet when an override executes.
     */
    public void onStubReady(final AsyncViewStub stub) {

    }

    /**
     * 设置列表子项尺寸
     */
    public void setItemSize(int width, int height) {
        // Passing 0 for both minimums leaves the item view's existing minimum size unchanged.
        applyLayoutSize(width, height, 0, 0);
    }

    /**
     * When the item view has no layout params, new FrameLayout params are created with the given
     * size. Otherwise the existing params are changed in place. A minimum is applied only when it
     * is greater than zero.
     */
    public void applyLayoutSize(int width, int height, int minWidth, int minHeight) {
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        if (layoutParams == null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
            itemView.setLayoutParams(params);
        } else {
            layoutParams.width = width;
            layoutParams.height = height;
        }

        if (minWidth > 0) {
            itemView.setMinimumWidth(minWidth);
        }

        if (minHeight > 0) {
            itemView.setMinimumHeight(minHeight);
        }
    }

    /**
     * @param layoutRes 给控制器使用的ViewStub id必须为R.id.content
     */
    public AsyncRecycleViewHolder2(Context context, @LayoutRes int layoutRes, int width, int height,
                                   boolean shouldIncludeTop, @NonNull H holder) {
        // The item view must exist before super runs. The holder is assigned before onStubReady so
        // that an override can already reach it.
        super(AsyncRecycleViewHolder.createAsyncLayout(context, layoutRes, width, height, shouldIncludeTop), 0);
        this.holder = holder;

        // The layout passed in must contain a stub with id R.id.content, or null reaches
        // onStubReady and setViewStub.
        AsyncViewStub stub = findViewById(R.id.content);
        onStubReady(stub);
        this.holder.setViewStub(stub);
    }
}
