package com.tormelin.common.view;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.tormelin.common.data.DrawablePulloverFactory;

/** Loads a book cover into an image view, showing the given placeholder (or the cover placeholder) meanwhile. */
public class BookCoverHelper {

    public static void loadCover(ImageView imageView, String url, Drawable placeholder) {
        DrawablePulloverFactory.createDrawablePullover().pullForImageView(url, placeholder != null ? placeholder : BookCoverBgFactory.createCoverBg(), imageView);
    }
}
