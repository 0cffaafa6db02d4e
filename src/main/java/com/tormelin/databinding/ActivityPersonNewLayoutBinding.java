/*
 * Gives typed, non-null access to the views of the activity_person_new_layout layout, so callers
 * need no findViewById lookups. The inflate overloads build the view tree and pass its root to
 * bind. bind looks up each required child by ID in a fixed order, wraps the three menu-tab
 * children and the experience-level child in their own binding classes, and passes everything to
 * the constructor. Every reference is fixed at construction, so one binding instance stays tied to
 * one inflated tree. The first required view that bind cannot find stops the lookup and raises an
 * exception naming that view's resource.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.UserHeadView;
import com.tormelin.widgets.AutoScrollViewPager;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

/**
 * bind and inflate produce instances after checking the tree. The public constructor stores its
 * arguments without any check, so a caller who uses it directly must supply views that really
 * belong to one layout.
 */
public final class ActivityPersonNewLayoutBinding implements ViewBinding {
    /**
     * Root of the inflated layout, filled by casting the view given to bind. rootContainer below
     * holds the same object.
     */
    @NonNull
    public final RelativeLayout rootCons;
    @NonNull
    public final AutoScrollViewPager autoScrollViewPager;
    @NonNull
    public final RoundedImageView bannerView;
    @NonNull
    public final LinearLayout bindEmailGiftGroup;
    @NonNull
    public final LinearLayout bindPhoneGiftGroup;
    @NonNull
    public final ImageView coinIcon;
    @NonNull
    public final TextView coinTv;
    /**
     * Nested binding for the included experience-level layout. It is built by
     * ExpLevelViewBinding.bind on the child with ID exp_level_view, so the views inside that
     * include are reached through this field.
     */
    @NonNull
    public final ExpLevelViewBinding expLevelView;
    @NonNull
    public final ImageView giftIcon;
    @NonNull
    public final TextView giftTv;
    @NonNull
    public final TextView goRecharge;
    @NonNull
    public final UserHeadView header;
    @NonNull
    public final View headerBg;
    @NonNull
    public final FrameLayout headerFrame;
    @NonNull
    public final Space lineIcon;
    /**
     * This is the same RelativeLayout as rootCons, not a separate child. bind casts the root view
     * itself for both fields, so a change made through either field affects one view.
     */
    @NonNull
    public final RelativeLayout rootContainer;
    @NonNull
    public final LinearLayout menuGroup;
    @NonNull
    public final RecyclerView menuList;
    /**
     * Each of the three menu-tab fields wraps a different child (menu_tab1, menu_tab2, menu_tab3)
     * in an ActPersonal2MenuItemLayoutBinding, so all three expose the same set of item fields.
     */
    @NonNull
    public final ActPersonal2MenuItemLayoutBinding menuTab1;
    @NonNull
    public final ActPersonal2MenuItemLayoutBinding menuTab2;
    @NonNull
    public final ActPersonal2MenuItemLayoutBinding menuTab3;
    @NonNull
    public final TextView messageCount;
    @NonNull
    public final RelativeLayout messageGroup;
    @NonNull
    public final ImageView messageIcon;
    @NonNull
    public final View middleLine;
    @NonNull
    public final View personalInfoClick;
    @NonNull
    public final TextView rechargeDis;
    @NonNull
    public final RecyclerView personalAutoViewIndicator;
    @NonNull
    public final ImageView settingImg;
    @NonNull
    public final View settingNotify;
    /**
     * A ConstraintLayout Group draws nothing itself. It applies visibility and similar changes to
     * the views it references.
     */
    @NonNull
    public final Group svipGroup;
    @NonNull
    public final ImageView svipIcon;
    @NonNull
    public final TextView svipTitle;
    @NonNull
    public final TextView titleFreeCoins;
    @NonNull
    public final View toGiftDetailGroup;
    @NonNull
    public final LinearLayout topBarGroup;
    @NonNull
    public final ConstraintLayout userGroup;
    @NonNull
    public final LinearLayout userLevelGroup;
    @NonNull
    public final TextView userName;
    @NonNull
    public final FrameLayout vipGroup;
    @NonNull
    public final TextView vipTitleTv;
    @NonNull
    public final TextView weekReadTimeTv;
    /**
     * Stores each argument in the field of the same name, except rootView, which becomes rootCons.
     * The argument order must match the call at the end of bind: many neighbouring parameters
     * share a type, such as TextView or View, so a swap would still compile.
     */
    public ActivityPersonNewLayoutBinding(@NonNull RelativeLayout rootView,
                                          @NonNull AutoScrollViewPager autoScrollViewPager,
                                          @NonNull RoundedImageView bannerView,
                                          @NonNull LinearLayout bindEmailGiftGroup,
                                          @NonNull LinearLayout bindPhoneGiftGroup, @NonNull ImageView coinIcon,
                                          @NonNull TextView coinTv, @NonNull ExpLevelViewBinding expLevelView,
                                          @NonNull ImageView giftIcon, @NonNull TextView giftTv,
                                          @NonNull TextView goRecharge, @NonNull UserHeadView header,
                                          @NonNull View headerBg, @NonNull FrameLayout headerFrame,
                                          @NonNull Space lineIcon, @NonNull RelativeLayout rootContainer,
                                          @NonNull LinearLayout menuGroup, @NonNull RecyclerView menuList,
                                          @NonNull ActPersonal2MenuItemLayoutBinding menuTab1,
                                          @NonNull ActPersonal2MenuItemLayoutBinding menuTab2,
                                          @NonNull ActPersonal2MenuItemLayoutBinding menuTab3,
                                          @NonNull TextView messageCount, @NonNull RelativeLayout messageGroup,
                                          @NonNull ImageView messageIcon, @NonNull View middleLine,
                                          @NonNull View personalInfoClick, @NonNull TextView rechargeDis,
                                          @NonNull RecyclerView personalAutoViewIndicator,
                                          @NonNull ImageView settingImg, @NonNull View settingNotify,
                                          @NonNull Group svipGroup, @NonNull ImageView svipIcon,
                                          @NonNull TextView svipTitle, @NonNull TextView titleFreeCoins,
                                          @NonNull View toGiftDetailGroup, @NonNull LinearLayout topBarGroup,
                                          @NonNull ConstraintLayout userGroup, @NonNull LinearLayout userLevelGroup,
                                          @NonNull TextView userName, @NonNull FrameLayout vipGroup,
                                          @NonNull TextView vipTitleTv, @NonNull TextView weekReadTimeTv) {
        this.rootCons = rootView;
        this.autoScrollViewPager = autoScrollViewPager;
        this.bannerView = bannerView;
        this.bindEmailGiftGroup = bindEmailGiftGroup;
        this.bindPhoneGiftGroup = bindPhoneGiftGroup;
        this.coinIcon = coinIcon;
        this.coinTv = coinTv;
        this.expLevelView = expLevelView;
        this.giftIcon = giftIcon;
        this.giftTv = giftTv;
        this.goRecharge = goRecharge;
        this.header = header;
        this.headerBg = headerBg;
        this.headerFrame = headerFrame;
        this.lineIcon = lineIcon;
        this.rootContainer = rootContainer;
        this.menuGroup = menuGroup;
        this.menuList = menuList;
        this.menuTab1 = menuTab1;
        this.menuTab2 = menuTab2;
        this.menuTab3 = menuTab3;
        this.messageCount = messageCount;
        this.messageGroup = messageGroup;
        this.messageIcon = messageIcon;
        this.middleLine = middleLine;
        this.personalInfoClick = personalInfoClick;
        this.rechargeDis = rechargeDis;
        this.personalAutoViewIndicator = personalAutoViewIndicator;
        this.settingImg = settingImg;
        this.settingNotify = settingNotify;
        this.svipGroup = svipGroup;
        this.svipIcon = svipIcon;
        this.svipTitle = svipTitle;
        this.titleFreeCoins = titleFreeCoins;
        this.toGiftDetailGroup = toGiftDetailGroup;
        this.topBarGroup = topBarGroup;
        this.userGroup = userGroup;
        this.userLevelGroup = userLevelGroup;
        this.userName = userName;
        this.vipGroup = vipGroup;
        this.vipTitleTv = vipTitleTv;
        this.weekReadTimeTv = weekReadTimeTv;
    }

    /**
     * Returns the same object as getRoot, but typed as RelativeLayout, so callers can use
     * layout-specific methods without a cast.
     */
    @NonNull
    public RelativeLayout getRootLayout() {
        return rootCons;
    }

    /**
     * Returns the root as a plain View to satisfy the ViewBinding interface. It is the same object
     * that getRootLayout returns.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootCons;
    }

    /**
     * Inflates with no parent and without attaching, so the root's layout parameters are not
     * generated for any container. The caller places the root later.
     */
    @NonNull
    public static ActivityPersonNewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * If attachToParent is true, parent must not be null. With a null parent and true,
     * parent.addView throws a NullPointerException after inflation has already happened.
     */
    @NonNull
    public static ActivityPersonNewLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed even though attachToRoot is false, so that LayoutInflater can
        // create layout parameters for the root that suit that parent type. Attaching is done
        // separately below.
        View root = inflater.inflate(R.layout.activity_person_new_layout, parent, false);
        // Adding the view here, rather than letting the inflater attach it, keeps the returned
        // view the layout's own root. With attachToRoot true, inflate would return the parent
        // instead, and bind would receive the wrong view.
        if (attachToParent) {
            parent.addView(root);
        }
        // Lookups run after any attaching, so a missing view raises its exception only after the
        // root may already be inside the parent.
        return bind(root);
    }

    /**
     * Succeeds only when every required child is found under rootView and rootView is a
     * RelativeLayout.
     */
    @NonNull
    public static ActivityPersonNewLayoutBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress. It is assigned before each search, so after a
        // break it names exactly the view that was missing.
        int id;
        // The labeled block gives failures a single exit: each failed lookup breaks out to the
        // error code after the block, while full success returns from inside. The code after the
        // block therefore runs only on failure.
        missingId: {
            id = R.id.auto_scroll_view_pager;
            // ViewBindings.findChildViewById searches the children of rootView, not rootView
            // itself, and returns null when no view has the ID. The result type is inferred from
            // the local variable, so a view of another class that carries this ID fails with a
            // ClassCastException instead of returning null.
            AutoScrollViewPager autoScrollViewPager = ViewBindings.findChildViewById(rootView, id);
            if (autoScrollViewPager == null) {
                break missingId;
            }

            id = R.id.banner_view;
            RoundedImageView bannerView = ViewBindings.findChildViewById(rootView, id);
            if (bannerView == null) {
                break missingId;
            }

            id = R.id.bind_email_gift_group;
            LinearLayout bindEmailGiftGroup = ViewBindings.findChildViewById(rootView, id);
            if (bindEmailGiftGroup == null) {
                break missingId;
            }

            id = R.id.bind_phone_gift_group;
            LinearLayout bindPhoneGiftGroup = ViewBindings.findChildViewById(rootView, id);
            if (bindPhoneGiftGroup == null) {
                break missingId;
            }

            id = R.id.coin_icon;
            ImageView coinIcon = ViewBindings.findChildViewById(rootView, id);
            if (coinIcon == null) {
                break missingId;
            }

            id = R.id.coin_tv;
            TextView coinTv = ViewBindings.findChildViewById(rootView, id);
            if (coinTv == null) {
                break missingId;
            }

            id = R.id.exp_level_view;
            View expLevelView = ViewBindings.findChildViewById(rootView, id);
            if (expLevelView == null) {
                break missingId;
            }
            // Only the presence of the include's root is checked here. Any checking inside the
            // included layout is left to ExpLevelViewBinding.bind, which runs before the remaining
            // lookups.
            ExpLevelViewBinding binding_expLevelView = ExpLevelViewBinding.bind(expLevelView);

            id = R.id.gift_icon;
            ImageView giftIcon = ViewBindings.findChildViewById(rootView, id);
            if (giftIcon == null) {
                break missingId;
            }

            id = R.id.gift_tv;
            TextView giftTv = ViewBindings.findChildViewById(rootView, id);
            if (giftTv == null) {
                break missingId;
            }

            id = R.id.go_recharge;
            TextView goRecharge = ViewBindings.findChildViewById(rootView, id);
            if (goRecharge == null) {
                break missingId;
            }

            id = R.id.header;
            UserHeadView header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.header_bg;
            View headerBg = ViewBindings.findChildViewById(rootView, id);
            if (headerBg == null) {
                break missingId;
            }

            id = R.id.header_frame;
            FrameLayout headerFrame = ViewBindings.findChildViewById(rootView, id);
            if (headerFrame == null) {
                break missingId;
            }

            id = R.id.line_icon;
            Space lineIcon = ViewBindings.findChildViewById(rootView, id);
            if (lineIcon == null) {
                break missingId;
            }

            // This is not a lookup: the root itself is cast. A root of another class throws
            // ClassCastException here, once the lookups above have succeeded, and no missing-ID
            // message is produced.
            RelativeLayout rootContainer = (RelativeLayout) rootView;

            id = R.id.menu_group;
            LinearLayout menuGroup = ViewBindings.findChildViewById(rootView, id);
            if (menuGroup == null) {
                break missingId;
            }

            id = R.id.menu_list;
            RecyclerView menuList = ViewBindings.findChildViewById(rootView, id);
            if (menuList == null) {
                break missingId;
            }

            id = R.id.menu_tab1;
            View menuTab1 = ViewBindings.findChildViewById(rootView, id);
            if (menuTab1 == null) {
                break missingId;
            }
            // Each tab binding is created right after its own lookup. A missing menu_tab2
            // therefore stops the method before menu_tab3 is searched, even though menu_tab1 was
            // already bound.
            ActPersonal2MenuItemLayoutBinding binding_menuTab1 = ActPersonal2MenuItemLayoutBinding.bind(menuTab1);

            id = R.id.menu_tab2;
            View menuTab2 = ViewBindings.findChildViewById(rootView, id);
            if (menuTab2 == null) {
                break missingId;
            }
            ActPersonal2MenuItemLayoutBinding binding_menuTab2 = ActPersonal2MenuItemLayoutBinding.bind(menuTab2);

            id = R.id.menu_tab3;
            View menuTab3 = ViewBindings.findChildViewById(rootView, id);
            if (menuTab3 == null) {
                break missingId;
            }
            ActPersonal2MenuItemLayoutBinding binding_menuTab3 = ActPersonal2MenuItemLayoutBinding.bind(menuTab3);

            id = R.id.message_count;
            TextView messageCount = ViewBindings.findChildViewById(rootView, id);
            if (messageCount == null) {
                break missingId;
            }

            id = R.id.message_group;
            RelativeLayout messageGroup = ViewBindings.findChildViewById(rootView, id);
            if (messageGroup == null) {
                break missingId;
            }

            id = R.id.message_icon;
            ImageView messageIcon = ViewBindings.findChildViewById(rootView, id);
            if (messageIcon == null) {
                break missingId;
            }

            id = R.id.middle_line;
            View middleLine = ViewBindings.findChildViewById(rootView, id);
            if (middleLine == null) {
                break missingId;
            }

            id = R.id.personal_info_click;
            View personalInfoClick = ViewBindings.findChildViewById(rootView, id);
            if (personalInfoClick == null) {
                break missingId;
            }

            id = R.id.recharge_dis;
            TextView rechargeDis = ViewBindings.findChildViewById(rootView, id);
            if (rechargeDis == null) {
                break missingId;
            }

            id = R.id.rv_personal_auto_view_indicator;
            RecyclerView personalAutoViewIndicator = ViewBindings.findChildViewById(rootView, id);
            if (personalAutoViewIndicator == null) {
                break missingId;
            }

            id = R.id.setting_img;
            ImageView settingImg = ViewBindings.findChildViewById(rootView, id);
            if (settingImg == null) {
                break missingId;
            }

            id = R.id.setting_notify;
            View settingNotify = ViewBindings.findChildViewById(rootView, id);
            if (settingNotify == null) {
                break missingId;
            }

            id = R.id.svip_group;
            Group svipGroup = ViewBindings.findChildViewById(rootView, id);
            if (svipGroup == null) {
                break missingId;
            }

            id = R.id.svip_icon;
            ImageView svipIcon = ViewBindings.findChildViewById(rootView, id);
            if (svipIcon == null) {
                break missingId;
            }

            id = R.id.svip_title;
            TextView svipTitle = ViewBindings.findChildViewById(rootView, id);
            if (svipTitle == null) {
                break missingId;
            }

            id = R.id.title_free_coins;
            TextView titleFreeCoins = ViewBindings.findChildViewById(rootView, id);
            if (titleFreeCoins == null) {
                break missingId;
            }

            id = R.id.to_gift_detail_group;
            View toGiftDetailGroup = ViewBindings.findChildViewById(rootView, id);
            if (toGiftDetailGroup == null) {
                break missingId;
            }

            id = R.id.top_bar_group;
            LinearLayout topBarGroup = ViewBindings.findChildViewById(rootView, id);
            if (topBarGroup == null) {
                break missingId;
            }

            id = R.id.user_group;
            ConstraintLayout userGroup = ViewBindings.findChildViewById(rootView, id);
            if (userGroup == null) {
                break missingId;
            }

            id = R.id.user_level_group;
            LinearLayout userLevelGroup = ViewBindings.findChildViewById(rootView, id);
            if (userLevelGroup == null) {
                break missingId;
            }

            id = R.id.user_name;
            TextView userName = ViewBindings.findChildViewById(rootView, id);
            if (userName == null) {
                break missingId;
            }

            id = R.id.vip_group;
            FrameLayout vipGroup = ViewBindings.findChildViewById(rootView, id);
            if (vipGroup == null) {
                break missingId;
            }

            id = R.id.vip_title_tv;
            TextView vipTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (vipTitleTv == null) {
                break missingId;
            }

            id = R.id.week_read_time_tv;
            TextView weekReadTimeTv = ViewBindings.findChildViewById(rootView, id);
            if (weekReadTimeTv == null) {
                break missingId;
            }

            // Reached only when every lookup found a view. The argument order mirrors the
            // constructor, and the root arrives twice: once cast here and once as rootContainer.
            return new ActivityPersonNewLayoutBinding((RelativeLayout) rootView, autoScrollViewPager,
                    bannerView, bindEmailGiftGroup, bindPhoneGiftGroup, coinIcon, coinTv,
                    binding_expLevelView, giftIcon, giftTv, goRecharge, header, headerBg, headerFrame,
                    lineIcon, rootContainer, menuGroup, menuList, binding_menuTab1, binding_menuTab2,
                    binding_menuTab3, messageCount, messageGroup, messageIcon, middleLine,
                    personalInfoClick, rechargeDis, personalAutoViewIndicator, settingImg, settingNotify,
                    svipGroup, svipIcon, svipTitle, titleFreeCoins, toGiftDetailGroup, topBarGroup,
                    userGroup, userLevelGroup, userName, vipGroup, vipTitleTv, weekReadTimeTv);
        }
        // Example: if auto_scroll_view_pager is found but banner_view is not, id still holds
        // R.id.banner_view from its assignment. getResourceName then returns that ID's full
        // resource name, and the message ends with it.
        String missingId = rootView.getResources().getResourceName(id);
        // Only the first missing view in lookup order is reported. After that view is added to the
        // layout, another missing view can still surface on the next run.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
