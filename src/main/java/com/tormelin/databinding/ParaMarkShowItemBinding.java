/*
 * Binds R.layout.para_mark_show_item, a LinearLayout root with thirteen child views: four
 * TextViews, six ImageViews, a plain View, a UserHeadView and a RelativeLayout. inflate turns the
 * layout into a tree and hands its root to bind. bind searches the root's descendants for each ID
 * in a set order, and either builds the binding with all thirteen or throws naming the first one
 * not found. The result only holds references, so callers read and change the views through its
 * fields and place getRoot in whatever container shows it.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.UserHeadView;

public final class ParaMarkShowItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView content;

  /**
   * Typed as a plain View, so only View methods are reachable without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final UserHeadView header;

  /**
   * icon1 through icon4 map to the IDs icon_1 through icon_4 and share one type, so the number
   * suffix is the only guide to which is which.
   */
  @NonNull
  public final ImageView icon1;

  @NonNull
  public final ImageView icon2;

  @NonNull
  public final ImageView icon3;

  @NonNull
  public final ImageView icon4;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView readSelf;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView zan;

  @NonNull
  public final ImageView zanIcon;

  @NonNull
  public final RelativeLayout zanWrapper;

  /**
   * There are fourteen positional parameters, six of them ImageView and four TextView, so a mix-up
   * still compiles; bind is the caller that keeps the order right.
   */
  public ParaMarkShowItemBinding(@NonNull LinearLayout rootView, @NonNull TextView content,
      @NonNull View divider, @NonNull UserHeadView header, @NonNull ImageView icon1,
      @NonNull ImageView icon2, @NonNull ImageView icon3, @NonNull ImageView icon4,
      @NonNull TextView name, @NonNull ImageView readSelf, @NonNull TextView time,
      @NonNull TextView zan, @NonNull ImageView zanIcon, @NonNull RelativeLayout zanWrapper) {
    this.rootView = rootView;
    this.content = content;
    this.divider = divider;
    this.header = header;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.icon3 = icon3;
    this.icon4 = icon4;
    this.name = name;
    this.readSelf = readSelf;
    this.time = time;
    this.zan = zan;
    this.zanIcon = zanIcon;
    this.zanWrapper = zanWrapper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attach, so the caller must add getRoot to a container itself.
   */
  @NonNull
  public static ParaMarkShowItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParaMarkShowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so that inflate returns this layout's root rather than parent; parent is
    // still used for the root's layout params.
    View root = inflater.inflate(R.layout.para_mark_show_item, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true; with a null parent, this addView call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParaMarkShowItemBinding bind(@NonNull View rootView) {
    // Breaks out to the error below at the first required view that is missing.
    int id;
    missingId: {
      id = R.id.content;
      // A view with this ID but of another class does not take the null path; it fails the cast on
      // assignment with ClassCastException.
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.divider;
      // divider is fetched as a plain View, so a view of any class with this ID is accepted.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.header;
      UserHeadView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // The icons are tried in number order; if icon_1 and icon_3 are both absent, the message
      // names icon_1.
      id = R.id.icon_1;
      ImageView icon1 = ViewBindings.findChildViewById(rootView, id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.icon_2;
      ImageView icon2 = ViewBindings.findChildViewById(rootView, id);
      if (icon2 == null) {
        break missingId;
      }

      id = R.id.icon_3;
      ImageView icon3 = ViewBindings.findChildViewById(rootView, id);
      if (icon3 == null) {
        break missingId;
      }

      id = R.id.icon_4;
      ImageView icon4 = ViewBindings.findChildViewById(rootView, id);
      if (icon4 == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.read_self;
      ImageView readSelf = ViewBindings.findChildViewById(rootView, id);
      if (readSelf == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.zan;
      TextView zan = ViewBindings.findChildViewById(rootView, id);
      if (zan == null) {
        break missingId;
      }

      id = R.id.zan_icon;
      ImageView zanIcon = ViewBindings.findChildViewById(rootView, id);
      if (zanIcon == null) {
        break missingId;
      }

      id = R.id.zan_wrapper;
      RelativeLayout zanWrapper = ViewBindings.findChildViewById(rootView, id);
      if (zanWrapper == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view. The cast to LinearLayout happens last, so
      // a wrong root type surfaces only after all IDs were found.
      return new ParaMarkShowItemBinding((LinearLayout) rootView, content, divider, header, icon1,
          icon2, icon3, icon4, name, readSelf, time, zan, zanIcon, zanWrapper);
    }
    // The name comes from the ID stored just before the failed lookup, in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
