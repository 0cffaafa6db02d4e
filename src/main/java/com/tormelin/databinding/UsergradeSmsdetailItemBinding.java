/*
 * Wraps the views of the usergrade_smsdetail_item layout: a send button, a time label, and two
 * panels that each carry a UserHeadView avatar, one of them with a content text. inflate builds
 * the layout and passes the root to bind. bind checks nine child ids in a fixed order and then
 * either throws, naming the first absent one, or passes all nine views and the root, cast to
 * LinearLayout, to the constructor. The fields are final and set once, so a binding keeps
 * referring to the views it was bound to.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.UserHeadView;

public final class UsergradeSmsdetailItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button sendButton;

  @NonNull
  public final TextView invTimeText;

  @NonNull
  public final UserHeadView mineAvatar;

  @NonNull
  public final TextView mineContentText;

  @NonNull
  public final UserHeadView otherAvatar;

  @NonNull
  public final LinearLayout minePanel;

  @NonNull
  public final LinearLayout mineContentPanel;

  @NonNull
  public final LinearLayout otherPanel;

  /**
   * This panel is typed FrameLayout, unlike the LinearLayout panels, so the layout must declare
   * panel_other_content as one or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final FrameLayout otherContentPanel;

  public UsergradeSmsdetailItemBinding(@NonNull LinearLayout rootView, @NonNull Button sendButton,
      @NonNull TextView invTimeText, @NonNull UserHeadView mineAvatar,
      @NonNull TextView mineContentText, @NonNull UserHeadView otherAvatar,
      @NonNull LinearLayout minePanel, @NonNull LinearLayout mineContentPanel,
      @NonNull LinearLayout otherPanel, @NonNull FrameLayout otherContentPanel) {
    this.rootView = rootView;
    this.sendButton = sendButton;
    this.invTimeText = invTimeText;
    this.mineAvatar = mineAvatar;
    this.mineContentText = mineContentText;
    this.otherAvatar = otherAvatar;
    this.minePanel = minePanel;
    this.mineContentPanel = mineContentPanel;
    this.otherPanel = otherPanel;
    this.otherContentPanel = otherContentPanel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root as a LinearLayout, narrowing the View return type of ViewBinding.getRoot.
    return rootView;
  }

  @NonNull
  public static UsergradeSmsdetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsergradeSmsdetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching happens below, and only when asked; a
    // true flag with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.usergrade_smsdetail_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UsergradeSmsdetailItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    // When several ids are missing, only the first in this order is reported. For example, with
    // inv_time and mine_content both absent, the message names inv_time and the remaining ids are
    // not searched.
    missingId: {
      id = R.id.btn_send;
      Button sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.inv_time;
      TextView invTimeText = ViewBindings.findChildViewById(rootView, id);
      if (invTimeText == null) {
        break missingId;
      }

      id = R.id.mine_avatar;
      UserHeadView mineAvatar = ViewBindings.findChildViewById(rootView, id);
      if (mineAvatar == null) {
        break missingId;
      }

      id = R.id.mine_content;
      TextView mineContentText = ViewBindings.findChildViewById(rootView, id);
      if (mineContentText == null) {
        break missingId;
      }

      id = R.id.other_avatar;
      UserHeadView otherAvatar = ViewBindings.findChildViewById(rootView, id);
      if (otherAvatar == null) {
        break missingId;
      }

      id = R.id.panel_mine;
      LinearLayout minePanel = ViewBindings.findChildViewById(rootView, id);
      if (minePanel == null) {
        break missingId;
      }

      id = R.id.panel_mine_content;
      LinearLayout mineContentPanel = ViewBindings.findChildViewById(rootView, id);
      if (mineContentPanel == null) {
        break missingId;
      }

      id = R.id.panel_other;
      LinearLayout otherPanel = ViewBindings.findChildViewById(rootView, id);
      if (otherPanel == null) {
        break missingId;
      }

      id = R.id.panel_other_content;
      FrameLayout otherContentPanel = ViewBindings.findChildViewById(rootView, id);
      if (otherContentPanel == null) {
        break missingId;
      }

      // The root is cast only after all nine lookups succeed, so a root of the wrong type throws
      // ClassCastException rather than the missing-view message.
      return new UsergradeSmsdetailItemBinding((LinearLayout) rootView, sendButton, invTimeText,
          mineAvatar, mineContentText, otherAvatar, minePanel, mineContentPanel, otherPanel,
          otherContentPanel);
    }
    // Turns the numeric id left by the break into its resource name, of the form package:id/entry,
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
