/*
 * Holds a direct reference to each view, found by id, that the welfare screen layout needs, so
 * callers reach them through typed fields instead of repeated lookups. Every instance built here
 * comes from bind. The inflate overloads expand the layout resource and hand its root to bind.
 * bind looks up each id once in a fixed order and stops at the first one it cannot find. If all
 * are found, it builds the instance through the constructor. Every field is final and set once, so
 * the binding reflects the hierarchy as it was at bind time, and views swapped in later, such as
 * content that replaces a stub, are not picked up.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.CountdownView;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.widgets.SpaceView;

public final class ActWelfareLayoutBinding implements ViewBinding {

    /**
     * Top node of the welfare screen hierarchy. It is the same view bind was given, not one found
     * by lookup, and both getRoot and getRootLayout return it.
     */
    @NonNull
    public final CoordinatorLayout rootView;

    @NonNull
    public final ImageView backItemImgTop;

    @NonNull
    public final ImageView backTopItemImg;

    /**
     * A framework ViewStub removes itself from the hierarchy when its inflate method runs. This
     * field then still points at the detached stub, so the inflated content must be reached
     * through the view that call returns.
     */
    @NonNull
    public final ViewStub bottomFloatStub;

    @NonNull
    public final SpaceView cdvBgView;

    /**
     * A ConstraintLayout Group draws nothing itself. Setting its visibility or elevation applies
     * to every view it references, so toggle this one object when that set should appear or hide
     * together.
     */
    @NonNull
    public final Group cdvViewGroup;

    @NonNull
    public final ImageView coinArrowIm;

    @NonNull
    public final ConstraintLayout coinGroup;

    @NonNull
    public final ImageView coinIconIm;

    @NonNull
    public final TextView coinLabel;

    @NonNull
    public final TextView coinTv;

    @NonNull
    public final AsyncViewStub errorPageCommon;

    @NonNull
    public final ImageView giftArrowIm;

    @NonNull
    public final ConstraintLayout giftGroup;

    @NonNull
    public final ImageView giftIconIm;

    @NonNull
    public final TextView giftLabel;

    @NonNull
    public final TextView giftTv;

    @NonNull
    public final LinearLayout navigationBar;

    @NonNull
    public final ImageView pointArrowCdvImg;

    @NonNull
    public final ImageView pointArrowIm;

    @NonNull
    public final CountdownView pointCdv;

    @NonNull
    public final ConstraintLayout pointGroup;

    @NonNull
    public final ImageView pointIconIm;

    @NonNull
    public final TextView pointLabel;

    @NonNull
    public final TextView pointTv;

    @NonNull
    public final ImageView questionImgTop;

    @NonNull
    public final ImageView shadowImg;

    /**
     * Follows the same rule as bottomFloatStub: once inflated, this reference stays on the
     * detached stub.
     */
    @NonNull
    public final ViewStub signRewardListStub;

    @NonNull
    public final LinearLayout tabGroup;

    @NonNull
    public final RecyclerView tabList;

    @NonNull
    public final ConstraintLayout tabTopGroup;

    @NonNull
    public final RecyclerView tabTopList;

    @NonNull
    public final TextView titleTv;

    @NonNull
    public final ImageView topBgView;

    @NonNull
    public final ConstraintLayout topRootView;

    @NonNull
    public final SpaceView topViewBottomSpace;

    @NonNull
    public final ConstraintLayout userInfoGroup;

    @NonNull
    public final RecyclerView welfareList;

    public ActWelfareLayoutBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView backItemImgTop,
            @NonNull ImageView backTopItemImg, @NonNull ViewStub bottomFloatStub, @NonNull SpaceView cdvBgView,
            @NonNull Group cdvViewGroup, @NonNull ImageView coinArrowIm,
            @NonNull ConstraintLayout coinGroup, @NonNull ImageView coinIconIm, @NonNull TextView coinLabel,
            @NonNull TextView coinTv, @NonNull AsyncViewStub errorPageCommon, @NonNull ImageView giftArrowIm,
            @NonNull ConstraintLayout giftGroup, @NonNull ImageView giftIconIm,
            @NonNull TextView giftLabel, @NonNull TextView giftTv, @NonNull LinearLayout navigationBar,
            @NonNull ImageView pointArrowCdvImg,
            @NonNull ImageView pointArrowIm, @NonNull CountdownView pointCdv, @NonNull ConstraintLayout pointGroup,
            @NonNull ImageView pointIconIm, @NonNull TextView pointLabel, @NonNull TextView pointTv,
            @NonNull ImageView questionImgTop, @NonNull ImageView shadowImg,
            @NonNull ViewStub signRewardListStub, @NonNull LinearLayout tabGroup, @NonNull RecyclerView tabList,
            @NonNull ConstraintLayout tabTopGroup, @NonNull RecyclerView tabTopList, @NonNull TextView titleTv,
            @NonNull ImageView topBgView, @NonNull ConstraintLayout topRootView,
            @NonNull SpaceView topViewBottomSpace, @NonNull ConstraintLayout userInfoGroup,
            @NonNull RecyclerView welfareList) {
        this.rootView = rootView;
        this.backItemImgTop = backItemImgTop;
        this.backTopItemImg = backTopItemImg;
        this.bottomFloatStub = bottomFloatStub;
        this.cdvBgView = cdvBgView;
        this.cdvViewGroup = cdvViewGroup;
        this.coinArrowIm = coinArrowIm;
        this.coinGroup = coinGroup;
        this.coinIconIm = coinIconIm;
        this.coinLabel = coinLabel;
        this.coinTv = coinTv;
        this.errorPageCommon = errorPageCommon;
        this.giftArrowIm = giftArrowIm;
        this.giftGroup = giftGroup;
        this.giftIconIm = giftIconIm;
        this.giftLabel = giftLabel;
        this.giftTv = giftTv;
        this.navigationBar = navigationBar;
        this.pointArrowCdvImg = pointArrowCdvImg;
        this.pointArrowIm = pointArrowIm;
        this.pointCdv = pointCdv;
        this.pointGroup = pointGroup;
        this.pointIconIm = pointIconIm;
        this.pointLabel = pointLabel;
        this.pointTv = pointTv;
        this.questionImgTop = questionImgTop;
        this.shadowImg = shadowImg;
        this.signRewardListStub = signRewardListStub;
        this.tabGroup = tabGroup;
        this.tabList = tabList;
        this.tabTopGroup = tabTopGroup;
        this.tabTopList = tabTopList;
        this.titleTv = titleTv;
        this.topBgView = topBgView;
        this.topRootView = topRootView;
        this.topViewBottomSpace = topViewBottomSpace;
        this.userInfoGroup = userInfoGroup;
        this.welfareList = welfareList;
    }

    /**
     * Returns the same object as getRoot, but typed as CoordinatorLayout, so callers can use
     * container methods without a cast.
     */
    @NonNull
    public CoordinatorLayout getRootLayout() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent, so the inflater has no container to turn the root's layout_ attributes
     * into LayoutParams. The caller attaches the returned root itself.
     */
    @NonNull
    public static ActWelfareLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates with attachToRoot false. A non-null parent still lets the inflater build
     * LayoutParams for the root from the parent's type. When attachToParent is true, parent must
     * be non-null, because addView is called on it directly.
     */
    @NonNull
    public static ActWelfareLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.act_welfare_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the root has been added. If a required id is missing, the exception is
        // thrown with the root already inside parent.
        return bind(root);
    }

    /**
     * Before each lookup, the id is written into the shared local, so a null result breaks out
     * with id still naming the view that failed. ViewBindings.findChildViewById searches the
     * descendants of rootView but not rootView itself. The constructor runs only when every lookup
     * has succeeded, so the caller never receives a half-filled binding.
     */
    @NonNull
    public static ActWelfareLayoutBinding bind(@NonNull View rootView) {
        int id;
        // A labeled block, not a loop. Each break jumps past the return to the error path below,
        // and code after the block runs only through a break because the block ends in a return.
        missingId: {
            id = R.id.back_item_img_top;
            ImageView backItemImgTop = ViewBindings.findChildViewById(rootView, id);
            if (backItemImgTop == null) {
                break missingId;
            }

            // Example: if back_item_img_top is found but back_top_item_img is not, this check
            // breaks with id equal to R.id.back_top_item_img, and none of the later ids are
            // searched.
            id = R.id.back_top_item_img;
            ImageView backTopItemImg = ViewBindings.findChildViewById(rootView, id);
            if (backTopItemImg == null) {
                break missingId;
            }

            id = R.id.bottom_float_stub;
            ViewStub bottomFloatStub = ViewBindings.findChildViewById(rootView, id);
            if (bottomFloatStub == null) {
                break missingId;
            }

            id = R.id.cdv_bg_view;
            SpaceView cdvBgView = ViewBindings.findChildViewById(rootView, id);
            if (cdvBgView == null) {
                break missingId;
            }

            // A Group only references other views, but it is still looked up like any other child,
            // and if it is absent binding stops.
            id = R.id.cdv_view_group;
            Group cdvViewGroup = ViewBindings.findChildViewById(rootView, id);
            if (cdvViewGroup == null) {
                break missingId;
            }

            id = R.id.coin_arrow_im;
            ImageView coinArrowIm = ViewBindings.findChildViewById(rootView, id);
            if (coinArrowIm == null) {
                break missingId;
            }

            id = R.id.coin_group;
            ConstraintLayout coinGroup = ViewBindings.findChildViewById(rootView, id);
            if (coinGroup == null) {
                break missingId;
            }

            id = R.id.coin_icon_im;
            ImageView coinIconIm = ViewBindings.findChildViewById(rootView, id);
            if (coinIconIm == null) {
                break missingId;
            }

            id = R.id.coin_label;
            TextView coinLabel = ViewBindings.findChildViewById(rootView, id);
            if (coinLabel == null) {
                break missingId;
            }

            id = R.id.coin_tv;
            TextView coinTv = ViewBindings.findChildViewById(rootView, id);
            if (coinTv == null) {
                break missingId;
            }

            id = R.id.error_page_common;
            AsyncViewStub errorPageCommon = ViewBindings.findChildViewById(rootView, id);
            if (errorPageCommon == null) {
                break missingId;
            }

            id = R.id.gift_arrow_im;
            ImageView giftArrowIm = ViewBindings.findChildViewById(rootView, id);
            if (giftArrowIm == null) {
                break missingId;
            }

            id = R.id.gift_group;
            ConstraintLayout giftGroup = ViewBindings.findChildViewById(rootView, id);
            if (giftGroup == null) {
                break missingId;
            }

            id = R.id.gift_icon_im;
            ImageView giftIconIm = ViewBindings.findChildViewById(rootView, id);
            if (giftIconIm == null) {
                break missingId;
            }

            id = R.id.gift_label;
            TextView giftLabel = ViewBindings.findChildViewById(rootView, id);
            if (giftLabel == null) {
                break missingId;
            }

            id = R.id.gift_tv;
            TextView giftTv = ViewBindings.findChildViewById(rootView, id);
            if (giftTv == null) {
                break missingId;
            }

            id = R.id.navigation_bar;
            LinearLayout navigationBar = ViewBindings.findChildViewById(rootView, id);
            if (navigationBar == null) {
                break missingId;
            }

            id = R.id.point_arrow_cdv_img;
            ImageView pointArrowCdvImg = ViewBindings.findChildViewById(rootView, id);
            if (pointArrowCdvImg == null) {
                break missingId;
            }

            id = R.id.point_arrow_im;
            ImageView pointArrowIm = ViewBindings.findChildViewById(rootView, id);
            if (pointArrowIm == null) {
                break missingId;
            }

            id = R.id.point_cdv;
            CountdownView pointCdv = ViewBindings.findChildViewById(rootView, id);
            if (pointCdv == null) {
                break missingId;
            }

            id = R.id.point_group;
            ConstraintLayout pointGroup = ViewBindings.findChildViewById(rootView, id);
            if (pointGroup == null) {
                break missingId;
            }

            id = R.id.point_icon_im;
            ImageView pointIconIm = ViewBindings.findChildViewById(rootView, id);
            if (pointIconIm == null) {
                break missingId;
            }

            id = R.id.point_label;
            TextView pointLabel = ViewBindings.findChildViewById(rootView, id);
            if (pointLabel == null) {
                break missingId;
            }

            id = R.id.point_tv;
            TextView pointTv = ViewBindings.findChildViewById(rootView, id);
            if (pointTv == null) {
                break missingId;
            }

            id = R.id.question_img_top;
            ImageView questionImgTop = ViewBindings.findChildViewById(rootView, id);
            if (questionImgTop == null) {
                break missingId;
            }

            id = R.id.shadow_img;
            ImageView shadowImg = ViewBindings.findChildViewById(rootView, id);
            if (shadowImg == null) {
                break missingId;
            }

            id = R.id.sign_reward_list_stub;
            ViewStub signRewardListStub = ViewBindings.findChildViewById(rootView, id);
            if (signRewardListStub == null) {
                break missingId;
            }

            id = R.id.tab_group;
            LinearLayout tabGroup = ViewBindings.findChildViewById(rootView, id);
            if (tabGroup == null) {
                break missingId;
            }

            id = R.id.tab_list;
            RecyclerView tabList = ViewBindings.findChildViewById(rootView, id);
            if (tabList == null) {
                break missingId;
            }

            id = R.id.tab_top_group;
            ConstraintLayout tabTopGroup = ViewBindings.findChildViewById(rootView, id);
            if (tabTopGroup == null) {
                break missingId;
            }

            id = R.id.tab_top_list;
            RecyclerView tabTopList = ViewBindings.findChildViewById(rootView, id);
            if (tabTopList == null) {
                break missingId;
            }

            id = R.id.title_tv;
            TextView titleTv = ViewBindings.findChildViewById(rootView, id);
            if (titleTv == null) {
                break missingId;
            }

            id = R.id.top_bg_view;
            ImageView topBgView = ViewBindings.findChildViewById(rootView, id);
            if (topBgView == null) {
                break missingId;
            }

            id = R.id.top_root_view;
            ConstraintLayout topRootView = ViewBindings.findChildViewById(rootView, id);
            if (topRootView == null) {
                break missingId;
            }

            id = R.id.top_view_bottom_space;
            SpaceView topViewBottomSpace = ViewBindings.findChildViewById(rootView, id);
            if (topViewBottomSpace == null) {
                break missingId;
            }

            id = R.id.user_info_group;
            ConstraintLayout userInfoGroup = ViewBindings.findChildViewById(rootView, id);
            if (userInfoGroup == null) {
                break missingId;
            }

            // The last check; getting past it means every required view was found.
            id = R.id.welfare_list;
            RecyclerView welfareList = ViewBindings.findChildViewById(rootView, id);
            if (welfareList == null) {
                break missingId;
            }

            // The cast runs only after all lookups pass. A root of another class with all the
            // children present still reaches this line and throws ClassCastException rather than
            // the missing-view error.
            return new ActWelfareLayoutBinding((CoordinatorLayout) rootView, backItemImgTop, backTopItemImg,
                    bottomFloatStub, cdvBgView, cdvViewGroup, coinArrowIm, coinGroup, coinIconIm, coinLabel, coinTv,
                    errorPageCommon, giftArrowIm, giftGroup, giftIconIm, giftLabel, giftTv, navigationBar,
                    pointArrowCdvImg, pointArrowIm, pointCdv, pointGroup, pointIconIm, pointLabel, pointTv,
                    questionImgTop, shadowImg, signRewardListStub, tabGroup, tabList, tabTopGroup, tabTopList, titleTv,
                    topBgView, topRootView, topViewBottomSpace, userInfoGroup, welfareList);
        }
        // getResourceName turns the failing id into its full package:type/entry name, so an absent
        // welfare_list gives a message ending in id/welfare_list. The local String shares the
        // label's name, which Java allows because labels and variables are kept apart.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here makes a layout without a required view fail at bind time, with the missing
        // id in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
