/*
 * Lets the user toggle bold, italic and underline for reading text and previews the result live in
 * a TextDemoPanel. Each style is stored in SettingContent as a nullable string, where non-null
 * means on, and initView seeds each button's selected state from it. A click inverts the stored
 * state through setBoldEnabled, setItalicEnabled or setUnderlineEnabled, which each update the
 * preview, the button and the settings together. The activity holds a reference on the shared
 * TextDrawBackgroundManager from onCreate to onDestroy and redraws the preview whenever the
 * reading background changes.
 */
package com.tormelin.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.bookread.text.TextDrawBackgroundManager;
import com.tormelin.bookread.text.textpanel.TextDemoPanel;
import com.tormelin.common.view.NavigationBar;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SettingFontType extends BaseActivity implements TextDrawBackgroundManager.ReadBgListener {
    /**
     * Their selected states mirror whether the matching style in settingContent is non-null.
     */
    public Button boldButton, italyButton, underlineButton;
    public NavigationBar navigationBar;
    /**
     * Set to null in onDestroy; onReadBgChanged checks for null so a late callback does nothing.
     */
    public TextDemoPanel demoPanel = null;// 文本框
    public SettingContent settingContent;

    /**
     * The row and its checkbox share one case, and the new state is whether the style is currently
     * null; e.g. getBoldStyle() returning "bold" gives false, turning bold off.
     */
    public View.OnClickListener fontStyleClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.font_bold:
                case R.id.fond_bold_selected:
                    setBoldEnabled(SettingFontType.getSettings(
                            SettingFontType.this).getBoldStyle() == null);
                    break;
                case R.id.font_italy:
                case R.id.font_italy_selected:
                    setItalicEnabled(SettingFontType.getSettings(
                            SettingFontType.this).getItalicStyle() == null);
                    break;
                case R.id.font_underline:
                case R.id.font_underline_selected:
                    setUnderlineEnabled(SettingFontType.getSettings(
                            SettingFontType.this).getUnderlineStyle() == null);
                    break;
                default:
                    break;
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    public static void applyBold(SettingFontType type, boolean enabled) {
        type.setBoldEnabled(enabled);
    }

    public static void applyItalic(SettingFontType type, boolean enabled) {
        type.setItalicEnabled(enabled);
    }

    public static void applyUnderline(SettingFontType type, boolean enabled) {
        type.setUnderlineEnabled(enabled);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // retain is paired with release in onDestroy, and the listener registered next is removed
        // there before the release.
        TextDrawBackgroundManager.getInstance().retain();
        TextDrawBackgroundManager.getInstance().addListener(this);

        setContentView(R.layout.settingfonttype_layout);
        // Must be assigned before initView, which reads the stored size and styles from it.
        this.settingContent = SettingContent.getInstance();
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView() {
        this.navigationBar = (NavigationBar) findViewById(R.id.navigationBar);

        this.demoPanel = (TextDemoPanel) findViewById(R.id.textDemoPanel);
        int textSize = this.settingContent.getTextSize();
        // The preview size is the stored size plus 12, e.g. a stored 6 draws at 18.
        this.demoPanel.setTextsize(textSize + 12);
        // init must run before refreshAsync renders the panel.
        demoPanel.init();
        demoPanel.refreshAsync();

        this.boldButton = (Button) findViewById(R.id.fond_bold_selected);
        boldButton.setSelected(this.settingContent.getBoldStyle() != null);

        this.boldButton.setOnClickListener(this.fontStyleClickListener);
        this.italyButton = (Button) findViewById(R.id.font_italy_selected);
        this.italyButton.setSelected(this.settingContent.getItalicStyle() != null);

        this.italyButton.setOnClickListener(this.fontStyleClickListener);
        this.underlineButton = (Button) findViewById(R.id.font_underline_selected);
        this.underlineButton.setSelected(this.settingContent.getUnderlineStyle() != null);
        this.underlineButton.setOnClickListener(this.fontStyleClickListener);

        findViewById(R.id.font_bold).setOnClickListener(
                this.fontStyleClickListener);
        findViewById(R.id.font_italy).setOnClickListener(
                this.fontStyleClickListener);
        findViewById(R.id.font_underline).setOnClickListener(
                this.fontStyleClickListener);
    }

    public static SettingContent getSettings(SettingFontType settingFontType) {
        return settingFontType.settingContent;
    }

    /**
     * Turning a style on stores its token and clears the plain-style flag; turning it off stores
     * null and never touches that flag.
     */
    public final void setBoldEnabled(boolean enabled) {
        this.demoPanel.setBold(enabled);
        this.demoPanel.invalidate();

        this.boldButton.setSelected(enabled);
        String style = enabled ? "bold" : null;

        this.settingContent.setBoldStyle(style);
        if (style != null)
            this.settingContent.setPlainStyle(false);
    }

    public final void setItalicEnabled(boolean enabled) {
        this.demoPanel.setItalic(enabled);
        this.demoPanel.invalidate();

        this.italyButton.setSelected(enabled);
        // Only nullness is checked in this class; the literal token stored is what other readers
        // of SettingContent see.
        String style = enabled ? "italy" : null;

        this.settingContent.setItalicStyle(style);
        if (style != null)
            this.settingContent.setPlainStyle(false);
    }

    public final void setUnderlineEnabled(boolean enabled) {
        this.demoPanel.setUnderline(enabled);
        this.demoPanel.invalidate();

        this.underlineButton.setSelected(enabled);
        // As with the other styles, null means off and this exact token means on.
        String style = enabled ? "unline" : null;

        this.settingContent.setUnderlineStyle(style);
        if (style != null) {
            this.settingContent.setPlainStyle(false);
        }
    }

    @Override
    public void onReadBgChanged() {
        // postInvalidate can be called off the UI thread, so the manager may deliver this callback
        // from any thread.
        if (this.demoPanel != null)
            this.demoPanel.postInvalidate();
    }

    @Override
    public void onDestroy() {
        // The panel's bitmap is recycled and the field nulled first, so any callback arriving
        // before the listener is removed becomes a no-op.
        if (this.demoPanel != null) {
            this.demoPanel.recycleBitmap();
            this.demoPanel = null;
        }

        TextDrawBackgroundManager.getInstance().removeListener(this);
        // Releases the reference taken in onCreate, after the listener is removed; super.onDestroy
        // comes last.
        TextDrawBackgroundManager.getInstance().release();

        super.onDestroy();
    }
}
