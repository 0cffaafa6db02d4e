/*
 * Holds typed references to the store_header_watch_ad_layout views: an ImageView with id
 * watch_ad_ask and two TextViews with ids watch_ad_sub_title and watch_ad_title under a
 * ConstraintLayout root. inflate builds the root and may attach it to a parent. bind then resolves
 * the three ids in that order, returning a binding when all exist and throwing on the first one
 * that does not.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class StoreHeaderWatchAdLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView watchAdAsk;

  @NonNull
  public final TextView watchAdSubTitle;

  @NonNull
  public final TextView watchAdTitle;

  public StoreHeaderWatchAdLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView watchAdAsk, @NonNull TextView watchAdSubTitle,
      @NonNull TextView watchAdTitle) {
    this.rootView = rootView;
    this.watchAdAsk = watchAdAsk;
    this.watchAdSubTitle = watchAdSubTitle;
    this.watchAdTitle = watchAdTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreHeaderWatchAdLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for the three-argument overload with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreHeaderWatchAdLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that attaching stays under the control of attachToParent; when that
    // is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.store_header_watch_ad_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreHeaderWatchAdLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.watch_ad_ask;
      ImageView watchAdAsk = ViewBindings.findChildViewById(rootView, id);
      if (watchAdAsk == null) {
        break missingId;
      }

      id = R.id.watch_ad_sub_title;
      TextView watchAdSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (watchAdSubTitle == null) {
        break missingId;
      }

      id = R.id.watch_ad_title;
      TextView watchAdTitle = ViewBindings.findChildViewById(rootView, id);
      if (watchAdTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if bind was given a root other than a ConstraintLayout.
      return new StoreHeaderWatchAdLayoutBinding((ConstraintLayout) rootView, watchAdAsk,
          watchAdSubTitle, watchAdTitle);
    }
    // getResourceName turns the integer id into its resource name for the message, for example a
    // name ending in watch_ad_title if only the title was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
