package com.tormelin.bookread.text.readfile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormelin.R;

/**
 * The views of a daily coin bundle (item_daily_coin_bundle): its picture, tip corner, coins,
 * what it gives at once and daily, and its pay button. The list binds them.
 */
public class ChapterPayCoinBundle2ViewHolder {

    public View shadowLayout;
    public ImageView bundleImage;
    public TextView tipText;
    public TextView coinsText;
    public TextView atOnceGetText;
    public TextView dailyGetText;
    public TextView payButton;

    /** The flag is not used. */
    public ChapterPayCoinBundle2ViewHolder(int flag) {
    }

    /** Finds the bundle's views in its item view. */
    public void bindView(View view) {
        shadowLayout = view;
        bundleImage = view.findViewById(R.id.bg);
        payButton = view.findViewById(R.id.buy);
        coinsText = view.findViewById(R.id.coins);
        dailyGetText = view.findViewById(R.id.get_daily);
        atOnceGetText = view.findViewById(R.id.get_once);
        tipText = view.findViewById(R.id.right_top_text);
    }
}
