/*
 * Runs the all-in-one settings screen. onCreate inflates the layout, initView binds rows, toggles
 * and seek bars to shared listener objects, and setupDemoPanel prepares a text preview. Each
 * onResume reads SettingContent, ScreenHelper and the Utils flags back into the views through
 * loadSettingsIntoViews, applySettingsToViews and applyDemoSettings. User actions write straight
 * back to those stores, mostly raising SettingContent's settingChanged flag, and several choices
 * use legacy showDialog ids that onPrepareDialog re-seeds or discards. Cache clearing and the
 * reset to defaults run on ExecutorUtil's executor and return to the UI thread through weak
 * references.
 */
package com.tormelin.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.WorkerThread;

import com.tormelin.ActivityType;
import com.tormelin.BaseActivity;
import com.tormelin.PackCompatConfig;
import com.tormelin.R;
import com.tormelin.bookplayer.BookPlayerHelper;
import com.tormelin.bookread.EyestrainHelper;
import com.tormelin.bookread.text.TextDrawBackgroundManager;
import com.tormelin.bookread.text.textpanel.TextDemoPanel;
import com.tormelin.bookshelf.DebugCenter;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.view.ViewHelper;
import androidx.appcompat.app.AlertDialog;
import com.tormelin.frame.FrameConst;
import com.tormelin.frameutil.ActivityHelper;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.mainutil.tutil.Conver;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.net.utils.ExecutorUtil;
import com.tormelin.score.AppScoreManager;
import com.tormelin.setting.color.TypefaceHelper;
import com.tormelin.setting.power.SavePower;
import com.tormelin.setting.power.ScreenHelper;
import com.tormelin.storage.KVFactory;
import com.tormelin.test.TestActivity;
import com.tormelin.tracking.TrackExpose;
import com.tormelin.tts.TtsApi;
import com.tormelin.tts.TtsFactory;
import com.tormelin.update.UpdateHelper;
import com.tormelin.utils.dialog.DialogUtil;
import com.tormelin.utils.dialog.DialogViewUtil;
import com.tormelin.utils.dialog.ToastDialog;
import com.tormelin.zone.CDWebViewActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Activity that also listens for reading-background changes. onCreate retains
 * TextDrawBackgroundManager and registers this instance; onDestroy removes it and releases the
 * manager, so those calls must stay paired. The TrackExpose annotation tags the page for exposure
 * tracking.
 */
@TrackExpose(pageId = "100456")
public class SettingAll extends BaseActivity implements View.OnClickListener, TextDrawBackgroundManager.ReadBgListener {
    /**
     * Display labels for the three orientation choices, loaded from R.array.orientation_option in
     * onCreate. Because the field is static, it stays null until the first onCreate and afterwards
     * holds the labels of the latest instance.
     */
    public static String[] screenOrientationOptions;
    public AlertDialog alertDialog = null;
    public static final String CURRENT_TAB_KEY = "currentTab";
    public static final String SEPARATOR = " ";
    public static Conver converter = Conver.getInstance();
    /**
     * Twelve fully opaque palette colours. A colour picker returns an index into this array as its
     * resultCode in onActivityResult, and findColorIndex maps a colour value back to its index.
     */
    public static final int[] PRESET_COLORS = {
            Color.rgb(0, 0, 0),
            Color.rgb(17, 37, 186),
            Color.rgb(20, 71, 100),
            Color.rgb(22, 143, 219),
            Color.rgb(51, 0, 0),
            Color.rgb(82, 116, 32),
            Color.rgb(112, 186, 6),
            Color.rgb(127, 26, 242),
            Color.rgb(153, 153, 153),
            Color.rgb(205, 1, 1),
            Color.rgb(209, 26, 203),
            Color.rgb(255, 255, 255)
    };
    /**
     * Live preview of the current text settings. It is null before setupDemoPanel and again after
     * onDestroy, so callbacks that can arrive late test it first.
     */
    public TextDemoPanel demoPanel;
    public TextView soundTypeValue;
    public TextView fontSizeValue;
    public TextView fontStyleValue;
    public TextView fontSpacingValue;
    public TextView lineSpacingValue;
    public TextView fontTypeValue;
    public SeekBar lineSpacingSeekBar; // 行间距滑动条
    public SeekBar fontSpacingSeekBar; // 字距离
    public LinearLayout typesetSettingLayout;
    public LinearLayout readSettingLayout;
    public LinearLayout readSpeechLayout;
    public LinearLayout pageSettingLayout;
    public View pageSettingView;

    /**
     * Request code for TypefaceActivity; onActivityResult handles its result.
     */
    public static final int REQUEST_TYPEFACE = 4001;

    /**
     * Ids for the legacy showDialog and onCreateDialog pair. Each id must match a case in
     * onCreateDialog, and the ids listed in onPrepareDialog are discarded after closing so they
     * are rebuilt the next time they are shown.
     */
    public static final int DIALOG_FONT_SIZE = 1;
    public static final int DIALOG_FONT_SPACING = 3;
    public static final int DIALOG_LINE_SPACING = 4;
    public static final int DIALOG_TTS = 5;
    public static final int DIALOG_PAGE_SETTING = 9;
    public static final int DIALOG_ORIENTATION = 8;
    public static final int DIALOG_KEEP_SCREEN_ON = 10;
    /**
     * Holds the instance that SettingContent.getInstance() returned in onCreate. The listeners and
     * the page-setting dialog go through this field, while other methods call getInstance()
     * directly.
     */
    public SettingContent setting;
    public TextView orientationValue;
    public TextView sortValue;
    public TextView eyeStrainValue;
    public TextView keepScreenOnValue;
    public TextView spaceSettingValue;
    /**
     * Each selector array has the same size as the set of views initView puts in it: three
     * orientation, five eye-strain, four keep-screen-on and four page-turn choices. A view's
     * position in its array is the option index that gets written to the settings.
     */
    public TextView[] orientationViews = new TextView[3];
    public TextView[] eyeStrainViews = new TextView[5];
    public TextView[] keepScreenOnViews = new TextView[4];
    public TextView[] turnPageViews = new TextView[4];
    public View downloadAnimationCheck;
    public View downloadSoundCheck;
    public Button signButton;
    public Button chapterRewardButton;
    /**
     * Set in applyDemoSettings from whether SettingContent returns a bold, italic or underline
     * style, then passed to updateFontTypeLabel.
     */
    public boolean boldEnabled;
    public boolean italicEnabled;
    public boolean underlineEnabled;
    public String boldLabel;
    public String italicLabel;
    public String underlineLabel;
    /**
     * Cached copies of the Utils flags. The toggle listeners flip them and write them back, and
     * chapterRewardEnabled is shown inverted on its button.
     */
    public boolean signEnabled;
    public boolean chapterRewardEnabled;

    /**
     * Must run before initView, which reads signEnabled and chapterRewardEnabled to set the first
     * button states. The three labels are used later by updateFontTypeLabel.
     */
    private void initData() {
        boldLabel = getString(R.string.bold_type);
        italicLabel = getString(R.string.italic_type);
        underlineLabel = getString(R.string.underline);
        signEnabled = Utils.isSuspendingSignShown();
        chapterRewardEnabled = Utils.getChapterRewardFlag();
    }

    /**
     * Looks up each view once, keeps the ones that later methods update, and attaches the shared
     * listeners. Rows that should not appear are set to GONE, which removes them from the layout.
     */
    private void initView() {
        soundTypeValue = (TextView) findViewById(R.id.sound_type_value);

        // The voice row appears only when TTS is supported and more than one engine exists. With
        // one engine or none, DIALOG_TTS would offer nothing to choose.
        boolean showTts = TtsFactory.isSupported() && TtsFactory.getCount() > 1;

        findViewById(R.id.label_sound_setting).setVisibility(showTts ? View.VISIBLE : View.GONE);
        findViewById(R.id.view_sound_setting_div).setVisibility(showTts ? View.VISIBLE : View.GONE);

        if (showTts) {
            findViewById(R.id.label_sound_setting).setOnClickListener(mainClickListener);
            updateTtsName();
        }
        findViewById(R.id.label_font_style).setOnClickListener(mainClickListener);
        findViewById(R.id.label_font_spacing).setOnClickListener(mainClickListener);
        findViewById(R.id.label_line_spacing).setOnClickListener(mainClickListener);
        findViewById(R.id.label_font_type).setOnClickListener(mainClickListener);
        LinearLayout language = (LinearLayout) findViewById(R.id.language_setting);
        View languageDiv = findViewById(R.id.language_setting_underline);
        // The language row and its divider are hidden, but the click handler is still attached, so
        // the row responds if it is made visible.
        language.setVisibility(View.GONE);
        languageDiv.setVisibility(View.GONE);
        language.setOnClickListener(mainClickListener);
        findViewById(R.id.panel_feed_back).setOnClickListener(mainClickListener);

        TextView title = ((TextView) findViewById(R.id.back_default_setting));
        ViewHelper.applyPressedEffect(title);
        title.setOnClickListener(mainClickListener);

        signButton = (Button) findViewById(R.id.bt_sign_selected);
        // The button's selected state mirrors signEnabled. Both the button and its whole row
        // toggle through signClickListener.
        signButton.setSelected(signEnabled);
        signButton.setOnClickListener(signClickListener);
        findViewById(R.id.ll_suspending_sign).setOnClickListener(signClickListener);

        fontStyleValue = (TextView) findViewById(R.id.font_style_value);
        fontSpacingValue = (TextView) findViewById(R.id.font_spacing_value);
        lineSpacingValue = (TextView) findViewById(R.id.line_spacing_value);
        fontTypeValue = (TextView) findViewById(R.id.font_type_value);

        lineSpacingSeekBar = (SeekBar) findViewById(R.id.line_spacing_seekbar);
        lineSpacingSeekBar.setOnSeekBarChangeListener(lineSpacingChangeListener);
        fontSpacingSeekBar = (SeekBar) findViewById(R.id.font_spacing_seekbar);
        fontSpacingSeekBar.setOnSeekBarChangeListener(fontSpacingChangeListener);

        readSettingLayout = (LinearLayout) findViewById(R.id.read_setting_layout);
        readSettingLayout.setOnClickListener(mainClickListener);
        typesetSettingLayout = (LinearLayout) findViewById(R.id.typeset_setting_layout);
        typesetSettingLayout.setOnClickListener(mainClickListener);
        readSpeechLayout = (LinearLayout) findViewById(R.id.read_speech_layout);
        readSpeechLayout.setOnClickListener(mainClickListener);
        // The text-to-speech row and its divider follow the is_show_text_to_speech resource flag.
        readSpeechLayout.setVisibility(ResourceExtractor.getBoolean(R.bool.is_show_text_to_speech) ? View.VISIBLE : View.GONE);
        findViewById(R.id.dv_read_speech_layout).setVisibility(ResourceExtractor.getBoolean(R.bool.is_show_text_to_speech) ? View.VISIBLE : View.GONE);
        pageSettingLayout = (LinearLayout) findViewById(R.id.panel_page_setting);
        pageSettingLayout.setOnClickListener(mainClickListener);
        // All three orientation views are hidden here. The orientation selector listeners are
        // still wired further down.
        findViewById(R.id.panel_screen_orientation).setVisibility(View.GONE);
        findViewById(R.id.ll_panel_screen_orientation).setVisibility(View.GONE);
        findViewById(R.id.divider_panel_screen_orientation).setVisibility(View.GONE);

        // Settings.System.canWrite reports whether this app may change system settings. The
        // keep-screen-on panels are shown only when it may.
        boolean showKeepOnOption = Settings.System.canWrite(this);
        findViewById(R.id.panel_keep_screen_on).setVisibility(showKeepOnOption ? View.VISIBLE : View.GONE);
        findViewById(R.id.panel_keep_screen_on_1).setVisibility(showKeepOnOption ? View.VISIBLE : View.GONE);

        orientationValue = (TextView) findViewById(R.id.text_orientation);
        eyeStrainValue = (TextView) findViewById(R.id.text_eye_strain);
        keepScreenOnValue = (TextView) findViewById(R.id.text_keep_screen_on);

        downloadAnimationCheck = findViewById(R.id.checkbox_download_animation);
        downloadAnimationCheck.setOnClickListener(downloadClickListener);
        findViewById(R.id.panel_download_animation).setOnClickListener(
                downloadClickListener);
        downloadSoundCheck = findViewById(R.id.checkbox_download_sound);
        downloadSoundCheck.setOnClickListener(downloadClickListener);
        findViewById(R.id.panel_download_sound).setOnClickListener(
                downloadClickListener);

        orientationViews[0] = (TextView) findViewById(R.id.screen_orientation_1);
        orientationViews[1] = (TextView) findViewById(R.id.screen_orientation_2);
        orientationViews[2] = (TextView) findViewById(R.id.screen_orientation_3);
        orientationViews[0].setOnClickListener(orientationClickListener);
        orientationViews[1].setOnClickListener(orientationClickListener);
        orientationViews[2].setOnClickListener(orientationClickListener);

        eyeStrainViews[0] = (TextView) findViewById(R.id.eye_strain_1);
        eyeStrainViews[1] = (TextView) findViewById(R.id.eye_strain_2);
        eyeStrainViews[2] = (TextView) findViewById(R.id.eye_strain_3);
        eyeStrainViews[3] = (TextView) findViewById(R.id.eye_strain_4);
        eyeStrainViews[4] = (TextView) findViewById(R.id.eye_strain_5);
        eyeStrainViews[0].setOnClickListener(eyeStrainClickListener);
        eyeStrainViews[1].setOnClickListener(eyeStrainClickListener);
        eyeStrainViews[2].setOnClickListener(eyeStrainClickListener);
        eyeStrainViews[3].setOnClickListener(eyeStrainClickListener);
        eyeStrainViews[4].setOnClickListener(eyeStrainClickListener);

        keepScreenOnViews[0] = (TextView) findViewById(R.id.screen_on_1);
        keepScreenOnViews[1] = (TextView) findViewById(R.id.screen_on_2);
        keepScreenOnViews[2] = (TextView) findViewById(R.id.screen_on_3);
        keepScreenOnViews[3] = (TextView) findViewById(R.id.screen_on_4);
        keepScreenOnViews[0].setOnClickListener(keepScreenOnClickListener);
        keepScreenOnViews[1].setOnClickListener(keepScreenOnClickListener);
        keepScreenOnViews[2].setOnClickListener(keepScreenOnClickListener);
        keepScreenOnViews[3].setOnClickListener(keepScreenOnClickListener);

        // applyTurnPageMode receives the array index, not the order of these lines. Slot 3 must
        // stay the view that maps to the mode without turn animation.
        turnPageViews[0] = (TextView) findViewById(R.id.turn_page_sim_tv);
        turnPageViews[3] = (TextView) findViewById(R.id.turn_page_no_tv);
        turnPageViews[1] = (TextView) findViewById(R.id.turn_page_sli_tv);
        turnPageViews[2] = (TextView) findViewById(R.id.turn_page_ud_tv);
        turnPageViews[1].setOnClickListener(turnPageClickListener);
        turnPageViews[2].setOnClickListener(turnPageClickListener);
        turnPageViews[0].setOnClickListener(turnPageClickListener);
        turnPageViews[3].setOnClickListener(turnPageClickListener);

        View chapterRewardTip = findViewById(R.id.ll_chapter_reward_tip);
        chapterRewardTip.setOnClickListener(chapterRewardClickListener);
        // The tip row is visible unless the is_ereader_spain_product resource flag is true.
        chapterRewardTip.setVisibility(!ResourceExtractor.getBoolean(R.bool.is_ereader_spain_product) ? View.VISIBLE : View.GONE);

        chapterRewardButton = (Button) this.findViewById(R.id.chapter_reward_selecter);
        // Selected means the chapter-reward flag is off. The same inversion appears in the click
        // listener, in applySettingsToViews and in onDefaultsReset.
        chapterRewardButton.setSelected(!chapterRewardEnabled);
        chapterRewardButton.setOnClickListener(chapterRewardClickListener);

        View panelDebugV = this.findViewById(R.id.panel_debug);
        // The debug panel shows only when DebugCenter reports debugging enabled. Its click opens
        // the test screen through openTestUi.
        panelDebugV.setVisibility(!DebugCenter.isDebugEnabled() ? View.GONE : View.VISIBLE);
        panelDebugV.setOnClickListener(v -> openTestUi(v));
    }

    /**
     * Opens TestActivity, then reports the click to the tracking helper, the same call that every
     * listener in this class ends with.
     */
    @SensorsDataInstrumented
    private void openTestUi(View v) {
        TestActivity.start(this);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Receives from clearCache whether anything was removed. The body is empty, so the value
     * changes nothing on screen.
     */
    public final void onFlagChanged(boolean flag) {

    }

    /**
     * One dispatcher for the navigation rows, branching on view id. Rows that open screens start
     * activities. Rows that open dialogs call showDialog only while the activity is neither
     * finishing nor destroyed, because a dialog cannot be shown on a closing window. The font and
     * line spacing rows have empty cases because their seek bars handle those values.
     */
    public View.OnClickListener mainClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // Utils.isClickAllowed is keyed on this view's hash code with a 1000 argument. A
            // refused click is still tracked but does nothing else, which drops rapid repeat taps.
            if (!Utils.isClickAllowed(v.hashCode(), 1000)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            switch (v.getId()) {
                case R.id.read_setting_layout:
                    Intent intent = new Intent(SettingAll.this,
                            SettingReadUIActivity.class);
                    startActivity(intent);
                    break;
                case R.id.typeset_setting_layout:
                    Intent typesetIntent = new Intent(SettingAll.this,
                            SettingTypeSet.class);
                    startActivity(typesetIntent);
                    break;
                case R.id.read_speech_layout: {
                    Intent ttsintent = new Intent(SettingAll.this, SettingSpeechTypeActivity.class);
                    startActivity(ttsintent);
                }
                break;
                case R.id.label_font_style: {
                    Intent typefaceIntent = new Intent(SettingAll.this, TypefaceActivity.class);
                    // Started for a result so that onActivityResult can refresh the font label and
                    // the preview typeface.
                    startActivityForResult(typefaceIntent, REQUEST_TYPEFACE);
                }
                break;
                case R.id.label_font_spacing:
                    break;
                case R.id.label_line_spacing:
                    break;
                case R.id.label_font_type:
                    Intent fontTypeIntent = new Intent(SettingAll.this, SettingFontType.class);
                    startActivity(fontTypeIntent);
                    break;
                case R.id.back_default_setting:
                    showResetConfirm();
                    break;
                case R.id.notification_group:
                    NotificationSettingActivity.launch(SettingAll.this);
                    break;
                case R.id.panel_page_setting:
                    if (!isFinishing() && !isDestroyed()) {
                        showDialog(DIALOG_PAGE_SETTING);
                    }
                    break;
                case R.id.panel_screen_orientation:
                    if (!isFinishing() && !isDestroyed()) {
                        showDialog(DIALOG_ORIENTATION);
                    }
                    break;
                case R.id.panel_keep_screen_on:
                    if (!isFinishing() && !isDestroyed()) {
                        showDialog(DIALOG_KEEP_SCREEN_ON);
                    }
                    break;
                case R.id.label_sound_setting:
                    if (!isFinishing() && !isDestroyed()) {
                        showDialog(DIALOG_TTS);
                    }
                    break;
                case R.id.language_setting:
                    Intent languageIntent = new Intent(SettingAll.this, SettingLanguageActivity.class);
                    startActivity(languageIntent);
                    break;
                case R.id.panel_feed_back:
                    // Any Exception or Error raised while building or starting the FAQ web screen
                    // is printed and kept inside this click.
                    try {
                        Intent feedbackIntent = new Intent(SettingAll.this, CDWebViewActivity.class);
                        feedbackIntent.putExtra("code_visit_url", PackCompatConfig.getFaqUrl());
                        startActivity(feedbackIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } catch (Error e) {
                        e.printStackTrace();
                    }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);

        }
    };

    /**
     * Writes each progress change to SettingContent at once and mirrors it in the label and the
     * preview. It also runs when applySettingsToViews calls setProgress with a different value; in
     * that case it writes the stored value back unchanged.
     */
    public SeekBar.OnSeekBarChangeListener lineSpacingChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        @SensorsDataInstrumented
        public void onStopTrackingTouch(SeekBar seekBar) {
            SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            // Line spacing is never stored as 0. Progress 0 becomes 1 for the label, the setting
            // and the preview, although the bar itself stays at 0.
            if (progress == 0) {
                progress = 1;
            }
            if (lineSpacingValue != null) {
                lineSpacingValue.setText(progress + "");
            }
            SettingContent.getInstance().setLineSpacing(progress);
            if (demoPanel != null) {
                demoPanel.setV_spacing(progress);
                demoPanel.invalidate();
            }
        }
    };
    /**
     * Unlike line spacing, character spacing keeps 0 as a valid value. Progress goes straight into
     * SettingContent and the preview.
     */
    public SeekBar.OnSeekBarChangeListener fontSpacingChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        @SensorsDataInstrumented
        public void onStopTrackingTouch(SeekBar seekBar) {
            SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            if (fontSpacingValue != null) {
                fontSpacingValue.setText(progress + "");
            }
            SettingContent.getInstance().setCharSpacing(progress);
            if (demoPanel != null) {
                demoPanel.setH_spacing(seekBar.getProgress());
                demoPanel.invalidate();
            }
        }
    };

    /**
     * A row and its checkbox share one case, so tapping either flips the checkbox's selected
     * state. Nothing is saved until the dialog's confirm button copies those states into the
     * settings.
     */
    public View.OnClickListener pageSettingClickListener = new View.OnClickListener() {

        @Override
        @SensorsDataInstrumented
        public void onClick(View clickedView) {
            switch (clickedView.getId()) {
                case R.id.panel_always_turn_next:
                case R.id.check_always_turn_next: {
                    View check = pageSettingView
                            .findViewById(R.id.check_always_turn_next);
                    boolean checked = check.isSelected();
                    pageSettingView.findViewById(R.id.check_always_turn_next)
                            .setSelected(!checked);
                    break;
                }
                case R.id.panel_save_one_line:
                case R.id.checkBox_save_one_line: {
                    View checkBox = pageSettingView
                            .findViewById(R.id.checkBox_save_one_line);
                    boolean checked = checkBox.isSelected();
                    pageSettingView.findViewById(R.id.checkBox_save_one_line)
                            .setSelected(!checked);
                    break;
                }
                case R.id.panel_turn_by_soundkey:
                case R.id.checkBox_turn_by_soundkey: {
                    View checkBox = pageSettingView
                            .findViewById(R.id.checkBox_turn_by_soundkey);
                    boolean checked = checkBox.isSelected();
                    pageSettingView.findViewById(R.id.checkBox_turn_by_soundkey)
                            .setSelected(!checked);
                    break;
                }
                default:
                    break;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(clickedView);

        }
    };

    public View.OnClickListener downloadClickListener = new View.OnClickListener() {

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            boolean value = false;
            View v2 = v;
            // 下载动画设置
            switch (v.getId()) {
                // A tap on the panel switches v2 to the checkbox and then falls through into the
                // checkbox case. Both paths toggle the same setting, and the checkbox, not the
                // panel, shows the new state.
                case R.id.panel_download_animation:
                    v2 = downloadAnimationCheck;
                case R.id.checkbox_download_animation:
                    value = !setting.isDownloadAnimation();
                    setting.setDownloadAnimation(value);
                    break;
                case R.id.panel_download_sound:
                    v2 = downloadSoundCheck;
                case R.id.checkbox_download_sound:
                    value = !setting.isDownloadSound();
                    setting.setDownloadSound(value);
                    break;
            }
            // Example: the animation flag is true and the panel is tapped. value becomes false,
            // the setting stores false and the checkbox is deselected.
            v2.setSelected(value);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * The row and the button toggle the same flag. The field, the button and the stored Utils
     * value change together, so applySettingsToViews reads back the same value.
     */
    public View.OnClickListener signClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_suspending_sign:
                case R.id.bt_sign_selected:
                    signEnabled = !signEnabled;
                    signButton.setSelected(signEnabled);
                    Utils.setSuspendingSignShow(signEnabled);
                    break;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    public View.OnClickListener chapterRewardClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_chapter_reward_tip:
                case R.id.chapter_reward_selecter:
                    // Example: chapterRewardEnabled goes from false to true, the button is
                    // deselected because the display is inverted, and Utils stores true.
                    chapterRewardEnabled = !chapterRewardEnabled;
                    chapterRewardButton.setSelected(!chapterRewardEnabled);
                    Utils.setChapterRewardFlag(chapterRewardEnabled);
                    break;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * Finds the position of the tapped view, stores the matching orientation through
     * setScreenOrientationOption, then selects only that view.
     */
    public View.OnClickListener orientationClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // 屏幕方向设置
            for (int i = 0; i < orientationViews.length; i++) {
                if (v == orientationViews[i]) {
                    setScreenOrientationOption(i);
                }
            }
            highlightOrientation(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * Selects the tapped option and clears the others in one pass. setCumulateTimeOption decides
     * whether the reminder is rescheduled or cancelled. applySettingsToViews also reaches this
     * listener through performClick.
     */
    public View.OnClickListener eyeStrainClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // 护眼设置
            for (int i = 0; i < eyeStrainViews.length; i++) {
                if (v == eyeStrainViews[i]) {
                    setCumulateTimeOption(i);
                    eyeStrainViews[i].setSelected(true);
                } else {
                    eyeStrainViews[i].setSelected(false);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * Stores the tapped index through ScreenHelper and selects only that view. When
     * applySettingsToViews replays the stored value with performClick, the same index is written
     * back.
     */
    public View.OnClickListener keepScreenOnClickListener = new View.OnClickListener() {

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // 常亮设置
            for (int i = 0; i < keepScreenOnViews.length; i++) {
                if (v == keepScreenOnViews[i]) {
                    setKeepScreenOnOption(i);
                    keepScreenOnViews[i].setSelected(true);
                } else {
                    keepScreenOnViews[i].setSelected(false);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * Applies the mode of the tapped position, then passes the view to highlightTurnPage, which
     * selects only that view.
     */
    public View.OnClickListener turnPageClickListener = new View.OnClickListener() {

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            for (int i = 0; i < turnPageViews.length; i++) {
                if (v == turnPageViews[i]) {
                    applyTurnPageMode(i);
                }
            }
            highlightTurnPage(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * Maps a selector position to three SettingContent values, and the turn-page mode always
     * equals the index. Indices 0 and 1 use page style 1 with animation, index 2 uses page style 0
     * with animation, and index 3 uses page style 1 without animation. An index outside 0 to 3
     * changes none of these values, but settingChanged is still raised.
     */
    private void applyTurnPageMode(int i) {
        switch (i) {
            case 0:
                SettingContent.getInstance().setPageStyle(1);
                SettingContent.getInstance().setTurnPageMode(0);
                SettingContent.getInstance().setTurnAnimationEnabled(true);
                break;
            case 1:
                SettingContent.getInstance().setPageStyle(1);
                SettingContent.getInstance().setTurnPageMode(1);
                SettingContent.getInstance().setTurnAnimationEnabled(true);
                break;
            case 2:
                SettingContent.getInstance().setPageStyle(0);
                SettingContent.getInstance().setTurnPageMode(2);
                SettingContent.getInstance().setTurnAnimationEnabled(true);
                break;
            case 3:
                SettingContent.getInstance().setPageStyle(1);
                SettingContent.getInstance().setTurnPageMode(3);
                SettingContent.getInstance().setTurnAnimationEnabled(false);
                break;
        }
        SettingContent.getInstance().settingChanged = true;
    }

    // 初始化工具类
    public void initUtilsState() {
        Utils.initState();
    }

    /**
     * Sets settingContent on first use, because applySettingsToViews and applyDemoSettings read
     * from it. Called from onResume and after a reset.
     */
    private void loadSettingsIntoViews() {
        if (settingContent == null) {
            settingContent = SettingContent.getInstance();
        }
        applySettingsToViews();
    }

    /**
     * Linear search over PRESET_COLORS. An unknown colour returns 0, the same as black, so a
     * caller cannot tell a miss from a match at index 0. Example: Color.rgb(22, 143, 219) returns
     * 3.
     */
    public static int findColorIndex(int color) {
        for (int i = 0; i < PRESET_COLORS.length; i++) {
            if (color == PRESET_COLORS[i]) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Refreshes every settings view from the stores. Each block checks its view for null first.
     * Several blocks replay a choice through performClick so that the click listeners also apply
     * the selection highlighting.
     */
    public final void applySettingsToViews() {
        if (orientationValue != null) {
            orientationValue.setText(screenOrientationOptions[settingContent.getScreenOrientation()]);
            // A stored orientation s is highlighted at selector slot (s + 1) % 3, the inverse of
            // the (i + 2) % 3 used in setScreenOrientationOption. Example: stored 0 highlights
            // slot 1, and tapping slot 1 stores (1 + 2) % 3 = 0 again.
            highlightOrientation(orientationViews[(SettingContent.getInstance().getScreenOrientation() + 1) % 3]);
        }
        updateSortValue(settingContent.getSortIndex());
        if (eyeStrainValue != null) {
            int cumulateTimeOptionKey = settingContent.getCumulateTime();
            // A stored index beyond the option list falls back to 0. The performClick below then
            // stores 0, and because that differs from the stored value, setCumulateTimeOption
            // cancels the reminder.
            if (cumulateTimeOptionKey >= getResources().getStringArray(R.array.options_cumulate_time).length) {
                cumulateTimeOptionKey = 0;
            }
            String valueString = getResources().getStringArray(R.array.options_cumulate_time)[cumulateTimeOptionKey];
            eyeStrainValue.setText(valueString);
            // performClick runs eyeStrainClickListener, which highlights the option and calls
            // setCumulateTimeOption with the same index. When nothing changed, nothing is
            // rescheduled.
            eyeStrainViews[cumulateTimeOptionKey].performClick();
        }
        if (keepScreenOnValue != null) {
            // The ScreenHelper.getKeepScreenOn value is used directly as an index into both the
            // option array and the view array, so it must lie in 0 to 3.
            String keepScreenOnText = getResources().getStringArray(R.array.options_keep_screen_on)[ScreenHelper.getKeepScreenOn()];
            keepScreenOnValue.setText(keepScreenOnText);
            keepScreenOnViews[ScreenHelper.getKeepScreenOn()].performClick();
        }
        if (spaceSettingValue != null) {
            String spaceSettingText = getResources().getStringArray(R.array.options_space_setting)[settingContent.getSpaceSettingIndex()];
            spaceSettingValue.setText(spaceSettingText);
        }
        if (signButton != null) {
            signEnabled = Utils.isSuspendingSignShown();
            signButton.setSelected(signEnabled);
        }
        if (lineSpacingValue != null) {
            lineSpacingValue.setText(SettingContent.getInstance().getLineSpacing() + "");
            // setProgress fires lineSpacingChangeListener when the value differs, and that
            // listener stores the same value back.
            lineSpacingSeekBar.setProgress(SettingContent.getInstance().getLineSpacing());
        }
        if (fontSpacingValue != null) {
            fontSpacingValue.setText(SettingContent.getInstance().getCharSpacing() + "");
            fontSpacingSeekBar.setProgress(SettingContent.getInstance().getCharSpacing());
        }
        // reload refreshes setting before the two download flags are read from it.
        setting.reload();
        boolean isBackgroundColor = setting.isDownloadAnimation();
        downloadAnimationCheck.setSelected(isBackgroundColor);
        isBackgroundColor = setting.isDownloadSound();
        downloadSoundCheck.setSelected(isBackgroundColor);
        applyDemoSettings();
        if (chapterRewardButton != null) {
            chapterRewardButton.setSelected(!chapterRewardEnabled);
        }
    }

    /**
     * Pushes colour, size, spacing and style into the preview and refreshes the labels that depend
     * on them. It returns early when the preview is gone, which also skips the font, spacing and
     * page-turn labels.
     */
    public final void applyDemoSettings() {
        if (demoPanel == null) {
            return;
        }
        demoPanel.setColor(settingContent.getTextColor());
        int fontSize = SettingContent.getInstance().getTextSize();
        // Text size is a zero-based index drawn with an offset of 12, and negative values are
        // clamped to 0. Example: index 4 draws at 16, and -2 draws at 12.
        if (fontSize < 0) {
            fontSize = 0;
        }
        demoPanel.setTextsize(fontSize + 12);
        int lineSpacing = SettingContent.getInstance().getLineSpacing();
        // -1 means unset. The preview then uses 4 for line spacing and 0 for character spacing,
        // and the stored value is left as it is.
        if (lineSpacing != -1) {
            demoPanel.setV_spacing(lineSpacing);
        } else {
            demoPanel.setV_spacing(4);
        }
        int charSpacing = SettingContent.getInstance().getCharSpacing();
        if (charSpacing != -1) {
            demoPanel.setH_spacing(charSpacing);
        } else {
            demoPanel.setH_spacing(0);
        }

        // The preview style flags are only switched on here. The three booleans record every state
        // for updateFontTypeLabel.
        if (SettingContent.getInstance().getBoldStyle() != null) {
            boldEnabled = true;
            demoPanel.setBold(true);
        } else {
            boldEnabled = false;
        }
        if (SettingContent.getInstance().getItalicStyle() != null) {
            italicEnabled = true;
            demoPanel.setItalic(true);
        } else {
            italicEnabled = false;
        }
        if (SettingContent.getInstance().getUnderlineStyle() != null) {
            underlineEnabled = true;
            demoPanel.setUnderline(true);
        } else {
            underlineEnabled = false;
        }
        demoPanel.init();
        demoPanel.invalidate();

        updateTtsName();

        // When the stored font is no longer available, saveFontStyle writes the default label for
        // both day and night mode and sets up the preview again. The label then shows whatever
        // getFontName returns.
        if (TypefaceHelper.isAvailable(SettingContent.getInstance().getFontName())) {
            fontStyleValue.setText(SettingContent.getInstance().getFontName());
        } else {
            saveFontStyle(getString(R.string.string_defaule), true);
            fontStyleValue.setText(SettingContent.getInstance().getFontName());
        }

        fontSpacingValue.setText(SettingContent.getInstance().getCharSpacing() + "");
        lineSpacingValue.setText(SettingContent.getInstance().getLineSpacing() + "");
        lineSpacingSeekBar.setProgress(SettingContent.getInstance().getLineSpacing());
        fontSpacingSeekBar.setProgress(SettingContent.getInstance().getCharSpacing());
        updateFontTypeLabel(boldEnabled, italicEnabled, underlineEnabled);
        // getTurnPageIndex is used directly as an array index, so it must lie in 0 to 3.
        highlightTurnPage(turnPageViews[SettingContent.getInstance().getTurnPageIndex()]);
    }

    public static String[] getOrientationOptions() {
        return screenOrientationOptions;
    }

    /**
     * Selects only the view that matches by identity. A view that is not in the array clears all
     * three.
     */
    public final void highlightOrientation(View selectedView) {
        for (int i = 0; i < orientationViews.length; i++) {
            if (selectedView == orientationViews[i]) {
                orientationViews[i].setSelected(true);
            } else {
                orientationViews[i].setSelected(false);
            }
        }
    }

    /**
     * Asks BookPlayerHelper for the active engine. With no engine, or an empty name, the label
     * becomes INVISIBLE, which keeps its layout space, instead of showing old text.
     */
    public final void updateTtsName() {
        TtsApi controller = BookPlayerHelper.getCurrentTts();
        String ttsName = controller == null ? null : controller.getName();

        final boolean isEmpty = StringUtil.isEmpty(ttsName);
        if (soundTypeValue != null) {
            soundTypeValue.setVisibility(isEmpty ? View.INVISIBLE : View.VISIBLE);
            if (!isEmpty)
                soundTypeValue.setText(ttsName);
        }
    }

    /**
     * Matches either the suffix as given or its upper-case form. Example: ".txt" accepts "a.txt"
     * and "a.TXT" but not "a.Txt". An empty suffix array returns false.
     */
    public final boolean endsWithAny(String name, String[] suffixes) {
        for (String suffix : suffixes) {
            if (name.endsWith(suffix) || name.endsWith(suffix.toUpperCase())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shows the sort option at index. A negative index, an index past the end or a null sortValue
     * leaves the label unchanged.
     */
    public final void updateSortValue(int index) {
        if (sortValue != null && index >= 0) {
            String[] sortOptions = getResources().getStringArray(R.array.list_sort);
            if (sortOptions != null && index < sortOptions.length) {
                String option = sortOptions[index];
                // show only the part before the full-width left parenthesis
                int bracketIndex = option.indexOf(65288);
                // Example: for an option made of a title followed by a bracketed note, only the
                // title is shown. Without the bracket, the whole option is shown.
                if (bracketIndex != -1) {
                    sortValue.setText(option.substring(0, bracketIndex));
                } else {
                    sortValue.setText(option);
                }
            }
        }
    }

    /**
     * Takes a selector position, shows its label, then stores (index + 2) % 3, so positions 0, 1
     * and 2 become 2, 0 and 1. The orientation dialog uses the same mapping.
     */
    public final void setScreenOrientationOption(int index) {
        if (orientationValue != null) {
            orientationValue.setText(screenOrientationOptions[index]);
        }
        index = (index + 2) % 3;
        SettingContent.getInstance().settingChanged = true;
        SettingContent.getInstance().setScreenOrientation(index);
    }

    /**
     * Stores the choice first, then updates the label. index must lie within
     * options_keep_screen_on.
     */
    public final void setKeepScreenOnOption(int index) {
        ScreenHelper.setKeepScreenOn(index);
        if (keepScreenOnValue != null) {
            String valueString = getResources().getStringArray(R.array.options_keep_screen_on)[index];
            keepScreenOnValue.setText(valueString);
        }
    }

    /**
     * changed is computed before the new value is written. Example: with 2 stored, choosing 2
     * leaves the reminder alone, choosing 3 reschedules it and choosing 0 cancels it.
     */
    public final void setCumulateTimeOption(int index) {
        boolean changed = SettingContent.getInstance().getCumulateTime() != index;
        SettingContent.getInstance().setCumulateTime(index);
        // A new reading time counts from now; Off drops the pending reminder.
        if (changed && index == 0) {
            EyestrainHelper.cancel();
        } else if (changed) {
            EyestrainHelper.schedule();
        }
        if (eyeStrainValue != null) {
            String valueString = getResources().getStringArray(R.array.options_cumulate_time)[index];
            eyeStrainValue.setText(valueString);
        }
    }

    /**
     * Selects the matching view and deselects the other three in a single pass.
     */
    public final void highlightTurnPage(View selectedView) {
        for (int i = 0; i < turnPageViews.length; i++) {
            turnPageViews[i].setSelected(selectedView == turnPageViews[i]);
        }
    }

    /**
     * Joins the labels of the enabled styles with SEPARATOR, always in the order bold, italic,
     * underline. The eight branches cover every combination, and no enabled style gives an empty
     * label. Example: bold and underline give the bold label, a space, then the underline label.
     */
    public final void updateFontTypeLabel(boolean isBold, boolean isItalic, boolean isUnderline) {
        if (isBold && isItalic && isUnderline) {
            fontTypeValue.setText(boldLabel + SEPARATOR + italicLabel
                    + SEPARATOR + underlineLabel);
        } else if (isBold && isItalic && !isUnderline) {
            fontTypeValue.setText(boldLabel + SEPARATOR + italicLabel);
        } else if (isBold && !isItalic && isUnderline) {
            fontTypeValue.setText(boldLabel + SEPARATOR + underlineLabel);
        } else if (!isBold && isItalic && isUnderline) {
            fontTypeValue.setText(italicLabel + SEPARATOR + underlineLabel);
        } else if (isBold && !isItalic && !isUnderline) {
            fontTypeValue.setText(boldLabel);
        } else if (!isBold && !isItalic && isUnderline) {
            fontTypeValue.setText(underlineLabel);
        } else if (!isBold && isItalic && !isUnderline) {
            fontTypeValue.setText(italicLabel);
        } else if (!isBold && !isItalic && !isUnderline) {
            fontTypeValue.setText("");
        }
    }

    /**
     * Order matters here. The layout must exist before initView, initData must come before
     * initView for the toggle states, and setupDemoPanel finds the preview inside that layout.
     * pageSettingView is inflated once and reused by every page-setting dialog, and the retain and
     * addListener calls at the end are undone in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KVFactory.preload("charege_comfirm");
        setContentView(R.layout.setting_layout);
        pageSettingView = View.inflate(this, R.layout.layout_page_setting, null);
        screenOrientationOptions = getResources().getStringArray(R.array.orientation_option);
        setting = SettingContent.getInstance();
        initData();
        initView();
        setupDemoPanel();
        initUtilsState();
        TextDrawBackgroundManager.getInstance().retain();
        TextDrawBackgroundManager.getInstance().addListener(this);
    }

    /**
     * Binds and initialises the preview with fixed padding, then starts an asynchronous refresh.
     * saveFontStyle calls this again, so repeated calls must remain harmless.
     */
    public final void setupDemoPanel() {
        demoPanel = (TextDemoPanel) findViewById(R.id.textDemoPanel);
        demoPanel.setPadding(5, 20, 5, 0);
        demoPanel.init();
        demoPanel.refreshAsync();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 carries a palette index as its resultCode, and values outside 0 to 11
        // skip this branch. Example: resultCode 9 applies PRESET_COLORS[9] and clears the
        // default-typeset flag; only 4 leaves that flag alone.
        if (requestCode == 1 && resultCode >= 0
                && resultCode < PRESET_COLORS.length) {
            demoPanel.setColor(PRESET_COLORS[resultCode]);
            SettingContent.getInstance().setTextColor(PRESET_COLORS[resultCode], resultCode);
            if (resultCode != 4) {
                SettingContent.getInstance().setUseDefaultTypeset(false);
            }
            demoPanel.invalidate();
            // Returns early because the preview was already redrawn just above.
            return;
        } else if (requestCode == REQUEST_TYPEFACE) {
            // Only an OK result refreshes the font label and the preview typeface. An unavailable
            // font falls back to the default label, as in applyDemoSettings.
            if (resultCode == Activity.RESULT_OK) {
                if (TypefaceHelper.isAvailable(SettingContent.getInstance()
                        .getFontName())) {
                    fontStyleValue.setText(SettingContent.getInstance().getFontName());
                } else {
                    saveFontStyle(getString(R.string.string_defaule), true);
                    fontStyleValue.setText(SettingContent.getInstance().getFontName());
                }
                demoPanel.updateTypeface();

            }
        } else if (requestCode == 1110) {
            // Request 1110 calls onSettingsChanged, whose body here is empty.
            onSettingsChanged();
        }

        demoPanel.invalidate();
    }

    public void onSettingsChanged() {

    }

    /**
     * Activity-level click handler. Unlike mainClickListener, it keys the click throttle on the
     * view id, and it acts only on the app-score panel.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (!Utils.isClickAllowed(view.getId(), 1000)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        if (view.getId() == R.id.panel_app_score) {
            AppScoreManager.launchScoreDialogAt(this, 1);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Builds each legacy dialog the first time its id is shown. The checked row is read from the
     * settings at build time, which is why onPrepareDialog discards most of these dialogs after
     * use. An unknown id returns null.
     */
    @Override
    public Dialog onCreateDialog(int id) {
        switch (id) {
            case DIALOG_ORIENTATION:
                // Same mapping as in applySettingsToViews: stored s is checked at row (s + 1) % 3,
                // and picking row w stores (w + 2) % 3.
                int choice = (SettingContent.getInstance().getScreenOrientation() + 1) % 3;
                AlertDialog.Builder builderOrientation = new AlertDialog.Builder(this);
                builderOrientation
                        .setTitle(R.string.screen_orientation)
                        .setSingleChoiceItems(R.array.orientation_option, choice, new DialogInterface.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(DialogInterface dialog, int which) {
                                if (orientationValue != null) {
                                    orientationValue.setText(screenOrientationOptions[which]);
                                }
                                dialog.dismiss();
                                int orientation = (which + 2) % 3;
                                SettingContent.getInstance().settingChanged = true;
                                SettingContent.getInstance().setScreenOrientation(orientation);
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        }).setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }

                        });
                return builderOrientation.create();
            case DIALOG_KEEP_SCREEN_ON:
                AlertDialog.Builder builderKeepScreenOn = new AlertDialog.Builder(this);
                builderKeepScreenOn
                        .setTitle(R.string.label_keep_screen_on)
                        .setSingleChoiceItems(R.array.options_keep_screen_on,
                                ScreenHelper.getKeepScreenOn(),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    @SensorsDataInstrumented
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        ScreenHelper.setKeepScreenOn(which);
                                        if (keepScreenOnValue != null) {
                                            keepScreenOnValue.setText(getResources()
                                                    .getStringArray(R.array.options_keep_screen_on)[which]);
                                        }
                                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                    }
                                });
                builderKeepScreenOn.setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {

                            @Override
                            @SensorsDataInstrumented
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        });
                return builderKeepScreenOn.create();
            // createPageSettingDialog shows the dialog itself as well as returning it.
            case DIALOG_PAGE_SETTING:
                return createPageSettingDialog();
            case DIALOG_FONT_SIZE:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.font_size)
                        .setSingleChoiceItems(R.array.font_size,
                                SettingContent.getInstance().getTextSize(), new DialogInterface.OnClickListener() {
                                    @Override
                                    @SensorsDataInstrumented
                                    public void onClick(DialogInterface dialog, int which) {
                                        SettingContent.getInstance().setTextSizeIndex(which, true);
                                        fontSizeValue
                                                .setText(SettingContent.getInstance().getTextSize() + 12
                                                        + "");
                                        demoPanel.setTextsize(which + 12);
                                        if (which != SettingContent.DEFAULT_TEXT_SIZE_INDEX) {
                                            SettingContent.getInstance().setUseDefaultTypeset(false);
                                        }
                                        demoPanel.invalidate();
                                        dialog.dismiss();
                                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                    }
                                })
                        .setNegativeButton(R.string.cancel,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    @SensorsDataInstrumented
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                    }
                                });
                return builder.create();
            case DIALOG_FONT_SPACING:

                AlertDialog.Builder fontSpacingBuilder = new AlertDialog.Builder(this);
                fontSpacingBuilder.setTitle(R.string.font_spacing)
                        .setSingleChoiceItems(R.array.h_spacing, SettingContent.getInstance()
                                        .getCharSpacing(), new DialogInterface.OnClickListener() {
                                    @Override
                                    @SensorsDataInstrumented
                                    public void onClick(DialogInterface dialog, int which) {
                                        demoPanel.setH_spacing(which);
                                        demoPanel.invalidate();
                                        SettingContent.getInstance().setCharSpacing(which);
                                        fontSpacingValue.setText(SettingContent
                                                .getInstance().getCharSpacing() + "");
                                        if (which != 1) {
                                            SettingContent.getInstance().setUseDefaultTypeset(false);
                                        }
                                        dialog.dismiss();
                                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                    }
                                })
                        .setNegativeButton(R.string.cancel,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    @SensorsDataInstrumented
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                    }
                                });
                return fontSpacingBuilder.create();
            case DIALOG_LINE_SPACING:
                AlertDialog.Builder lineSpacingBuilder = new AlertDialog.Builder(this);
                lineSpacingBuilder.setTitle(R.string.line_spacing)
                        .setSingleChoiceItems(R.array.v_spacing, SettingContent.getInstance()
                                        .getLineSpacing() - 1, new DialogInterface.OnClickListener() {
                                    @Override
                                    @SensorsDataInstrumented
                                    public void onClick(DialogInterface dialog, int position) {
                                        int vspacing = position + 1;
                                        SettingContent.getInstance().setLineSpacing(vspacing);
                                        lineSpacingValue
                                                .setText(SettingContent.getInstance().getLineSpacing()
                                                        + "");
                                        demoPanel.setV_spacing(vspacing);
                                        demoPanel.invalidate();
                                        if (position != SettingContent.DEFAULT_LINE_SPACING_INDEX) {
                                            SettingContent.getInstance().setUseDefaultTypeset(false);
                                        }
                                        dialog.dismiss();
                                        SensorsDataAutoTrackHelper.trackDialog(dialog, position);
                                    }
                                })
                        .setNegativeButton(R.string.cancel,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    @SensorsDataInstrumented
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                    }
                                });
                return lineSpacingBuilder.create();
            case DIALOG_TTS:
                TtsApi controller = BookPlayerHelper.getCurrentTts();
                final List<TtsApi> ttsList = TtsFactory.getAll();
                String[] ttsNames = new String[ttsList.size()];
                // Stays -1 when no engine name equals the current one, which leaves every row
                // unchecked.
                int selIndex = -1;
                for (int i = 0; i < ttsNames.length; i++) {
                    ttsNames[i] = ttsList.get(i).getName();
                    if (controller != null && ttsNames[i].equals(controller.getName())) {
                        selIndex = i;
                    }
                }

                AlertDialog.Builder soundBuilder = new AlertDialog.Builder(this, R.style.new_dialog);
                soundBuilder.setTitle(R.string.label_menu_read)
                        .setSingleChoiceItems(ttsNames, selIndex, new DialogInterface.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(DialogInterface dialog, int position) {
                                // Picking an engine applies it by its type and refreshes the
                                // label. This listener does not dismiss the dialog.
                                TtsApi selectedTts = ttsList.get(position);
                                BookPlayerHelper.setTtsType(selectedTts.getType());
                                updateTtsName();
                                SensorsDataAutoTrackHelper.trackDialog(dialog, position);
                            }
                        });
                return soundBuilder.create();
        }
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On back, an unsaved mode switch is undone by restoring the saved mode before the
        // activity finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (SettingContent.getInstance().getCurrentMode() != SettingContent.getInstance().getSavedMode()) {
                SettingContent.getInstance().setCurrentMode(SettingContent.getInstance().getSavedMode());
            }
            finish();
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Wraps the shared pageSettingView in a two-button DialogViewUtil and shows it at once unless
     * the activity is closing. The cancel button throws away checkbox changes; confirm copies the
     * three checkbox states into setting and raises settingChanged.
     */
    public final Dialog createPageSettingDialog() {
        DialogViewUtil view = new DialogViewUtil(this, R.string.page_setting, pageSettingView,
                R.string.cancel, R.string.common_btn_confirm, null);
        if (!isFinishing() && !isDestroyed()) {
            view.show();
        }
        view.listener = new DialogViewUtil.ClickListenerInterface() {
            @Override
            public void doButton1(int dialogId) {
                view.cancel();
            }

            @Override
            public void doButton2(int dialogId) {
                // Reads the selected states straight from pageSettingView.
                // bindPageSettingListeners overwrites them from the stored fields the next time
                // the dialog is prepared.
                setting.setSaveOneLine(pageSettingView.findViewById(
                        R.id.checkBox_save_one_line).isSelected());
                setting.setAlwaysTurnNext(pageSettingView.findViewById(
                        R.id.check_always_turn_next).isSelected());
                setting.setTurnBySoundKey(pageSettingView.findViewById(
                        R.id.checkBox_turn_by_soundkey).isSelected());

                setting.settingChanged = true;
                setting.setTurnBySoundKey(pageSettingView.findViewById(
                        R.id.checkBox_turn_by_soundkey).isSelected());
                view.dismiss();
            }

        };
        return view;
    }

    /**
     * Called from onPrepareDialog before each display. It attaches the toggle listener to every
     * row and checkbox, then resets the checkboxes from the stored fields so cancelled edits do
     * not carry over.
     */
    public final void bindPageSettingListeners() {
        pageSettingView.findViewById(R.id.panel_always_turn_next).setOnClickListener(
                pageSettingClickListener);
        pageSettingView.findViewById(R.id.panel_save_one_line).setOnClickListener(
                pageSettingClickListener);
        pageSettingView.findViewById(R.id.checkBox_save_one_line).setOnClickListener(
                pageSettingClickListener);
        pageSettingView.findViewById(R.id.check_always_turn_next).setOnClickListener(
                pageSettingClickListener);
        pageSettingView.findViewById(R.id.panel_turn_by_soundkey).setOnClickListener(
                pageSettingClickListener);
        pageSettingView.findViewById(R.id.checkBox_turn_by_soundkey).setOnClickListener(
                pageSettingClickListener);

        pageSettingView.findViewById(R.id.checkBox_save_one_line).setSelected(
                setting.saveOneLine);
        pageSettingView.findViewById(R.id.check_always_turn_next).setSelected(
                setting.alwaysTurnNext);
        pageSettingView.findViewById(R.id.checkBox_turn_by_soundkey).setSelected(
                setting.turnBySoundKey);
    }

    @Override
    public void onPrepareDialog(int id, final Dialog dialog) {
        // Dialogs whose content was fixed at build time are removed on dismiss or cancel, so the
        // next showDialog builds a fresh one with the current checked row. Any other id falls back
        // to the default handling.
        switch (id) {
            case DIALOG_PAGE_SETTING:
                bindPageSettingListeners();
                break;
            case DIALOG_ORIENTATION:
            case DIALOG_KEEP_SCREEN_ON:
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        removeDialog(id);
                    }
                });
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        removeDialog(id);
                    }
                });
                break;
            case DIALOG_LINE_SPACING:
            case DIALOG_FONT_SPACING:
            case DIALOG_FONT_SIZE:
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        removeDialog(id);
                    }
                });
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        removeDialog(id);
                    }
                });
                break;
            default:
                super.onPrepareDialog(id, dialog);
        }
    }

    @Override
    public void onDestroy() {
        // demoPanel is set to null after its bitmap is recycled. Later seek-bar callbacks and
        // onReadBgChanged check for null and skip it.
        demoPanel.recycleBitmap();
        demoPanel = null;
        // Undoes the addListener and retain from onCreate, in reverse order.
        TextDrawBackgroundManager.getInstance().removeListener(SettingAll.this);
        TextDrawBackgroundManager.getInstance().release();
        super.onDestroy();
    }

    /**
     * In save-power mode the stored power state is applied again. TypefaceHelper.refresh runs
     * before loadSettingsIntoViews, so the font availability check in applyDemoSettings happens
     * after the refresh.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (SettingContent.getInstance().getPowerMode() == SavePower.POWER_MODE_SAVE) {
            SavePower.getInstance().applyState(
                    SavePower.getInstance().getPowerState());
        }
        TypefaceHelper.refresh();
        loadSettingsIntoViews();
    }

    @Override
    public ActivityType getActivityType() {
        return ActivityType.color_setting;
    }

    @Override
    public boolean isNeedExecuteFlingExit() {
        return false;
    }

    @Override
    public void onResumeFromPause() {
        super.onResumeFromPause();
    }

    /**
     * Shows fontStyle in the label, sets up the preview again, and stores the same value for day
     * and night mode. settingChanged is set to isNotifyTextView, so passing false clears a flag
     * that was raised earlier.
     */
    public void saveFontStyle(String fontStyle, boolean isNotifyTextView) {
        ((TextView) findViewById(R.id.font_style_value)).setText(fontStyle);
        setupDemoPanel();
        KVFactory.get("font").putString("fontStyleDayMode", fontStyle);
        KVFactory.get("font").putString("fontStyleNightMode", fontStyle);
        SettingContent.getInstance().settingChanged = isNotifyTextView;
    }

    // 清除缓存
    public final void clearCache(View v) {
        v.setClickable(false);
        showWaiting(0);

        // The weak reference lets the background task finish without keeping the activity alive.
        final WeakReference<SettingAll> activityRef = new WeakReference<SettingAll>(this);

        final String absolutePath = getIntent().getStringExtra("absolutePath");
        final String realPath = getIntent().getStringExtra("real_path");
        ExecutorUtil.getExecutor().execute(new Runnable() {

            @Override
            public void run() {
                ClearCacheActivity.clearCache(absolutePath, realPath);
                final boolean isSaved = ClearCacheActivity.clearedSize > 0;
                FrameConst.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        SettingAll activity = activityRef.get();
                        if (com.tormelin.frame.Utils.isActivityDestroyed(activity))
                            return;

                        activity.onFlagChanged(isSaved);
                    }
                });
            }
        });
    }

    /**
     * Only the confirm button, doButton2, starts the reset; the cancel button does nothing.
     */
    public final void showResetConfirm() {
        ToastDialog.showWithResources(this, 0, R.string.back_default_setting_label,
                R.string.cancel, R.string.common_btn_confirm, false, new DialogUtil.ClickListenerInterface() {
                    @Override
                    public void doButton2() {
                        resetAllSettings();
                    }

                    @Override
                    public void doButton1() {
                    }
                });
    }

    /*
     * 恢复默认设置
     */
    public final void resetAllSettings() {
        // The loading indicator is hidden only in the UI-thread callback, after
        // resetSettingsInBackground returns and only if the activity still exists.
        ActivityHelper.showLoading(SettingAll.this);

        final WeakReference<SettingAll> activityRef = new WeakReference<SettingAll>(this);
        ExecutorUtil.getExecutor().execute(new Runnable() {

            @Override
            public void run() {
                startResetSettingsInBackground();
                FrameConst.runOnUiThread(activityRef.get(), new Runnable() {

                    @Override
                    public void run() {
                        SettingAll activity = activityRef.get();
                        if (com.tormelin.frame.Utils.isActivityDestroyed(activity))
                            return;

                        ActivityHelper.hideLoading(activity);
                        activity.onDefaultsReset();
                    }
                });
            }
        });
    }

    /**
     * Thin entry point that runs the reset on the calling thread.
     */
    public static void startResetSettingsInBackground() {
        resetSettingsInBackground();
    }

    /**
     * Restores defaults in every store this screen edits: the setting scheme, SettingContent and
     * its reset flag, keep-screen-on index 1, the background manager, the update helper and Utils.
     * It touches no views, which is why it can run off the UI thread.
     */
    @WorkerThread
    public static void resetSettingsInBackground() {
        SettingSchemeHelper.resetDefault();
        SettingContent.getInstance().resetToDefault();
        SettingContent.getInstance()
                .setResetFlag(true);
        ScreenHelper.setKeepScreenOn(1);
        TextDrawBackgroundManager.getInstance().reset();
        UpdateHelper.reset();
        Utils.resetSettings();
    }

    /**
     * chapterRewardEnabled is cleared before the reload, so the chapter button shows as selected,
     * the inverted form of false. The TTS label is refreshed after the other views.
     */
    public final void onDefaultsReset() {
        chapterRewardEnabled = false;
        loadSettingsIntoViews();
        updateTtsName();
    }

    /**
     * postInvalidate may be called from any thread, so the redraw is queued whichever thread
     * reports the change. The null check covers calls that arrive after onDestroy.
     */
    @Override
    public void onReadBgChanged() {
        if (demoPanel != null) {
            demoPanel.postInvalidate();
        }
    }
}
