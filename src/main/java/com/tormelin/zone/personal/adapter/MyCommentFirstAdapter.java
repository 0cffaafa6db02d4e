/*
 * Binds a list of Response_30019_Item records to list rows in two layouts. Items whose childType
 * is 1 get the first layout, with a book cover, a title and the item's own score. Every other item
 * gets the second layout, which shows the item beside its child comment. getItemViewType and
 * getViewTypeCount report these two kinds, and getView inflates or reuses a row and caches its
 * looked-up views in a holder stored as the view tag. Each bind fills the texts through
 * MyCommentContentHelper and Utils and the avatar through setHeader, and attaches click listeners
 * that pass detailUrl or commentUrl to NdActionExecutor and then report the click to Sensors
 * tracking.
 */
package com.tormelin.zone.personal.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.UserHeadView;
import com.tormelin.chat.smiley.Smileyhelper;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.view.BookCoverHelper;
import com.tormelin.common.view.ViewHelper;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData.Response_30019_Item;
import com.tormelin.span.VerticalImageSpan;
import com.tormelin.zone.adapter.AbstractAdapter;
import com.tormelin.zone.ndaction.NdActionExecutor;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are split by childType, and any value other than 1 falls into the second layout. Items of
 * both kinds must have a non-null child, since both binding paths read its fields.
 */
public class MyCommentFirstAdapter extends AbstractAdapter<Response_30019_Item> {

    /**
     * Image loader, taken from the factory when the short constructor is used. setHeader does
     * nothing while it is null.
     */
    protected IDrawablePullover mDrawablePullover;

    /**
     * Holder of the most recent first-layout row bound. getView reassigns it on every such bind,
     * so it points only at the last row drawn.
     */
    private MyCommentViewHolder myCommentViewHolder;

    /**
     * Built once from the constructor's context and used to inflate both row layouts.
     */
    protected LayoutInflater mInflater;

    /**
     * Starts with an empty ArrayList and a fresh pullover from DrawablePulloverFactory.
     */
    public MyCommentFirstAdapter(Context context) {
        this(context, new ArrayList<Response_30019_Item>(), DrawablePulloverFactory.createDrawablePullover());
    }

    public MyCommentFirstAdapter(Context context,
                                 List<Response_30019_Item> list, IDrawablePullover drawablePullover) {
        // The superclass keeps the context and the list. getView and the click handlers later read
        // that inherited context.
        super(context, list);
        mInflater = LayoutInflater.from(context);
        mDrawablePullover = drawablePullover;
    }

    /**
     * Forces the cover view to 86 by 119 dp before loading, so every row's cover keeps the same
     * footprint. The width and height go through two different dp helpers: one uses its own
     * context and the other uses ApplicationInit.appContext. A null view is skipped.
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
     * Draws a five-slot star row into stars and writes the number plus the point suffix into
     * scores. The i <= 4 test caps full stars at five, and empty stars fill 5 - score slots. So
     * score 3 gives three full and two empty, score 0 gives five empty, and score 7 gives five
     * full and none empty. A negative score leaves the star row empty but still prints its number.
     */
    private void setStarScores(TextView stars, TextView scores, int score) {
        SpannableStringBuilder star = new SpannableStringBuilder();

        if (score >= 0) {
            for (int i = 0; i < score; i++) {
                if (i <= 4) {
                    // Each star is a placeholder string whose whole length is covered by one image
                    // span, so the drawable stands in for the text.
                    SpannableString imageSpan = new SpannableString("star_full");
                    Drawable drawable = context.getResources().getDrawable(R.drawable.rating_star_full_s);
                    // Drawables from getDrawable have zero-size bounds until set. The intrinsic
                    // size is used so the image span can measure and draw it.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    VerticalImageSpan verticalImageSpan = new VerticalImageSpan(drawable);
                    imageSpan.setSpan(verticalImageSpan, 0, imageSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    star.append(imageSpan);
                }
            }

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
     * Returns content exactly as passed in; nickName does not change the result.
     */
    public String deleteHeadString(String content, String nickName) {
        return content;
    }

    /**
     * Colors the first two characters of content with my_comment_color2 and the rest with
     * my_comment_color4, then appends nick_name after formatting it through ViewHelper and
     * Smileyhelper. content must be at least two characters long, because setSpan throws when a
     * span end is past the text length. A null view returns before any work.
     */
    private void setTextColor(TextView c_comment, String content, String nick_name) {

        if (null == c_comment) {
            return;
        }
        SpannableStringBuilder textBuilder = new SpannableStringBuilder(content);

        ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.my_comment_color4));
        ForegroundColorSpan span2 = new ForegroundColorSpan(context.getResources().getColor(R.color.my_comment_color2));
        // The spans are exclusive at both ends, so the appended nickname does not pick up the
        // color of the span that ends at the old text length.
        textBuilder.setSpan(span2, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textBuilder.setSpan(span, 2, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textBuilder.append(Smileyhelper.getInstance().buildHistorySpannable(new SpannableStringBuilder(ViewHelper.formatImageContent(context, nick_name, mDrawablePullover))));
        c_comment.setText(textBuilder);
    }


    /**
     * Must match the values getItemViewType can return, 0 and 1, so that ListView keeps a separate
     * recycle pool for each layout.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // childType 1 maps to type 1, and every other value, including 0 and negatives, maps to
        // type 0.
        return getItem(position).childType == 1 ? 1 : 0;
    }

    /**
     * Picks the layout by childType and reuses convertView only when its tag is the matching
     * holder type. It then rewrites each text, visibility and listener, so a recycled row shows
     * the current item rather than the one it held before.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Response_30019_Item item = getItem(position);
        if (item.childType == 1) {
            // A fresh holder is created on every call but is kept only when a new view is
            // inflated. On reuse, the holder from the tag replaces it.
            myCommentViewHolder = new MyCommentViewHolder();
            // The instanceof test catches a recycled view from the other layout, which would carry
            // an OtherCommentViewHolder tag.
            if (convertView == null || !(convertView.getTag() instanceof MyCommentViewHolder)) {
                convertView = mInflater.inflate(R.layout.my_comment_list_item, null);
                myCommentViewHolder.init(convertView);
                convertView.setTag(myCommentViewHolder);
            }
            // After inflation the tag is the holder just set, so this reads back the same object.
            // On reuse it picks up the row's cached views.
            if (convertView.getTag() instanceof MyCommentViewHolder) {
                myCommentViewHolder = (MyCommentViewHolder) convertView.getTag();
            }
            myCommentViewHolder.userName.setText((item).senderName);

            MyCommentContentHelper.setContent(myCommentViewHolder.user_comment, item.content, item.toName);

            // Only a positive score is shown, as the number followed by the point_string text.
            // Zero or a negative score hides the view with GONE so it takes no space.
            if (item.score > 0) {
                myCommentViewHolder.score.setVisibility(View.VISIBLE);
                myCommentViewHolder.score.setText(item.score + context.getString(R.string.point_string));
            } else {
                myCommentViewHolder.score.setVisibility(View.GONE);
            }
            // item.child must be non-null here. Its title is wrapped in the 《》 book-title
            // brackets.
            myCommentViewHolder.book_name.setText("《" + item.child.title + "》");
            if (!TextUtils.isEmpty(item.title)) {
                myCommentViewHolder.user_title.setText(item.title);
                myCommentViewHolder.user_title.setVisibility(View.VISIBLE);
            } else {
                myCommentViewHolder.user_title.setVisibility(View.GONE);
            }
            myCommentViewHolder.comment_time.setText(Utils.formatDisplayDate(item.sendTime));

            setHeader(myCommentViewHolder.user_img, item.senderHeader);
            // Only an isVip value of 1 counts as VIP; headFrameUrl is passed either way.
            myCommentViewHolder.user_img.setVip(item.isVip == 1, item.headFrameUrl);
            setCover(myCommentViewHolder.book_cover, item.child.img);
            // URLs are copied into final locals so each listener keeps the values of the item
            // bound now. The listeners are replaced on every bind, so a recycled row never opens
            // the previous item's pages.
            final String detailUrl = item.detailUrl;
            myCommentViewHolder.bookread.setOnClickListener(new View.OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The cast requires context to be an Activity. The action runs before the
                    // click is reported to Sensors tracking.
                    NdActionExecutor.from((Activity) context).execute(null, detailUrl, null, null);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            final String commentDetailUrl = item.commentUrl;
            // A tap anywhere else on the row opens the comment's own page through commentUrl.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NdActionExecutor.from((Activity) context).execute(null, commentDetailUrl, null, null);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            // Second layout: shows the item together with item.child, each with its own author,
            // text and time.
            OtherCommentViewHolder other = new OtherCommentViewHolder();

            if (convertView == null || !(convertView.getTag() instanceof OtherCommentViewHolder)) {
                convertView = mInflater.inflate(R.layout.my_comment_list_item2, null);
                other.init(convertView);
                convertView.setTag(other);
            }
            if (convertView.getTag() instanceof OtherCommentViewHolder) {
                other = (OtherCommentViewHolder) convertView.getTag();
            }

            other.userName.setText(item.senderName);

            MyCommentContentHelper.setContent(other.user_comment, (item).content, item.toName);

            // Here the score comes from the child, not the item, with the same rule of showing it
            // only when positive.
            if (item.child.score > 0) {
                other.score.setVisibility(View.VISIBLE);
                other.score.setText(item.child.score + context.getString(R.string.point_string));
            } else {
                other.score.setVisibility(View.GONE);
            }
            // The child's sender name gets a trailing colon so it reads as a label before the
            // child's text.
            other.comment_user_name.setText(item.child.senderName + ":");
            other.comment_time.setText(Utils.formatDisplayDate(item.sendTime));
            other.user_comment_time.setText(Utils.formatDisplayDate((item).child.sendTime));
            setHeader(other.user_img, item.senderHeader);
            other.user_img.setVip(item.isVip == 1, item.headFrameUrl);
            // The text is set before the visibility check, so an empty book name still yields bare
            // brackets. These are hidden with INVISIBLE rather than GONE, so the row keeps its
            // layout.
            other.bookname.setText("《" + item.child.bookName + "》");
            if (TextUtils.isEmpty(item.child.bookName)) {
                other.bookreadimg.setVisibility(View.INVISIBLE);
                other.bookname.setVisibility(View.INVISIBLE);
            } else {
                other.bookreadimg.setVisibility(View.VISIBLE);
                other.bookname.setVisibility(View.VISIBLE);
            }

            MyCommentContentHelper.setContent(other.comment_user_comment, item.child.content, item.child.toName);

            final String detailUrl = item.detailUrl;
            // With no book name the listener is set to null, so the hidden book area opens nothing
            // when tapped.
            other.bookread.setOnClickListener(TextUtils.isEmpty(item.child.bookName) ? null : new View.OnClickListener() {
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
        }
        return convertView;
    }

    /**
     * Passes url to the head view's own setHeadUrl. The call is skipped when either iv or
     * mDrawablePullover is null.
     */
    public void setHeader(UserHeadView iv, String url) {
        if (null != iv && null != mDrawablePullover) {
            iv.setHeadUrl(url);
        }
    }

    /**
     * Views looked up once per inflated first-layout row and kept as the row tag. init leaves
     * stars and ratingBar null, and this adapter's binding does not read them.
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

        /**
         * convertView must come from my_comment_list_item, because findViewById returns null for
         * ids missing from the layout and getView dereferences these fields.
         */
        public void init(View convertView) {
            userName = convertView.findViewById(R.id.user_name);
            user_comment = convertView.findViewById(R.id.user_comment);
            book_name = convertView.findViewById(R.id.book_name);
            comment_time = convertView.findViewById(R.id.comment_time);
            user_img = convertView.findViewById(R.id.user_img);
            book_cover = convertView.findViewById(R.id.book_cover);
            user_title = convertView.findViewById(R.id.user_title);
            bookread = convertView.findViewById(R.id.book_read);
            score = convertView.findViewById(R.id.score);
        }
    }

    /**
     * Views of the second layout, found once in init and reused while the row is recycled.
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
        TextView comment_user_comment;
        View bookread;
        View bookreadimg;

        /**
         * Expects the my_comment_list_item2 layout. Both book_read and book_read_img are needed,
         * because getView toggles them together.
         */
        public void init(View convertView) {
            userName = convertView.findViewById(R.id.user_name);
            user_comment = convertView.findViewById(R.id.user_comment);
            bookname = convertView.findViewById(R.id.book_name);
            comment_time = convertView.findViewById(R.id.comment_time);
            user_comment_time = convertView.findViewById(R.id.user_comment_time);
            user_img = convertView.findViewById(R.id.user_img);
            comment_user_name = convertView.findViewById(R.id.comment_user_name);
            score = convertView.findViewById(R.id.score);
            comment_user_comment = convertView.findViewById(R.id.comment_user_comment);
            bookread = convertView.findViewById(R.id.book_read);
            bookreadimg = convertView.findViewById(R.id.book_read_img);
        }
    }
}
