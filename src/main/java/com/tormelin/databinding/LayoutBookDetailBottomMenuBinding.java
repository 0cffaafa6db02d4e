/*
 * Turns the bottom menu layout into one holder: bind finds btn_read and rl_tab_text1 directly,
 * then finds each of tab_text1 to tab_text4 as a plain View and wraps it in its own
 * LayoutBookDetailOperTabBinding. The four nested bindings share one type but are separate
 * objects, each built from its own tab view. inflate builds
 * R.layout.layout_book_detail_bottom_menu and hands the root to bind, which throws a
 * NullPointerException naming the first ID it cannot find.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class LayoutBookDetailBottomMenuBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnRead;

  @NonNull
  public final RelativeLayout rlTabText1;

  /**
   * Nested binding for the tab_text1 view; tabText2 to tabText4 hold the same type for the other
   * three tab views, in ID order.
   */
  @NonNull
  public final LayoutBookDetailOperTabBinding tabText1;

  @NonNull
  public final LayoutBookDetailOperTabBinding tabText2;

  @NonNull
  public final LayoutBookDetailOperTabBinding tabText3;

  @NonNull
  public final LayoutBookDetailOperTabBinding tabText4;

  public LayoutBookDetailBottomMenuBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnRead, @NonNull RelativeLayout rlTabText1,
      @NonNull LayoutBookDetailOperTabBinding tabText1,
      @NonNull LayoutBookDetailOperTabBinding tabText2,
      @NonNull LayoutBookDetailOperTabBinding tabText3,
      @NonNull LayoutBookDetailOperTabBinding tabText4) {
    this.rootView = rootView;
    this.btnRead = btnRead;
    this.rlTabText1 = rlTabText1;
    this.tabText1 = tabText1;
    this.tabText2 = tabText2;
    this.tabText3 = tabText3;
    this.tabText4 = tabText4;
  }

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
  public static LayoutBookDetailBottomMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookDetailBottomMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout params; attaching happens through addView
    // below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_book_detail_bottom_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookDetailBottomMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_read;
      TextView btnRead = ViewBindings.findChildViewById(rootView, id);
      if (btnRead == null) {
        break missingId;
      }

      id = R.id.rl_tab_text1;
      RelativeLayout rlTabText1 = ViewBindings.findChildViewById(rootView, id);
      if (rlTabText1 == null) {
        break missingId;
      }

      id = R.id.tab_text1;
      // A plain View is enough here, since LayoutBookDetailOperTabBinding.bind resolves what lies
      // inside it.
      View tabText1 = ViewBindings.findChildViewById(rootView, id);
      if (tabText1 == null) {
        break missingId;
      }
      // Each nested bind runs right after its own lookup, so anything it throws surfaces before
      // the next tab ID is looked up.
      LayoutBookDetailOperTabBinding binding_tabText1 = LayoutBookDetailOperTabBinding.bind(tabText1);

      id = R.id.tab_text2;
      View tabText2 = ViewBindings.findChildViewById(rootView, id);
      if (tabText2 == null) {
        break missingId;
      }
      LayoutBookDetailOperTabBinding binding_tabText2 = LayoutBookDetailOperTabBinding.bind(tabText2);

      id = R.id.tab_text3;
      View tabText3 = ViewBindings.findChildViewById(rootView, id);
      if (tabText3 == null) {
        break missingId;
      }
      LayoutBookDetailOperTabBinding binding_tabText3 = LayoutBookDetailOperTabBinding.bind(tabText3);

      id = R.id.tab_text4;
      View tabText4 = ViewBindings.findChildViewById(rootView, id);
      if (tabText4 == null) {
        break missingId;
      }
      LayoutBookDetailOperTabBinding binding_tabText4 = LayoutBookDetailOperTabBinding.bind(tabText4);

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new LayoutBookDetailBottomMenuBinding((LinearLayout) rootView, btnRead, rlTabText1,
          binding_tabText1, binding_tabText2, binding_tabText3, binding_tabText4);
    }
    // For example, if tab_text3 is missing, tab_text1 and tab_text2 are already bound, id equals
    // R.id.tab_text3, and the message ends with a name of the form package:id/tab_text3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
