/*
 * Binds the twenty child views of the edit_phone_activity layout to typed final fields, with the
 * LinearLayout root kept in rootView. inflate reads the layout, optionally adds it to a parent,
 * and passes the root to bind. bind searches for each view by id in a fixed order and stops at the
 * first one not found, throwing a NullPointerException whose message carries that id's resource
 * name. Only when all twenty are found does it call the constructor, so a holder built through
 * bind never has a null field.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;

public final class EditPhoneActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Each field below is set once in the constructor and holds the view found under the matching id
   * in edit_phone_activity.
   */
  @NonNull
  public final ImageView bindPhoneRewordImg;

  @NonNull
  public final ImageView editPhoneClear;

  @NonNull
  public final TextView editPhoneIsbd;

  @NonNull
  public final TextView editPhoneIsbdNum;

  /**
   * editPhoneLjbd and editPhoneOk are the only fields typed as Button. The views under their ids
   * must be Buttons or bind throws ClassCastException.
   */
  @NonNull
  public final Button editPhoneLjbd;

  @NonNull
  public final Button editPhoneOk;

  @NonNull
  public final LinearLayout editPhoneTip;

  @NonNull
  public final ImageView editPhoneTipImg;

  @NonNull
  public final TextView editPhoneTipState;

  @NonNull
  public final TextView editPhoneTipText;

  @NonNull
  public final TextView editPhoneUnbind;

  @NonNull
  public final LinearLayout editPhoneView1;

  @NonNull
  public final LinearLayout editPhoneView2;

  @NonNull
  public final ImageView eidtPhoneImg;

  /**
   * etPhoneMesNum and etPhoneNum are the only text-entry fields. etPhoneSend, below, is typed as a
   * plain TextView.
   */
  @NonNull
  public final EditText etPhoneMesNum;

  @NonNull
  public final EditText etPhoneNum;

  @NonNull
  public final TextView etPhoneSend;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final LinearLayout phoneContainer;

  @NonNull
  public final TextView showTip;

  /**
   * Parameters follow the same order as the fields and as the arguments bind passes in. Many share
   * a type, so two same-typed arguments given in swapped order would still compile but leave
   * fields pointing at the wrong views.
   */
  public EditPhoneActivityBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView bindPhoneRewordImg, @NonNull ImageView editPhoneClear,
      @NonNull TextView editPhoneIsbd, @NonNull TextView editPhoneIsbdNum,
      @NonNull Button editPhoneLjbd, @NonNull Button editPhoneOk,
      @NonNull LinearLayout editPhoneTip, @NonNull ImageView editPhoneTipImg,
      @NonNull TextView editPhoneTipState, @NonNull TextView editPhoneTipText,
      @NonNull TextView editPhoneUnbind, @NonNull LinearLayout editPhoneView1,
      @NonNull LinearLayout editPhoneView2, @NonNull ImageView eidtPhoneImg,
      @NonNull EditText etPhoneMesNum, @NonNull EditText etPhoneNum, @NonNull TextView etPhoneSend,
      @NonNull NavigationBar navigationBar, @NonNull LinearLayout phoneContainer,
      @NonNull TextView showTip) {
    this.rootView = rootView;
    this.bindPhoneRewordImg = bindPhoneRewordImg;
    this.editPhoneClear = editPhoneClear;
    this.editPhoneIsbd = editPhoneIsbd;
    this.editPhoneIsbdNum = editPhoneIsbdNum;
    this.editPhoneLjbd = editPhoneLjbd;
    this.editPhoneOk = editPhoneOk;
    this.editPhoneTip = editPhoneTip;
    this.editPhoneTipImg = editPhoneTipImg;
    this.editPhoneTipState = editPhoneTipState;
    this.editPhoneTipText = editPhoneTipText;
    this.editPhoneUnbind = editPhoneUnbind;
    this.editPhoneView1 = editPhoneView1;
    this.editPhoneView2 = editPhoneView2;
    this.eidtPhoneImg = eidtPhoneImg;
    this.etPhoneMesNum = etPhoneMesNum;
    this.etPhoneNum = etPhoneNum;
    this.etPhoneSend = etPhoneSend;
    this.navigationBar = navigationBar;
    this.phoneContainer = phoneContainer;
    this.showTip = showTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditPhoneActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditPhoneActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent is used only to build layout params for the
    // root. Attaching, when asked, happens in the next step.
    View root = inflater.inflate(R.layout.edit_phone_activity, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true. A null parent in that case fails at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditPhoneActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // The twenty lookups run in this order, and each null leaves the block at once. A layout
      // missing views further down is therefore reported one id at a time, in this sequence.
      id = R.id.bind_phone_reword_img;
      // The generic lookup is cast to the declared type on assignment. A view of another class
      // under this id throws ClassCastException instead of taking the missing-id path.
      ImageView bindPhoneRewordImg = ViewBindings.findChildViewById(rootView, id);
      if (bindPhoneRewordImg == null) {
        break missingId;
      }

      id = R.id.edit_phone_clear;
      ImageView editPhoneClear = ViewBindings.findChildViewById(rootView, id);
      if (editPhoneClear == null) {
        break missingId;
      }

      id = R.id.edit_phone_isbd;
      TextView editPhoneIsbd = ViewBindings.findChildViewById(rootView, id);
      if (editPhoneIsbd == null) {
        break missingId;
      }

      id = R.id.edit_phone_isbd_num;
      TextView editPhoneIsbdNum = ViewBindings.findChildViewById(rootView, id);
      if (editPhoneIsbdNum == null) {
        break missingId;
      }

      id = R.id.edit_phone_ljbd;
      Button editPhoneLjbd = ViewBindings.findChildViewById(rootView, id);
      if (editPhoneLjbd == null) {
        break missingId;
      }

      id = R.id.edit_phone_ok;
      Button editPhoneOk = ViewBindings.findChildViewById(rootView, id);
      if (editPhoneOk == null) {
        break missingId;
      }

      id = R.id.edit_phone_tip;
      LinearLayout editPhoneTip = ViewBindings.findChildViewById(rootView, id);
      if (editPhoneTip == null) {
        break missingId;
      }

      id = R.id.edit_phone_tip_img;
      ImageView editPhoneTipImg = ViewBindings.findChildViewById(rootView, id);
      if (editPhoneTipImg == null) {
        break missingId;
      }

      id = R.id.edit_phone_tip_state;
      TextView editPhoneTipState = ViewBindings.findChildViewById(rootView, id);
      if (editPhoneTipState == null) {
        break missingId;
      }

      id = R.id.edit_phone_tip_text;
      TextView editPhoneTipText = ViewBindings.findChildViewById(rootView, id);
      if (editPhoneTipText == null) {
        break missingId;
      }

      id = R.id.edit_phone_unbind;
      TextView editPhoneUnbind = ViewBindings.findChildViewById(rootView, id);
      if (editPhoneUnbind == null) {
        break missingId;
      }

      id = R.id.edit_phone_view1;
      LinearLayout editPhoneView1 = ViewBindings.findChildViewById(rootView, id);
      if (editPhoneView1 == null) {
        break missingId;
      }

      id = R.id.edit_phone_view2;
      LinearLayout editPhoneView2 = ViewBindings.findChildViewById(rootView, id);
      if (editPhoneView2 == null) {
        break missingId;
      }

      id = R.id.eidt_phone_img;
      ImageView eidtPhoneImg = ViewBindings.findChildViewById(rootView, id);
      if (eidtPhoneImg == null) {
        break missingId;
      }

      id = R.id.et_phone_mes_num;
      EditText etPhoneMesNum = ViewBindings.findChildViewById(rootView, id);
      if (etPhoneMesNum == null) {
        break missingId;
      }

      id = R.id.et_phone_num;
      EditText etPhoneNum = ViewBindings.findChildViewById(rootView, id);
      if (etPhoneNum == null) {
        break missingId;
      }

      id = R.id.et_phone_send;
      TextView etPhoneSend = ViewBindings.findChildViewById(rootView, id);
      if (etPhoneSend == null) {
        break missingId;
      }

      // Succeeds only if the layout puts an instance of the app's NavigationBar class under this
      // id.
      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.phone_container;
      LinearLayout phoneContainer = ViewBindings.findChildViewById(rootView, id);
      if (phoneContainer == null) {
        break missingId;
      }

      id = R.id.show_tip;
      TextView showTip = ViewBindings.findChildViewById(rootView, id);
      if (showTip == null) {
        break missingId;
      }

      // Reached only after all twenty views were found. The cast requires the layout's top view to
      // be a LinearLayout, and the argument order has to match the constructor's parameter order
      // exactly.
      return new EditPhoneActivityBinding((LinearLayout) rootView, bindPhoneRewordImg, editPhoneClear,
          editPhoneIsbd, editPhoneIsbdNum, editPhoneLjbd, editPhoneOk, editPhoneTip, editPhoneTipImg,
          editPhoneTipState, editPhoneTipText, editPhoneUnbind, editPhoneView1, editPhoneView2,
          eidtPhoneImg, etPhoneMesNum, etPhoneNum, etPhoneSend, navigationBar, phoneContainer, showTip);
    }
    // id still holds the lookup that failed. For example, if edit_phone_tip and show_tip were both
    // absent, the message would name only edit_phone_tip, because it is checked earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
