/*
 * Binds reply notifications (Response_30020_Item) into list rows: each row shows who replied,
 * when, and the reply text, plus the earlier comment it answers (item.child) with that comment's
 * author, book and score. getView reuses or inflates a row through MyCommentViewHolder, strips a
 * leading reply_to-plus-name prefix from the reply text, and hands both texts to
 * MyCommentContentHelper. Three click targets go to NdActionExecutor: the book area opens
 * detailUrl, the reply button starts a reply on replyUrl, and the whole row opens commentUrl. The
 * image pullover is shared by setTextColor and setHeader.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.UserHeadView;
import com.tormelin.chat.smiley.Smileyhelper;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.view.ViewHelper;
import com.tormelin.AndroidCompatUtils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.span.VerticalImageSpan;
import com.tormelin.zone.adapter.AbstractAdapter;
import com.tormelin.zone.ndaction.NdActionExecutor;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class MyCommentSecondAdapter extends AbstractAdapter<ProtocolData.Response_30020_Item> {

    /**
     * 下载图片缓存
     */
    private IDrawablePullover mDrawablePullover;

    /**
     * Uses a pullover from DrawablePulloverFactory; the two-argument constructor lets a caller
     * pass its own.
     */
    public MyCommentSecondAdapter(Context context) {
        this(context, DrawablePulloverFactory.createDrawablePullover());
    }

    public MyCommentSecondAdapter(Context context, IDrawablePullover pullover) {
        // Starts with null data in AbstractAdapter. The context stored here is read later for
        // resources, inflation and the Activity lookup.
        super(context, null);
        mDrawablePullover = pullover;
        this.context = context;
    }


    /**
     * Builds a row of star images: min(starsInt, 5) full stars, then 5 - starsInt empty ones. Each
     * star is a placeholder word covered by a VerticalImageSpan. For starsInt 3 that is 3 full and
     * 2 empty. For 7 it is 5 full, and the empty loop runs zero times. A negative value leaves the
     * stars blank.
     */
    private void setStarScores(TextView stars, TextView score, int starsInt) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (starsInt >= 0) {
            int fullStar = 5;
            for (int i = 0; i < starsInt; i++) {
                if (i >= fullStar) {
                    break;
                }

                // The span covers all 9 characters of "star_full", so the whole word is drawn as
                // the image. The empty star below covers all 10 characters of "star_empty". Each
                // end index must match its placeholder's length.
                SpannableString spannableString = new SpannableString("star_full");
                Drawable d = context.getResources().getDrawable(R.drawable.rating_star_full_s);
                // ImageSpan draws within the drawable's bounds. Unset bounds are zero-sized and
                // would draw nothing.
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
        // Shows the raw starsInt, not the capped star count, so 7 reads as 7 next to five stars.
        score.setText(starsInt + context.getString(R.string.point_string));
    }

    /**
     * Colours the first two characters of starRating with my_comment_color2 and the rest with
     * my_comment_color4. It then appends content after image formatting and smiley conversion.
     * starRating needs at least 2 characters, or setSpan throws. For length 5, characters 0–1 and
     * 2–4 get the two colours.
     */
    private void setTextColor(TextView textView, String starRating, String content) {
        if (null != textView) {
            SpannableStringBuilder builder = new SpannableStringBuilder(starRating);
            ForegroundColorSpan scoreSpanScore = new ForegroundColorSpan(context.getResources().getColor(R.color.my_comment_color4));
            builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.my_comment_color2)), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(scoreSpanScore, 2, starRating.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Inline images are resolved first; the smiley pass then runs on that result.
            content = ViewHelper.formatImageContent(context, content, mDrawablePullover);

            Spannable spannable = Smileyhelper.getInstance().buildHistorySpannable(new SpannableStringBuilder(content));
            builder.append(spannable);

            textView.setText(builder);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ProtocolData.Response_30020_Item item = getItem(position);
        // This new holder is only used when a row is inflated below; a reused row replaces it with
        // the holder stored in its tag.
        MyCommentViewHolder holder = new MyCommentViewHolder();

        // Inflates when there is no view to recycle or the recycled view carries a different
        // holder type.
        if (null == convertView || !(convertView.getTag() instanceof MyCommentViewHolder)) {
            convertView = LayoutInflater.from(context).inflate(R.layout.my_comment_list_item_reply, null);
            holder.init(convertView);
            convertView.setTag(holder);
        }

        if (convertView.getTag() instanceof MyCommentViewHolder)
            holder = (MyCommentViewHolder) convertView.getTag();

        holder.comment_time.setText(item.sendTime);
        holder.userName.setText(item.senderName);

        // item.child and item.content must be non-null here. If the content begins with reply_to
        // plus the child's sender name, everything up to the first ": " is dropped. For prefix "P"
        // and content "P: hi", indexOf(": ") is 1 and substring(2) gives " hi", keeping the space.
        // If there is no ": ", indexOf is -1 and the whole text stays.
        String replayTxt = context.getResources().getString(R.string.reply_to) + item.child.senderName;
        String newContent = item.content;
        if (newContent.indexOf(replayTxt) == 0) {
            newContent = newContent.substring(newContent.indexOf(": ") + 1);
        }


        // The score shows only for a positive child score. GONE also frees its space for zero or
        // negative scores.
        if (item.child.score > 0) {
            holder.score.setVisibility(View.VISIBLE);
            holder.score.setText(item.child.score + context.getString(R.string.point_string));

        }else {
            holder.score.setVisibility(View.GONE);
        }

        // Resolved once per bind and captured by the click listeners below.
        Activity activity = AndroidCompatUtils.getActivity(context);

        MyCommentContentHelper.setContent(holder.user_comment, newContent);
        holder.comment_user_name.setText(item.child.senderName + ":");
        holder.bookname.setText("《" + item.child.bookName + "》");

        // INVISIBLE hides the book name and icon but keeps their space, so rows with and without a
        // book keep the same layout.
        if (TextUtils.isEmpty(item.child.bookName)) {
            holder.bookreadimg.setVisibility(View.INVISIBLE);
            holder.bookname.setVisibility(View.INVISIBLE);
        } else {
            holder.bookreadimg.setVisibility(View.VISIBLE);
            holder.bookname.setVisibility(View.VISIBLE);
        }

        MyCommentContentHelper.setContent(holder.comment_user_comment, item.child.content, item.child.toName);

        holder.user_comment_time.setText(item.child.sendTime);
        holder.comment_time.setText(item.sendTime);

        holder.user_img.setHeadUrl(item.senderHeader);
        // Only isVip == 1 counts as VIP; any other value shows a normal head.
        holder.user_img.setVip(item.isVip == 1 ? true : false, item.headFrameUrl);

        // Copied into finals so the anonymous listeners can capture them.
        final String replyUrl = item.replyUrl;
        final String commentDetailUrl = item.commentUrl;
        final String detailUrl = item.detailUrl;

        // With no book name the listener is set to null, so a recycled row drops the book click it
        // had for its earlier item.
        holder.bookread.setOnClickListener(TextUtils.isEmpty(item.child.bookName) ? null : new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NdActionExecutor.from(activity).execute(null, detailUrl, null, null);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        holder.user_comment_button.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NdActionExecutor.executeReply(activity, replyUrl, item.senderName, null, null);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Listeners are reassigned on every bind because recycled rows must act on their current
        // item's URLs.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NdActionExecutor.from(activity).execute(null, commentDetailUrl, null, null);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return convertView;
    }

    /**
     * Holds child views found once per inflated row, so later binds skip findViewById.
     */
    public class MyCommentViewHolder {

        RatingBar ratingBar;
        TextView userName;
        TextView user_comment_replay;
        TextView user_comment;
        TextView user_comment_time;
        TextView comment_user_comment;
        TextView comment_user_name;
        TextView comment_time;
        UserHeadView user_img;
        Button user_comment_button;
        TextView bookname;
        View bookread, bookreadimg;
        TextView reply_user;
        TextView score;


        /**
         * Must run on the freshly inflated row before it is tagged; fields whose ids are missing
         * from the layout stay null.
         */
        public void init(View convertView) {

            userName = (TextView) convertView.findViewById(R.id.user_name);

            user_comment_replay = (TextView) convertView.findViewById(R.id.user_comment_replay);
            user_comment = (TextView) convertView.findViewById(R.id.user_comment);
            user_comment_time = (TextView) convertView.findViewById(R.id.user_comment_time);
            comment_time = (TextView) convertView.findViewById(R.id.comment_time);
            user_img = (UserHeadView) convertView.findViewById(R.id.user_img);
            comment_user_comment = (TextView) convertView.findViewById(R.id.comment_user_comment);
            score = (TextView) convertView.findViewById(R.id.score);
            comment_user_name = (TextView) convertView.findViewById(R.id.comment_user_name);
            user_comment_button = (Button) convertView.findViewById(R.id.user_comment_button);

            bookname = (TextView) convertView.findViewById(R.id.book_name);
            bookread = convertView.findViewById(R.id.book_read);
            bookreadimg = convertView.findViewById(R.id.book_read_img);
        }

    }

    /**
     * Loads url into img with default_avatar as the placeholder. It does nothing when either the
     * view or the pullover is null.
     */
    public void setHeader(ImageView img, String url, boolean isCache) {
        // 加载头像
        if (img != null && mDrawablePullover != null) {
            mDrawablePullover.pullForImageView(url, R.drawable.default_avatar, img);
        }
    }
}
