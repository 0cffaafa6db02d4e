/*
 * Wraps a view tree built from layout_personal_share and gives typed references to its
 * LinearLayout root and its named descendants. Two of those descendants are wrapped again by
 * nested bindings. A caller either uses inflate, which builds the tree from the layout and then
 * binds it, or calls bind on an existing root. bind looks up each required id in turn and throws a
 * NullPointerException naming the first id it cannot find, so an instance returned by bind holds
 * every reference.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

public final class LayoutPersonalShareBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RoundedImageView bgHead;

  @NonNull
  public final TextView fromApp;

  @NonNull
  public final RelativeLayout panelUser;

  /**
   * Made by passing the view found under recent_read to ItemFormTopGridImageBinding.bind, so it
   * wraps that subtree and not the whole root.
   */
  @NonNull
  public final ItemFormTopGridImageBinding recentRead;

  @NonNull
  public final TextView recentReadTv;

  /**
   * This is the same LinearLayout as rootView. bind assigns it by casting the root, with no id
   * lookup, so it can never be the view reported as missing.
   */
  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final ScrollView scrollContent;

  @NonNull
  public final FrameLayout shareContent;

  @NonNull
  public final FrameLayout sharePanel;

  /**
   * Nested binding over the view found under user_info_view, made the same way as recentRead.
   */
  @NonNull
  public final UserInfoViewBinding userInfoView;

  public LayoutPersonalShareBinding(@NonNull LinearLayout rootView, @NonNull RoundedImageView bgHead,
      @NonNull TextView fromApp, @NonNull RelativeLayout panelUser,
      @NonNull ItemFormTopGridImageBinding recentRead, @NonNull TextView recentReadTv,
      @NonNull LinearLayout rootContainer, @NonNull ScrollView scrollContent,
      @NonNull FrameLayout shareContent, @NonNull FrameLayout sharePanel,
      @NonNull UserInfoViewBinding userInfoView) {
    this.rootView = rootView;
    this.bgHead = bgHead;
    this.fromApp = fromApp;
    this.panelUser = panelUser;
    this.recentRead = recentRead;
    this.recentReadTv = recentReadTv;
    this.rootContainer = rootContainer;
    this.scrollContent = scrollContent;
    this.shareContent = shareContent;
    this.sharePanel = sharePanel;
    this.userInfoView = userInfoView;
  }

  /**
   * Returns the same object as getRoot, but typed as LinearLayout so callers need no cast.
   */
  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPersonalShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is passed to the inflater only so the root gets layout params for it. The root is added
   * to parent only when attachToParent is true, and true with a null parent fails at addView.
   */
  @NonNull
  public static LayoutPersonalShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_personal_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPersonalShareBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a null result breaks out of this block with id still
    // naming the missing view, and all later lookups are skipped. Lookups run in id-name order: if
    // both from_app and share_panel were absent, only from_app would be reported.
    missingId: {
      id = R.id.bg_head;
      RoundedImageView bgHead = ViewBindings.findChildViewById(rootView, id);
      if (bgHead == null) {
        break missingId;
      }

      id = R.id.from_app;
      TextView fromApp = ViewBindings.findChildViewById(rootView, id);
      if (fromApp == null) {
        break missingId;
      }

      id = R.id.panel_user;
      RelativeLayout panelUser = ViewBindings.findChildViewById(rootView, id);
      if (panelUser == null) {
        break missingId;
      }

      id = R.id.recent_read;
      View recentRead = ViewBindings.findChildViewById(rootView, id);
      if (recentRead == null) {
        break missingId;
      }
      ItemFormTopGridImageBinding binding_recentRead = ItemFormTopGridImageBinding.bind(recentRead);

      id = R.id.recent_read_tv;
      TextView recentReadTv = ViewBindings.findChildViewById(rootView, id);
      if (recentReadTv == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, before the remaining lookups
      // run.
      LinearLayout rootContainer = (LinearLayout) rootView;

      id = R.id.scrollContent;
      ScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.share_content;
      FrameLayout shareContent = ViewBindings.findChildViewById(rootView, id);
      if (shareContent == null) {
        break missingId;
      }

      id = R.id.share_panel;
      FrameLayout sharePanel = ViewBindings.findChildViewById(rootView, id);
      if (sharePanel == null) {
        break missingId;
      }

      id = R.id.user_info_view;
      View userInfoView = ViewBindings.findChildViewById(rootView, id);
      if (userInfoView == null) {
        break missingId;
      }
      UserInfoViewBinding binding_userInfoView = UserInfoViewBinding.bind(userInfoView);

      return new LayoutPersonalShareBinding((LinearLayout) rootView, bgHead, fromApp, panelUser,
          binding_recentRead, recentReadTv, rootContainer, scrollContent, shareContent, sharePanel,
          binding_userInfoView);
    }
    // Reached only through a break. getResourceName gives the full resource name, so a missing
    // from_app produces a message ending in id/from_app.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
