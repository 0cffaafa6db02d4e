/*
 * Holds typed references to the views of the sms_detail_msg_type_100 layout, which is inflated
 * straight into a parent the caller supplies rather than into a root of its own. inflate adds the
 * layout's views to that parent and hands the parent to bind, so rootView is the parent itself.
 * bind looks up eight required ids beneath it in a fixed order and either builds the object or
 * throws on the first id it cannot find. All fields are final and set once by the constructor.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class SmsDetailMsgType100Binding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final View dividerVote;

  @NonNull
  public final TextView help;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView link;

  @NonNull
  public final TextView noHelp;

  @NonNull
  public final LinearLayout panelVote;

  /**
   * Bound from the id sms_, not from an id matching the field name.
   */
  @NonNull
  public final LinearLayout smsPanel;

  public SmsDetailMsgType100Binding(@NonNull View rootView, @NonNull TextView content,
      @NonNull View dividerVote, @NonNull TextView help, @NonNull ImageView image,
      @NonNull TextView link, @NonNull TextView noHelp, @NonNull LinearLayout panelVote,
      @NonNull LinearLayout smsPanel) {
    this.rootView = rootView;
    this.content = content;
    this.dividerVote = dividerVote;
    this.help = help;
    this.image = image;
    this.link = link;
    this.noHelp = noHelp;
    this.panelVote = panelVote;
    this.smsPanel = smsPanel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SmsDetailMsgType100Binding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The two-argument inflate attaches the layout's views to parent and returns parent, so
    // without a parent there would be no root to bind; the check fails fast with the message
    // "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.sms_detail_msg_type_100, parent);
    return bind(parent);
  }

  @NonNull
  public static SmsDetailMsgType100Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.divider_vote;
      View dividerVote = ViewBindings.findChildViewById(rootView, id);
      if (dividerVote == null) {
        break missingId;
      }

      id = R.id.help;
      TextView help = ViewBindings.findChildViewById(rootView, id);
      if (help == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.link;
      TextView link = ViewBindings.findChildViewById(rootView, id);
      if (link == null) {
        break missingId;
      }

      id = R.id.no_help;
      TextView noHelp = ViewBindings.findChildViewById(rootView, id);
      if (noHelp == null) {
        break missingId;
      }

      id = R.id.panel_vote;
      LinearLayout panelVote = ViewBindings.findChildViewById(rootView, id);
      if (panelVote == null) {
        break missingId;
      }

      id = R.id.sms_;
      LinearLayout smsPanel = ViewBindings.findChildViewById(rootView, id);
      if (smsPanel == null) {
        break missingId;
      }

      return new SmsDetailMsgType100Binding(rootView, content, dividerVote, help, image, link,
          noHelp, panelVote, smsPanel);
    }
    // Reached only through a break, so id holds the first id that was missing in lookup order; for
    // example, with content found but divider_vote absent, the message ends with the resource name
    // of divider_vote.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
