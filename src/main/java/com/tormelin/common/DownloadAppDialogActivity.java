/*
 * Shows a confirm dialog as soon as the activity is created. It finishes the activity whenever the
 * dialog is dismissed, so nothing of the activity stays after the dialog goes away.
 */
package com.tormelin.common;

import android.content.DialogInterface;
import android.os.Bundle;

import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.utils.dialog.DialogViewUtil;

/**
 * Opened from an app download's notification: asks whether to stop that download (extra "id").
 */
public class DownloadAppDialogActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives 0, which is passed to cancelDownload unchanged.
        final int id = getIntent().getIntExtra("id", 0);
        DialogViewUtil dialog = new DialogViewUtil(this, R.string.download_app_stop, null, R.string.cancel, R.string.common_btn_confirm,
                new DialogViewUtil.ClickListenerInterface() {
                    @Override
                    public void doButton1(int which) {
                    }

                    @Override
                    public void doButton2(int which) {
                        // Only this button acts: it cancels the download with the id from the
                        // intent, and doButton1 does nothing.
                        PushAppDownloadService.cancelDownload(id);
                    }
                });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                finish();
            }
        });
        dialog.show();
    }
}
