/*
 * Runs the typesetting settings screen, where indent, empty-line handling, paragraph spacing, the
 * four page paddings and the page-turn mode are edited against a live preview. Each control writes
 * its value straight into the SettingContent singleton and then redraws the TextDemoPanel and,
 * where it is affected, the StatePanelView. Scale-bar changes also call TypesetConfig.update() so
 * the preview reads the new layout values. The page-turn mode picked here changes the preview's
 * height, its padding drawing and which status views show, and the mode in force on resume is
 * written back on pause. A StateBannerManager runs between onStart and onStop and feeds time and
 * battery updates to the banner.
 */
package com.tormelin.setting;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tormelin.ApplicationInit;
import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.bookread.text.TextDrawBackgroundManager;
import com.tormelin.bookread.text.textpanel.StateBannerManager;
import com.tormelin.bookread.text.textpanel.StateBannerView;
import com.tormelin.bookread.text.textpanel.StateBarHelper;
import com.tormelin.bookread.text.textpanel.StatePanelView;
import com.tormelin.bookread.text.textpanel.TextDemoPanel;
import com.tormelin.bookread.text.textpanel.TypesetConfig;
import com.tormelin.common.view.Pad;
import com.tormelin.common.view.ScaleBar;
import com.tormelin.mainutil.tutil.Utils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SettingTypeSet extends BaseActivity implements TextDrawBackgroundManager.ReadBgListener {

    /**
     * Inclusive range that the plus and minus buttons keep a padding value in before handing it to
     * the seek bar.
     */
    private static final int MIN_PADDING = 0;
    private static final int MAX_PADDING = 40;
    /**
     * Added to the stored text size wherever the preview's text size is worked out, so the preview
     * panel and the height calculation use the same size.
     */
    private static final int DEFAULT_TEXT_SIZE_OFFSET = 12;

    public TextDemoPanel demoPanel;
    public StateBannerView stateBanner;
    public StateBannerManager stateBannerManager;
    public StatePanelView statePanel;

    /**
     * Holds SettingContent.turnPageMode as it was at creation and at each resume, and is written
     * back into SettingContent on pause.
     */
    public int savedEmptyLineMode;
    public ScaleBar indentScale;
    public ScaleBar emptyLineScale;
    public ScaleBar paragraphScale;

    /**
     * Forwards StateBannerManager ticks to the banner view, and skips them once the view reference
     * is null.
     */
    public StateBannerManager.OnStateChangedListener stateBannerListener = new StateBannerManager.OnStateChangedListener() {
        @Override
        public void onTimeChanged() {
            if (stateBanner != null) {
                stateBanner.setToNow();
            }
        }

        @Override
        public void onBatteryChanged(float level) {
            if (stateBanner != null) {
                stateBanner.setBattery(level);
            }
        }
    };

    public ScaleBar.OnScaleGearChangeListener scaleGearListener = new ScaleBar.OnScaleGearChangeListener() {
        @Override
        public void onGearSelected(ScaleBar group, int index, ScaleBar.Gear gear) {
            // The same listener serves all three scale bars, so the view id picks the setting, and
            // gear.value is cast to match how initView built that bar: Integer for indent and
            // empty-line gears, Float for paragraph gears.
            int id = group.getId();
            if (id == R.id.scale_indent) {
                SettingContent.getInstance().setIndent((Integer) gear.value);
            } else if (id == R.id.scale_empty) {
                SettingContent.getInstance().setEmptyLineMode((Integer) gear.value);
            } else if (id == R.id.scale_paragrah_distance) {
                SettingContent.getInstance().setParagraphDistance((Float) gear.value);
            }
            // Runs after the setting is stored so TypesetConfig rebuilds from the new value before
            // the preview views are redrawn.
            TypesetConfig.update();
            if (demoPanel != null) {
                demoPanel.invalidate();
            }
            if (statePanel != null) {
                statePanel.invalidate();
            }
        }

        @Override
        public void onGearPressed(ScaleBar group, int index, ScaleBar.Gear gear) {
        }

        @Override
        public void onGearSettled(ScaleBar group, int index, ScaleBar.Gear gear) {
        }
    };

    public SeekBar.OnSeekBarChangeListener paddingSeekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Fires for user drags and also for programmatic setProgress calls that change the
            // value, such as those from the plus and minus buttons and the page-turn listener, so
            // each path stores the value and refreshes its label here.
            int id = seekBar.getId();
            boolean changedDemoHeight = false;
            switch (id) {
                case R.id.seekbar_padding_top:
                    SettingContent.getInstance().setPaddingTop(progress);
                    updatePaddingLabel(R.id.label_padding_top, progress);
                    break;
                case R.id.seekbar_padding_bottom: {
                    // Read before the new value is stored, so the height moves by the change in
                    // TypesetConfig.paddingBottom between the two reads; for example 10 before and
                    // 14 after makes the panel 4 pixels shorter.
                    int oldHeight = TypesetConfig.paddingBottom;
                    SettingContent.getInstance().setPaddingBottom(progress);
                    updatePaddingLabel(R.id.label_padding_bottom, progress);
                    // The height is adjusted only when turnPageMode is 0.
                    changedDemoHeight = SettingContent.getInstance().turnPageMode == 0;
                    // keep the demo panel's text area constant when the bottom padding changes
                    if (changedDemoHeight && demoPanel != null) {
                        ViewGroup.LayoutParams params = demoPanel.getLayoutParams();
                        params.height += oldHeight;
                        params.height -= TypesetConfig.paddingBottom;
                        demoPanel.setLayoutParams(params);
                    }
                    break;
                }
                case R.id.seekbar_padding_left:
                    SettingContent.getInstance().setPaddingLeft(progress);
                    updatePaddingLabel(R.id.label_padding_left, progress);
                    break;
                case R.id.seekbar_padding_right:
                    SettingContent.getInstance().setPaddingRight(progress);
                    updatePaddingLabel(R.id.label_padding_right, progress);
                    break;
                default:
                    break;
            }
            if (demoPanel != null) {
                demoPanel.invalidate();
            }
            // Of the four paddings, only a left-padding change also redraws the state panel.
            if (id == R.id.seekbar_padding_left) {
                if (statePanel != null) {
                    statePanel.invalidate();
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        @SensorsDataInstrumented
        public void onStopTrackingTouch(SeekBar seekBar) {
            SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
        }
    };

    public View.OnClickListener turnPageListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // The left-right button selects mode 1, and any other view using this listener selects
            // mode 0.
            boolean isLeftRight = v.getId() == R.id.btn_turn_page_lr;
            if (isLeftRight) {
                SettingContent.getInstance().setTurnPageMode(1);
            } else {
                SettingContent.getInstance().setTurnPageMode(0);
            }
            updateTurnPageButtons();
            updateStatePanelVisibility();
            updateStateBannerVisibility();
            if (demoPanel != null) {
                // Recomputed because the final height depends on the mode and on the paddings, and
                // padding drawing in the preview is switched on only for left-right mode.
                updateDemoPanelHeight();
                demoPanel.setDrawPaddingEnable(isLeftRight);
                demoPanel.invalidate();
            }
            ((SeekBar) findViewById(R.id.seekbar_padding_top)).setProgress(SettingContent.getInstance().getPaddingTop());
            ((SeekBar) findViewById(R.id.seekbar_padding_bottom)).setProgress(SettingContent.getInstance().getPaddingBottom());
            ((SeekBar) findViewById(R.id.seekbar_padding_left)).setProgress(SettingContent.getInstance().getPaddingLeft());
            ((SeekBar) findViewById(R.id.seekbar_padding_right)).setProgress(SettingContent.getInstance().getPaddingRight());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    public View.OnClickListener paddingButtonListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // Each padding has a minus and a plus button, and both are routed to the same seek
            // bar.
            SeekBar seekBar = null;
            switch (v.getId()) {
                case R.id.btn_padding_top_sub:
                case R.id.btn_padding_top_add:
                    seekBar = (SeekBar) findViewById(R.id.seekbar_padding_top);
                    break;
                case R.id.btn_padding_bottom_sub:
                case R.id.btn_padding_bottom_add:
                    seekBar = (SeekBar) findViewById(R.id.seekbar_padding_bottom);
                    break;
                case R.id.btn_padding_left_sub:
                case R.id.btn_padding_left_add:
                    seekBar = (SeekBar) findViewById(R.id.seekbar_padding_left);
                    break;
                case R.id.btn_padding_right_sub:
                case R.id.btn_padding_right_add:
                    seekBar = (SeekBar) findViewById(R.id.seekbar_padding_right);
                    break;
                default:
                    break;
            }
            if (seekBar != null) {
                int progress = seekBar.getProgress();
                if (v.getId() == R.id.btn_padding_top_sub || v.getId() == R.id.btn_padding_bottom_sub
                        || v.getId() == R.id.btn_padding_left_sub || v.getId() == R.id.btn_padding_right_sub) {
                    progress--;
                } else {
                    progress++;
                }
                // Steps by one and clamps to 0..40, so minus at 0 gives -1, which clamps back to
                // 0.
                seekBar.setProgress(clamp(progress, MIN_PADDING, MAX_PADDING));
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.typeset_layout);
        // Retains the shared background manager and registers for background changes; onDestroy
        // undoes both in reverse order.
        TextDrawBackgroundManager.getInstance().retain();
        TextDrawBackgroundManager.getInstance().addListener(this);
        // initView must run before the setup and update calls below, because they use the view
        // fields it looks up.
        initData();
        initView();
        setupDemoPanel();
        setupStatePanel();
        setupStateBanner();
        updateDemoPanelHeight();
        updateStatePanelVisibility();
        updateStateBannerVisibility();
    }

    @Override
    public void onDestroy() {
        // Frees the preview's bitmap and nulls the field, so any late callback that checks
        // demoPanel for null skips the redraw.
        if (demoPanel != null) {
            demoPanel.recycleBitmap();
            demoPanel = null;
        }
        TextDrawBackgroundManager.getInstance().removeListener(this);
        TextDrawBackgroundManager.getInstance().release();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // the turn page mode chosen here only drives the preview, so restore it
        SettingContent.getInstance().setTurnPageMode(savedEmptyLineMode);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Captures the mode on each resume, so a mode changed and restored in one visit does not
        // carry over to the next pause.
        savedEmptyLineMode = SettingContent.getInstance().turnPageMode;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Banner updates run only while the activity is started.
        if (stateBannerManager != null) {
            stateBannerManager.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (stateBannerManager != null) {
            stateBannerManager.stop();
        }
    }

    @Override
    public boolean isNeedExecuteFlingExit() {
        return false;
    }

    /**
     * Called by TextDrawBackgroundManager when the reading background changes.
     */
    @Override
    public void onReadBgChanged() {
        if (demoPanel != null) {
            // Uses postInvalidate so the redraw is queued on the UI thread, whichever thread
            // delivers the callback.
            demoPanel.postInvalidate();
        }
    }

    private void initData() {
        // Seeds the stored mode before any control can change the setting.
        savedEmptyLineMode = SettingContent.getInstance().turnPageMode;
        stateBannerManager = new StateBannerManager(this);
        stateBannerManager.setOnStateChangedListener(stateBannerListener);
    }

    private void initView() {
        demoPanel = (TextDemoPanel) findViewById(R.id.text_demo_panel);
        stateBanner = (StateBannerView) findViewById(R.id.state_banner_view);
        statePanel = (StatePanelView) findViewById(R.id.state_panel_view);

        findViewById(R.id.label_scale_indent);
        indentScale = (ScaleBar) findViewById(R.id.scale_indent);
        // Gear order is value order (0, 1, 2), which is what getIndentGearIndex relies on to turn
        // a stored value into a selected index.
        indentScale.setGears(new ScaleBar.Gear<Integer>(getString(R.string.empty_line_process_disable), 0), new ScaleBar.Gear<Integer>(getString(R.string.indent_one_char), 1),
                new ScaleBar.Gear<Integer>(getString(R.string.indent_two_char), 2));
        indentScale.setSelected(getIndentGearIndex());
        indentScale.setOnScaleGearChangeListener(scaleGearListener);

        emptyLineScale = (ScaleBar) findViewById(R.id.scale_empty);
        // Same 0, 1, 2 value-to-index layout as the indent bar, read back through
        // getEmptyLineGearIndex.
        emptyLineScale.setGears(new ScaleBar.Gear<Integer>(getString(R.string.empty_line_process_disable), 0), new ScaleBar.Gear<Integer>(getString(R.string.empty_line_process_one_line), 1),
                new ScaleBar.Gear<Integer>(getString(R.string.empty_line_process_no_line), 2));
        emptyLineScale.setSelected(getEmptyLineGearIndex());
        emptyLineScale.setOnScaleGearChangeListener(scaleGearListener);

        paragraphScale = (ScaleBar) findViewById(R.id.scale_paragrah_distance);
        ScaleBar.Gear<Float>[] paragraphGears = new ScaleBar.Gear[]{new ScaleBar.Gear<Float>(getString(R.string.paragraph_distance1), 1.0f),
                new ScaleBar.Gear<Float>(getString(R.string.paragraph_distance1_2), 1.25f), new ScaleBar.Gear<Float>(getString(R.string.paragraph_distance2), 1.5f),
                new ScaleBar.Gear<Float>(getString(R.string.paragraph_distance3), 2.0f), new ScaleBar.Gear<Float>(getString(R.string.paragraph_distance4), 2.5f)};
        paragraphScale.setGears(paragraphGears);
        // Picks the gear whose value exactly equals the stored distance, using Float.compare;
        // 1.25f selects index 1, while a value not in the list, such as 1.3f, leaves index 0
        // (1.0f).
        int selected = 0;
        float current = SettingContent.getInstance().getParagraphDistance();
        for (int i = 0; i < paragraphGears.length; i++) {
            if (Float.compare(current, paragraphGears[i].value) == 0) {
                selected = i;
                break;
            }
        }
        paragraphScale.setSelected(selected);
        paragraphScale.setOnScaleGearChangeListener(scaleGearListener);

        // All eight padding buttons share one listener, which works out the target bar from the
        // view id.
        findViewById(R.id.btn_padding_top_sub).setOnClickListener(paddingButtonListener);
        findViewById(R.id.btn_padding_top_add).setOnClickListener(paddingButtonListener);
        findViewById(R.id.btn_padding_bottom_sub).setOnClickListener(paddingButtonListener);
        findViewById(R.id.btn_padding_bottom_add).setOnClickListener(paddingButtonListener);
        findViewById(R.id.btn_padding_left_sub).setOnClickListener(paddingButtonListener);
        findViewById(R.id.btn_padding_left_add).setOnClickListener(paddingButtonListener);
        findViewById(R.id.btn_padding_right_sub).setOnClickListener(paddingButtonListener);
        findViewById(R.id.btn_padding_right_add).setOnClickListener(paddingButtonListener);

        ((SeekBar) findViewById(R.id.seekbar_padding_top)).setProgress(SettingContent.getInstance().getPaddingTop());
        ((SeekBar) findViewById(R.id.seekbar_padding_bottom)).setProgress(SettingContent.getInstance().getPaddingBottom());
        ((SeekBar) findViewById(R.id.seekbar_padding_left)).setProgress(SettingContent.getInstance().getPaddingLeft());
        ((SeekBar) findViewById(R.id.seekbar_padding_right)).setProgress(SettingContent.getInstance().getPaddingRight());
        ((SeekBar) findViewById(R.id.seekbar_padding_top)).setOnSeekBarChangeListener(paddingSeekListener);
        ((SeekBar) findViewById(R.id.seekbar_padding_bottom)).setOnSeekBarChangeListener(paddingSeekListener);
        ((SeekBar) findViewById(R.id.seekbar_padding_left)).setOnSeekBarChangeListener(paddingSeekListener);
        ((SeekBar) findViewById(R.id.seekbar_padding_right)).setOnSeekBarChangeListener(paddingSeekListener);
        // The seek bar listeners were attached only after the initial setProgress calls, so the
        // labels are filled in here directly.
        updatePaddingLabel(R.id.label_padding_top, SettingContent.getInstance().getPaddingTop());
        updatePaddingLabel(R.id.label_padding_bottom, SettingContent.getInstance().getPaddingBottom());
        updatePaddingLabel(R.id.label_padding_left, SettingContent.getInstance().getPaddingLeft());
        updatePaddingLabel(R.id.label_padding_right, SettingContent.getInstance().getPaddingRight());

        findViewById(R.id.btn_turn_page_lr).setOnClickListener(turnPageListener);
        findViewById(R.id.btn_turn_page_ud).setOnClickListener(turnPageListener);
        updateTurnPageButtons();
    }

    private void setupDemoPanel() {
        // Fixed preview setup; the text size is the stored size plus DEFAULT_TEXT_SIZE_OFFSET, the
        // same sum updateDemoPanelHeight uses.
        demoPanel.setPadding(5, 20, 5, 0);
        demoPanel.setDrawMode(1);
        demoPanel.init();
        demoPanel.updateTheme();
        demoPanel.setDrawPaddingEnable(SettingContent.getInstance().drawPaddingEnable);
        demoPanel.setTextsize(SettingContent.getInstance().getTextSize() + DEFAULT_TEXT_SIZE_OFFSET);
        demoPanel.setParagraphData(getResources().getString(R.string.demo_paragraph_1), getResources().getString(R.string.demo_paragraph_2));
    }

    public final void setupStatePanel() {
        // Padding comes from StateBarHelper and the color from the current text color.
        Pad pad = StateBarHelper.getStatePanelPad();
        statePanel.setPadding(pad.left, pad.top, pad.right, pad.bottom);
        statePanel.setColor(SettingContent.getInstance().getTextColor());
        statePanel.setTextSize(getResources().getDimension(R.dimen.state_text_size));
        statePanel.setChapterName(getResources().getString(R.string.app_name));
    }

    private void setupStateBanner() {
        stateBanner.setColor(StateBarHelper.getStateColor());
        stateBanner.setTextSize(getResources().getDimension(R.dimen.state_text_size));
    }

    // sizes the demo panel so that it ends on a whole text line
    public final void updateDemoPanelHeight() {
        // Rounds the dimension to the nearest pixel by adding 0.5 before truncating.
        int readDetailHeight = (int) (ApplicationInit.appContext.getResources().getDimension(R.dimen.read_ui_real_read_detail_height) + 0.5f);
        // Set to 1 when turnPageMode is 0 and to 0 otherwise; a value of 0 allows the line-spacing
        // adjustment and keeps the full measured height.
        int horizontalMode = SettingContent.getInstance().turnPageMode == 0 ? 1 : 0;
        int heightOffset = TypesetConfig.paddingTop + readDetailHeight + TypesetConfig.paddingBottom;
        int availableHeight = (int) (Utils.applyDimension(1, 160.0f) + 0.5);
        int textHeight = (int) (Utils.applyDimension(2, SettingContent.getInstance().getTextSize() + DEFAULT_TEXT_SIZE_OFFSET) + 0.5f);
        int lineSpacing = SettingContent.getInstance().getLineSpacing();
        int lineHeight = textHeight + lineSpacing;
        int screenHeight = getResources().getDisplayMetrics().heightPixels - heightOffset;
        if (horizontalMode == 0 && lineSpacing > 2) {
            screenHeight += lineSpacing - 2;
        }
        // Fits whole lines into 160 (converted by Utils.applyDimension) minus the offset, adds one
        // more line, then adds the offset back; the remainder of the screen height over the line
        // height is then added on top.
        int baseHeight = ((availableHeight - heightOffset) / lineHeight + 1) * lineHeight + heightOffset;
        // Worked example with heightOffset 100, availableHeight 480, lineHeight 60 and
        // heightPixels 1920: screenHeight is 1820, baseHeight is (380/60+1)*60+100 = 520, and the
        // result is 1820%60+520 = 540.
        int measuredHeight = screenHeight % lineHeight + baseHeight;
        ViewGroup.LayoutParams params = demoPanel.getLayoutParams();
        // In the example, with turnPageMode 0, a read detail height of 40 and a bottom padding of
        // 20, the panel gets 540-40-20 = 480; in mode 1 it keeps 540.
        params.height = horizontalMode == 0 ? measuredHeight : measuredHeight - readDetailHeight - TypesetConfig.paddingBottom;
        demoPanel.setLayoutParams(params);
    }

    /**
     * Both visibility helpers use GONE rather than INVISIBLE, so a hidden view frees its layout
     * space.
     */
    public final void updateStatePanelVisibility() {
        if (statePanel != null) {
            statePanel.setVisibility(shouldShowStatePanel() ? View.VISIBLE : View.GONE);
        }
    }

    public final void updateStateBannerVisibility() {
        if (stateBanner != null) {
            stateBanner.setVisibility(shouldShowStateBanner() ? View.VISIBLE : View.GONE);
        }
    }

    public void updatePaddingLabel(int labelId, int value) {
        // Text placed before the number; an id not listed below leaves it empty, so the label
        // shows only the value.
        String suffix = "";
        switch (labelId) {
            case R.id.label_padding_top:
                suffix = getString(R.string.margin_setting_top);
                break;
            case R.id.label_padding_bottom:
                suffix = getString(R.string.margin_setting_bottom);
                break;
            case R.id.label_padding_left:
                suffix = getString(R.string.margin_setting_left);
                break;
            case R.id.label_padding_right:
                suffix = getString(R.string.margin_setting_right);
                break;
            default:
                break;
        }
        ((TextView) findViewById(labelId)).setText(suffix + value);
    }

    public void updateTurnPageButtons() {
        // Mode 1 selects the left-right button, and any other mode value selects the up-down
        // button, so exactly one button is selected.
        if (SettingContent.getInstance().turnPageMode == 1) {
            findViewById(R.id.btn_turn_page_lr).setSelected(true);
            findViewById(R.id.btn_turn_page_ud).setSelected(false);
        } else {
            findViewById(R.id.btn_turn_page_lr).setSelected(false);
            findViewById(R.id.btn_turn_page_ud).setSelected(true);
        }
    }

    /**
     * The state panel shows only in mode 1 and only when the chapter-name setting is on.
     */
    public final boolean shouldShowStatePanel() {
        return SettingContent.getInstance().turnPageMode == 1
                && SettingContent.getInstance().isShowChapterName();
    }

    public final boolean shouldShowStateBanner() {
        return SettingContent.getInstance().isShowReadDetail();
    }

    /**
     * Stored values 0, 1 and 2 map to the same index, and any other value falls back to gear 0.
     */
    public final int getIndentGearIndex() {
        switch (SettingContent.getInstance().getIndent()) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 0:
            default:
                return 0;
        }
    }

    /**
     * Same mapping as the indent index: 0, 1 and 2 pass through, and anything else falls back to
     * 0.
     */
    public final int getEmptyLineGearIndex() {
        switch (SettingContent.getInstance().getEmptyLineMode()) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 0:
            default:
                return 0;
        }
    }

    /**
     * Both bounds are inclusive, and values at or beyond a bound return that bound.
     */
    public final int clamp(int value, int min, int max) {
        if (value <= min) {
            return min;
        }
        if (value >= max) {
            return max;
        }
        return value;
    }
}
