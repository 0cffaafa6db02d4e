/*
 * Starts a gallery pick or a camera capture with startActivityForResult and turns the matching
 * result into a uri for the listener. takePhoto creates a temporary jpg in the app's external
 * pictures folder and keeps it in photoFile. onActivityResult, which the activity must call with
 * its results, later reports that file's FileProvider uri. The saved-state pair carries
 * photoFile's path across recreation only when saveState is set.
 */
package com.tormelin.mvp.personal;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.tormelin.R;
import com.tormelin.common.ToastHelper;

import java.io.File;

/**
 * Gets a picture for its activity from the gallery or the camera and hands its uri to the
 * listener. The activity forwards its results and, when saveState is set, its saved state (the
 * camera's target file survives the activity being recreated).
 */
public class PhotoCaptureHelper {
    /**
     * Request codes that onActivityResult uses to tell a gallery result from a camera result;
     * other requests of the same activity need other values, or their results would be taken for a
     * picture.
     */
    public static final int REQUEST_GALLERY = 0x5101;
    public static final int REQUEST_CAMERA = 0x5102;
    public static final String KEY_PHOTO_PATH = "photo_capture_path";

    public interface OnPictureFetchListener {
        void onPictureFetched(Uri uri);
    }

    public final Activity activity;
    public final OnPictureFetchListener listener;
    public final boolean saveState;
    /**
     * Target of the last camera capture: null until takePhoto creates it, and getPhotoUri needs it
     * set.
     */
    public File photoFile;

    public PhotoCaptureHelper(Activity activity, OnPictureFetchListener listener, boolean saveState) {
        this.activity = activity;
        this.listener = listener;
        this.saveState = saveState;
    }

    public void pickPhoto() {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            activity.startActivityForResult(intent, REQUEST_GALLERY);
        } catch (Exception e) {
            ToastHelper.showToast(R.string.tip_no_gallery);
        }
    }

    public void takePhoto() {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Without a camera app the capture stops here with the same tip, before any temporary
            // file is created.
            if (intent.resolveActivity(activity.getPackageManager()) == null) {
                ToastHelper.showToast(R.string.tip_no_gallery);
                return;
            }
            File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            // createTempFile makes the name unique and creates the empty file; an IOException ends
            // in the catch below with the tip.
            photoFile = File.createTempFile(String.valueOf(System.currentTimeMillis()), ".jpg", dir);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, getPhotoUri());
            // The camera app writes the picture through this content uri, so it needs write
            // permission on it.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            activity.startActivityForResult(intent, REQUEST_CAMERA);
        } catch (Exception e) {
            ToastHelper.showToast(R.string.tip_no_gallery);
        }
    }

    /**
     * The provider authority is the package name plus ".fileprovider"; photoFile must be set, or
     * this call fails.
     */
    public final Uri getPhotoUri() {
        return FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", photoFile);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results report nothing, for either request code.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // A gallery result carries the picked uri in its data, while a camera result brings none
        // and is checked through photoFile instead, since the camera wrote into that file.
        if (requestCode == REQUEST_GALLERY && data != null && data.getData() != null) {
            listener.onPictureFetched(data.getData());
        } else if (requestCode == REQUEST_CAMERA && photoFile != null && photoFile.exists()) {
            listener.onPictureFetched(getPhotoUri());
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        // Only the path is saved, and nothing is written when no capture is pending or saveState
        // is off.
        if (saveState && photoFile != null) {
            outState.putString(KEY_PHOTO_PATH, photoFile.getAbsolutePath());
        }
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        String path = savedInstanceState == null ? null : savedInstanceState.getString(KEY_PHOTO_PATH);
        // A null bundle or a missing key leaves photoFile as it was.
        if (saveState && path != null) {
            photoFile = new File(path);
        }
    }
}
