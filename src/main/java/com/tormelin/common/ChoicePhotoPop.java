/*
 * Builds a single alert dialog whose two rows report camera or album to the listener set through
 * setPhotoChoice, while its cancel button only closes it. A row tap does not close the dialog;
 * closing is left to dismiss().
 */
package com.tormelin.common;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.tormelin.R;
import com.tormelin.databinding.DialogPickPhotoBinding;

/** Asks whether a picture comes from the camera or the album. */
public class ChoicePhotoPop {
    public static final int TYPE_CAMERA = 0;
    public static final int TYPE_ALBUM = 1;

    public interface IPhotoChoice {
        void onChoice(int type);
    }

    /**
     * Built once in the constructor, so every show and dismiss acts on the same dialog and the
     * same inflated rows.
     */
    private final AlertDialog dialog;
    private IPhotoChoice photoChoice;

    /** A null title shows the default photo title. */
    public ChoicePhotoPop(Activity activity, String title) {
        DialogPickPhotoBinding binding = DialogPickPhotoBinding.inflate(activity.getLayoutInflater());
        binding.lyFromCamera.setOnClickListener(v -> choose(TYPE_CAMERA));
        binding.lyFromGallery.setOnClickListener(v -> choose(TYPE_ALBUM));
        dialog = new AlertDialog.Builder(activity)
                .setTitle(title != null ? title : activity.getString(R.string.usergrade_photo))
                .setView(binding.getRoot())
                .setNegativeButton(R.string.cancel, (d, which) -> d.dismiss())
                .create();
    }

    public void setPhotoChoice(IPhotoChoice photoChoice) {
        this.photoChoice = photoChoice;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Without a listener set, a row tap is ignored.
     */
    private void choose(int type) {
        if (photoChoice != null) {
            photoChoice.onChoice(type);
        }
    }
}
