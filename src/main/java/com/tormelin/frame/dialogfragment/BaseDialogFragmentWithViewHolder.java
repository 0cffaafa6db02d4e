/*
 * Bridges BaseDialogFragment to a DialogViewStubHolder that supplies the content view, receives
 * data and handles close. The holder is created in the activity-taking constructor or set later,
 * and it must exist before onCreateView for its view to be used. Lifecycle events are forwarded to
 * it: loading marks on pause and resume, a single exposure on first show, and onDestroy when the
 * view is torn down.
 */
package com.tormelin.frame.dialogfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.tormelin.frame.inflate.DialogViewStubHolder;

public abstract class BaseDialogFragmentWithViewHolder<D, H extends DialogViewStubHolder<D>> extends BaseDialogFragment implements DialogViewStubHolder.OnCloseListener {
    public @Nullable
    H viewHolder;

    public BaseDialogFragmentWithViewHolder() {
        // The no-argument form, which the framework uses when it recreates the fragment, leaves
        // viewHolder null.
        this(null);
    }

    public BaseDialogFragmentWithViewHolder(FragmentActivity activity) {
        super();
        if (null == activity) {
            return;
        }

        viewHolder = createViewHolder(activity);
    }

    /**
     * @param activity
     * @return
     */
    public
    @Nullable
    H createViewHolder(@NonNull FragmentActivity activity) {
        return null;
    }

    @Override
    public final int getLayoutRes() {
        return 0;
    }

    @Override
    public final void onContentViewCreated(View contentView) {
    }

    @Override
    public final View createContentView(@NonNull LayoutInflater inflater) {
        // If no holder or holder view is available, this falls back to the base inflation from
        // getLayoutRes.
        View view = null == viewHolder ? null : viewHolder.getViewOrStub();
        return null == view ? super.createContentView(inflater) : view;
    }

    @Override
    public final void onShownChanged(boolean shown) {
        // 仅在首次显示时曝光
        if (shown) {
            return;
        }

        if (null != viewHolder) {
            viewHolder.expose();
        }
    }

    @Override
    public void onClose() {
        dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A fragment the framework recreated has no holder, and so no content to show, so it
        // closes itself. The close listener is then never attached.
        if (null != savedInstanceState && null == viewHolder) {
            dismissAllowingStateLoss();
            return;
        }
        if (null != viewHolder) {
            viewHolder.setOnCloseListener(this);
        }
    }

    @Override
    public void onDestroy() {
        // viewHolder.onDestroy has already run in onDestroyView; dropping the reference here
        // releases the holder with the fragment.
        viewHolder = null;

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (null != viewHolder) {
            viewHolder.onDestroy();
        }
    }

    @Nullable
    public H getViewHolder() {
        return viewHolder;
    }

    @Override
    public final void onPause() {
        super.onPause();

        if (null != viewHolder) {
            viewHolder.markLoading();
        }
    }

    @Override
    public void onResume() {
        // The loaded mark is set before super.onResume, so it is in place when the shown dispatch
        // is posted.
        if (null != viewHolder) {
            viewHolder.markLoaded();
        }

        super.onResume();

    }

    public void bindData(D data) {
        if (null != viewHolder) {
            // Without a holder the data is dropped silently.
            viewHolder.setData2(data);
        }
    }

    public void setViewHolder(H viewHolder) {
        this.viewHolder = viewHolder;
    }

}
