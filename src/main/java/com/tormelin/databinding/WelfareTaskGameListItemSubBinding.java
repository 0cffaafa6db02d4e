/*
 * Binds welfare_task_game_list_item_sub: a ConstraintLayout root with an action TextView, a
 * RoundedImageView head, a SpaceView red point, a state ImageView, and title and subtitle
 * TextViews. bind looks up the six ids and passes the results to the constructor in parameter
 * order. If any id is absent, it throws a NullPointerException naming the first absent one in
 * lookup order. Both inflate overloads inflate the layout without attaching, add the root to the
 * parent if asked, and hand it to bind.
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
import com.tormelin.widgets.SpaceView;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

public final class WelfareTaskGameListItemSubBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final RoundedImageView headImage;

  @NonNull
  public final SpaceView redPoint;

  @NonNull
  public final ImageView stateImage;

  @NonNull
  public final TextView subTitleText;

  @NonNull
  public final TextView titleText;

  /**
   * Accepts the references as given; bind is the place that proves each one exists.
   */
  public WelfareTaskGameListItemSubBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView actionText, @NonNull RoundedImageView headImage,
      @NonNull SpaceView redPoint, @NonNull ImageView stateImage, @NonNull TextView subTitleText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.actionText = actionText;
    this.headImage = headImage;
    this.redPoint = redPoint;
    this.stateImage = stateImage;
    this.subTitleText = subTitleText;
    this.titleText = titleText;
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
  public static WelfareTaskGameListItemSubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelfareTaskGameListItemSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the parent, when given, only provides layout params.
    View root = inflater.inflate(R.layout.welfare_task_game_list_item_sub, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelfareTaskGameListItemSubBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported.
    int id;
    missingId: {
      // Ids are checked in alphabetical order: action, head, red_point, state, sub_title, title.
      // That order fixes which one the error names.
      id = R.id.action;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      // The head and red_point ids also appear in WelfareTaskGameTopItemStubBinding. Each bind
      // searches only under its own root, so the shared ids do not collide.
      id = R.id.head;
      RoundedImageView headImage = ViewBindings.findChildViewById(rootView, id);
      if (headImage == null) {
        break missingId;
      }

      id = R.id.red_point;
      SpaceView redPoint = ViewBindings.findChildViewById(rootView, id);
      if (redPoint == null) {
        break missingId;
      }

      id = R.id.state;
      ImageView stateImage = ViewBindings.findChildViewById(rootView, id);
      if (stateImage == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitleText = ViewBindings.findChildViewById(rootView, id);
      if (subTitleText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new WelfareTaskGameListItemSubBinding((ConstraintLayout) rootView, actionText,
          headImage, redPoint, stateImage, subTitleText, titleText);
    }
    // Converts the failed int id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
