/*
 * Binds the layout_shell_menu layout: a LinearLayout root holding two custom view types and an
 * included header. The header is exposed as its own LayoutShellMenuHeaderBinding rather than as a
 * raw View. bind resolves the IDs in order, hands the header view to the nested binding's bind,
 * and throws a NullPointerException naming the first top-level ID it cannot find.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.home.newmenu.HeadGridLinearLayout;
import com.tormelin.home.newmenu.HeadMenuLinearLayout;

public final class LayoutShellMenuBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final HeadGridLinearLayout headGridLinearLayout;

  /**
   * Nested binding for the menu_header view. The header's own child views are reached through this
   * object, not through fields on this class.
   */
  @NonNull
  public final LayoutShellMenuHeaderBinding menuHeader;

  @NonNull
  public final HeadMenuLinearLayout menuTopic;

  public LayoutShellMenuBinding(@NonNull LinearLayout rootLayout,
      @NonNull HeadGridLinearLayout headGridLinearLayout,
      @NonNull LayoutShellMenuHeaderBinding menuHeader, @NonNull HeadMenuLinearLayout menuTopic) {
    this.rootLayout = rootLayout;
    this.headGridLinearLayout = headGridLinearLayout;
    this.menuHeader = menuHeader;
    this.menuTopic = menuTopic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LayoutShellMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShellMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated without attaching so that bind gets this layout's root. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_shell_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShellMenuBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.headGridLinearLayout;
      HeadGridLinearLayout headGridLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (headGridLinearLayout == null) {
        break missingId;
      }

      id = R.id.menu_header;
      // The header is looked up as a plain View, because only the nested binding gives it typed
      // fields.
      View menuHeader = ViewBindings.findChildViewById(rootView, id);
      if (menuHeader == null) {
        break missingId;
      }
      // The nested bind runs before menu_topic is looked up. Anything it throws leaves this method
      // directly, without passing through the missing-view throw below.
      LayoutShellMenuHeaderBinding binding_menuHeader = LayoutShellMenuHeaderBinding.bind(menuHeader);

      id = R.id.menu_topic;
      HeadMenuLinearLayout menuTopic = ViewBindings.findChildViewById(rootView, id);
      if (menuTopic == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every lookup succeeds. A root of another
      // ViewGroup class fails here with a ClassCastException.
      return new LayoutShellMenuBinding((LinearLayout) rootView, headGridLinearLayout,
          binding_menuHeader, menuTopic);
    }
    // Only the IDs of this layout reach this message; problems inside the header surface from the
    // nested bind call.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
