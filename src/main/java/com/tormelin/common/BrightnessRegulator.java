/*
 * Shows a brightness panel pinned to the bottom of a host layout and applies the chosen level to
 * the activity window, not to the system. User input comes from the seek bar, the minus and plus
 * controls and two toggles, and each path follows the same order: apply to the window, refresh the
 * buttons and percent text, persist, and schedule an auto-hide. Saved levels live in
 * SettingContent, or, in power-save mode, in a SavePower slot picked by the current power state,
 * and reads and writes pick the same slot. A Handler message hides the panel three seconds after
 * the last adjustment. Instances must be built on the main thread through
 * createBrightnessRegulator, and release detaches the views and drops the activity so later show
 * and hide calls do nothing.
 */
package com.tormelin.common;

import android.app.Activity;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.common.view.ViewHelper;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.setting.SettingContent;
import com.tormelin.setting.power.SavePower;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class BrightnessRegulator {
    /**
     * Progress runs from 0 to 255; these bounds clamp the step buttons and scale the window
     * fraction and the percent text.
     */
    private static final int BRIGHT_MAX_PROGRESS = 255;
    private static final int BRIGHT_MIN_PROGRESS = 0;
    /**
     * Delay before auto-hide in milliseconds; the handler code uses the literal 3000L with the
     * same value.
     */
    private static final int DELAYED_TIME_HIDDENT = 3000;
    /**
     * The `what` code of the auto-hide message; the handler code writes it as the literal 1635
     * throughout.
     */
    private static final int MESSAGE_BRIGHTNESS_HIDDENT = 1635;
    /**
     * Lowest window brightness fraction used when the fit helper is disabled, so a progress of 0
     * never blanks the screen.
     */
    public static final float MIN_BRIGHTNESS = 0.04f;
    private static final int STEP = 25;
    /**
     * Amount each minus or plus tap moves the progress.
     */
    private static final int STEP_BRIGHTNESS = 10;
    /**
     * Static, so it holds the last recorded system auto-brightness mode for every instance at
     * once.
     */
    private static boolean isAutoBrightness = false;
    private Activity activity;
    private SeekBar barBrightness;
    /**
     * Cached top offset of the panel; it stays 0 until a positive top is read in
     * getBrightPanelHeight.
     */
    private int brightPanelHeight;
    private Button btnBrightTouchChg;

    private Button btnMaxishBrightness;
    private Button btnMinishBrightness;
    private Button btnSystemBright;
    /**
     * When true the panel is styled for day mode whatever the global setting says.
     */
    private boolean forceDayMode;
    private Animation hideAnim;
    private View layoutBrightness;
    private ViewGroup layoutShell;

    private OnBrightnessListener brightnessListener;
    /**
     * Current mode the panel was last styled for; -1 makes the first show restyle unless the mode
     * value is also -1.
     */
    private int mLaseDayModeState = -1;

    private View panelBrightContent;
    private View panelBrightTouchChg;
    private View panelBrightness;
    private View panelBrightnessOpeat;
    private View panelMaxishBrightness;
    private View panelMinishBrightness;
    private View panelSystemBrightness;

    private SettingContent settingContent;
    private Animation showAnim;
    private View spLine;

    private View spLine2;
    private TextView txtPercent;

    /**
     * Drags act only when fromUser is true, so the setProgress calls made in init and
     * showBrightnessPanel do not re-apply or re-save brightness.
     */
    private SeekBar.OnSeekBarChangeListener brightChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                boolean fromUser) {
            if (fromUser) {
                // Cancels any pending auto-hide so the panel stays open while the thumb is being
                // dragged.
                getBrightnessHandler(BrightnessRegulator.this).removeMessages(1635);

                // Each drag step changes the window at once, but nothing is persisted until the
                // drag ends.
                setBrightness(getActivity(BrightnessRegulator.this), progress);

                updateBrightButton(BrightnessRegulator.this, progress);

                updateTxtPercent(BrightnessRegulator.this, progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        @SensorsDataInstrumented
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Only the final value of a drag is saved, to whichever slot getBrightness reads from.
            persistBrightnessProgress(BrightnessRegulator.this, seekBar.getProgress());

            // Restarts the three-second auto-hide once the finger lifts.
            delayHideBrightnessMessage(BrightnessRegulator.this);

            SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
        }
    };

    /**
     * Public so callers can reuse it; its only effect is the analytics click event, which also
     * gives the panel a click listener of its own.
     */
    public View.OnClickListener panelBrightListener = new View.OnClickListener() {

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * Lowers the saved level by one step and clamps at 0, e.g. from 5 the value 5 - 10 = -5
     * becomes 0.
     */
    private View.OnClickListener minishBrightnessListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // The starting value is the saved level from getBrightness, not the seek bar position.
            int progress = getBrightnessValue(BrightnessRegulator.this) - STEP_BRIGHTNESS;
            if (progress <= 0) {
                progress = BRIGHT_MIN_PROGRESS;
            }
            // Saves first, so a following getBrightness call already sees the new value.
            persistBrightnessProgress(BrightnessRegulator.this, progress);
            if (getBarBrightness(BrightnessRegulator.this) != null) {
                // This programmatic setProgress reaches the seek bar listener with fromUser false,
                // so it does not apply the value twice.
                getBarBrightness(BrightnessRegulator.this).setProgress(progress);
            }
            setBrightness(getActivity(BrightnessRegulator.this), progress);
            updateBrightButton(BrightnessRegulator.this, progress);
            updateTxtPercent(BrightnessRegulator.this, progress);

            delayHideBrightnessMessage(BrightnessRegulator.this);

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * Raises the saved level by one step and clamps at 255, e.g. from 250 the value 260 becomes
     * 255.
     */
    private View.OnClickListener maxishBrightnessListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            int progress = getBrightnessValue(BrightnessRegulator.this) + STEP_BRIGHTNESS;
            if (progress >= BRIGHT_MAX_PROGRESS) {
                progress = BRIGHT_MAX_PROGRESS;
            }
            persistBrightnessProgress(BrightnessRegulator.this, progress);
            if (getBarBrightness(BrightnessRegulator.this) != null) {
                getBarBrightness(BrightnessRegulator.this).setProgress(progress);
            }
            setBrightness(getActivity(BrightnessRegulator.this), progress);
            updateBrightButton(BrightnessRegulator.this, progress);
            updateTxtPercent(BrightnessRegulator.this, progress);

            delayHideBrightnessMessage(BrightnessRegulator.this);

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * The button and its surrounding panel share one case, so tapping either toggles the same
     * checkbox state.
     */
    private View.OnClickListener brightClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_system_bright:
                case R.id.panel_system_bright:
                    if (getBtnSystemBright(BrightnessRegulator.this) != null) {
                        // The new state is the inverse of the button's current selection, so the
                        // view itself holds the toggle state.
                        boolean status = !getBtnSystemBright(BrightnessRegulator.this).isSelected();
                        getBtnSystemBright(BrightnessRegulator.this).setSelected(status);

                        // While brightness follows the system, the step buttons, their panels and
                        // the seek bar are disabled.
                        updateViewEnabled(BrightnessRegulator.this, !status);

                        SettingContent.getInstance().setFollowSystemBrightness(status);

                        // Passing true sets the window to the system level; passing false
                        // re-applies the stored level.
                        setFollowSystemBrightness(getActivity(BrightnessRegulator.this), status);

                        // Toggling cancels any pending auto-hide, so the panel stays up until
                        // something else hides it.
                        if (getBrightnessHandler(BrightnessRegulator.this).hasMessages(1635)) {
                            getBrightnessHandler(BrightnessRegulator.this).removeMessages(1635);
                        }
                    }
                    break;

                case R.id.btn_bright_touch_chg:
                case R.id.panel_bright_touch_chg:
                    if (getBtnBrightTouchChg(BrightnessRegulator.this) != null) {
                        boolean status = !getBtnBrightTouchChg(BrightnessRegulator.this).isSelected();

                        getBtnBrightTouchChg(BrightnessRegulator.this).setSelected(status);

                        // Only the preference is stored here; nothing in this class reads it back
                        // except to show the checkbox.
                        SettingContent.getInstance().setBrightTouchChange(status);
                    }
                    break;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * Created without a Looper argument, so it is bound to the thread that builds the instance,
     * which the factory requires to be the main thread.
     */
    private Handler brightnessHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            if (message.what == 1635) {
                hideBrightnessPanel();
            } else {
                super.handleMessage(message);
            }
        }
    };

    /**
     * Private so construction goes through createBrightnessRegulator and its argument and thread
     * checks.
     */
    private BrightnessRegulator(Activity activity, ViewGroup layoutShell) {
        this.activity = activity;
        this.layoutShell = layoutShell;

        init();
    }

    /**
     * An inflation failure leaves layoutBrightness null and the method returns without attaching
     * anything.
     */
    private void addViews2Shell() {
        try {
            layoutBrightness = View.inflate(activity, R.layout.layout_brightness, null);
        } catch (Throwable e) {
            e.getMessage();
        }
        if (layoutBrightness == null) {
            return;
        }
        // Only FrameLayout and RelativeLayout shells are handled; both place the panel full width
        // at the bottom, and any other ViewGroup type leaves the inflated view unattached.
        if (!(layoutShell instanceof FrameLayout)) {
            if ((layoutShell instanceof RelativeLayout)) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
                        (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutShell.addView(layoutBrightness, params);
            }
        } else {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.BOTTOM;
            layoutShell.addView(layoutBrightness, params);
        }
    }

    /**
     * Gate for showing and hiding; it fails once release has cleared the activity, while the
     * activity is finishing, or off the main thread.
     */
    private boolean check() {
        return (this.activity != null) && (!this.activity.isFinishing()) && Utils.isMainThread();
    }

    /**
     * Throws IllegalArgumentException for a null activity or shell and RuntimeException when
     * called off the main thread.
     */
    public static BrightnessRegulator createBrightnessRegulator(Activity activity,
                                                                ViewGroup layoutShell)
            throws Throwable {
        if (activity == null) {
            throw new IllegalArgumentException("The argument of activity is null");
        }
        if (layoutShell == null) {
            throw new IllegalArgumentException("The argument of view is null");
        }
        if (!Utils.isMainThread()) {
            throw new RuntimeException("BrightnessRegulator need to running in main thread!");
        }
        return new BrightnessRegulator(activity, layoutShell);
    }

    /**
     * Removing the earlier message first means repeated taps push the hide back to three seconds
     * after the latest one, never earlier.
     */
    private void delayedHidentBrightnessMessage() {
        if (this.brightnessHandler.hasMessages(1635)) {
            this.brightnessHandler.removeMessages(1635);
        }
        this.brightnessHandler.sendEmptyMessageDelayed(1635, 3000L);
    }

    /**
     * In power-save mode the value comes from the SavePower slot for the current state; states 1
     * and 3 have their own slots and every other state, e.g. 2, falls to the normal slot.
     */
    private int getBrightness() {
        int brightness = 0;
        if (settingContent.getPowerMode() == SavePower.POWER_MODE_SAVE) {
            switch (SavePower.getInstance().getPowerState()) {
                case 0:
                default:
                    brightness = SavePower.getInstance().getNormalBrightness();
                    break;
                case 1:
                    brightness = SavePower.getInstance().getStateOneBrightness();
                    break;
                case 3:
                    brightness = SavePower.getInstance().getStateThreeBrightness();
                    break;
            }
        } else {
            brightness = settingContent.getBrightness();
        }

        return brightness;
    }

    /**
     * Maps a 0..255 progress to a window brightness fraction; -1 is passed through as -1.0f, which
     * Android treats as no override so the system level applies.
     */
    public static float getBrightPerence(int value, boolean needHook) {
        float percence = -1.0f;
        if (value != -1) {
            // Out-of-range values are clamped first, e.g. 300 becomes 255 and yields 1.0.
            if (value > BRIGHT_MAX_PROGRESS) {
                value = BRIGHT_MAX_PROGRESS;
            } else if (value < BRIGHT_MIN_PROGRESS){
                value = BRIGHT_MIN_PROGRESS;
            }
            // Float division, e.g. 128 / 255 ≈ 0.502.
            percence = (float) value / BRIGHT_MAX_PROGRESS;
            BrightnessRegulatorFit instance = BrightnessRegulatorFit.Holder.INSTANCE;
            // When the fit helper is enabled its minimum replaces the 0.04 floor, and it reshapes
            // the fraction only when needHook is true.
            if (instance.isEnabled()) {
                if (percence < instance.getMinBrightness()) {
                    percence = instance.getMinBrightness();
                }
                if (needHook) {
                    percence = instance.fitBrightness(percence);
                }
            } else if (percence < MIN_BRIGHTNESS) {
                percence = MIN_BRIGHTNESS;
            }
        }
        return percence;
    }

    /**
     * Reads the system brightness setting through the application context and returns 0 if the
     * read throws.
     */
    public static int getScreenBrightness() {
        int result = 0;
        try {
            result = Settings.System.getInt(ApplicationInit.appContext.getContentResolver(),
                    "screen_brightness");
        } catch (Exception e) {
            e.getMessage();
        }
        return result;
    }

    /**
     * Requires addViews2Shell to have produced layoutBrightness, since every lookup below goes
     * through it.
     */
    private void init() {
        forceDayMode = false;
        settingContent = SettingContent.getInstance();
        addViews2Shell();
        panelBrightness = layoutBrightness.findViewById(R.id.panel_brightness);
        panelBrightness.setOnClickListener(panelBrightListener);
        // The panel starts hidden; showBrightnessPanel makes it visible.
        panelBrightness.setVisibility(View.GONE);
        panelBrightContent = panelBrightness.findViewById(R.id.panel_bright_content);
        panelBrightnessOpeat = panelBrightness.findViewById(R.id.panel_bright_opeat);
        barBrightness = (SeekBar) layoutBrightness.findViewById(R.id.bar_brightness);
        // The listener is set before setProgress, and that call reaches it with fromUser false, so
        // the initial value is shown but not applied or saved.
        barBrightness.setOnSeekBarChangeListener(brightChangeListener);
        barBrightness.setProgress(getBrightness());
        ViewHelper.bindSeekBar(barBrightness, brightChangeListener);
        btnMinishBrightness = (Button) layoutBrightness.findViewById(R.id.btn_minish_brightness);
        btnMinishBrightness.setOnClickListener(minishBrightnessListener);
        panelMinishBrightness = layoutBrightness.findViewById(R.id.panel_minish_brightness);
        panelMinishBrightness.setOnClickListener(minishBrightnessListener);
        btnMaxishBrightness = (Button) layoutBrightness.findViewById(R.id.btn_maxish_brightness);
        btnMaxishBrightness.setOnClickListener(maxishBrightnessListener);
        panelMaxishBrightness = layoutBrightness.findViewById(R.id.panel_maxish_brightness);
        panelMaxishBrightness.setOnClickListener(maxishBrightnessListener);
        // Sets the enabled and selected state of the step buttons to match the stored level.
        setBrightButton(getBrightness());
        txtPercent = (TextView) layoutBrightness.findViewById(R.id.txt_percent);
        btnSystemBright = (Button) layoutBrightness.findViewById(R.id.btn_system_bright);
        btnSystemBright.setOnClickListener(brightClickListener);
        btnSystemBright.setSelected(SettingContent.getInstance().isFollowSystemBrightness());
        panelSystemBrightness = layoutBrightness.findViewById(R.id.panel_system_bright);
        panelSystemBrightness.setOnClickListener(brightClickListener);
        btnBrightTouchChg = (Button) layoutBrightness.findViewById(R.id.btn_bright_touch_chg);
        btnBrightTouchChg.setOnClickListener(brightClickListener);
        btnBrightTouchChg.setSelected(SettingContent.getInstance().isFollowSystemBrightness());
        panelBrightTouchChg = layoutBrightness.findViewById(R.id.panel_bright_touch_chg);
        // This later call decides the touch-change checkbox state, so it shows the stored
        // touch-change preference.
        btnBrightTouchChg.setSelected(SettingContent.getInstance().isBrightTouchChange());
        panelBrightTouchChg.setOnClickListener(brightClickListener);
        spLine = layoutBrightness.findViewById(R.id.sp_line);
        spLine2 = layoutBrightness.findViewById(R.id.sp_line2);
        hideAnim = AnimationUtils.loadAnimation(activity, R.anim.hide_anim);
        showAnim = AnimationUtils.loadAnimation(activity, R.anim.show_anim);
        // Both loaded animations are forced to 150 ms, whatever duration the resources declare.
        hideAnim.setDuration(150L);
        showAnim.setDuration(150L);
    }

    /**
     * True only when the system brightness mode reads 1, the automatic value; a failed read
     * returns false.
     */
    public static boolean isAutoBrightness() {
        boolean result = false;
        try {
            if (Settings.System.getInt(ApplicationInit.appContext.getContentResolver(),
                    "screen_brightness_mode") == 1) {
                result = true;
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return result;
    }

    /**
     * Snapshots the current system auto-brightness mode into the shared static flag.
     */
    public static void pushSystemAutoBrightSetting() {
        isAutoBrightness = isAutoBrightness();
    }

    /**
     * Same as setBrightness except the fit helper's adjustment is skipped; the minimum floor still
     * applies.
     */
    public static void restoreBrightness(Activity activity, int brightness) {
        if (activity != null) {
            try {
                WindowManager.LayoutParams originLayoutParams = activity.getWindow()
                        .getAttributes();
                originLayoutParams.screenBrightness = getBrightPerence(brightness, false);

                activity.getWindow().setAttributes(originLayoutParams);
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }

    /**
     * Re-applies the right level, e.g. on resume: the system level when following the system, else
     * the power-save state level, else the stored manual level.
     */
    public static void resumeBrightness(Activity activity) {
        if (activity != null) {
            if (SettingContent.getInstance().isFollowSystemBrightness()) {
                setBrightness(activity, BRIGHTNESS_BY_SYSTEM);
            } else if (SettingContent.getInstance().getPowerMode() == SavePower.POWER_MODE_SAVE) {
                SavePower.getInstance().refreshState();
                SavePower.applyStateBrightness(activity);
            } else {
                SavePower.applyBrightness(activity, SettingContent.getInstance().getBrightness());
            }
        }
    }

    /**
     * Writes to the same slot getBrightness reads from; power-save slots are flushed with save(),
     * the manual value goes to SettingContent.
     */
    private void saveBrightnessProgress(int value) {
        if (SettingContent.getInstance().getPowerMode() == SavePower.POWER_MODE_SAVE) {
            switch (SavePower.getInstance().getPowerState()) {
                case 0:
                default:
                    SavePower.getInstance().setNormalBrightness(value);
                    break;
                case 1:
                    SavePower.getInstance().setStateOneBrightness(value);
                    break;
                case 3:
                    SavePower.getInstance().setStateThreeBrightness(value);
                    break;
            }
            SavePower.getInstance().save();
        } else {
            SettingContent.getInstance().setBrightness(value);
        }
    }

    /**
     * Writes the system-wide brightness and notifies observers of that setting; any exception,
     * such as a SecurityException when the app cannot write system settings, is swallowed.
     */
    public static void saveDeviceBrightness(Activity activity, int value) {
        try {
            Settings.System.putInt(activity.getContentResolver(), "screen_brightness", value);

            activity.getContentResolver().notifyChange(Settings.System.getUriFor
                    ("screen_brightness"), null);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Writes 1 for automatic or 0 for manual to the system brightness mode and notifies observers;
     * failures are swallowed.
     */
    public static void setAutoBrightness(boolean auto) {
        try {
            Settings.System.putInt(ApplicationInit.appContext.getContentResolver(),
                    "screen_brightness_mode", auto ? 1 : 0);

            ApplicationInit.appContext.getContentResolver().notifyChange
                    (Settings.System.getUriFor("screen_brightness_mode"), null);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Changes only this activity's window brightness; -1 clears the override so the system level
     * shows, any other value passes through getBrightPerence with the fit adjustment.
     */
    public static void setBrightness(Activity activity, int value) {
        if (activity != null) {
            try {
                WindowManager.LayoutParams originLayoutParams = activity.getWindow()
                        .getAttributes();
                originLayoutParams.screenBrightness = getBrightPerence(value, true);

                // The attributes must be set back on the window for the changed brightness field
                // to take effect.
                activity.getWindow().setAttributes(originLayoutParams);
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }

    /**
     * At 0 or below only the minus button is updated, at 255 or above only the plus button, and
     * each returns early; values strictly between re-enable both.
     */
    private void setBrightButton(int value) {
        if ((btnMaxishBrightness != null) && (btnMinishBrightness != null)) {
            if (value <= BRIGHT_MIN_PROGRESS) {
                btnMinishBrightness.setSelected(true);
                btnMinishBrightness.setEnabled(false);

                return;
            }
            if (value >= BRIGHT_MAX_PROGRESS) {
                btnMaxishBrightness.setSelected(true);
                btnMaxishBrightness.setEnabled(false);

                return;
            }
            btnMaxishBrightness.setSelected(false);
            btnMaxishBrightness.setEnabled(true);

            btnMinishBrightness.setSelected(false);
            btnMinishBrightness.setEnabled(true);
        }
    }

    /**
     * Following sets the window to the system level; leaving it records the system auto mode,
     * stores the window's current brightness in SavePower as the original, then applies the saved
     * level.
     */
    public static void setFollowSystemBrightness(Activity activity, boolean needFollow) {
        if (needFollow) {
            setBrightness(activity, -1);
            popSystemAutoBrightness();
        } else {
            pushSystemAutoBrightSetting();
            SavePower.getInstance().setOriginalBrightness(SavePower.getActivityBrightness(activity));
            if (SettingContent.getInstance().getPowerMode() == SavePower.POWER_MODE_SAVE) {
                SavePower.getInstance().refreshState();
                SavePower.applyStateBrightness(activity);
            } else {
                SavePower.applyBrightness(activity, SettingContent.getInstance().getBrightness());
            }
        }
    }

    /**
     * Truncates, e.g. 128 / 255 * 100 = 50.19 shows as 50%, and 255 shows as 100%.
     */
    private void setTxtPercent(int value) {

        int percent = 0;
        if ((txtPercent != null)) {
            try {
                percent = (int) ((double) value / BRIGHT_MAX_PROGRESS * 100);
                txtPercent.setText(percent + "%");
            } catch (Throwable e) {

            }
        }
    }

    /**
     * Same text as the other overload, but computed from the saved level rather than a passed
     * value.
     */
    private void setTxtPercent() {
        if (txtPercent != null) {
            int mProgress = getBrightness();
            txtPercent.setText((int) ((double) mProgress / BRIGHT_MAX_PROGRESS * 100) + "%");
        }
    }

    /**
     * Enables or disables all manual controls together; the seek bar is refreshed through
     * ViewHelper after its enabled state changes.
     */
    private void setViewEnabled(boolean enabled) {
        if (panelBrightnessOpeat != null) {
            panelBrightnessOpeat.setEnabled(enabled);
        }
        if (btnMaxishBrightness != null) {
            btnMaxishBrightness.setEnabled(enabled);
        }

        if (panelMinishBrightness != null) {
            panelMinishBrightness.setEnabled(enabled);
        }

        if (btnMinishBrightness != null) {
            btnMinishBrightness.setEnabled(enabled);
        }

        if (panelMaxishBrightness != null) {
            panelMaxishBrightness.setEnabled(enabled);
        }

        if (barBrightness != null) {
            barBrightness.setEnabled(enabled);
            ViewHelper.refreshSeekBar(barBrightness);
        }
    }

    /**
     * Public read of the saved level, using the same power-mode slot choice as getBrightness.
     */
    public int getBrightData() {
        return getBrightness();
    }

    /**
     * getTop is 0 before layout, so the value is cached only once it turns positive.
     */
    public int getBrightPanelHeight() {
        if ((brightPanelHeight <= 0) && (panelBrightness != null)) {
            brightPanelHeight = panelBrightness.getTop();
        }
        return brightPanelHeight;
    }

    /**
     * Cancels a pending auto-hide first so a later message does not hide again; the visible state
     * and the listener call are then gated by check.
     */
    public void hideBrightnessPanel() {
        if (this.brightnessHandler != null) {
            if (this.brightnessHandler.hasMessages(1635)) {
                this.brightnessHandler.removeMessages(1635);
            }
        }
        if (check()) {
            if (panelBrightness != null) {
                // Visibility is set to GONE before the hide animation starts; a panel that is
                // already hidden is neither changed nor animated.
                if (isBrightnessShow()) {
                    panelBrightness.setVisibility(View.GONE);
                    if (hideAnim != null) {
                        panelBrightness.startAnimation(hideAnim);
                    }
                }

                // The listener hears onPanelHidden on every passing call, even when the panel was
                // already hidden.
                if (brightnessListener != null) {
                    brightnessListener.onPanelHidden(panelBrightness);
                }
            }
        }
    }

    public boolean isBrightnessShow() {
        return (panelBrightness != null) && (panelBrightness.getVisibility() == View.VISIBLE);
    }

    /**
     * Only cancels the pending auto-hide; the panel keeps its current visibility.
     */
    public void pause() {
        if (this.brightnessHandler != null) {
            if (this.brightnessHandler.hasMessages(1635)) {
                this.brightnessHandler.removeMessages(1635);
            }
        }
    }

    public static void popSystemAutoBrightness() {

    }

    /**
     * After this the instance cannot show or hide the panel, because check fails once the activity
     * is null.
     */
    public void release() {
        if ((layoutShell != null) && (layoutBrightness != null)) {
            layoutShell.removeView(layoutBrightness);

            layoutBrightness = null;
        }

        if (showAnim != null) {
            showAnim.cancel();
            showAnim = null;
        }

        if (hideAnim != null) {
            hideAnim.cancel();
            hideAnim = null;
        }

        brightnessListener = null;
        activity = null;
        // Drops any queued hide message so the handler never runs against the released instance.
        brightnessHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Public entry to saveBrightnessProgress; it persists without touching the window or the
     * controls.
     */
    public void saveProgressData(int value) {
        saveBrightnessProgress(value);
    }

    /**
     * Updates the shared static flag and the checkbox only; neither the system setting nor
     * SettingContent is changed.
     */
    public void setAutoBrightnessOutside(boolean autoBrightness) {
        isAutoBrightness = autoBrightness;
        btnSystemBright.setSelected(isAutoBrightness);
    }

    public void setForceDayMode(boolean forceDayMode) {
        this.forceDayMode = forceDayMode;
    }

    public void setOnBrightnessListener(OnBrightnessListener onBrightnessListener) {
        this.brightnessListener = onBrightnessListener;
    }

    /**
     * Applies a value to the window, buttons and percent text without saving it; pair with
     * saveProgressData to keep it.
     */
    public void setProgressData(int value) {
        setBrightness(activity, value);
        setBrightButton(value);
        setTxtPercent(value);
    }

    /**
     * Does nothing unless check passes and the panel exists; a second call while visible skips the
     * show animation but still refreshes the controls.
     */
    public void showBrightnessPanel() {
        if (check() && panelBrightness != null) {
            if (settingContent == null) {
                return;
            }
            if (!isBrightnessShow()) {
                // Themed drawables and colors are reloaded only when the current mode differs from
                // the one last applied.
                if (mLaseDayModeState != SettingContent.getInstance().getCurrentMode()) {
                    mLaseDayModeState = SettingContent.getInstance().getCurrentMode();
                    // forceDayMode can make the panel use day styling even when the global setting
                    // is night.
                    boolean dayMode = SettingContent.getInstance().isDayMode() || forceDayMode;
                    DayNight.applySeekBarStyle(barBrightness, dayMode);
                    panelBrightContent.setBackgroundDrawable(DayNight.getDrawable("text_buttom_bg", 0, dayMode));
                    txtPercent.setBackgroundDrawable(DayNight.getDrawable("tv_percent_bg", 0, dayMode));
                    txtPercent.setTextColor(
                        DayNight.getColor("tv_percent_text", 0, dayMode));
                    spLine.setBackgroundResource(DayNight.getResourceId("drawable", "menu_bottom_repeat_driver_vertical", 0, dayMode));

                    spLine2.setBackgroundResource(DayNight.getResourceId("drawable", "menu_bottom_repeat_driver_vertical", 0, dayMode));
                    panelSystemBrightness.setBackgroundResource(DayNight.getResourceId("drawable", "panel_setting_selector", R.drawable.bg_setting_item_selector, dayMode));
                    panelBrightTouchChg.setBackgroundResource(DayNight.getResourceId("drawable", "panel_setting_selector", R.drawable.bg_setting_item_selector, dayMode));
                    btnSystemBright.setBackgroundDrawable(
                        DayNight.getDrawable("checkbox_2_selector", R.drawable.checkbox_2_selector,
                            dayMode));
                    btnBrightTouchChg.setBackgroundDrawable(
                            DayNight.getDrawable("checkbox_2_selector", R.drawable.checkbox_2_selector, dayMode));
                }
                setTxtPercent();
                // The percent text is filled before the panel becomes visible, so the old value is
                // never shown.
                panelBrightness.setVisibility(View.VISIBLE);
                panelBrightness.startAnimation(showAnim);
            }
            // The controls are synced from the saved level on every call, so changes made
            // elsewhere show up.
            int progressValue = getBrightness();
            if (barBrightness != null) {
                barBrightness.setProgress(progressValue);
            }
            setBrightButton(progressValue);
            setTxtPercent(progressValue);

            // While brightness follows the system the manual controls are shown disabled, matching
            // the checkbox handler.
            boolean isChecked = settingContent.isFollowSystemBrightness();
            if (btnSystemBright != null) {
                btnSystemBright.setSelected(isChecked);
            }
            setViewEnabled(!isChecked);

            if (brightnessListener != null) {
                brightnessListener.onPanelShown(panelBrightness);
            }
        }
    }

    /**
     * Persists the follow-system flag and applies it to the window; the checkbox and control
     * states are not updated here.
     */
    public void userSystemLight(boolean userLight) {
        SettingContent.getInstance().setFollowSystemBrightness(userLight);

        BrightnessRegulator.setFollowSystemBrightness(activity, userLight);
    }

    /**
     * A null point always hides; otherwise only touches above the panel's top hide it, and while
     * the cached top is still 0 almost no touch qualifies.
     */
    public void hideBrightnessPanel(PointF point) {
        if (point == null) {
            hideBrightnessPanel();
            return;
        }
        if (point.y < getBrightPanelHeight()) {
            hideBrightnessPanel();
        }
    }

    /**
     * Implementations are set through setOnBrightnessListener; this class calls only onPanelShown
     * and onPanelHidden.
     */
    public interface OnBrightnessListener {
        void onBrightnessChanged(View layoutBrightness, int progress);
        void onPanelDismissed();
        void onPanelHidden(View layoutBrightness);
        void onPanelClicked(View panelBrightness);
        void onPanelShown(View layoutBrightness);
    }

    public static final String SCREEN_BRIGHTNESS_MODE = "screen_brightness_mode";
    /**
     * Passed as a progress value, it becomes -1.0f in getBrightPerence, which leaves the window on
     * the system level.
     */
    public static final int BRIGHTNESS_BY_SYSTEM = -1;
    /**
     * These two values match the automatic and manual codes Android uses for the system brightness
     * mode setting.
     */
    public static final int SCREEN_BRIGHTNESS_MODE_AUTOMATIC = 1;
    public static final int SCREEN_BRIGHTNESS_MODE_MANUAL = 0;

    /**
     * Static accessors taking the instance let the anonymous listeners reach private fields and
     * methods; they read no more state than the field or method they wrap.
     */
    public static SeekBar getBarBrightness(BrightnessRegulator brightnessRegulator) {
        return brightnessRegulator.barBrightness;
    }

    public static Activity getActivity(BrightnessRegulator brightnessRegulator) {
        return brightnessRegulator.activity;
    }

    public static Handler getBrightnessHandler(BrightnessRegulator brightnessRegulator) {
        return brightnessRegulator.brightnessHandler;
    }
    /**
     * Delegates to setBrightButton, so the same early-return rules at 0 and 255 apply.
     */
    public static void updateBrightButton(BrightnessRegulator brightnessRegulator, int progress) {
        brightnessRegulator.setBrightButton(progress);
    }

    public static Button getBtnBrightTouchChg(BrightnessRegulator brightnessRegulator) {
        return brightnessRegulator.btnBrightTouchChg;
    }
    /**
     * Delegates to delayedHidentBrightnessMessage, restarting the three-second auto-hide.
     */
    public static void delayHideBrightnessMessage(BrightnessRegulator brightnessRegulator) {
        brightnessRegulator.delayedHidentBrightnessMessage();
    }
    public static void updateViewEnabled(BrightnessRegulator brightnessRegulator, boolean enabled) {
        brightnessRegulator.setViewEnabled(enabled);
    }
    /**
     * Delegates to saveBrightnessProgress, so the value lands in the slot for the current power
     * mode.
     */
    public static void persistBrightnessProgress(BrightnessRegulator brightnessRegulator,
                                                  int value) {
        brightnessRegulator.saveBrightnessProgress(value);
    }
    public static void updateTxtPercent(BrightnessRegulator brightnessRegulator, int value) {
        brightnessRegulator.setTxtPercent(value);
    }

    public static Button getBtnSystemBright(BrightnessRegulator brightnessRegulator) {
        return brightnessRegulator.btnSystemBright;
    }

    /**
     * Returns the saved level used as the base for the step buttons, not the seek bar position.
     */
    public static int getBrightnessValue(BrightnessRegulator brightnessRegulator) {
        return brightnessRegulator.getBrightness();
    }

}
