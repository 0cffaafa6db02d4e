/*
 * Drives the audiobook player screen. It reads the book id, Ximalaya flag and chapter from the
 * intent, starts and binds VoiceManagerService, and then acts as the view for the IVoiceControl
 * that the binding returns. The service pushes book, chapter, progress, buffering and play-state
 * changes through voiceServiceListener. Button, seek-bar, quality and sleep-timer handlers send
 * commands back through voiceControl. At the same time requestBookDetail fetches the reward
 * ranking, comment count, share and comment links and other reading ways, and onInitStepDone hides
 * the waiting indicator once both that request and the service's first book update have counted
 * down initLatch. Leaving goes through an overridden finish that first checks whether the book is
 * on the shelf.
 */
package com.tormelin.realvoice;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tormelin.ApplicationInit;
import com.tormelin.BaseActivity;
import com.tormelin.HttpBuilderFactory;
import com.tormelin.PackCompatConfig;
import com.tormelin.R;
import com.tormelin.activity_center.HttpHelperFactory;
import com.tormelin.bookread.text.DeatilRewardActivity;
import com.tormelin.bookread.text.DetailPresentPopupWindow;
import com.tormelin.bookread.text.menu.reminder.ReminderTextJoiner;
import com.tormelin.bookshelf.BookShelfItem;
import com.tormelin.bookshelf.BookShelfItemHelper;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.ServiceManager;
import com.tormelin.common.ToastHelper;
import com.tormelin.common.bitmaps.BitmapProcessor;
import com.tormelin.common.bitmaps.CutBitmapProcessor;
import com.tormelin.common.bitmaps.GaussBlurProcessor;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.desk.ChangduDeskManager;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.Utils;
import com.tormelin.frame.window.AbsPopupWindow;
import com.tormelin.mvp.voiceBuy.VoiceBuyActivity;
import com.tormelin.net.utils.ExecutorUtil;
import com.tormelin.net.utils.NetUtil;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.syreno.android.compat.CdViewCompat;
import com.tormelin.pay.PayHelper;
import com.tormelin.realvoice.service.IVoiceControl;
import com.tormelin.realvoice.service.VoiceBookInfo;
import com.tormelin.realvoice.service.VoiceChapterInfo;
import com.tormelin.realvoice.service.VoiceManagerService;
import com.tormelin.realvoice.service.VoicePlayerConnection;
import com.tormelin.share.DefaultShareCallBackAdapter;
import com.tormelin.share.ShareData;
import com.tormelin.share.ShareDownUpActivity;
import com.tormelin.utilfile.animator.AnimatorUtils;
import com.tormelin.utils.dialog.DialogUtil;
import com.syreno.imageviewlib.roundimageview.newview.RoundImageView;
import com.nineoldandroids.animation.ValueAnimator;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

public class RealVoiceActivity extends BaseActivity implements View.OnClickListener {

    public static String rlSuffix = "_RL";

    public static String voiceCodePrefix = "090";

    public static String bookIdKey = "realvoicebookid";

    public static String chapterIndexKey = "chapterIndex";

    public static String bookNameKey = "bookname";

    public static String bookCoverKey = "bookcover";

    public static String authorKey = "author";

    public static String ximalayaKey = "ximalaya";

    public static String fromIdKey = "from_id";

    public static String chapterKey = "chapt";

    /**
     * Request code that onActivityResult treats as a chapter-list result, reading either a
     * selected chapter or the contentBuyKey flag from its data.
     */
    public static final int chapterRequestCode = 334;

    public static final int rankSlots = 5;

    /**
     * 声音购买
     */
    public static final int buyRequestCode = 100;

    /**
     * Boolean extra in a chapterRequestCode result; when true, the result is handled as a request
     * to buy instead of as a chapter pick.
     */
    public final static String contentBuyKey = "content_2_buy";

    /**
     * Control handle obtained in onServiceConnected; it stays null until the service connects,
     * which is why most callers check it before use.
     */
    public IVoiceControl voiceControl;

    /**
     * Last status applied by updatePlayStatus; onCreate sets it to null so that the first real
     * status always redraws the play button.
     */
    public PlayStatus playStatus;

    /**
     * Shelf entry for this book, filled on a worker thread after connecting and by
     * onShelfItemLoaded; while it is null, fadeInBackground schedules a delayed pause.
     */
    public BookShelfItem bookShelfItem;
    public Dialog chapterDialog;

    public ImageView bookCover;

    public TextView bookName;

    public TextView bookSource;

    /**
     * Set from the book detail response and read by the share click.
     */
    public String shareLink;

    /**
     * Set from the book detail response; the comment click opens it when it is not empty.
     */
    public String commentLink;

    /**
     * True when the detail response has HasUpdateRemind == 1; passed to the menu popup at the
     * moment that popup is first created.
     */
    public boolean hasUpdateRemind;

    public TextView bookAuthor;

    public TextView bookAnchor;

    public TextView bookCoin;

    public TextView bookStatus;

    public TextView bookDesc;

    public TextView chapterName;

    public TextView currentPosition;

    public TextView totalPosition;

    public ImageView contentImage;

    public TextView voicePre;

    public TextView voiceNext;

    public NavigationBar navigationBar;

    public View goText;

    public View mainBg;

    public TextView clockText;

    public View downloadView;

    public View shareView;

    public View commentView;

    public View commentNumView;

    public View rewardView;

    public View rankGroup;

    public LinearLayout otherWayGroup;

    public View otherReadWay;

    /**
     * Holders for the first three reward-rank slots, created in initView and bound in
     * applyBookDetail.
     */
    public RankViewHolder[] rankViewHolders;


    public View choiceQualityView;

    public TextView startButton;

    public SeekBar voiceSeek;

    public View clockView;

    /**
     * Result of bindService; unbindVoiceService only unbinds when this is true.
     */
    public boolean serviceBound;

    public VoicePlayerConnection playerConnection;

    /**
     * Most recent no-Wi-Fi dialog, overwritten each time one is shown.
     */
    public Dialog noWifiDialog;

    /**
     * Minimum gap in milliseconds between accepted clicks on the same view id, checked at the top
     * of onClick.
     */
    public final int clickInterval = 1000;

    public HttpHelper httpHelper;

    /**
     * Listener of the most recent no-Wi-Fi dialog, replaced together with noWifiDialog.
     */
    public RealVoiceDiaologUtils.DialogListener dialogListener;

    /**
     * Menu popup with the update-reminder toggle, created on the first click of the right
     * navigation button and reused after that.
     */
    public UpdateTipPopWindow updateTipWindow;

    public ProgressBar loadingBar; //加载中的转圈

    /**
     * qualityIcons, qualityViews and qualityLabels are parallel arrays indexed by qualityIndex in
     * the order lq, hq, sq, auto; the index is persisted through RealVoiceSharedPreferencesUtils.
     */
    public int qualityIcons[] = {R.drawable.voice_type_lq, R.drawable.voice_type_hq, R.drawable.voice_type_sq, R.drawable.voice_type_au};
    public int qualityIndex = 0;
    public TextView qualityViews[] = new TextView[4];
    /**
     * Six sleep-timer options, the last being the close option, bound to the clock layout ids in
     * initView.
     */
    public TextView clockViews[] = new TextView[6];
    public int qualityLabels[] = new int[]{
        R.string.voice_quality_item_lq,
        R.string.voice_quality_item_hq,
        R.string.voice_quality_item_sq,
        R.string.voice_quality_item_auto
    };

    /**
     * Empty by default; handleIntent replaces it only when the intent carries the key, and
     * onServiceConnected takes the service's id if it is still empty.
     */
    public String bookId = "";
    /**
     * Chapter handed on to the service in startVoiceService.
     */
    public String chapterParam = "";

    /**
     * Chooses the screen variant in initView (menu button, reward entry points) and the type
     * passed to the present popup: 1 when false, 2 when true.
     */
    public boolean isXimalaya = false;

    public IDrawablePullover drawablePullover;

    //2个接口全部回来后才隐藏要加载框
    public CountDownLatch initLatch = new CountDownLatch(2);

    /**
     * Running background fade; releaseAnimator cancels it before each new fade and in onDestroy.
     */
    public ValueAnimator alphaAnimator;

    private void releaseAnimator() {
        AnimatorUtils.cancel(alphaAnimator);
        alphaAnimator = null;
    }

    /**
     * 使用逐渐淡入的背景
     *
     * @param drawable
     */
    public final void fadeInBackground(final Drawable drawable) {
        // The drawable starts fully transparent and multiplied by light grey (0xffcccccc), so the
        // cover art appears darkened. It is installed as mainBg's background, and any previous
        // fade is cancelled before the alpha is animated from 0 to 255.
        int alpha = 0;
        int color = 0xffcccccc;

        drawable.setAlpha(alpha);
        drawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        CdViewCompat.setBackground(mainBg, drawable);
        releaseAnimator();

        // Each animation frame checks the activity through a weak reference and skips the alpha
        // change once the activity is destroyed.
        final WeakReference<Activity> activityRef = new WeakReference<Activity>(this);
        //属性动画的展现
        alphaAnimator = ValueAnimator.ofInt(0, 255);
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Activity activity = activityRef.get();
                if (Utils.isActivityDestroyed(activity)) {
                    return;
                }

                Integer alpha = (Integer) animation.getAnimatedValue();
                drawable.setAlpha(alpha); // 修改背景的透明度为上面获取到的透明度
            }
        });

        alphaAnimator.start();

        // Only when no shelf entry is known yet does this ask the service to pause after 3 * 60 *
        // 1000 = 180000 ms, that is three minutes.
        if (bookShelfItem == null) {
            if (voiceControl != null) {
                voiceControl.pauseAfter(3 * 60 * 1000);
            }
        }
    }

    /**
     * Opens the voice purchase screen for the current chapter and forwards the from_id extra; the
     * result comes back under buyRequestCode. voiceControl must be connected.
     */
    public void openVoiceBuy() {
        VoiceBuyActivity.start(RealVoiceActivity.this, buyRequestCode, bookId, voiceControl.getChapterIndex(), getIntent().getStringExtra(fromIdKey));
    }

    /**
     * Clears the service listener before unbinding, so later service events no longer reach this
     * screen; nothing happens if the bind call had failed.
     */
    public final void unbindVoiceService() {
        if (serviceBound) {
            if (voiceControl != null) {
                voiceControl.setServiceListener(null);
            }
            ServiceManager.getInstance().unbindService(getApplicationContext(), VoiceManagerService.class, playerConnection);
        }
    }

    public final void setPrevNextEnabled(boolean hasPrev, boolean hasNext) {

        if (hasPrev) {
            setViewsEnabled(true, voicePre);
        } else {
            setViewsEnabled(false, voicePre);
        }

        if (hasNext) {
            setViewsEnabled(true, voiceNext);
        } else {
            setViewsEnabled(false, voiceNext);
        }
    }

    /**
     * Callbacks through which the service drives this screen: registered in onServiceConnected,
     * detached in unbindVoiceService, and the field itself is nulled in onDestroy.
     */
    public IVoiceControl.VoiceServiceListener voiceServiceListener = new IVoiceControl.VoiceServiceListener() {

        @Override
        public void showBuyDialog(VoiceBookInfo bookInfo, VoiceChapterInfo chapterInfo) {

            // The confirm button asks the service to buy and then closes the dialog; the dialog is
            // kept in chapterDialog so that showCoinNotEnough can close it.
            chapterDialog = RealVoiceDiaologUtils.showChapterDialog(mContext, bookInfo, chapterInfo, new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (voiceControl != null) {
                        voiceControl.buy();
                    }
                    chapterDialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        @Override
        public void showLoading() {
            RealVoiceActivity.this.showWaiting(0);
        }

        // Opens the chapter list at the service's current chapter, with the book name and cover
        // from the service.
        @Override
        public void showChapterPurchase() {
            if (voiceControl != null) {
                VoiceBookCategoryActivity.launch(RealVoiceActivity.this, bookId, voiceControl.getChapterIndex(), voiceControl.getBookInfo().bookName, voiceControl.getBookInfo().coverUrl, isXimalaya);
            }
        }

        @Override
        public void onIdle() {

        }

        @Override
        public void executeNdAction(String link) {
            RealVoiceActivity.this.executeNdAction(link);
        }

        @Override
        public void showCoinNotEnough(String link) {
            // Closes a buy dialog that is still on screen before sending the user to payment.
            if (chapterDialog != null && chapterDialog.isShowing()) {
                chapterDialog.dismiss();
            }
            openPayment(link);
        }

        public void setPlayStatus(PlayStatus playStatus1) {
            updatePlayStatus(playStatus1);
        }

        public void updateBookInfo(VoiceBookInfo bookInfo, VoiceChapterInfo chapterInfo) {
            // Info whose bookId differs from this screen's bookId is dropped without touching the
            // UI or initLatch.
            if (!bookInfo.bookId.equals(bookId)) {
                return;
            }

            // Anchor, author, coin and status keep their previous text when the new value is
            // empty, while name and description are always overwritten.
            setTextIfNotEmpty(bookAnchor, bookInfo.anchor);
            setTextIfNotEmpty(bookAuthor, bookInfo.author);
            setTextIfNotEmpty(bookCoin, bookInfo.coin);
            setTextIfNotEmpty(bookStatus, bookInfo.status);

            bookName.setText(bookInfo.bookName);
            bookDesc.setText(bookInfo.description);

            if (TextUtils.isEmpty(bookInfo.source)) {
                bookSource.setVisibility(View.GONE);
            } else {
                bookSource.setText(bookInfo.source);
                bookSource.setVisibility(View.VISIBLE);
            }

            // The link is stored as goText's tag; loadBookCover and the cover click read it, so it
            // has to be set before loadBookCover runs below.
            if (!TextUtils.isEmpty(bookInfo.link)) {
                goText.setTag(bookInfo.link);
                goText.setVisibility(View.VISIBLE);
            } else {
                goText.setVisibility(View.GONE);
            }
            loadBookCover(bookInfo.coverUrl);
            chapterName.setText(chapterInfo.name);
            totalPosition.setText(getTimeStringFromSecond(chapterInfo.duration));
            // If the service is already playing, the button switches to the pause state.
            if (voiceControl != null && voiceControl.isPlaying()) {
                updatePlayStatus(PlayStatus.pause);
            }
            // One of the two steps counted by initLatch; the other is the book detail request.
            onInitStepDone();
        }

        // Service progress goes to the bar in the same millisecond units; setProgress triggers
        // onProgressChanged, which refreshes the elapsed-time label.
        public void onProgress(int precent) {

            if (voiceSeek != null) {
                voiceSeek.setProgress(precent);
            }
        }

        public void updateChapterInfo(VoiceChapterInfo result) {
            chapterName.setText(result.name);
            // The bar works in milliseconds, so a 300 s chapter gives max 300000. A saved position
            // of 1000 or less restarts at 0, and the buffered amount is cleared.
            voiceSeek.setMax(result.duration * 1000);

            voiceSeek.setProgress(result.position > 1000 ? result.position : 0);
            voiceSeek.setSecondaryProgress(0);
            totalPosition.setText(getTimeStringFromSecond(result.duration));
        }

        // The buffered amount is shown as the bar's secondary progress.
        public void onBufferingUpdate(int total) {
            if (voiceSeek != null) {
                voiceSeek.setSecondaryProgress(total);
            }
        }

        public void onChapterNameChanged(VoiceChapterInfo result) {
            chapterName.setText(result.name);
        }

        public void initProgress(int max, int progress) {
            voiceSeek.setMax(max);
            voiceSeek.setProgress(progress);
        }

        public void hideLoading() {
            RealVoiceActivity.this.hideWaiting();
        }


        public void updateClockText(String time) {
            try {
                // Empty or null text is shown as it is. Numeric text is read as seconds and
                // formatted, so "125" becomes 02:05. Any other text lands in the catch and is
                // shown raw.
                clockText.setText(TextUtils.isEmpty(time) ? time : getTimeStringFromSecond(Integer.valueOf(time)));
            } catch (NumberFormatException e) {
                clockText.setText(time);
            }
        }



        public void updateChapterNavigation(boolean hasPrev, boolean hasNext) {
            setPrevNextEnabled(hasPrev, hasNext);
        }

        // When Wi-Fi is required for this book, confirmation waits on the no-Wi-Fi dialog.
        // Otherwise listener.onConfirm runs at once with a null dialog, so the caller's listener
        // has to accept null.
        public void showNetworkTipDialog(final RealVoiceDiaologUtils.DialogListener listener) {
            //判断是否wifi
            if (RealVoiceSharedPreferencesUtils.isWifiRequired(bookId)) {
                dialogListener = listener;
                noWifiDialog = RealVoiceDiaologUtils.showNoWifiDialog(RealVoiceActivity.this, R.string.voice_no_wifi_listener, R.string.cancel, R.string.continue_listener, new RealVoiceDiaologUtils.DialogListener() {

                    @Override
                    public void onConfirm(Dialog dialog) {
                        listener.onConfirm(dialog);
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onStop(Dialog dialog) {
                        // pauseAfter(0) asks the service to pause with no delay.
                        if (voiceControl != null) {
                            voiceControl.pauseAfter(0);
                        }
                    }

                }, null, bookId);
            } else {
                listener.onConfirm(null);
            }
        }

        public void onShelfItemLoaded(BookShelfItem bookShelfItem) {
            RealVoiceActivity.this.bookShelfItem = bookShelfItem;

        }

        @Override
        public void showBookPurchase() {
            RealVoiceActivity.this.openVoiceBuy();
        }
    };

    public View.OnClickListener voiceTypeClickListener = new View.OnClickListener() {

        @Override
        @SensorsDataInstrumented
        public void onClick(final View v) {
            // Without the Wi-Fi requirement, the tapped option is selected, its index applied and
            // saved, and the service is told the new quality. With the requirement, the panel
            // closes and those same steps run only after the no-Wi-Fi dialog is confirmed;
            // cancelling keeps the old quality.
            if (!RealVoiceSharedPreferencesUtils.isWifiRequired(bookId)) {
                for (int i = 0; i < qualityViews.length; i++) {
                    qualityViews[i].setSelected(v == qualityViews[i]);
                    if (v == qualityViews[i]) {
                        qualityIndex = i;
                    }
                }
                applyQualityChoice(qualityIndex);
                if (voiceControl != null) {
                    // The service is given getReadVoiceQuality() as read after applyQualityChoice
                    // has saved the new index.
                    voiceControl.setVoiceType(RealVoiceSharedPreferencesUtils.getReadVoiceQuality());
                }
            } else {
                choiceQualityView.setVisibility(View.GONE);
                RealVoiceDiaologUtils.DialogListener listener = new RealVoiceDiaologUtils.DialogListener() {
                    @Override
                    public void onStop(Dialog dialog) {
                        if (voiceControl != null) {
                            voiceControl.pauseAfter(0);
                        }
                    }

                    @Override
                    public void onConfirm(Dialog dialog) {
                        for (int j = 0; j < qualityViews.length; j++) {
                            qualityViews[j].setSelected(v == qualityViews[j]);
                            if (v == qualityViews[j]) {
                                qualityIndex = j;
                            }
                        }
                        applyQualityChoice(qualityIndex);
                        if (voiceControl != null) {
                            voiceControl.setVoiceType(RealVoiceSharedPreferencesUtils.getReadVoiceQuality());
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                    }
                };
                dialogListener = listener;
                noWifiDialog = RealVoiceDiaologUtils.showNoWifiDialog(RealVoiceActivity.this, R.string.voice_no_wifi_listener, R.string.cancel, R.string.continue_listener, listener, null, bookId);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

    };

    /**
     * 声音类型改变
     */
    public void applyQualityChoice(int index) {
        // Shows the icon for index in the navigation bar, hides the quality panel and persists
        // index; index has to be in 0 to 3 to fit qualityIcons.
        int id = qualityIcons[index];
        navigationBar.setUpRightViewBg(getResources().getDrawable(id));
        choiceQualityView.setVisibility(View.GONE);
        RealVoiceSharedPreferencesUtils.saveQualityIndex(index);
    }


    public View.OnClickListener clockClickListener = new View.OnClickListener() {

        @Override
        @SensorsDataInstrumented
        public void onClick(final View v) {

            // The tapped option is marked as selected before the network check. Network state 2
            // routes the timer through the no-Wi-Fi dialog, 1 sets it at once, and 0 only shows a
            // connection toast; any other value sets nothing.
            for (int i = 0; i < clockViews.length; i++) {
                clockViews[i].setSelected(v == clockViews[i]);
            }
            int netState = RealVoiceSharedPreferencesUtils.getNetworkState(bookId, 0);
            if (netState == 2) {
                RealVoiceDiaologUtils.DialogListener listener = new RealVoiceDiaologUtils.DialogListener() {
                    @Override
                    public void onStop(Dialog dialog) {
                        if (voiceControl != null) {
                            voiceControl.pauseAfter(0);
                        }
                    }

                    @Override
                    public void onConfirm(Dialog dialog) {

                        if (v.getTag() != null) {
                            // The view's tag string is parsed and multiplied by 1000, so a tag of
                            // "600" gives setClockTimer(600000); a view without a tag sets no
                            // timer.
                            int milli = Integer.parseInt((String) v.getTag());
                            if (voiceControl != null) {
                                voiceControl.setClockTimer(milli * 1000);
                            }
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                    }
                };
                dialogListener = listener;
                noWifiDialog = RealVoiceDiaologUtils.showNoWifiDialog(RealVoiceActivity.this, R.string.voice_no_wifi_listener, R.string.cancel, R.string.continue_listener, listener, null, bookId);
            } else if (netState == 1) {
                if (v.getTag() != null) {
                    int milli = Integer.parseInt((String) v.getTag());
                    if (voiceControl != null) {
                        voiceControl.setClockTimer(milli * 1000);
                    }
                }
            } else if (netState == 0) {
                ToastHelper.showToast(R.string.common_message_netConnectFail);
            }
            // The panel closes 200 ms later in every branch.
            v.postDelayed(new Runnable() {

                @Override
                public void run() {
                    hideClockPanel();
                }
            }, 200);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * Fills the four quality options from qualityLabels; initView has to have filled qualityViews
     * first.
     */
    public void setQualityLabels() {
        for (int i = 0; i < qualityViews.length; i++) {
            qualityViews[i].setText(getString(qualityLabels[i]));
        }
    }

    /**
     * Progress values are milliseconds, matching setMax(duration * 1000) in updateChapterInfo.
     */
    public SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        @SensorsDataInstrumented
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Releasing the thumb while paused seeks and resumes playback; while playing, the
            // seeks already sent during the drag are enough.
            if (!voiceControl.isPlaying()) {
                voiceControl.seekTo(seekBar.getProgress());
                voiceControl.start();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                // Every user drag step is sent as a seek, whereas programmatic updates from
                // onProgress only refresh the time label.
                voiceControl.seekTo(progress);
            }
            // For example, progress 125000 shows 02:05.
            currentPosition.setText(getTimeStringFromSecond(progress / 1000));
        }
    };

    /**
     * Closing is deferred. A worker thread looks up the shelf entry and, when it finds one, stores
     * the current time as the read time. Back on the UI thread, the screen closes at once if the
     * book is on the shelf; otherwise a dialog asks about adding it. Both dialog buttons end in
     * finishImmediately, which calls the inherited finish so this override is not entered again.
     */
    @Override
    public void finish() {

        ExecutorUtil.getExecutor().execute(new Runnable() {

            @Override
            public void run() {
                final BookShelfItem item = BookShelfItemHelper.findByBookId(bookId, isXimalaya);
                if (item != null) {
                    BookShelfItemHelper.updateReadTime(System.currentTimeMillis(), getDBBookId(), item.absolutePath);
                }
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (item != null) {
                            //如果在书架，直接关闭页面
                            finishImmediately();
                            return;
                        }
                        DialogUtil dialog = new DialogUtil(RealVoiceActivity.this, R.string.hite_humoral,
                                R.string.hint_exit_bookshelf_tip, R.string.cancel, R.string.join_the_bookshelf);
                        // The dialog is only shown while the activity is still alive; attaching
                        // the listener afterwards works because the buttons can only be pressed
                        // later.
                        if (!isFinishing() && !isDestroyed()) {
                            dialog.show();//书架不存在，就弹出加入书架提示框
                        }
                        dialog.listener = new DialogUtil.ClickListenerInterface() {
                            // First button: tells the service to cancel adding the book to the
                            // shelf, then closes the screen.
                            @Override
                            public void doButton1() {
                                //点击加入书架
                                if (voiceControl != null) {
                                    voiceControl.cancelAddToShelf();
                                }
                                finishImmediately();
                            }

                            // Second button: pauses playback at once, then closes the screen.
                            @Override
                            public void doButton2() {
                                if (voiceControl != null) {
                                    voiceControl.pauseAfter(0);
                                }
                                finishImmediately();
                            }
                        };
                    }
                });
            }
        });
    }

    /**
     * Closes the screen without the shelf check done in finish.
     */
    public void finishImmediately() {
        super.finish();
    }

    /**
     * Returns bookId; used as the key for shelf database lookups and read-time updates.
     */
    public String getDBBookId() {
        return bookId;
    }

    /**
     * Formats seconds as mm:ss with two-digit fields. Hours are dropped by the modulo: 3725 s
     * leaves 125, which gives 02:05, and 59 gives 00:59.
     */
    public String getTimeStringFromSecond(int second) {
        StringBuffer result = new StringBuffer();
        second = second % 3600;
        int munitue = second / 60;
        result.append(munitue < 10 ? "0" + munitue + ":" : "" + munitue + ":");
        second = second % 60;
        result.append(second < 10 ? "0" + second : "" + second);
        return result.toString();
    }

    /**
     * Puts the book id, Ximalaya flag, from_id and chapter into one bundle and starts the service
     * with it. It returns the same bundle so onCreate can pass it to bindService. Because the
     * service is started as well as bound, it keeps running after unbinding until it is stopped.
     */
    @NonNull
    public final Bundle startVoiceService() {
        Bundle args = new Bundle();
        args.putString(bookIdKey, bookId);
        args.putBoolean(ximalayaKey, isXimalaya);
        args.putString(fromIdKey, getIntent().getStringExtra(fromIdKey));
        args.putString(chapterKey, chapterParam);
        Intent intent = new Intent(this, VoiceManagerService.class);
        intent.putExtras(args);

        startService(intent);
        return args;
    }

    @Override
    public boolean onFlingExitExcute() {
        return false;
    }

    /**
     * Like finishImmediately, closes the screen without the shelf prompt.
     */
    public void closeActivity() {
        super.finish();
    }

    /**
     * Binds all views and listeners and reads isXimalaya, so handleIntent has to run first. The
     * navigation menu exists only for non-Ximalaya books, and the two reward entry points swap
     * visibility on that flag. The saved quality index selects the initial quality option.
     */
    public void initView() {
        qualityIndex = RealVoiceSharedPreferencesUtils.getQualityIndex();
        navigationBar = (NavigationBar) findViewById(R.id.navigationBar);
        navigationBar.setUpLeftBg(getResources().getDrawable(R.drawable.btn_topbar_back_layer_selector));
        navigationBar.setBarOpaque(0f, true);

        if (!isXimalaya) {
            navigationBar.setUpRightViewBg(getResources().getDrawable(R.drawable.voice_menu_selector));
            navigationBar.setUpRightListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (updateTipWindow == null) {
                        updateTipWindow = new UpdateTipPopWindow(v.getContext(), bookId, hasUpdateRemind);
                    }
                    updateTipWindow.showAsDropDown(v, 0, 20);

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        choiceQualityView = findViewById(R.id.choice_quality_view);
        choiceQualityView.setOnClickListener(this);
        clockView = findViewById(R.id.clock_view);
        clockView.setOnClickListener(this);

        mainBg = findViewById(R.id.main_bg);
        goText = findViewById(R.id.go_text);
        loadingBar = (ProgressBar) findViewById(R.id.loading);
        bookCover = (ImageView) findViewById(R.id.book_cover);
        bookCover.setOnClickListener(this);
        voiceSeek = (SeekBar) findViewById(R.id.voice_seek);
        voiceSeek.setOnSeekBarChangeListener(seekBarListener);
        bookName = (TextView) findViewById(R.id.book_name);
        bookSource = (TextView) findViewById(R.id.book_source);
        bookAuthor = (TextView) findViewById(R.id.book_author);
        bookAnchor = (TextView) findViewById(R.id.book_anchor);
        bookCoin = (TextView) findViewById(R.id.book_coin);
        bookStatus = (TextView) findViewById(R.id.book_statu);
        bookDesc = (TextView) findViewById(R.id.book_desc);

        chapterName = (TextView) findViewById(R.id.chapter_name);
        currentPosition = (TextView) findViewById(R.id.current_position);
        totalPosition = (TextView) findViewById(R.id.total_position);
        contentImage = (ImageView) findViewById(R.id.content);
        voicePre = (TextView) findViewById(R.id.voice_pre);
        startButton = (TextView) findViewById(R.id.start);
        voiceNext = (TextView) findViewById(R.id.voice_next);
        clockText = (TextView) findViewById(R.id.clock);
        clockText.setOnClickListener(this);
        startButton.setOnClickListener(this);
        voiceNext.setOnClickListener(this);
        voicePre.setOnClickListener(this);

        qualityViews[0] = (TextView) findViewById(R.id.voice_lq);
        qualityViews[1] = (TextView) findViewById(R.id.voice_hq);
        qualityViews[2] = (TextView) findViewById(R.id.voice_sq);
        qualityViews[3] = (TextView) findViewById(R.id.voice_auto);

        for (int j = 0; j < qualityViews.length; j++) {
            qualityViews[j].setOnClickListener(voiceTypeClickListener);
        }
        qualityIndex = RealVoiceSharedPreferencesUtils.getQualityIndex();
        qualityViews[qualityIndex].setSelected(true);

        clockViews[0] = (TextView) findViewById(R.id.clock_10);
        clockViews[1] = (TextView) findViewById(R.id.clock_20);
        clockViews[2] = (TextView) findViewById(R.id.clock_30);
        clockViews[3] = (TextView) findViewById(R.id.clock_40);
        clockViews[4] = (TextView) findViewById(R.id.clock_60);
        clockViews[5] = (TextView) findViewById(R.id.clock_close);

        rankGroup = findViewById(R.id.rank_group);
        // Labels come from voice_clock_items; the loop runs over that array, which therefore has
        // to hold no more than the six clockViews.
        String clockItems[] = getResources().getStringArray(R.array.voice_clock_items);
        for (int j = 0; j < clockItems.length; j++) {
            clockViews[j].setText(clockItems[j]);
            clockViews[j].setOnClickListener(clockClickListener);
        }
        contentImage.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (voiceControl != null) {
                    VoiceBookCategoryActivity.launch(RealVoiceActivity.this, bookId, voiceControl.getChapterIndex(), voiceControl.getBookInfo().bookName, voiceControl.getBookInfo().coverUrl, isXimalaya);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        rewardView = findViewById(R.id.reward);
        rewardView.setOnClickListener(this);

        downloadView = findViewById(R.id.download);
        shareView = findViewById(R.id.share);
        commentView = findViewById(R.id.comment);
        commentNumView = findViewById(R.id.comment_num);
        commentView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        downloadView.setOnClickListener(this);
        rankGroup.setOnClickListener(this);
        findViewById(R.id.tv_reward).setOnClickListener(this);
        if (isXimalaya) {
            findViewById(R.id.tv_reward).setVisibility(View.INVISIBLE);
            findViewById(R.id.op_layout).setVisibility(View.GONE);
        } else {
            findViewById(R.id.tv_reward).setVisibility(View.GONE);
            findViewById(R.id.op_layout).setVisibility(View.VISIBLE);
        }

        // Three holders, one per top-three rank slot in the layout.
        rankViewHolders = new RankViewHolder[3];
        rankViewHolders[0] = new RankViewHolder(findViewById(R.id.rank_1));
        rankViewHolders[1] = new RankViewHolder(findViewById(R.id.rank_2));
        rankViewHolders[2] = new RankViewHolder(findViewById(R.id.rank_3));
        boolean defaultFlag = PackCompatConfig.defaultFlag;
        //其他阅读方式
        otherReadWay = find(R.id.other_read_way);
        otherWayGroup = (LinearLayout) find(R.id.other_way_group);
    }

    public void requestBookDetail() {

        // Works on a local copy of bookId; an empty id returns before any request is built.
        final String bookId = this.bookId;

        if (TextUtils.isEmpty(bookId)) {
            return;
        }

        // Shows the waiting indicator only if it is not already visible.
        if (!isWaiting()) {
            showWaiting(0);
        }

        NetWriter netWriter = new NetWriter();
        netWriter.append("BookId", bookId);
        String url = netWriter.url(111);

        HttpHelper.Builder builder = httpHelper.newBuilder();
        builder.setDataClass(ProtocolData.Response_111.class).
                setUrl(url).
                setTag(111).setForcePull(true).
                setCallback(new HttpCallback<ProtocolData.Response_111>() {
                    @Override
                    public void onError(int id, @Nullable Throwable e) {
                        RealVoiceActivity.this.onInitStepDone();
                        ToastHelper.showToast(R.string.common_message_netConnectFail);
                    }

                    @Override
                    public void onPulled(@Nullable ProtocolData.Response_111 response_111) {
                        // resultState 10000 counts as success; otherwise a non-empty errMsg is
                        // shown as a toast. Success, failure and network error all count down
                        // initLatch.
                        if (response_111.resultState == 10000) {
                            applyBookDetail(response_111);
                        } else if (!TextUtils.isEmpty(response_111.errMsg)) {
                            ToastHelper.showToast(response_111.errMsg);
                        }
                        RealVoiceActivity.this.onInitStepDone();
                    }
                })
                .get();
    }

    /**
     * Each field is replaced only when its key is present, so an intent without a book id keeps
     * the current book. The Ximalaya flag is also copied into the static
     * RealVoiceDiaologUtils.isXimalaya.
     */
    public final void handleIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null && bundle.containsKey(bookIdKey)) {
            bookId = intent.getStringExtra(bookIdKey);
            updateBookId(bookId);
        }

        if (bundle != null && bundle.containsKey(ximalayaKey)) {
            isXimalaya = intent.getBooleanExtra(ximalayaKey, false);
        }
        if (bundle != null && bundle.containsKey(chapterKey)) {
            chapterParam = intent.getStringExtra(chapterKey);
        }
        RealVoiceDiaologUtils.isXimalaya = isXimalaya;
    }

    /**
     * Order matters here. handleIntent fills bookId and isXimalaya before initView uses them,
     * startVoiceService builds the bundle that is then reused for binding, and the detail request
     * runs alongside the service connection.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.realvoice);
        // httpHelper has to exist before requestBookDetail and reportBookRead build their
        // requests.
        httpHelper = HttpHelperFactory.create(HttpHelper.Companion);
        drawablePullover = DrawablePulloverFactory.createDrawablePullover();
        this.playStatus = null;
        handleIntent(getIntent());
        initView();
        setQualityLabels();

        Bundle args = startVoiceService();

        playerConnection = new VoicePlayerConnection(0) {

            // Registers the listener and signals host start here, because onStart ran before the
            // connection existed and found voiceControl null. An empty bookId is taken from the
            // service, the shelf lookup runs on a worker thread, and the read is reported to the
            // server.
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                this.binder = service;
                voiceControl = getControl();
                voiceControl.setServiceListener(voiceServiceListener);
                voiceControl.onHostStart();
                if (TextUtils.isEmpty(bookId)) {
                    bookId = voiceControl.getBookId();
                }
                ExecutorUtil.getExecutor().execute(new Runnable() {

                    @Override
                    public void run() {
                        RealVoiceActivity.this.bookShelfItem = BookShelfItemHelper.findByBookId(getDBBookId(), isXimalaya);
                    }
                });

                reportBookRead();
            }

        };
        // Bound with BIND_AUTO_CREATE; the returned flag decides whether unbindVoiceService
        // unbinds later.
        serviceBound = ServiceManager.getInstance().bindService(this, VoiceManagerService.class, args, playerConnection, Context.BIND_AUTO_CREATE, true);
        requestBookDetail();
    }

    /**
     * Playback is stopped only when it is not playing, so audio that is playing continues in the
     * service after the screen is gone. The listener field is nulled after unbinding, and the fade
     * animator is cancelled.
     */
    @Override
    public void onDestroy() {
        ChangduDeskManager.INSTANCE.updateWidgetsOnUpgrade(this);
        unbindVoiceService();
        if (voiceControl != null && !voiceControl.isPlaying()) {
            voiceControl.stop();
        }
        voiceServiceListener = null;
        releaseAnimator();


        super.onDestroy();

    }

    /**
     * Updates this screen's fields first, then lets the service handle the same intent.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);

        if (voiceControl != null) {
            voiceControl.handleIntent(intent);
        }

    }

    /**
     * Tells the service the screen is visible; before the connection exists this does nothing.
     */
    @Override
    public void onStart() {
        super.onStart();

        if (voiceControl != null) {
            voiceControl.onHostStart();
        }
    }

    /**
     * Tells the service the screen is no longer visible.
     */
    @Override
    public void onStop() {
        super.onStop();

        if (voiceControl != null) {
            voiceControl.onHostStop();
        }
    }

    /**
     * States of the play button: start and pause pick the button icon, and loadding swaps the
     * button for the spinner.
     */
    public enum PlayStatus {
        start,
        pause,
        loadding
    }

    /**
     * Repeated statuses are ignored. start shows voice_start_selector, pause shows
     * voice_pause_selector, and loadding keeps the icon but hides the button in favour of
     * loadingBar.
     */
    public final void updatePlayStatus(PlayStatus status) {

        if (status == this.playStatus) {
            return;
        }
        this.playStatus = status;

        // Before initView has bound startButton nothing is drawn, but the status is still
        // recorded.
        if (startButton != null) {
            switch (status) {
                case start:
                    startButton.setBackgroundResource(R.drawable.voice_start_selector);
                    break;
                case pause:
                    startButton.setBackgroundResource(R.drawable.voice_pause_selector);
                    break;
                case loadding:
                    break;
                default:
                    break;
            }

            if (playStatus == PlayStatus.loadding) {
                startButton.setVisibility(View.GONE);
                loadingBar.setVisibility(View.VISIBLE);
            } else {
                loadingBar.setVisibility(View.GONE);
                startButton.setVisibility(View.VISIBLE);
            }

        }
    }


    public void hideClockPanel() {
        clockView.setVisibility(View.GONE);
    }

    /**
     * Counts one of the two init steps, and hideWaiting runs once the count reaches zero. A
     * CountDownLatch at zero stays at zero, so later calls, such as a detail reload after a
     * reward, each hide the indicator again.
     */
    public final void onInitStepDone() {
        initLatch.countDown();
        if (initLatch.getCount() == 0) {
            hideWaiting();
        }
    }

    /**
     * Sends request 3013 with the book id and no callback, so its result is not looked at.
     */
    public final void reportBookRead() {
        NetWriter netWriter = new NetWriter();
        netWriter.append("BookId", bookId);
        String url = netWriter.url(3013);

        HttpHelper.Builder builder = httpHelper.newBuilder();
        builder.setDataClass(ProtocolData.BaseResponse.class).
                setUrl(url).
                setTag(3013).setForcePull(true)
                .get();
    }

    /**
     * Runs only for a non-empty bookId other than "0". The reward view opens type 0 with the flag
     * set, tv_reward opens type 1 without it, and any other view opens type 0 without it.
     */
    public void showChapterReward(View view) {
        if (!TextUtils.isEmpty(bookId) && !"0".equals(bookId)) {
            int type = 1;
            boolean fromat = false;
            if (view.getId() == R.id.reward) {
                type = 0;
                fromat = true;
            } else if (view.getId() == R.id.tv_reward) {
                type = 1;
            } else {
                type = 0;
            }
            DeatilRewardActivity.launchForVoice(this, bookId, type, fromat, 0);

        }

    }

    /**
     * 打赏排行榜、评论数、分享链接及其他阅读方式
     *
     * @param bookInfo
     */
    public void applyBookDetail(ProtocolData.Response_111 bookInfo) {

        // A null response changes nothing.
        if (bookInfo == null) {
            return;
        }

        // An empty rank list hides the group. Otherwise the group's tag keeps RewardRankLink for
        // the rank_group click, and up to three holders are shown and bound with ranks 1, 2 and 3;
        // entries after the third are not displayed.
        if (bookInfo.RwardRankInfo == null || bookInfo.RwardRankInfo.isEmpty()) {
            rankGroup.setVisibility(View.GONE);
        } else {

            rankGroup.setVisibility(View.VISIBLE);
            rankGroup.setTag(bookInfo.RewardRankLink);
            if (bookInfo.RwardRankInfo.size() > 0) {
                rankViewHolders[0].rankRoot.setVisibility(View.VISIBLE);
                rankViewHolders[0].bindRank(bookInfo.RwardRankInfo.get(0).HeadImg, 1);
            }

            if (bookInfo.RwardRankInfo.size() > 1) {
                rankViewHolders[1].rankRoot.setVisibility(View.VISIBLE);
                rankViewHolders[1].bindRank(bookInfo.RwardRankInfo.get(1).HeadImg, 2);
            }

            if (bookInfo.RwardRankInfo.size() > 2) {
                rankViewHolders[2].rankRoot.setVisibility(View.VISIBLE);
                rankViewHolders[2].bindRank(bookInfo.RwardRankInfo.get(2).HeadImg, 3);
            }

        }

        hasUpdateRemind = bookInfo.HasUpdateRemind == 1;
        // Comment counts longer than one character get the wide background: "7" uses the single
        // background, "12" the wide one.
        if (!TextUtils.isEmpty(bookInfo.CommentNum)) {
            TextView commentCountView = (TextView) findViewById(R.id.comment_num);
            commentCountView.setText(bookInfo.CommentNum);
            if (bookInfo.CommentNum.length() > 1) {
                CdViewCompat.setBackground(commentCountView, mContext.getResources().getDrawable(
                        R.drawable.book_detail_comment_count_bg));
            } else {
                CdViewCompat.setBackground(commentCountView, mContext.getResources().getDrawable(
                        R.drawable.book_detail_comment_count_single));
            }

        }
        shareLink = bookInfo.ShareLink;
        commentLink = bookInfo.CommentLink;
        // A non-empty list of other reading ways rebuilds the group from scratch; an empty or
        // missing list leaves the group as it was.
        if (bookInfo.jumpIcons != null && bookInfo.jumpIcons.size() > 0) {
            otherReadWay.setVisibility(View.VISIBLE);
            otherWayGroup.removeAllViews();
            for (ProtocolData.Response_111_JumpIcon mJumpItem : bookInfo.jumpIcons) {
                otherWayGroup.addView(createJumpIconView(mJumpItem));
            }
        }
    }

    /**
     * 如果不为空就更新
     *
     * @param textView
     * @param value
     */
    public final void setTextIfNotEmpty(TextView textView, String value) {
        if (!TextUtils.isEmpty(value)) {
            textView.setText(value);
        }
    }

    /**
     * disabled为true时禁用并半透明显示
     */
    public void setViewsEnabled(boolean disabled, View... views) {
        // Alpha is 125 when disabling and 255 when enabling; each view passed in needs a non-null
        // background.
        for (View view : views) {
            Drawable background = view.getBackground();
            view.setEnabled(!disabled);
            if (disabled) {
                background.setAlpha(125);
            } else {
                background.setAlpha(255);
            }
        }
    }

    /**
     * Drop-down menu holding the update-reminder toggle. updateEnabled starts from the constructor
     * value and afterwards changes only on successful toggles, not on later detail reloads.
     */
    public static class UpdateTipPopWindow extends PopupWindow {
        public boolean updateEnabled;
        public String bookIds;

        public UpdateTipPopWindow(Context context, String bookIds, boolean updateEnabled) {
            super(context);
            this.bookIds = bookIds;
            this.updateEnabled = updateEnabled;

            final View view = LayoutInflater.from(context).inflate(R.layout.voice_menu_layout, null);
            setContentView(view);
            // Focusable, with an outside-touchable background, so a tap outside the popup
            // dismisses it.
            setFocusable(true);
            setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            setAnimationStyle(R.style.popwin_bottom_anim);
            setBackgroundDrawable(new BitmapDrawable());
            setOutsideTouchable(true);

            View updateButton = view.findViewById(R.id.update);
            updateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(final View v) {
                    toggleUpdate(v);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            updateButton.setSelected(this.updateEnabled);
        }

        /**
         * Requests the opposite state: StateType 0 when reminders are on and 1 when they are off,
         * with bookIds sent as BookIDS. The local flag and the button selection flip only when
         * resultState is 10000; errors and other results show the failure toast and keep the
         * state.
         */
        public void toggleUpdate(final View target) {
            int newType = updateEnabled ? 0 : 1;

            NetWriter netWriter = new NetWriter();
            netWriter.append("BookIDS", bookIds);
            netWriter.append("StateType", newType);
            String url = netWriter.url(70006);

            HttpHelper.Builder builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
            builder.setDataClass(ProtocolData.BaseResponse.class).
                    setTag(70006).
                    setUrl(url).
                    setForcePull(true).
                    setCallback(new HttpCallback<ProtocolData.BaseResponse>() {
                        @Override
                        public void onError(int id, @Nullable Throwable e) {
                            ToastHelper.showToast(R.string.notify_me_by_new_chapter_error);
                        }

                        @Override
                        public void onPulled(@Nullable ProtocolData.BaseResponse response) {
                            if (response.resultState == 10000) {
                                updateEnabled = !updateEnabled;
                                if (target != null) {
                                    target.setSelected(updateEnabled);
                                }

                                if (updateEnabled) {
                                    ToastHelper.showToast(R.string.menu_update_tip);
                                } else {
                                    ToastHelper.showToast(R.string.menu_update_tip2);
                                }
                            } else {
                                ToastHelper.showToast(R.string.notify_me_by_new_chapter_error);
                            }
                        }
                    })
                    .get();
        }
    }

    /**
     * Builds a 55 x 25 dp icon with 10 dp right padding. The link travels in the view tag and is
     * run through executeNdAction when the icon is tapped.
     */
    public final View createJumpIconView(final ProtocolData.Response_111_JumpIcon icon) {
        ImageView view = new ImageView(this);
        view.setLayoutParams(new ViewGroup.LayoutParams(com.tormelin.mainutil.tutil.Utils.dpToPxCtx(55.0f), Utils.dpToPx(ApplicationInit.appContext, 25.0f)));
        drawablePullover.pullForImageView(icon.icon, view);
        view.setPadding(0, 0, Utils.dpToPx(ApplicationInit.appContext, 10.0f), 0);
        view.setTag(icon.link);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                executeNdAction((String) v.getTag());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return view;
    }

    /**
     * Empty ids are ignored, so an existing bookId is not cleared.
     */
    public void updateBookId(String bookId) {
        if (TextUtils.isEmpty(bookId)) {
            return;
        }
        this.bookId = bookId;
    }

    /**
     * Loads the cover twice: once as the cover view's background, and once through a crop-and-blur
     * processor whose result fades in as the page background. A failed load fades in the default
     * book background instead.
     */
    public void loadBookCover(String url) {
        drawablePullover.pullForViewBg(url, R.drawable.default_detail_book_bg, 0, 0, 0, bookCover);

        // When a go-text link is present, the cover view also gets a selector image, matching the
        // cover click that opens that link.
        if (goText.getTag() != null) {
            bookCover.setImageResource(R.drawable.voice_book_cover_selector);
        }
        BitmapProcessor processor = new BitmapProcessor() {
            @Override
            public Bitmap process(Bitmap src) {
                // Crops a screen-shaped strip from the lower 70% of the bitmap: the top edge is at
                // 30% of the height, the strip height is 70%, and the width is scaled by the
                // screen aspect ratio. For a 1080x1920 screen and a 300x400 cover: ratio 0.5625,
                // height 280, width 157, blankRatio (1080-300)/2/1080 ≈ 0.361, left offset 108,
                // top 120.
                int inScreenWidth[] = com.tormelin.mainutil.tutil.Utils.getScreenResolution();
                //屏幕的宽/高
                float ratio = (float) inScreenWidth[0] / (float) inScreenWidth[1];
                //截取图片高度的0.7，宽度按屏幕宽高比计算
                int srcHeight = src.getHeight() * 7 / 10;
                int srcWidth = (int) (ratio * (float) srcHeight);
                //根据屏幕宽/截取后的图片宽 计算出左右空白的偏移量之比
                float blankRatio = (inScreenWidth[0] - src.getWidth()) / 2f / inScreenWidth[0];
                int leftOffset = (int) (src.getWidth() * blankRatio);

                // If cropping or blurring throws, the uncropped source bitmap is returned.
                try {
                    CutBitmapProcessor cutBitmapProcessor = new CutBitmapProcessor(
                            leftOffset, src.getHeight() * 3 / 10, srcWidth, srcHeight);

                    final Bitmap cutBmp = cutBitmapProcessor.process(src);
                    return new GaussBlurProcessor(20, true).process(cutBmp);
                } catch (Exception e) {
                    e.printStackTrace();
                    return src;
                }
            }
        };
        drawablePullover.pullDrawable(RealVoiceActivity.this, url, R.drawable.default_detail_book_bg, null,
                processor, new IDrawablePullover.OnPullDrawableAdapter() {
                    @Override
                    public void onFail(String uri, int type, String error) {
                        Drawable drawable = getResources().getDrawable(R.drawable.default_detail_book_bg);
                        fadeInBackground(drawable);
                    }

                    @Override
                    public void onPulled(int type, Bitmap resource, String uri) {
                        BitmapDrawable drawable = new BitmapDrawable(getResources(), resource);
                        fadeInBackground(drawable);
                    }
                });
    }

    /**
     * Clicks on the same id within clickInterval are dropped, although they are still tracked. The
     * order of case labels does not matter: default sits among the cases but only handles ids that
     * no case matches.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (!com.tormelin.mainutil.tutil.Utils.isClickAllowed(v.getId(), clickInterval)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        boolean isLocalFile = false;
        switch (v.getId()) {
            case R.id.clock:
                showClockPanel();
                break;
            case R.id.clock_view:
                hideClockPanel();
                break;
            // Opens the go-text link set by updateBookInfo; without one, the click does nothing.
            case R.id.book_cover:
                if (goText.getTag() != null) {
                    executeNdAction((String) goText.getTag());
                }
                break;
            case R.id.start:

                // Checks whether the current voice URL maps to an existing local file. Any
                // exception, including one from a missing voiceControl, leaves isLocalFile false.
                try {
                    String path = voiceControl.getVoiceUrl();
                    UrlLocalFileMapper localFileMapper = new UrlLocalFileMapper(this);
                    String localfile = localFileMapper.getLocalFilePath(path);
                    File localFile = new File(localfile);
                    isLocalFile = localFile.exists();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The no-Wi-Fi dialog appears only when starting playback, Wi-Fi is required for
                // this book and the audio is not local; confirming toggles playback. In every
                // other case playback toggles directly if the network is available, otherwise a
                // toast is shown.
                if (voiceControl != null && !voiceControl.isPlaying() && RealVoiceSharedPreferencesUtils.isWifiRequired(bookId) && !isLocalFile) {
                    RealVoiceDiaologUtils.DialogListener listener = new RealVoiceDiaologUtils.DialogListener() {
                        @Override
                        public void onStop(Dialog dialog) {
                            if (voiceControl != null) {
                                voiceControl.pauseAfter(0);
                            }
                        }

                        @Override
                        public void onConfirm(Dialog dialog) {
                            startPlayback();
                            dialog.dismiss();
                        }

                        @Override
                        public void onCancel(Dialog dialog) {
                            dialog.dismiss();
                        }
                    };
                    dialogListener = listener;
                    noWifiDialog = RealVoiceDiaologUtils.showNoWifiDialog(RealVoiceActivity.this, R.string.voice_no_wifi_listener, R.string.cancel, R.string.continue_listener, listener, null, bookId);
                } else {
                    if (NetUtil.isNetworkAvailable()) {
                        startPlayback();
                    } else {
                        ToastHelper.showToast(R.string.net_connect_error);
                    }
                }
                break;
            // Asks the service to show purchase; onActivityResult also reaches this through
            // performClick.
            case R.id.download:
                if (voiceControl != null) {
                    voiceControl.showPurchase();
                }
                break;
            case R.id.voice_pre:
                if (voiceControl != null) {
                    voiceControl.previous();
                }
                break;
            case R.id.voice_next:
                if (voiceControl != null) {
                    voiceControl.next();
                }
                break;
            // Opens the comment link if there is one and hides the comment count badge.
            case R.id.comment: {

                if (!TextUtils.isEmpty(commentLink)) {
                    executeNdAction(commentLink);
                }

                if (commentNumView != null) {
                    commentNumView.setVisibility(View.GONE);
                }
            }
            break;
            case R.id.share: {
                // The text is the share prefix, then the description, then a separator and the app
                // name. The description gets 130 minus the lengths of prefix and app name, so 10 +
                // 4 leaves 116. Longer descriptions are cut and joined with "···@", shorter ones
                // with "。@"; HTML in the description is reduced to plain text first.
                String shareStr = getResources().getString(R.string.changdu_share);
                String appName = getResources().getString(R.string.app_name);
                String shareContent1 = shareStr;
                String shareContent2 = appName;
                int sharelen = shareContent1.length() + shareContent2.length();
                String shareContent3 = voiceControl.getBookInfo().description;
                if (shareContent3 == null) {
                    shareContent3 = "";
                } else {
                    shareContent3 = Html.fromHtml(shareContent3).toString();
                }
                int contentLen = 130 - sharelen;
                String shareCont="";
                if (shareContent3.length() > contentLen) {
                    shareContent3 = shareContent3.substring(0, contentLen);
                    shareCont = ReminderTextJoiner.joinStrings(shareContent1, shareContent3, "···@", shareContent2);
                } else {
                    shareCont = ReminderTextJoiner.joinStrings(shareContent1, shareContent3, "。@", shareContent2);
                }

                String shareTitle = voiceControl.getBookInfo().bookName;
                String shareLink = this.shareLink;
                String shareImage = voiceControl.getBookInfo().coverUrl;

                final HashMap<String, Object> shareSensorsExtend = new HashMap<>();
                shareSensorsExtend.put("BookId", bookId);
                int bookType = 2;
                shareSensorsExtend.put("Type", bookType);
                DefaultShareCallBackAdapter callBackAdapter = new DefaultShareCallBackAdapter(shareSensorsExtend);
                ShareData shareData = new ShareData(0);
                shareData.bookId = bookId;
                shareData.type = bookType;
                boolean useMini = false;
                // useMini is true only when the share link has the query useMini=1, and a parse
                // failure leaves it false. The ShareData with the book id and type 2 is passed
                // only when useMini is true.
                try {
                    Uri uri = Uri.parse(shareLink);
                    String minValue = uri.getQueryParameter("useMini");
                    useMini = "1".equals(minValue);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                ShareDownUpActivity.storeShareData(shareImage, shareCont, shareTitle, shareLink, 0, useMini ? shareData : null);
                ShareDownUpActivity.shareNative(RealVoiceActivity.this, callBackAdapter);
            }
            break;
            case R.id.reward: {
                // A successful present reloads the book detail so the ranking and counts refresh.
                // The popup type is 1 for non-Ximalaya books and 2 otherwise.
                DetailPresentPopupWindow.OnPresentSentListener listener =
                        new DetailPresentPopupWindow.OnPresentSentListener() {
                            @Override
                            public void onSuccess() {
                                requestBookDetail();
                            }
                        };

                AbsPopupWindow<DetailPresentPopupWindow.DetailPresentViewHolder> popupWindow =
                        new DetailPresentPopupWindow(this, bookId,
                                !isXimalaya ? 1 : 2, listener);
                if (!isFinishing() && !isDestroyed()) {
                    popupWindow.showAtLocation(getWindow().getDecorView(),
                            Gravity.BOTTOM, 0, 0);
                }
            }
            break;
            case R.id.rank_group: {
                // Link stored in the tag by applyBookDetail.
                String link = (String) rankGroup.getTag();
                if (!StringUtil.isEmpty(link)) {
                    executeNdAction(link);
                }
            }
            break;
            default:
                break;
            case R.id.choice_quality_view:
                choiceQualityView.setVisibility(View.GONE);
                break;
            // The same present popup as the reward case, reached from the other reward entry
            // point.
            case R.id.tv_reward:
                AbsPopupWindow<DetailPresentPopupWindow.DetailPresentViewHolder> popupWindow = new DetailPresentPopupWindow(this, bookId, !isXimalaya ? 1 : 2, new DetailPresentPopupWindow.OnPresentSentListener() {
                    @Override
                    public void onSuccess() {
                        requestBookDetail();
                    }
                });
                if (!isFinishing() && !isDestroyed()) {
                    popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * togglePlay both starts and pauses playback; without a connection this does nothing.
     */
    public final void startPlayback() {

        if (voiceControl != null) {
            voiceControl.togglePlay();
        }
    }

    /**
     * 打开支付
     *
     * @param url
     */
    public void openPayment(String url) {
        // Starts the payment flow through PayHelper for this activity.
        PayHelper.startPay(this);
    }

    public void showClockPanel() {
        clockView.setVisibility(View.VISIBLE);
    }

    /**
     * Only RESULT_OK results are handled.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // A chapter result with the buy flag clicks the download view, which asks the service to
        // show purchase; if that view is missing, the voice buy screen is opened instead.
        if (requestCode == chapterRequestCode) {
            Serializable chapterInfoResponse = data.getSerializableExtra("selectChapter");
            boolean open2Buy = data.getBooleanExtra(RealVoiceActivity.contentBuyKey, false);
            // 购买跳转过来
            if (open2Buy) {
                if (downloadView != null) {
                    downloadView.performClick();
                } else if (voiceControl != null) {
                    openVoiceBuy();
                }

                return;
            }

            // Picking a chapter with a different index plays it, while picking the current chapter
            // toggles play and pause. The catch absorbs any failure and leaves playback as it was.
            if (chapterInfoResponse instanceof ProtocolData.Response_1009_PandaChapterInfoForBinary) {
                ProtocolData.Response_1009_PandaChapterInfoForBinary chapterInfo = (ProtocolData.Response_1009_PandaChapterInfoForBinary) chapterInfoResponse;
                try {
                    //章节目录跳转
                    if (voiceControl != null) {
                        //不是同一章节
                        if (voiceControl.getChapterIndex() != Integer.valueOf(chapterInfo.index)) {
                            voiceControl.playChapter(chapterInfo);
                        } else {
                            //同一章
                            voiceControl.togglePlay();
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == buyRequestCode) {
            // After a purchase, clicking contentImage reopens the chapter list at the current
            // chapter; the direct launch is the fallback.
            if (contentImage != null) {
                contentImage.performClick();
            } else if (voiceControl != null) {
                VoiceBookCategoryActivity.launch(this, bookId, voiceControl.getChapterIndex(), voiceControl.getBookInfo().bookName, voiceControl.getBookInfo().coverUrl, isXimalaya);
            }
        }
    }

    /**
     * Back first closes an open quality panel, then an open clock panel, and only after that goes
     * back normally.
     */
    @Override
    public void onBackPressed() {
        if (choiceQualityView.getVisibility() == View.VISIBLE) {
            choiceQualityView.setVisibility(View.GONE);
        } else if (clockView.getVisibility() == View.VISIBLE) {
            clockView.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Wraps one rank slot: a round avatar with a white one-pixel-wide border, and a badge. Each
     * holder has its own drawable pullover.
     */
    public static class RankViewHolder {

        public RankViewHolder(View view) {
            avatarView = (RoundImageView) view.findViewById(R.id.img_head);
            avatarView.setCircle(true);
            avatarView.setBorderWidth(1);
            avatarView.setBorderColor(avatarView.getContext().getResources().getColor(R.color.white));
            rankBadge = view.findViewById(R.id.rank);
            rankRoot = view;
        }

        public IDrawablePullover drawablePullover = DrawablePulloverFactory.createDrawablePullover();
        public View rankRoot;
        public RoundImageView avatarView;

        public View rankBadge;

        /**
         * Loads the avatar with default_avatar as the placeholder. Ranks 1 and 2 get their own
         * badges, and any other value gets the rank-3 badge.
         */
        public void bindRank(String portraitImage, int rank) {

            drawablePullover.pullForImageView(portraitImage, R.drawable.default_avatar, avatarView);

            if (1 == rank) {
                rankBadge.setBackgroundResource(R.drawable.voice_rank_1);
            } else if (2 == rank) {
                rankBadge.setBackgroundResource(R.drawable.voice_rank_2);
            } else {
                rankBadge.setBackgroundResource(R.drawable.voice_rank_3);
            }
        }


    }
}
