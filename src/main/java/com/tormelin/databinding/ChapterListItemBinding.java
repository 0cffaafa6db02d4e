/*
 * Binds one chapter row with a FrameLayout root to typed fields for its name, price, original
 * price, lock and coin icons, a content layout and download panel, state image and state text.
 * inflate creates the row from its layout and passes the root to bind. bind finds nine descendants
 * in a fixed order and builds the binding only once all are present. Callers then fill the row
 * through the fields without further lookups.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class ChapterListItemBinding implements ViewBinding {
  /**
   * The row root, which bind casts to FrameLayout only after every child has been found.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView coinIcon;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageView imgDownloadState;

  @NonNull
  public final ImageView lockType;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView originPrice;

  @NonNull
  public final FrameLayout panelDownload;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView textDownloadState;

  public ChapterListItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView coinIcon,
      @NonNull LinearLayout content, @NonNull ImageView imgDownloadState,
      @NonNull ImageView lockType, @NonNull TextView name, @NonNull TextView originPrice,
      @NonNull FrameLayout panelDownload, @NonNull TextView price,
      @NonNull TextView textDownloadState) {
    this.rootView = rootView;
    this.coinIcon = coinIcon;
    this.content = content;
    this.imgDownloadState = imgDownloadState;
    this.lockType = lockType;
    this.name = name;
    this.originPrice = originPrice;
    this.panelDownload = panelDownload;
    this.price = price;
    this.textDownloadState = textDownloadState;
  }

  @NonNull
  public FrameLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChapterListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChapterListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps the returned view the row root, so bind
    // searches within the row and not the parent.
    View root = inflater.inflate(R.layout.chapter_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChapterListItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The order is coin_icon, content, img_download_state, lock_type, name, origin_price,
      // panel_download, price, text_download_state; if lock_type and price are both absent,
      // lock_type is reported because it comes first.
      id = R.id.coin_icon;
      ImageView coinIcon = ViewBindings.findChildViewById(rootView, id);
      if (coinIcon == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.img_download_state;
      ImageView imgDownloadState = ViewBindings.findChildViewById(rootView, id);
      if (imgDownloadState == null) {
        break missingId;
      }

      id = R.id.lock_type;
      ImageView lockType = ViewBindings.findChildViewById(rootView, id);
      if (lockType == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.origin_price;
      TextView originPrice = ViewBindings.findChildViewById(rootView, id);
      if (originPrice == null) {
        break missingId;
      }

      id = R.id.panel_download;
      FrameLayout panelDownload = ViewBindings.findChildViewById(rootView, id);
      if (panelDownload == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.text_download_state;
      TextView textDownloadState = ViewBindings.findChildViewById(rootView, id);
      if (textDownloadState == null) {
        break missingId;
      }

      // Every one of the nine lookups has passed at this point, so each field of the new binding
      // holds a found view.
      return new ChapterListItemBinding((FrameLayout) rootView, coinIcon, content, imgDownloadState,
          lockType, name, originPrice, panelDownload, price, textDownloadState);
    }
    // id is the last ID assigned before the break, such as text_download_state when only that view
    // is missing; getResourceName expands it into a package:type/entry string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
