/*
 * Binds the views of the layout_count_down resource, which this class only inflates straight into
 * a parent supplied by the caller. inflate adds the layout's views to that parent and then binds
 * the parent itself, so the root held here is the caller's container, not a view created by
 * inflation. bind fetches each required text view by id in a fixed order and throws
 * NullPointerException naming the first id it cannot find.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class LayoutCountDownBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever was passed to bind, and inflate passes the
   * caller's parent; getRoot returns it without a cast.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView txtDay;

  @NonNull
  public final TextView txtHour;

  @NonNull
  public final TextView txtMinute;

  @NonNull
  public final TextView txtSecond;

  @NonNull
  public final TextView wordDay;

  @NonNull
  public final TextView wordMinute;

  @NonNull
  public final TextView wordSecond;

  public LayoutCountDownBinding(@NonNull View rootView, @NonNull TextView txtDay,
      @NonNull TextView txtHour, @NonNull TextView txtMinute, @NonNull TextView txtSecond,
      @NonNull TextView wordDay, @NonNull TextView wordMinute, @NonNull TextView wordSecond) {
    this.rootView = rootView;
    this.txtDay = txtDay;
    this.txtHour = txtHour;
    this.txtMinute = txtMinute;
    this.txtSecond = txtSecond;
    this.wordDay = wordDay;
    this.wordMinute = wordMinute;
    this.wordSecond = wordSecond;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no overload without a parent; the parent is checked explicitly because both the
   * inflation and the bind below run on it.
   */
  @NonNull
  public static LayoutCountDownBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent, so its return value is not
    // needed.
    inflater.inflate(R.layout.layout_count_down, parent);
    // Binding the parent means lookups cover every child of parent, including children it had
    // before this call, and the first match in child order is returned.
    return bind(parent);
  }

  /**
   * The root is never cast, so any View is accepted; a root that is not a ViewGroup has no
   * children to search, so the first lookup, txt_day, fails.
   */
  @NonNull
  public static LayoutCountDownBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.txt_day;
      TextView txtDay = ViewBindings.findChildViewById(rootView, id);
      if (txtDay == null) {
        break missingId;
      }

      id = R.id.txt_hour;
      TextView txtHour = ViewBindings.findChildViewById(rootView, id);
      if (txtHour == null) {
        break missingId;
      }

      id = R.id.txt_minute;
      TextView txtMinute = ViewBindings.findChildViewById(rootView, id);
      if (txtMinute == null) {
        break missingId;
      }

      id = R.id.txt_second;
      TextView txtSecond = ViewBindings.findChildViewById(rootView, id);
      if (txtSecond == null) {
        break missingId;
      }

      id = R.id.word_day;
      TextView wordDay = ViewBindings.findChildViewById(rootView, id);
      if (wordDay == null) {
        break missingId;
      }

      id = R.id.word_minute;
      TextView wordMinute = ViewBindings.findChildViewById(rootView, id);
      if (wordMinute == null) {
        break missingId;
      }

      id = R.id.word_second;
      TextView wordSecond = ViewBindings.findChildViewById(rootView, id);
      if (wordSecond == null) {
        break missingId;
      }

      return new LayoutCountDownBinding(rootView, txtDay, txtHour, txtMinute, txtSecond, wordDay,
          wordMinute, wordSecond);
    }
    // The message names the id left in id by the failing lookup; for example, if only word_minute
    // is absent, it ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
