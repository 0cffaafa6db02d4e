/*
 * Binds the layout_chapter_subscribe layout, which nests a second binding for the view with id
 * main_view. bind looks up main_view, hands that view to BundleSimpleLayoutBinding.bind, and
 * stores the nested binding rather than the raw view. It then looks up night_mask and txt_price,
 * and uses the root itself for the layout field. Lookups stop at the first missing id, which is
 * named in the thrown exception.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.SpaceView;

public final class LayoutChapterSubscribeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BundleSimpleLayoutBinding mainView;

  @NonNull
  public final SpaceView nightMask;

  /**
   * The same object as rootView, so layout and getRootLayout refer to one view.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView txtPrice;

  private LayoutChapterSubscribeBinding(@NonNull ConstraintLayout rootView,
      @NonNull BundleSimpleLayoutBinding mainView, @NonNull SpaceView nightMask,
      @NonNull ConstraintLayout layout, @NonNull TextView txtPrice) {
    this.rootView = rootView;
    this.mainView = mainView;
    this.nightMask = nightMask;
    this.layout = layout;
    this.txtPrice = txtPrice;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static LayoutChapterSubscribeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChapterSubscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the returned View is this layout's root; addView needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_chapter_subscribe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChapterSubscribeBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.main_view;
      View mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }
      // Runs only after main_view is known to exist. Anything the nested bind throws goes straight
      // to the caller, bypassing the missingId handling here.
      BundleSimpleLayoutBinding binding_mainView = BundleSimpleLayoutBinding.bind(mainView);

      id = R.id.night_mask;
      SpaceView nightMask = ViewBindings.findChildViewById(rootView, id);
      if (nightMask == null) {
        break missingId;
      }

      // Taken from the root instead of looked up, because findChildViewById searches only
      // descendants and would never return the root.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.txt_price;
      TextView txtPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtPrice == null) {
        break missingId;
      }

      return new LayoutChapterSubscribeBinding((ConstraintLayout) rootView, binding_mainView,
          nightMask, layout, txtPrice);
    }
    // id holds the failed lookup. For example, a missing night_mask gives a message ending in
    // package:id/night_mask.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
