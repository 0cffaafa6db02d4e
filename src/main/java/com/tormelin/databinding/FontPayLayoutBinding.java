/*
 * Binds the font_pay_layout screen: a LinearLayout root with a back button, a title text, top and
 * middle LinearLayouts and a GridView for the font choices. inflate builds the tree and bind
 * fetches all five children in a fixed order. The result is a holder whose fields are set once.
 * Binding either fully succeeds or throws NullPointerException naming the first child it could not
 * find.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class FontPayLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final Button buttonBackFont;

  @NonNull
  public final TextView daynightTitleTextviewFont;

  @NonNull
  public final LinearLayout layoutMiddleFont;

  @NonNull
  public final LinearLayout layoutTopFont;

  /**
   * A GridView, so its items are supplied by an adapter set elsewhere; binding only stores the
   * reference.
   */
  @NonNull
  public final GridView schemeFont;

  public FontPayLayoutBinding(@NonNull LinearLayout rootLayout, @NonNull Button buttonBackFont,
      @NonNull TextView daynightTitleTextviewFont, @NonNull LinearLayout layoutMiddleFont,
      @NonNull LinearLayout layoutTopFont, @NonNull GridView schemeFont) {
    this.rootLayout = rootLayout;
    this.buttonBackFont = buttonBackFont;
    this.daynightTitleTextviewFont = daynightTitleTextviewFont;
    this.layoutMiddleFont = layoutMiddleFont;
    this.layoutTopFont = layoutTopFont;
    this.schemeFont = schemeFont;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FontPayLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FontPayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using false keeps the inflater from attaching, so the root is added at most once, by the
    // branch below.
    View root = inflater.inflate(R.layout.font_pay_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FontPayLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Order of checks: button_back_font, daynight_title_textview_font, layout_middle_font,
    // layout_top_font, scheme_font. If both layout ids are missing, the message names
    // layout_middle_font because it is checked first.
    missingId: {
      id = R.id.button_back_font;
      Button buttonBackFont = ViewBindings.findChildViewById(rootView, id);
      if (buttonBackFont == null) {
        break missingId;
      }

      id = R.id.daynight_title_textview_font;
      TextView daynightTitleTextviewFont = ViewBindings.findChildViewById(rootView, id);
      if (daynightTitleTextviewFont == null) {
        break missingId;
      }

      id = R.id.layout_middle_font;
      LinearLayout layoutMiddleFont = ViewBindings.findChildViewById(rootView, id);
      if (layoutMiddleFont == null) {
        break missingId;
      }

      id = R.id.layout_top_font;
      LinearLayout layoutTopFont = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopFont == null) {
        break missingId;
      }

      // The last check. Reaching it means the button, title and both layouts were all found.
      id = R.id.scheme_font;
      GridView schemeFont = ViewBindings.findChildViewById(rootView, id);
      if (schemeFont == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; another root type gives ClassCastException rather
      // than the missing-view message.
      return new FontPayLayoutBinding((LinearLayout) rootView, buttonBackFont,
          daynightTitleTextviewFont, layoutMiddleFont, layoutTopFont, schemeFont);
    }
    // getResources is called on rootView, so the name is resolved through the resources of the
    // context that inflated the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
