/*
 * Feeds book entries into a ViewPager2 and also acts as its page transformer, so the holders
 * created here are the ones scaled, shifted, faded and rounded while pages scroll. transformPage
 * finds each page's holder through a view tag and sizes its effects from the cover's measured
 * width and height. Every cover shares one click listener, and bindData stores the click position
 * and the book on the cover as tags so that listener can tell which book was tapped.
 */
package com.tormelin.recommend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.math.MathUtils;
import androidx.viewpager2.widget.ViewPager2;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.common.view.BookCoverHelper;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.tormelin.zone.bookstore.ConnerMarkView;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

public class RecommendPagerAdapter extends AbsRecycleViewAdapter<ProtocolData.BookDto, RecommendPagerAdapter.BookViewHolder> implements ViewPager2.PageTransformer {
    public View.OnClickListener clickListener;

    public RecommendPagerAdapter(Context context, View.OnClickListener clickListener) {
        super(context);
        this.clickListener = clickListener;
    }

    @Override
    public @NonNull BookViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Clipping is turned off on the pager's container so scaled and translated neighbour pages
        // can draw outside their own bounds.
        parent.setClipChildren(false);
        parent.setClipToPadding(false);

        View view = LayoutInflater.from(context).inflate(
                R.layout.layout_recommend_read_book,
                parent, false);

        BookViewHolder viewHolder = new RecommendPagerAdapter.BookViewHolder(view);
        viewHolder.cover.setOnClickListener(this.clickListener);

        return viewHolder;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        // Pages whose tag holds no holder are left untouched.
        final BookViewHolder bookViewHolder = (BookViewHolder) page.getTag(R.id.style_view_holder);
        if (bookViewHolder == null) {
            return;
        }

        View parent = (View) page.getParent();
        // Falls back to the screen width when the parent is missing or not yet laid out.
        int screenWidth = parent != null && parent.getWidth() > 0 ? parent.getWidth() : Utils.getScreenResolution()[0];

        int pageHeight = bookViewHolder.cover.getHeight();
        bookViewHolder.parentView.setPivotY(pageHeight / 2);

        // Side scale is 1 − |position| × 0.41, so position 0 gives 1, 0.5 gives 0.795 and 1 gives
        // 0.59.
        float scaleFactor = 0.41000003f;

        // side pages shrink down to 0.59 of their size
        float scaleY = Math.min(1, Math.abs(position) > 1 ? 0.59f : 1 - Math.abs(position) * scaleFactor);
        bookViewHolder.parentView.setScaleY(scaleY);

        int pageWidth = bookViewHolder.cover.getWidth();

        // Pivot at position 0 is the centre; from 0.5 it is the left edge and from −0.5 the right
        // edge, so side pages shrink toward the middle page.
        bookViewHolder.parentView.setPivotX(pageWidth * MathUtils.clamp(0.5f - position, 0, 1));
        bookViewHolder.parentView.setScaleX(scaleY);

        // pull the neighbouring pages in so that they peek beside the current one
        float centerPageOffset = ((0.5f - position) * pageWidth) - (pageWidth / 2);
        // Simplifies to position × (screenWidth + pageWidth − 25dp); with screen 1080, page 600
        // and 25dp = 75 px, position 1 gives 1605.
        float shatawayOffsetX = screenWidth * position - (centerPageOffset + Utils.dpToPxInt(25) * position);

        float outerOffsetX = 0;

        // Pages beyond ±1 move a further (|position| − 1) × pageWidth × 0.41 in the sign's
        // direction; position 2 with width 600 adds 246.
        if (Math.abs(position) > 1) {
            outerOffsetX = (Math.abs(position) - 1) * (pageWidth * scaleFactor) * (position == 0 ? 1 : Math.abs(position) / position);
        }

        float offsetX = shatawayOffsetX + outerOffsetX;

        page.setTranslationX(-offsetX);

        // Alpha runs from 1 at the centre down to 0.7, which it reaches by |position| 0.3.
        bookViewHolder.parentView.setAlpha((float) MathUtils.clamp(1.f - Math.abs(position), 0.7, 1));
        double i = MathUtils.clamp(Math.abs(position), 0., 1);
        // Radius grows from 8dp at the centre to 13dp at |position| 1 and stays there.
        bookViewHolder.cover.setCornerRadius((float) (com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 8.0f) + i * com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 5.0f)));
    }


    public static class BookViewHolder extends AbsRecycleViewHolder<ProtocolData.BookDto> {
        public RoundedImageView cover;

        public ConnerMarkView cornerMark;

        public View parentView;

        public BookViewHolder(View view) {
            super(view, 0);

            cover = view.findViewById(R.id.book_cover);
            cornerMark = view.findViewById(R.id.corner_in_cover);
            parentView = view.findViewById(R.id.book_parent);
        }

        @Override
        public void bindData(ProtocolData.BookDto item, int position) {

        }

        @Override
        public void bindData(ProtocolData.BookDto item, int position, int clickPosition) {
            // These tags are what the shared click listener has to read.
            cover.setTag(R.id.style_click_position, clickPosition);
            cover.setTag(R.id.style_click_wrap_data, item);
            BookCoverHelper.loadCover(cover, item.img, null);
            cornerMark.bindCornerMark(item.cornerMarkDto);
        }
    }
}
