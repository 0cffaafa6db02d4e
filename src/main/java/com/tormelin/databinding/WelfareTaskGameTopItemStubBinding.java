/*
 * Binds welfare_task_game_top_item_stub: a ConstraintLayout root with a background ImageView, two
 * SpaceViews, a RoundedImageView head, and name and play TextViews. bind looks up the six ids in
 * order and throws a NullPointerException naming the first one missing. When all six are found, it
 * builds the binding from them. The fields are references taken once at bind time, and nothing
 * here looks them up again.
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

public final class WelfareTaskGameTopItemStubBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgImage;

  @NonNull
  public final SpaceView bgPlayView;

  @NonNull
  public final RoundedImageView headImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView playText;

  @NonNull
  public final SpaceView redPoint;

  /**
   * Stores the six references unchecked; bind is what guarantees they are non-null.
   */
  public WelfareTaskGameTopItemStubBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bgImage, @NonNull SpaceView bgPlayView, @NonNull RoundedImageView headImage,
      @NonNull TextView nameText, @NonNull TextView playText, @NonNull SpaceView redPoint) {
    this.rootView = rootView;
    this.bgImage = bgImage;
    this.bgPlayView = bgPlayView;
    this.headImage = headImage;
    this.nameText = nameText;
    this.playText = playText;
    this.redPoint = redPoint;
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
  public static WelfareTaskGameTopItemStubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelfareTaskGameTopItemStubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; the parent only shapes the root's layout params.
    View root = inflater.inflate(R.layout.welfare_task_game_top_item_stub, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelfareTaskGameTopItemStubBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported.
    int id;
    missingId: {
      // Lookups run bg, bg_play, head, name, play, red_point. If bg and name are both missing, bg
      // is the one reported.
      id = R.id.bg;
      ImageView bgImage = ViewBindings.findChildViewById(rootView, id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.bg_play;
      SpaceView bgPlayView = ViewBindings.findChildViewById(rootView, id);
      if (bgPlayView == null) {
        break missingId;
      }

      // head and red_point share ids with WelfareTaskGameListItemSubBinding. The search covers
      // only this root's descendants, so the two bindings do not collide.
      id = R.id.head;
      RoundedImageView headImage = ViewBindings.findChildViewById(rootView, id);
      if (headImage == null) {
        break missingId;
      }

      id = R.id.name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.play;
      TextView playText = ViewBindings.findChildViewById(rootView, id);
      if (playText == null) {
        break missingId;
      }

      id = R.id.red_point;
      SpaceView redPoint = ViewBindings.findChildViewById(rootView, id);
      if (redPoint == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a ConstraintLayout.
      return new WelfareTaskGameTopItemStubBinding((ConstraintLayout) rootView, bgImage, bgPlayView,
          headImage, nameText, playText, redPoint);
    }
    // id still holds the lookup that broke out, so its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
