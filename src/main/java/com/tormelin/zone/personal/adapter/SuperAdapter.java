package com.tormelin.zone.personal.adapter;

import android.widget.BaseAdapter;

import com.tormelin.common.data.IDrawablePullover;

/**
 * Base of the personal-center list adapters; holds the pullover that loads their images.
 */
public abstract class SuperAdapter extends BaseAdapter {
    protected IDrawablePullover mDrawablePullover;

    public void setDrawablePullover(IDrawablePullover drawablePullover) {
        mDrawablePullover = drawablePullover;
    }
}
