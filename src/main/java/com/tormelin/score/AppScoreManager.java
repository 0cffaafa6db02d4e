/*
 * Builds and shows the app-rating dialog. The main path is launchScoreDialogAt: it clears the
 * stored flag that showScoreDialogIfNeeded checks, then gives DialogFragmentHelper a factory that
 * fetches the dialog content with action 10008 and wraps a successful reply in an AppScoreDialog,
 * or yields null. Night styling is used only when the host is TextViewerActivity. showScoreDialog,
 * getScoreDialog and makeScoreFragment only forward to the create and request methods.
 */
package com.tormelin.score;

import android.app.Activity;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.tormelin.BaseActivity;
import com.tormelin.HttpBuilderFactory;
import com.tormelin.bookread.text.TextViewerActivity;
import com.tormelin.common.ActivityManager;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.Utils;
import com.tormelin.frame.dialogfragment.DialogFragmentHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.storage.KVFactory;

import app.score.AppScoreDialogCreator;

public class AppScoreManager {
    public static final String SCORE_DIALOG_TAG = "score";
    public static final String SHOULD_EVALUATE_SCORE_KEY = "kEY_SHOULD_EVALUATE_SCORE";

    public static DialogFragment showScoreDialog(ProtocolData.AppEvaluate_Response data, boolean night, FragmentActivity context) {
        return createScoreDialog(context, data, night);
    }

    public static DialogFragment getScoreDialog(int type, FragmentActivity context) {
        return requestScoreDialog(type, context);
    }

    public static void showScoreDialogIfNeeded() {
        BaseActivity baseActivity = ActivityManager.getInstance().getTopActivity();
        if (baseActivity == null) {
            return;
        }
        if (Utils.isActivityDestroyed(baseActivity)) {
            return;
        }
        // The flag defaults to false, and launching sets it back to false, so one stored true
        // leads to one launch.
        if (KVFactory.getDefault().getBoolean(SHOULD_EVALUATE_SCORE_KEY, false)) {
            launchScoreDialogAt(baseActivity, 0);
        }
    }

    /**
     * Returns null if the context or data is missing; the view holder is handed to the dialog
     * through its field.
     */
    public static AppScoreDialog createScoreDialog(FragmentActivity context, ProtocolData.AppEvaluate_Response data, boolean night) {
        if (context == null || data == null) {
            return null;
        }
        AppScoreDialog scoreDialog = new AppScoreDialog();
        AppScoreDialogViewHolder viewHolder = new AppScoreDialogViewHolder(context);
        viewHolder.setNightMode2(night);
        viewHolder.setData2(data);
        scoreDialog.viewHolder = viewHolder;
        return scoreDialog;
    }

    public static DialogFragment makeScoreFragment(ProtocolData.AppEvaluate_Response data, boolean night, FragmentActivity context) {
        return createScoreDialog(context, data, night);
    }

    public static DialogFragment requestScoreDialog(int type, FragmentActivity context) {
        if (Utils.isActivityDestroyed(context)) {
            return null;
        }
        NetWriter netWriter = new NetWriter();
        netWriter.append("type", type);

        HttpHelper.Builder httpHelper = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
        httpHelper.setDataClass(ProtocolData.AppEvaluate_Response.class);
        httpHelper.setForcePull(true);
        // With a sync request, get() returns the parsed reply directly instead of through a
        // callback, so the caller waits for it.
        httpHelper.setSyncRequest(true);
        httpHelper.setTag(10008);
        ProtocolData.AppEvaluate_Response response = (ProtocolData.AppEvaluate_Response) httpHelper
                .setUrlBuilder(netWriter)
                .get();

        if (response != null && response.resultState == 10000) {
            // Night mode is chosen only by whether the host is the text viewer.
            return makeScoreFragment(response, context instanceof TextViewerActivity, context);
        }
        return null;
    }

    /**
     * Shows a dialog from data already at hand, with no network request.
     */
    public static void displayScoreDialog(FragmentActivity context, ProtocolData.AppEvaluate_Response data, boolean nightMode) {
        if (context == null || data == null) {
            return;
        }
        DialogFragmentHelper.show(context, new AppScoreDialogCreator(data, nightMode), SCORE_DIALOG_TAG);
    }

    /**
     * 在合适的场景中调用出"应用评分"窗口
     *
     * @param activity 该方法会检查参数是否为FragmentActivity实例
     */
    public static void launchScoreDialog(Activity activity) {
        launchScoreDialogAt(activity, 0);
    }

    /**
     * 在合适的场景中调用出"应用评分"窗口
     *
     * @param activity 该方法会检查参数是否为FragmentActivity实例,不是则直接返回
     */
    public static void launchScoreDialogAt(Activity activity, int type) {
        if (!(activity instanceof FragmentActivity)) {
            return;
        }
        FragmentActivity fragmentActivity = (FragmentActivity) activity;

        // The flag is cleared before the dialog is requested, so a failed or empty reply still
        // uses up the pending prompt.
        KVFactory.getDefault().putBoolean(SHOULD_EVALUATE_SCORE_KEY, false);

        // The factory runs requestScoreDialog with the given type; when it runs is up to
        // DialogFragmentHelper.
        DialogFragmentHelper.show(fragmentActivity,
                context -> requestScoreDialog(type, context),
                SCORE_DIALOG_TAG
        );
    }

}
