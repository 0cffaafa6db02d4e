/*
 * Binds reply notifications (Response_30020_Item) into rows of the ebase layout. Each row shows
 * who replied and when, a reply text that always begins with reply_to_you, and the answered
 * comment (item.child) with its author, optional title, book name and star rating. getView reuses
 * or inflates rows through MyCommentViewHolder and tries to format both timestamps with
 * Utils.formatDisplayDate, falling back to the raw strings. Taps open the book, start a reply or
 * open the comment detail through NdActionExecutor. These all cast the adapter's context to
 * Activity.
 */
package com.tormelin.zone.personal.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.UserHeadView;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.span.VerticalImageSpan;
import com.tormelin.zone.adapter.AbstractAdapter;
import com.tormelin.zone.ndaction.NdActionExecutor;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class MyCommentSecondEBaseAdapter extends AbstractAdapter<ProtocolData.Response_30020_Item> {
    /**
     * Read once in the constructor; getView tests each reply's text against it as a prefix.
     */
    private String patternReply;


    /**
     * 下载图片缓存
     */
    private IDrawablePullover mDrawablePullover;

    /**
     * Unlike the sibling adapter, the pullover always comes from DrawablePulloverFactory, with no
     * constructor to inject one.
     */
    public MyCommentSecondEBaseAdapter(Context context) {
        super(context, null);
        mDrawablePullover = DrawablePulloverFactory.createDrawablePullover();
        patternReply = context.getResources().getString(R.string.user_do_reply_pattern);
    }


    /**
     * Builds min(starsInt, 5) full star images followed by 5 - starsInt empty ones. For a score of
     * 3 that is 3 full and 2 empty. For 7 it is 5 full and no empty ones, since 5 - 7 is negative.
     * The score text keeps the uncapped value.
     */
    private void setStarScores(TextView stars, TextView score, int starsInt) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (starsInt >= 0) {
            int fullStar = 5;
            for (int i = 0; i < starsInt; i++) {
                if (i >= fullStar) {
                    break;
                }

                // The span must cover the whole 9-character placeholder; the empty star's covers
                // 10.
                SpannableString spannableString = new SpannableString("star_full");
                Drawable d = context.getResources().getDrawable(R.drawable.rating_star_full_s);
                // Bounds from the intrinsic size are required, or the ImageSpan draws a zero-sized
                // image.
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                spannableString.setSpan(new VerticalImageSpan(d), 0, 9, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.append(spannableString);
            }

            for (int i = 0; i < fullStar - starsInt; i++) {
                SpannableString spannableString = new SpannableString("star_empty");
                Drawable d = context.getResources().getDrawable(R.drawable.rating_star_empty_s);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                spannableString.setSpan(new VerticalImageSpan(d), 0, 10, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.append(spannableString);
            }
        }

        stars.setText(builder);
        score.setText(starsInt + context.getString(R.string.point_string));
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ProtocolData.Response_30020_Item item = getItem(position);
        MyCommentViewHolder holder = new MyCommentViewHolder();

        // Inflates when there is nothing to recycle or the recycled view holds another holder
        // type.
        if (null == convertView || !(convertView.getTag() instanceof MyCommentViewHolder)) {
            convertView = LayoutInflater.from(context).inflate(R.layout.my_comment_list_item_reply_ebase, null);
            holder.init(convertView);
            convertView.setTag(holder);
        }

        if (convertView.getTag() instanceof MyCommentViewHolder)
            holder = (MyCommentViewHolder) convertView.getTag();

        // If date formatting throws, the raw server string is shown instead of leaving the field
        // stale from a recycled row.
        try {
            holder.comment_time.setText(Utils.formatDisplayDate(item.sendTime));
        } catch (Throwable e) {
            holder.comment_time.setText(item.sendTime);
        }
        holder.userName.setText(item.senderName);

        String replayTxt = context.getResources().getString(R.string.reply_to);
        String repyToName = item.child.senderName;
        String newContent = item.content;
        // When the content starts with patternReply, everything through the first ":" is dropped
        // before reply_to_you is prepended. For "P:hi", indexOf(":") is 1, so substring(2) gives
        // "hi". If no ":" follows, indexOf gives -1, the start becomes 0 and the full text is
        // kept. Otherwise reply_to_you is prepended to the whole content.
        if (newContent.indexOf(patternReply) == 0) {
            int startIndex = newContent.indexOf(":") + 1;
            newContent = context.getResources().getString(R.string.reply_to_you) + newContent.substring(startIndex, newContent.length());
        } else {
            newContent = context.getResources().getString(R.string.reply_to_you) + newContent;
        }

        // score_container hides the stars and the score text together. For a score of 3,
        // setStarScores draws three full and two empty stars and shows 3 with point_string.
        if (item.child.score > 0) {
            holder.score_container.setVisibility(View.VISIBLE);
            setStarScores(holder.stars, holder.score, item.child.score);

        } else {
            holder.score_container.setVisibility(View.GONE);
        }

        MyCommentContentHelper.setContent(holder.user_comment, newContent);
        holder.comment_user_name.setText(item.child.senderName);
        // Book name is shown without brackets here.
        holder.bookname.setText(item.child.bookName);

        if (TextUtils.isEmpty(item.child.bookName)) {
            holder.bookreadimg.setVisibility(View.INVISIBLE);
            holder.bookname.setVisibility(View.INVISIBLE);
        } else {
            holder.bookreadimg.setVisibility(View.VISIBLE);
            holder.bookname.setVisibility(View.VISIBLE);
        }

        // The title row is collapsed with GONE when the child has no title, so untitled comments
        // take no extra space.
        if (!TextUtils.isEmpty(item.child.title)) {
            holder.comment_title.setText(item.child.title);
            holder.comment_title.setVisibility(View.VISIBLE);
        } else {
            holder.comment_title.setVisibility(View.GONE);
        }

        MyCommentContentHelper.setContent(holder.comment_user_comment, item.child.content, item.child.toName);

        // Both times are formatted together. If either call throws, both fields fall back to raw
        // strings, overwriting the comment_time set above.
        try {
            holder.user_comment_time.setText(Utils.formatDisplayDate(item.child.sendTime));
            holder.comment_time.setText(Utils.formatDisplayDate(item.sendTime));
        } catch (Throwable e) {
            holder.user_comment_time.setText(item.child.sendTime);
            holder.comment_time.setText(item.sendTime);
        }

        holder.user_img.setHeadUrl(item.senderHeader);
        holder.user_img.setVip(item.isVip == 1 ? true : false, item.headFrameUrl);

        final String replyUrl = item.replyUrl;
        final String commentDetailUrl = item.commentUrl;
        final String detailUrl = item.detailUrl;

        // A null listener for rows without a book clears any listener left on a recycled row.
        holder.bookread.setOnClickListener(TextUtils.isEmpty(item.child.bookName) ? null : new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The cast requires the adapter to be built with an Activity context; any other
                // context fails here when tapped.
                NdActionExecutor.from((Activity) context).execute(null, detailUrl, null, null);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        holder.user_comment_button.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NdActionExecutor.executeReply((Activity) context, replyUrl, item.senderName, null, null);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NdActionExecutor.from((Activity) context).execute(null, commentDetailUrl, null, null);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return convertView;
    }

    /**
     * Caches the row's child views so binding does not repeat findViewById.
     */
    public class MyCommentViewHolder {

        RatingBar ratingBar;
        TextView userName;
        TextView user_comment;
        TextView user_comment_time;
        TextView comment_user_comment;
        TextView comment_user_name;
        TextView comment_time;
        TextView comment_title;
        UserHeadView user_img;
        Button user_comment_button;
        TextView bookname;
        View bookread, bookreadimg;
        TextView reply_user;
        TextView score;
        View score_container;
        TextView stars;


        /**
         * Runs once per inflated row before it is tagged; ids missing from the layout leave their
         * fields null.
         */
        public void init(View convertView) {

            userName = (TextView) convertView.findViewById(R.id.user_name);

            user_comment = (TextView) convertView.findViewById(R.id.user_comment);
            user_comment_time = (TextView) convertView.findViewById(R.id.user_comment_time);
            comment_time = (TextView) convertView.findViewById(R.id.comment_time);
            user_img = (UserHeadView) convertView.findViewById(R.id.user_img);
            comment_user_comment = (TextView) convertView.findViewById(R.id.comment_user_comment);
            comment_title = (TextView) convertView.findViewById(R.id.comment_title);
            stars = (TextView) convertView.findViewById(R.id.stars);
            score = (TextView) convertView.findViewById(R.id.score);
            comment_user_name = (TextView) convertView.findViewById(R.id.comment_user_name);
            user_comment_button = (Button) convertView.findViewById(R.id.user_comment_button);

            bookname = (TextView) convertView.findViewById(R.id.book_name);
            bookread = convertView.findViewById(R.id.book_read);
            bookreadimg = convertView.findViewById(R.id.book_read_img);
            score_container = convertView.findViewById(R.id.score_container);
        }

    }

    /**
     * Loads an avatar into img with default_avatar as the placeholder, only when both img and the
     * pullover exist.
     */
    public void setHeader(ImageView img, String url, boolean isCache) {
        // 加载头像
        if (img != null && mDrawablePullover != null) {
            mDrawablePullover.pullForImageView(url, R.drawable.default_avatar, img);
        }
    }
}
