/*
 * Maps the welfare_item_sign_stub layout, rooted in a ConstraintLayout, onto nine typed child
 * references. inflate loads the layout and hands its root to bind; bind looks up each child by ID
 * in turn and builds the binding only when every lookup succeeds, otherwise it throws naming the
 * first missing ID. The fields are final and set once in the constructor, so a binding describes
 * one inflated view tree for its whole life.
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
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.SpaceView;

public final class WelfareItemSignStubBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SpaceView bottomSpace;

  @NonNull
  public final ConstraintLayout btnGroup;

  @NonNull
  public final ImageView btnHighLight;

  /**
   * A ConstraintLayout Group helper; it is not a container but applies its visibility to the views
   * it references, so it is held here like any other child.
   */
  @NonNull
  public final Group expandGroup;

  @NonNull
  public final ImageView expandImg;

  @NonNull
  public final TextView signBtn;

  @NonNull
  public final RecyclerView signList;

  @NonNull
  public final TextView subTitleTv;

  @NonNull
  public final TextView titleTv;

  /**
   * Stores references only and checks nothing; the non-null guarantee comes from bind, which calls
   * this after all nine lookups succeed.
   */
  public WelfareItemSignStubBinding(@NonNull ConstraintLayout rootView,
      @NonNull SpaceView bottomSpace, @NonNull ConstraintLayout btnGroup,
      @NonNull ImageView btnHighLight, @NonNull Group expandGroup, @NonNull ImageView expandImg,
      @NonNull TextView signBtn, @NonNull RecyclerView signList, @NonNull TextView subTitleTv,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.bottomSpace = bottomSpace;
    this.btnGroup = btnGroup;
    this.btnHighLight = btnHighLight;
    this.expandGroup = expandGroup;
    this.expandImg = expandImg;
    this.signBtn = signBtn;
    this.signList = signList;
    this.subTitleTv = subTitleTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelfareItemSignStubBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container to build layout params from, so the root's
    // layout_ attributes in the XML are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelfareItemSignStubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, or the addView call throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.welfare_item_sign_stub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelfareItemSignStubBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first null; id then names that view, so only the
    // first of several missing views is reported.
    missingId: {
      id = R.id.bottom_space;
      SpaceView bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.btn_group;
      ConstraintLayout btnGroup = ViewBindings.findChildViewById(rootView, id);
      if (btnGroup == null) {
        break missingId;
      }

      id = R.id.btn_high_light;
      ImageView btnHighLight = ViewBindings.findChildViewById(rootView, id);
      if (btnHighLight == null) {
        break missingId;
      }

      id = R.id.expand_group;
      Group expandGroup = ViewBindings.findChildViewById(rootView, id);
      if (expandGroup == null) {
        break missingId;
      }

      id = R.id.expand_img;
      ImageView expandImg = ViewBindings.findChildViewById(rootView, id);
      if (expandImg == null) {
        break missingId;
      }

      id = R.id.sign_btn;
      TextView signBtn = ViewBindings.findChildViewById(rootView, id);
      if (signBtn == null) {
        break missingId;
      }

      id = R.id.sign_list;
      RecyclerView signList = ViewBindings.findChildViewById(rootView, id);
      if (signList == null) {
        break missingId;
      }

      id = R.id.sub_title_tv;
      TextView subTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (subTitleTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top element is a ConstraintLayout; a different root
      // type throws ClassCastException here.
      return new WelfareItemSignStubBinding((ConstraintLayout) rootView, bottomSpace, btnGroup,
          btnHighLight, expandGroup, expandImg, signBtn, signList, subTitleTv, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
