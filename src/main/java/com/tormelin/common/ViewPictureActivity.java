/*
 * Shows one picture full screen from the URL in the launch intent, and fades it in once the image
 * pullover reports it loaded. A tap on the picture or the background fades it out and finishes the
 * activity. The download button copies the pullover's file for that URL into a temp save folder on
 * an executor thread. The result is then posted back to the UI thread, which toasts the path and
 * asks the media scanner to index it. clearAnimators cancels the running fade before a new one
 * starts and on destroy.
 */
package com.tormelin.common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.changdulib.util.storage.StorageUtils;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.frame.FrameConst;
import com.tormelin.frame.Utils;
import com.tormelin.net.utils.ExecutorUtil;
import com.tormelin.utilfile.animator.AnimatorUtils;
import com.tormelin.utilfile.file.FileUtil;
import com.nineoldandroids.animation.ValueAnimator;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Calendar;

public class ViewPictureActivity extends BaseActivity {

    public static final String EXTRA_PICTURE_URL = "pictureUrl";
    public static final String EXTRA_BOOK_NAME = "bookName";
    
    /**
     * Pass the picture URL, which may also be a local path, and a book name that prefixes the
     * saved file name.
     */
    public static final void launch(Activity activity, String pictureUrl, String bookName) {
        Intent intent = new Intent(activity, ViewPictureActivity.class);
        intent.putExtra(EXTRA_PICTURE_URL, pictureUrl);
        intent.putExtra(EXTRA_BOOK_NAME, bookName);
        activity.startActivity(intent);
    }

    public ImageView pictureView;
    public View rootView;
    public View downloadButton;
    public IDrawablePullover drawablePullover;
    public ValueAnimator fadeInAnimator;
    public ValueAnimator fadeOutAnimator;

    /**
     * Cancels both fades and drops them, so a new fade never competes with an older one for the
     * picture's alpha.
     */
    private void clearAnimators() {
        AnimatorUtils.cancel(fadeInAnimator);
        fadeInAnimator = null;
        AnimatorUtils.cancel(fadeOutAnimator);
        fadeOutAnimator = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_picture);
        initView();
    }

    @Override
    public void onDestroy() {
        clearAnimators();
        super.onDestroy();
    }

    private void initView() {
        downloadButton = findViewById(R.id.download);
        pictureView = (ImageView) findViewById(R.id.picture);
        rootView = findViewById(R.id.root);

        drawablePullover = DrawablePulloverFactory.createDrawablePullover();

        // The empty defaults apply only without an intent; a missing extra still yields null.
        String pictureUrl = "";
        String bookName = "";
        if (getIntent() != null) {
            pictureUrl = getIntent().getStringExtra(EXTRA_PICTURE_URL);
            bookName = getIntent().getStringExtra(EXTRA_BOOK_NAME);
        }
        // The update listeners check this reference and skip alpha changes once the activity is
        // destroyed.
        WeakReference<Activity> activityRef = new WeakReference<>(this);
        drawablePullover.pullForImageView(pictureUrl, pictureView, new IDrawablePullover.OnPullDrawableAdapter() {
            @Override
            public void onPulled(int state, Bitmap bitmap, String imageUrl) {
                clearAnimators();
                // Runs from 0 to 255 over 600 ms, the full range of ImageView.setAlpha(int).
                fadeInAnimator = ValueAnimator.ofInt(0, 0xff);
                fadeInAnimator.setDuration(600);
                fadeInAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        if (Utils.isActivityDestroyed(activityRef.get())) return;
                        Integer value = (Integer) animation.getAnimatedValue();
                        if (pictureView != null)
                            pictureView.setAlpha(value.intValue());
                    }
                });
                fadeInAnimator.start();
            }
        });

        // One listener serves both the picture and the root view, so a tap on either closes the
        // viewer.
        View.OnClickListener closeListener = v -> {
            clearAnimators();
            fadeOutAnimator = ValueAnimator.ofInt(0xff, 0);
            fadeOutAnimator.setDuration(300);
            fadeOutAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (Utils.isActivityDestroyed(activityRef.get())) return;
                    Integer value = (Integer) animation.getAnimatedValue();
                    if (pictureView != null)
                        pictureView.setAlpha(value.intValue());
                }
            });
            fadeOutAnimator.start();
            // finish() follows the start at once; if the fade is still running, onDestroy cancels
            // it through clearAnimators.
            finish();
        };
        pictureView.setOnClickListener(closeListener);
        rootView.setOnClickListener(closeListener);

        // The button is hidden when the URL names a file that already exists here; a null, empty
        // or remote URL leaves it visible.
        downloadButton.setVisibility(pictureUrl != null && new File(pictureUrl).exists() ? View.GONE : View.VISIBLE);
        String picUrlFinal = pictureUrl;
        String bookNameFinal = bookName;
        downloadButton.setOnClickListener(v -> {
            if (StringUtil.isEmpty(picUrlFinal)) {
                ToastHelper.showToast(getString(R.string.picture_not_found));
                return;
            }
            // A null or missing file from the pullover means there is nothing to copy yet.
            File file = drawablePullover.getFile(picUrlFinal);
            if (file == null || !file.exists()) {
                ToastHelper.showToast(getString(R.string.picture_not_found));
                return;
            }
            // The waiting indicator stays up until showSaveResult hides it on the UI thread,
            // whatever the outcome.
            showWaiting(0);
            ExecutorUtil.getExecutor().execute(() -> {
                try {
                    // Any throwable from here on, including one from the copy, is posted as a
                    // failed save.
                    File tempPictureDir = new File(StorageUtils.getDirectory("temp/savedImage", 0));
                    File saveFile;
                    // The name is the last path segment without its query: for
                    // ".../img/cover.jpg?w=1" this gives "cover.jpg", and with book name "Tale"
                    // the file is "Talecover.jpg". A "?" before the last "/" is ignored.
                    int id = picUrlFinal.lastIndexOf("/");
                    int tt = picUrlFinal.lastIndexOf("?");
                    String tag;
                    if (id == -1) {
                        tag = String.valueOf(Calendar.getInstance().getTimeInMillis());
                        //url 中没有/，没有办法取名称，以当前时间戳作为名称
                    } else {
                        if (tt > 0 && tt > id) {
                            tag = picUrlFinal.substring(id + 1, tt);
                        } else {
                            tag = picUrlFinal.substring(id + 1);
                        }
                    }
                    saveFile = new File(tempPictureDir, (bookNameFinal + tag));
                    FileUtil.copyFile(file.getPath(), saveFile.getPath());

                    postSaveResult(saveFile);
                } catch (Throwable e) {
                    e.printStackTrace();
                    postSaveResult(null);
                }
            });
        });
    }

    /**
     * A null file, as posted on failure, or one missing after the copy, gives the save-failed
     * toast.
     */
    public final void showSaveResult(File file) {
        hideWaiting();

        if (file == null || !file.exists()) {
            ToastHelper.showToast(getString(R.string.picture_save_failed));
            return;
        }
        ToastHelper.showToast(getString(R.string.picture_save_to) + file.getPath());
        scanMediaFile(file);
    }

    /**
     * The scan broadcast asks the system media scanner to index the saved file.
     */
    public final void scanMediaFile(File file) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(file));
        sendBroadcast(intent);
    }

    /**
     * Called from the executor thread; the UI thread must hide the indicator and show the toasts.
     */
    public final void postSaveResult(File file) {
        FrameConst.runOnUiThread(() -> {
            showSaveResult(file);
        });
    }
}
