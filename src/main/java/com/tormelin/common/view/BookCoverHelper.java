package com.tormelin.common.view;

import android.widget.ImageView;

import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;

/** Loads a book cover into an image view, showing the cover placeholder meanwhile. */
public class BookCoverHelper {

    public static void loadCover(ImageView imageView, String url, IDrawablePullover.onDrawablePullListener listener) {
        DrawablePulloverFactory.createDrawablePullover().pullForImageView(url, BookCoverBgFactory.createCoverBg(), imageView, listener);
    }
}
