/*
 * Binds welfare_task_game_list_item, a LinearLayout root with three AsyncViewStub slots and two
 * SpaceView children. Only the stubs and spacers are referenced here; views the stubs later
 * produce are not held by this class. bind checks the five ids in order and builds the binding
 * only when each one is present. Otherwise it throws a NullPointerException with the name of the
 * first missing id. Both inflate overloads inflate without attaching, add the root to the parent
 * if asked, and then go through bind.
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
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.widgets.SpaceView;

public final class WelfareTaskGameListItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AsyncViewStub item1Stub;

  @NonNull
  public final AsyncViewStub item2Stub;

  @NonNull
  public final AsyncViewStub item3Stub;

  @NonNull
  public final SpaceView line2View;

  @NonNull
  public final SpaceView line3View;

  /**
   * Stores the five child references without checking them; bind guarantees they are non-null.
   */
  public WelfareTaskGameListItemBinding(@NonNull LinearLayout rootView,
      @NonNull AsyncViewStub item1Stub, @NonNull AsyncViewStub item2Stub,
      @NonNull AsyncViewStub item3Stub, @NonNull SpaceView line2View, @NonNull SpaceView line3View) {
    this.rootView = rootView;
    this.item1Stub = item1Stub;
    this.item2Stub = item2Stub;
    this.item3Stub = item3Stub;
    this.line2View = line2View;
    this.line3View = line3View;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Returns the same object as getRoot, typed as LinearLayout.
   */
  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static WelfareTaskGameListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelfareTaskGameListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step, so the parent only provides layout params for the root.
    View root = inflater.inflate(R.layout.welfare_task_game_list_item, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelfareTaskGameListItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported.
    int id;
    missingId: {
      // Lookups run item_1, item_2, item_3, line2, line3. If several are absent, the earliest in
      // that sequence is the one reported.
      id = R.id.item_1;
      AsyncViewStub item1Stub = ViewBindings.findChildViewById(rootView, id);
      if (item1Stub == null) {
        break missingId;
      }

      id = R.id.item_2;
      AsyncViewStub item2Stub = ViewBindings.findChildViewById(rootView, id);
      if (item2Stub == null) {
        break missingId;
      }

      id = R.id.item_3;
      AsyncViewStub item3Stub = ViewBindings.findChildViewById(rootView, id);
      if (item3Stub == null) {
        break missingId;
      }

      id = R.id.line2;
      SpaceView line2View = ViewBindings.findChildViewById(rootView, id);
      if (line2View == null) {
        break missingId;
      }

      id = R.id.line3;
      SpaceView line3View = ViewBindings.findChildViewById(rootView, id);
      if (line3View == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new WelfareTaskGameListItemBinding((LinearLayout) rootView, item1Stub, item2Stub,
          item3Stub, line2View, line3View);
    }
    // Only a break reaches here, with id holding the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
