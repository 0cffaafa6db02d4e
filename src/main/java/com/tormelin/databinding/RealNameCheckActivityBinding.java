/*
 * Binds the views of the real_name_check_activity layout into one object with final fields: a
 * LinearLayout root holding two EditText fields, several TextViews and ImageViews, a Button, a
 * NavigationBar and a FrameLayout panel. inflate inflates the layout and hands the root to bind.
 * bind looks up nineteen child ids in a fixed order and calls the constructor only after all of
 * them are found; otherwise it throws with the first missing id's resource name. The root is
 * stored only as rootView, with no separate root-layout field.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;

public final class RealNameCheckActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Held as a TextView, the type bind looks it up as, so a non-TextView under this id fails with
   * ClassCastException in bind.
   */
  @NonNull
  public final TextView bindPhoneRewordImg;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView editPhoneClear;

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
  public final EditText etPhoneMesNum;

  @NonNull
  public final EditText etPhoneNum;

  /**
   * A TextView, not an EditText like the two fields before it, so it offers no editable-text API.
   */
  @NonNull
  public final TextView etPhoneSend;

  @NonNull
  public final ImageView imageView3;

  /**
   * A project widget type; bind casts the found view to it, so the view under this id must be a
   * NavigationBar or a subclass.
   */
  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final LinearLayout phoneContainer;

  @NonNull
  public final TextView showTip;

  @NonNull
  public final FrameLayout thirdBindPanel;

  @NonNull
  public final LinearLayout thirdTip;

  @NonNull
  public final LinearLayout tipGroup;

  @NonNull
  public final TextView tvTip;

  /**
   * Assigns references only; the only non-null checks are the lookups in bind.
   */
  public RealNameCheckActivityBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bindPhoneRewordImg, @NonNull ImageView close,
      @NonNull ImageView editPhoneClear, @NonNull Button editPhoneOk,
      @NonNull LinearLayout editPhoneTip, @NonNull ImageView editPhoneTipImg,
      @NonNull TextView editPhoneTipState, @NonNull TextView editPhoneTipText,
      @NonNull EditText etPhoneMesNum, @NonNull EditText etPhoneNum, @NonNull TextView etPhoneSend,
      @NonNull ImageView imageView3, @NonNull NavigationBar navigationBar,
      @NonNull LinearLayout phoneContainer, @NonNull TextView showTip,
      @NonNull FrameLayout thirdBindPanel, @NonNull LinearLayout thirdTip,
      @NonNull LinearLayout tipGroup, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.bindPhoneRewordImg = bindPhoneRewordImg;
    this.close = close;
    this.editPhoneClear = editPhoneClear;
    this.editPhoneOk = editPhoneOk;
    this.editPhoneTip = editPhoneTip;
    this.editPhoneTipImg = editPhoneTipImg;
    this.editPhoneTipState = editPhoneTipState;
    this.editPhoneTipText = editPhoneTipText;
    this.etPhoneMesNum = etPhoneMesNum;
    this.etPhoneNum = etPhoneNum;
    this.etPhoneSend = etPhoneSend;
    this.imageView3 = imageView3;
    this.navigationBar = navigationBar;
    this.phoneContainer = phoneContainer;
    this.showTip = showTip;
    this.thirdBindPanel = thirdBindPanel;
    this.thirdTip = thirdTip;
    this.tipGroup = tipGroup;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RealNameCheckActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RealNameCheckActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout's own root; with attachToParent true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.real_name_check_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before bind, so a missing id throws after the root has already been added
    // to parent.
    return bind(root);
  }

  @NonNull
  public static RealNameCheckActivityBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out of the block to report the missing id.
    int id;
    // Lookups run in field order. The block is left either by the return at its end or by a break
    // that leaves id set to the first id not found.
    missingId: {
      id = R.id.bind_phone_reword_img;
      TextView bindPhoneRewordImg = ViewBindings.findChildViewById(rootView, id);
      if (bindPhoneRewordImg == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.edit_phone_clear;
      ImageView editPhoneClear = ViewBindings.findChildViewById(rootView, id);
      if (editPhoneClear == null) {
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

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      // The generic lookup is cast to NavigationBar on assignment, so a different view class under
      // this id throws ClassCastException instead of the missing-id error.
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

      id = R.id.third_bind_panel;
      FrameLayout thirdBindPanel = ViewBindings.findChildViewById(rootView, id);
      if (thirdBindPanel == null) {
        break missingId;
      }

      id = R.id.third_tip;
      LinearLayout thirdTip = ViewBindings.findChildViewById(rootView, id);
      if (thirdTip == null) {
        break missingId;
      }

      id = R.id.tip_group;
      LinearLayout tipGroup = ViewBindings.findChildViewById(rootView, id);
      if (tipGroup == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // The root is cast inline, after all nineteen lookups, so a root that is not a LinearLayout
      // throws ClassCastException only when every child was found. The cast root becomes rootView
      // and the value getRoot returns.
      return new RealNameCheckActivityBinding((LinearLayout) rootView, bindPhoneRewordImg, close,
          editPhoneClear, editPhoneOk, editPhoneTip, editPhoneTipImg, editPhoneTipState,
          editPhoneTipText, etPhoneMesNum, etPhoneNum, etPhoneSend, imageView3, navigationBar,
          phoneContainer, showTip, thirdBindPanel, thirdTip, tipGroup, tvTip);
    }
    // Example: if edit_phone_tip_img is missing, the block breaks with id at that value and the
    // ids from edit_phone_tip_state onward are never searched. The message is then the fixed
    // prefix followed by edit_phone_tip_img's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
