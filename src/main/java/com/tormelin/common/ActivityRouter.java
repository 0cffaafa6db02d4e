package com.tormelin.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tormelin.ApplicationInit;
import com.tormelin.PackCompatConfig;
import com.tormelin.R;
import com.tormelin.common.guide.GuideActivity;
import com.tormelin.home.Changdu;
import com.tormelin.storage.KVFactory;

/**
 * Routes to the home screen and its tabs. A tab asked for before the home screen exists is kept
 * and shown once it does.
 */
public class ActivityRouter {
    public static int pendingTab = 0;
    public static int pendingStoreTab = -1;

    public static void toBookShelf(Activity activity) {
        toTab(activity, R.id.changdu_tab_book_shelf);
    }

    /**
     * storeTab: index of the store channel to select, or -1 to keep the current one.
     */
    public static void toBookStore(Activity activity, int storeTab) {
        pendingStoreTab = storeTab;
        toTab(activity, R.id.changdu_tab_book_store);
    }

    public static void openDiscover(Activity activity) {
        toTab(activity, R.id.changdu_tab_finder);
    }

    public static void toWelfareCenter(Activity activity) {
        toTab(activity, R.id.changdu_tab_welfare);
    }

    public static void toTab(Activity activity, int tabId) {
        pendingTab = tabId;
        goHome(activity);
    }

    /**
     * Brings the home screen to the front, closing the screens above it.
     */
    public static void goHome(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, Changdu.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        checkRoute();
    }

    /**
     * Starts the app over from the launcher, e.g. after the language changed.
     */
    public static void restart(Activity activity) {
        ApplicationInit.languageId = KVFactory.getDefault().getInt("LangId", PackCompatConfig.clientAppLan);
        Intent intent = new Intent(activity, GuideActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Shows the pending tab on the home screen, if both exist.
     */
    public static void checkRoute() {
        Changdu home = Changdu.instance;
        if (home == null || pendingTab == 0) {
            return;
        }
        int tab = pendingTab;
        pendingTab = 0;
        home.switchTab(tab);
    }

    public static int getPendingStoreTab() {
        return pendingStoreTab;
    }

    public static void setPendingStoreTab(int tab) {
        pendingStoreTab = tab;
    }

    /**
     * Starts the activity class named, if this build has it.
     */
    public static boolean startActivityByName(Activity activity, String className, Bundle extras, int flags) {
        try {
            Intent intent = new Intent(activity, Class.forName(className));
            if (extras != null) {
                intent.putExtras(extras);
            }
            intent.addFlags(flags);
            activity.startActivity(intent);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
