/*
 * Binds one font_pay_face_item cell: a LinearLayout root with a download progress bar and image,
 * font name and sample texts, and several state images for loading, paying, a zero price and an
 * already paid font, all over a RelativeLayout background. inflate builds the cell and bind
 * resolves ten children by id. The root itself fills the contentLayout field, so that field and
 * rootLayout refer to one object, and only ten of the eleven view fields come from lookups. Any
 * absent child ends binding with an exception naming it.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class FontPayFaceItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ProgressBar downloadBar;

  @NonNull
  public final ImageView downloadImg;

  /**
   * Refers to the same view object as rootLayout, because bind assigns the root to both fields.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView fontName;

  @NonNull
  public final ImageView fontNeedLoad;

  @NonNull
  public final ImageView fontNeedPay;

  @NonNull
  public final RelativeLayout fontPayBg;

  @NonNull
  public final ImageView fontPriceZero;

  @NonNull
  public final TextView fontText;

  @NonNull
  public final ImageView hasPayFont;

  @NonNull
  public final ImageView imgBgFont;

  public FontPayFaceItemBinding(@NonNull LinearLayout rootLayout, @NonNull ProgressBar downloadBar,
      @NonNull ImageView downloadImg, @NonNull LinearLayout contentLayout,
      @NonNull TextView fontName, @NonNull ImageView fontNeedLoad, @NonNull ImageView fontNeedPay,
      @NonNull RelativeLayout fontPayBg, @NonNull ImageView fontPriceZero,
      @NonNull TextView fontText, @NonNull ImageView hasPayFont, @NonNull ImageView imgBgFont) {
    this.rootLayout = rootLayout;
    this.downloadBar = downloadBar;
    this.downloadImg = downloadImg;
    this.contentLayout = contentLayout;
    this.fontName = fontName;
    this.fontNeedLoad = fontNeedLoad;
    this.fontNeedPay = fontNeedPay;
    this.fontPayBg = fontPayBg;
    this.fontPriceZero = fontPriceZero;
    this.fontText = fontText;
    this.hasPayFont = hasPayFont;
    this.imgBgFont = imgBgFont;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FontPayFaceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FontPayFaceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater takes layout params from parent if it is non-null; attaching happens only
    // through the branch below.
    View root = inflater.inflate(R.layout.font_pay_face_item, parent, false);
    if (attachToParent) {
      // parent must not be null here; otherwise addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FontPayFaceItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // download_bar is checked first, so a cell missing both the bar and a later child reports
      // download_bar.
      id = R.id.download_bar;
      ProgressBar downloadBar = ViewBindings.findChildViewById(rootView, id);
      if (downloadBar == null) {
        break missingId;
      }

      id = R.id.download_img;
      ImageView downloadImg = ViewBindings.findChildViewById(rootView, id);
      if (downloadImg == null) {
        break missingId;
      }

      // No lookup happens here, so id still holds R.id.download_img. If the root is not a
      // LinearLayout, this cast throws ClassCastException before font_name or any later child is
      // checked.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.font_name;
      TextView fontName = ViewBindings.findChildViewById(rootView, id);
      if (fontName == null) {
        break missingId;
      }

      id = R.id.font_need_load;
      ImageView fontNeedLoad = ViewBindings.findChildViewById(rootView, id);
      if (fontNeedLoad == null) {
        break missingId;
      }

      id = R.id.font_need_pay;
      ImageView fontNeedPay = ViewBindings.findChildViewById(rootView, id);
      if (fontNeedPay == null) {
        break missingId;
      }

      id = R.id.font_pay_bg;
      RelativeLayout fontPayBg = ViewBindings.findChildViewById(rootView, id);
      if (fontPayBg == null) {
        break missingId;
      }

      id = R.id.font_price_zero;
      ImageView fontPriceZero = ViewBindings.findChildViewById(rootView, id);
      if (fontPriceZero == null) {
        break missingId;
      }

      id = R.id.font_text;
      TextView fontText = ViewBindings.findChildViewById(rootView, id);
      if (fontText == null) {
        break missingId;
      }

      id = R.id.has_pay_font;
      ImageView hasPayFont = ViewBindings.findChildViewById(rootView, id);
      if (hasPayFont == null) {
        break missingId;
      }

      // Last lookup. If img_bg_font alone is missing, the exception names it after every other
      // child was found.
      id = R.id.img_bg_font;
      ImageView imgBgFont = ViewBindings.findChildViewById(rootView, id);
      if (imgBgFont == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as contentLayout, which was taken from
      // the same cast above.
      return new FontPayFaceItemBinding((LinearLayout) rootView, downloadBar, downloadImg,
          contentLayout, fontName, fontNeedLoad, fontNeedPay, fontPayBg, fontPriceZero, fontText,
          hasPayFont, imgBgFont);
    }
    // Only ids assigned just before a lookup can reach here, so the skipped contentLayout step can
    // never be the reported name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
