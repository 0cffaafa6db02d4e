/*
 * Base holder for list rows: it keeps the row position, the owning list, a rounded cover view and
 * image-loading state (URL, shape, corner radius, type, shown flag, pull listener) for subclasses
 * to extend.
 */
package com.tormelin.zone.personal.adapter;

import android.widget.AbsListView;

import com.tormelin.common.Shape;
import com.tormelin.common.data.IDrawablePullover;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

public class ViewHolder {
    public static final int TYPE_AVATAR = 1001;

    public Shape imageShape = new Shape(0, 0);
    public int imageRoundPx = 0;
    public String imageUrl;
    public int imageType;
    public boolean isDrawableShowed;
    public int position;
    public RoundedImageView imageView;
    public IDrawablePullover.OnPullDrawableListener pullDrawableListener;
    public AbsListView absListView;
}
