/*
 * Adds a presenter of type P to BaseFragment: createPresenter builds it in onCreate and it is
 * handed the saved state, then it is told onDestroy before the fragment's own destroy runs.
 * getContext is redirected to the host activity.
 */
package com.tormelin.frame.fragment;

import android.content.Context;
import android.os.Bundle;

import com.tormelin.mvp.IPresent;
import com.tormelin.mvp.IView;

public abstract class BaseMvpFragment<P extends IPresent, T extends BaseFragment.ViewHolder> extends BaseFragment<T>
        implements IView {

    public P presenter;

    @Override
    public Context getContext() {
        // Returns null while the fragment is not attached.
        return getActivity();
    }

    public P getPresenter() {
        return presenter;
    }

    public abstract P createPresenter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // createPresenter must not return null, since onCreate is called on the result straight
        // away.
        presenter = createPresenter();
        presenter.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }
}
