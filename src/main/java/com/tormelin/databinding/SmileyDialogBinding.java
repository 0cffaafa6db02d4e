/*
 * Binds the smiley_dialog layout: two ImageViews, two LinearLayouts and a ViewPager under a
 * LinearLayout root. inflate builds the tree, and bind resolves five children by id in order. bind
 * stops at the first absent child with a NullPointerException naming it. The root is stored twice,
 * as rootView and as rootLayout, so those two fields point at one object.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.tormelin.R;

public final class SmileyDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView imgHistory;

  @NonNull
  public final ImageView imgNormal;

  /**
   * Filled from the llFunction id, so the field name and the layout id differ; look for llFunction
   * in the layout when changing it.
   */
  @NonNull
  public final LinearLayout functionLayout;

  /**
   * Filled from the llNode id in the same way.
   */
  @NonNull
  public final LinearLayout nodeLayout;

  /**
   * Not looked up by id: bind sets it to the root view itself, the same object getRoot returns.
   */
  @NonNull
  public final LinearLayout rootLayout;

  /**
   * Found under the lowercase id viewpager.
   */
  @NonNull
  public final ViewPager viewPager;

  public SmileyDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgHistory,
      @NonNull ImageView imgNormal, @NonNull LinearLayout functionLayout,
      @NonNull LinearLayout nodeLayout, @NonNull LinearLayout rootLayout,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.imgHistory = imgHistory;
    this.imgNormal = imgNormal;
    this.functionLayout = functionLayout;
    this.nodeLayout = nodeLayout;
    this.rootLayout = rootLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmileyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmileyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the root joins it through addView when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.smiley_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmileyDialogBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // The order is imgHistory, imgNormal, llFunction, llNode, viewpager; for example, if only
    // llNode and viewpager are missing, id is R.id.llNode at the break, and that is the name
    // reported.
    missingId: {
      id = R.id.imgHistory;
      ImageView imgHistory = ViewBindings.findChildViewById(rootView, id);
      if (imgHistory == null) {
        break missingId;
      }

      id = R.id.imgNormal;
      ImageView imgNormal = ViewBindings.findChildViewById(rootView, id);
      if (imgNormal == null) {
        break missingId;
      }

      id = R.id.llFunction;
      LinearLayout functionLayout = ViewBindings.findChildViewById(rootView, id);
      if (functionLayout == null) {
        break missingId;
      }

      id = R.id.llNode;
      LinearLayout nodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (nodeLayout == null) {
        break missingId;
      }

      // The root is used as is rather than searched for; because this cast runs before the
      // viewpager lookup, a root that is not a LinearLayout throws ClassCastException even when
      // viewpager is also missing.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.viewpager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new SmileyDialogBinding((LinearLayout) rootView, imgHistory, imgNormal, functionLayout,
          nodeLayout, rootLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
