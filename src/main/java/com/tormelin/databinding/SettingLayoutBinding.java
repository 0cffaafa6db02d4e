/*
 * Looks up and holds typed references to the views of the setting_layout resource, so callers can
 * reach its controls without repeated lookups. Control runs from inflate, which builds the view
 * tree through LayoutInflater, into bind, which looks up each required id under the root view in a
 * fixed order and stops at the first one that is missing. When every lookup succeeds, bind passes
 * the found views to the constructor, which stores them in final fields; nothing changes after
 * that. bind needs a tree whose root is a LinearLayout and which contains every listed id with a
 * view of the matching class. Two included sections are held as nested binding objects rather than
 * plain views.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.bookread.text.textpanel.TextDemoPanel;
import com.tormelin.common.view.NavigationBar;

/**
 * Suppressing "all" hides every compiler warning in this class, so a warning caused by a later
 * edit here will not be shown at build time.
 */
@SuppressWarnings("all")
public final class SettingLayoutBinding implements ViewBinding {
  /**
   * The inflated root: the same object that both getRoot and getRootLayout return. bind casts the
   * root view to LinearLayout, so the top element of the layout must be a LinearLayout or a
   * subclass of it.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final   TextView backDefaultSetting;

  @NonNull
  public final   Button btSignSelected;

  @NonNull
  public final   Button chapterRewardSelecter;

  @NonNull
  public final   ImageView checkboxDownloadAnimation;

  @NonNull
  public final   ImageView checkboxDownloadSound;

  @NonNull
  public final   FrameLayout container;

  @NonNull
  public final   View dividerPanelScreenOrientation;

  @NonNull
  public final   View dvReadSpeechLayout;

  /**
   * eyeStrain1 to eyeStrain5 map one-to-one to the ids eye_strain_1 to eye_strain_5, with the same
   * digit in each.
   */
  @NonNull
  public final   TextView eyeStrain1;

  @NonNull
  public final   TextView eyeStrain2;

  @NonNull
  public final   TextView eyeStrain3;

  @NonNull
  public final   TextView eyeStrain4;

  @NonNull
  public final   TextView eyeStrain5;

  @NonNull
  public final   ImageView feedBackPoint;

  /**
   * Holds a binding object, not a View. bind finds font_setting_new_layout as a plain View and
   * wraps it with FontPayLayoutBinding.bind, so its inner views are reached through this object.
   */
  @NonNull
  public final FontPayLayoutBinding fontSettingNewLayout;

  @NonNull
  public final   SeekBar fontSpacingSeekbar;

  @NonNull
  public final   TextView fontSpacingValue;

  @NonNull
  public final   TextView fontStyleValue;

  @NonNull
  public final   TextView fontTypeValue;

  @NonNull
  public final   LinearLayout labelFontSpacing;

  @NonNull
  public final   LinearLayout labelFontStyle;

  @NonNull
  public final   LinearLayout labelFontType;

  @NonNull
  public final   LinearLayout labelLineSpacing;

  @NonNull
  public final   LinearLayout labelSoundSetting;

  @NonNull
  public final   LinearLayout languageSetting;

  @NonNull
  public final   View languageSettingUnderline;

  @NonNull
  public final   SeekBar lineSpacingSeekbar;

  @NonNull
  public final   TextView lineSpacingValue;

  @NonNull
  public final   LinearLayout llChapterRewardTip;

  @NonNull
  public final   LinearLayout llPanelScreenOrientation;

  @NonNull
  public final   LinearLayout llSuspendingSign;

  /**
   * NavigationBar, and TextDemoPanel further down, are app view classes. The layout must declare
   * these classes, or subclasses of them, at those ids, or the typed assignment in bind fails with
   * a ClassCastException.
   */
  @NonNull
  public final   NavigationBar navigationBar;

  @NonNull
  public final   LinearLayout panelDebug;

  @NonNull
  public final   LinearLayout panelDownloadAnimation;

  @NonNull
  public final   LinearLayout panelDownloadSound;

  @NonNull
  public final   LinearLayout panelEyeStrain;

  @NonNull
  public final   LinearLayout panelFeedBack;

  @NonNull
  public final   LinearLayout panelKeepScreenOn;

  /**
   * A separate view bound to id panel_keep_screen_on_1, not another name for panelKeepScreenOn.
   */
  @NonNull
  public final   LinearLayout panelKeepScreenOn1;

  @NonNull
  public final   LinearLayout panelPageSetting;

  @NonNull
  public final   LinearLayout panelPageTurnAnim;

  @NonNull
  public final   LinearLayout panelScreenOrientation;

  @NonNull
  public final   LinearLayout readSettingLayout;

  @NonNull
  public final   LinearLayout readSpeechLayout;

  /**
   * screenOn1 to screenOn4 match the ids screen_on_1 to screen_on_4, in the same way as the
   * eyeStrain fields.
   */
  @NonNull
  public final   TextView screenOn1;

  @NonNull
  public final   TextView screenOn2;

  @NonNull
  public final   TextView screenOn3;

  @NonNull
  public final   TextView screenOn4;

  /**
   * screenOrientation1 to screenOrientation3 match the ids screen_orientation_1 to
   * screen_orientation_3.
   */
  @NonNull
  public final   TextView screenOrientation1;

  @NonNull
  public final   TextView screenOrientation2;

  @NonNull
  public final   TextView screenOrientation3;

  @NonNull
  public final   TextView soundTypeValue;

  @NonNull
  public final TextDemoPanel textDemoPanel;

  @NonNull
  public final   TextView textEyeStrain;

  @NonNull
  public final   TextView textKeepScreenOn;

  @NonNull
  public final   TextView textOrientation;

  /**
   * Another nested binding: bind wraps the view with id theme_setting_new_layout using
   * DayOrNightModeBinding.bind, so its inner views are reached through this object.
   */
  @NonNull
  public final DayOrNightModeBinding themeSettingNewLayout;

  /**
   * Declared as a ScrollView, so the layout element at theme_setting_origin_layout must be a
   * ScrollView, or the lookup's cast fails.
   */
  @NonNull
  public final   ScrollView themeSettingOriginLayout;

  /**
   * The four turnPage text views match the ids turn_page_no_tv, turn_page_sim_tv, turn_page_sli_tv
   * and turn_page_ud_tv.
   */
  @NonNull
  public final   TextView turnPageNoTv;

  @NonNull
  public final   TextView turnPageSimTv;

  @NonNull
  public final   TextView turnPageSliTv;

  @NonNull
  public final   TextView turnPageUdTv;

  @NonNull
  public final   LinearLayout typesetSettingLayout;

  @NonNull
  public final   View viewSoundSettingDiv;

  /**
   * Stores each argument as given, with no null or type checks. bind is the path that makes those
   * checks, so a caller that invokes this constructor directly is responsible for passing non-null
   * views taken from one tree.
   */
  public SettingLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView backDefaultSetting,
      @NonNull Button btSignSelected, @NonNull Button chapterRewardSelecter,
      @NonNull ImageView checkboxDownloadAnimation, @NonNull ImageView checkboxDownloadSound,
      @NonNull FrameLayout container, @NonNull View dividerPanelScreenOrientation,
      @NonNull View dvReadSpeechLayout, @NonNull TextView eyeStrain1, @NonNull TextView eyeStrain2,
      @NonNull TextView eyeStrain3, @NonNull TextView eyeStrain4, @NonNull TextView eyeStrain5,
      @NonNull ImageView feedBackPoint, @NonNull FontPayLayoutBinding fontSettingNewLayout,
      @NonNull SeekBar fontSpacingSeekbar, @NonNull TextView fontSpacingValue,
      @NonNull TextView fontStyleValue, @NonNull TextView fontTypeValue,
      @NonNull LinearLayout labelFontSpacing, @NonNull LinearLayout labelFontStyle,
      @NonNull LinearLayout labelFontType, @NonNull LinearLayout labelLineSpacing,
      @NonNull LinearLayout labelSoundSetting, @NonNull LinearLayout languageSetting,
      @NonNull View languageSettingUnderline, @NonNull SeekBar lineSpacingSeekbar,
      @NonNull TextView lineSpacingValue, @NonNull LinearLayout llChapterRewardTip,
      @NonNull LinearLayout llPanelScreenOrientation, @NonNull LinearLayout llSuspendingSign,
      @NonNull NavigationBar navigationBar, @NonNull LinearLayout panelDebug,
      @NonNull LinearLayout panelDownloadAnimation, @NonNull LinearLayout panelDownloadSound,
      @NonNull LinearLayout panelEyeStrain, @NonNull LinearLayout panelFeedBack,
      @NonNull LinearLayout panelKeepScreenOn, @NonNull LinearLayout panelKeepScreenOn1,
      @NonNull LinearLayout panelPageSetting, @NonNull LinearLayout panelPageTurnAnim,
      @NonNull LinearLayout panelScreenOrientation, @NonNull LinearLayout readSettingLayout,
      @NonNull LinearLayout readSpeechLayout, @NonNull TextView screenOn1,
      @NonNull TextView screenOn2, @NonNull TextView screenOn3, @NonNull TextView screenOn4,
      @NonNull TextView screenOrientation1, @NonNull TextView screenOrientation2,
      @NonNull TextView screenOrientation3, @NonNull TextView soundTypeValue,
      @NonNull TextDemoPanel textDemoPanel, @NonNull TextView textEyeStrain,
      @NonNull TextView textKeepScreenOn, @NonNull TextView textOrientation,
      @NonNull DayOrNightModeBinding themeSettingNewLayout,
      @NonNull ScrollView themeSettingOriginLayout, @NonNull TextView turnPageNoTv,
      @NonNull TextView turnPageSimTv, @NonNull TextView turnPageSliTv,
      @NonNull TextView turnPageUdTv, @NonNull LinearLayout typesetSettingLayout,
      @NonNull View viewSoundSettingDiv) {
    // The parameter is named rootView but is stored as rootLayout, the field that both root
    // getters return.
    this.rootLayout = rootView;
    this.backDefaultSetting = backDefaultSetting;
    this.btSignSelected = btSignSelected;
    this.chapterRewardSelecter = chapterRewardSelecter;
    this.checkboxDownloadAnimation = checkboxDownloadAnimation;
    this.checkboxDownloadSound = checkboxDownloadSound;
    this.container = container;
    this.dividerPanelScreenOrientation = dividerPanelScreenOrientation;
    this.dvReadSpeechLayout = dvReadSpeechLayout;
    this.eyeStrain1 = eyeStrain1;
    this.eyeStrain2 = eyeStrain2;
    this.eyeStrain3 = eyeStrain3;
    this.eyeStrain4 = eyeStrain4;
    this.eyeStrain5 = eyeStrain5;
    this.feedBackPoint = feedBackPoint;
    // The nested binding built in bind is stored here, not the raw included view.
    this.fontSettingNewLayout = fontSettingNewLayout;
    this.fontSpacingSeekbar = fontSpacingSeekbar;
    this.fontSpacingValue = fontSpacingValue;
    this.fontStyleValue = fontStyleValue;
    this.fontTypeValue = fontTypeValue;
    this.labelFontSpacing = labelFontSpacing;
    this.labelFontStyle = labelFontStyle;
    this.labelFontType = labelFontType;
    this.labelLineSpacing = labelLineSpacing;
    this.labelSoundSetting = labelSoundSetting;
    this.languageSetting = languageSetting;
    this.languageSettingUnderline = languageSettingUnderline;
    this.lineSpacingSeekbar = lineSpacingSeekbar;
    this.lineSpacingValue = lineSpacingValue;
    this.llChapterRewardTip = llChapterRewardTip;
    this.llPanelScreenOrientation = llPanelScreenOrientation;
    this.llSuspendingSign = llSuspendingSign;
    this.navigationBar = navigationBar;
    this.panelDebug = panelDebug;
    this.panelDownloadAnimation = panelDownloadAnimation;
    this.panelDownloadSound = panelDownloadSound;
    this.panelEyeStrain = panelEyeStrain;
    this.panelFeedBack = panelFeedBack;
    this.panelKeepScreenOn = panelKeepScreenOn;
    this.panelKeepScreenOn1 = panelKeepScreenOn1;
    this.panelPageSetting = panelPageSetting;
    this.panelPageTurnAnim = panelPageTurnAnim;
    this.panelScreenOrientation = panelScreenOrientation;
    this.readSettingLayout = readSettingLayout;
    this.readSpeechLayout = readSpeechLayout;
    this.screenOn1 = screenOn1;
    this.screenOn2 = screenOn2;
    this.screenOn3 = screenOn3;
    this.screenOn4 = screenOn4;
    this.screenOrientation1 = screenOrientation1;
    this.screenOrientation2 = screenOrientation2;
    this.screenOrientation3 = screenOrientation3;
    this.soundTypeValue = soundTypeValue;
    this.textDemoPanel = textDemoPanel;
    this.textEyeStrain = textEyeStrain;
    this.textKeepScreenOn = textKeepScreenOn;
    this.textOrientation = textOrientation;
    // As with fontSettingNewLayout, this stores the DayOrNightModeBinding wrapper that bind built.
    this.themeSettingNewLayout = themeSettingNewLayout;
    this.themeSettingOriginLayout = themeSettingOriginLayout;
    this.turnPageNoTv = turnPageNoTv;
    this.turnPageSimTv = turnPageSimTv;
    this.turnPageSliTv = turnPageSliTv;
    this.turnPageUdTv = turnPageUdTv;
    this.typesetSettingLayout = typesetSettingLayout;
    this.viewSoundSettingDiv = viewSoundSettingDiv;
  }

  /**
   * Returns the same object as getRoot, but typed as LinearLayout so callers can use LinearLayout
   * methods without a cast.
   */
  @NonNull
  public LinearLayout getRootLayout() {
    return rootLayout;
  }

  /**
   * Implements ViewBinding; the View return type is what the interface declares, and the object is
   * rootLayout.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  /**
   * Passes a null parent and false. Without a parent, LayoutInflater does not build layout params
   * from the root element's layout_ attributes, so a caller that adds the root to a container
   * later gets that container's default params.
   */
  @NonNull
  public static SettingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Variant for inflating into a container. The parent is used for layout params, and
   * attachToParent decides whether the root is also added to it.
   */
  @NonNull
  public static SettingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachment and adds the view by hand below. With true,
    // LayoutInflater.inflate returns the parent instead of the inflated root, and bind would then
    // search and cast the wrong view. Passing parent here still lets layout params be generated
    // from it.
    View root = inflater.inflate(R.layout.setting_layout, parent, false);
    // A true attachToParent needs a non-null parent: with null, the addView call throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is already added to parent before bind runs, so if bind throws, the unbound view
    // stays in the parent.
    return bind(root);
  }

  /**
   * Works on any view tree that has these ids, whether it came from inflate or from a view
   * inflated elsewhere. It checks the ids in field order and reports only the first one that is
   * missing.
   */
  @NonNull
  public static SettingLayoutBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block, so the value it holds at a break survives the jump
    // and is used to name the missing view in the exception.
    int id;
    // A break from this labeled block skips to the code after it, which throws. Normal completion
    // never reaches that code, because the block ends in a return.
    missingId: {
      // Each step assigns id before its lookup, so after any break, id names the view that was not
      // found. findChildViewById searches among rootView's children. If a view is found but has a
      // different class, the typed assignment throws a ClassCastException rather than taking the
      // missingId path.
      id = R.id.back_default_setting;
      TextView backDefaultSetting = ViewBindings.findChildViewById(rootView, id);
      if (backDefaultSetting == null) {
        break missingId;
      }

      id = R.id.bt_sign_selected;
      Button btSignSelected = ViewBindings.findChildViewById(rootView, id);
      if (btSignSelected == null) {
        break missingId;
      }

      id = R.id.chapter_reward_selecter;
      Button chapterRewardSelecter = ViewBindings.findChildViewById(rootView, id);
      if (chapterRewardSelecter == null) {
        break missingId;
      }

      id = R.id.checkbox_download_animation;
      ImageView checkboxDownloadAnimation = ViewBindings.findChildViewById(rootView, id);
      if (checkboxDownloadAnimation == null) {
        break missingId;
      }

      id = R.id.checkbox_download_sound;
      ImageView checkboxDownloadSound = ViewBindings.findChildViewById(rootView, id);
      if (checkboxDownloadSound == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.divider_panel_screen_orientation;
      View dividerPanelScreenOrientation = ViewBindings.findChildViewById(rootView, id);
      if (dividerPanelScreenOrientation == null) {
        break missingId;
      }

      id = R.id.dv_read_speech_layout;
      View dvReadSpeechLayout = ViewBindings.findChildViewById(rootView, id);
      if (dvReadSpeechLayout == null) {
        break missingId;
      }

      id = R.id.eye_strain_1;
      TextView eyeStrain1 = ViewBindings.findChildViewById(rootView, id);
      if (eyeStrain1 == null) {
        break missingId;
      }

      id = R.id.eye_strain_2;
      TextView eyeStrain2 = ViewBindings.findChildViewById(rootView, id);
      if (eyeStrain2 == null) {
        break missingId;
      }

      id = R.id.eye_strain_3;
      TextView eyeStrain3 = ViewBindings.findChildViewById(rootView, id);
      if (eyeStrain3 == null) {
        break missingId;
      }

      id = R.id.eye_strain_4;
      TextView eyeStrain4 = ViewBindings.findChildViewById(rootView, id);
      if (eyeStrain4 == null) {
        break missingId;
      }

      id = R.id.eye_strain_5;
      TextView eyeStrain5 = ViewBindings.findChildViewById(rootView, id);
      if (eyeStrain5 == null) {
        break missingId;
      }

      id = R.id.feed_back_point;
      ImageView feedBackPoint = ViewBindings.findChildViewById(rootView, id);
      if (feedBackPoint == null) {
        break missingId;
      }

      // Included sections are looked up as plain View, because the field holds a binding object
      // that is built from this view on the next step.
      id = R.id.font_setting_new_layout;
      View fontSettingNewLayout = ViewBindings.findChildViewById(rootView, id);
      if (fontSettingNewLayout == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups. Any exception it throws leaves this
      // method directly, without reaching the missingId message below.
      FontPayLayoutBinding binding_fontSettingNewLayout = FontPayLayoutBinding.bind(fontSettingNewLayout);

      id = R.id.font_spacing_seekbar;
      SeekBar fontSpacingSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (fontSpacingSeekbar == null) {
        break missingId;
      }

      id = R.id.font_spacing_value;
      TextView fontSpacingValue = ViewBindings.findChildViewById(rootView, id);
      if (fontSpacingValue == null) {
        break missingId;
      }

      id = R.id.font_style_value;
      TextView fontStyleValue = ViewBindings.findChildViewById(rootView, id);
      if (fontStyleValue == null) {
        break missingId;
      }

      id = R.id.font_type_value;
      TextView fontTypeValue = ViewBindings.findChildViewById(rootView, id);
      if (fontTypeValue == null) {
        break missingId;
      }

      id = R.id.label_font_spacing;
      LinearLayout labelFontSpacing = ViewBindings.findChildViewById(rootView, id);
      if (labelFontSpacing == null) {
        break missingId;
      }

      id = R.id.label_font_style;
      LinearLayout labelFontStyle = ViewBindings.findChildViewById(rootView, id);
      if (labelFontStyle == null) {
        break missingId;
      }

      id = R.id.label_font_type;
      LinearLayout labelFontType = ViewBindings.findChildViewById(rootView, id);
      if (labelFontType == null) {
        break missingId;
      }

      id = R.id.label_line_spacing;
      LinearLayout labelLineSpacing = ViewBindings.findChildViewById(rootView, id);
      if (labelLineSpacing == null) {
        break missingId;
      }

      id = R.id.label_sound_setting;
      LinearLayout labelSoundSetting = ViewBindings.findChildViewById(rootView, id);
      if (labelSoundSetting == null) {
        break missingId;
      }

      id = R.id.language_setting;
      LinearLayout languageSetting = ViewBindings.findChildViewById(rootView, id);
      if (languageSetting == null) {
        break missingId;
      }

      id = R.id.language_setting_underline;
      View languageSettingUnderline = ViewBindings.findChildViewById(rootView, id);
      if (languageSettingUnderline == null) {
        break missingId;
      }

      id = R.id.line_spacing_seekbar;
      SeekBar lineSpacingSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (lineSpacingSeekbar == null) {
        break missingId;
      }

      id = R.id.line_spacing_value;
      TextView lineSpacingValue = ViewBindings.findChildViewById(rootView, id);
      if (lineSpacingValue == null) {
        break missingId;
      }

      id = R.id.ll_chapter_reward_tip;
      LinearLayout llChapterRewardTip = ViewBindings.findChildViewById(rootView, id);
      if (llChapterRewardTip == null) {
        break missingId;
      }

      id = R.id.ll_panel_screen_orientation;
      LinearLayout llPanelScreenOrientation = ViewBindings.findChildViewById(rootView, id);
      if (llPanelScreenOrientation == null) {
        break missingId;
      }

      id = R.id.ll_suspending_sign;
      LinearLayout llSuspendingSign = ViewBindings.findChildViewById(rootView, id);
      if (llSuspendingSign == null) {
        break missingId;
      }

      // This id is camelCase, unlike the snake_case ids around it; the lookup works the same
      // either way.
      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.panel_debug;
      LinearLayout panelDebug = ViewBindings.findChildViewById(rootView, id);
      if (panelDebug == null) {
        break missingId;
      }

      id = R.id.panel_download_animation;
      LinearLayout panelDownloadAnimation = ViewBindings.findChildViewById(rootView, id);
      if (panelDownloadAnimation == null) {
        break missingId;
      }

      id = R.id.panel_download_sound;
      LinearLayout panelDownloadSound = ViewBindings.findChildViewById(rootView, id);
      if (panelDownloadSound == null) {
        break missingId;
      }

      id = R.id.panel_eye_strain;
      LinearLayout panelEyeStrain = ViewBindings.findChildViewById(rootView, id);
      if (panelEyeStrain == null) {
        break missingId;
      }

      id = R.id.panel_feed_back;
      LinearLayout panelFeedBack = ViewBindings.findChildViewById(rootView, id);
      if (panelFeedBack == null) {
        break missingId;
      }

      id = R.id.panel_keep_screen_on;
      LinearLayout panelKeepScreenOn = ViewBindings.findChildViewById(rootView, id);
      if (panelKeepScreenOn == null) {
        break missingId;
      }

      id = R.id.panel_keep_screen_on_1;
      LinearLayout panelKeepScreenOn1 = ViewBindings.findChildViewById(rootView, id);
      if (panelKeepScreenOn1 == null) {
        break missingId;
      }

      id = R.id.panel_page_setting;
      LinearLayout panelPageSetting = ViewBindings.findChildViewById(rootView, id);
      if (panelPageSetting == null) {
        break missingId;
      }

      id = R.id.panel_page_turn_anim;
      LinearLayout panelPageTurnAnim = ViewBindings.findChildViewById(rootView, id);
      if (panelPageTurnAnim == null) {
        break missingId;
      }

      id = R.id.panel_screen_orientation;
      LinearLayout panelScreenOrientation = ViewBindings.findChildViewById(rootView, id);
      if (panelScreenOrientation == null) {
        break missingId;
      }

      id = R.id.read_setting_layout;
      LinearLayout readSettingLayout = ViewBindings.findChildViewById(rootView, id);
      if (readSettingLayout == null) {
        break missingId;
      }

      id = R.id.read_speech_layout;
      LinearLayout readSpeechLayout = ViewBindings.findChildViewById(rootView, id);
      if (readSpeechLayout == null) {
        break missingId;
      }

      id = R.id.screen_on_1;
      TextView screenOn1 = ViewBindings.findChildViewById(rootView, id);
      if (screenOn1 == null) {
        break missingId;
      }

      id = R.id.screen_on_2;
      TextView screenOn2 = ViewBindings.findChildViewById(rootView, id);
      if (screenOn2 == null) {
        break missingId;
      }

      id = R.id.screen_on_3;
      TextView screenOn3 = ViewBindings.findChildViewById(rootView, id);
      if (screenOn3 == null) {
        break missingId;
      }

      id = R.id.screen_on_4;
      TextView screenOn4 = ViewBindings.findChildViewById(rootView, id);
      if (screenOn4 == null) {
        break missingId;
      }

      id = R.id.screen_orientation_1;
      TextView screenOrientation1 = ViewBindings.findChildViewById(rootView, id);
      if (screenOrientation1 == null) {
        break missingId;
      }

      id = R.id.screen_orientation_2;
      TextView screenOrientation2 = ViewBindings.findChildViewById(rootView, id);
      if (screenOrientation2 == null) {
        break missingId;
      }

      id = R.id.screen_orientation_3;
      TextView screenOrientation3 = ViewBindings.findChildViewById(rootView, id);
      if (screenOrientation3 == null) {
        break missingId;
      }

      id = R.id.sound_type_value;
      TextView soundTypeValue = ViewBindings.findChildViewById(rootView, id);
      if (soundTypeValue == null) {
        break missingId;
      }

      // Also a camelCase id; the result is assigned to TextDemoPanel, so the layout must declare
      // that class here.
      id = R.id.textDemoPanel;
      TextDemoPanel textDemoPanel = ViewBindings.findChildViewById(rootView, id);
      if (textDemoPanel == null) {
        break missingId;
      }

      id = R.id.text_eye_strain;
      TextView textEyeStrain = ViewBindings.findChildViewById(rootView, id);
      if (textEyeStrain == null) {
        break missingId;
      }

      id = R.id.text_keep_screen_on;
      TextView textKeepScreenOn = ViewBindings.findChildViewById(rootView, id);
      if (textKeepScreenOn == null) {
        break missingId;
      }

      id = R.id.text_orientation;
      TextView textOrientation = ViewBindings.findChildViewById(rootView, id);
      if (textOrientation == null) {
        break missingId;
      }

      id = R.id.theme_setting_new_layout;
      View themeSettingNewLayout = ViewBindings.findChildViewById(rootView, id);
      if (themeSettingNewLayout == null) {
        break missingId;
      }
      // Same pattern as the font section: the found view is wrapped at once, and any exception
      // from DayOrNightModeBinding.bind propagates out of this method.
      DayOrNightModeBinding binding_themeSettingNewLayout = DayOrNightModeBinding.bind(themeSettingNewLayout);

      id = R.id.theme_setting_origin_layout;
      ScrollView themeSettingOriginLayout = ViewBindings.findChildViewById(rootView, id);
      if (themeSettingOriginLayout == null) {
        break missingId;
      }

      id = R.id.turn_page_no_tv;
      TextView turnPageNoTv = ViewBindings.findChildViewById(rootView, id);
      if (turnPageNoTv == null) {
        break missingId;
      }

      id = R.id.turn_page_sim_tv;
      TextView turnPageSimTv = ViewBindings.findChildViewById(rootView, id);
      if (turnPageSimTv == null) {
        break missingId;
      }

      id = R.id.turn_page_sli_tv;
      TextView turnPageSliTv = ViewBindings.findChildViewById(rootView, id);
      if (turnPageSliTv == null) {
        break missingId;
      }

      id = R.id.turn_page_ud_tv;
      TextView turnPageUdTv = ViewBindings.findChildViewById(rootView, id);
      if (turnPageUdTv == null) {
        break missingId;
      }

      id = R.id.typeset_setting_layout;
      LinearLayout typesetSettingLayout = ViewBindings.findChildViewById(rootView, id);
      if (typesetSettingLayout == null) {
        break missingId;
      }

      // The last required view. Once it is found, every field has a non-null value and the
      // constructor can be called.
      id = R.id.view_sound_setting_div;
      View viewSoundSettingDiv = ViewBindings.findChildViewById(rootView, id);
      if (viewSoundSettingDiv == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly. Many neighbours share a
      // type, so swapping two TextViews still compiles but binds the wrong views. The cast of
      // rootView to LinearLayout runs only here, after all the lookups have succeeded, and throws
      // a ClassCastException if the root is another type.
      return new SettingLayoutBinding((LinearLayout) rootView, backDefaultSetting, btSignSelected,
          chapterRewardSelecter, checkboxDownloadAnimation, checkboxDownloadSound, container,
          dividerPanelScreenOrientation, dvReadSpeechLayout, eyeStrain1, eyeStrain2, eyeStrain3,
          eyeStrain4, eyeStrain5, feedBackPoint, binding_fontSettingNewLayout, fontSpacingSeekbar,
          fontSpacingValue, fontStyleValue, fontTypeValue, labelFontSpacing, labelFontStyle,
          labelFontType, labelLineSpacing, labelSoundSetting, languageSetting,
          languageSettingUnderline, lineSpacingSeekbar, lineSpacingValue, llChapterRewardTip,
          llPanelScreenOrientation, llSuspendingSign, navigationBar, panelDebug,
          panelDownloadAnimation, panelDownloadSound, panelEyeStrain, panelFeedBack,
          panelKeepScreenOn, panelKeepScreenOn1, panelPageSetting, panelPageTurnAnim,
          panelScreenOrientation, readSettingLayout, readSpeechLayout, screenOn1, screenOn2,
          screenOn3, screenOn4, screenOrientation1, screenOrientation2, screenOrientation3,
          soundTypeValue, textDemoPanel, textEyeStrain, textKeepScreenOn, textOrientation,
          binding_themeSettingNewLayout, themeSettingOriginLayout, turnPageNoTv, turnPageSimTv,
          turnPageSliTv, turnPageUdTv, typesetSettingLayout, viewSoundSettingDiv);
    }
    // getResourceName gives the full name, such as "com.tormelin:id/container", so the message
    // names the view rather than a raw integer. It throws Resources.NotFoundException instead if
    // id is not a resource of this package.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break. The NullPointerException carries the first missing id's
    // resource name, so one run reports only one missing view even when several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
