/*
 * Dialog built from LayoutUpdateBinding that shows the update message. The update button hands the
 * download url to whatever app handles ACTION_VIEW and then closes; the skip text just closes.
 */
package com.tormelin.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.tormelin.databinding.LayoutUpdateBinding;

/**
 * Offers the new version: update opens its download url, skip closes.
 */
public class AppUpdatePopupWindow extends Dialog {

    public AppUpdatePopupWindow(final Activity activity, final UpdateInfo info) {
        super(activity);
        LayoutUpdateBinding binding = LayoutUpdateBinding.inflate(activity.getLayoutInflater());
        setContentView(binding.getRoot());
        binding.detail.setText(info.getMessage());
        binding.btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss runs only after startActivity returns, so the dialog stays open if
                // starting the viewer throws.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.getDownloadUrl())));
                dismiss();
            }
        });
        binding.tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
