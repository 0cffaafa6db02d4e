package com.tormelin.mainutil.mutil;

import android.app.Activity;
import android.content.Intent;

import com.tormelin.bookshelf.usergrade.RealNameCheckActivity;
import com.tormelin.zone.sessionmanage.SessionManage;

/** Asks the user to verify the account (RealNameCheckActivity) before writing comments or notes. */
public class RealNameHandler {
    public static final int REQUEST_CODE = 0x5a1;

    private static RealNameCheckCancelListener pendingListener;

    public interface RealNameCheckCancelListener {
        void onSuccess();

        void onCancel();
    }

    public static boolean isVerified() {
        return SessionManage.sessionInfo != null && SessionManage.sessionInfo.isRealNameChecked();
    }

    /** Opens the check screen unless the user is verified; the listener hears how it ended. */
    public static void check(Activity activity, RealNameCheckCancelListener listener) {
        if (isVerified()) {
            if (listener != null) {
                listener.onSuccess();
            }
            return;
        }
        pendingListener = listener;
        activity.startActivityForResult(new Intent(activity, RealNameCheckActivity.class), REQUEST_CODE);
    }

    /** The user got verified another way (a third-party login on the check screen). */
    public static void handle(Activity activity, RealNameCheckCancelListener listener) {
        SessionManage.sessionInfo.realNameChecked = true;
        if (listener != null) {
            listener.onSuccess();
        }
    }

    /** Forwarded from the screen that called check. */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        RealNameCheckCancelListener listener = pendingListener;
        pendingListener = null;
        if (resultCode == Activity.RESULT_OK) {
            SessionManage.sessionInfo.realNameChecked = true;
            if (listener != null) {
                listener.onSuccess();
            }
        } else if (listener != null) {
            listener.onCancel();
        }
    }
}
