package com.tormelin.zone.bookstore;

import android.view.View;
import android.widget.ImageView;

import com.tormelin.R;
import com.tormelin.netprotocol.ProtocolData;

/**
 * Book row helpers of the store lists.
 */
public class BookStoreUtils {

    public static final int[] HOT_ICONS = {R.drawable.icon_hot_1, R.drawable.icon_hot_2, R.drawable.icon_hot_3,
            R.drawable.icon_hot_4, R.drawable.icon_hot_5};

    /**
     * The row's hot badge (R.id.hot): the top five books of a list show their rank icon.
     */
    public static void bindBookView(View itemView, ProtocolData.BookInfoViewDto book, int position) {
        View hot = itemView == null ? null : itemView.findViewById(R.id.hot);
        if (!(hot instanceof ImageView))
            return;

        boolean showHot = book != null && position >= 0 && position < HOT_ICONS.length;
        hot.setVisibility(showHot ? View.VISIBLE : View.GONE);
        if (showHot) {
            ((ImageView) hot).setImageResource(HOT_ICONS[position]);
        }
    }
}
