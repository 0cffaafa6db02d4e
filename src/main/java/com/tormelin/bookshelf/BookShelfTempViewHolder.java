/*
 * Fills a placeholder shelf cell. initView sizes the view with id item to the DisplayInfo cover
 * width and height and gives it a flat #f7f7f7 rounded background. bindData2 changes nothing, so
 * every temp cell looks the same whatever item it shows.
 */
package com.tormelin.bookshelf;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.tormelin.R;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.widgets.GradientDrawableFactory;

public class BookShelfTempViewHolder extends BookShelfRecyclerViewAdapter.ViewHolder {

    public final BookShelfActivity.DisplayInfo displayInfo;

    public BookShelfTempViewHolder(BookShelfRecyclerViewAdapter adapter,
                                   BookShelfActivity.DisplayInfo displayInfo) {
        super(adapter);
        this.displayInfo = displayInfo;
    }

    @Override
    public void bindData2(View root, BookShelfItem item) {

    }

    @Override
    public void initView(@NonNull View container) {
        Context context = container.getContext();
        View coverView = container.findViewById(R.id.item);
        ViewGroup.LayoutParams coverLayoutParams = coverView.getLayoutParams();
        coverLayoutParams.width = displayInfo.coverWidth;
        coverLayoutParams.height = displayInfo.coverHeight;
        // The corner radius is the same large cover radius BookViewHolder uses, so placeholders
        // match real covers in the grid.
        coverView.setBackground(GradientDrawableFactory.create(context, Color.parseColor("#f7f7f7"), 0, 0,
                (int)ResourceExtractor.getDimension(R.dimen.book_cover_corner_large)));
    }
}
