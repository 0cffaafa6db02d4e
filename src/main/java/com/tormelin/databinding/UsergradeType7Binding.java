/*
 * Holds references to the sixteen views of the usergrade_type_7 layout: a FrameLayout root plus
 * fifteen children found by id, so callers read fields instead of repeating lookups. An instance
 * comes either from inflate, which inflates the layout and hands the new root to bind, or from
 * bind called on a view inflated elsewhere. bind resolves every id in a fixed order and then
 * either constructs the object with all fields set or throws. As a result, a returned instance
 * never carries a null view. Fields are final and assigned only in the constructor, so the
 * references stay fixed for the life of the object.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.RefreshGroup;
import com.tormelin.common.view.TabGroup;

public final class UsergradeType7Binding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Filled from R.id.lv_forth; the field name differs from the id, so search by the id when
   * tracing it in the layout.
   */
  @NonNull
  public final ListView forthList;

  @NonNull
  public final LinearLayout panelContent;

  @NonNull
  public final LinearLayout panelFirst;

  @NonNull
  public final LinearLayout panelFooter;

  @NonNull
  public final LinearLayout panelForth;

  @NonNull
  public final LinearLayout panelSecond;

  @NonNull
  public final LinearLayout panelThird;

  @NonNull
  public final RefreshGroup rgFirst;

  @NonNull
  public final RefreshGroup rgForth;

  @NonNull
  public final ScrollView svMore;

  @NonNull
  public final TabGroup tabGroup;

  @NonNull
  public final TextView tvLine1;

  @NonNull
  public final TextView tvLine2;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView url;

  /**
   * Stores the views as given without checking them; bind is the path that guarantees each
   * argument was found. Argument order must match the call in bind, because several parameters
   * share a type (six LinearLayouts, two RefreshGroups, four TextViews), so a swap would still
   * compile.
   */
  public UsergradeType7Binding(@NonNull FrameLayout rootView, @NonNull ListView forthList,
      @NonNull LinearLayout panelContent, @NonNull LinearLayout panelFirst,
      @NonNull LinearLayout panelFooter, @NonNull LinearLayout panelForth,
      @NonNull LinearLayout panelSecond, @NonNull LinearLayout panelThird,
      @NonNull RefreshGroup rgFirst, @NonNull RefreshGroup rgForth, @NonNull ScrollView svMore,
      @NonNull TabGroup tabGroup, @NonNull TextView tvLine1, @NonNull TextView tvLine2,
      @NonNull TextView tvTitle, @NonNull TextView url) {
    this.rootView = rootView;
    this.forthList = forthList;
    this.panelContent = panelContent;
    this.panelFirst = panelFirst;
    this.panelFooter = panelFooter;
    this.panelForth = panelForth;
    this.panelSecond = panelSecond;
    this.panelThird = panelThird;
    this.rgFirst = rgFirst;
    this.rgForth = rgForth;
    this.svMore = svMore;
    this.tabGroup = tabGroup;
    this.tvLine1 = tvLine1;
    this.tvLine2 = tvLine2;
    this.tvTitle = tvTitle;
    this.url = url;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UsergradeType7Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsergradeType7Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater never attaches. A non-null parent still supplies layout params
    // for the root. Attaching in the next step keeps the value handed to bind the layout root
    // itself, rather than the parent that inflate returns when it attaches.
    View root = inflater.inflate(R.layout.usergrade_type_7, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the fifteen child ids one by one and stops at the first one not found, so ids later in
   * the order go unreported even if they are also absent. rootView must be a FrameLayout, since it
   * is cast to that type at the end.
   */
  @NonNull
  public static UsergradeType7Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.lv_forth;
      // findChildViewById searches the descendants of rootView, skipping rootView itself, and
      // yields null when no descendant has the id; that null is the only thing that leaves the
      // block early.
      ListView forthList = ViewBindings.findChildViewById(rootView, id);
      if (forthList == null) {
        break missingId;
      }

      id = R.id.panel_content;
      LinearLayout panelContent = ViewBindings.findChildViewById(rootView, id);
      if (panelContent == null) {
        break missingId;
      }

      id = R.id.panel_first;
      LinearLayout panelFirst = ViewBindings.findChildViewById(rootView, id);
      if (panelFirst == null) {
        break missingId;
      }

      id = R.id.panel_footer;
      LinearLayout panelFooter = ViewBindings.findChildViewById(rootView, id);
      if (panelFooter == null) {
        break missingId;
      }

      id = R.id.panel_forth;
      LinearLayout panelForth = ViewBindings.findChildViewById(rootView, id);
      if (panelForth == null) {
        break missingId;
      }

      id = R.id.panel_second;
      LinearLayout panelSecond = ViewBindings.findChildViewById(rootView, id);
      if (panelSecond == null) {
        break missingId;
      }

      id = R.id.panel_third;
      LinearLayout panelThird = ViewBindings.findChildViewById(rootView, id);
      if (panelThird == null) {
        break missingId;
      }

      // Example: if only rg_first is absent, the seven lookups above succeed, id holds
      // R.id.rg_first at the break, and the message names rg_first.
      id = R.id.rg_first;
      RefreshGroup rgFirst = ViewBindings.findChildViewById(rootView, id);
      if (rgFirst == null) {
        break missingId;
      }

      id = R.id.rg_forth;
      RefreshGroup rgForth = ViewBindings.findChildViewById(rootView, id);
      if (rgForth == null) {
        break missingId;
      }

      id = R.id.sv_more;
      ScrollView svMore = ViewBindings.findChildViewById(rootView, id);
      if (svMore == null) {
        break missingId;
      }

      id = R.id.tabGroup;
      TabGroup tabGroup = ViewBindings.findChildViewById(rootView, id);
      if (tabGroup == null) {
        break missingId;
      }

      id = R.id.tv_line_1;
      TextView tvLine1 = ViewBindings.findChildViewById(rootView, id);
      if (tvLine1 == null) {
        break missingId;
      }

      id = R.id.tv_line_2;
      TextView tvLine2 = ViewBindings.findChildViewById(rootView, id);
      if (tvLine2 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.url;
      TextView url = ViewBindings.findChildViewById(rootView, id);
      if (url == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned non-null. The cast comes after the lookups,
      // so a root of another type fails with ClassCastException rather than with the missing-view
      // error.
      return new UsergradeType7Binding((FrameLayout) rootView, forthList, panelContent, panelFirst,
          panelFooter, panelForth, panelSecond, panelThird, rgFirst, rgForth, svMore, tabGroup,
          tvLine1, tvLine2, tvTitle, url);
    }
    // getResourceName turns the int id saved before the break into a name of the form
    // package:id/entry, so the message shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is returned; an incomplete layout always ends here with
    // NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
