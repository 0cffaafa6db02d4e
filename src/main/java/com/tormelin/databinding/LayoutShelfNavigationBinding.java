/*
 * Binds the layout_shelf_navigation layout, whose root is a FrameLayout, to twenty typed child
 * views: buttons, images, text, layout containers, a ConstraintLayout Group and a custom
 * SpaceView. inflate builds the tree without attaching it, adds it to the parent only on request,
 * then passes the root to bind. bind resolves every ID in a fixed order and builds the holder only
 * when all twenty are present; otherwise it throws a NullPointerException naming the first absent
 * ID. The holder's fields are final, and getRoot returns the same FrameLayout that was passed in.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.SpaceView;

/**
 * Every public field is non-null once bind returns, because bind will not construct the holder
 * while any lookup has returned null.
 */
public final class LayoutShelfNavigationBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final Button btnUplevel;

  @NonNull
  public final RelativeLayout changeLanguageGroup;

  @NonNull
  public final ImageView changeLanguagePointIcon;

  @NonNull
  public final Button hideBtn;

  @NonNull
  public final TextView labelTop;

  @NonNull
  public final ConstraintLayout panelBtnSync;

  @NonNull
  public final Button shelfCompleteBtn;

  @NonNull
  public final ImageView shelfCompleteButtonPoint;

  @NonNull
  public final Button shelfEditBtn;

  @NonNull
  public final RelativeLayout shelfLeftRl;

  @NonNull
  public final ImageView shelfNavButton;

  @NonNull
  public final ImageView shelfSearchImg;

  @NonNull
  public final ImageView shelfSignImg;

  @NonNull
  public final ImageView shelfTopLogo;

  @NonNull
  public final LinearLayout shelfTopNavbar;

  @NonNull
  public final ImageView shelfWifiImg;

  @NonNull
  public final SpaceView signLeftSpace;

  /**
   * This field is declared as an ImageView, so callers get only ImageView methods on it, whatever
   * its name suggests.
   */
  @NonNull
  public final ImageView signSubTitleTv;

  /**
   * A ConstraintLayout Group is a helper that refers to other views by ID. This lookup returns the
   * Group itself, not the views it refers to.
   */
  @NonNull
  public final Group signTitleGroup;

  @NonNull
  public final TextView signTitleTv;

  /**
   * The constructor stores the views exactly as given and checks nothing. Code that calls it
   * directly instead of going through bind must supply the matching views itself.
   */
  public LayoutShelfNavigationBinding(@NonNull FrameLayout rootLayout, @NonNull Button btnUplevel,
      @NonNull RelativeLayout changeLanguageGroup, @NonNull ImageView changeLanguagePointIcon,
      @NonNull Button hideBtn, @NonNull TextView labelTop, @NonNull ConstraintLayout panelBtnSync,
      @NonNull Button shelfCompleteBtn, @NonNull ImageView shelfCompleteButtonPoint,
      @NonNull Button shelfEditBtn, @NonNull RelativeLayout shelfLeftRl,
      @NonNull ImageView shelfNavButton, @NonNull ImageView shelfSearchImg,
      @NonNull ImageView shelfSignImg, @NonNull ImageView shelfTopLogo,
      @NonNull LinearLayout shelfTopNavbar, @NonNull ImageView shelfWifiImg,
      @NonNull SpaceView signLeftSpace, @NonNull ImageView signSubTitleTv,
      @NonNull Group signTitleGroup, @NonNull TextView signTitleTv) {
    this.rootLayout = rootLayout;
    this.btnUplevel = btnUplevel;
    this.changeLanguageGroup = changeLanguageGroup;
    this.changeLanguagePointIcon = changeLanguagePointIcon;
    this.hideBtn = hideBtn;
    this.labelTop = labelTop;
    this.panelBtnSync = panelBtnSync;
    this.shelfCompleteBtn = shelfCompleteBtn;
    this.shelfCompleteButtonPoint = shelfCompleteButtonPoint;
    this.shelfEditBtn = shelfEditBtn;
    this.shelfLeftRl = shelfLeftRl;
    this.shelfNavButton = shelfNavButton;
    this.shelfSearchImg = shelfSearchImg;
    this.shelfSignImg = shelfSignImg;
    this.shelfTopLogo = shelfTopLogo;
    this.shelfTopNavbar = shelfTopNavbar;
    this.shelfWifiImg = shelfWifiImg;
    this.signLeftSpace = signLeftSpace;
    this.signSubTitleTv = signSubTitleTv;
    this.signTitleGroup = signTitleGroup;
    this.signTitleTv = signTitleTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LayoutShelfNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShelfNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated unattached so that bind always receives this layout's root rather than
    // the parent. Attaching is a separate step, and it needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.layout_shelf_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShelfNavigationBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // The lookups run in declared order and stop at the first null. When several IDs are absent,
    // only the earliest one in this list is reported. For example, with both hide_btn and
    // shelf_wifi_img absent, the exception names hide_btn.
    missingId: {
      id = R.id.btn_uplevel;
      // findChildViewById searches only the views below rootView, so the FrameLayout root itself
      // never matches. If rootView is not a ViewGroup, every lookup returns null and the first ID,
      // btn_uplevel, is reported. A view that has the right ID but a different class fails with a
      // ClassCastException at the assignment, not with the missing-view message.
      Button btnUplevel = ViewBindings.findChildViewById(rootView, id);
      if (btnUplevel == null) {
        break missingId;
      }

      id = R.id.change_language_group;
      RelativeLayout changeLanguageGroup = ViewBindings.findChildViewById(rootView, id);
      if (changeLanguageGroup == null) {
        break missingId;
      }

      id = R.id.change_language_point_icon;
      ImageView changeLanguagePointIcon = ViewBindings.findChildViewById(rootView, id);
      if (changeLanguagePointIcon == null) {
        break missingId;
      }

      id = R.id.hide_btn;
      Button hideBtn = ViewBindings.findChildViewById(rootView, id);
      if (hideBtn == null) {
        break missingId;
      }

      id = R.id.label_top;
      TextView labelTop = ViewBindings.findChildViewById(rootView, id);
      if (labelTop == null) {
        break missingId;
      }

      id = R.id.panel_btn_sync;
      ConstraintLayout panelBtnSync = ViewBindings.findChildViewById(rootView, id);
      if (panelBtnSync == null) {
        break missingId;
      }

      id = R.id.shelf_complete_btn;
      Button shelfCompleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (shelfCompleteBtn == null) {
        break missingId;
      }

      id = R.id.shelf_complete_button_point;
      ImageView shelfCompleteButtonPoint = ViewBindings.findChildViewById(rootView, id);
      if (shelfCompleteButtonPoint == null) {
        break missingId;
      }

      id = R.id.shelf_edit_btn;
      Button shelfEditBtn = ViewBindings.findChildViewById(rootView, id);
      if (shelfEditBtn == null) {
        break missingId;
      }

      id = R.id.shelf_left_rl;
      RelativeLayout shelfLeftRl = ViewBindings.findChildViewById(rootView, id);
      if (shelfLeftRl == null) {
        break missingId;
      }

      id = R.id.shelf_nav_button;
      ImageView shelfNavButton = ViewBindings.findChildViewById(rootView, id);
      if (shelfNavButton == null) {
        break missingId;
      }

      id = R.id.shelf_search_img;
      ImageView shelfSearchImg = ViewBindings.findChildViewById(rootView, id);
      if (shelfSearchImg == null) {
        break missingId;
      }

      id = R.id.shelf_sign_img;
      ImageView shelfSignImg = ViewBindings.findChildViewById(rootView, id);
      if (shelfSignImg == null) {
        break missingId;
      }

      id = R.id.shelf_top_logo;
      ImageView shelfTopLogo = ViewBindings.findChildViewById(rootView, id);
      if (shelfTopLogo == null) {
        break missingId;
      }

      id = R.id.shelf_top_navbar;
      LinearLayout shelfTopNavbar = ViewBindings.findChildViewById(rootView, id);
      if (shelfTopNavbar == null) {
        break missingId;
      }

      id = R.id.shelf_wifi_img;
      ImageView shelfWifiImg = ViewBindings.findChildViewById(rootView, id);
      if (shelfWifiImg == null) {
        break missingId;
      }

      id = R.id.sign_left_space;
      // SpaceView is the app's own widget type. A view with this ID that is not a SpaceView fails
      // the generic cast here.
      SpaceView signLeftSpace = ViewBindings.findChildViewById(rootView, id);
      if (signLeftSpace == null) {
        break missingId;
      }

      id = R.id.sign_sub_title_tv;
      ImageView signSubTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (signSubTitleTv == null) {
        break missingId;
      }

      id = R.id.sign_title_group;
      Group signTitleGroup = ViewBindings.findChildViewById(rootView, id);
      if (signTitleGroup == null) {
        break missingId;
      }

      id = R.id.sign_title_tv;
      TextView signTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (signTitleTv == null) {
        break missingId;
      }

      // The root is cast only after all twenty lookups succeed. A root that is a ViewGroup but not
      // a FrameLayout passes every lookup and then fails here with a ClassCastException.
      return new LayoutShelfNavigationBinding((FrameLayout) rootView, btnUplevel,
          changeLanguageGroup, changeLanguagePointIcon, hideBtn, labelTop, panelBtnSync,
          shelfCompleteBtn, shelfCompleteButtonPoint, shelfEditBtn, shelfLeftRl, shelfNavButton,
          shelfSearchImg, shelfSignImg, shelfTopLogo, shelfTopNavbar, shelfWifiImg, signLeftSpace,
          signSubTitleTv, signTitleGroup, signTitleTv);
    }
    // This line is reached only through a break, and id is assigned before each break, so it
    // always holds the ID that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
