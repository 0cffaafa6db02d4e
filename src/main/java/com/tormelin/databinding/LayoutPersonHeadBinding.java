/*
 * Binds the personal header layout. inflate creates R.layout.layout_person_head and passes the
 * root to bind, which looks up eleven child views under a LinearLayout root. One of them,
 * top_header, is not kept as a view: it is wrapped at once by UserInfoViewBinding.bind, so
 * topHeader is a nested binding rooted at that child. Lookups stop at the first absent id and
 * raise a NullPointerException naming it; otherwise every reference ends up in a final field.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.zone.style.view.ExpandableHeightGridView;

public final class LayoutPersonHeadBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout goToVip;

  @NonNull
  public final LinearLayout panelRank;

  /**
   * bind assigns the found view to this type, so a view of another class under person_op_list
   * fails with ClassCastException at that assignment.
   */
  @NonNull
  public final ExpandableHeightGridView personOpList;

  @NonNull
  public final TextView personRank;

  /**
   * Typed as plain View, so callers get only View methods, such as visibility, without a cast.
   */
  @NonNull
  public final View shareLine;

  @NonNull
  public final TextView shareTv;

  /**
   * Holds a binding rather than a view: bind wraps the top_header child with
   * UserInfoViewBinding.bind and stores the result here.
   */
  @NonNull
  public final UserInfoViewBinding topHeader;

  @NonNull
  public final FrameLayout topMainRl;

  @NonNull
  public final TextView vipSubTitle;

  @NonNull
  public final TextView vipTime;

  @NonNull
  public final TextView vipTitle;

  public LayoutPersonHeadBinding(@NonNull LinearLayout rootLayout,
      @NonNull LinearLayout goToVip, @NonNull LinearLayout panelRank,
      @NonNull ExpandableHeightGridView personOpList, @NonNull TextView personRank,
      @NonNull View shareLine, @NonNull TextView shareTv, @NonNull UserInfoViewBinding topHeader,
      @NonNull FrameLayout topMainRl, @NonNull TextView vipSubTitle, @NonNull TextView vipTime,
      @NonNull TextView vipTitle) {
    this.rootLayout = rootLayout;
    this.goToVip = goToVip;
    this.panelRank = panelRank;
    this.personOpList = personOpList;
    this.personRank = personRank;
    this.shareLine = shareLine;
    this.shareTv = shareTv;
    this.topHeader = topHeader;
    this.topMainRl = topMainRl;
    this.vipSubTitle = vipSubTitle;
    this.vipTime = vipTime;
    this.vipTitle = vipTitle;
  }

  /**
   * Returns the same object as getRoot, typed as LinearLayout.
   */
  @NonNull
  public LinearLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LayoutPersonHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPersonHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the layout's own root, and parent only supplies
    // layout params. parent must be non-null whenever attachToParent is true, since addView is
    // then called on it.
    View root = inflater.inflate(R.layout.layout_person_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPersonHeadBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the failure below can name the missing view.
    int id;
    missingId: {
      id = R.id.go_to_vip;
      LinearLayout goToVip = ViewBindings.findChildViewById(rootView, id);
      if (goToVip == null) {
        break missingId;
      }

      id = R.id.panel_rank;
      LinearLayout panelRank = ViewBindings.findChildViewById(rootView, id);
      if (panelRank == null) {
        break missingId;
      }

      id = R.id.person_op_list;
      ExpandableHeightGridView personOpList = ViewBindings.findChildViewById(rootView, id);
      if (personOpList == null) {
        break missingId;
      }

      id = R.id.person_rank;
      TextView personRank = ViewBindings.findChildViewById(rootView, id);
      if (personRank == null) {
        break missingId;
      }

      id = R.id.share_line;
      View shareLine = ViewBindings.findChildViewById(rootView, id);
      if (shareLine == null) {
        break missingId;
      }

      id = R.id.share_tv;
      TextView shareTv = ViewBindings.findChildViewById(rootView, id);
      if (shareTv == null) {
        break missingId;
      }

      id = R.id.top_header;
      // Fetched as a plain View because it serves only as the root handed to the nested binding
      // below.
      View topHeader = ViewBindings.findChildViewById(rootView, id);
      if (topHeader == null) {
        break missingId;
      }
      // The nested bind runs before top_main_rl and the later ids are checked, so it has already
      // run even if a later lookup then fails and this call throws.
      UserInfoViewBinding binding = UserInfoViewBinding.bind(topHeader);

      id = R.id.top_main_rl;
      FrameLayout topMainRl = ViewBindings.findChildViewById(rootView, id);
      if (topMainRl == null) {
        break missingId;
      }

      id = R.id.vip_sub_title;
      TextView vipSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (vipSubTitle == null) {
        break missingId;
      }

      id = R.id.vip_time;
      TextView vipTime = ViewBindings.findChildViewById(rootView, id);
      if (vipTime == null) {
        break missingId;
      }

      id = R.id.vip_title;
      TextView vipTitle = ViewBindings.findChildViewById(rootView, id);
      if (vipTitle == null) {
        break missingId;
      }

      // binding, the nested header binding, fills the topHeader slot; the root cast requires a
      // LinearLayout.
      return new LayoutPersonHeadBinding((LinearLayout) rootView, goToVip, panelRank, personOpList,
          personRank, shareLine, shareTv, binding, topMainRl, vipSubTitle, vipTime, vipTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
