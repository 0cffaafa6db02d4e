/*
 * Binds the read_setting_font_item view tree to typed fields. The tree has a ConstraintLayout root
 * and six required descendants: three TextViews and three ImageViews. inflate creates the views
 * from the layout and passes the root to bind. bind looks up each child by ID in a fixed order and
 * returns the holder only when all six are present; otherwise it throws a NullPointerException
 * naming the first absent ID.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class ReadSettingFontItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView downloadProgress;

  @NonNull
  public final ImageView downloadView;

  @NonNull
  public final ImageView nameImage;

  @NonNull
  public final ImageView selectView;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final TextView titleText;

  /**
   * Assigns the views unchecked; only bind guarantees that they were found, so direct callers must
   * pass real views.
   */
  public ReadSettingFontItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView downloadProgress, @NonNull ImageView downloadView,
      @NonNull ImageView nameImage, @NonNull ImageView selectView, @NonNull TextView tipText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.downloadProgress = downloadProgress;
    this.downloadView = downloadView;
    this.nameImage = nameImage;
    this.selectView = selectView;
    this.tipText = tipText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReadSettingFontItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReadSettingFontItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent shape the root's layout parameters while
    // attachment stays under this method's control; attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.read_setting_font_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReadSettingFontItemBinding bind(@NonNull View rootView) {
    int id;
    // The order matters for error reporting: download_progress, download_view, name_img, sel_view,
    // tip, then title. If both tip and title are absent, only tip is named, because the break
    // skips every later lookup.
    missingId: {
      id = R.id.download_progress;
      TextView downloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgress == null) {
        break missingId;
      }

      id = R.id.download_view;
      ImageView downloadView = ViewBindings.findChildViewById(rootView, id);
      if (downloadView == null) {
        break missingId;
      }

      id = R.id.name_img;
      ImageView nameImage = ViewBindings.findChildViewById(rootView, id);
      if (nameImage == null) {
        break missingId;
      }

      id = R.id.sel_view;
      ImageView selectView = ViewBindings.findChildViewById(rootView, id);
      if (selectView == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; another root type ends in a
      // ClassCastException, not the missing-ID message.
      return new ReadSettingFontItemBinding((ConstraintLayout) rootView, downloadProgress,
          downloadView, nameImage, selectView, tipText, titleText);
    }
    // id still holds the ID whose lookup returned null; getResourceName gives its full resource
    // name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
