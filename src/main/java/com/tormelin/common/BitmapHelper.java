/*
 * Bitmap utilities built on android.graphics: recycle checks, decoding, pixel sizes from resources
 * or dp, converting drawables and views to bitmaps, round cropping, and a crop-scale-blur
 * pipeline. scaleAndBlur draws the crop onto a new mutable bitmap and hands it to blur, which runs
 * three separable box passes through boxBlur. Most methods that create a bitmap catch
 * OutOfMemoryError and return null, so callers must check the result for null.
 */
package com.tormelin.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.tormelin.frame.FrameConst;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Bitmap decoding, scaling, blurring, rounding and saving. Methods that cannot produce a bitmap
 * (for example when memory runs out) return null.
 */
public class BitmapHelper {

    public static boolean isRecycled(Bitmap bitmap) {
        return bitmap == null || bitmap.isRecycled();
    }

    /** A drawable counts as recycled when it is null or a bitmap drawable whose bitmap is. */
    public static boolean isRecycled(Drawable drawable) {
        // Drawables other than BitmapDrawable are never treated as recycled.
        return drawable == null || drawable instanceof BitmapDrawable && isRecycled(((BitmapDrawable) drawable).getBitmap());
    }

    public static void recycle(Bitmap bitmap) {
        if (!isRecycled(bitmap)) {
            bitmap.recycle();
        }
    }

    public static Bitmap decodeFile(String path) {
        try {
            return BitmapFactory.decodeFile(path);
        } catch (OutOfMemoryError e) {
            // BitmapFactory also returns null for a missing or undecodable file, so null covers
            // both that case and running out of memory.
            return null;
        }
    }

    /** The intrinsic size of a drawable resource. */
    public static Shape getShape(int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(FrameConst.appContext, drawableId);
        return drawable == null ? new Shape(0, 0) : new Shape(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }

    /** unit is a TypedValue unit, e.g. 1 for dp. */
    public static Shape createShape(float width, float height, int unit) {
        android.util.DisplayMetrics metrics = FrameConst.appContext.getResources().getDisplayMetrics();
        // applyDimension converts to pixels before rounding, so 24 dp at density 2.0 gives 48.
        return new Shape(Math.round(TypedValue.applyDimension(unit, width, metrics)), Math.round(TypedValue.applyDimension(unit, height, metrics)));
    }

    public static Bitmap scale(Bitmap bitmap, int width, int height) {
        try {
            return Bitmap.createScaledBitmap(bitmap, width, height, true);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    public static Drawable toDrawable(Bitmap bitmap) {
        return bitmap == null ? null : new BitmapDrawable(FrameConst.appContext.getResources(), bitmap);
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            // The drawable's own bitmap is returned, so recycling the result also recycles what
            // the drawable shows.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size report -1, as a ColorDrawable does, and the floor of
        // 1 keeps createBitmap from rejecting the size.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        try {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
            return bitmap;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /** Lays the view out at the given size and draws it into a new bitmap. */
    public static Bitmap createViewBitmap(View view, int width, int height) {
        // An exact measure and layout give the view the requested size; without them it would draw
        // at whatever size it last had.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        try {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            return bitmap;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        // Crops a centred square: a 100x60 bitmap gives size 60 starting at x 20, and the corner
        // radius of 30 then makes it a circle.
        Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2, size, size);
        return toRoundCornerBitmap(square, size / 2f);
    }

    public static Bitmap toRoundCornerBitmap(Bitmap bitmap, float radius) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(output).drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
        return output;
    }

    /**
     * Crops the centre of the bitmap to the aspect ratio (width / height), scales it to the given
     * height times scale, and blurs it with the radius in pixels of the scaled image.
     */
    public static Bitmap scaleAndBlur(Bitmap source, float ratio, int height, float scale, int radius, boolean recycleSource) {
        if (isRecycled(source) || ratio <= 0 || height <= 0) {
            return null;
        }
        try {
            int cropWidth = source.getWidth();
            // The crop starts with the full width and derives its height; if that is too tall, it
            // takes the full height and derives the width. For 1000x800 at ratio 0.5 the height
            // would be 2000, which is over 800, so the crop is 400x800.
            int cropHeight = Math.round(cropWidth / ratio);
            if (cropHeight > source.getHeight()) {
                cropHeight = source.getHeight();
                cropWidth = Math.round(cropHeight * ratio);
            }
            // The output size comes from height and scale, not from the crop: height 400 and scale
            // 0.25 give 100 high and, at ratio 0.5, 50 wide.
            int outHeight = Math.max(1, Math.round(height * scale));
            int outWidth = Math.max(1, Math.round(outHeight * ratio));
            Bitmap output = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
            // Centres the crop: for the 400x800 crop of 1000x800, left is 300 and top is 0.
            int left = (source.getWidth() - cropWidth) / 2;
            int top = (source.getHeight() - cropHeight) / 2;
            new Canvas(output).drawBitmap(source, new android.graphics.Rect(left, top, left + cropWidth, top + cropHeight),
                    new RectF(0, 0, outWidth, outHeight), new Paint(Paint.FILTER_BITMAP_FLAG));
            // The source is recycled only after its pixels have been drawn into output.
            if (recycleSource) {
                recycle(source);
            }
            blur(output, radius);
            return output;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /** Blurs a mutable bitmap in place with three box passes, close to a gaussian blur. */
    public static void blur(Bitmap bitmap, int radius) {
        if (radius < 1) {
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        int[] buffer = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // Each of the three passes uses a box of radius / 3, at least 1. Radius 9 gives a 7-pixel
        // window per pass, and repeated box blurs approach a gaussian.
        int box = Math.max(1, radius / 3);
        for (int pass = 0; pass < 3; pass++) {
            // The horizontal pass reads pixels into buffer and the vertical pass reads buffer back
            // into pixels, so after each pair the result is in pixels for setPixels.
            boxBlur(pixels, buffer, width, height, box, true);
            boxBlur(buffer, pixels, width, height, box, false);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    private static void boxBlur(int[] in, int[] out, int width, int height, int radius, boolean horizontal) {
        // One routine serves both directions: a line is a row (step 1, starting at line*width) or
        // a column (step width, starting at line).
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        int step = horizontal ? 1 : width;
        for (int line = 0; line < lines; line++) {
            int start = horizontal ? line * width : line;
            int a = 0, r = 0, g = 0, b = 0;
            // Seeds a running sum over the window centred on index 0. Indices outside the line
            // clamp to the edge pixel, so with radius 1 the sum is 2*p0 + p1.
            for (int i = -radius; i <= radius; i++) {
                int p = in[start + Math.max(0, Math.min(length - 1, i)) * step];
                // Alpha uses >>> to keep the top byte unsigned, and the other channels are masked
                // to the range 0 to 255.
                a += p >>> 24; r += (p >> 16) & 0xFF; g += (p >> 8) & 0xFF; b += p & 0xFF;
            }
            int count = 2 * radius + 1;
            for (int i = 0; i < length; i++) {
                // Each channel is the window sum divided by the fixed count 2*radius+1 and
                // truncated. Clamping keeps every window at exactly that many pixels.
                out[start + i * step] = (a / count) << 24 | (r / count) << 16 | (g / count) << 8 | b / count;
                // Slides the window one step by adding the pixel entering at i+radius+1 and
                // dropping the one leaving at i-radius, both clamped, so each output pixel costs
                // constant work.
                int add = in[start + Math.min(length - 1, i + radius + 1) * step];
                int remove = in[start + Math.max(0, i - radius) * step];
                a += (add >>> 24) - (remove >>> 24);
                r += ((add >> 16) & 0xFF) - ((remove >> 16) & 0xFF);
                g += ((add >> 8) & 0xFF) - ((remove >> 8) & 0xFF);
                b += (add & 0xFF) - (remove & 0xFF);
            }
        }
    }

    /** Writes the bitmap to the file; with overwrite an existing file is replaced. Returns success. */
    public static boolean saveBitmap(Bitmap bitmap, int quality, String path, boolean overwrite, Bitmap.CompressFormat format) {
        File file = new File(path);
        // An existing file is left untouched and false is returned unless overwrite is set.
        if (file.exists() && !overwrite) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // compress reports whether encoding succeeded, and lossless formats such as PNG ignore
            // quality.
            return bitmap.compress(format, quality, out);
        } catch (Exception e) {
            return false;
        }
    }
}
