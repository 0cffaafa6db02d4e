/*
 * Renders a RecyclerView list of paragraph comments (ProtocolData.DataItemList). Each row shows
 * the author, avatar, level badge, rating, a strip of subtitle images, a stat line and vote/reply
 * counts, plus an optional child panel of likes and up to five replies that is inflated only when
 * first needed. The adapter is also the single View.OnClickListener for every clickable view in a
 * row. bindData stores each view's data in its style_click_wrap_data tag, and onClick uses the
 * view id and that tag either to call the ClickListener or to run the action held in the tag.
 */
package com.tormelin.comment;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.UserHeadView;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.chat.smiley.Smileyhelper;
import com.tormelin.common.data.DensityUrl;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.AndroidCompatUtils;
import com.tormelin.frame.Utils;
import com.tormelin.frame.activity.BaseActivity;
import com.tormelin.frameutil.FormatStringUtils;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.client.CommentContentResolver;
import com.tormelin.utilfile.netprotocol.ProtocolDataUtils;
import com.tormelin.utilfile.view.TextUtils;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.tormelin.zone.ndaction.NdActionExecutor;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.willy.ratingbar.ScaleRatingBar;

import java.util.ArrayList;

/**
 * 段评段回的Adapter
 */
public class CommentListAdapter extends AbsRecycleViewAdapter<ProtocolData.DataItemList, CommentListAdapter.CommentListViewHolder> implements View.OnClickListener {
    /**
     * Receives the up-vote, dislike, message and action clicks. onClick calls it without a null
     * check, so it must be set through setClickListener before those views can be clicked.
     */
    public ClickListener clickListener;


    public CommentListAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public CommentListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The adapter is passed twice: once as the owner whose isLast decides the bottom spacer,
        // and once as the click listener that the holder wires to each clickable child view.
        return new CommentListViewHolder(this, inflateView(R.layout.list_item_comment),this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Repeated clicks on the same view, keyed by its hash code, are throttled with a 1000
        // interval. A throttled click is still reported to tracking before returning.
        if (!Utils.isClickAllowed(v.hashCode(), 1000)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // Clicks are dispatched only when the view sits in a BaseActivity. Otherwise they are only
        // tracked.
        Activity activity = AndroidCompatUtils.getActivity(v);
        if (activity instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) activity;
            // The tag holds what bindData or renderChildArea stored. That is the DataItemList for
            // the counts, action and "more" views, a String href for the avatar and name, and a
            // CommentsReplyItem for each reply line.
            Object tag = v.getTag(R.id.style_click_wrap_data);
            switch (v.getId()) {
                case R.id.up_count: //赞
                    clickListener.onUpVoteClick(v, (ProtocolData.DataItemList) tag);
                    break;
                case R.id.dislike: //踩
                    clickListener.onDislikeClick(v, (ProtocolData.DataItemList) tag);
                    break;
                case R.id.msg_count: //留言
                    clickListener.onMessageClick(v, (ProtocolData.DataItemList) tag);
                    break;
                case R.id.action: //Menu
                    clickListener.onActionClick(v, (ProtocolData.DataItemList) tag);
                    break;
                default:
                    // The default case covers the views with no dedicated id case. The avatar and
                    // name carry a String and run it as an Nd action. A reply line opens a reply
                    // with its href and user name. The "more" view carries the DataItemList and
                    // runs its href.
                    if (tag instanceof String)
                        baseActivity.executeNdAction((String) tag);
                    else if (tag instanceof ProtocolData.CommentsReplyItem) {
                        ProtocolData.CommentsReplyItem item = (ProtocolData.CommentsReplyItem) tag;
                        NdActionExecutor.executeReply(baseActivity, item.replyHref, item.userName, null, null);
                    } else if (tag instanceof ProtocolData.DataItemList)
                        baseActivity.executeNdAction(((ProtocolData.DataItemList) tag).href);
                    break;
            }
        }
        // This sits after the switch so that every click reaching this point is reported,
        // including those from views outside a BaseActivity.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 段评段回列表的点击监听
     */
    public interface ClickListener {
        //赞
        void onUpVoteClick(View v, ProtocolData.DataItemList data);

        //踩
        void onDislikeClick(View v, ProtocolData.DataItemList data);

        //回复
        void onMessageClick(View v, ProtocolData.DataItemList data);

        //更多
        void onActionClick(View v, ProtocolData.DataItemList data);
    }

    public void setClickListener(ClickListener listener) {
        clickListener = listener;
    }

    /**
     * Binds one comment row. The child panel is created at most once per holder and is then reused
     * and shown or hidden as rows are recycled.
     */
    public static class CommentListViewHolder extends AbsRecycleViewHolder<ProtocolData.DataItemList> {
        public View actionView;
        public TextView contentView;
        public TextView nameView;
        public ImageView levelView;
        public ScaleRatingBar ratingBar;
        public RecyclerView subTitleImages;
        public UserHeadView avatarView;
        public TextView stateInfoView;
        public TextView chapterNameView;
        public View dislikeView;
        public TextView upCountView;
        public TextView msgCountView;
        public AbsRecycleViewAdapter adapter;
        public ImageAdapter imageAdapter;
        public View.OnClickListener clickListener;
        public Space lastSpace;
        public ChildHolder childHolder;
        public ViewStub childPanelStub;

        /**
         * Looks up every row view once. It wires the shared listener to the avatar, name, action,
         * dislike, message and up-count views. Reply lines and the "more" view get the listener
         * later, in renderChildArea.
         */
        public CommentListViewHolder(@NonNull AbsRecycleViewAdapter adapter, @NonNull View itemView, View.OnClickListener clickListener) {
            super(itemView, 0);
            this.adapter = adapter;
            this.clickListener = clickListener;
            Context context = itemView.getContext();
            contentView = itemView.findViewById(R.id.content);
            lastSpace = itemView.findViewById(R.id.last_space);
            avatarView = itemView.findViewById(R.id.avatar);
            avatarView.setOnClickListener(clickListener);

            nameView = itemView.findViewById(R.id.name);
            ratingBar = itemView.findViewById(R.id.score);
            upCountView = itemView.findViewById(R.id.up_count);
            msgCountView = itemView.findViewById(R.id.msg_count);
            dislikeView = itemView.findViewById(R.id.dislike);
            stateInfoView = itemView.findViewById(R.id.state_info);
            subTitleImages = itemView.findViewById(R.id.sub_title_images);
            // The subtitle images scroll horizontally, and each holder owns its own ImageAdapter
            // for them.
            subTitleImages.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            imageAdapter = new ImageAdapter(context);
            subTitleImages.setAdapter(imageAdapter);
            levelView = itemView.findViewById(R.id.level);
            chapterNameView = itemView.findViewById(R.id.chapter_name);
            childPanelStub = itemView.findViewById(R.id.child_panel);

            actionView = itemView.findViewById(R.id.action);
            actionView.setOnClickListener(clickListener);
            nameView.setOnClickListener(clickListener);
            dislikeView.setOnClickListener(clickListener);
            msgCountView.setOnClickListener(clickListener);
            upCountView.setOnClickListener(clickListener);
        }

        @Override
        public void bindData(ProtocolData.DataItemList item, int position) {
            // The content and name text are handed to asyncBuildAndSetText as builder lambdas
            // rather than being built inline.
            TextUtils.INSTANCE.asyncBuildAndSetText(contentView, () -> buildContentText(item));
            avatarView.setHeadUrl(item.img);
            avatarView.setVip(item.isVip == 1, item.headFrameUrl);
            avatarView.setTag(R.id.style_click_wrap_data, item.userNameHref);

            TextUtils.INSTANCE.asyncBuildAndSetText(nameView, () -> buildUserNameText(item));
            nameView.setTag(R.id.style_click_wrap_data, item.userNameHref);
            //level
            boolean isEmptyLevel = StringUtil.isEmpty(item.levelImgUrl);
            // The level badge is hidden when levelImgUrl is empty. Otherwise it is loaded from the
            // URL passed through DensityUrl.append.
            levelView.setVisibility(isEmptyLevel ? View.GONE : View.VISIBLE);
            if (!isEmptyLevel) {
                DrawablePulloverFactory.createDrawablePullover().pullForImageView(DensityUrl.append(item.levelImgUrl), 0, levelView);
            }
            //subTitles
            ArrayList<String> subTitles = new ArrayList<>();
            // subTitle must be non-null. It is split on commas, and pieces that are blank after
            // trimming are dropped. For example, "a.png, ,b.png" gives [a.png, b.png]. An empty
            // subTitle splits into a single empty piece, which is dropped, so the strip is hidden.
            String[] split = item.subTitle.split(",");
            for (String s : split)
                if (!StringUtil.isEmpty(s.trim()))
                    subTitles.add(s.trim());
            boolean hasSubTitle = subTitles.size() > 0;
            subTitleImages.setVisibility(hasSubTitle ? View.VISIBLE : View.GONE);
            if (hasSubTitle)
                imageAdapter.setDataArray(subTitles);
            //score
            boolean hasScore = item.score > 0;
            // Any score of zero or below hides the rating bar.
            ratingBar.setVisibility(hasScore ? View.VISIBLE : View.GONE);
            if (hasScore)
                ratingBar.setRating(item.score);
            //statInfo
            boolean isEmptyStatInfo = StringUtil.isEmpty(item.statInfo);
            stateInfoView.setVisibility(isEmptyStatInfo ? View.GONE : View.VISIBLE);
            if (!isEmptyStatInfo) {
                try {
                    // statInfo is first passed through formatDisplayDate. If the result differs,
                    // it was read as a date and the formatted text is shown as plain text.
                    // Otherwise the raw statInfo is rendered as HTML. Any exception here is
                    // printed and swallowed so that binding continues.
                    String s = com.tormelin.mainutil.tutil.Utils.formatDisplayDate(item.statInfo);
                    if (!item.statInfo.equals(s)) {
                        stateInfoView.setText(s);
                    } else {
                        TextUtils.INSTANCE.asyncBuildAndSetText(stateInfoView, () -> Html.fromHtml(item.statInfo));
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            // These four views carry the whole item, so onClick can pass it straight to the
            // matching ClickListener method.
            actionView.setTag(R.id.style_click_wrap_data, item);
            msgCountView.setTag(R.id.style_click_wrap_data, item);
            upCountView.setTag(R.id.style_click_wrap_data, item);
            dislikeView.setTag(R.id.style_click_wrap_data, item);
            chapterNameView.setText(item.chapterName);
            chapterNameView.setVisibility(android.text.TextUtils.isEmpty(item.chapterName) ? View.GONE : View.VISIBLE);
            //最后一条的边际
            boolean isLast = adapter.isLast(item);
            lastSpace.setVisibility(isLast ? View.VISIBLE : View.GONE);

            ArrayList<ProtocolData.CommentsReplyItem> replyItems = item.replyList;
            // A child panel is needed when there is at least one reply or a non-empty supportList.
            boolean hasReplyList = (replyItems != null && replyItems.size() > 0) ||
                    (!android.text.TextUtils.isEmpty(item.supportList));
            // A ViewStub can be inflated only once. So the ChildHolder is built on first need and
            // kept for the life of this holder.
            if (hasReplyList && childHolder == null) {
                childHolder = new ChildHolder();
                childHolder.bindViews(childPanelStub.inflate());
            }
            msgCountView.setText(item.msgCount);
            upCountView.setText(item.upCount);
            upCountView.setSelected(item.hasUpVote == 1);

            // A recycled holder may have inflated the panel for an earlier item, so it is hidden
            // explicitly for rows with no child content.
            if (childHolder != null)
                childHolder.panelView.setVisibility(hasReplyList ? View.VISIBLE : View.GONE);

            // Returning early means renderChildArea runs only when hasReplyList is true, and by
            // then childHolder has been created.
            if (!hasReplyList)
                return;
            renderChildArea(item);
        }

        /**
         * The raw content is turned by CommentContentResolver, parsed as HTML, and then given
         * smiley spans through buildNormalSpannable.
         */
        public static CharSequence buildContentText(ProtocolData.DataItemList data) {
            final String content = CommentContentResolver.turn(data.content);
            SpannableStringBuilder builder = new SpannableStringBuilder(Html.fromHtml(content));
            return Smileyhelper.getInstance().buildNormalSpannable(builder);
        }

        public static CharSequence buildUserNameText(ProtocolData.DataItemList data) {
            SpannableStringBuilder builder = new SpannableStringBuilder(Html.fromHtml(data.userName));
            return Smileyhelper.getInstance().buildNormalSpannable(builder);
        }

        public static CharSequence buildStatInfoText(ProtocolData.DataItemList data) {
            return Html.fromHtml(data.statInfo);
        }

        /**
         * Fills the child panel and expects childHolder to be set. msgCount, not the size of
         * replyList, drives the driver line and the "more" label.
         */
        private void renderChildArea(ProtocolData.DataItemList item) {
            String supportPlainTxt = item.supportList;
            int currentChildCount = ProtocolDataUtils.toInt(item.msgCount);
            boolean isSupportListEmpty = android.text.TextUtils.isEmpty(supportPlainTxt);
            // The driver line between likes and replies appears only when there are likes and
            // msgCount is above zero.
            boolean isDriver = !isSupportListEmpty && currentChildCount > 0;//点赞不为空才显示驱动线
            childHolder.supportListView.setVisibility(isSupportListEmpty ? View.GONE : View.VISIBLE);
            childHolder.driverView.setVisibility(isDriver ? View.VISIBLE : View.GONE);
            // If upCount is not a valid integer, the failure is printed and the count stays 0.
            int upCount = 0;
            try {
                upCount = Integer.valueOf(item.upCount);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            //点赞数量是否需要折行
            boolean needLineFeed = com.tormelin.utilfile.view.TextUtils.INSTANCE.measureTextWidth(supportPlainTxt, com.tormelin.mainutil.tutil.Utils.convertDimension(11f)) > (Utils.getScreenSize()[0] - Utils.dpToPx(ApplicationInit.appContext, 93f));
            // The likes text is measured at the converted 11 size against the screen width minus
            // 93dp. For example, on a 1080px-wide screen at density 3 the limit is 1080 - 279 =
            // 801px. When the text is wider than that, a separate "(N likes)" total built from
            // upCount is shown.
            childHolder.totalSupportCountView.setVisibility(needLineFeed ? View.VISIBLE : View.GONE);
            //点赞有折行
            if (needLineFeed)
                childHolder.totalSupportCountView.setText("("
                        + FormatStringUtils.format(R.string.zan_format, upCount)
                        + ")");
            //点赞列表
            childHolder.supportListView.setText(supportPlainTxt);

            // A null replyList is treated as an empty list.
            ArrayList<ProtocolData.CommentsReplyItem> commentList = item.replyList != null ? item.replyList : new ArrayList<>();
            if (commentList != null) {
                int currentCount = commentList.size();
                // There are five fixed reply slots. Slots at or beyond the reply count are hidden.
                // Text, listener and tag are set only for the slots that are shown.
                for (int k = 0; k < 5; k++) {
                    boolean isVisible = k < currentCount;
                    if (isVisible) {
                        ProtocolData.CommentsReplyItem comment = commentList.get(k);
                        TextUtils.INSTANCE.asyncBuildAndSetText(childHolder.commentViews[k], () -> buildReplyText(comment));
                        childHolder.commentViews[k].setOnClickListener(clickListener);
                        childHolder.commentViews[k].setTag(R.id.style_click_wrap_data, comment);
                    }
                    childHolder.commentViews[k].setVisibility(isVisible ? View.VISIBLE : View.GONE);
                    // With up to four replies, a divider follows every reply except the last. For
                    // example, 3 replies show dividers 0 and 1 and hide dividers 2 to 4. With five
                    // or more replies, all five dividers are shown.
                    if (currentCount <= 4) {
                        childHolder.dividerViews[k].setVisibility(k < currentCount - 1 ? View.VISIBLE : View.GONE);
                    } else {
                        childHolder.dividerViews[k].setVisibility(k < 5 ? View.VISIBLE : View.GONE);
                    }
                }
            }
            // "More" appears when msgCount is above 5 and shows the number not listed. For
            // example, msgCount 12 shows 7. Its tag is the item, so onClick's default case runs
            // the item's href.
            boolean visible = currentChildCount > 5;// more设置
            childHolder.moreView.setVisibility(visible ? View.VISIBLE : View.GONE);
            if (visible) {
                childHolder.moreView.setBackgroundResource(R.drawable.bg_style_item_selector);
                childHolder.moreView.setOnClickListener(clickListener);
                childHolder.moreView.setText(FormatStringUtils.format(ResourceExtractor.getString(R.string.more_comment), currentChildCount - 5));
                childHolder.moreView.setTag(R.id.style_click_wrap_data, item);
            }
        }

        /**
         * Reply text is resolved from the content, the author and the addressee, then parsed as
         * HTML and given spans through buildHistorySpannable rather than the normal builder.
         */
        public static CharSequence buildReplyText(ProtocolData.CommentsReplyItem item) {
            final String content = CommentContentResolver.turn(item.content, item.userName, item.toName);
            SpannableStringBuilder builder = new SpannableStringBuilder(Html.fromHtml(content));
            return Smileyhelper.getInstance().buildHistorySpannable(builder);
        }
    }

    /**
     * Each data string is the URL of one subtitle image.
     */
    public static class ImageAdapter extends AbsRecycleViewAdapter<String, ImageHolder> {
        public ImageAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ImageHolder(inflateView(R.layout.comment_sub_title_images));
        }
    }

    public static class ImageHolder extends AbsRecycleViewHolder<String> {
        public ImageView imageView;

        public ImageHolder(View view) {
            super(view, 0);
            imageView = (ImageView) view.findViewById(R.id.image);
        }

        @Override
        public void bindData(String data, int position) {
            DrawablePulloverFactory.createDrawablePullover().pullForImageView(DensityUrl.append(data), 0, imageView);
        }
    }

    //段评段回区域下面的段回信息，管理点赞和回复部分的控件
    public static class ChildHolder {
        public View panelView;
        public TextView supportListView;
        public TextView totalSupportCountView;
        public TextView commentView1;
        public TextView commentView2;
        public TextView commentView3;
        public TextView commentView4;
        public TextView commentView5;
        public TextView moreView;
        public TextView dividerView1;
        public TextView dividerView2;
        public TextView dividerView3;
        public TextView dividerView4;
        public TextView dividerView5;
        public View driverView;

        /**
         * These are slot-indexed copies of the five reply views and five dividers, so
         * renderChildArea can loop by index. They stay null until bindViews runs.
         */
        public TextView[] commentViews;
        public TextView[] dividerViews;

        /**
         * Receives the view returned by ViewStub.inflate. That view is kept as panelView so the
         * whole panel can be shown or hidden at once.
         */
        public void bindViews(View view) {
            supportListView = view.findViewById(R.id.supportList);
            totalSupportCountView = view.findViewById(R.id.total_support_count);
            commentView1 = view.findViewById(R.id.commentTV1);
            commentView2 = view.findViewById(R.id.commentTV2);
            commentView3 = view.findViewById(R.id.commentTV3);
            commentView4 = view.findViewById(R.id.commentTV4);
            commentView5 = view.findViewById(R.id.commentTV5);
            dividerView1 = view.findViewById(R.id.comment_divider1);
            dividerView2 = view.findViewById(R.id.comment_divider2);
            dividerView3 = view.findViewById(R.id.comment_divider3);
            dividerView4 = view.findViewById(R.id.comment_divider4);
            dividerView5 = view.findViewById(R.id.comment_divider5);
            driverView = view.findViewById(R.id.child_driver);

            commentViews = new TextView[]{
                    commentView1,
                    commentView2,
                    commentView3,
                    commentView4,
                    commentView5
            };
            dividerViews = new TextView[]{
                    dividerView1,
                    dividerView2,
                    dividerView3,
                    dividerView4,
                    dividerView5
            };
            moreView = view.findViewById(R.id.commentMore);
            this.panelView = view;
        }
    }
}
