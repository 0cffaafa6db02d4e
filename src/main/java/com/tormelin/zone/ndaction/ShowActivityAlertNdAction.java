/*
 * Handles "showactivityalert" by showing the reading-task dialog. executeWithoutView throttles
 * calls with Utils.isClickAllowed. showTaskDialog shows a waiting indicator and has
 * DialogFragmentHelper show a fragment tagged "read_task" that buildDialogFragment creates. The
 * builder fetches task info through ReadTaskDialogViewHolder, fills a ReadTaskDialog from a good
 * answer, and posts hideWaitingIfAlive, which reaches the activity through a WeakReference.
 */
package com.tormelin.zone.ndaction;

import android.app.Activity;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.tormelin.BaseActivity;
import com.tormelin.bookread.text.ReadTaskDialog;
import com.tormelin.bookread.text.ReadTaskDialogViewHolder;
import com.tormelin.common.ToastHelper;
import com.tormelin.frame.FrameConst;
import com.tormelin.frame.Utils;
import com.tormelin.frame.dialogfragment.DialogFragmentHelper;
import com.tormelin.netprotocol.ProtocolData;

import java.lang.ref.WeakReference;

/**
 * 弹出任务弹窗
 */
public class ShowActivityAlertNdAction extends NdAction {

    public ShowActivityAlertNdAction() {
        super(0);
    }

    @Override
    public int execute(WebView view, Entity entity, NdActionHandler handler) {
        return executeWithoutView(entity, handler);
    }

    @Override
    public int executeWithoutView(Entity entity, NdActionHandler handler) {
        // Returns -1 without showing anything when isClickAllowed rejects the call for arguments
        // 10010 and 1000.
        if (!Utils.isClickAllowed(10010, 1000)) {
            return -1;
        }

        showTaskDialog();
        return 0;
    }

    public final void showTaskDialog() {
        Activity act = getActivity();
        // A host that is not a FragmentActivity gets nothing, not even the waiting indicator.
        if (act instanceof FragmentActivity) {
            if (act instanceof BaseActivity) {
                ((BaseActivity) act).showWaiting(0);
            }
            WeakReference<Activity> actWr = new WeakReference<>(act);
            DialogFragmentHelper.show((FragmentActivity) act, activity -> {
                return buildDialogFragment(actWr, act, activity);
            }, "read_task");
        }
    }

    @Nullable
    public final DialogFragment buildDialogFragment(WeakReference<Activity> actWr, Activity act, FragmentActivity activity) {
        if (Utils.isActivityDestroyed(activity))
            return null;

        ReadTaskDialog dialog = createTaskDialog(activity);
        // The hide is posted even when createTaskDialog returns null, so the waiting indicator is
        // also cleared when no dialog is shown.
        FrameConst.post(activity, () -> hideWaitingIfAlive(actWr, act));
        return dialog;
    }

    /**
     * Reads the activity back from the weak reference and skips it if it is destroyed or was
     * collected.
     */
    public static void hideWaitingIfAlive(WeakReference<Activity> actWr, Activity act) {
        Activity iAct = actWr.get();
        if (Utils.isActivityDestroyed(iAct))
            return;
        if (act instanceof BaseActivity) {
            ((BaseActivity) iAct).hideWaiting();
        }
    }

    public final ReadTaskDialog createTaskDialog(FragmentActivity context) {
        if (context == null)
            return null;

        ProtocolData.Response_5210 response_5210 = ReadTaskDialogViewHolder.Companion.fetchTaskInfoAsync(null);
        if (response_5210 == null) {
            return null;
        }
        // A dialog is built only when resultState is 10000 and video3TaskInfo is present;
        // otherwise the server's errMsg is shown as a toast and null is returned.
        if (response_5210.resultState == 10000 && response_5210.video3TaskInfo != null) {
            ReadTaskDialogViewHolder viewHolder = new ReadTaskDialogViewHolder(context);
            viewHolder.setData2(response_5210.video3TaskInfo);
            ReadTaskDialog dialog = new ReadTaskDialog();
            dialog.viewHolder = viewHolder;
            return dialog;
        } else {
            ToastHelper.showToast(response_5210.errMsg);
        }
        return null;
    }


    @Override
    public String getActionName() {
        return "showactivityalert";
    }
}
