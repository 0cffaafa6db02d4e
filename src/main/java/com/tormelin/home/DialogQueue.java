/*
 * Runs the home pop-ups in the fixed order of STEPS, where each step is identified by its class. A
 * step's own code reports its end through showNext with its class. onDialogFinished finds that
 * class in STEPS and starts the next index, and a class not in STEPS starts nothing.
 * DialogConst.isShowing stays true from start until the queue runs past the last step, the
 * activity is destroyed, or the last step finds no home screen. The static current is the link
 * between the steps and this queue, and release clears it.
 */
package com.tormelin.home;

import android.app.Activity;

import com.tormelin.frame.Utils;
import com.tormelin.interesttag.InterestTag;

/**
 * Shows the home pop-ups one after another: app update, advert, notification permission, interest
 * tags. Each step reports itself finished, and the next one starts.
 */
public class DialogQueue {
    public static final Class<?>[] STEPS = {GoogleAppUpdateHandler.class, AppAdvertDialog.class,
            PermissionNotificationDialog.class, InterestTag.class};

    public static DialogQueue current;

    /**
     * Kept so that the home screen can forward activity results to the update flow and release it
     * in onDestroy.
     */
    public GoogleAppUpdateHandler updateHandler;

    public void start(Activity activity) {
        current = this;
        DialogConst.isShowing = true;
        showStep(0, activity);
    }

    public void onDialogFinished(Class<?> finished, Activity activity) {
        for (int i = 0; i < STEPS.length; i++) {
            if (STEPS[i] == finished) {
                showStep(i + 1, activity);
                return;
            }
        }
    }

    /**
     * The step finished is handed to the queue of the home screen, if there is one.
     */
    public static void showNext(Class<?> finished, Activity activity) {
        if (current != null) {
            current.onDialogFinished(finished, activity);
        }
    }

    public void showStep(int index, Activity activity) {
        // Past the end, or with a destroyed activity, the queue stops and clears the showing flag.
        if (index >= STEPS.length || Utils.isActivityDestroyed(activity)) {
            DialogConst.isShowing = false;
            return;
        }
        Class<?> step = STEPS[index];
        if (step == GoogleAppUpdateHandler.class) {
            updateHandler = new GoogleAppUpdateHandler(activity, this);
            updateHandler.requestUpdateMethod();
        } else if (step == AppAdvertDialog.class) {
            AppAdvertDialog.fetchPopAdvert(activity);
        } else if (step == PermissionNotificationDialog.class) {
            PermissionNotificationDialog.checkPermissionAsync(activity);
        } else if (activity instanceof Changdu) {
            DialogConst.isShowingInterestTag = true;
            InterestTag.INSTANCE.requestInterestTag((Changdu) activity);
        } else {
            DialogConst.isShowing = false;
        }
    }

    public void release() {
        if (updateHandler != null) {
            updateHandler.release();
        }
        // A newer queue that has replaced current stays linked.
        if (current == this) {
            current = null;
        }
    }
}
