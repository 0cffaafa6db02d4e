/*
 * Binds the same comment items as MyCommentFirstAdapter, but inflates the _ebase layouts and draws
 * each score as a row of star images plus a number instead of plain text. It keeps the inherited
 * childType view split, inflater and pullover, and overrides only getView. Its own holder classes
 * ensure that only rows it inflated are reused. Dates are formatted inside try blocks that fall
 * back to the raw sendTime values, and the second layout also shows the child's title. The click
 * listeners open detailUrl or commentUrl through NdActionExecutor as before.
 */
package com.tormelin.zone.personal.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.UserHeadView;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.view.BookCoverHelper;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData.Response_30019_Item;
import com.tormelin.span.VerticalImageSpan;
import com.tormelin.zone.ndaction.NdActionExecutor;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * Inherits getViewTypeCount, getItemViewType, mInflater, mDrawablePullover and the context from
 * its parents. Its nested holder classes are separate types from the parent's holders of the same
 * name.
 */
public class MyCommentFirstEBaseAdapter extends MyCommentFirstAdapter {

    /**
     * Holder of the last first-layout row this class bound. It is separate from the superclass's
     * private field of the same name.
     */
    private MyCommentViewHolder myCommentViewHolder;


    /**
     * Same defaults as the parent: an empty ArrayList and a pullover from DrawablePulloverFactory.
     */
    public MyCommentFirstEBaseAdapter(Context context) {
        this(context, new ArrayList<Response_30019_Item>(), DrawablePulloverFactory.createDrawablePullover());
    }

    public MyCommentFirstEBaseAdapter(Context context,
                                      List<Response_30019_Item> list, IDrawablePullover drawablePullover) {
        super(context, list, drawablePullover);

    }

    /**
     * The parent's setCover is private and not visible here, so the cover sizing is repeated: 86
     * by 119 dp, then load. A null view is skipped.
     */
    private void setCover(ImageView iv, String url) {
        if (null != iv) {
            ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
            layoutParams.width = Utils.dpToPxCtx(86.0F);
            layoutParams.height = com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 119.0F);
            BookCoverHelper.loadCover(iv, url, null);
        }
    }

    /**
     * Builds the star row and score number for the ebase layouts. getView calls it only with a
     * positive score, so there are between one and five full stars. Full stars stop at five and
     * empty stars fill the rest of five. For example, score 2 gives two full, three empty and the
     * text 2 plus point_string, while score 6 gives five full and none empty.
     */
    private void setStarScores(TextView stars, TextView scores, int score) {
        SpannableStringBuilder star = new SpannableStringBuilder();

        if (score >= 0) {
            for (int i = 0; i < score; i++) {
                if (i <= 4) {
                    // Each placeholder string is fully covered by one VerticalImageSpan, so the
                    // drawable stands in for the text in the TextView.
                    SpannableString imageSpan = new SpannableString("star_full");
                    Drawable drawable = context.getResources().getDrawable(R.drawable.rating_star_full_s);
                    // Bounds must be set before the span can lay the image out. The intrinsic size
                    // keeps the star at its resource dimensions.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    VerticalImageSpan verticalImageSpan = new VerticalImageSpan(drawable);
                    imageSpan.setSpan(verticalImageSpan, 0, imageSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    star.append(imageSpan);
                }
            }

            // When score exceeds five, 5 - score is negative and this loop runs zero times.
            for (int i = 0; i < 5 - score; i++) {
                SpannableString imageSpan = new SpannableString("star_empty");
                Drawable drawable = context.getResources().getDrawable(R.drawable.rating_star_empty_s);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

                VerticalImageSpan verticalImageSpan = new VerticalImageSpan(drawable);
                imageSpan.setSpan(verticalImageSpan, 0, imageSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                star.append(imageSpan);
            }
        }

        stars.setText(star);
        scores.setText(score + context.getString(R.string.point_string));

    }

    /**
     * Same two-way choice as the parent, but with the _ebase layouts and this class's holders. A
     * recycled view tagged with a parent holder fails the instanceof check and is inflated again.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Response_30019_Item item = getItem(position);
        // Never reassigned, so it stays null and serves as the no-listener case for a
        // second-layout row without a book name.
        View.OnClickListener clickListener = null;
        if (item.childType == 1) {
            // Discarded on reuse in favour of the holder already stored in the tag.
            myCommentViewHolder = new MyCommentViewHolder();
            if (convertView == null || !(convertView.getTag() instanceof MyCommentViewHolder)) {
                convertView = mInflater.inflate(R.layout.my_comment_list_item_ebase, null);
                myCommentViewHolder.init(convertView);
                convertView.setTag(myCommentViewHolder);
            }
            if (convertView.getTag() instanceof MyCommentViewHolder) {
                myCommentViewHolder = (MyCommentViewHolder) convertView.getTag();
            }
            myCommentViewHolder.userName.setText((item).senderName);

            MyCommentContentHelper.setContent(myCommentViewHolder.user_comment, item.content, item.toName);

            // A positive score shows the whole container with stars and number. Otherwise GONE
            // removes both so they take no space.
            if (item.score > 0) {
                myCommentViewHolder.score_container.setVisibility(View.VISIBLE);
                setStarScores(myCommentViewHolder.stars, myCommentViewHolder.score, item.score);
            } else {
                myCommentViewHolder.score_container.setVisibility(View.GONE);
            }

            // Unlike the parent, the title is shown without book-title brackets.
            myCommentViewHolder.book_name.setText(item.child.title);
            if (!TextUtils.isEmpty(item.title)) {
                myCommentViewHolder.user_title.setText(item.title);
                myCommentViewHolder.user_title.setVisibility(View.VISIBLE);
            } else {
                myCommentViewHolder.user_title.setVisibility(View.GONE);
            }

            // If formatting throws, the raw sendTime is passed to setText instead, so the row
            // still shows a time.
            try {
                myCommentViewHolder.comment_time.setText(Utils.formatDisplayDate(item.sendTime));
            } catch (Exception e) {
                myCommentViewHolder.comment_time.setText(item.sendTime);
            }

            // user_img is declared as UserHeadView, so this call resolves to the inherited
            // setHeader(UserHeadView, String), not the ImageView overload below.
            setHeader(myCommentViewHolder.user_img, item.senderHeader);
            myCommentViewHolder.user_img.setVip(item.isVip == 1, item.headFrameUrl);

            setCover(myCommentViewHolder.book_cover, item.child.img);
            final String detailUrl = item.detailUrl;
            myCommentViewHolder.bookread.setOnClickListener(new View.OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NdActionExecutor.from((Activity) context).execute(null, detailUrl, null, null);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            final String commentDetailUrl = item.commentUrl;
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NdActionExecutor.from((Activity) context).execute(null, commentDetailUrl, null, null);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            // Second layout, showing the item and its child comment. item.child must be non-null.
            OtherCommentViewHolder other = new OtherCommentViewHolder();

            if (convertView == null || !(convertView.getTag() instanceof OtherCommentViewHolder)) {
                convertView = mInflater.inflate(R.layout.my_comment_list_item2_ebase, null);
                other.init(convertView);
                convertView.setTag(other);
            }
            if (convertView.getTag() instanceof OtherCommentViewHolder) {
                other = (OtherCommentViewHolder) convertView.getTag();
            }

            other.userName.setText(item.senderName);
            MyCommentContentHelper.setContent(other.user_comment, item.content, item.toName);
            // The child's score drives the stars here, and they are shown only when it is
            // positive.
            if (item.child.score > 0) {
                other.score_container.setVisibility(View.VISIBLE);
                setStarScores(other.stars, other.score, item.child.score);
            } else {
                other.score_container.setVisibility(View.GONE);
            }
            // No trailing colon in this layout, unlike the parent.
            other.comment_user_name.setText(item.child.senderName);

            // Both times share one try. If the child's time fails after the item's time succeeded,
            // the catch overwrites both with raw values. Throwable is caught, so Errors from
            // formatting also fall back.
            try {
                other.comment_time.setText(Utils.formatDisplayDate(item.sendTime));
                other.user_comment_time.setText(Utils.formatDisplayDate((item).child.sendTime));
            } catch (Throwable e) {
                other.comment_time.setText(item.sendTime);
                other.user_comment_time.setText((item).child.sendTime);
            }

            setHeader(other.user_img, item.senderHeader);
            other.user_img.setVip(item.isVip == 1, item.headFrameUrl);

            context.getResources().getString(R.string.reply_to);

            // Set before the emptiness check. An empty name leaves the book views INVISIBLE, which
            // keeps their space in the layout.
            other.bookname.setText(item.child.bookName);

            if (TextUtils.isEmpty(item.child.bookName)) {
                other.bookreadimg.setVisibility(View.INVISIBLE);
                other.bookname.setVisibility(View.INVISIBLE);
            } else {
                other.bookreadimg.setVisibility(View.VISIBLE);
                other.bookname.setVisibility(View.VISIBLE);
            }

            // The child's title shows only when non-empty and collapses with GONE otherwise.
            if (!TextUtils.isEmpty(item.child.title)) {
                other.comment_title.setText(item.child.title);
                other.comment_title.setVisibility(View.VISIBLE);
            } else {
                other.comment_title.setVisibility(View.GONE);
            }

            MyCommentContentHelper.setContent(other.comment_user_comment, item.child.content, item.child.toName);

            final String detailUrl = item.detailUrl;
            // With no book name, the null clickListener clears any listener left from a previous
            // item, so the hidden area opens nothing.
            other.bookread.setOnClickListener(TextUtils.isEmpty(item.child.bookName) ? clickListener : new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The cast requires context to be an Activity. The action runs before Sensors
                    // records the click.
                    NdActionExecutor.from((Activity) context).execute(null, detailUrl, null, null);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            final String commentDetailUrl = item.commentUrl;
            // A tap on the rest of the row opens the comment page. The listener is replaced on
            // every bind, so reused rows open the current item's URL.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NdActionExecutor.from((Activity) context).execute(null, commentDetailUrl, null, null);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        return convertView;
    }

    /**
     * Loads url into iv through mDrawablePullover, passing default_avatar as the default image
     * resource. Calls whose argument is typed UserHeadView, such as those in getView, resolve to
     * the inherited method instead.
     */
    public void setHeader(ImageView iv, String url) {
        if (null != iv && null != mDrawablePullover) {
            mDrawablePullover.pullForImageView(url, R.drawable.default_avatar, iv);
        }
    }

    /**
     * Views of the ebase first-layout row, found once and kept as the row tag. init leaves
     * ratingBar null, and getView does not read it.
     */
    public class MyCommentViewHolder {
        TextView book_name;
        ImageView book_cover;
        TextView stars;
        TextView score;
        TextView userName;
        TextView user_comment;
        TextView comment_time;
        UserHeadView user_img;
        View bookread;
        TextView user_title;
        RatingBar ratingBar;
        View score_container;

        /**
         * Expects the my_comment_list_item_ebase layout. stars, score and score_container are
         * needed for the star row.
         */
        public void init(View convertView) {
            userName = (TextView) convertView.findViewById(R.id.user_name);
            user_comment = (TextView) convertView.findViewById(R.id.user_comment);
            book_name = (TextView) convertView.findViewById(R.id.book_name);
            comment_time = (TextView) convertView.findViewById(R.id.comment_time);
            user_img = (UserHeadView) convertView.findViewById(R.id.user_img);
            book_cover = (ImageView) convertView.findViewById(R.id.book_cover);
            user_title = (TextView) convertView.findViewById(R.id.user_title);
            bookread = convertView.findViewById(R.id.book_read);
            stars = (TextView) convertView.findViewById(R.id.stars);
            score = (TextView) convertView.findViewById(R.id.score);
            score_container = convertView.findViewById(R.id.score_container);
        }
    }

    /**
     * Views of the ebase second-layout row. It adds stars, comment_title and score_container to
     * the parent's set.
     */
    public class OtherCommentViewHolder {
        TextView userName;
        TextView user_comment;
        TextView bookname;
        TextView comment_time;
        TextView user_comment_time;
        UserHeadView user_img;
        TextView comment_user_name;
        TextView score;
        TextView stars;
        TextView comment_title;
        TextView comment_user_comment;

        View bookread;
        View bookreadimg;
        View score_container;

        /**
         * Expects my_comment_list_item2_ebase. Any id missing from it leaves a null field that
         * getView then dereferences.
         */
        public void init(View convertView) {
            userName = (TextView) convertView.findViewById(R.id.user_name);
            user_comment = (TextView) convertView.findViewById(R.id.user_comment);
            bookname = (TextView) convertView.findViewById(R.id.book_name);
            comment_time = (TextView) convertView.findViewById(R.id.comment_time);
            user_comment_time = (TextView) convertView.findViewById(R.id.user_comment_time);
            user_img = (UserHeadView) convertView.findViewById(R.id.user_img);
            comment_user_name = (TextView) convertView.findViewById(R.id.comment_user_name);
            stars = (TextView) convertView.findViewById(R.id.stars);
            score = (TextView) convertView.findViewById(R.id.score);
            comment_title = (TextView) convertView.findViewById(R.id.comment_title);
            comment_user_comment = (TextView) convertView.findViewById(R.id.comment_user_comment);
            bookread = convertView.findViewById(R.id.book_read);
            bookreadimg = convertView.findViewById(R.id.book_read_img);
            score_container = convertView.findViewById(R.id.score_container);
        }
    }
}
