/*
 * Holds typed references to the ConstraintLayout root of layout_personal_vip_view and seven of its
 * descendants. inflate builds the tree from that layout and hands it to bind. bind resolves each
 * id in order and throws a NullPointerException naming the first one it cannot find, so an
 * instance returned by bind holds no null references.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.TextViewAdapterItalic;

public final class LayoutPersonalVipViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout buttonGoLayout;

  @NonNull
  public final TextView content;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Typed as TextViewAdapterItalic, so bind needs the view under tv_go to be of that class.
   */
  @NonNull
  public final TextViewAdapterItalic goText;

  @NonNull
  public final ImageView ivVipIcon;

  @NonNull
  public final TextView otherContent;

  @NonNull
  public final View viewBgLightMe;

  /**
   * Parameter order differs from field order: ivVipIcon is the second argument, ahead of
   * buttonGoLayout. Callers that pass arguments by position must follow this signature, not the
   * field list.
   */
  public LayoutPersonalVipViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivVipIcon, @NonNull LinearLayout buttonGoLayout,
      @NonNull LinearLayout contentLayout, @NonNull TextView content,
      @NonNull TextViewAdapterItalic goText, @NonNull TextView otherContent,
      @NonNull View viewBgLightMe) {
    this.rootView = rootView;
    this.buttonGoLayout = buttonGoLayout;
    this.content = content;
    this.contentLayout = contentLayout;
    this.goText = goText;
    this.ivVipIcon = ivVipIcon;
    this.otherContent = otherContent;
    this.viewBgLightMe = viewBgLightMe;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPersonalVipViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets parent without attaching, so the root gets layout params for that parent.
   * The root is added to parent only when attachToParent is true, and then parent must not be
   * null.
   */
  @NonNull
  public static LayoutPersonalVipViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_personal_vip_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPersonalVipViewBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id still holding the id just searched, and that id is the one
    // reported. Later ids are not checked, so the message shows only the first gap in the order
    // below.
    missingId: {
      id = R.id.iv_vip_icon;
      ImageView ivVipIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivVipIcon == null) {
        break missingId;
      }

      id = R.id.layout_button_go;
      LinearLayout buttonGoLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonGoLayout == null) {
        break missingId;
      }

      id = R.id.layout_content;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.tv_go;
      // The lookup result is cast to the declared type on assignment. If the view under tv_go is
      // of another class, this throws ClassCastException instead of reaching the missing-view
      // path.
      TextViewAdapterItalic goText = ViewBindings.findChildViewById(rootView, id);
      if (goText == null) {
        break missingId;
      }

      id = R.id.tv_other_content;
      TextView otherContent = ViewBindings.findChildViewById(rootView, id);
      if (otherContent == null) {
        break missingId;
      }

      id = R.id.view_bg_light_me;
      View viewBgLightMe = ViewBindings.findChildViewById(rootView, id);
      if (viewBgLightMe == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top view is not a ConstraintLayout.
      return new LayoutPersonalVipViewBinding((ConstraintLayout) rootView, ivVipIcon, buttonGoLayout,
          contentLayout, content, goText, otherContent, viewBgLightMe);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
