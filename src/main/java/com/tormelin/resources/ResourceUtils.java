package com.tormelin.resources;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.tormelin.R;
import com.tormelin.changdulib.LanguageUtils;
import com.tormelin.common.ActivityRouter;
import com.tormelin.frame.FrameConst;
import com.tormelin.storage.KVFactory;

import java.util.Locale;

/** Switching the content language and applying the app language to screens. */
public class ResourceUtils {

    /** Progress of a language change; each step is reported on the main thread. */
    public interface IchangeProgress {
        void onStart();

        void onFinish();

        default void onProgress(boolean changed, boolean success) {
        }

        default void onResult(boolean success, boolean force) {
        }
    }

    /** Makes langId the content language; the reader reloads its text when it next comes up. */
    public static void changeLanguage(IchangeProgress progress, int langId) {
        KVFactory.getDefault().putInt("LangId", langId);
        KVFactory.get("setting").putBoolean(LanguageUtils.KEY_LANGUAGE_CHANGED, true);
        report(progress, true);
    }

    /**
     * Checks the language resources of langId (-1 for the current language). They ship with the
     * app, so nothing has to be fetched and the check ends at once.
     */
    public static void checkUpdate(IchangeProgress progress, int langId) {
        report(progress, false);
    }

    private static void report(IchangeProgress progress, boolean changed) {
        if (progress == null) {
            return;
        }
        FrameConst.runOnUiThread(() -> {
            progress.onStart();
            progress.onProgress(changed, true);
            progress.onResult(true, false);
            progress.onFinish();
        });
    }

    /** Applies the app language to the screen's and the application's resources. */
    public static void updateLocale(Activity activity, boolean recreate) {
        if (activity == null) {
            return;
        }
        Locale locale = LanguageUtils.getLocale(activity);
        Locale.setDefault(locale);
        for (Resources res : new Resources[]{activity.getResources(), FrameConst.appContext.getResources()}) {
            Configuration config = new Configuration(res.getConfiguration());
            config.setLocale(locale);
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        if (recreate) {
            activity.recreate();
        }
    }

    /** Rebuilds the screen; with fromLauncher the whole app starts over. */
    public static void restart(Activity activity, boolean fromLauncher) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (fromLauncher) {
            ActivityRouter.restart(activity);
        } else {
            activity.recreate();
        }
    }

    /** The slide animation of a screen opened (enter) or closed over another. */
    public static void applyActivityAnim(Activity activity, boolean enter) {
        if (enter) {
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.hold);
        } else {
            activity.overridePendingTransition(R.anim.hold, R.anim.out_to_right);
        }
    }
}
