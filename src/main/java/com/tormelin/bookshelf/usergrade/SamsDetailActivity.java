/*
 * Chat-style detail screen for one conversation: it shows the message history of the user entry
 * passed in the intent and lets the user send text, emoji, quick-tip phrases and pictures.
 * Loading, sending and removing entries go to the presenter from createPresenter, which calls back
 * into the Viewer methods here (showEntries, showEntryChanged, showEmptyState and others).
 * onCreate sets focusChangeListener, then runs initView to find and style the views, then initData
 * to wire adapter listeners and read the intent; initData depends on the views initView found.
 * Push messages arrive through the refresh listener registered in onCreate and removed in
 * onDestroy. They are handled on idle by handleMsgInfo, which sets pendingMessageRefresh so that
 * the next showEntries re-checks the first entry's message type. Delayed work holds weak
 * references to the activity or view, and onDestroy cancels the pending entry removal and the
 * delayed smiley show.
 */
package com.tormelin.bookshelf.usergrade;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.ApplicationInit;
import com.tormelin.PackCompatConfig;
import com.tormelin.PermissionResultListener;
import com.tormelin.R;
import com.tormelin.analytics.AnalyticsSa;
import com.tormelin.bugs.AndroidBug5497Workaround;
import com.tormelin.bugs.SoftKeyBoardWorkaround;
import com.tormelin.changdulib.LogManager;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.changdulib.util.storage.filecache.ExternalCacheDirResolver;
import com.tormelin.changdulib.util.storage.filecache.FileCacheApply;
import com.tormelin.chat.SpanEditText;
import com.tormelin.chat.smiley.SmileyView;
import com.tormelin.common.BitmapHelper;
import com.tormelin.common.ChoicePhotoPop;
import com.tormelin.common.ToastHelper;
import com.tormelin.common.ViewPictureActivity;
import com.tormelin.common.data.CheckUtil;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.common.view.RefreshGroup;
import com.tormelin.frame.FrameConst;
import com.tormelin.frame.Utils;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.frameutil.SystemServiceHelper;
import com.tormelin.mvp.BaseMvpActivity;
import com.tormelin.mvp.personal.PhotoCaptureHelper;
import com.tormelin.net.utils.ExecutorUtil;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.MsgInfo;
import com.tormelin.sdkpush.PushMng;
import com.tormelin.sdkpush.RefreshMessageListener;
import com.tormelin.storage.KVFactory;
import com.tormelin.tracking.TrackExpose;
import com.tormelin.utilfile.file.FileUtil;
import com.tormelin.widgets.GradientDrawableFactory;
import com.tormelin.zone.CDWebViewActivity;
import com.tormelin.zone.adapter.creator.AbsRecycleViewHelper;
import com.tormelin.zone.adapter.creator.widget.NavigationView;
import com.tormelin.zone.ndaction.NdActionExecutor;
import com.tormelin.zone.personal.MessageMetaData;
import com.tormelin.zone.personal.MsgTransform;
import com.tormelin.zone.sessionmanage.SessionManage;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;

import org.json.JSONObject;

/**
 * Page id used for exposure tracking; initData replaces it with another page id for two specific
 * user ids.
 */
@TrackExpose(pageId = "100495")
public class SamsDetailActivity extends BaseMvpActivity<SamsDetail.Presenter>
        implements RefreshMessageListener, SoftKeyBoardWorkaround.SoftKeyBoardListener, SamsDetail.Viewer,
        View.OnClickListener {
    public static final String MESSAGE_URI = "content://com.tormelin.zone.personal.message";

    /**
     * Intent extra key for the serializable MessageMetaData.Entry of the conversation partner;
     * initData finishes the activity when it is missing.
     */
    public static final String MESSAGE_USER_EXTRA = "message_user";

    /**
     * Boolean intent extra, default false, handed to presenter.updateEntryState together with the
     * user entry.
     */
    public static final String FEED_BACK_EXTRA = "isFeedBack";

    /**
     * Minimum gap in milliseconds between two accepted clicks on the same view; isClickAllowed is
     * keyed on the view's hash code, so different views are throttled separately.
     */
    public static final int CLICK_INTERVAL_MS = 1000;

    /**
     * Id of the load-more button.
     */
    public static final int LOAD_MORE_BUTTON_ID = 1683;

    /**
     * 热点问题提示SP Key
     */
    public static final String HIDE_QUICK_TIP_PREFIX = "HideSmsQuickTip";

    /**
     * Right-hand menu inflated lazily by showEntryStatus for ordinary users only; blankButton and
     * reportButton stay null until then, which updateTitleLayout and showMessageText handle.
     */
    public View rightMenuView;

    public TextView blankButton;

    public TextView reportButton;

    public View.OnFocusChangeListener focusChangeListener;

    /**
     * Read from the "isFromRabbitMq" extra in onCreate; when true, finish also calls
     * exitToLauncher after closing this screen.
     */
    public boolean fromRabbitMq = false;
    /**
     * Avatar taps run a presenter search for the tapped entry's uid, unless the uid is empty or
     * one of the two special uids.
     */
    public final View.OnClickListener avatarClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Throttled taps are dropped, but every exit path still reports the click to the
            // tracking helper so tracking stays consistent.
            if (!com.tormelin.mainutil.tutil.Utils.isClickAllowed(v.hashCode(), CLICK_INTERVAL_MS)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            // The adapter stores the row's entry under the style_click_wrap_data tag; views
            // without an entry there only get tracked.
            if (v.getTag(R.id.style_click_wrap_data) instanceof MessageMetaData.Entry) {
                MessageMetaData.Entry entry = (MessageMetaData.Entry) v.getTag(R.id.style_click_wrap_data);
                if (NdActionExecutor.canExecute(SamsDetailActivity.this)) {
                    if (!TextUtils.isEmpty(entry.uid)) {
                        // These two hard-coded uids also get their own titles, hints, panels and
                        // navigation text in initData, showEntryChanged and showEntryStatus.
                        if ("37535164".equals(entry.uid) || "112056314".equals(entry.uid)) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        getPresenter().search(entry.uid);
                    }
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    public MessageMetaData.Entry userEntry;

    public ListView messageList;

    public NavigationBar navigationBar;

    public View closeServiceView;

    public LinearLayout bottomPanel;

    /**
     * Right navigation text (for example the help text in showEntryStatus) asks the presenter for
     * the first page.
     */
    public View.OnClickListener navigationRightListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            getPresenter().loadFirstPage();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    };

    /**
     * When scrolling stops with row 0 visible the presenter loads the previous page, so older
     * history appears as the user reaches the top; visible items are reported for exposure on
     * every idle state.
     */
    public AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == SCROLL_STATE_IDLE && messageList != null
                    && messageList.getFirstVisiblePosition() == 0) {
                getPresenter().loadPreviousPage();
            }
            if (scrollState == SCROLL_STATE_IDLE) {
                AbsRecycleViewHelper.exposeVisibleItems(messageList);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    };

    public SamsDetailAdapter messageAdapter;

    public TextView sendButton;

    public TextView helpInfoView;

    /**
     * Created in initData and fully released and nulled in onDestroy.
     */
    public IDrawablePullover drawablePullover;

    public SpanEditText inputEdit;

    public RefreshGroup refreshGroup;

    public AndroidBug5497Workaround bugWorkaround;

    public SoftKeyBoardWorkaround keyBoardWorkaround;

    /**
     * Only cancelled in onDestroy; nothing here starts it.
     */
    public Timer timer;

    public PhotoCaptureHelper photoCaptureHelper;

    /**
     * True after the camera option is chosen and false after the album option; set in the
     * photo-choice callback.
     */
    public boolean cameraPending;

    /**
     * Long press copies a message to the clipboard and returns true so the press is consumed;
     * returns false when there is no entry to copy.
     */
    public View.OnLongClickListener longClickListener = new View.OnLongClickListener() {

        @Override
        public boolean onLongClick(View v) {
            Object tag = v.getTag();
            // A non-entry tag leaves selectedEntry unchanged, so the previously selected entry is
            // copied in that case.
            if (tag != null && tag instanceof MessageMetaData.Entry) {
                selectedEntry = (MessageMetaData.Entry) tag;
            }
            if (selectedEntry == null) {
                return false;
            }
            MsgTransform trans = selectedEntry.msgTrans;

            ClipboardManager c = SystemServiceHelper.getClipboardManager();
            // For message types 1 and 2 the transformed content is copied; otherwise the raw msg
            // text is copied, including when msgTrans is null.
            c.setText(trans != null && (trans.messageType == 1 || trans.messageType == 2) ? trans.content
                    : selectedEntry.msg);
            // The copy time is saved under "lastcliptime" in the default key-value store.
            KVFactory.getDefault().putLong("lastcliptime", Calendar.getInstance().getTimeInMillis());

            ToastHelper.showToast(getResources().getString(R.string.hint_copied_to_clipboard));
            return true;
        }
    };

    /**
     * Row click handler: marks the entry clicked, then dispatches on the transformed message type;
     * taps on rows without an entry close the keyboard and smiley panel.
     */
    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Prefers the plain view tag and falls back to the style_click_wrap_data tag, so both
            // kinds of tagged row views work.
            Object tag = v.getTag();
            if (null == tag) {
                tag = v.getTag(R.id.style_click_wrap_data);
            }
            if (null == tag) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            if (tag instanceof MessageMetaData.Entry) {
                final MessageMetaData.Entry entry = (MessageMetaData.Entry) tag;

                // Marking happens before the msgTrans null check, so entries without a transform
                // are still marked clicked.
                SamsDetailAdapter.markClicked(v, entry, false);

                MsgTransform msgTransform = entry.msgTrans;
                if (null == msgTransform) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Types 1, 2 and 105 open linkUrl through the action executor. Type 100 sends a
                // helpful (help) or not helpful (no_help) mark to the presenter and opens the link
                // for any other view. Other types do nothing.
                switch (msgTransform.messageType) {
                    case 1:
                        NdActionExecutor.from(SamsDetailActivity.this).execute(null, entry.msgTrans.linkUrl, null, null);
                        break;
                    case 2:
                        NdActionExecutor.from(SamsDetailActivity.this).execute(null, entry.msgTrans.linkUrl, null, null);
                        break;
                    case 100:
                        int vid = v.getId();
                        if (vid == R.id.help) {
                            getPresenter().markEntry(entry, true);
                        } else if (vid == R.id.no_help) {
                            getPresenter().markEntry(entry, false);
                        } else {
                            NdActionExecutor.from(SamsDetailActivity.this).execute(null, entry.msgTrans.linkUrl, null, null);
                        }
                        break;
                    case 105:
                        NdActionExecutor.from(SamsDetailActivity.this).execute(null, entry.msgTrans.linkUrl, null, null);
                        break;
                    default:
                        break;
                }
            } else {
                // Reached when the tag is something other than an entry.
                hideKeyboard();
                hideSmileyPanel();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * Delayed removal posted by scheduleDelayedCallback; at most one is pending, and
     * cancelDelayedTask both removes and clears it.
     */
    public Runnable pendingRunnable = null;

    public SmileyView smileyView;

    /**
     * Last focus runnable posted on messageList by scheduleFocus; it is removed before a new one
     * is posted.
     */
    public Runnable pendingFocusRunnable;

    public ImageView emojiToggle;

    public MessageMetaData.Entry selectedEntry;

    /**
     * Posted 100 ms after hideKeyboard by the emoji toggle so the panel opens after the keyboard
     * starts closing; onDestroy removes it from emojiToggle.
     */
    public Runnable showSmileyRunnable = new Runnable() {
        @Override
        public void run() {
            // Skips the show when the view is already destroyed by the time the delayed post runs.
            if (Utils.isDestroyed(smileyView)) {
                return;
            }

            if (smileyView != null) {
                smileyView.setShow(true);
            }
        }
    };


    /**
     * Shared handler for the navigation left view, send button, help text, emoji toggle and input
     * field, dispatched by view id after throttling.
     */
    public View.OnClickListener generalClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The left navigation view is handled before throttling, so it works on every tap: it
            // calls deleteSelected and hides the keyboard, the same as the back key in onKeyDown.
            if (null != navigationBar && navigationBar.isLeftView(view)) {
                getPresenter().deleteSelected();
                hideKeyboard();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }

            // Throttle applies to every id below.
            if (!com.tormelin.mainutil.tutil.Utils.isClickAllowed(view.hashCode(), CLICK_INTERVAL_MS)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }

            switch (view.getId()) {
                case R.id.btn_send_1:
                    // Trimmed input is checked before sending: empty text shows an empty-message
                    // toast, and text longer than 1000 chars shows a limit toast with 1000.
                    // Otherwise the text is sent and the field cleared, and the TextWatcher then
                    // disables the send button again.
                    String message = inputEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(message)) {
                        ToastHelper.showToast(R.string.usergrade_sms_send_empty);
                        break;
                    }
                    if (message.length() > 1000) {
                        ToastHelper.showToastFormat(R.string.submitOverRange, 1000);
                        break;
                    }

                    getPresenter().showMessage(message);
                    inputEdit.setText("");
                    break;

                case R.id.tv_help_info:
                    showEmpty();
                    break;

                // Toggle between smiley panel and keyboard: an open panel is closed and input
                // focus is requested after 300 ms; otherwise the keyboard is hidden and the panel
                // is bound, then shown after 100 ms.
                case R.id.chat_img_type_selected:
                    if (smileyView.isShowing()) {
                        emojiToggle.setImageResource(R.drawable.icon_smiley_catch);
                        requestInputFocus();
                        smileyView.setShow(false);
                    } else {
                        emojiToggle.setImageResource(R.drawable.icon_key_catch);
                        hideKeyboard();
                        showSmileyPanel();
                        // Removing any earlier post first keeps rapid taps from queuing two show
                        // calls.
                        view.removeCallbacks(showSmileyRunnable);
                        view.postDelayed(showSmileyRunnable, 100);
                    }
                    break;
                // Tapping the input field while the panel is open closes the panel so the keyboard
                // can take its place.
                case R.id.sms_edit:
                    if (smileyView.isShowing()) {
                        emojiToggle.setImageResource(R.drawable.icon_smiley_catch);
                        smileyView.setShow(false);
                    }
                    break;
                default:
                    break;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    };

    /**
     * Last EditText passed to scheduleFocus; showSmileyPanel and requestInputFocus fall back to
     * inputEdit while it is null.
     */
    public EditText focusedEdit = null;

    public SamsQuickTipAdapter quickTipAdapter;

    public RecyclerView quickTipList;

    /**
     * Resend handler for a failed message row; it needs the entry under style_click_wrap_data and
     * a zero result from checkCondition.
     */
    public final View.OnClickListener resendClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (!com.tormelin.mainutil.tutil.Utils.isClickAllowed(view.hashCode(), CLICK_INTERVAL_MS)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }

            MessageMetaData.Entry r = (MessageMetaData.Entry) view.getTag(R.id.style_click_wrap_data);
            if (r == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }

            // 是否有网络
            if (CheckUtil.checkCondition() == 0) {
                // sendSuccess of -1 marks an entry that is already being resent, so a second tap
                // is ignored instead of resending twice.
                if (r.sendSuccess == -1) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // The state is set and the adapter refreshed before the presenter call so the row
                // shows its new state at once.
                r.sendSuccess = -1;
                onRefreshDone();

                // The entry's uid and the entry itself go to the presenter, which owns the actual
                // resend.
                getPresenter().resend(r.uid, r);
            } else {
                showMessage(ResourceExtractor.getString(R.string.send_no_net_fail_tip));
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    };

    public View footerView;

    public FrameLayout loadingHeader;

    /**
     * Wraps copyAndCompressPicture so it can be called without a throws clause; any exception,
     * checked or not, is rethrown unchanged through sneakyThrow.
     */
    public static String getSendablePicturePath(Uri uri) {
        try {
            return copyAndCompressPicture(uri);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Copies the picture into the cache directory and downsamples it when it is larger than 5 MB.
     */
    public static String copyAndCompressPicture(Uri uri) throws Exception {
        // Copies the picked content into a new file in the external cache dir, named by the
        // current millisecond time.
        Context context = ApplicationInit.appContext;
        File file = new File(FileCacheApply.getDir(context, ExternalCacheDirResolver.class),
                String.valueOf(System.currentTimeMillis()));
        FileUtil.copyUriToFile(context, uri, file.getPath());
        // Files up to 5242880 bytes (5 MB) are returned as copied; only larger ones are decoded
        // and re-encoded.
        if (file.length() > 5242880L) {
            // Size ratio is the file size in 5 MB units plus one; for example a 12582912-byte file
            // gives 12582912 / 5242880 = 2, plus 1 = 3.
            int sizeRatio = (int) (file.length() / 5242880L + 1L);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), options);
            // Bounds-only decode supplies outWidth and outHeight without allocating pixels; target
            // bounds are 1440 x 2560.
            int[] maxSize = {1440, 2560};
            int widthRatio = options.outWidth / maxSize[0];
            // Sample size is the larger of the size ratio and the average of the height and width
            // ratios; for a 4000 x 3000 image, widthRatio 4000/1440 = 2, height ratio 3000/2560 =
            // 1, average (1+2)/2 = 1, so with size ratio 3 the result is 3.
            int sampleSize = Math.max(sizeRatio, (options.outHeight / maxSize[1] + widthRatio) / 2);
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
            // The re-encoded JPEG at quality 100 overwrites the same cache file; a write failure
            // is only logged, and the bitmap is recycled in finally on every path.
            try (FileOutputStream stream = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            } catch (IOException e) {
                LogManager.logError(e);
            } finally {
                BitmapHelper.recycle(bitmap);
            }
        }
        // The path is the same for both branches, so callers always get the cache file rather than
        // the original uri.
        return file.getPath();
    }

    /**
     * Wires adapter callbacks, reads the user entry from the intent and sets up the picture
     * helper; requires initView to have found messageList first.
     */
    private void initData() {
        // Callbacks hold this weak reference so pending work does not keep a destroyed activity
        // alive, and each checks isActivityDestroyed before use.
        final WeakReference<SamsDetailActivity> reference = new WeakReference<SamsDetailActivity>(this);

        messageAdapter = new SamsDetailAdapter(this);
        messageList.setAdapter(messageAdapter);
        messageAdapter.setResendListener(resendClickListener);
        messageAdapter.setContentChangeListener(new SamsDetailAdapter.OnMessageContentChangeListener() {
            @Override
            public void onContentChanged(MessageMetaData.Entry entry) {
                SamsDetailActivity activity = reference.get();
                if (Utils.isActivityDestroyed(activity)) {
                    return;
                }

                // A content change on an entry schedules its removal through the presenter one
                // second later, restarting the delay on each change.
                activity.scheduleDelayedCallback(entry);
            }
        });
        messageAdapter.setFocusChangeListener(focusChangeListener);
        messageAdapter.setEvaluateListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!com.tormelin.mainutil.tutil.Utils.isClickAllowed(v.hashCode(), CLICK_INTERVAL_MS)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // Submits an evaluation for the entry's selected tag; any missing entry, transform
                // or tag makes the lookup throw, and the throw is logged and reported instead of
                // crashing.
                try {
                    MessageMetaData.Entry entry = (MessageMetaData.Entry) v.getTag(R.id.style_click_wrap_data);
                    MsgTransform msgTransform = entry.msgTrans;
                    // The tag JSON is looked up by comment_tag, and its "Type" and "Name" fields
                    // are sent along with comment_str and comment_content, where a null content
                    // becomes "".
                    JSONObject jsonObject = msgTransform.evaluateTags.get(msgTransform.comment_tag);
                    int type = jsonObject.optInt("Type");
                    String name = jsonObject.optString("Name");
                    String discuss = entry.msgTrans.comment_str;
                    String content = entry.msgTrans.comment_content;
                    getPresenter().submitEntry(type, name, discuss, content == null ? "" : content, entry);
                } catch (Throwable t) {
                    LogManager.logError(t);
                    AnalyticsSa.reportException(t);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Picture tap checks in order: an existing local file, then a type-1 link, then the big
        // picture url; the first match wins.
        messageAdapter.setPictureClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MessageMetaData.Entry entry = (MessageMetaData.Entry) v.getTag(R.id.style_click_wrap_data);
                if (null == entry) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                SamsDetailAdapter.markClicked(v, entry, false);

                // For pictures sent from this device, msg holds a local file path, which is opened
                // directly if it still exists.
                if (!TextUtils.isEmpty(entry.msg) && new File(entry.msg).exists()) {
                    ViewPictureActivity.launch(SamsDetailActivity.this, entry.msg, "chat");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                if (null == entry.msgTrans) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // A type-1 message with a link opens the link instead of the picture viewer.
                if (entry.msgTrans.messageType == 1
                        && !StringUtil.isEmpty(entry.msgTrans.linkUrl)) {
                    executeNdAction(entry.msgTrans.linkUrl);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (StringUtil.isEmpty(entry.msgTrans.bigPicture)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Falls back to the full-size picture url carried by the transform.
                ViewPictureActivity.launch(SamsDetailActivity.this, entry.msgTrans.bigPicture, "chat");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        messageAdapter.setLongClickListener(longClickListener);
        messageAdapter.setItemClickListener(itemClickListener);
        messageAdapter.setAvatarClickListener(avatarClickListener);
        drawablePullover = DrawablePulloverFactory.createDrawablePullover();
        selectedEntry = null;
        // The activity cannot work without its user entry, so a missing extra finishes it before
        // the presenter is started.
        userEntry = (MessageMetaData.Entry) getIntent().getSerializableExtra(MESSAGE_USER_EXTRA);
        if (null == userEntry) {
            finish();
            return;
        }
        // A null uid becomes "" because a switch on a null String throws NullPointerException.
        switch (userEntry.uid == null ? "" : userEntry.uid) {
            case "112056314":
                setTitle(R.string.SamsDetailActivity2);
                setPageId("100554");
                break;
            case "37535164":
                setTitle(R.string.SamsDetailActivity1);
                setPageId("100569");
                break;
            default:
                break;
        }

        // Hands the entry and the feedback flag to the presenter, which starts loading this
        // conversation.
        getPresenter().updateEntryState(userEntry, getIntent().getBooleanExtra(FEED_BACK_EXTRA, false));
        // Picked or captured pictures are processed on a background executor; the result comes
        // back on the UI thread, which hides the waiting state and sends the path like a text
        // message.
        photoCaptureHelper = new PhotoCaptureHelper(this, new PhotoCaptureHelper.OnPictureFetchListener() {
            @Override
            public void onPictureFetched(final Uri uri) {
                final SamsDetailActivity activity = reference.get();
                if (Utils.isActivityDestroyed(activity)) {
                    return;
                }

                activity.showLoading();
                // Decoding and compressing a large picture is too slow for the main thread, hence
                // the executor.
                ExecutorUtil.getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        String path;
                        try {
                            path = getSendablePicturePath(uri);
                        } catch (Throwable e) {
                            LogManager.logError(e);
                            AnalyticsSa.reportException(e);
                            path = null;
                        }
                        final String resultPath = path;
                        // path is null when processing threw; that null is passed on to onMessage
                        // unchanged.
                        FrameConst.runOnUiThread(reference.get(), new Runnable() {
                            @Override
                            public void run() {
                                final SamsDetailActivity current = reference.get();
                                if (Utils.isActivityDestroyed(current)) {
                                    return;
                                }

                                current.hideWaiting();
                                current.onMessage(resultPath);
                            }
                        });
                    }
                });
                // Runs right after the background task is queued, before the picture finishes
                // processing.
                inputEdit.setText("");
            }
        }, false);
    }

    /**
     * Enables or disables send and dims the button to half opacity while disabled; safe to call
     * before sendButton is found.
     */
    public final void setSendViewEnabled(boolean enabled) {
        if (sendButton == null) {
            return;
        }

        sendButton.setEnabled(enabled);
        sendButton.setAlpha(enabled ? 1.0f : 0.5f);
    }

    /**
     * Finds and styles every view, wires shared listeners and builds the loading header;
     * focusChangeListener must already exist because it is handed to the input field here.
     */
    private void initView() {
        final WeakReference<SamsDetailActivity> activityWeakReference = new WeakReference<SamsDetailActivity>(this);

        closeServiceView = findViewById(R.id.close_service);
        closeServiceView.setOnClickListener(this);

        refreshGroup = findViewById(R.id.refreshGroup);
        // imagePickView and closeServiceView route to this activity's own onClick.
        imagePickView = findViewById(R.id.image_pick);

        imagePickView.setOnClickListener(this);
        refreshGroup.setMode(0);
        refreshGroup.hideErrorView();

        ViewCompat.setBackground(findViewById(R.id.chat_layout_type_selected),
                GradientDrawableFactory.create(this, Color.WHITE, 0, 0,
                        com.tormelin.mainutil.tutil.Utils.dpToPxCtx(1)));

        quickTipList = findViewById(R.id.quick_tips);
        RecyclerView.LayoutManager _layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);

        _layoutManager.offsetChildrenHorizontal(Utils.dpToPx(ApplicationInit.appContext, 10f));
        quickTipList.setLayoutManager(_layoutManager);

        quickTipAdapter = new SamsQuickTipAdapter(this, 0);
        quickTipList.setAdapter(quickTipAdapter);
        // Quick-tip taps send the tip name as a message. A red notice is cleared once and
        // remembered under HIDE_QUICK_TIP_PREFIX plus the name, so showHostProblem keeps it hidden
        // in later loads.
        quickTipAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProtocolData.HotProblemRepInfo item = (ProtocolData.HotProblemRepInfo) v.getTag(R.id.style_click_wrap_data);
                if (item == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // Only the first tap with a notice writes the flag and refreshes the adapter.
                if (item.isRedNotice) {
                    item.isRedNotice = false;
                    KVFactory.getDefault().putBoolean(HIDE_QUICK_TIP_PREFIX + item.name, true);

                    if (quickTipAdapter != null) {
                        quickTipAdapter.notifyDataSetChanged();
                    }
                }

                getPresenter().showMessage(item.name);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Left navigation shares generalClickListener, so it is handled by the left-view branch
        // there.
        navigationBar = (NavigationBar) findViewById(R.id.navigationBar);
        navigationBar.setUpLeftListener(generalClickListener);
        navigationBar.setUpRightListener(navigationRightListener);
        navigationBar.setUpRightViewTextColor(getResources().getColorStateList(R.color.btn_topbar_text_selector));

        helpInfoView = (TextView) findViewById(R.id.tv_help_info);
        messageList = (ListView) findViewById(R.id.lv_more);
        messageList.setSelector(getResources().getDrawable(R.color.transparent));
        messageList.setDivider(getResources().getDrawable(R.color.transparent));
        messageList.setFadingEdgeLength(0);
        messageList.setFastScrollEnabled(true);
        messageList.setCacheColorHint(0);
        messageList.setDivider(null);
        messageList.setOnScrollListener(scrollListener);
        messageList.setHeaderDividersEnabled(true);
        messageList.setVisibility(View.VISIBLE);

        // Tapping the content root outside the list closes the keyboard and smiley panel.
        View contentView = findViewById(android.R.id.content);
        if (null != contentView) {
            contentView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    hideKeyboard();
                    hideSmileyPanel();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }

        // Header with an indeterminate progress bar, padded 20 dp left and right and 10 dp on top;
        // addHeaderIfAbsent and removeHeaderIfPresent manage it.
        loadingHeader = new FrameLayout(this);
        int pd = Utils.dpToPx(ApplicationInit.appContext, 20.0f);
        int pdTop = Utils.dpToPx(ApplicationInit.appContext, 10.0f);
        loadingHeader.setPadding(pd, pdTop, pd, 0);

        ProgressBar _progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyle);
        _progressBar.setIndeterminate(true);

        Button _button;
        _button = new Button(this);
        _button.setId(LOAD_MORE_BUTTON_ID);
        _button.setBackgroundResource(R.drawable.sms_load_more_selector);
        _button.setText(R.string.usergrade_sms_load_more);
        _button.setOnClickListener(generalClickListener);

        FrameLayout.LayoutParams _layoutP = new FrameLayout.LayoutParams(ListView.LayoutParams.MATCH_PARENT,
                Utils.dpToPx(ApplicationInit.appContext, 30.0f));

        loadingHeader.addView(_progressBar, _layoutP);

        bottomPanel = (LinearLayout) findViewById(R.id.panel_bottom);
        inputEdit = (SpanEditText) findViewById(R.id.sms_edit);
        inputEdit.setOnFocusChangeListener(focusChangeListener);
        // Send is enabled only while the trimmed text is non-empty; for example input of only
        // spaces keeps it disabled.
        inputEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                SamsDetailActivity activity = activityWeakReference.get();
                if (Utils.isActivityDestroyed(activity))
                    return;

                activity.setSendViewEnabled(s.toString().trim().length() > 0);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        inputEdit.setOnClickListener(generalClickListener);
        sendButton = findViewById(R.id.btn_send_1);
        GradientDrawable backgroundDrawable = GradientDrawableFactory.create(getContext(),
                new int[] {ResourceExtractor.getColor(R.color.bg_btn_left), ResourceExtractor.getColor(R.color.bg_btn_right)},
                GradientDrawable.Orientation.LEFT_RIGHT, 0, 0, Utils.dpToPx(ApplicationInit.appContext, 1.0f));
        sendButton.setTextColor(Color.WHITE);
        sendButton.setBackground(backgroundDrawable);
        sendButton.setOnClickListener(generalClickListener);

        // Disabled at start because the input field starts empty.
        setSendViewEnabled(false);
        emojiToggle = (ImageView) findViewById(R.id.chat_img_type_selected);
        emojiToggle.setOnClickListener(generalClickListener);
        smileyView = (SmileyView) findViewById(R.id.smileyView);
        smileyView.setParam(inputEdit);
        smileyView.selectTabSafely(1);
        smileyView.setShow(false);
    }

    @Override
    public void dismissDialog() {
        showEmptyState(false);
    }

    @Override
    public void showHostProblem(ProtocolData.GetHostProblemResponse response) {
        // Tips whose names were tapped before have their red notice cleared before the list is
        // shown.
        for (ProtocolData.HotProblemRepInfo info : response.problemList) {
            if (KVFactory.getDefault().getBoolean((HIDE_QUICK_TIP_PREFIX + info.name), false)) {
                info.isRedNotice = false;
            }
        }

        quickTipAdapter.setDataArray(response.problemList);
    }

    @Override
    public void showEntryUpdate(MessageMetaData.Entry oldEntry, MessageMetaData.Entry newEntry) {
        long oldTime = null == oldEntry ? 0 : oldEntry.ts_long;
        if (null != newEntry && newEntry.ts_long > oldTime) {
            Intent intent = new Intent();
            intent.putExtra("lastSendEntry", newEntry);
            intent.putExtra("exit", true);
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public void showEmptyState(boolean noData) {
        closeServiceView.setVisibility(noData ? View.VISIBLE : View.GONE);
        if (noData) {
            if (footerView == null) {
                footerView = new View(this);
            }
            try {
                // The footer is removed before it is added again so repeated calls keep one copy;
                // a failed removal is only printed.
                messageList.removeFooterView(footerView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            footerView.setMinimumHeight(com.tormelin.mainutil.tutil.Utils.dpToPxCtx(30));
            messageList.addFooterView(footerView);
        }
    }

    /**
     * Removes and clears the pending delayed removal, if any; called before scheduling a new one
     * and in onDestroy.
     */
    public final void cancelDelayedTask() {
        Runnable r = pendingRunnable;
        if (r != null) {
            FrameConst.removeCallbacks(r);

            pendingRunnable = null;
        }
    }

    @Override
    public void showEntryChanged(MessageMetaData.Entry entry, MessageMetaData.Entry oldEntry, boolean fromLoad) {
        String name = entry.nickName == null ? "" : entry.nickName;
        // Names longer than 20 chars are cut to 17 plus "..."; for example a 25-char nickname
        // becomes 20 chars. An empty nickname falls back to a string resource for one uid only.
        if (name.length() > 20) {
            name = name.substring(0, 17) + "...";
        } else if (TextUtils.isEmpty(name)) {
            if ("37535164".equalsIgnoreCase(entry.uid)) {
                name = getString(R.string.name_xiaoan);
            }
        }

        navigationBar.setTitle(name);
        // For this uid the hint is set at 13 sp, the quick tips are shown and the help text
        // becomes clickable.
        boolean isSAM = "37535164".equalsIgnoreCase(entry.uid);
        if (isSAM) {
            String hint = getResources().getString(R.string.official_hint);
            SpannableString ss = new SpannableString(hint);
            AbsoluteSizeSpan ass = new AbsoluteSizeSpan(13, true);
            ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            inputEdit.setHint(new SpannedString(ss));
        }
        quickTipList.setVisibility(isSAM ? View.VISIBLE : View.GONE);

        showEntryStatus(entry, fromLoad);

        // The input panel is hidden for uid "0" and for one other special uid, and shown for all
        // others.
        if (!"0".equals(entry.uid) && !"112056314".equalsIgnoreCase(entry.uid)) {
            bottomPanel.setVisibility(View.VISIBLE);
        } else {
            bottomPanel.setVisibility(View.GONE);
        }

        if (isSAM) {
            helpInfoView.setOnClickListener(generalClickListener);
        }

        messageAdapter.setUserEntry(oldEntry);
    }

    @Override
    public SamsDetail.Presenter createPresenter() {
        // The presenter gets this activity as its viewer.
        return new SamsDetailPresenter(this);
    }

    /**
     * Handles a pushed message: type tags in the raw text toggle the close-service state, then
     * data is refreshed by sync or presenter refresh.
     */
    public final void handleMsgInfo(MsgInfo msgInfo, boolean autoOpenDetail) {
        // A 103 tag shows the close-service state and a 104 tag hides it; if both appear, 104 wins
        // because it is checked second.
        if (msgInfo.msg.contains(MsgTransform.getFullTagString("MessageType", 103))) {
            showEmptyState(true);
        }

        if (msgInfo.msg.contains(MsgTransform.getFullTagString("MessageType", 104))) {
            showEmptyState(false);
        }

        // With autoOpenDetail the push manager syncs messages; otherwise the presenter refreshes,
        // if one exists.
        if (autoOpenDetail) {
            PushMng.getInstance(this).syncMessages();
        } else {
            if (getPresenter() != null) {
                getPresenter().refresh();
            }
        }

        // Set so the next showEntries re-checks the first entry's type against loaded data.
        pendingMessageRefresh = true;
    }

    @Override
    public void onKeyboardHidden() {
        keyboardVisible = false;
    }

    public View imagePickView;

    @Override
    public void showEntryStatus(MessageMetaData.Entry entry, boolean blank) {
        if ("112056314".equalsIgnoreCase(entry.uid)) {
            navigationBar.setRightText("");
        } else if ("37535164".equalsIgnoreCase(entry.uid)) {
            navigationBar.setRightText(getString(R.string.help));
        } else {
            // The menu is inflated and wired once; later calls only update the button text.
            if (rightMenuView == null) {
                rightMenuView = LayoutInflater.from(this).inflate(R.layout.menu_sms_detail_right, null);
                navigationBar.setUpRightPanel(rightMenuView);
                blankButton = rightMenuView.findViewById(R.id.blank);
                reportButton = rightMenuView.findViewById(R.id.report);

                ViewCompat.setBackground(blankButton,
                        GradientDrawableFactory.create(this, Color.TRANSPARENT,
                                ResourceExtractor.getColor(R.color.uniform_text_1), com.tormelin.mainutil.tutil.Utils.dpToPxCtx(1),
                                Utils.dpToPx(ApplicationInit.appContext, 13)));
                ViewCompat.setBackground(reportButton,
                        GradientDrawableFactory.create(this, Color.TRANSPARENT,
                                ResourceExtractor.getColor(R.color.uniform_text_1), Utils.dpToPx(ApplicationInit.appContext, 1),
                                Utils.dpToPx(ApplicationInit.appContext, 13)));

                reportButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getPresenter().loadMore();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                blankButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getPresenter().loadFirstPage();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }
            // blank selects between the delete-from and add-to texts.
            blankButton.setText(blank ? R.string.delete_from_blank : R.string.add_to_blank);
        }

        // Title layout depends on the report button's visibility, so it is recomputed after every
        // status change.
        updateTitleLayout();
    }

    /**
     * Focuses a view 500 ms later, replacing any focus still pending, and puts the caret at the
     * end for EditTexts; nothing is posted while messageList is null.
     */
    public final void scheduleFocus(View view) {
        if (view == null)
            return;

        Runnable previous = pendingFocusRunnable;
        if (previous != null) {
            if (messageList != null) {
                messageList.removeCallbacks(previous);
            }
        }

        // Weak reference so a view detached before the delay can be collected, in which case the
        // run does nothing.
        final WeakReference<View> viewReference = new WeakReference<>(view);

        pendingFocusRunnable = new Runnable() {
            @Override
            public void run() {
                View v = viewReference.get();
                if (null == v)
                    return;

                v.requestFocus();
                if (v instanceof EditText) {
                    ((EditText) v).setSelection(((EditText) v).getText().length());
                }
            }
        };

        if (null != messageList) {
            // Posted on messageList, which is also where the previous runnable was removed from.
            messageList.postDelayed(pendingFocusRunnable, 500);
        }

        if (view instanceof EditText) {
            focusedEdit = (EditText) view;
        }
    }

    /**
     * Debounces entry removal to one second after the last change: changes at t=0 and t=600 ms
     * cancel the first, so only the second entry is removed, at t=1600 ms.
     */
    public final void scheduleDelayedCallback(final MessageMetaData.Entry entry) {
        cancelDelayedTask();
        final WeakReference<SamsDetailActivity> reference = new WeakReference<SamsDetailActivity>(this);

        pendingRunnable = new Runnable() {
            @Override
            public void run() {
                final SamsDetailActivity activity = reference.get();
                if (Utils.isActivityDestroyed(activity)) {
                    return;
                }

                activity.deliverEntry(entry);
            }
        };

        // Posted through FrameConst, matching the removeCallbacks used in cancelDelayedTask.
        FrameConst.postDelayed(pendingRunnable, 1000);
    }

    /**
     * Asks the presenter to remove the entry; skipped when the presenter or entry is null.
     */
    private void deliverEntry(MessageMetaData.Entry entry) {
        SamsDetail.Presenter presenter = getPresenter();
        if (presenter != null && entry != null) {
            presenter.removeEntry(entry);
        }
    }

    /**
     * Counts any header on the list, not only loadingHeader.
     */
    public boolean hasHeaderView() {
        return null != messageList && messageList.getHeaderViewsCount() > 0;
    }

    public void removeHeaderIfPresent() {
        if (hasHeaderView()) {
            messageList.removeHeaderView(loadingHeader);
        }
    }

    /**
     * Adds the loading header only when there are no headers and no adapter is set yet.
     */
    public void addHeaderIfAbsent() {
        if (!hasHeaderView() && messageList.getAdapter() == null) {
            messageList.addHeaderView(loadingHeader);
        }
    }

    /**
     * Relies on keyboardVisible from the keyboard listener callbacks; when the flag is already
     * false nothing is hidden.
     */
    public final void hideKeyboard() {
        if (keyboardVisible) {
            com.tormelin.mainutil.tutil.Utils.hideKeyboard(inputEdit);
            keyboardVisible = false;
        }
    }

    public final void hideSmileyPanel() {
        if (smileyView.isShowing()) {
            emojiToggle.setImageResource(R.drawable.icon_smiley_catch);
            smileyView.setShow(false);
        }
    }

    public boolean keyboardVisible;

    @Override
    public void showErrorCode(int resCode) {
        ToastHelper.showToast(resCode);
    }

    /**
     * Binds the panel to the focused field or the main input; showing it is done separately by
     * showSmileyRunnable.
     */
    public void showSmileyPanel() {
        if (focusedEdit == null) {
            focusedEdit = inputEdit;
        }
        smileyView.bindEditText(focusedEdit);
    }

    /**
     * Focus and keyboard preparation run after 300 ms on the chosen field, giving the smiley panel
     * time to close.
     */
    public final void requestInputFocus() {
        if (focusedEdit == null) {
            focusedEdit = inputEdit;
        }
        focusedEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                focusedEdit.requestFocus();
                com.tormelin.mainutil.tutil.Utils.prepareViewFocus(focusedEdit);
            }
        }, 300);
    }

    @Override
    public void showEmpty() {
        Intent intent = new Intent(this, CDWebViewActivity.class);
        intent.putExtra("code_visit_url", PackCompatConfig.getFaqUrl());
        startActivity(intent);
    }

    /**
     * Title gravity is 1 when the report button is missing or not visible and 0 otherwise, with 40
     * dp margins on both sides.
     */
    public final void updateTitleLayout() {
        View _view = navigationBar.getChildAt(0);
        if (_view instanceof NavigationView) {
            ((NavigationView) _view).setTitleGravity(reportButton == null || reportButton.getVisibility() != View.VISIBLE ? 1 : 0);
            View _title = _view.findViewById(R.id.topBarTitle);
            if (_title != null && _title.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) _title.getLayoutParams()).leftMargin = com.tormelin.mainutil.tutil.Utils.dpToPxCtx(40);
                ((ViewGroup.MarginLayoutParams) _title.getLayoutParams()).rightMargin = Utils.dpToPx(ApplicationInit.appContext, 40);
                _title.requestLayout();
            }
        }
    }

    @Override
    public void showCount(int count) {
        messageList.setSelection(count);
    }

    @Override
    public boolean isNeedExecuteFlingExit() {
        return false;
    }

    @Override
    public void finish() {
        super.finish();
        hideWaiting();
        if (fromRabbitMq) {
            com.tormelin.mainutil.tutil.Utils.exitToLauncher(this, true);
        }
    }

    @Override
    public void onMessage(final String text) {
        getPresenter().showMessage(text);
    }

    @Override
    public void onKeyboardShown() {
        keyboardVisible = true;

        if (smileyView.isShown()) {
            emojiToggle.setImageResource(R.drawable.icon_smiley_catch);
            smileyView.setShow(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK)
            photoCaptureHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if (smileyView.isShowing()) {
            smileyView.setShow(false);
            return;
        }

        super.onBackPressed();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_pick:
                ChoicePhotoPop pop = new ChoicePhotoPop(this, ResourceExtractor.getString(R.string.title_send_picture));
                // The popup is shown only while the activity is alive; its choice callback is set
                // after show.
                if (!isFinishing() && !isDestroyed())
                    pop.show();

                pop.setPhotoChoice(new ChoicePhotoPop.IPhotoChoice() {
                    @Override
                    public void onChoice(int position) {
                        if (position == ChoicePhotoPop.TYPE_ALBUM) {
                            photoCaptureHelper.pickPhoto();
                            cameraPending = false;
                        }

                        if (position == ChoicePhotoPop.TYPE_CAMERA) {
                            // takePhoto runs only after CAMERA is granted, and a denial does
                            // nothing.
                            requestPermission(new String[] {Manifest.permission.CAMERA}, new PermissionResultListener() {
                                @Override
                                public void onDenied(String[] permissions) {

                                }

                                @Override
                                public void onGranted(String[] permissions) {
                                    photoCaptureHelper.takePhoto();
                                }
                            });
                            // Set as soon as the camera option is chosen, before the permission
                            // result.
                            cameraPending = true;
                        }

                        pop.dismiss();
                    }
                });

                break;
            case R.id.close_service:
                // The close-service view asks the presenter for the next page.
                getPresenter().loadNextPage();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String deviceString = Build.MODEL;
        // For one device model the soft keyboard starts hidden and pans the window instead of
        // resizing it.
        if (deviceString.equalsIgnoreCase("MX4")) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }

        // Without a session the activity is finished.
        if (!SessionManage.hasSession()) {
            finish();
        }

        setContentView(R.layout.usergrade_smsdetail_layout);
        keyBoardWorkaround = new SoftKeyBoardWorkaround(this);
        keyBoardWorkaround.setListener(this);
        bugWorkaround = AndroidBug5497Workaround.assistActivity(this);
        // Sets the CHAT_REFRESH flag in its own key-value store.
        KVFactory.get("CHAT_REFRESH").putBoolean("CHAT_REFRESH", true);
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            fromRabbitMq = bundle.getBoolean("isFromRabbitMq", false);
        }

        final WeakReference<SamsDetailActivity> activityWeakReference = new WeakReference<SamsDetailActivity>(this);
        // Must exist before initView and initData, which pass it to the input field and the
        // adapter; focus handling is posted so it runs after the current event.
        focusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    final WeakReference<View> reference = new WeakReference<View>(view);
                    FrameConst.post(new Runnable() {
                        @Override
                        public void run() {
                            SamsDetailActivity activity = activityWeakReference.get();
                            if (Utils.isActivityDestroyed(activity)) {
                                return;
                            }

                            activity.scheduleFocus(reference.get());
                        }
                    });
                }
            }
        };

        // initView must run first because initData uses messageList and the other views it finds.
        initView();
        initData();
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(PushMng.NOTIFICATION_ID);
        PushMng.getInstance(this).addRefreshListener(this);
        showEmptyState(false);
    }

    @Override
    public void onDestroy() {
        PushMng.getInstance(this).removeRefreshListener(this);
        cancelDelayedTask();
        if (emojiToggle != null) {
            emojiToggle.removeCallbacks(showSmileyRunnable);
        }

        if (bugWorkaround != null) {
            bugWorkaround.clear();
        }

        if (keyBoardWorkaround != null) {
            keyBoardWorkaround.unregister();
        }

        if (timer != null) {
            timer.cancel();
        }
        if (drawablePullover != null) {
            drawablePullover.releaseHolderCache();
            drawablePullover.releaseResource();
            drawablePullover.destroy();
            drawablePullover = null;
        }

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                getPresenter().deleteSelected();
                hideKeyboard();
                return true;

            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onNewMessageReceive(final MsgInfo msgInfo, final boolean autoOpenDetail) {
        workOnIdle(new Runnable() {
            @Override
            public void run() {
                handleMsgInfo(msgInfo, autoOpenDetail);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        PushMng.getInstance(this).pause();
        hideKeyboard();
        hideSmileyPanel();
    }

    @Override
    public void onRestoreInstanceState(Bundle state) {
        photoCaptureHelper.onRestoreInstanceState(state);
        super.onRestoreInstanceState(state);
    }

    @Override
    public void onResume() {
        super.onResume();

        PushMng.getInstance(this).resume();
        reportTimingOnCreate(SamsDetailPresenter.getTimingPage(userEntry));

        AbsRecycleViewHelper.exposeVisibleItems(messageList);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The picture helper saves its state so an in-progress capture can resume after
        // recreation.
        photoCaptureHelper.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Set by handleMsgInfo and cleared by the next showEntries, so the type check runs once per
     * pushed message.
     */
    public boolean pendingMessageRefresh = false;

    @Override
    public void onRefreshDone() {
        messageAdapter.notifyDataSetChanged();
    }

    @Override
    public void showEntries(final List<MessageMetaData.Entry> entries) {

        messageAdapter.setDataArray(entries);

        workOnIdle(new Runnable() {
            @Override
            public void run() {
                AbsRecycleViewHelper.exposeVisibleItems(messageList);
            }
        });

        // A list of one entry is not scrolled.
        if (entries.size() > 1) {
            messageList.setSelection(entries.size() - 1);
        }

        // The flag is cleared before the checks, so an empty list or null entry still consumes it.
        if (pendingMessageRefresh) {
            pendingMessageRefresh = false;
            if (entries.size() <= 0) {
                return;
            }

            MessageMetaData.Entry entry = entries.get(0);
            if (null == entry) {
                return;
            }

            MsgTransform msgTransform = entry.msgTrans;
            if (null == msgTransform) {
                return;
            }

            // Type 103 shows the close-service state only when msgId_s is positive, and type 104
            // hides it.
            if (msgTransform.messageType == 103 && entry.msgId_s > 0) {
                showEmptyState(true);
            }

            if (msgTransform.messageType == 104) {
                showEmptyState(false);
            }
        }
    }

    @Override
    public void showMessageText(String text) {
        View _old = reportButton;
        if (null != _old) {
            _old.setVisibility(View.GONE);
        }

        updateTitleLayout();
        if (!StringUtil.isEmpty(text)) {
            ToastHelper.showToast(text);
        }
    }

    /**
     * The unchecked cast to T is erased at runtime, so any Throwable is rethrown as is without a
     * throws clause; it never returns, and the RuntimeException return type lets callers write
     * throw sneakyThrow(t).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
