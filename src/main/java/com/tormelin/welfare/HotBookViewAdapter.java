/*
 * Looping pager of book covers. Each page has a cover image sized from the screen width; binding
 * loads the first list item's cover and sets this adapter as click listener, which passes the
 * tagged book to itemClickListener. As page transformer it shrinks covers from their bottom edge
 * toward the middle page, fades them, moves pages inward and sets a depth so pages nearer the
 * centre get a higher z value.
 */
package com.tormelin.welfare;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

import com.tormelin.R;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.AbsPagerAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class HotBookViewAdapter extends AbsPagerAdapter<ProtocolData.TaskBookInfo> implements View.OnClickListener, ViewPager.PageTransformer {

    public HotBookViewAdapter() {
        // Turns on the base class's looping flag for this pager.
        this.looping = true;
    }

    @Override
    public void bindPageView(View convertView, List<ProtocolData.TaskBookInfo> dataList, int position) {
        HotBookViewHolder viewHolder = (HotBookViewHolder) convertView.getTag();
        viewHolder.bindBook(dataList, position, this);
    }

    @Override
    public View createPageView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.page_item_newer_books, null);
        view.setTag(new HotBookViewHolder(view));
        return view;
    }

    public static class HotBookViewHolder {
        ImageView bookImage;

        public HotBookViewHolder(View itemView) {
            bookImage = (ImageView) itemView.findViewById(R.id.book_img);

            ViewGroup.LayoutParams params = bookImage.getLayoutParams();
            int screenWidth = Utils.getScreenResolution()[0];
            // Width is 119/360 of the screen and height keeps a 119:158 ratio, both by integer
            // division; a 1080-pixel screen gives 357 by 474.
            int w = screenWidth * 119 / 360;
            int h = w * 158 / 119;

            params.width = w;
            params.height = h;
            bookImage.setLayoutParams(params);
        }

        public void bindBook(List<ProtocolData.TaskBookInfo> dataArray, int position, View.OnClickListener click) {
            // Only index 0 is read and the list is not checked, so an empty list throws
            // IndexOutOfBoundsException.
            ProtocolData.TaskBookInfo bookInfo = dataArray.get(0);
            DrawablePulloverFactory.createDrawablePullover().pullForImageView(bookInfo.imgLocalSrc, bookImage);
            // The book is stored as the tag so onClick can cast it back.
            bookImage.setTag(bookInfo);
            bookImage.setOnClickListener(click);
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        ProtocolData.TaskBookInfo data = (ProtocolData.TaskBookInfo) v.getTag();
        if (itemClickListener != null) {
            itemClickListener.onItemClick(v, data);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void transformPage(@NonNull View view, float position) {

        // Needs a view built by createPageView, whose tag is the holder.
        HotBookViewHolder viewHolder = (HotBookViewHolder) view.getTag();

        View parent = (View) view.getParent();
        // Falls back to the screen width when the page has no parent or the parent has not been
        // laid out yet.
        int parentWidth = parent != null && parent.getWidth() > 0 ? parent.getWidth() : Utils.getScreenResolution()[0];
        // A third of the parent width; with 1080 pixels this is 360, so each page of distance
        // shifts 360 * 9 / 4 = 810 pixels.
        int w_D = 120 * parentWidth / 360;

        // Pivoting on the bottom edge makes scaled covers shrink downward, keeping their bottoms
        // level.
        viewHolder.bookImage.setPivotY(viewHolder.bookImage.getHeight());
        // Scale is 1 at the centre and 0.8 at position 1 or -1.
        float scaleY = Math.min(1f, 1 - Math.abs(position) * 0.2f);

        viewHolder.bookImage.setScaleY(scaleY);
        // A page left of centre pivots on its right edge and a page to the right on its left edge,
        // so both shrink toward the middle page.
        viewHolder.bookImage.setPivotX(position == 0f ? viewHolder.bookImage.getWidth() / 2 : (position < 0 ? viewHolder.bookImage.getWidth() : 0));
        viewHolder.bookImage.setScaleX(scaleY);

        view.setTranslationX(-position * (w_D * 9f / 4));
        // 实现 透明度 效果
        view.setAlpha(Math.min(1f, 1 - Math.abs(position) * 0.1f));
        // On API 21 and later the z value is -|position|, so the centre page at 0 sits above its
        // neighbours.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.setTranslationZ(-Math.abs(position));
        }
        else {
            ViewCompat.setTranslationZ(view, -Math.abs(position) * 100f + 1000f);
        }
    }

}
