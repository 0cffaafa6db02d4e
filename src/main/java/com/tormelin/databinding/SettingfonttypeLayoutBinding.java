/*
 * Holds typed references to the views of the settingfonttype_layout resource: bold, italic and
 * underline rows, a selection button for each, a navigation bar, a settings container and a text
 * demo panel. Both inflate overloads build the view tree and hand it to bind. bind looks up the
 * nine required children in a fixed order and creates the instance only when every one is found.
 * The root is not looked up but cast to LinearLayout. A missing child ends binding with a
 * NullPointerException naming its resource.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.bookread.text.textpanel.TextDemoPanel;
import com.tormelin.common.view.NavigationBar;

public final class SettingfonttypeLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button boldSelected;

  @NonNull
  public final LinearLayout fontBold;

  @NonNull
  public final LinearLayout fontItalic;

  @NonNull
  public final Button italicSelected;

  @NonNull
  public final LinearLayout fontUnderline;

  @NonNull
  public final Button underlineSelected;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final LinearLayout settingFontType;

  @NonNull
  public final TextDemoPanel textDemoPanel;

  /**
   * Stores the views as given, with no checks of its own; bind checks each view for null before
   * calling it.
   */
  public SettingfonttypeLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button boldSelected,
      @NonNull LinearLayout fontBold, @NonNull LinearLayout fontItalic,
      @NonNull Button italicSelected, @NonNull LinearLayout fontUnderline,
      @NonNull Button underlineSelected, @NonNull NavigationBar navigationBar,
      @NonNull LinearLayout settingFontType, @NonNull TextDemoPanel textDemoPanel) {
    this.rootView = rootView;
    this.boldSelected = boldSelected;
    this.fontBold = fontBold;
    this.fontItalic = fontItalic;
    this.italicSelected = italicSelected;
    this.fontUnderline = fontUnderline;
    this.underlineSelected = underlineSelected;
    this.navigationBar = navigationBar;
    this.settingFontType = settingFontType;
    this.textDemoPanel = textDemoPanel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingfonttypeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingfonttypeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params for that container, while
    // attaching is left to the explicit addView so it happens at most once. With attachToParent
    // true, parent must be non-null, since addView is called on it; the no-parent overload always
    // passes false.
    View root = inflater.inflate(R.layout.settingfonttype_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingfonttypeLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Every lookup first stores its resource id in id, so a break leaves id holding the id of
      // the view that was not found; the first missing child in this order is the one reported.
      id = R.id.fond_bold_selected;
      Button boldSelected = ViewBindings.findChildViewById(rootView, id);
      if (boldSelected == null) {
        break missingId;
      }

      id = R.id.font_bold;
      LinearLayout fontBold = ViewBindings.findChildViewById(rootView, id);
      if (fontBold == null) {
        break missingId;
      }

      id = R.id.font_italy;
      LinearLayout fontItalic = ViewBindings.findChildViewById(rootView, id);
      if (fontItalic == null) {
        break missingId;
      }

      id = R.id.font_italy_selected;
      Button italicSelected = ViewBindings.findChildViewById(rootView, id);
      if (italicSelected == null) {
        break missingId;
      }

      id = R.id.font_underline;
      LinearLayout fontUnderline = ViewBindings.findChildViewById(rootView, id);
      if (fontUnderline == null) {
        break missingId;
      }

      id = R.id.font_underline_selected;
      Button underlineSelected = ViewBindings.findChildViewById(rootView, id);
      if (underlineSelected == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.setting_font_type;
      LinearLayout settingFontType = ViewBindings.findChildViewById(rootView, id);
      if (settingFontType == null) {
        break missingId;
      }

      id = R.id.textDemoPanel;
      TextDemoPanel textDemoPanel = ViewBindings.findChildViewById(rootView, id);
      if (textDemoPanel == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the root of the bound tree must be a
      // LinearLayout or the cast throws.
      return new SettingfonttypeLayoutBinding((LinearLayout) rootView, boldSelected, fontBold,
          fontItalic, italicSelected, fontUnderline, underlineSelected, navigationBar,
          settingFontType, textDemoPanel);
    }
    // This local variable is separate from the block label of the same name; getResourceName gives
    // the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
