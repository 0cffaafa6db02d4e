/*
 * Lets the user choose the app language from three options: follow the system, simplified Chinese
 * or traditional Chinese. The choice is stored under the key "current_language" in the store of
 * the same name, and onCreate marks the matching option. Tapping a different option rewrites that
 * store and raises LanguageUtils.KEY_LANGUAGE_CHANGED in the default store. It then moves the
 * check mark, applies the new locale to this activity's resources and, after a two-second delay,
 * restarts Changdu with FLAG_ACTIVITY_CLEAR_TOP. Tapping the option already chosen does nothing
 * except the click tracking.
 */
package com.tormelin.setting;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.common.ToastHelper;
import com.tormelin.home.Changdu;
import com.tormelin.changdulib.LanguageUtils;
import com.tormelin.storage.KVFactory;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Locale;

public class SettingLanguageActivity extends BaseActivity {
    public ImageView systemSign;
    public ImageView simplifiedSign;
    public ImageView traditionalSign;
    /**
     * 当前语言 language_system 跟随系统语言/language_simplified 简体中文/language_traditional 繁体中文
     */
    public String currentLanguage;

    /**
     * Each click fetches the current Resources and Configuration; a changed choice mutates that
     * configuration in place.
     */
    public View.OnClickListener languageClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            Resources resources = SettingLanguageActivity.this.getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();
            Configuration config = resources.getConfiguration();

            switch (v.getId()) {
                case R.id.setting_language_system:
                    // This option acts only when currentLanguage is non-null; the other two
                    // options treat null as a different language.
                    if( currentLanguage != null )
                        if (!"language_system".equals(currentLanguage)) {
                            // Clearing before the write leaves this key as the only entry in the
                            // store.
                            KVFactory.get("current_language").clear();
                            KVFactory.get("current_language").putString("current_language", "language_system");
                            currentLanguage = "language_system";
                            // Raised on every real change; this class never clears it.
                            KVFactory.getDefault().putBoolean(LanguageUtils.KEY_LANGUAGE_CHANGED, true);
                            // The toast is shown before the locale is updated, so it uses the
                            // previous language's string.
                            ToastHelper.showToast(R.string.language_setting_success_toast);
                            systemSign.setVisibility(View.VISIBLE);
                            simplifiedSign.setVisibility(View.INVISIBLE);
                            traditionalSign.setVisibility(View.INVISIBLE);
                            // Uses the JVM default locale as it stands at the moment of the click.
                            config.locale = Locale.getDefault();
                            resources.updateConfiguration(config, dm);
                            // Each real change queues its own delayed restart, so several changes
                            // within two seconds start Changdu several times.
                            restartHome();
                        }

                    break;
                case R.id.setting_language_simplified:
                    if (!"language_simplified".equals(currentLanguage)) {
                        KVFactory.get("current_language").clear();
                        KVFactory.get("current_language").putString("current_language", "language_simplified");
                        currentLanguage = "language_simplified";
                        KVFactory.getDefault().putBoolean(LanguageUtils.KEY_LANGUAGE_CHANGED, true);
                        ToastHelper.showToast(R.string.language_setting_success_toast);
                        systemSign.setVisibility(View.INVISIBLE);
                        simplifiedSign.setVisibility(View.VISIBLE);
                        traditionalSign.setVisibility(View.INVISIBLE);
                        config.locale = Locale.SIMPLIFIED_CHINESE;
                        resources.updateConfiguration(config, dm);
                        restartHome();
                    }
                    break;

                case R.id.setting_language_traditional:
                    if (!"language_traditional".equals(currentLanguage)) {
                        KVFactory.get("current_language").clear();
                        KVFactory.get("current_language").putString("current_language", "language_traditional");
                        currentLanguage = "language_traditional";
                        KVFactory.getDefault().putBoolean(LanguageUtils.KEY_LANGUAGE_CHANGED, true);
                        ToastHelper.showToast(R.string.language_setting_success_toast);
                        systemSign.setVisibility(View.INVISIBLE);
                        simplifiedSign.setVisibility(View.INVISIBLE);
                        traditionalSign.setVisibility(View.VISIBLE);
                        config.locale = Locale.TRADITIONAL_CHINESE;
                        resources.updateConfiguration(config, dm);
                        restartHome();
                    }
                    break;

            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    public static ImageView getTraditionalSign(SettingLanguageActivity activity) {
        return activity.traditionalSign;
    }

    public static void triggerRestart(SettingLanguageActivity activity) {
        activity.restartHome();
    }

    public static ImageView getSimplifiedSign(SettingLanguageActivity activity) {
        return activity.simplifiedSign;
    }

    public static ImageView getSystemSign(SettingLanguageActivity activity) {
        return activity.systemSign;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_language);
        findViewById(R.id.setting_language_system).setOnClickListener(
                languageClickListener);
        findViewById(R.id.setting_language_simplified).setOnClickListener(
                languageClickListener);
        findViewById(R.id.setting_language_traditional).setOnClickListener(
                languageClickListener);
        systemSign = (ImageView) findViewById(R.id.sign_language_system);
        simplifiedSign = (ImageView) findViewById(R.id.sign_language_simplified);
        traditionalSign = (ImageView) findViewById(R.id.sign_language_traditional);
        // With nothing stored, the fallback "defaultLanguage" matches none of the three options,
        // so no mark is made visible by this method.
        currentLanguage = KVFactory.get("current_language").getString("current_language","defaultLanguage");

        if (currentLanguage != null) {

            if ("language_system".equals(currentLanguage)) {
                systemSign.setVisibility(View.VISIBLE);
            } else if ("language_simplified".equals(currentLanguage)) {
                simplifiedSign.setVisibility(View.VISIBLE);

            } else if ("language_traditional".equals(currentLanguage)) {
                traditionalSign.setVisibility(View.VISIBLE);
            }

        } else {// currentLanguage可能为空
            // A null value is shown as following the system language.
            systemSign.setVisibility(View.VISIBLE);

        }

    }

    /**
     * After 2000 ms the runnable starts Changdu with CLEAR_TOP, so if Changdu is already in the
     * task the activities above it, this one included, are finished.
     */
    public final void restartHome() {
        // Captured for use as the intent's context inside the delayed runnable.
        final SettingLanguageActivity activity = this;

        delayWork(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(activity, Changdu.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        }, 2000);

    }
}
