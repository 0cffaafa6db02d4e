/*
 * Shows the pages of a UMD comic or of a CBR/CBZ image archive, one page at a time, with tap,
 * swipe and pinch navigation. readIntent opens the file, fills the chapter start and title arrays
 * and the page count, restores the saved page, and queues loadPage. loadPage decodes a page into
 * the shared pageDrawable and posts a ComicInfo message to pageHandler, and handlePageMessage then
 * places the page with showLoadedPage, loadTempPage or a slide animation. Three ImageViews take
 * turns as centre, left and right page. The animation listeners and the touch code swap these
 * references, and fitImageMatrix keeps the scale, edge and zoom fields up to date for the next
 * gesture. Accelerometer postures flow through a static processor into a handler that shows an
 * orientation lock panel, which a Timer hides after three seconds. finish stores the reading
 * position in the history database.
 */
package com.tormelin.bookread.ndb;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.tormelin.ActivityType;
import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.ReaderActivity;
import com.tormelin.bookread.ndb.util.DialogUtil;
import com.tormelin.bookread.ndb.util.MotionUtil;
import com.tormelin.bookread.ndb.view.AdView;
import com.tormelin.bookshelf.BookShelfUtil;
import com.tormelin.browser.compressfile.CompressFile;
import com.tormelin.browser.compressfile.CompressFileFactory;
import com.tormelin.browser.compressfile.ZIPCompressFile;
import com.tormelin.browser.sort.CbzComparator;
import com.tormelin.changdulib.parser.ndb.Callback;
import com.tormelin.changdulib.parser.ndb.CommonUtils;
import com.tormelin.changdulib.parser.ndb.bean.Book;
import com.tormelin.changdulib.parser.umd.ChapterCollection;
import com.tormelin.changdulib.parser.umd.UMDCartoonUtil;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.BitmapHelper;
import com.tormelin.common.SmartBarUtils;
import com.tormelin.common.StateBarTrusteer;
import com.tormelin.common.ToastHelper;
import com.tormelin.common.view.ViewHelper;
import androidx.appcompat.app.AlertDialog;
import com.tormelin.database.BookMarkDB;
import com.tormelin.database.DataBaseManager;
import com.tormelin.database.HistoryDB;
import com.tormelin.favorite.data.BookMarkData;
import com.tormelin.favorite.data.HistoryData;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.setting.SettingContent;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Page state is kept in mutable fields rather than passed between methods. pageIndex,
 * pageDrawable, drawMatrix, the three ImageView references and the bound and zoom flags are read
 * and written by loading, message handling, the animation listeners and touch handling. A change
 * to one of these paths must keep what the others expect.
 */
public class ComicActivity extends ReaderActivity implements View.OnClickListener {

    /**
     * Key under which each ImageView stores its ComicInfo through setTag(int, Object). A null tag
     * means the view holds no usable page. The touch code and slideToNext/slideToPrevious compare
     * the tag's pageIndex to decide whether a neighbour page must be loaded again.
     */
    public static final int TAG_PAGE_INFO = -1000;
    /**
     * Action codes read by handleMenuAction. onOptionsItemSelected passes menu item ids straight
     * in, so a menu item only triggers an action if its id equals one of these values.
     */
    public static final int ACTION_PREV_PAGE = 1;
    public static final int ACTION_NEXT_PAGE = 2;
    public static final int ACTION_JUMP = 3;
    public static final int ACTION_OPEN_PANEL = 4;
    public static final int ACTION_OPEN_CHAPTERS = 5;
    public static final int ACTION_CHAPTER_DIALOG = 6;
    public static final int ACTION_ROTATE = 7;
    public static final int ACTION_ADD_BOOKMARK = 8;
    /**
     * zoomState value that fitImageMatrix sets once the page is at least four times the screen in
     * one dimension, or its negative at a quarter or less in both. Pinch zoom stops enlarging at
     * +3 and stops shrinking at -3.
     */
    public static final int ZOOM_LEVEL_MAX = 3;
    /**
     * Static, so the values are shared by every instance and survive activity recreation.
     * orientationReady gates the lock-panel prompts. expectPortrait alternates between true and
     * false so handleOrientationMessage reacts once per change of device posture, not once per
     * sensor sample.
     */
    public static boolean orientationReady;
    public static boolean expectPortrait = true;

    /**
     * Pixel caps that calcDecodeOptions applies whatever size the caller asks for, so no decoded
     * page is larger than 640 by 640.
     */
    public static final int MAX_DECODE_WIDTH = 640;
    public static final int MAX_DECODE_HEIGHT = 640;

    /**
     * MSG_NOOP and MSG_HIDE_PANEL both equal 0. Each handler reads its own codes: the sensor
     * handler handles 1 and 2, and the lock timer handler reacts to any message, including 0.
     */
    public static final int MSG_NOOP = 0;
    public static final int MSG_ORIENTATION_PORTRAIT = 1;
    public static final int NO_INDEX = -1;
    public static final int MSG_HIDE_PANEL = 0;

    /**
     * Message codes for pageHandler, dispatched by handlePageMessage. LOAD_CURRENT, INIT_PAGE,
     * LOAD_PREV and LOAD_NEXT carry a ComicInfo in obj. The two SLIDE codes are sent empty and
     * only start animations.
     */
    public static final int MSG_LOAD_CURRENT = 1362;
    public static final int MSG_INIT_PAGE = 1462;
    public static final int MSG_LOAD_PREV = 1562;
    public static final int MSG_SLIDE_PREV = 1662;
    public static final int MSG_LOAD_NEXT = 1762;
    public static final int MSG_SLIDE_NEXT = 1862;

    /**
     * Snapshot of one page's index, size, scale, zoom state and edge flags. A new one is built for
     * every load, travels as Message.obj, and then stays on the ImageView as its tag.
     * fitImageMatrix reads the image size from it and writes back the scale, bounds and zoom
     * state.
     */
    public static class ComicInfo {
        public int pageIndex = -1;
        public int imageWidth = 0;
        public int imageHeight = 0;
        public float scale = 0.0F;
        public int zoomState = 0;
        public boolean atLeftBound = false;
        public boolean atRightBound = false;
    }

    /**
     * Static relay between the accelerometer listener and whichever handler is currently set.
     * Setting the handler to null drops events, which is how onPause and unlockOrientation silence
     * orientation handling without touching the listener.
     */
    public static SensorProcesor sensorProcessor = new SensorProcesor();

    public String filePath;
    public String title;
    public Book book;
    /**
     * Rotation in degrees that getRotatedDrawable applies to every newly shown page. rotatePage
     * keeps it within 0..270, and rotateBy within -270..270.
     */
    public int rotation;
    public Matrix rotationMatrix;
    /**
     * First page index of each chapter, in ascending order as findCurrentChapterIndex requires.
     * chapterTitles is the parallel array of names. A CBR/CBZ archive always has the single start
     * 0.
     */
    public int[] pageStarts;
    public String[] chapterTitles;
    public int pageCount;
    public CompressFile compressFile = null;
    public ViewGroup rootLayout;
    public ViewGroup titleLayout;
    public com.tormelin.payment.Runnable waitingTask;
    public ImageView centerImage;
    public ImageView leftImage;
    public ImageView rightImage;
    public ImageView tempImage;
    public Drawable pageDrawable;
    public float scale = 1.0f;
    public boolean atLeftBound = false;
    public boolean atRightBound = false;
    /**
     * Uses the codes onPause assigns: 0 after pinning portrait, 1 after pinning landscape, and 2
     * while rotation follows the device.
     */
    public int orientationState = 0;
    public View lockPanel = null;
    public ImageButton lockButton = null;
    public ImageButton unlockButton = null;
    public View jumpBar = null;
    public SeekBar jumpSeekBar = null;
    public TextView jumpLabel = null;
    public View rotateLayout = null;
    public View rotateLeftButton = null;
    public View rotateRightButton = null;
    /**
     * Set by loadPage for archive pages when computeFitScale reports that a page is larger than
     * the screen.
     */
    public boolean isWideImage = false;

    public SensorManager sensorManager = null;
    public Sensor accelerometer = null;
    public SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent sensorEvent) {
            // Accelerometer values are in m/s², so a reading between 7 and 10 of either sign on
            // one axis means gravity lies mostly along that axis. The y axis posts posture 1 and
            // the x axis posts posture 2. For example, values[1] = 9.5 posts 1, and values[0] = -8
            // with a small y posts 2. Tilted readings in between, and readings of 10 or more, post
            // nothing.
            float xDirection = sensorEvent.values[0];
            float yDirection = sensorEvent.values[1];
            // 1: device held upright, 2: device held sideways
            if ((yDirection > 7 && yDirection < 10) || (yDirection > -10 && yDirection < -7)) {
                sensorProcessor.postSensorEvent(MSG_ORIENTATION_PORTRAIT);
            } else if ((xDirection > 7 && xDirection < 10) || (xDirection > -10 && xDirection < -7)) {
                sensorProcessor.postSensorEvent(2);
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {
        }
    };

    /**
     * Picks an integer sample size, then a target size within 640 by 640. Take a 2000x3000 image
     * with no requested size: maxW = maxH = 640, and inSampleSize = max(2000/640, 3000/640) =
     * max(3, 4) = 4, which gives 500x750. Since 750 > 640, scale = max(0.78125, 1.171875) =
     * 1.171875, and the target becomes floor(426.67) x 640 = 426x640. A requested size of 0 or
     * less falls back to the caps.
     */
    public static void calcDecodeOptions(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int maxW = reqWidth > 0 ? Math.min(reqWidth, MAX_DECODE_WIDTH) : MAX_DECODE_WIDTH;
        int maxH = reqHeight > 0 ? Math.min(reqHeight, MAX_DECODE_HEIGHT) : MAX_DECODE_HEIGHT;
        options.inSampleSize = 1;
        if (options.outWidth > maxW || options.outHeight > maxH) {
            options.inSampleSize = Math.max(options.outWidth / maxW, options.outHeight / maxH);
        }
        float decodedWidth = (float) Math.floor(options.outWidth * 1.0f / options.inSampleSize);
        float decodedHeight = (float) Math.floor(options.outHeight * 1.0f / options.inSampleSize);
        // Integer division in the sample size can leave one side above the cap, as 750 does in the
        // example. Dividing both sides by the larger ratio brings that side to exactly 640 and
        // keeps the aspect ratio.
        if (decodedWidth > MAX_DECODE_WIDTH || decodedHeight > MAX_DECODE_HEIGHT) {
            float scale = Math.max(decodedWidth / MAX_DECODE_WIDTH, decodedHeight / MAX_DECODE_HEIGHT);
            options.outWidth = (int) Math.floor(decodedWidth / scale);
            options.outHeight = (int) Math.floor(decodedHeight / scale);
        } else {
            options.outWidth = (int) decodedWidth;
            options.outHeight = (int) decodedHeight;
        }
        // Switches the options from bounds-only to a real decode. RGB_565 uses two bytes per pixel
        // and has no alpha channel.
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
    }

    /**
     * Decodes an image file into a bitmap no larger than 640 by 640. It returns null for an empty
     * path, a file that does not exist, bounds that cannot be read, or any Throwable during
     * decoding, so callers only need a null check.
     */
    public static Bitmap getBitmap(String text, int width, int height) throws IOException {
        if (TextUtils.isEmpty(text)) {
            return null;
        } else {
            File file = new File(text);
            if (!file.exists()) {
                return null;
            } else {
                try (FileInputStream input = new FileInputStream(file);
                     BufferedInputStream bufferedInput = new BufferedInputStream(input)) {
                    BitmapFactory.Options options = CommonUtils.decodeBounds(bufferedInput);
                    // BitmapFactory reports -1 dimensions when the stream is not a decodable
                    // image.
                    if (options.outWidth == -1 || options.outHeight == -1) {
                        return null;
                    }

                    calcDecodeOptions(options, width, height);
                    // outWidth and outHeight now hold the target size that calcDecodeOptions
                    // computed, not the file's original size.
                    return CommonUtils.decodeBitmap(text, options, options.outWidth, options.outHeight);
                } catch (Throwable th) {
                    th.getMessage();
                }

                return null;
            }
        }
    }

    /**
     * Returns a new filtered bitmap rotated by angle degrees. The bitmap size swaps for 90 and
     * 270. A null input passes straight through.
     */
    public static Bitmap getRotatedBitmap(Bitmap bmp, int angle) {
        if (bmp == null) {
            return bmp;
        }

        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
    }

    public static void mapPoints(Matrix matrix, float[] src) {
        matrix.mapPoints(src);
    }

    private boolean isJumpBarVisible() {
        View bar = jumpBar;
        return bar != null && bar.getVisibility() == View.VISIBLE;
    }

    /**
     * Rotates the current drawable of all three views by 90 degrees. It does not reset their
     * matrices or ComicInfo tags.
     */
    private void rotateAllImages() {
        centerImage.setImageDrawable(CommonUtils.rotateDrawable(centerImage.getDrawable(), 90));
        leftImage.setImageDrawable(CommonUtils.rotateDrawable(leftImage.getDrawable(), 90));
        rightImage.setImageDrawable(CommonUtils.rotateDrawable(rightImage.getDrawable(), 90));
    }

    /**
     * The first call's result is discarded. Only top padding is set, using the navigation bar
     * padding SmartBarUtils reports for this activity.
     */
    public final void applyNavigationPadding() {
        SmartBarUtils.getSystemNavigationBarHeight(this);
        rootLayout.setPadding(0, SmartBarUtils.getNavigationBarPaddingTop(this), 0, 0);
    }

    /**
     * Sets pageIndex from the stored sect offset only when the history table has this path.
     * saveHistory stores that offset as the 0-based page index. The value is not range-checked
     * here.
     */
    public final void restoreReadProgress() {
        HistoryDB db = DataBaseManager.getHistoryDB();
        if (!db.isAbsent(filePath)) {
            pageIndex = db.getSectOffset(filePath);
        }
    }

    /**
     * Adds 90 degrees and wraps at a full turn: 270 + 90 = 360 becomes 0 and drops the matrix, so
     * an unrotated page carries no matrix. The shown images are then rotated in place.
     */
    public final void rotatePage() {
        rotation += 90;
        if (rotation % 360 == 0) {
            rotation = 0;
            rotationMatrix = null;
        } else {
            rotationMatrix = new Matrix();
            rotationMatrix.postRotate(rotation);
        }
        rotateAllImages();
    }

    /**
     * Turns by 90 degrees in either direction. The stored rotation affects pages loaded later,
     * while rotateImageView turns the pages already on screen.
     */
    public final void rotateBy(boolean counterClockwise) {
        if (counterClockwise) {
            rotation -= 90;
        } else {
            rotation += 90;
        }
        // Math.abs lets a negative full turn wrap as well: -270 - 90 = -360 becomes 0.
        if (Math.abs(rotation) % 360 == 0) {
            rotation = 0;
        }
        if (counterClockwise) {
            rotateImageView(centerImage, -90);
            rotateImageView(leftImage, -90);
            rotateImageView(rightImage, -90);
        } else {
            rotateImageView(centerImage, 90);
            rotateImageView(leftImage, 90);
            rotateImageView(rightImage, 90);
        }
    }

    /**
     * Rotates one view's bitmap, resets drawMatrix to identity, and scales it to fit the screen.
     * The scale is never above the current one, so a rotation never zooms in. A null drawable
     * comes back null from getRotatedDrawable and leaves the view unchanged.
     */
    public final void rotateImageView(ImageView target, int angle) {
        BitmapDrawable drawable = (BitmapDrawable) getRotatedDrawable(target.getDrawable(), angle);
        if (drawable != null) {
            float currentScale = scale;
            imageWidth = drawable.getIntrinsicWidth();
            imageHeight = drawable.getIntrinsicHeight();
            target.setImageDrawable(drawable);

            int[] screenSize = Utils.getScreenResolution();
            int screenHeight = screenSize[1];
            int screenWidth = screenSize[0];
            Matrix originalMatrix = new Matrix();
            drawMatrix.set(originalMatrix);
            // Fit scale is the smaller of the width and height ratios. For a 1080x1920 screen and
            // a rotated 640x426 page, that is min(1.6875, 4.507) = 1.6875. If the previous scale
            // was 1.2, the result stays 1.2.
            scale = (float) screenWidth / imageWidth;
            float heightScale = (float) screenHeight / imageHeight;
            if (scale > heightScale) {
                scale = heightScale;
            }
            if (scale > currentScale) {
                scale = currentScale;
            }

            drawMatrix.postScale(scale, scale);
            target.setImageMatrix(drawMatrix);

            // The new tag is stamped with the current pageIndex, and fitImageMatrix needs the tag
            // to centre the view and clamp its edges.
            ComicInfo info = new ComicInfo();
            info.pageIndex = pageIndex;
            info.imageHeight = imageHeight;
            info.imageWidth = imageWidth;
            info.scale = scale;
            info.zoomState = zoomState;
            target.setTag(TAG_PAGE_INFO, info);

            fitImageMatrix(target);
        }
    }

    /**
     * Writes per-book progress only when a Book is set, then always the file history. Exceptions
     * are swallowed so finishing the activity never fails here.
     */
    public final void saveProgress() {
        try {
            if (book != null) {
                String chapterTitle = getCurrentChapterTitle();
                // Without a chapter title, the 1-based page number is used, so pageIndex 4 is
                // stored as "5".
                if (chapterTitle == null) {
                    chapterTitle = String.valueOf(pageIndex + 1);
                }
                DataBaseManager.getHistoryDB().saveReadProgress(book.getId(), pageIndex, chapterTitle);
            }
            saveHistory();
        } catch (Throwable th) {
            th.getMessage();
        }
    }

    public final void updateTitle() {
        String titleText = "";
        try {
            // The +1 skips the separator. A null filePath throws inside the try, which leaves the
            // title empty. The second child of titleLayout is assumed to be the title TextView.
            titleText = filePath.substring(filePath.lastIndexOf(File.separatorChar) + 1);
            titleText = BookShelfUtil.trimFileName(titleText);
        } catch (Exception e) {
            e.getMessage();
        }
        ((TextView) titleLayout.getChildAt(1)).setText(titleText);
    }

    /**
     * Same dialog with no result callback.
     */
    public void showAddBookmarkDialog(String bookName, String bookmarkText, long markexcursion, float percent, int sectOffset) {
        showAddBookmarkDialogWithCallback(bookName, bookmarkText, markexcursion, percent, sectOffset, null);
    }

    /**
     * Builds a dialog with one centred EditText. The confirm button saves a bookmark and reports
     * to the callback, and the cancel button only dismisses.
     */
    public void showAddBookmarkDialogWithCallback(final String bookName, String bookmarkText, final long markexcursion, final float percent, final int sectOffset, final Callback<Integer> callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.add_book_mark);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(Utils.dpToPxInt(5.0f), com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 10.0f),
                com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 5.0f), com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 10.0f));
        final EditText input = new EditText(this);
        input.setBackgroundResource(R.drawable.search_word);
        input.setTextColor(getResources().getColor(R.color.common_red));
        input.setTextSize(0, com.tormelin.frame.Utils.spToPx(ApplicationInit.appContext, 18.0f));
        input.setGravity(Gravity.CENTER);
        input.setMaxLines(3);
        layout.addView(input);
        builder.setView(layout);
        builder.setPositiveButton(R.string.common_btn_confirm, new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                String summary = input.getText().toString().trim();
                // Blank or whitespace-only text saves nothing. The callback is not called either.
                if (summary.length() != 0) {
                    int saveResult = saveBookmark(bookName, summary, markexcursion, percent, sectOffset);
                    if (callback != null) {
                        // saveBookmark returns 1 when added, 0 for a duplicate and -1 on failure.
                        // A duplicate calls neither onResult nor onError.
                        if (saveResult == 1) {
                            callback.onResult(1);
                        } else if (saveResult == -1) {
                            callback.onError();
                        }
                    }
                }

                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });

        // The dialog is only shown while the activity is alive. The prefill below still runs
        // either way.
        if (!isFinishing() && !isDestroyed()) {
            builder.show();
        }

        // The EditText is already inside the dialog layout, so prefilling after show still
        // appears. The cursor is placed after the text.
        if (!TextUtils.isEmpty(bookmarkText)) {
            input.setText(bookmarkText);
            input.setSelection(bookmarkText.length());
        }
    }

    /**
     * Shows the lock panel and gives it focus. true offers the lock button and its label, false
     * offers the unlock button and its label, and the other pair is hidden.
     */
    public final void setLockPanelVisible(boolean landscapeMode) {
        lockPanel.setVisibility(View.VISIBLE);
        lockPanel.requestFocus();
        if (landscapeMode) {
            lockButton.setVisibility(View.VISIBLE);
            findViewById(R.id.comic_text_lockorientation).setVisibility(View.VISIBLE);
            lockButton.setEnabled(true);
            unlockButton.setVisibility(View.GONE);
            findViewById(R.id.comic_text_unlockorientation).setVisibility(View.GONE);
        } else {
            unlockButton.setVisibility(View.VISIBLE);
            findViewById(R.id.comic_text_unlockorientation).setVisibility(View.VISIBLE);
            unlockButton.setEnabled(true);
            lockButton.setVisibility(View.GONE);
            findViewById(R.id.comic_text_lockorientation).setVisibility(View.GONE);
        }
    }

    /**
     * Shows the jump bar for the current chapter's page range. With pageStarts {0, 10, 25},
     * pageCount 40 and pageIndex 12, the chapter is 1, the offset is 10 and the range is 25 - 10 =
     * 15, so the seek bar max is 14, progress is 2 and the label reads "3/15". In the last chapter
     * the range runs to pageCount. With no chapter it covers the whole book.
     */
    public final void showBars() {
        int offset = 0;
        int chapterIndex = findCurrentChapterIndex();
        int nextOffset = pageCount;
        if (chapterIndex != NO_INDEX) {
            offset = pageStarts[chapterIndex];
            if (offset < 0) {
                offset = 0;
            }

            if (chapterIndex != pageStarts.length - 1) {
                nextOffset = pageStarts[chapterIndex + 1];
            }

            nextOffset = nextOffset - offset;
        }

        // A range of one page, or an empty one, gets no jump bar.
        if (nextOffset > 1) {
            jumpSeekBar.setMax(nextOffset - 1);
            jumpSeekBar.setProgress(pageIndex - offset);
            jumpLabel.setText((pageIndex - offset + 1) + "/" + nextOffset);
            jumpLabel.setVisibility(View.VISIBLE);
            jumpBar.setVisibility(View.VISIBLE);
        }

        // Rotation controls are shown even when the jump bar is not.
        rotateLayout.setVisibility(View.VISIBLE);
        if (stateBarTrusteer != null) {
            stateBarTrusteer.show(settingContent.isFullScreen());
        }

        applyNavigationPadding();
    }

    /**
     * Pins the screen to its current orientation: Configuration.ORIENTATION_LANDSCAPE is 2, which
     * maps to 1 and otherwise to 0. It then starts the accelerometer so later posture changes can
     * show the unlock prompt.
     */
    public final void lockOrientation() {
        setScreen(getResources().getConfiguration().orientation == 2 ? 1 : 0);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        sensorProcessor.setHandler(sensorHandler);
        setLockPanelVisible(false);
        if (hideTimer != null) {
            hideTimer.cancel();
        }

        // A cancelled Timer cannot be scheduled again, so a new one is made. Its task runs on the
        // Timer thread and only sends a message, so lockTimerHandler hides the panel three seconds
        // later.
        hideTimer = new Timer();
        hideTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (lockTimerHandler != null) {
                    lockTimerHandler.sendEmptyMessage(0);
                }
            }
        }, 3000L);
    }

    /**
     * Returns to sensor-following rotation (2), stops the accelerometer and detaches the static
     * processor so no posture prompts arrive. It then offers the lock button for three seconds.
     */
    public final void unlockOrientation() {
        setScreen(2);
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorListener, accelerometer);
            sensorManager = null;
            accelerometer = null;
            sensorProcessor.setHandler(null);
        }

        setLockPanelVisible(true);
        if (hideTimer != null) {
            hideTimer.cancel();
        }

        hideTimer = new Timer();
        hideTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (lockTimerHandler != null) {
                    lockTimerHandler.sendEmptyMessage(0);
                }
            }
        }, 3000L);
    }

    /**
     * Adds a bookmark unless one already exists for the same bookName and sectOffset, and shows a
     * toast for each outcome. It returns 1 for added, 0 for already present, and -1 for a failed
     * insert or an exception.
     */
    public int saveBookmark(String bookName, String summary, long markexcursion, float percent, int sectOffset) {
        BookMarkDB dataBase = DataBaseManager.getBookMarkDB();
        int result = -1;
        try {
            BookMarkData bookMarkData = new BookMarkData();
            bookMarkData.setMarkExcursion(markexcursion);
            bookMarkData.setSummary(summary);
            // percent is a fraction from 0 to 1 and is truncated to a whole percent: 0.456 becomes
            // 45.
            bookMarkData.setPercentum((int) (percent * 100.0f));
            bookMarkData.setTime(System.currentTimeMillis());
            bookMarkData.setSectOffset(sectOffset);
            bookMarkData.setOffset(sectOffset);
            bookMarkData.setBookName(bookName);
            if (!dataBase.isNotMarked(bookName, sectOffset)) {
                ToastHelper.showToast(R.string.textBrowser_label_bookMarkExistAlready, Gravity.CENTER, Toast.LENGTH_SHORT);
                result = 0;
            } else if (dataBase.addBookMark(bookMarkData)) {
                ToastHelper.showToast(R.string.textBrowser_label_addSuccess, Gravity.CENTER, Toast.LENGTH_SHORT);
                result = 1;
            } else {
                ToastHelper.showToast(R.string.textBrowser_label_addFail, Gravity.CENTER, Toast.LENGTH_SHORT);
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return result;
    }

    /**
     * Replaces this file's history entry with the current chapter title, progress, time and
     * 0-based page.
     */
    public final void saveHistory() {
        String filePath = this.filePath;
        String chapterTitle = getCurrentChapterTitle();
        int currentPage = pageIndex;
        // Progress counts the current page as read: pageIndex 9 of 40 gives 10/40 = 0.25, stored
        // as 25. The last page gives 100.
        float progress = (float) (currentPage + 1) / pageCount;

        HistoryDB historyDB = DataBaseManager.getHistoryDB();
        // Deleting first leaves exactly one history row per file path.
        historyDB.deleteHistory(filePath);
        HistoryData historyData = new HistoryData();
        historyData.setFilePath(filePath);
        historyData.setMarkExcursion(0L);
        historyData.setSummary(chapterTitle);
        historyData.setPercentum((int) (progress * 100.0f));
        historyData.setTime(System.currentTimeMillis());
        historyData.setSectOffset(currentPage);
        historyDB.insertHistory(historyData);
    }

    /**
     * Returns the factor that would make the decoded bitmap cover the screen, or 1. The file's
     * original bounds are compared with the screen, but the ratio uses the decoded bitmap. Take a
     * 1080x1920 screen and a 2000x3000 file decoded to 426x640: the ratios are 2.535 and 3.0, so
     * the result is 3.0. A null bitmap, an empty path, a missing file, an error, or a file smaller
     * than the screen in both dimensions gives 1.
     */
    public final float computeFitScale(Bitmap bitmap, String path) {
        if (bitmap != null && !TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (!file.exists()) {
                return 1.0F;
            } else {
                try (FileInputStream input = new FileInputStream(file);
                     BufferedInputStream bufferedInput = new BufferedInputStream(input)) {
                    BitmapFactory.Options options = CommonUtils.decodeBounds(bufferedInput);
                    int[] screenSize = Utils.getScreenResolution();
                    if (options.outWidth >= screenSize[0] || options.outHeight >= screenSize[1]) {
                        float widthScale = (float) screenSize[0] / bitmap.getWidth();
                        float heightScale = (float) screenSize[1] / bitmap.getHeight();
                        return widthScale > heightScale ? widthScale : heightScale;
                    }
                    return 1.0F;
                } catch (Throwable th) {
                    th.getMessage();
                }
            }
        }
        return 1.0F;
    }

    /**
     * Finds the last chapter whose start is at or before pageIndex. The loop stops at the first
     * larger start, which relies on ascending starts. With {0, 10, 25}, page 12 gives 1 and page
     * 30 gives 2. A page before the first start, or no starts at all, gives NO_INDEX.
     */
    public final int findCurrentChapterIndex() {
        int chapterIndex = NO_INDEX;
        if (pageStarts != null) {
            for (int i = 0; i < pageStarts.length && pageIndex >= pageStarts[i]; i++) {
                chapterIndex = i;
            }
        }
        return chapterIndex;
    }

    /**
     * Null when there is no chapter or when chapterTitles is shorter than pageStarts.
     */
    public final String getCurrentChapterTitle() {
        int chapterIndex = findCurrentChapterIndex();
        if (chapterIndex != NO_INDEX && chapterTitles != null && chapterIndex < chapterTitles.length) {
            return chapterTitles[chapterIndex];
        }
        return null;
    }

    /**
     * Opens the chapter list with the current chapter preselected, or chapter 0 when none matches.
     * It is ignored while a load is waiting, and shows a toast when there are no titles.
     */
    public final void showChapterDialog() {
        if (isWaiting()) {
            return;
        }

        if (chapterTitles == null || chapterTitles.length == 0) {
            ToastHelper.showToast(R.string.no_contents);
            return;
        }

        int currentChapter = findCurrentChapterIndex();
        if (currentChapter == NO_INDEX) {
            currentChapter = 0;
        }

        Callback<Integer> chapterCallback = new Callback<Integer>() {
            @Override
            public void onResult(Integer chapterIndex) {
                if (adView != null && adView.getVisibility() == View.VISIBLE) {
                    adView.setVisibility(View.GONE);
                    adView.onRelease();
                }

                // The chosen index is checked against pageStarts, not chapterTitles. A negative
                // start page is clamped to 0 before loading through showWaiting.
                if (chapterIndex < 0 || chapterIndex >= pageStarts.length) {
                    return;
                } else {
                    int chapterStart = pageStarts[chapterIndex];
                    final int startPage = chapterStart < 0 ? 0 : chapterStart;
                    showWaiting(new com.tormelin.payment.Runnable(0) {
                        @Override
                        public void run() {
                            loadPage(startPage, MSG_LOAD_CURRENT);
                        }
                    });
                }
            }
        };
        DialogUtil.showChapterList(this, chapterTitles, currentChapter, chapterCallback);
    }

    public final void dismissLockPanel() {
        hideLockPanel();
    }

    /**
     * Progress is saved after super.finish; the activity object and its fields are still usable at
     * this point.
     */
    @Override
    public void finish() {
        super.finish();
        saveProgress();
    }

    /**
     * Cancelling the timer stops a pending hide from firing later. Before initViews, lockPanel is
     * null and nothing happens.
     */
    public final void hideLockPanel() {
        if (lockPanel != null) {
            if (hideTimer != null) {
                hideTimer.cancel();
            }

            lockPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the jump bar, its label and the rotation controls, and hands the title and status bar
     * to stateBarTrusteer. jumpBar and the other views must already exist, so this only works
     * after initViews.
     */
    public final void hideBars() {
        jumpBar.setVisibility(View.GONE);
        jumpLabel.setVisibility(View.GONE);
        rotateLayout.setVisibility(View.GONE);
        if (stateBarTrusteer != null) {
            stateBarTrusteer.hide(true, settingContent.isFullScreen());
        }
    }

    /**
     * Target of the static sensorProcessor while the accelerometer is active. It receives posture
     * codes 1 and 2.
     */
    public SensorEvenHandler sensorHandler = new SensorEvenHandler(this);

    /**
     * Finger position at ACTION_DOWN, and the midpoint between two fingers that pinch scaling uses
     * as its pivot.
     */
    public PointF touchDownPoint = new PointF();
    public PointF pinchCenter = new PointF();
    /**
     * Displacement at the previous move event, so panning posts only the change since then instead
     * of the full offset.
     */
    public float lastDx = 0.0F;
    public float lastDy = 0.0F;
    public int imageHeight = 0;
    public int imageWidth = 0;
    public Animation slideInFromLeft;
    public Animation slideOutToLeft;
    public Animation slideOutToRight;
    public Animation slideInFromRight;
    /**
     * True while a neighbour page has been dragged into view. ACTION_UP then finishes the page
     * turn or slides back instead of treating the gesture as a tap.
     */
    public boolean neighborLoaded = false;
    /**
     * Set once the finger moves more than 20 px from the down point. Before that, movement is
     * ignored and release counts as a tap.
     */
    public boolean hasMoved = false;
    /**
     * Shared working matrix. fitImageMatrix leaves the last fitted view's matrix here, and newly
     * shown side pages start from it so they open at the same zoom.
     */
    public Matrix drawMatrix = new Matrix();
    /**
     * Stays true for the rest of a gesture once two-finger zoom starts, so the release is not read
     * as a tap or an edge swipe.
     */
    public boolean pinching = false;
    /**
     * Only one hide timer is kept. Every place that schedules one cancels the previous one first.
     */
    public Timer hideTimer = null;
    public LockTimerHandler lockTimerHandler = new LockTimerHandler(this);
    public MyHandler pageHandler = new MyHandler(this);
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * Fades the page label out over 0.5 s, if it is still visible when the delayed run fires.
     */
    public com.tormelin.payment.Runnable hideLabelTask = new com.tormelin.payment.Runnable(0) {
        @Override
        public void run() {
            if (jumpLabel != null && jumpLabel.getVisibility() == View.VISIBLE) {
                Animation fadeOut = new AlphaAnimation(1.0f, 0.0f);
                fadeOut.setDuration(500L);
                jumpLabel.startAnimation(fadeOut);
                jumpLabel.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Seek bar positions are relative to the current chapter, with the same range computation as
     * showBars. Moving the thumb only updates the label, and releasing it loads the chosen page.
     */
    public SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        @SensorsDataInstrumented
        public void onStopTrackingTouch(final SeekBar seekBar) {
            int offset = 0;
            int chapterIndex = findCurrentChapterIndex();
            int nextOffset = pageCount;
            if (chapterIndex != NO_INDEX) {
                offset = pageStarts[chapterIndex];
                if (offset < 0) {
                    offset = 0;
                }

                if (chapterIndex != pageStarts.length - 1) {
                    nextOffset = pageStarts[chapterIndex + 1];
                }

                nextOffset = nextOffset - offset;
            }

            // With a chapter starting at page 10 and progress 4, release loads page 14. The
            // progress is read again inside the runnable, when it runs.
            if (nextOffset > 1 && seekBar.getProgress() < nextOffset) {
                final int startOffset = offset;
                showWaiting(new com.tormelin.payment.Runnable(0) {
                    @Override
                    public void run() {
                        loadPage(seekBar.getProgress() + startOffset, MSG_LOAD_CURRENT);
                    }
                });
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            int offset = 0;
            int chapterIndex = findCurrentChapterIndex();
            int nextOffset = pageCount;
            if (chapterIndex != NO_INDEX) {
                offset = pageStarts[chapterIndex];
                if (offset < 0) {
                    offset = 0;
                }

                if (chapterIndex != pageStarts.length - 1) {
                    nextOffset = pageStarts[chapterIndex + 1];
                }

                nextOffset = nextOffset - offset;
            }

            // The label only changes for positions inside the chapter range, but the label below
            // is shown and its hide delay restarted on every change.
            if (nextOffset > 1 && progress < nextOffset) {
                jumpLabel.setText((progress + 1) + "/" + nextOffset);
                jumpBar.setVisibility(View.VISIBLE);
            }

            jumpLabel.setVisibility(View.VISIBLE);
            // Removing the pending task first means only the latest 1.5 s delay fires, so the
            // label stays up while the user keeps dragging.
            pageHandler.removeCallbacks(hideLabelTask);
            pageHandler.postDelayed(hideLabelTask, 1500L);
        }
    };
    /**
     * Lower-case extension including the dot, such as ".cbz" for "Book.CBZ". It stays empty when
     * the path has no dot, and then no format branch matches.
     */
    public String fileExt = "";
    /**
     * 0 means no gesture, 1 one finger, 2 a two-finger pinch.
     */
    public int touchMode = 0;
    public float pinchStartDistance;
    public int zoomState;
    public int pageIndex;
    public UMDCartoonUtil umdUtil;
    public ArrayList<CompressFileItem> compressItems;
    public AdView adView;
    /**
     * Armed at touch-down when the page touches a horizontal screen edge. A swipe in that
     * direction on release then turns the page.
     */
    public boolean edgeTapPending = false;
    /**
     * Finishes a move to the previous page: attached to slideOutToRight and to the in-animation of
     * MSG_SLIDE_PREV. At start it swaps the centre and left references, so centerImage already
     * names the incoming page. At end it resets the outgoing view.
     */
    public Animation.AnimationListener leftAnimListener = new Animation.AnimationListener() {
        public boolean animating = false;

        @Override
        public void onAnimationStart(Animation animation) {
            animating = true;
            final ImageView temp = centerImage;
            centerImage = leftImage;
            leftImage = temp;
            rightImage.setVisibility(View.INVISIBLE);
            rightImage.scrollTo(0, 0);
            hideBars();
            updateTitle();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // The end work runs only after this listener has seen a start, and only once per
            // start.
            if (!animating) {
                return;
            }

            animating = false;
            leftImage.setVisibility(View.INVISIBLE);
            leftImage.clearAnimation();
            leftImage.scrollTo(0, 0);
            centerImage.setVisibility(View.VISIBLE);
            centerImage.clearAnimation();
            centerImage.scrollTo(0, 0);
        }
    };
    /**
     * Mirror of leftAnimListener for the next page. It is attached to slideOutToLeft and to the
     * in-animation of MSG_SLIDE_NEXT, and swaps the centre and right references.
     */
    public Animation.AnimationListener rightAnimListener = new Animation.AnimationListener() {
        public boolean animating = false;

        @Override
        public void onAnimationStart(Animation animation) {
            animating = true;
            final ImageView temp = centerImage;
            centerImage = rightImage;
            rightImage = temp;
            leftImage.setVisibility(View.INVISIBLE);
            leftImage.scrollTo(0, 0);
            hideBars();
            updateTitle();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (!animating) {
                return;
            }

            animating = false;
            rightImage.setVisibility(View.INVISIBLE);
            rightImage.clearAnimation();
            rightImage.scrollTo(0, 0);
            centerImage.setVisibility(View.VISIBLE);
            centerImage.clearAnimation();
            centerImage.scrollTo(0, 0);
        }
    };
    public StateBarTrusteer stateBarTrusteer;
    public StateBarTrusteer.OnStateBarListener stateBarListener = new StateBarTrusteer.OnStateBarListener() {
        @Override
        public void onStateBarShow(View v) {
        }

        @Override
        public void onStateBarHide(View v) {
        }
    };

    /**
     * Builds four 300 ms slides, each one view width long, relative to the view itself. With fill
     * disabled, views return to their layout position when an animation ends, and the swapped
     * references then decide which view is shown.
     */
    public final void initAnimations() {
        slideInFromLeft = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        slideInFromLeft.setDuration(300L);
        slideInFromLeft.setFillEnabled(false);
        slideOutToLeft = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        slideOutToLeft.setDuration(300L);
        slideOutToLeft.setFillEnabled(false);
        slideOutToRight = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        slideOutToRight.setDuration(300L);
        slideOutToRight.setFillEnabled(false);
        slideInFromRight = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        slideInFromRight.setDuration(300L);
        slideInFromRight.setFillEnabled(false);
        // Only the outgoing animations get listeners, so each page turn swaps the view references
        // exactly once.
        slideOutToRight.setAnimationListener(leftAnimListener);
        slideOutToLeft.setAnimationListener(rightAnimListener);
        zoomState = 0;
    }

    /**
     * Inflates the comic layout, keeps references to the three page views and the control panels,
     * and wires every clickable control to onClick.
     */
    public final void initViews() {
        rootLayout = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.main_comic, null);
        setContentView(rootLayout);
        titleLayout = (ViewGroup) findViewById(R.id.main_comic_titleLayout);
        centerImage = (ImageView) findViewById(R.id.imageView);
        leftImage = (ImageView) findViewById(R.id.imageViewLeft);
        rightImage = (ImageView) findViewById(R.id.imageViewRight);
        adView = (AdView) findViewById(R.id.adView);
        findViewById(R.id.main_comic_topbar_back).setOnClickListener(this);
        findViewById(R.id.main_comic_content).setOnClickListener(this);
        lockPanel = findViewById(R.id.comic_lockorientation_panel);
        lockButton = (ImageButton) findViewById(R.id.comic_button_lockorientation);
        lockButton.setOnClickListener(this);
        findViewById(R.id.comic_text_lockorientation).setOnClickListener(this);
        unlockButton = (ImageButton) findViewById(R.id.comic_button_unlockorientation);
        unlockButton.setOnClickListener(this);
        findViewById(R.id.comic_text_unlockorientation).setOnClickListener(this);
        jumpBar = findViewById(R.id.jumpbarlayout);
        jumpSeekBar = (SeekBar) findViewById(R.id.jump_seekbar);
        jumpLabel = (TextView) findViewById(R.id.jump_label);
        findViewById(R.id.jump_next).setOnClickListener(this);
        findViewById(R.id.jump_previous).setOnClickListener(this);
        findViewById(R.id.jump_previous).setOnClickListener(this);
        jumpSeekBar.setOnSeekBarChangeListener(seekBarListener);
        ViewHelper.bindSeekBar(jumpSeekBar, seekBarListener);
        rotateLayout = findViewById(R.id.rotatelayout);
        rotateLeftButton = findViewById(R.id.rotate_left);
        rotateRightButton = findViewById(R.id.rotate_right);
        rotateLeftButton.setOnClickListener(this);
        rotateRightButton.setOnClickListener(this);
        // Applies the navigation padding 100 ms after the content is set. Removing the callback
        // first keeps a single pending run.
        waitingTask = new com.tormelin.payment.Runnable(0) {
            @Override
            public void run() {
                applyNavigationPadding();
            }
        };
        if (rootLayout != null) {
            rootLayout.removeCallbacks(waitingTask);
            rootLayout.postDelayed(waitingTask, 100L);
        }
    }

    /**
     * Routes clicks: back finishes (and so saves progress), the content title opens the chapter
     * list, both the lock and unlock button and their labels change orientation locking, the jump
     * arrows turn pages, and the rotate buttons turn the page by 90 degrees.
     */
    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.main_comic_topbar_back:
                finish();
                break;
            case R.id.main_comic_content:
                showChapterDialog();
                break;
            case R.id.comic_button_lockorientation:
            case R.id.comic_text_lockorientation:
                lockOrientation();
                break;
            case R.id.comic_button_unlockorientation:
            case R.id.comic_text_unlockorientation:
                unlockOrientation();
                break;
            case R.id.jump_next:
                handleMenuAction(ACTION_NEXT_PAGE);
                break;
            case R.id.jump_previous:
                handleMenuAction(ACTION_PREV_PAGE);
                break;
            case R.id.rotate_left:
                rotateBy(true);
                break;
            case R.id.rotate_right:
                rotateBy(false);
                break;
            default:
                break;
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * After the first configuration change since orientation setting 2 was seen, each change shows
     * the lock panel for three seconds. It offers locking when the setting is 2 and unlocking
     * otherwise. The centre page is then fitted again because the screen size has changed.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (orientationReady) {
            if (settingContent.getScreenOrientation() == 2) {
                setLockPanelVisible(true);
            } else {
                setLockPanelVisible(false);
            }

            if (hideTimer != null) {
                hideTimer.cancel();
            }

            hideTimer = new Timer();
            hideTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (lockTimerHandler != null) {
                        lockTimerHandler.sendEmptyMessage(0);
                    }
                }
            }, 3000L);
        }

        // orientationReady is only armed here while the setting is 2, so prompts start from the
        // next change on.
        if (settingContent.getScreenOrientation() == 2) {
            orientationReady = true;
        }

        fitImageMatrix(centerImage);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initViews();
        initAnimations();
        readIntent();
        // settingContent is assigned inline here, and orientationState starts as the stored
        // orientation setting.
        setScreen(orientationState = (settingContent = SettingContent.getInstance()).getScreenOrientation());

        try {
            stateBarTrusteer = StateBarTrusteer.create(this);
            stateBarTrusteer.setOnStateBarListener(stateBarListener);
            stateBarTrusteer.attach(titleLayout);
        } catch (Throwable th) {
            th.getMessage();
        }

        // The "showdir" extra opens the chapter list 300 ms after creation.
        if (getIntent().getBooleanExtra("showdir", false)) {
            new Handler().postDelayed(new com.tormelin.payment.Runnable(0) {
                @Override
                public void run() {
                    showChapterDialog();
                }
            }, 300L);
        }
    }

    /**
     * Removes listeners, stops the timer and the accelerometer, and empties all three handler
     * queues, so no delayed message or timer task reaches the activity after it is destroyed.
     * pageDrawable and the temp view reference are dropped.
     */
    @Override
    public void onDestroy() {
        if (layoutListener != null && rootLayout != null) {
            rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }

        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer = null;
        }

        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorListener);
        }

        if (stateBarTrusteer != null) {
            stateBarTrusteer.release();
        }

        if (tempImage != null) {
            tempImage.setImageDrawable(null);
            tempImage = null;
        }

        pageDrawable = null;
        if (pageHandler != null) {
            pageHandler.removeCallbacksAndMessages(null);
        }

        if (sensorHandler != null) {
            sensorHandler.removeCallbacksAndMessages(null);
        }

        if (lockTimerHandler != null) {
            lockTimerHandler.removeCallbacksAndMessages(null);
        }

        super.onDestroy();
    }

    /**
     * The menu key toggles the bars by the title bar's visibility. The volume keys turn pages and
     * return true, so the system volume does not change.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                if (titleLayout.getVisibility() == View.VISIBLE) {
                    hideBars();
                } else {
                    showBars();
                }

                return true;
            case KeyEvent.KEYCODE_VOLUME_UP:
                handleMenuAction(ACTION_PREV_PAGE);
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                handleMenuAction(ACTION_NEXT_PAGE);
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * The menu item id is used directly as an action code. The event is reported handled only if
     * handleMenuAction knows the code.
     */
    @SensorsDataInstrumented
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = handleMenuAction(item.getItemId());
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return handled;
    }

    /**
     * Stops the accelerometer and detaches the static processor, so the processor holds no handler
     * while the activity is paused.
     */
    @Override
    public void onPause() {
        hideWaiting();
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorListener, accelerometer);
            sensorManager = null;
            accelerometer = null;
        }

        sensorProcessor.setHandler(null);
        super.onPause();
        // While following the sensor, rotation is pinned to the current orientation and recorded
        // as 0 (portrait) or 1 (landscape), so onResume can tell whether the device turned in
        // between.
        if (orientationState == 2) {
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                setRequestedOrientation(1);
                orientationState = 0;
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(0);
                orientationState = 1;
            }
        }
    }

    /**
     * Applies the full-screen flag only while the title bar is hidden. A null titleLayout counts
     * as hidden.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (titleLayout == null || titleLayout.getVisibility() != View.VISIBLE) {
            if (settingContent.isFullScreen()) {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                getWindow().setAttributes(params);
            } else {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                getWindow().setAttributes(params);
            }
        }

        // With setting 2, both paths end with orientationState 2 and sensor-following rotation,
        // whether or not the device turned while paused.
        if (settingContent.getScreenOrientation() == 2) {
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT && orientationState == 1
                    || orientation == Configuration.ORIENTATION_LANDSCAPE && orientationState == 0) {
                orientationState = 2;
                setScreen(2);
                return;
            }
            orientationState = 2;
            setScreen(2);
        } else {
            // Any other setting starts the accelerometer, so a posture change can prompt the lock
            // panel.
            sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
            accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            sensorManager.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
            sensorProcessor.setHandler(sensorHandler);
        }
    }

    /**
     * Exact match against the lower-cased extension, including the dot.
     */
    public boolean isFileType(String fileExt) {
        return this.fileExt.equals(fileExt);
    }

    /**
     * Fills pageDrawable for the given page and then always posts msgWhat with a fresh ComicInfo,
     * so the handler decides what to show. For UMD files the page comes from umdUtil. Archive
     * pages are only extracted for an index inside compressItems.
     */
    public final void loadPage(int pageIndex, int msgWhat) {
        if (isFileType(".umd")) {
            pageDrawable = umdUtil.getPage(pageIndex);
        } else if (isFileType(".cbr") || isFileType(".cbz")) {
            if (pageIndex >= 0 && pageIndex < compressItems.size()) {
                String entryName = compressItems.get(pageIndex).fileName;
                int index = compressItems.get(pageIndex).index;
                Bitmap bitmap = null;

                String result = null;
                pageDrawable = null;
                // ZIP archives extract by entry name and original archive index, and other
                // archives by name. The result is a file path, which getBitmap decodes within the
                // 640-pixel caps because -1 requests no size.
                if (compressFile instanceof ZIPCompressFile) {
                    result = ((ZIPCompressFile) compressFile).extractEntry(entryName, index);
                } else {
                    result = compressFile.extractFile(entryName, false);
                }

                if (result != null) {
                    try {
                        System.currentTimeMillis();
                        bitmap = getBitmap(result, -1, -1);
                    } catch (IOException e) {
                        e.getMessage();
                    }

                    pageDrawable = BitmapHelper.toDrawable(bitmap);
                }

                // A null bitmap or path makes computeFitScale return 1, so such a page is not
                // marked wide. The small tolerance keeps rounding from counting as wide.
                isWideImage = computeFitScale(bitmap, result) > 1.0001f;
            }
        }

        ComicInfo info = new ComicInfo();
        info.pageIndex = pageIndex;
        info.imageHeight = imageHeight;
        info.imageWidth = imageWidth;
        info.scale = scale;
        info.zoomState = zoomState;
        // The image size and scale in the message are current values. showLoadedPage replaces the
        // size, and fitImageMatrix recomputes the scale.
        pageHandler.sendMessage(pageHandler.obtainMessage(msgWhat, info));
    }

    /**
     * Places a decoded page according to where it lies relative to the current page, then hides
     * the bars and commits pageIndex. On failure it only shows a toast.
     */
    public final void showLoadedPage(ComicInfo info) {
        if (info == null || pageDrawable == null || BitmapHelper.isRecycled(pageDrawable)) {
            if (info != null) {
                // Failure toasts go by requested index: a negative index is the first-page toast,
                // pageCount or more the last-page toast, and anything else a decode failure.
                if (info.pageIndex < 0) {
                    ToastHelper.showToast(R.string.first_page);
                } else if (info.pageIndex >= pageCount) {
                    ToastHelper.showToast(R.string.last_page);
                } else {
                    ToastHelper.showToast(R.string.load_image_fail);
                }
            }
            return;
        } else {

            if (adView != null) {
                adView.setVisibility(View.GONE);
                adView.onRelease();
            }

            BitmapDrawable drawable = (BitmapDrawable) getRotatedDrawable(pageDrawable, rotation);
            imageWidth = drawable.getIntrinsicWidth();
            imageHeight = drawable.getIntrinsicHeight();
            info.imageWidth = imageWidth;
            info.imageHeight = imageHeight;
            // A lower requested page slides in from the left and a higher one from the right. The
            // same index, as on the initial load or a jump within the current page, replaces the
            // centre page with no animation. Side views start from drawMatrix, so the new page
            // keeps the current zoom before fitting.
            if (pageIndex > info.pageIndex) {
                leftImage.setImageDrawable(drawable);
                leftImage.setImageMatrix(drawMatrix);
                leftImage.setTag(TAG_PAGE_INFO, info);
                fitImageMatrix(leftImage);
                leftImage.startAnimation(slideInFromLeft);
                centerImage.startAnimation(slideOutToRight);
            } else if (pageIndex < info.pageIndex) {
                rightImage.setImageDrawable(drawable);
                rightImage.setImageMatrix(drawMatrix);
                rightImage.setTag(TAG_PAGE_INFO, info);
                fitImageMatrix(rightImage);
                rightImage.startAnimation(slideInFromRight);
                centerImage.startAnimation(slideOutToLeft);
            } else {
                centerImage.setImageDrawable(drawable);
                centerImage.setTag(TAG_PAGE_INFO, info);
                fitImageMatrix(centerImage);
            }

            hideBars();
            // pageIndex moves only after a successful display, so a failed load keeps the old
            // position.
            pageIndex = info.pageIndex;
            updateTitle();
        }
    }

    /**
     * Decodes a neighbour page for targetView. Integer.MIN_VALUE displays it right away and
     * returns whether that worked. Any other code posts the ComicInfo for handlePageMessage and
     * returns false.
     */
    public final boolean loadSidePage(int pageIndex, ImageView targetView, int msgWhat) {
        if (isFileType(".umd")) {
            pageDrawable = umdUtil.getPage(pageIndex);
        } else if (isFileType(".cbr") || isFileType(".cbz")) {
            if (pageIndex >= 0 && pageIndex < compressItems.size()) {
                String entryName = compressItems.get(pageIndex).fileName;
                int index = compressItems.get(pageIndex).index;
                String filePath = null;
                pageDrawable = null;
                if (compressFile instanceof ZIPCompressFile) {
                    filePath = ((ZIPCompressFile) compressFile).extractEntry(entryName, index);
                } else {
                    filePath = compressFile.extractFile(entryName, false);
                }
                if (filePath != null) {
                    Bitmap bitmap = null;

                    try {
                        bitmap = getBitmap(filePath, -1, -1);
                    } catch (Exception e) {
                        e.getMessage();
                    }

                    if (bitmap != null) {
                        pageDrawable = new BitmapDrawable(bitmap);
                    }
                }
            }
        }

        // tempImage remembers the target so loadTempPage, triggered by MSG_LOAD_NEXT or
        // MSG_LOAD_PREV, knows which view to fill.
        tempImage = targetView;
        ComicInfo info = new ComicInfo();
        info.pageIndex = pageIndex;
        info.imageHeight = imageHeight;
        info.imageWidth = imageWidth;
        info.scale = scale;
        info.zoomState = zoomState;
        // Integer.MIN_VALUE means: show the page synchronously instead of posting a message
        if (msgWhat == Integer.MIN_VALUE) {
            if (pageDrawable == null || BitmapHelper.isRecycled(pageDrawable)) {
                tempImage.setImageDrawable(null);
                tempImage.setTag(TAG_PAGE_INFO, null);
                return false;
            } else {

                BitmapDrawable drawable = (BitmapDrawable) getRotatedDrawable(pageDrawable, rotation);
                imageWidth = drawable.getIntrinsicWidth();
                imageHeight = drawable.getIntrinsicHeight();
                info.imageWidth = imageWidth;
                info.imageHeight = imageHeight;
                tempImage.setImageDrawable(drawable);
                tempImage.setTag(TAG_PAGE_INFO, info);
                tempImage.setImageMatrix(drawMatrix);
                fitImageMatrix(tempImage);
                return true;
            }
        } else {
            pageHandler.sendMessage(pageHandler.obtainMessage(msgWhat, info));
            return false;
        }
    }

    /**
     * Fills tempImage, which loadSidePage must have set, with the rotated pageDrawable. When
     * nothing decoded, the view and its tag are cleared, so later neighbour checks reload it.
     */
    public final void loadTempPage(ComicInfo info) {
        if (pageDrawable == null) {
            tempImage.setImageDrawable(null);
            tempImage.setTag(TAG_PAGE_INFO, null);
            return;
        } else {

            BitmapDrawable drawable = (BitmapDrawable) getRotatedDrawable(pageDrawable, rotation);
            imageWidth = drawable.getIntrinsicWidth();
            imageHeight = drawable.getIntrinsicHeight();
            info.imageWidth = imageWidth;
            info.imageHeight = imageHeight;
            tempImage.setImageDrawable(drawable);
            tempImage.setTag(TAG_PAGE_INFO, info);
            tempImage.setImageMatrix(drawMatrix);
            fitImageMatrix(tempImage);
        }
    }

    /**
     * Runs an action code and returns false only for unknown codes. Page moves are ignored while a
     * load is waiting.
     */
    public final boolean handleMenuAction(int action) {
        if (action == ACTION_PREV_PAGE) {
            if (!isWaiting()) {
                if (pageIndex == 0) {
                    ToastHelper.showToast(R.string.first_page);
                } else if (pageIndex >= pageCount - 1 && adView.getVisibility() == View.VISIBLE) {
                    adView.setVisibility(View.GONE);
                    adView.onRelease();
                    hideBars();
                    fitImageMatrix(centerImage);
                } else {
                    showWaiting(new com.tormelin.payment.Runnable(0) {
                        @Override
                        public void run() {
                            loadPage(pageIndex - 1, MSG_LOAD_CURRENT);
                        }
                    });
                }
            }
        } else if (action == ACTION_NEXT_PAGE) {
            if (!isWaiting()) {
                // Past the last page, "next" shows a cached advert if there is one. It sets
                // atLeftBound so the next touch-down arms edgeTapPending, and resets zoomState so
                // drags page instead of pan. With the advert already up, it only shows the
                // last-page toast.
                if (adView.getVisibility() == View.VISIBLE) {
                    ToastHelper.showToast(R.string.last_page);
                } else if (pageIndex >= pageCount - 1) {
                    if (adView.hasCachedAd()) {
                        adView.showAd();
                        hideBars();
                        atLeftBound = true;
                        zoomState = 0;
                    } else {
                        ToastHelper.showToast(R.string.last_page);
                    }
                } else {
                    showWaiting(new com.tormelin.payment.Runnable(0) {
                        @Override
                        public void run() {
                            loadPage(pageIndex + 1, MSG_LOAD_CURRENT);
                        }
                    });
                }
            }
        } else if (action == ACTION_OPEN_CHAPTERS) {
            // nothing to do, but the action counts as handled
        } else if (action == ACTION_CHAPTER_DIALOG) {
            // With no matching chapter, the list preselects chapter 0.
            int currentChapter = findCurrentChapterIndex();
            if (currentChapter == NO_INDEX) {
                ++currentChapter;
            }

            Callback<Integer> listener = new Callback<Integer>() {
                @Override
                public void onResult(Integer index) {
                    if (adView.getVisibility() == View.VISIBLE) {
                        adView.setVisibility(View.GONE);
                        adView.onRelease();
                    }

                    if (index < 0 || index >= pageStarts.length) {
                        return;
                    }
                    final int chapter = index;
                    showWaiting(new com.tormelin.payment.Runnable(0) {
                        @Override
                        public void run() {
                            loadPage(Math.max(pageStarts[chapter], 0), MSG_LOAD_CURRENT);
                        }
                    });
                }
            };
            DialogUtil.showChapterList(ComicActivity.this, chapterTitles, currentChapter, listener);
        } else if (action == ACTION_ROTATE) {
            rotatePage();
        } else if (action == ACTION_ADD_BOOKMARK) {
            // Bookmark progress uses the 0-based page, unlike saveHistory: pageIndex 9 of 40 gives
            // 0.225, stored as 22. The file path serves as the book name and the chapter title
            // prefills the text.
            float progress = pageIndex * 1.0f / pageCount;
            showAddBookmarkDialog(filePath, getCurrentChapterTitle(), 0L, progress, pageIndex);
        } else {
            return false;
        }

        return true;
    }

    /**
     * Child views get each event first. Only events they leave unhandled drive paging, panning and
     * zoom, and MotionUtil sees every event so it can classify swipes.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        MotionUtil.onTouchEvent(event);
        if (super.dispatchTouchEvent(event)) {
            return true;
        } else {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // Each gesture starts from the centre view's current matrix, with all gesture
                    // flags cleared.
                    touchMode = 1;
                    drawMatrix.set(centerImage.getImageMatrix());
                    touchDownPoint.set(event.getX(), event.getY());
                    hasMoved = false;
                    pinching = false;
                    neighborLoaded = false;
                    lastDx = 0.0F;
                    lastDy = 0.0F;
                    // A page already at an edge arms a possible edge swipe for this gesture.
                    if (atLeftBound || atRightBound) {
                        edgeTapPending = true;
                    }

                    return true;
                case MotionEvent.ACTION_POINTER_DOWN:
                    pinchStartDistance = MotionUtil.getSpacing(event);
                    // A pinch starts only with fingers more than 5 px apart, during a one-finger
                    // gesture, and before any neighbour page has been dragged in.
                    if (pinchStartDistance > 5.0F && touchMode == 1 && !neighborLoaded) {
                        computeMidpoint(pinchCenter, event);
                        pinching = true;
                        touchMode = 2;
                    }

                    hasMoved = false;
                    return true;
                case MotionEvent.ACTION_UP:
                    if (touchMode == 1) {
                        touchMode = 0;
                        if (neighborLoaded) {
                            // After a paging drag, a move of more than a quarter of the view width
                            // completes the turn. For a 1080 px view that is 270 px: right goes to
                            // the previous page, left to the next.
                            if (event.getX() - touchDownPoint.x > centerImage.getWidth() >> 2) {
                                slideToPrevious();
                                return true;
                            } else if (Math.abs(event.getX() - touchDownPoint.x) > centerImage.getWidth() >> 2) {
                                slideToNext();
                                return true;
                            } else if (event.getX() - touchDownPoint.x > 0.0F) {
                                if (pageIndex <= 0) {
                                    return true;
                                }

                                ImageView temp = centerImage;
                                centerImage = leftImage;
                                leftImage = rightImage;
                                rightImage = temp;
                                --pageIndex;
                                slideToNext();
                                return true;
                            } else {
                                // Mirror of the case above for a short leftward drag: the original
                                // page becomes leftImage and slideToPrevious returns it to the
                                // centre.
                                if (pageIndex >= pageCount) {
                                    return true;
                                }

                                ImageView temp = centerImage;
                                centerImage = rightImage;
                                rightImage = leftImage;
                                leftImage = temp;
                                ++pageIndex;
                                slideToPrevious();
                                return true;
                            }
                        } else {
                            // An edge swipe turns the page only if the page touched that edge at
                            // touch-down. A recognised swipe consumes the release even when no
                            // page turns.
                            if (edgeTapPending && !pinching) {
                                edgeTapPending = false;
                                if (MotionUtil.isSwipe()) {
                                    if (MotionUtil.isDirection(View.FOCUS_LEFT)) {
                                        if (atLeftBound) {
                                            handleMenuAction(ACTION_PREV_PAGE);
                                            MotionUtil.reset();
                                        }
                                    } else if (MotionUtil.isDirection(View.FOCUS_RIGHT)) {
                                        if (atRightBound) {
                                            handleMenuAction(ACTION_NEXT_PAGE);
                                            MotionUtil.reset();
                                        }
                                    }

                                    return true;
                                }
                            }

                            // An unmoved, unpinched release acts as a tap. The left quarter goes
                            // back, the right quarter goes forward, and the middle toggles the
                            // bars by the title bar's visibility.
                            if (!hasMoved && !pinching) {
                                if (event.getX() < rootLayout.getWidth() >> 2) {
                                    handleMenuAction(ACTION_PREV_PAGE);
                                    MotionUtil.reset();
                                } else if (event.getX() > rootLayout.getWidth() - (rootLayout.getWidth() >> 2)) {
                                    handleMenuAction(ACTION_NEXT_PAGE);
                                    MotionUtil.reset();
                                } else if (titleLayout.getVisibility() == View.VISIBLE) {
                                    hideBars();
                                } else {
                                    showBars();
                                }
                            }
                            return false;
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // While the jump bar is visible, move events are consumed and ignored.
                    if (isJumpBarVisible()) {
                        return true;
                    } else if (touchMode == 2) {
                        if (adView.getVisibility() != View.VISIBLE) {
                            float newDistance = MotionUtil.getSpacing(event);
                            if (newDistance > 5.0F) {
                                // The ratio is measured against the previous sample, so the
                                // scaling is incremental. Fingers going from 100 px to 150 px
                                // apart scale by 1.5 about pinchCenter, and the next ratio is
                                // measured from 150.
                                float ratio = newDistance / pinchStartDistance;
                                // Zooming in is blocked once zoomState reaches +3, and zooming out
                                // at -3. Each sample is also clamped to between half and double.
                                if ((ratio <= 1.0F || zoomState < ZOOM_LEVEL_MAX)
                                        && (ratio >= 1.0F || zoomState > -ZOOM_LEVEL_MAX)
                                ) {
                                    if (ratio > 2.0F) {
                                        ratio = 2.0F;
                                    } else if (ratio < 0.5F) {
                                        ratio = 0.5F;
                                    }

                                    drawMatrix.postScale(ratio, ratio, pinchCenter.x, pinchCenter.y);
                                    pinchStartDistance = newDistance;
                                    centerImage.setImageMatrix(drawMatrix);
                                    fitImageMatrix(centerImage);
                                }
                            }
                        }
                    } else if (touchMode == 1 && !pinching) {
                        // A 20 px slop on either axis separates a drag from a tap.
                        if (!hasMoved && (Math.abs(event.getX() - touchDownPoint.x) > 20.0F || Math.abs(event.getY() - touchDownPoint.y) > 20.0F)) {
                            hasMoved = true;
                        }

                        if (hasMoved) {
                            float dx = event.getX() - touchDownPoint.x;
                            float dy = event.getY() - touchDownPoint.y;
                            // When the page is larger than the screen, a drag pans it by the
                            // change since the last event, and fitImageMatrix then clamps it to
                            // the screen edges.
                            if (zoomState > 0) {
                                drawMatrix.postTranslate(dx - lastDx, dy - lastDy);
                                centerImage.setImageMatrix(drawMatrix);
                                fitImageMatrix(centerImage);
                            } else if (adView.getVisibility() != View.VISIBLE) {
                                int screenWidth;
                                int width;
                                // A finger moving right (dx > 0) brings in the previous page on
                                // the left view, and a finger moving left brings in the next page
                                // on the right view.
                                if (-dx < 0.0F) {
                                    if (pageIndex == 0) {
                                        return true;
                                    }

                                    // A left view already tagged with the previous page is reused.
                                    // Otherwise it is decoded right away, and a failed decode
                                    // returns false so the drag turns no page.
                                    ComicInfo info = (ComicInfo) leftImage.getTag(TAG_PAGE_INFO);
                                    if (info != null && info.pageIndex == pageIndex - 1) {
                                        neighborLoaded = true;
                                        screenWidth = Utils.getScreenResolution()[0];
                                        width = (int) (-dx);
                                        leftImage.scrollTo(screenWidth + width, 0);
                                        leftImage.setVisibility(View.VISIBLE);
                                        rightImage.setVisibility(View.INVISIBLE);
                                    } else {
                                        neighborLoaded = false;
                                        if (!loadSidePage(pageIndex - 1, leftImage, Integer.MIN_VALUE)) {
                                            return false;
                                        }
                                        leftImage.setImageMatrix(drawMatrix);
                                        fitImageMatrix(leftImage);
                                        screenWidth = leftImage.getWidth();
                                        leftImage.scrollTo(-screenWidth, 0);
                                        neighborLoaded = true;
                                        screenWidth = Utils.getScreenResolution()[0];
                                        width = (int) (-dx);
                                        leftImage.scrollTo(screenWidth + width, 0);
                                        leftImage.setVisibility(View.VISIBLE);
                                        rightImage.setVisibility(View.INVISIBLE);
                                    }
                                } else {
                                    // On the last page, dragging left shows a cached advert, if
                                    // there is one, instead of a next page.
                                    if (pageIndex >= pageCount - 1) {
                                        if (adView.getVisibility() == View.VISIBLE) {
                                            return true;
                                        }

                                        if (adView.hasCachedAd()) {
                                            adView.showAd();
                                            hideBars();
                                            atLeftBound = true;
                                            zoomState = 0;
                                        }
                                        return true;
                                    }

                                    ComicInfo info = (ComicInfo) rightImage.getTag(TAG_PAGE_INFO);
                                    if (info != null && info.pageIndex == pageIndex + 1) {
                                        neighborLoaded = true;
                                        screenWidth = (int) (-dx);
                                        width = Utils.getScreenResolution()[0];
                                        rightImage.scrollTo(screenWidth - width, 0);
                                        rightImage.setVisibility(View.VISIBLE);
                                        leftImage.setVisibility(View.INVISIBLE);
                                    } else {
                                        neighborLoaded = false;
                                        if (!loadSidePage(pageIndex + 1, rightImage, Integer.MIN_VALUE)) {
                                            return false;
                                        }
                                        rightImage.setImageMatrix(drawMatrix);
                                        fitImageMatrix(rightImage);
                                        screenWidth = rightImage.getWidth();
                                        rightImage.scrollTo(-screenWidth, 0);
                                        neighborLoaded = true;
                                        screenWidth = (int) (-dx);
                                        width = Utils.getScreenResolution()[0];
                                        rightImage.scrollTo(screenWidth - width, 0);
                                        rightImage.setVisibility(View.VISIBLE);
                                        leftImage.setVisibility(View.INVISIBLE);
                                    }
                                }

                                // The centre page follows the finger, and the side page is
                                // scrolled by the same drag distance.
                                centerImage.scrollTo((int) (-dx), 0);
                            }

                            lastDx = dx;
                            lastDy = dy;
                        }
                    }

                    return true;
                case MotionEvent.ACTION_POINTER_UP:
                    // Going back to one finger copies the centre's final zoom to any loaded
                    // neighbour, so a page dragged in next matches it.
                    if (touchMode == 2) {
                        touchMode = 1;
                        drawMatrix.set(centerImage.getImageMatrix());
                        if (rightImage.getTag(TAG_PAGE_INFO) != null) {
                            rightImage.setImageMatrix(drawMatrix);
                            fitImageMatrix(rightImage);
                        }

                        if (leftImage.getTag(TAG_PAGE_INFO) != null) {
                            leftImage.setImageMatrix(drawMatrix);
                            fitImageMatrix(leftImage);
                        }
                    }

                    return true;
            }

            return false;
        }
    }

    /**
     * Centres the page where it is smaller than the screen, and otherwise closes any gap at the
     * screen edges. It then updates scale, the edge flags and zoomState, and writes the result
     * into both drawMatrix and the view. It maps only the two image corners through the matrix, so
     * it assumes a scale-and-translate matrix. Views with no ComicInfo tag are skipped.
     */
    public final void fitImageMatrix(ImageView view) {
        Matrix matrix = view.getImageMatrix();
        ComicInfo info = (ComicInfo) view.getTag(TAG_PAGE_INFO);
        if (info == null) {
            return;
        }

        float dx = 0.0F;
        float dy = 0.0F;
        float[] minPoint = new float[]{0.0F, 0.0F};
        float[] maxPoint = new float[]{info.imageWidth, info.imageHeight};
        matrix.mapPoints(minPoint);
        matrix.mapPoints(maxPoint);
        float scaledHeight = maxPoint[1] - minPoint[1];
        float scaledWidth = maxPoint[0] - minPoint[0];
        int[] screenSize = Utils.getScreenResolution();
        int screenHeight = screenSize[1];
        // Vertically, a page of 1000 px scaled height with its top at 100 on a 1920 px screen
        // moves by (1920 - 1000)/2 - 100 = 360, putting its top at 460. A taller page only closes
        // a gap at its top or bottom.
        if (scaledHeight < screenHeight) {
            dy = (screenHeight - scaledHeight) / 2.0F - minPoint[1];
        } else if (minPoint[1] > 0.0F) {
            dy = -minPoint[1];
        } else if (maxPoint[1] < screenHeight) {
            dy = screenHeight - maxPoint[1];
        }

        int screenWidth = screenSize[0];
        // A page narrower than the screen is centred and counts as touching both edges. A wider
        // one touches the left edge when a gap had to be closed there, the right edge likewise, or
        // neither.
        if (scaledWidth < screenWidth) {
            atLeftBound = true;
            atRightBound = true;
            dx = (screenWidth - scaledWidth) / 2.0F - minPoint[0];
        } else if (minPoint[0] > 0.0F) {
            atLeftBound = true;
            atRightBound = false;
            dx = -minPoint[0];
        } else if (maxPoint[0] < screenWidth) {
            dx = screenWidth - maxPoint[0];
            atRightBound = true;
            atLeftBound = false;
        } else {
            atRightBound = false;
            atLeftBound = false;
        }

        // The scale is recovered from the mapped width, for example 2160 px mapped from 1080 px
        // gives 2.0.
        scale = scaledWidth / info.imageWidth;
        info.scale = scale;
        info.atRightBound = atRightBound;
        info.atLeftBound = atLeftBound;
        // -1: fits the screen, 1: larger than the screen, +-3: zoom limit reached
        if (scaledHeight > screenHeight || scaledWidth > screenWidth) {
            zoomState = 1;
        } else {
            zoomState = -1;
        }

        if (scaledHeight >= screenHeight << 2 || scaledWidth >= screenWidth << 2) {
            zoomState = ZOOM_LEVEL_MAX;
        } else if (scaledHeight <= screenHeight >> 2 && scaledWidth <= screenWidth >> 2) {
            zoomState = -ZOOM_LEVEL_MAX;
        }

        info.zoomState = zoomState;
        drawMatrix.set(matrix);
        drawMatrix.postTranslate(dx, dy);
        view.setImageMatrix(drawMatrix);
    }

    /**
     * Midpoint of the first two pointers, used as the pinch pivot.
     */
    public final void computeMidpoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2.0F, y / 2.0F);
    }

    /**
     * Returns a rotated copy of a bitmap drawable. Null or non-bitmap drawables are returned
     * unchanged.
     */
    public Drawable getRotatedDrawable(Drawable source, int angle) {
        if (source != null && source instanceof BitmapDrawable) {
            Bitmap bitmap = getRotatedBitmap(((BitmapDrawable) source).getBitmap(), angle);
            return new BitmapDrawable(getResources(), bitmap);
        } else {
            return source;
        }
    }

    /**
     * Scale animation about the root layout's centre for 300 ms. fillAfter keeps the final scale
     * once it ends.
     */
    public Animation getScaleAnimation(double fromX, double toX) {
        float fromScale = (float) fromX;
        float toScale = (float) toX;
        ScaleAnimation animation = new ScaleAnimation(fromScale, toScale, fromScale, toScale, rootLayout.getWidth() / 2, rootLayout.getHeight() / 2);
        animation.setFillAfter(true);
        animation.setDuration(300L);
        return animation;
    }

    @Override
    public boolean isNeedExecuteFlingExit() {
        return false;
    }

    /**
     * Steps pageIndex forward with no range check, so callers check the bounds. If rightImage
     * already holds that page it just animates, otherwise it loads it first through MSG_LOAD_NEXT.
     */
    public void slideToNext() {
        ++pageIndex;
        ComicInfo info = (ComicInfo) rightImage.getTag(TAG_PAGE_INFO);
        if (info == null || info.pageIndex != pageIndex) {
            showWaiting(new com.tormelin.payment.Runnable(0) {
                @Override
                public void run() {
                    loadSidePage(pageIndex, rightImage, MSG_LOAD_NEXT);
                }
            });
        } else {
            pageHandler.sendEmptyMessage(MSG_SLIDE_NEXT);
        }
    }

    /**
     * Refuses to go below page 0, then mirrors slideToNext using leftImage and MSG_LOAD_PREV.
     */
    public void slideToPrevious() {
        if (pageIndex <= 0) {
            return;
        } else {
            --pageIndex;
            ComicInfo info = (ComicInfo) leftImage.getTag(TAG_PAGE_INFO);
            if (info == null || info.pageIndex != pageIndex) {
                showWaiting(new com.tormelin.payment.Runnable(0) {
                    @Override
                    public void run() {
                        loadSidePage(pageIndex, leftImage, MSG_LOAD_PREV);
                    }
                });
            } else {
                pageHandler.sendEmptyMessage(MSG_SLIDE_PREV);
            }
        }
    }

    /**
     * Reads the file path from the intent data and opens it by extension. It fills the chapters,
     * pageStarts, pageCount and title, restores the saved page, and queues the first load. A
     * missing path or a file that cannot be opened finishes the activity with a toast.
     */
    public final void readIntent() {
        Uri uri = getIntent().getData();
        filePath = uri == null ? null : uri.getPath();
        if (filePath == null) {
            ToastHelper.showToast("invalid parameters");
            finish();
            return;
        }

        int index = filePath.lastIndexOf('.');
        // The whole path is lower-cased before taking the substring, so "Book.CBZ" yields ".cbz".
        fileExt = index >= 0 ? filePath.toLowerCase().substring(index) : fileExt;
        if (isFileType(".umd")) {
            umdUtil = UMDCartoonUtil.open(filePath);
            if (umdUtil == null) {
                ToastHelper.showToast(getString(R.string.loading_failed));
                finish();
                return;
            }

            ChapterCollection collection = umdUtil.getChapters();
            int chapterCount = collection.size();
            if (chapterCount > 0) {
                chapterTitles = new String[chapterCount];
                for (int i = 0; i < chapterCount; ++i) {
                    chapterTitles[i] = collection.get(i).getName();
                }
            }

            pageStarts = umdUtil.getChapterStartPages();
            pageCount = umdUtil.getPageCount();
            title = umdUtil.getBookName();
            if (StringUtil.isEmpty(title)) {
                title = filePath.substring(filePath.lastIndexOf(File.separatorChar));
            }
            restoreReadProgress();
        } else if (isFileType(".cbr") || isFileType(".cbz")) {
            compressFile = CompressFileFactory.create(filePath);
            if (compressFile == null) {
                ToastHelper.showToast(getString(R.string.loading_failed));
                finish();
                return;
            }

            // An archive is treated as one chapter, named after the file and starting at page 0.
            chapterTitles = new String[1];
            title = filePath.substring(filePath.lastIndexOf(File.separatorChar) + 1);
            chapterTitles[0] = title;
            pageStarts = new int[1];
            pageStarts[0] = 0;
            compressItems = new ArrayList<>();
            ArrayList<String> fileList = compressFile.getFileList();
            // Only entries with an image ending become pages. index keeps each entry's position in
            // the archive's list, which ZIP extraction needs.
            for (int i = 0; i < fileList.size(); ++i) {
                String name = fileList.get(i);
                if (Utils.endsWithArrayItem(name, R.array.fileEndingImage)) {
                    CompressFileItem file = new CompressFileItem();
                    file.index = i;
                    file.fileName = name;
                    compressItems.add(file);
                }
            }
            // CbzComparator decides the page order. pageIndex is reset to 0 before the saved
            // position may replace it.
            Collections.sort(compressItems, new CbzComparator(this));
            pageCount = compressItems.size();
            pageIndex = 0;
            restoreReadProgress();
        }

        // The first page uses MSG_INIT_PAGE, so the handler also fits it to the screen after
        // showing it.
        showWaiting(new com.tormelin.payment.Runnable(0) {
            @Override
            public void run() {
                loadPage(pageIndex, MSG_INIT_PAGE);
            }
        });
    }

    @Override
    public ActivityType getActivityType() {
        return ActivityType.comic;
    }

    /**
     * One archive page: the entry name plus its position in the archive's file list.
     */
    public class CompressFileItem {
        public int index = 0;
        public String fileName = null;
    }

    /**
     * Holds at most one handler. postSensorEvent sends the posture code as an empty message and
     * does nothing while no handler is set.
     */
    public static class SensorProcesor {
        public Handler handler = null;

        public void postSensorEvent(int what) {
            Handler handler = this.handler;
            if (handler != null) {
                handler.sendEmptyMessage(what);
            }
        }

        public void setHandler(Handler value) {
            handler = value;
        }
    }

    /**
     * Holds the activity through a WeakReference and forwards page messages to handlePageMessage.
     * A message arriving after the activity is gone is dropped.
     */
    public static class MyHandler extends Handler {
        public final WeakReference<ComicActivity> activityRef;

        public MyHandler(ComicActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (activityRef.get() != null) {
                activityRef.get().handlePageMessage(message);
            }
        }
    }

    /**
     * Same weak forwarding for posture codes, into handleOrientationMessage.
     */
    public static class SensorEvenHandler extends Handler {
        public final WeakReference<ComicActivity> activityRef;

        public SensorEvenHandler(ComicActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (activityRef.get() != null) {
                activityRef.get().handleOrientationMessage(message);
            }
        }
    }

    /**
     * Any message hides the lock panel. The timer tasks send 0 from the Timer thread.
     */
    public static class LockTimerHandler extends Handler {
        public final WeakReference<ComicActivity> activityRef;

        public LockTimerHandler(ComicActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (activityRef.get() != null) {
                activityRef.get().hideLockPanel();
            }
        }
    }

    /**
     * Runs page messages on the handler's thread. The LOAD and INIT messages place a decoded page,
     * the SLIDE messages animate a neighbour into the centre, and the listeners swap the view
     * references when the animations start.
     */
    private void handlePageMessage(Message message) {
        int what = message.what;
        if (what == MSG_LOAD_CURRENT) {
            Object obj = message.obj;
            if (obj != null && obj instanceof ComicInfo) {
                showLoadedPage((ComicInfo) obj);
            }
        } else if (what == MSG_INIT_PAGE) {
            // After showing the first page, a fit-to-screen scale is added to its matrix.
            showLoadedPage((ComicInfo) message.obj);
            drawMatrix.set(centerImage.getImageMatrix());
            // fit the first page into the screen
            int[] screenSize = Utils.getScreenResolution();
            int screenHeight = screenSize[1];
            // The fit scale is the smaller of the width and height ratios. For a 1080x1920 screen
            // and a 426x640 page, that is min(2.535, 3.0) = 2.535.
            scale = (float) screenSize[0] / imageWidth;
            float heightScale = (float) screenHeight / imageHeight;
            if (scale > heightScale) {
                scale = heightScale;
            }
            Matrix imageMatrix = centerImage.getImageMatrix();
            imageMatrix.postScale(scale, scale);
            centerImage.setImageMatrix(imageMatrix);
            drawMatrix.set(imageMatrix);
            fitImageMatrix(centerImage);
        } else if (what == MSG_SLIDE_NEXT) {
            rightImage.setVisibility(View.VISIBLE);
            // Animations start from the drag offset. With a 1080 px view dragged 300 px left
            // (scrollX 300), the centre moves from 0 to 300 - 1080 = -780 and the right page from
            // 780 to 0. Each view covers the rest of its way across the screen.
            float toX = centerImage.getScrollX() - centerImage.getWidth();
            Animation outAnimation = new TranslateAnimation(0.0F, toX, 0.0F, 0.0F);
            outAnimation.setDuration(300L);
            outAnimation.setFillEnabled(true);
            float fromX = centerImage.getWidth() - centerImage.getScrollX();
            Animation inAnimation = new TranslateAnimation(fromX, 0.0F, 0.0F, 0.0F);
            inAnimation.setDuration(300L);
            inAnimation.setFillEnabled(true);
            inAnimation.setAnimationListener(rightAnimListener);
            rightImage.scrollTo(0, 0);
            rightImage.startAnimation(inAnimation);
            centerImage.startAnimation(outAnimation);
        } else if (what == MSG_LOAD_NEXT) {
            // The right view's content is scrolled a full width out of view before the page is
            // placed, and MSG_SLIDE_NEXT then resets its scroll and animates it in.
            rightImage.scrollTo(rightImage.getWidth(), 0);
            loadTempPage((ComicInfo) message.obj);
            pageHandler.sendEmptyMessage(MSG_SLIDE_NEXT);
        } else if (what == MSG_SLIDE_PREV) {
            leftImage.setVisibility(View.VISIBLE);
            // Mirror for the previous page. Dragged 300 px right (scrollX -300), the left page
            // moves from 300 - 1080 = -780 to 0 and the centre from 0 to 1080 - 300 = 780.
            float fromX = -centerImage.getScrollX() - centerImage.getWidth();
            Animation inAnimation = new TranslateAnimation(fromX, 0.0F, 0.0F, 0.0F);
            inAnimation.setDuration(300L);
            inAnimation.setFillEnabled(true);
            float toX = centerImage.getWidth() + centerImage.getScrollX();
            Animation outAnimation = new TranslateAnimation(0.0F, toX, 0.0F, 0.0F);
            outAnimation.setDuration(300L);
            outAnimation.setFillEnabled(true);
            inAnimation.setAnimationListener(leftAnimListener);
            leftImage.scrollTo(0, 0);
            leftImage.startAnimation(inAnimation);
            centerImage.startAnimation(outAnimation);
        } else if (what == MSG_LOAD_PREV) {
            leftImage.scrollTo(-leftImage.getWidth(), 0);
            loadTempPage((ComicInfo) message.obj);
            pageHandler.sendEmptyMessage(MSG_SLIDE_PREV);
        }
    }

    /**
     * Shows the lock panel for three seconds when the device posture goes against the stored
     * orientation setting. Posture 1 prompts under setting 1, and posture 2 under setting 0. Each
     * prompt needs orientationReady and a posture change from the last one seen.
     */
    public final void handleOrientationMessage(Message message) {
        if (message.what == MSG_ORIENTATION_PORTRAIT) {
            if (settingContent != null && settingContent.getScreenOrientation() == 1 && orientationReady && expectPortrait) {
                setLockPanelVisible(false);
                if (hideTimer != null) {
                    hideTimer.cancel();
                }

                hideTimer = new Timer();
                hideTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (lockTimerHandler != null) {
                            lockTimerHandler.sendEmptyMessage(0);
                        }
                    }
                }, 3000L);
            }

            // The first posture-1 event arms orientationReady, and each posture-1 event makes
            // posture 2 the one expected next.
            orientationReady = true;
            expectPortrait = false;
        }

        if (message.what == 2) {
            if (settingContent != null && settingContent.getScreenOrientation() == 0 && orientationReady && !expectPortrait) {
                setLockPanelVisible(false);
                if (hideTimer != null) {
                    hideTimer.cancel();
                }

                hideTimer = new Timer();
                hideTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (lockTimerHandler != null) {
                            lockTimerHandler.sendEmptyMessage(0);
                        }
                    }
                }, 3000L);
            }

            // After a posture-2 event, only posture 1 can prompt next.
            expectPortrait = true;
        }
    }
}
