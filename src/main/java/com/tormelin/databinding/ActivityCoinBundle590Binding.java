/*
 * Binds the eighteen child views of the activity_coin_bundle_590 resource, under a
 * NestedScrollView root, to typed final fields. Inflation always goes through bind, which resolves
 * each id in the order listed there and builds the object only when every lookup succeeds. The
 * first gap ends the search and becomes the exception message. Plain View, ConstraintLayout Group
 * and Guideline entries are required just like the widgets, so removing any of them from the
 * layout makes every bind throw. Both accessors return the same root, one typed for the
 * ViewBinding contract and one with its concrete type.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.pay.bundle.BundleScrollView;
import com.tormelin.widgets.CustomCountDowView;
import com.tormelin.zone.style.view.ExpandableHeightListView;

public final class ActivityCoinBundle590Binding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  /**
   * Held as a plain View, so whatever view class carries act_bg in the layout is accepted without
   * a narrowing cast.
   */
  @NonNull
  public final View actBg;

  @NonNull
  public final View actBgBottom;

  @NonNull
  public final View bundleExtraBg;

  /**
   * A ConstraintLayout Group is still a View with an id, so it is looked up and required like the
   * widgets.
   */
  @NonNull
  public final Group bundleExtraGroup;

  @NonNull
  public final ImageView bundleExtraJiantou;

  @NonNull
  public final BundleScrollView bundleExtraScroll;

  @NonNull
  public final ImageView bundleLeftTimeArrow;

  @NonNull
  public final ImageView bundleRightTimeArrow;

  @NonNull
  public final ImageView bundleTopNextIcon;

  @NonNull
  public final RecyclerView bundles;

  @NonNull
  public final CustomCountDowView countDown;

  @NonNull
  public final Group countDownGroup;

  /**
   * Guidelines are required views as well; bind throws if either leftLine or rightLine is absent.
   */
  @NonNull
  public final Guideline leftLine;

  @NonNull
  public final Guideline rightLine;

  @NonNull
  public final TextView ruleTv;

  @NonNull
  public final ExpandableHeightListView rules;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  /**
   * Stores the references as given; the NonNull annotations are not checked at run time, so direct
   * callers must supply real views.
   */
  public ActivityCoinBundle590Binding(@NonNull NestedScrollView rootView, @NonNull View actBg,
      @NonNull View actBgBottom, @NonNull View bundleExtraBg, @NonNull Group bundleExtraGroup,
      @NonNull ImageView bundleExtraJiantou, @NonNull BundleScrollView bundleExtraScroll,
      @NonNull ImageView bundleLeftTimeArrow, @NonNull ImageView bundleRightTimeArrow,
      @NonNull ImageView bundleTopNextIcon, @NonNull RecyclerView bundles,
      @NonNull CustomCountDowView countDown, @NonNull Group countDownGroup,
      @NonNull Guideline leftLine, @NonNull Guideline rightLine, @NonNull TextView ruleTv,
      @NonNull ExpandableHeightListView rules, @NonNull TextView subTitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.actBg = actBg;
    this.actBgBottom = actBgBottom;
    this.bundleExtraBg = bundleExtraBg;
    this.bundleExtraGroup = bundleExtraGroup;
    this.bundleExtraJiantou = bundleExtraJiantou;
    this.bundleExtraScroll = bundleExtraScroll;
    this.bundleLeftTimeArrow = bundleLeftTimeArrow;
    this.bundleRightTimeArrow = bundleRightTimeArrow;
    this.bundleTopNextIcon = bundleTopNextIcon;
    this.bundles = bundles;
    this.countDown = countDown;
    this.countDownGroup = countDownGroup;
    this.leftLine = leftLine;
    this.rightLine = rightLine;
    this.ruleTv = ruleTv;
    this.rules = rules;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the NestedScrollView typed as View, the same object getRootLayout gives.
    return rootView;
  }

  @NonNull
  public NestedScrollView getRootLayout() {
    return rootView;
  }

  @NonNull
  public static ActivityCoinBundle590Binding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root; the caller decides where to add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCoinBundle590Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params; attaching is left to the branch below so
    // bind receives this layout's own root.
    View root = inflater.inflate(R.layout.activity_coin_bundle_590, parent, false);
    if (attachToParent) {
      // Taken only when attachToParent is true, which then needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCoinBundle590Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in this order, so with act_bg and title both absent only act_bg is named in
      // the exception.
      id = R.id.act_bg;
      View actBg = ViewBindings.findChildViewById(rootView, id);
      if (actBg == null) {
        break missingId;
      }

      id = R.id.act_bg_bottom;
      View actBgBottom = ViewBindings.findChildViewById(rootView, id);
      if (actBgBottom == null) {
        break missingId;
      }

      id = R.id.bundle_extra_bg;
      View bundleExtraBg = ViewBindings.findChildViewById(rootView, id);
      if (bundleExtraBg == null) {
        break missingId;
      }

      id = R.id.bundle_extra_group;
      Group bundleExtraGroup = ViewBindings.findChildViewById(rootView, id);
      if (bundleExtraGroup == null) {
        break missingId;
      }

      id = R.id.bundle_extra_jiantou;
      ImageView bundleExtraJiantou = ViewBindings.findChildViewById(rootView, id);
      if (bundleExtraJiantou == null) {
        break missingId;
      }

      id = R.id.bundle_extra_scroll;
      BundleScrollView bundleExtraScroll = ViewBindings.findChildViewById(rootView, id);
      if (bundleExtraScroll == null) {
        break missingId;
      }

      id = R.id.bundle_left_time_arrow;
      ImageView bundleLeftTimeArrow = ViewBindings.findChildViewById(rootView, id);
      if (bundleLeftTimeArrow == null) {
        break missingId;
      }

      id = R.id.bundle_right_time_arrow;
      ImageView bundleRightTimeArrow = ViewBindings.findChildViewById(rootView, id);
      if (bundleRightTimeArrow == null) {
        break missingId;
      }

      id = R.id.bundle_top_next_icon;
      ImageView bundleTopNextIcon = ViewBindings.findChildViewById(rootView, id);
      if (bundleTopNextIcon == null) {
        break missingId;
      }

      id = R.id.bundles;
      RecyclerView bundles = ViewBindings.findChildViewById(rootView, id);
      if (bundles == null) {
        break missingId;
      }

      id = R.id.count_down;
      // The lookup's result takes the variable's declared type, so a view of another class under
      // count_down would fail with ClassCastException on this assignment.
      CustomCountDowView countDown = ViewBindings.findChildViewById(rootView, id);
      if (countDown == null) {
        break missingId;
      }

      id = R.id.count_down_group;
      Group countDownGroup = ViewBindings.findChildViewById(rootView, id);
      if (countDownGroup == null) {
        break missingId;
      }

      id = R.id.left_line;
      Guideline leftLine = ViewBindings.findChildViewById(rootView, id);
      if (leftLine == null) {
        break missingId;
      }

      id = R.id.right_line;
      Guideline rightLine = ViewBindings.findChildViewById(rootView, id);
      if (rightLine == null) {
        break missingId;
      }

      id = R.id.rule_tv;
      TextView ruleTv = ViewBindings.findChildViewById(rootView, id);
      if (ruleTv == null) {
        break missingId;
      }

      id = R.id.rules;
      ExpandableHeightListView rules = ViewBindings.findChildViewById(rootView, id);
      if (rules == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Narrowing the root to NestedScrollView assumes it is the resource's top element; a
      // different root type throws ClassCastException.
      return new ActivityCoinBundle590Binding((NestedScrollView) rootView, actBg, actBgBottom,
          bundleExtraBg, bundleExtraGroup, bundleExtraJiantou, bundleExtraScroll,
          bundleLeftTimeArrow, bundleRightTimeArrow, bundleTopNextIcon, bundles, countDown,
          countDownGroup, leftLine, rightLine, ruleTv, rules, subTitle, title);
    }
    // Reached only through a break, with id still holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, matching the NonNull contract of
    // bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
