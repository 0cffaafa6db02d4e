/*
 * Shows a share card summarising the user's reading for the week, filled from a cached profile
 * response read synchronously in onCreate; with no cached data it shows an error toast and closes.
 * The card header is the user's avatar, cropped to the user panel's aspect ratio, Gaussian-blurred
 * and faded in by an animator kept in a field so it can be cancelled before a new fade or on
 * destroy. Picking a platform in the share panel renders the share_content view to a PNG in a temp
 * directory and passes that file's URL to the share API. Touches outside the share panel and
 * scroll area, touches on a card that does not need scrolling, and clicks on the root all close
 * the activity.
 */
package com.tormelin.bookshelf.usergrade;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.UserInfoView;
import com.tormelin.bookread.text.CacheBuilderFactory;
import com.tormelin.changdulib.util.storage.StorageUtils;
import com.tormelin.common.BitmapHelper;
import com.tormelin.common.ToastHelper;
import com.tormelin.common.bitmaps.BitmapProcessor;
import com.tormelin.common.bitmaps.GaussBlurProcessor;
import com.tormelin.common.bitmaps.TopCropProcessor;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.view.BookCoverLayout;
import com.tormelin.extend.HttpCacheHelper;
import com.tormelin.frame.Utils;
import com.tormelin.frameutil.FormatStringUtils;
import com.tormelin.mvp.personal.PersonPresenter;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.share.OnPlatformSelectListener;
import com.tormelin.share.ShareApi;
import com.tormelin.share.ShareFactory;
import com.tormelin.share.ShareListener;
import com.tormelin.utilfile.animator.AnimatorUtils;
import com.tormelin.zone.style.view.StyleBookCoverView;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;
import com.nineoldandroids.animation.ValueAnimator;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.util.List;

/**
 * 用户的分享页面
 */
public class PersonalShareActivity extends BaseActivity {

    public UserInfoView userInfoView;
    public TextView readTimeText;
    public TextView readRankText;
    public TextView fromAppText;
    public RoundedImageView headImage;
    public RecentReadViewHolder recentReadHolder;
    public TextView recentReadText;

    public ScrollView scrollContent;
    public View userPanel;
    public View rootView;
    public FrameLayout sharePanel;

    public ShareApi shareApi;

    public ValueAnimator animator;

    /**
     * Nulls the field after cancelling, so onDestroy and the next fadeInDrawable never act on an
     * old animator and at most one fade runs at a time.
     */
    private void cancelAnimator() {
        AnimatorUtils.cancel(animator);
        animator = null;
    }

    /**
     * Opened for a result with request code 111, so the caller's onActivityResult is called when
     * this activity finishes.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, PersonalShareActivity.class);
        activity.startActivityForResult(intent, 111);
    }

    /**
     * Puts the app name into the txt_from_app format string.
     */
    private void initData() {
        fromAppText.setText(FormatStringUtils.format(getResources().getString(R.string.txt_from_app), getResources().getString(R.string.app_name)));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_personal_share);
        userInfoView = (UserInfoView) findViewById(R.id.user_info_view);
        readTimeText = (TextView) findViewById(R.id.msg_read_time);
        readRankText = (TextView) findViewById(R.id.msg_read_rank);
        fromAppText = (TextView) findViewById(R.id.from_app);

        scrollContent = (ScrollView) findViewById(R.id.scrollContent);

        userPanel = findViewById(R.id.panel_user);

        rootView = findViewById(R.id.root);

        sharePanel = (FrameLayout) findViewById(R.id.share_panel);

        headImage = (RoundedImageView) findViewById(R.id.bg_head);

        // 15dp converted to pixels; only the first two corner arguments get this radius and the
        // last two are zero.
        float radius = com.tormelin.mainutil.tutil.Utils.dpToPxInt(15.0F);
        headImage.setCornerRadius(radius, radius, 0.0F, 0.0F);

        recentReadHolder = new RecentReadViewHolder(this.findViewById(R.id.recent_read));

        recentReadText = (TextView) findViewById(R.id.recent_read_tv);

        initData();

        // Reads the response PersonPresenter cached under CACHE_KEY; the synchronous setting lets
        // getCacheData return it directly, so the data is ready before any view is bound.
        HttpCacheHelper.Builder rupdateBuilder = CacheBuilderFactory.createBuilder(HttpCacheHelper.INSTANCE, ProtocolData.Response_121.class);
        rupdateBuilder.setCacheKey(PersonPresenter.CACHE_KEY);
        rupdateBuilder.setSynchronous(true);
        ProtocolData.Response_121 data = (ProtocolData.Response_121) rupdateBuilder.getCacheData();

        // The share panel and the close-on-click root are only set up when cached data exists.
        if (data != null) {
            bindUserInfo(data);
            shareApi = ShareFactory.getShareApi(this);
            shareApi.configSharedView(sharePanel, null, new OnPlatformSelectListener() {
                @Override
                public void onPlatformSelect(final int platform) {
                    // Runs on each platform pick and rebuilds the image every time, so the shared
                    // picture matches what is on screen.
                    final View content = PersonalShareActivity.this.findViewById(R.id.share_content);

                    content.buildDrawingCache();
                    Bitmap myBitmap = content.getDrawingCache();

                    final String imgFile = StorageUtils.getDirectory("temp", 0) + "/share_note.png";
                    // The drawing cache can have transparent pixels; DST_OVER paints white only
                    // behind existing content, so the saved PNG gets a white background instead of
                    // transparency.
                    Canvas canvas = new Canvas(myBitmap);
                    canvas.drawColor(Color.WHITE, PorterDuff.Mode.DST_OVER);

                    // The quality value 100 does not matter for PNG, which is lossless; the file
                    // is written over the same share_note.png each time.
                    BitmapHelper.saveBitmap(myBitmap, 100, imgFile, true, Bitmap.CompressFormat.PNG);

                    // Must come after saving, because myBitmap is the view's cache bitmap and is
                    // released here.
                    content.destroyDrawingCache();
                    // If the file path cannot be turned into a URL, an empty string is passed to
                    // share.
                    String shareImageUrl = "";
                    try {
                        shareImageUrl = new File(imgFile).toURI().toURL().toString();
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }

                    shareApi.share(PersonalShareActivity.this, shareImageUrl, "图片分享", "", "", platform, new ShareListener() {
                        @Override
                        public void onStart(int state) {

                        }

                        @Override
                        public void onSuccess(int state) {
                            ToastHelper.showToast(R.string.share_success);
                        }

                        @Override
                        public void onError(int state, Throwable throwable) {
                            // The throwable's own message is shown as the toast text.
                            ToastHelper.showToast(throwable.getMessage());
                        }
                    }, null);

                }
            }, 1025);
            // A click on the backdrop closes the page, the same as a touch outside the card in
            // dispatchTouchEvent.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PersonalShareActivity.this.finish();
                }
            });
        } else {
            ToastHelper.showToast(R.string.error_title);
            this.finish();
        }
    }

    @Override
    public void onDestroy() {
        cancelAnimator();
        super.onDestroy();
    }

    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        // Ignores the passed animations, so every transition slides in from and out to the bottom.
        super.overridePendingTransition(R.anim.in_from_bottom, R.anim.out_to_bottom);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touches inside the share panel are always dispatched normally; elsewhere the scroll
        // area's visible rect decides whether the touch scrolls or closes the page.
        Rect bound = new Rect();
        sharePanel.getGlobalVisibleRect(bound);
        if (bound.contains((int) ev.getX(), (int) ev.getY())) {
            return super.dispatchTouchEvent(ev);
        } else {
            scrollContent.getGlobalVisibleRect(bound);
            if (!bound.contains((int) ev.getX(), (int) ev.getY())) {
                this.finish();
            } else {
                //判断是否有滚动条
                if (scrollContent.getChildAt(0).getHeight() <= scrollContent.getHeight()) {
                    this.finish();
                } else {
                    return super.dispatchTouchEvent(ev);
                }
            }
            // The touch is consumed here, so views under it get no event once finish has been
            // called.
            return true;
        }
    }

    /**
     * When the user has no recent books, the hot books are shown with hotTile as the heading;
     * otherwise the recent books are shown.
     */
    public final void bindUserInfo(ProtocolData.Response_121 data) {
        userInfoView.applyUserInfo(data.uInfo, true);

        if (data.recentBooks.isEmpty()) {
            recentReadText.setText(data.hotTile);
            recentReadHolder.bindRecentBooks(data.hotBooks);
        } else {
            recentReadHolder.bindRecentBooks(data.recentBooks);
        }

        // weekReadTime is in seconds: 3725 gives 1 hour 2 minutes, while 45 would round down to 0
        // minutes, so any time from 1 to 59 seconds is shown as 1 minute; 0 stays 0.
        long time = data.uInfo.weekReadTime;
        int hour, min;
        hour = (int) (time / 3600);
        min = (int) (time % 3600 / 60);
        if (time < 60 && time > 0) {
            min = 1;
        }
        readTimeText.setText(FormatStringUtils.format(getResources().getString(R.string.msg_read_time), hour, min));
        // rankPercent is a fraction; 0.873 becomes 87% because the cast truncates.
        readRankText.setText(FormatStringUtils.formatWithLocale(null, getResources().getString(R.string.msg_read_rank), (int) (data.uInfo.rankPercent * 100.0F) + "%"));
        loadHeadImage(data.uInfo.headImg, headImage);
    }

    public final void loadHeadImage(String headImage, final ImageView iv) {
        // Measures the whole layout at screen size before it is laid out, so userPanel has a
        // measured size to give the crop ratio.
        rootView.measure(
                View.MeasureSpec.makeMeasureSpec(
                        getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(
                        getResources().getDisplayMetrics().heightPixels, View.MeasureSpec.EXACTLY));
        final int viewWidth = userPanel.getMeasuredWidth();
        final int viewHeight = userPanel.getMeasuredHeight();
        BitmapProcessor processor = new BitmapProcessor() {
            @Override
            public Bitmap process(Bitmap source) {
                source = Bitmap.createBitmap(source);
                //剪切等比位图
                BitmapProcessor cropProcessor = new TopCropProcessor((float) viewWidth / viewHeight, viewWidth, 1.0F, 2);
                Bitmap bitmap = cropProcessor.process(source);
                // A failed crop returns null and the blur is skipped.
                if (bitmap == null)
                    return null;
                //高斯模糊
                cropProcessor = new GaussBlurProcessor(20, true);
                bitmap = cropProcessor.process(bitmap);
                return bitmap;
            }
        };

        IDrawablePullover pullover;
        pullover = DrawablePulloverFactory.createDrawablePullover();

        // Loads the avatar URL with avater_bg as the placeholder and the crop-and-blur processor
        // applied to the result.
        pullover.pullDrawable(this, headImage, R.drawable.avater_bg, null, processor, new IDrawablePullover.OnPullDrawableAdapter() {
            @Override
            public void onFail(String url, int errorCode, String reason) {
                // On failure the bundled default avatar goes through the same crop and blur, so
                // the header looks the same either way.
                Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.default_avatar)).getBitmap();
                bitmap = processor.process(bitmap);
                runSetDrawable(PersonalShareActivity.this, new BitmapDrawable(bitmap), iv);
            }

            @Override
            public void onPulled(int position, Bitmap bitmap, String imageUrl) {
                // A null bitmap is treated as a failure, so the default avatar is used.
                if (bitmap == null) {
                    onFail(imageUrl, 0, "");
                    return;
                }
                Drawable drawable = new BitmapDrawable(getResources(), bitmap);
                runSetDrawable(PersonalShareActivity.this, drawable, iv);
            }
        });
    }


    public final void fadeInDrawable(final Drawable drawable, final ImageView imageView) {
        // Alpha is set to 0 before the drawable is attached, so the image never shows at full
        // strength before the fade starts.
        drawable.setAlpha(0);
        imageView.setImageDrawable(drawable);
        cancelAnimator();
        // A weak reference keeps the listener from holding the activity; updates stop once the
        // activity is destroyed.
        final WeakReference<Activity> activityRef = new WeakReference<Activity>(this);
        animator = ValueAnimator.ofInt(0, 255);
        // The fade runs from 0 to 255 over 300 milliseconds.
        animator.setDuration(300L);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                Activity activity = activityRef.get();
                if (Utils.isActivityDestroyed(activity))
                    return;
                Integer alpha = (Integer) valueAnimator.getAnimatedValue();
                drawable.setAlpha(alpha.intValue());
            }
        });
        animator.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to the share API, which may need them for the platform it opened.
        shareApi.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Static helper used by the image callbacks to start the fade on the given activity.
     */
    public static void runSetDrawable(final PersonalShareActivity activity, final Drawable drawable, final ImageView iv) {
        activity.fadeInDrawable(drawable, iv);
    }


    /**
     * Holds three fixed book slots, left, center and right, each with a cover view.
     */
    public static class RecentReadViewHolder {
        public View[] itemViews;
        public StyleBookCoverView[] bookCovers;


        public RecentReadViewHolder(View parentView) {
            itemViews = new View[]{parentView.findViewById(R.id.left),
                    parentView.findViewById(R.id.center),
                    parentView.findViewById(R.id.right)};


            // Each cover is set to the large style, the default cover image, one line of title
            // ending in an ellipsis, and its own image loader.
            bookCovers = new StyleBookCoverView[itemViews.length];
            for (int i = 0; i < bookCovers.length; i++) {
                bookCovers[i] = (StyleBookCoverView) itemViews[i].findViewById(R.id.bookCover);
                bookCovers[i].setCoverStyle(BookCoverLayout.CoverStyle.LARGE);
                bookCovers[i].setDefaultBookCoverResId(BookCoverLayout.CoverStyle.getCoverResID(BookCoverLayout.CoverStyle.DEFAULT));
                bookCovers[i].setDrawablePullover(DrawablePulloverFactory.createDrawablePullover());
                bookCovers[i].setBookNameMinLines(1);
                bookCovers[i].setBookNameSingleLine(true);
                bookCovers[i].setBookNameEllipsize(TextUtils.TruncateAt.END);
            }
        }

        public void bindRecentBooks(List<ProtocolData.RecentRead> recentBooks) {
            // A null list counts as zero books; slots past the count become INVISIBLE, not GONE,
            // so two books leave the right slot blank but keep its space.
            int readCount = recentBooks == null ? 0 : recentBooks.size();
            for (int i = 0; i < itemViews.length; i++) {
                boolean isVisible = i < readCount;
                itemViews[i].setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
                if (isVisible) {
                    ProtocolData.RecentRead book = recentBooks.get(i);
                    // A null entry keeps its slot visible but leaves its previous cover and name
                    // in place.
                    if (book != null) {
                        bookCovers[i].setImageUrl(book.coverUrl);
                        bookCovers[i].setBookName(book.bookName);
                    }
                }
            }
        }

    }
}
