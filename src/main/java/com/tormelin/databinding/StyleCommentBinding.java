/*
 * Binds the style_comment layout to thirty-five typed child fields plus its root, so callers reach
 * each view without repeated lookups. Either inflate overload loads the layout and passes the root
 * to bind. bind searches below the root for every required ID in a fixed order and stops at the
 * first one absent. If all are found, it calls the constructor with every result and the root cast
 * to ILinearLayout. A missing ID is reported as a NullPointerException naming its resource, so the
 * layout must define every ID looked up here.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.ILinearLayout;
import com.tormelin.zone.style.view.StyleAvatarView;
import com.tormelin.zone.style.view.StyleBookCoverView;

/**
 * All fields are public and final and are set once at construction, so one instance reflects
 * exactly one inflated view tree; another tree needs its own call to bind.
 */
public final class StyleCommentBinding implements ViewBinding {
    /**
     * The same object that getRoot and getRootLayout return; it has this type because bind casts
     * the root to ILinearLayout.
     */
    @NonNull
    public final ILinearLayout rootView;

    @NonNull
    public final ImageView appCover;

    @NonNull
    public final StyleAvatarView avatar;

    @NonNull
    public final TextView bookDetail;

    @NonNull
    public final RelativeLayout bottom;

    @NonNull
    public final TextView commentTitle;

    @NonNull
    public final TextView content;

    @NonNull
    public final StyleBookCoverView cover;

    /**
     * Declared only as View, so bind accepts whatever view class the layout uses for this ID, and
     * callers need a cast for subtype methods.
     */
    @NonNull
    public final View driver;

    @NonNull
    public final TextView extend;

    @NonNull
    public final ImageView giftImg;

    @NonNull
    public final TextView giftNum;

    @NonNull
    public final TextView msgCount;

    @NonNull
    public final ImageView newsCover;

    @NonNull
    public final TextView note;

    /**
     * Shares the root's ILinearLayout type; the child found under panel_info is cast to it on
     * assignment in bind.
     */
    @NonNull
    public final ILinearLayout panelInfo;

    @NonNull
    public final LinearLayout panelLeft;

    @NonNull
    public final LinearLayout panelRight;

    @NonNull
    public final RelativeLayout panelRight2;

    @NonNull
    public final ImageView replyImageView;

    @NonNull
    public final LinearLayout reward;

    @NonNull
    public final TextView rewardCoin;

    @NonNull
    public final TextView rewardCount;

    @NonNull
    public final TextView rightInfo;

    @NonNull
    public final TextView statInfo;

    @NonNull
    public final TextView subTitle;

    @NonNull
    public final TextView subTitleNew;

    /**
     * Like driver and vipV, these three are typed only as View, so any view class under their IDs
     * passes binding.
     */
    @NonNull
    public final View subTitleNew1;

    @NonNull
    public final View subTitleNew2;

    @NonNull
    public final View subTitleNew3;

    @NonNull
    public final RelativeLayout top;

    @NonNull
    public final TextView upCount;

    @NonNull
    public final TextView userName;

    @NonNull
    public final LinearLayout vipStar;

    @NonNull
    public final View vipV;

    @NonNull
    public final TextView yuepiao;

    public StyleCommentBinding(@NonNull ILinearLayout rootView, @NonNull ImageView appCover,
            @NonNull StyleAvatarView avatar, @NonNull TextView bookDetail,
            @NonNull RelativeLayout bottom, @NonNull TextView commentTitle,
            @NonNull TextView content, @NonNull StyleBookCoverView cover, @NonNull View driver,
            @NonNull TextView extend, @NonNull ImageView giftImg, @NonNull TextView giftNum,
            @NonNull TextView msgCount, @NonNull ImageView newsCover, @NonNull TextView note,
            @NonNull ILinearLayout panelInfo, @NonNull LinearLayout panelLeft,
            @NonNull LinearLayout panelRight, @NonNull RelativeLayout panelRight2,
            @NonNull ImageView replyImageView, @NonNull LinearLayout reward,
            @NonNull TextView rewardCoin, @NonNull TextView rewardCount,
            @NonNull TextView rightInfo, @NonNull TextView statInfo, @NonNull TextView subTitle,
            @NonNull TextView subTitleNew, @NonNull View subTitleNew1, @NonNull View subTitleNew2,
            @NonNull View subTitleNew3, @NonNull RelativeLayout top, @NonNull TextView upCount,
            @NonNull TextView userName, @NonNull LinearLayout vipStar, @NonNull View vipV,
            @NonNull TextView yuepiao) {
        this.rootView = rootView;
        this.appCover = appCover;
        this.avatar = avatar;
        this.bookDetail = bookDetail;
        this.bottom = bottom;
        this.commentTitle = commentTitle;
        this.content = content;
        this.cover = cover;
        this.driver = driver;
        this.extend = extend;
        this.giftImg = giftImg;
        this.giftNum = giftNum;
        this.msgCount = msgCount;
        this.newsCover = newsCover;
        this.note = note;
        this.panelInfo = panelInfo;
        this.panelLeft = panelLeft;
        this.panelRight = panelRight;
        this.panelRight2 = panelRight2;
        this.replyImageView = replyImageView;
        this.reward = reward;
        this.rewardCoin = rewardCoin;
        this.rewardCount = rewardCount;
        this.rightInfo = rightInfo;
        this.statInfo = statInfo;
        this.subTitle = subTitle;
        this.subTitleNew = subTitleNew;
        this.subTitleNew1 = subTitleNew1;
        this.subTitleNew2 = subTitleNew2;
        this.subTitleNew3 = subTitleNew3;
        this.top = top;
        this.upCount = upCount;
        this.userName = userName;
        this.vipStar = vipStar;
        this.vipV = vipV;
        this.yuepiao = yuepiao;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Returns the same root as getRoot, but with its ILinearLayout type, sparing callers a cast.
     */
    @NonNull
    public ILinearLayout getRootLayout() {
        return rootView;
    }

    @NonNull
    public static StyleCommentBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent, so no parent supplies layout params during inflation and the
        // view is left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StyleCommentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes parent so it can supply layout params, but false for attaching, so the returned
        // view is the layout's own root; attaching happens below instead.
        View root = inflater.inflate(R.layout.style_comment, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StyleCommentBinding bind(@NonNull View rootView) {
        // Holds the ID currently being searched for, so after a break it names the first view not
        // found.
        int id;
        // Every failed lookup breaks out of this labelled block to the single error path after it,
        // so thirty-five checks share one throw.
        missingId:
        {
            // Lookups run in this fixed order; if both app_cover and avatar were absent, only
            // app_cover would be reported, because the first break ends the search.
            id = R.id.app_cover;
            // findChildViewById searches the descendants of rootView, not rootView itself. Its
            // generic result is cast to the declared type on assignment, so a view of the wrong
            // class under this ID throws ClassCastException instead of reaching the null check.
            ImageView appCover = ViewBindings.findChildViewById(rootView, id);
            if (appCover == null) {
                break missingId;
            }

            id = R.id.avatar;
            StyleAvatarView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.bookDetail;
            TextView bookDetail = ViewBindings.findChildViewById(rootView, id);
            if (bookDetail == null) {
                break missingId;
            }

            id = R.id.bottom;
            RelativeLayout bottom = ViewBindings.findChildViewById(rootView, id);
            if (bottom == null) {
                break missingId;
            }

            id = R.id.commentTitle;
            TextView commentTitle = ViewBindings.findChildViewById(rootView, id);
            if (commentTitle == null) {
                break missingId;
            }

            id = R.id.content;
            TextView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.cover;
            StyleBookCoverView cover = ViewBindings.findChildViewById(rootView, id);
            if (cover == null) {
                break missingId;
            }

            id = R.id.driver;
            View driver = ViewBindings.findChildViewById(rootView, id);
            if (driver == null) {
                break missingId;
            }

            id = R.id.extend;
            TextView extend = ViewBindings.findChildViewById(rootView, id);
            if (extend == null) {
                break missingId;
            }

            id = R.id.gift_img;
            ImageView giftImg = ViewBindings.findChildViewById(rootView, id);
            if (giftImg == null) {
                break missingId;
            }

            id = R.id.gift_num;
            TextView giftNum = ViewBindings.findChildViewById(rootView, id);
            if (giftNum == null) {
                break missingId;
            }

            id = R.id.msgCount;
            TextView msgCount = ViewBindings.findChildViewById(rootView, id);
            if (msgCount == null) {
                break missingId;
            }

            id = R.id.news_cover;
            ImageView newsCover = ViewBindings.findChildViewById(rootView, id);
            if (newsCover == null) {
                break missingId;
            }

            id = R.id.note;
            TextView note = ViewBindings.findChildViewById(rootView, id);
            if (note == null) {
                break missingId;
            }

            id = R.id.panel_info;
            // The cast to ILinearLayout happens here, so a layout that uses another class for
            // panel_info fails at this step rather than at the null check.
            ILinearLayout panelInfo = ViewBindings.findChildViewById(rootView, id);
            if (panelInfo == null) {
                break missingId;
            }

            id = R.id.panel_left;
            LinearLayout panelLeft = ViewBindings.findChildViewById(rootView, id);
            if (panelLeft == null) {
                break missingId;
            }

            id = R.id.panel_right;
            LinearLayout panelRight = ViewBindings.findChildViewById(rootView, id);
            if (panelRight == null) {
                break missingId;
            }

            id = R.id.panel_right2;
            RelativeLayout panelRight2 = ViewBindings.findChildViewById(rootView, id);
            if (panelRight2 == null) {
                break missingId;
            }

            id = R.id.replyImageView;
            ImageView replyImageView = ViewBindings.findChildViewById(rootView, id);
            if (replyImageView == null) {
                break missingId;
            }

            id = R.id.reward;
            LinearLayout reward = ViewBindings.findChildViewById(rootView, id);
            if (reward == null) {
                break missingId;
            }

            id = R.id.rewardCoin;
            TextView rewardCoin = ViewBindings.findChildViewById(rootView, id);
            if (rewardCoin == null) {
                break missingId;
            }

            id = R.id.rewardCount;
            TextView rewardCount = ViewBindings.findChildViewById(rootView, id);
            if (rewardCount == null) {
                break missingId;
            }

            id = R.id.rightInfo;
            TextView rightInfo = ViewBindings.findChildViewById(rootView, id);
            if (rightInfo == null) {
                break missingId;
            }

            id = R.id.statInfo;
            TextView statInfo = ViewBindings.findChildViewById(rootView, id);
            if (statInfo == null) {
                break missingId;
            }

            id = R.id.subTitle;
            TextView subTitle = ViewBindings.findChildViewById(rootView, id);
            if (subTitle == null) {
                break missingId;
            }

            // subTitle_new and its numbered siblings are separate IDs; each must be present on its
            // own, and the first one missing ends binding at its step.
            id = R.id.subTitle_new;
            TextView subTitleNew = ViewBindings.findChildViewById(rootView, id);
            if (subTitleNew == null) {
                break missingId;
            }

            id = R.id.subTitle_new1;
            View subTitleNew1 = ViewBindings.findChildViewById(rootView, id);
            if (subTitleNew1 == null) {
                break missingId;
            }

            id = R.id.subTitle_new2;
            View subTitleNew2 = ViewBindings.findChildViewById(rootView, id);
            if (subTitleNew2 == null) {
                break missingId;
            }

            id = R.id.subTitle_new3;
            View subTitleNew3 = ViewBindings.findChildViewById(rootView, id);
            if (subTitleNew3 == null) {
                break missingId;
            }

            id = R.id.top;
            RelativeLayout top = ViewBindings.findChildViewById(rootView, id);
            if (top == null) {
                break missingId;
            }

            id = R.id.upCount;
            TextView upCount = ViewBindings.findChildViewById(rootView, id);
            if (upCount == null) {
                break missingId;
            }

            id = R.id.userName;
            TextView userName = ViewBindings.findChildViewById(rootView, id);
            if (userName == null) {
                break missingId;
            }

            id = R.id.vip_star;
            LinearLayout vipStar = ViewBindings.findChildViewById(rootView, id);
            if (vipStar == null) {
                break missingId;
            }

            id = R.id.vip_v;
            View vipV = ViewBindings.findChildViewById(rootView, id);
            if (vipV == null) {
                break missingId;
            }

            // The last lookup; getting past it means all thirty-five required children were found.
            id = R.id.yuepiao;
            TextView yuepiao = ViewBindings.findChildViewById(rootView, id);
            if (yuepiao == null) {
                break missingId;
            }

            // The root itself is cast, so a root that is not an ILinearLayout throws
            // ClassCastException here even when every child exists.
            return new StyleCommentBinding((ILinearLayout) rootView, appCover, avatar, bookDetail,
                    bottom, commentTitle, content, cover, driver, extend, giftImg, giftNum,
                    msgCount, newsCover, note, panelInfo, panelLeft, panelRight, panelRight2,
                    replyImageView, reward, rewardCoin, rewardCount, rightInfo, statInfo, subTitle,
                    subTitleNew, subTitleNew1, subTitleNew2, subTitleNew3, top, upCount, userName,
                    vipStar, vipV, yuepiao);
        }
        // Reached only through a break. getResourceName turns the numeric id into its full name in
        // the package:type/entry form, ending in id/avatar when avatar was the first missing view.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here instead of returning null means callers never receive a binding with an
        // absent view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
