package com.tormelin.zone.adapter.creator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tormelin.common.data.IDrawablePullover;

/**
 * Makes the row view of one kind of style item. convertView is a row this creator made before,
 * or null.
 */
public abstract class AbstractRootItemCreator<D> {

    public abstract View getView(Context context, IDrawablePullover pullover, D data, View convertView, ViewGroup parent);

    /**
     * Called when the list goes away.
     */
    public void destroy() {
    }
}
