package com.tormelin.bookread.text;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import androidx.annotation.MainThread;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import com.tormelin.BookNoteHelper;
import com.tormelin.PackCompatConfig;
import com.tormelin.R;
import com.tormelin.SystemConst;
import com.tormelin.UrlBuilder2;
import com.tormelin.bookdetail.BookDetailAdReadHolder;
import com.tormelin.bookplayer.PlayerUiController;
import com.tormelin.bookread.text.forbidcross.ForbidCrossProvider;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.bookread.text.readfile.BookChapterInfoProvider;
import com.tormelin.bookread.text.readfile.HalfScreenActionHandler;
import com.tormelin.bookread.text.readfile.PayWayListener;
import com.tormelin.bookread.text.readfile.TXTParagraph;
import com.tormelin.bookread.text.readfile.WatchAdOnReadListener;
import com.tormelin.bookread.text.readfile.cache.ReadingViewStateCacheProvider;
import com.tormelin.bookread.text.rewards.PayWaitCountDownListener;
import com.tormelin.bookread.text.rewards.StyleDViewTouchMonitor;
import com.tormelin.bookread.text.textpanel.TextDraw;
import com.tormelin.bookread.text.textpanel.WaterMarkPaintHelper;
import com.tormelin.bookread.text.warehouse.ChapterPrepareListener;
import com.tormelin.common.BrightnessRegulator;
import com.tormelin.common.CallBackManager;
import com.tormelin.common.ToastHelper;
import com.tormelin.common.guide.WizardHelper;
import com.tormelin.common.widget.dialog.AlertDialog;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.favorite.data.BookNoteBean;
import com.tormelin.frame.FrameConst;
import com.tormelin.frame.Utils;
import com.tormelin.frame.activity.DarkModeAvailable;
import com.tormelin.frame.pay.PayUtils;
import com.tormelin.frame.window.AbsPopupWindow;
import com.tormelin.frameutil.SystemServiceHelper;
import com.tormelin.mainutil.BookObserver;
import com.tormelin.net.utils.ExecutorUtil;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.paragraphmark.ParagraphMarkPopupWindow;
import com.tormelin.returnpush.ReturnDialogHelper;
import com.tormelin.setting.SettingContent;
import com.tormelin.setting.SettingSchemeHelper;
import com.tormelin.storage.KVFactory;
import com.tormelin.tracking.TrackExpose;
import com.tormelin.utilfile.navigationbar.NavigationBarCompatible;
import com.tormelin.zone.CDWebViewActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.Observer;
import java.util.concurrent.Future;

@TrackExpose(pageId = "10007")
public class TextViewerActivity extends ViewerActivity implements NavigationBarCompatible.ReadView, Observer, ChapterPrepareListener, TextDrawBackgroundManager.ReadBgListener, PayUtils.PaySuccessListener,
        HalfScreenActionHandler, BookObserver.BookObservable, ChargeBuyNowCallBack, ChapterEndChargeCallBack, StyleDViewTouchMonitor.StyleDPageMonitorProvider, PayWaitCountDownListener,
        DarkModeAvailable, ReadingViewStateCacheProvider, WatchAdOnReadListener, PayWayListener, BookChapterInfoProvider, ForbidCrossProvider,
        ChapterPreviewHelper.PreviewCacheListener, CallBackManager.CallBackListener {

    public static final int STATE_PAUSE = 2;

    public static final int REQUEST_CODE_TEXT_VIEWER = 100006;

    public static final String NOTIFY_ACTION = PackCompatConfig.actionButtonText;

    public ReturnDialogHelper returnDialogHelper;

    public TextNoteWindow noteWindow;
    public WeakReference<TextViewerActivity> activityRef;
    public WaterMarkPaintHelper waterMarkHelper;

    public BrightnessRegulator brightnessRegulator;

    public ParagraphMarkPopupWindow paragraphMarkPopup;

    public ProtocolData.Response_80009 inviteResponse;

    public BookDetailAdReadHolder bookDetailAdHolder;

    public BookChapterInfo currentChapterInfo;

    /**
     * 文本绘图板
     */
    public TextDraw textDraw = null;

    public View contentView = null;

    public final WizardHelper wizardHelper = new WizardHelper();

    /**
     * Parses the open request on a background executor, then opens the book on the UI thread. The
     * task keeps only the weak reference, so a queued or running parse does not keep a closed
     * activity alive.
     */
    @MainThread
    public final void startBookLoad(final Intent intent, final Bundle savedInstanceState) {
        final WeakReference<TextViewerActivity> reference = activityRef;

        // The Future is stored so the load can be cancelled. A cancelled task that sees its
        // interrupt flag skips posting to the UI thread.
        pendingFuture = ExecutorUtil.getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                final TextOpenInfo info = ReadBookIntent.parse(intent, savedInstanceState);
                // Parsing can take a while. Checking the interrupt flag afterwards avoids opening
                // a book after the load was cancelled.
                if (Thread.currentThread().isInterrupted()) {
                    return;
                }

                FrameConst.runOnUiThread(reference.get(), new Runnable() {
                    @Override
                    public void run() {
                        // The activity may have been finished or collected while parsing ran, so
                        // it is fetched and checked again on the UI thread.
                        final TextViewerActivity activity = reference.get();

                        if (Utils.isActivityDestroyed(activity))
                            return;

                        // The pending future is cleared before openBook, so it never points at a
                        // task that has already finished.
                        setPendingFuture(activity, null);

                        activity.openBook(info);

                    }
                });
            }
        });
    }


    public PlayerUiController playerUiController = null;

    /**
     * Holds the in-flight startBookLoad task, and is null once the parsed book has been handed to
     * openBook.
     */
    public Future<?> pendingFuture = null;

    public void toggleNightMode() {
        // Switching modes is ignored while the text panel reports itself busy, so a redraw in
        // progress is not restyled halfway.
        if (textDraw != null && textDraw.isBusy()) {
            return;
        }

        if (settingContent.isNightMode()) {
            settingContent.setNightMode(false);

            // The setting scheme is re-applied only when leaving night mode. Entering night mode
            // just applies the night style and background.
            SettingSchemeHelper.applyScheme();
            applyNightMode();
            TextDrawBackgroundManager.getInstance().refreshBackground();
        } else {
            settingContent.setNightMode(true);

            applyNightMode();
            TextDrawBackgroundManager.getInstance().refreshBackground();
        }
    }

    @Override
    public int getPositionValue() {
        return 3;
    }

    @Override
    public boolean shouldUpdateBarStatueAfterResume() {
        return false;
    }

    public final void refreshReadView() {
        launchChapterReader();
    }

    public final void scrollToOffset(int pos) {
        scheduleRepeatedPay(0, pos);
    }

    public final void refreshStatusBarMode() {
        updateStatueBarMode(SettingContent.getInstance().isNightMode());
    }

    /**
     * 判断是否是章节文章或相关状态
     *
     * @return true if chapter available
     */
    public final boolean isChapterAvailable() {
        // Either a valid book id or a non-empty id string makes a chapter available. A current
        // chapter in page style three always overrides this to false.
        boolean hasBookId = !TextUtils.isEmpty(getBookId());
        boolean chapterAvailable = hasValidBookId() || hasBookId;
        if (chapterAvailable && isPageStyleThree(currentChapterInfo)) {
            chapterAvailable = false;
        }
        return chapterAvailable;
    }

    public boolean tipShowing = false;

    /**
     * Static, holding only a weak reference, so messages waiting in the queue do not keep the
     * activity alive.
     */
    public static class ToolControlHandler extends Handler {
        public final WeakReference<TextViewerActivity> activityRef;

        public ToolControlHandler(TextViewerActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            TextViewerActivity activity = activityRef.get();
            // Messages that arrive after the activity was finished or destroyed are dropped.
            if (Utils.isActivityDestroyed(activity)) {
                return;
            }

            handleToolControlMessage(activity, msg);
        }
    }

    /**
     * Static with a weak reference, like ToolControlHandler. It only checks that the activity has
     * not been collected, so messages are still handled for an activity that is finishing.
     */
    public static class ReadTimingHandler extends Handler {

        public final WeakReference<TextViewerActivity> activityRef;

        public ReadTimingHandler(TextViewerActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (activityRef.get() != null) {
                handleReadTimingMessage(activityRef.get(), msg);
            }
        }
    }

    //通知栏响应类
    public class ButtonBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action.equals(NOTIFY_ACTION)) {
                // A missing extra gives 0, which matches no case and is ignored.
                int buttonId = intent.getIntExtra("ButtonId", 0);

                switch (buttonId) {
                    // Play/pause button. State 2 (the value of STATE_PAUSE) resumes playback in
                    // full screen; otherwise a playing controller is paused. The chapter end page
                    // is opened either way, even without a controller.
                    case 2:
                        if (playerUiController != null) {
                            if (getListenPlayState() == 2) {
                                playerUiController.resume();
                                setFullScreenMode(true);
                            } else if (!playerUiController.isPaused()) {
                                playerUiController.pause();
                                playerUiController.setPlaying(false);
                            }
                        }
                        openChapterEndPage();
                        break;
                    // Stop button. Playback stops and the notification is removed.
                    case 3:
                        if (playerUiController != null) {
                            playerUiController.stop();
                        }
                        cancelNotification();
                        break;
                }
            }
        }
    }

    /**
     * 批注点击事件
     */
    public class TextNoteClickListener implements TextNoteWindow.OnNoteClickListener {
        /**
         * The note the popup was opened for. Every action is skipped when it is null.
         */
        public BookNoteBean c_note;
        //当前章节
        public BookChapterInfo f_chapterInfo;

        public TextNoteClickListener(BookNoteBean note, BookChapterInfo chapterInfo) {
            this.c_note = note;
            this.f_chapterInfo = chapterInfo;
        }

        @Override
        public void onNoteClick(@StringRes int resid) {
            if (c_note == null) {
                return;
            }

            switch (resid) {
                case R.string.book_report_3://段翻译错误提交
                    final TXTParagraph paragraph = getTextDraw(TextViewerActivity.this).findParagraph(c_note);
                    StringBuilder questionFragmentBuilder = textDraw.getNoteFragment(c_note);

                    // Falls back to an empty fragment when the panel has no text for the note.
                    final String finalFragment = questionFragmentBuilder == null ? "" : questionFragmentBuilder.toString();
                    // A report is requested only for paragraphs that have a translation. In every
                    // case the popup is dismissed.
                    if (paragraph != null && paragraph.getTranslation() != null) {//当前段落有翻译内容
                        String url = UrlBuilder2.buildUrl(8100);
                        HttpHelper.Builder<ProtocolData.Response_8100> builder = httpHelper.newBuilder();
                        builder.setDataClass(ProtocolData.Response_8100.class);
                        builder.setTag(8100);
                        builder.setUrl(url);
                        // Always pulls from the network, so the list of error types is fresh.
                        builder.setForcePull(true);
                        builder.setCallback(new HttpCallback<ProtocolData.Response_8100>() {

                            @Override
                            public void onPulled(@Nullable ProtocolData.Response_8100 response) {
                                if (response == null) {
                                    return;
                                }
                                // Only resultState 10000 opens the report window; any other state
                                // shows the server message.
                                if (10000 == response.resultState) {

                                    AbsPopupWindow<TranslateErrorReportPopupWindow.TranslateErrorReportViewHolder> window = new TranslateErrorReportPopupWindow(TextViewerActivity.this, paragraph, response.errorTypes, finalFragment);
                                    // The response can arrive after the activity has closed, so
                                    // the window is shown only while it is still alive.
                                    if (!isFinishing() && !isDestroyed()) {
                                        window.show();
                                    }
                                } else {
                                    ToastHelper.showToast(response.errMsg);
                                }
                            }

                            @Override
                            public void onError(int errorCode, @Nullable Throwable e) {
                                ToastHelper.showToast("errorCode:" + errorCode);
                            }
                        });
                        builder.get();
                    }
                    dismissPopupIfShowing();
                    break;
                case R.string.delete://删除
                    // Editing mode ends before the note is saved and removed, so the refresh that
                    // follows draws the page without the removed note.
                    getTextDraw(TextViewerActivity.this).setNoteEditing(false);
                    saveBookNote(c_note);
                    f_chapterInfo.removeNote(c_note);
                    textDraw.refreshNotes();
                    noteWindow.dismiss();
                    textDraw.setPopWndShowing(false);
                    break;
                case R.string.note_color://颜色
                    // The current color is passed as the checked index of the choice list.
                    int color = 0;
                    if (c_note != null) {
                        color = c_note.getColor();
                    }

                    AlertDialog d = new AlertDialog.Builder(TextViewerActivity.this)
                            .setTitle(R.string.note_color)
                            .setSingleChoiceItems(R.array.list_note_color_label, color, new DialogInterface.OnClickListener() {

                                @Override
                                @SensorsDataInstrumented
                                public void onClick(
                                        DialogInterface dialog,
                                        int which) {
                                    if (c_note != null) {
                                        c_note.setColor(which);
                                        updateBookNote(TextViewerActivity.this, c_note);
                                    }
                                    // The chosen index also becomes the default color for later
                                    // notes.
                                    getSettingContent(TextViewerActivity.this).setNoteColor(which);
                                    textDraw.setNoteEditing(false);
                                    // Every way out of the dialog (choice, cancel, negative
                                    // button) clears the selected note and the popup-showing flag.
                                    BookNoteHelper.setSelectedNote(null, null);
                                    textDraw.refreshNotes();
                                    dialog.dismiss();
                                    textDraw.setPopWndShowing(false);
                                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                }

                            })
                            .setOnCancelListener(new DialogInterface.OnCancelListener() {

                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    getTextDraw(TextViewerActivity.this).setNoteEditing(false);
                                    BookNoteHelper.setSelectedNote(null, null);
                                    dialog.dismiss();
                                    textDraw.setPopWndShowing(false);
                                }

                            })
                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(DialogInterface dialog, int which) {
                                    getTextDraw(TextViewerActivity.this).setNoteEditing(false);
                                    BookNoteHelper.setSelectedNote(null, null);
                                    dialog.dismiss();
                                    textDraw.setPopWndShowing(false);
                                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                }
                            })
                            .create();
                    // The dialog is shown only while the activity is alive, but the popups are
                    // hidden either way.
                    if (!isFinishing() && !isDestroyed())
                        d.show();
                    hidePopupWindows(TextViewerActivity.this);
                    break;
                case R.string.label_para_comment:
                    // Any open paragraph-mark popup is dismissed and dropped before a new one is
                    // opened for this note's paragraph.
                    if (getParagraphMarkPopup(TextViewerActivity.this) != null) {
                        paragraphMarkPopup.dismiss();
                        paragraphMarkPopup = null;
                    }

                    TXTParagraph paragraph2 = textDraw.findParagraph(c_note);
                    openParagraphMark(paragraph2);
                    dismissPopupIfShowing();
                    break;
                case R.string.common_button_search:
                    readNoteText(TextViewerActivity.this, c_note, f_chapterInfo, new NoteTextReadListener() {
                        @Override
                        public void onTextRead(String reason) {
                            // The note text is appended directly to the search URL and opened in
                            // the web view.
                            String url = SystemConst.readSearchUrlCopy;
                            url = url + reason;
                            Intent intent = new Intent(TextViewerActivity.this, CDWebViewActivity.class);
                            intent.putExtra("code_visit_url", url);
                            startActivity(intent);
                        }
                    });
                    dismissPopupIfShowing();
                    break;
                case R.string.person_share://分享
                    shareNote(TextViewerActivity.this, c_note, f_chapterInfo);
                    break;
                case R.string.label_copy://复制
                    try {
                        readNoteText(TextViewerActivity.this, c_note, f_chapterInfo, new NoteTextReadListener() {
                            @Override
                            public void onTextRead(String text) {
                                SystemServiceHelper.getClipboardManager().setText(text);
                                // Stores the time of this copy under "lastcliptime".
                                KVFactory.getDefault().putLong("lastcliptime", Calendar.getInstance().getTimeInMillis());
                                ToastHelper.showToast(getString(R.string.hint_copy_success));
                            }
                        });
                    } catch (Exception exception) {
                        exception.getMessage();
                    }
                    break;
                case R.string.book_note_old://笔记
                    // Passes the current open info so the note editor can tell which book the note
                    // belongs to.
                    editNote(TextViewerActivity.this, c_note, f_chapterInfo, textOpenInfo);
                    dismissPopupIfShowing();
                    textDraw.clearNoteSelection();
                    break;
                default:
                    break;
            }
        }
    }

    public HttpHelper httpHelper;

    public boolean isFirstPreload = false;

    public Boolean firstLoad = Boolean.TRUE;

    public LinkedList<Integer> indexList = new LinkedList<>();

}
