/*
 * Binds 31 ID-tagged children of the text_more_setting layout, plus its ConstraintLayout root, to
 * typed final fields. inflate creates the tree, and bind resolves the children one by one. It
 * passes them in a fixed order to the constructor, and callers then use the fields directly.
 * Binding is all or nothing: the first child that cannot be found stops the search and raises a
 * NullPointerException with that child's resource name. No partly filled binding is ever returned.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class TextMoreSettingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final Space bottomSpace;

  /**
   * Bound from R.id.btn_lighting. The field name reorders the ID's words, so search by the ID when
   * matching this field to the layout.
   */
  @NonNull
  public final ImageView lightingButton;

  /**
   * Bound from R.id.btn_traditional. Although it is named as a button, it is typed TextView, so
   * only TextView members are available without a cast.
   */
  @NonNull
  public final TextView traditionalButton;

  /**
   * Typed as plain View, like the other bg_view fields, so only View methods apply without a cast.
   */
  @NonNull
  public final View fontAddBackground;

  @NonNull
  public final ImageView fontAddImage;

  @NonNull
  public final TextView fontAddText;

  @NonNull
  public final View fontReduceBackground;

  @NonNull
  public final ImageView fontReduceImage;

  @NonNull
  public final TextView fontReduceText;

  @NonNull
  public final View fontResultBackground;

  /**
   * Bound from R.id.font_result_tv. The tv suffix in an ID becomes Text in the field name; the
   * same holds for font_type_go_tv, more_setting_tv and scroll_switch_tv.
   */
  @NonNull
  public final TextView fontResultText;

  @NonNull
  public final View fontTypeGoBackground;

  @NonNull
  public final ImageView fontTypeGoImage;

  @NonNull
  public final TextView fontTypeGoText;

  @NonNull
  public final ImageView moreSettingIcon;

  @NonNull
  public final ImageView scrollSwitchIcon;

  /**
   * Bound from R.id.light_seekBar, the only mixed-case ID in this layout. References to it must
   * keep that exact case.
   */
  @NonNull
  public final SeekBar lightSeekBar;

  /**
   * Bound from R.id.lightness_num_max; lightnessMinImage below comes from lightness_num_min.
   */
  @NonNull
  public final ImageView lightnessMaxImage;

  @NonNull
  public final ImageView lightnessMinImage;

  /**
   * Guideline is a ConstraintLayout helper view. It is looked up and null-checked like any other
   * child, so removing it from the layout makes bind throw.
   */
  @NonNull
  public final Guideline middleLine;

  @NonNull
  public final TextView moreSettingText;

  @NonNull
  public final HorizontalScrollView pagerScrollView;

  @NonNull
  public final TextView pagerTitle;

  @NonNull
  public final Guideline rightLine;

  /**
   * Bound from R.id.scheme; the field name adds List, but the ID does not.
   */
  @NonNull
  public final RecyclerView schemeList;

  @NonNull
  public final TextView scrollSwitchText;

  @NonNull
  public final LinearLayout turnGroup;

  /**
   * The four turnPage fields come from turn_page_no_tv, turn_page_sim_tv, turn_page_sli_tv and
   * turn_page_ud_tv, in that order, and all are TextViews.
   */
  @NonNull
  public final TextView turnPageNoText;

  @NonNull
  public final TextView turnPageSimText;

  @NonNull
  public final TextView turnPageSliText;

  @NonNull
  public final TextView turnPageUdText;

  /**
   * Takes 32 views positionally, in the same order that bind passes them. Many neighbouring
   * parameters share a type, such as the TextViews or the two Guidelines. A reordered argument
   * list therefore compiles but assigns the wrong views.
   */
  public TextMoreSettingBinding(@NonNull ConstraintLayout rootLayout, @NonNull Space bottomSpace,
      @NonNull ImageView lightingButton, @NonNull TextView traditionalButton,
      @NonNull View fontAddBackground, @NonNull ImageView fontAddImage,
      @NonNull TextView fontAddText, @NonNull View fontReduceBackground,
      @NonNull ImageView fontReduceImage, @NonNull TextView fontReduceText,
      @NonNull View fontResultBackground, @NonNull TextView fontResultText,
      @NonNull View fontTypeGoBackground, @NonNull ImageView fontTypeGoImage,
      @NonNull TextView fontTypeGoText, @NonNull ImageView moreSettingIcon,
      @NonNull ImageView scrollSwitchIcon, @NonNull SeekBar lightSeekBar,
      @NonNull ImageView lightnessMaxImage, @NonNull ImageView lightnessMinImage,
      @NonNull Guideline middleLine, @NonNull TextView moreSettingText,
      @NonNull HorizontalScrollView pagerScrollView, @NonNull TextView pagerTitle,
      @NonNull Guideline rightLine, @NonNull RecyclerView schemeList,
      @NonNull TextView scrollSwitchText, @NonNull LinearLayout turnGroup,
      @NonNull TextView turnPageNoText, @NonNull TextView turnPageSimText,
      @NonNull TextView turnPageSliText, @NonNull TextView turnPageUdText) {
    this.rootLayout = rootLayout;
    this.bottomSpace = bottomSpace;
    this.lightingButton = lightingButton;
    this.traditionalButton = traditionalButton;
    this.fontAddBackground = fontAddBackground;
    this.fontAddImage = fontAddImage;
    this.fontAddText = fontAddText;
    this.fontReduceBackground = fontReduceBackground;
    this.fontReduceImage = fontReduceImage;
    this.fontReduceText = fontReduceText;
    this.fontResultBackground = fontResultBackground;
    this.fontResultText = fontResultText;
    this.fontTypeGoBackground = fontTypeGoBackground;
    this.fontTypeGoImage = fontTypeGoImage;
    this.fontTypeGoText = fontTypeGoText;
    this.moreSettingIcon = moreSettingIcon;
    this.scrollSwitchIcon = scrollSwitchIcon;
    this.lightSeekBar = lightSeekBar;
    this.lightnessMaxImage = lightnessMaxImage;
    this.lightnessMinImage = lightnessMinImage;
    this.middleLine = middleLine;
    this.moreSettingText = moreSettingText;
    this.pagerScrollView = pagerScrollView;
    this.pagerTitle = pagerTitle;
    this.rightLine = rightLine;
    this.schemeList = schemeList;
    this.scrollSwitchText = scrollSwitchText;
    this.turnGroup = turnGroup;
    this.turnPageNoText = turnPageNoText;
    this.turnPageSimText = turnPageSimText;
    this.turnPageSliText = turnPageSliText;
    this.turnPageUdText = turnPageUdText;
  }

  /**
   * Returns the root with its ConstraintLayout type, so callers can use constraint APIs without a
   * cast.
   */
  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the same ConstraintLayout as getRootLayout, exposed as View for ViewBinding.
    return rootLayout;
  }

  @NonNull
  public static TextMoreSettingBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first and then breaks on null. For example, if btn_lighting exists but
    // btn_traditional does not, id ends as btn_traditional and the throw below names it. In that
    // case font_add_bg_view onward is never searched.
    missingId: {
      id = R.id.bottom_space;
      // findChildViewById is generic. A child whose ID exists but whose class is not Space fails
      // with ClassCastException at this assignment instead of breaking out, and the same holds for
      // every typed lookup below.
      Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.btn_lighting;
      ImageView lightingButton = ViewBindings.findChildViewById(rootView, id);
      if (lightingButton == null) {
        break missingId;
      }

      id = R.id.btn_traditional;
      TextView traditionalButton = ViewBindings.findChildViewById(rootView, id);
      if (traditionalButton == null) {
        break missingId;
      }

      id = R.id.font_add_bg_view;
      View fontAddBackground = ViewBindings.findChildViewById(rootView, id);
      if (fontAddBackground == null) {
        break missingId;
      }

      id = R.id.font_add_img;
      ImageView fontAddImage = ViewBindings.findChildViewById(rootView, id);
      if (fontAddImage == null) {
        break missingId;
      }

      id = R.id.font_add_text;
      TextView fontAddText = ViewBindings.findChildViewById(rootView, id);
      if (fontAddText == null) {
        break missingId;
      }

      id = R.id.font_reduce_bg_view;
      View fontReduceBackground = ViewBindings.findChildViewById(rootView, id);
      if (fontReduceBackground == null) {
        break missingId;
      }

      id = R.id.font_reduce_img;
      ImageView fontReduceImage = ViewBindings.findChildViewById(rootView, id);
      if (fontReduceImage == null) {
        break missingId;
      }

      id = R.id.font_reduce_text;
      TextView fontReduceText = ViewBindings.findChildViewById(rootView, id);
      if (fontReduceText == null) {
        break missingId;
      }

      id = R.id.font_result_bg_view;
      View fontResultBackground = ViewBindings.findChildViewById(rootView, id);
      if (fontResultBackground == null) {
        break missingId;
      }

      id = R.id.font_result_tv;
      TextView fontResultText = ViewBindings.findChildViewById(rootView, id);
      if (fontResultText == null) {
        break missingId;
      }

      id = R.id.font_type_go_bg_view;
      View fontTypeGoBackground = ViewBindings.findChildViewById(rootView, id);
      if (fontTypeGoBackground == null) {
        break missingId;
      }

      id = R.id.font_type_go_img;
      ImageView fontTypeGoImage = ViewBindings.findChildViewById(rootView, id);
      if (fontTypeGoImage == null) {
        break missingId;
      }

      id = R.id.font_type_go_tv;
      TextView fontTypeGoText = ViewBindings.findChildViewById(rootView, id);
      if (fontTypeGoText == null) {
        break missingId;
      }

      id = R.id.icon_more_setting;
      ImageView moreSettingIcon = ViewBindings.findChildViewById(rootView, id);
      if (moreSettingIcon == null) {
        break missingId;
      }

      id = R.id.icon_scroll_switch;
      ImageView scrollSwitchIcon = ViewBindings.findChildViewById(rootView, id);
      if (scrollSwitchIcon == null) {
        break missingId;
      }

      id = R.id.light_seekBar;
      SeekBar lightSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (lightSeekBar == null) {
        break missingId;
      }

      id = R.id.lightness_num_max;
      ImageView lightnessMaxImage = ViewBindings.findChildViewById(rootView, id);
      if (lightnessMaxImage == null) {
        break missingId;
      }

      id = R.id.lightness_num_min;
      ImageView lightnessMinImage = ViewBindings.findChildViewById(rootView, id);
      if (lightnessMinImage == null) {
        break missingId;
      }

      // The guidelines middle_line and right_line must exist as children too. A layout that drops
      // either fails here rather than at first use.
      id = R.id.middle_line;
      Guideline middleLine = ViewBindings.findChildViewById(rootView, id);
      if (middleLine == null) {
        break missingId;
      }

      id = R.id.more_setting_tv;
      TextView moreSettingText = ViewBindings.findChildViewById(rootView, id);
      if (moreSettingText == null) {
        break missingId;
      }

      id = R.id.pager_hor_scroll_view;
      HorizontalScrollView pagerScrollView = ViewBindings.findChildViewById(rootView, id);
      if (pagerScrollView == null) {
        break missingId;
      }

      id = R.id.pager_title;
      TextView pagerTitle = ViewBindings.findChildViewById(rootView, id);
      if (pagerTitle == null) {
        break missingId;
      }

      id = R.id.right_line;
      Guideline rightLine = ViewBindings.findChildViewById(rootView, id);
      if (rightLine == null) {
        break missingId;
      }

      // bind only finds this RecyclerView; nothing here sets its adapter.
      id = R.id.scheme;
      RecyclerView schemeList = ViewBindings.findChildViewById(rootView, id);
      if (schemeList == null) {
        break missingId;
      }

      id = R.id.scroll_switch_tv;
      TextView scrollSwitchText = ViewBindings.findChildViewById(rootView, id);
      if (scrollSwitchText == null) {
        break missingId;
      }

      id = R.id.turn_ll_group;
      LinearLayout turnGroup = ViewBindings.findChildViewById(rootView, id);
      if (turnGroup == null) {
        break missingId;
      }

      id = R.id.turn_page_no_tv;
      TextView turnPageNoText = ViewBindings.findChildViewById(rootView, id);
      if (turnPageNoText == null) {
        break missingId;
      }

      id = R.id.turn_page_sim_tv;
      TextView turnPageSimText = ViewBindings.findChildViewById(rootView, id);
      if (turnPageSimText == null) {
        break missingId;
      }

      id = R.id.turn_page_sli_tv;
      TextView turnPageSliText = ViewBindings.findChildViewById(rootView, id);
      if (turnPageSliText == null) {
        break missingId;
      }

      id = R.id.turn_page_ud_tv;
      TextView turnPageUdText = ViewBindings.findChildViewById(rootView, id);
      if (turnPageUdText == null) {
        break missingId;
      }

      // Argument order here must match the constructor's parameter order exactly. The root cast
      // throws ClassCastException if the layout root is not a ConstraintLayout.
      return new TextMoreSettingBinding((ConstraintLayout) rootView, bottomSpace, lightingButton,
          traditionalButton, fontAddBackground, fontAddImage, fontAddText, fontReduceBackground,
          fontReduceImage, fontReduceText, fontResultBackground, fontResultText,
          fontTypeGoBackground, fontTypeGoImage, fontTypeGoText, moreSettingIcon, scrollSwitchIcon,
          lightSeekBar, lightnessMaxImage, lightnessMinImage, middleLine, moreSettingText,
          pagerScrollView, pagerTitle, rightLine, schemeList, scrollSwitchText, turnGroup,
          turnPageNoText, turnPageSimText, turnPageSliText, turnPageUdText);
    }
    // Reached only through a break, with id holding the first missing ID. getResourceName gives
    // its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TextMoreSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so layout attributes on the layout's root have no container to build
    // layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextMoreSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false makes inflate return the layout's own root, which
    // bind needs. It still lets parent build the root's layout params.
    View root = inflater.inflate(R.layout.text_more_setting, parent, false);
    // Attaches by hand after inflation, which requires a non-null parent whenever attachToParent
    // is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
