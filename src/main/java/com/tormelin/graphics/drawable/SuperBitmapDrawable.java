package com.tormelin.graphics.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.tormelin.frame.FrameConst;

/**
 * A bitmap drawable read from a file, scaled down when it is larger than the requested size
 * (0 for no limit), with the given bitmap density (0 for the screen's).
 */
public class SuperBitmapDrawable extends BitmapDrawable {

    public SuperBitmapDrawable(String path, int reqWidth, int reqHeight, int density) {
        super(FrameConst.appContext.getResources(), decode(path, reqWidth, reqHeight));
        if (density > 0 && getBitmap() != null) {
            getBitmap().setDensity(density);
        }
    }

    private static Bitmap decode(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (reqWidth > 0 || reqHeight > 0) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int sample = 1;
            while ((reqWidth > 0 && options.outWidth / (sample * 2) >= reqWidth)
                    || (reqHeight > 0 && options.outHeight / (sample * 2) >= reqHeight)) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
        }
        return BitmapFactory.decodeFile(path, options);
    }
}
