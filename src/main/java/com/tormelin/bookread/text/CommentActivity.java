/*
 * Runs the screen for writing a book comment or a reply to a comment, with an optional star score
 * and a smiley panel. When the launching intent carries a URL extra, submit POSTs the content to
 * that URL with score and reply target appended; otherwise it sends a request built from the book
 * id, comment id and paragraph flag. Both paths report to commentCallback, which forwards to
 * onResponse or onRequestFailed, and those post MSG_SUCCESS or MSG_FAILURE to MyHandler, which
 * finishes the screen with RESULT_OK or shows a toast. Leaving with unsent text asks for
 * confirmation through dialog 0, and a real-name check runs when the window attaches and before
 * submitting.
 */
package com.tormelin.bookread.text;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.tormelin.BaseActivity;
import com.tormelin.HttpBuilderFactory;
import com.tormelin.R;
import com.tormelin.analytics.AnalyticsFactory;
import com.tormelin.bugs.AndroidBug5497Workaround;
import com.tormelin.bugs.SoftKeyBoardWorkaround;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.chat.smiley.SmileyView;
import com.tormelin.common.CallBackManager;
import com.tormelin.common.ToastHelper;
import com.tormelin.common.URLEmender;
import com.tormelin.common.data.ChangduNdDataResolver;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.extend.data.DataHelper;
import com.tormelin.frame.Utils;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.mainutil.mutil.RealNameHandler;
import com.tormelin.net.utils.NetUtil;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.utils.dialog.DialogUtil;
import com.tormelin.widgets.GradientDrawableFactory;
import com.tormelin.zone.sessionmanage.SessionManage;
import com.tormelin.zone.sessionmanage.UserSessionInfo;
import com.tormelin.zone.sessionmanage.signin.SwitchAccountActivity;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

public class CommentActivity extends BaseActivity implements View.OnClickListener {
    // 编辑框输入的最大可输入程度
    public final static int MAX_CONTENT_LENGTH = 1000;
    public final static String REPLAY_COMMENT_CALLBACK = "replay_comment_callback";
    public final static String BOOK_ID = "bookId";
    public final static String RES_TYPE = "resType";
    public final static String USER_NAME_KEY = "ndAction_username";
    public final static String COMMENT_ID_KEY = "ndAction_comment_id";
    public final static String PARAGRAPH_KEY = "KEY_COMMENT_ISPARAGRAPH";
    /**
     * When this extra is non-empty, initData skips bookId, commentId, resType and isParagraph, and
     * submit takes the POST upload path.
     */
    public final static String URL_KEY = "ndAction_url";
    /**
     * Key under which a successful post is dispatched through CallBackManager, with the response
     * under "action_data" and, when known, the comment id under "command_id".
     */
    public final static String COMMENT_CALLBACK = "comment_callback";
    /**
     * what codes handled by handleResultMessage; MSG_SUCCESS finishes the screen and MSG_FAILURE
     * shows a toast.
     */
    public final static int MSG_SUCCESS = 0;
    public final static int MSG_FAILURE = 1;
    public final static String RECORD_KEY = "RECORD_STRING";
    public TextView ratingText;
    public String url;
    public String toName;
    /**
     * Stays -1 unless the intent carries RES_TYPE, which startForReply does not put; the value is
     * sent under the parameter name "resType".
     */
    public int resType = -1;
    /**
     * Filled by buildPostBody only when the upload URL has a "commentid" parameter; onResponse
     * then attaches it to the response for listeners of that comment.
     */
    public ProtocolData.PortalForm portalForm = ProtocolData.getInstance().new PortalForm();
    /**
     * A non-empty commentID on this item marks the reply case in onResponse, which picks the reply
     * toast and the extra dispatch keyed by that id.
     */
    public ProtocolData.PortalItem_Style9_Child replyItem = new ProtocolData.PortalItem_Style9_Child();
    public String commentId;
    public RatingBar ratingBar;
    public String bookId;
    public boolean isParagraph;
    public View editPanel;
    public EditText contentEditText;
    public ImageView smileyToggle;
    public SmileyView smileyView;

    public View expandButton;
    public View submitButton;
    public View emptyArea;
    public NavigationBar navigationBar;
    public AndroidBug5497Workaround bug5497Workaround;
    public SoftKeyBoardWorkaround softKeyBoardWorkaround;
    /**
     * Opens the smiley panel after the 500 ms delay set in onClick; created in onCreate and
     * cancelled in onDestroy.
     */
    public Runnable smileyToggleTask;
    
    /**
     * Enables submit only when the editor holds text; the TextWatcher reschedules it on every
     * change.
     */
    public Runnable submitStateTask;
    /**
     * Records that the user asked for the smiley panel, so onKeyboardShown can reopen it;
     * hideSmileyPanel clears it.
     */
    public boolean smileyShown = false;
    public WeakReference<CommentActivity> weakSelf = new WeakReference<CommentActivity>(this);

    /**
     * Shared by both request paths; it reaches the activity only through weakSelf, so a slow
     * request does not keep a closed screen alive, and results that arrive once
     * Utils.isActivityDestroyed reports true are dropped.
     */
    public HttpCallback<ProtocolData.Response_7001> commentCallback = new HttpCallback<ProtocolData.Response_7001>() {
        @Override
        public void onPulled(@Nullable ProtocolData.Response_7001 response) {
            CommentActivity activity = weakSelf.get();
            if (Utils.isActivityDestroyed(activity))
                return;

            activity.onResponse(response);
        }

        @Override
        public void onError(int errorType, @Nullable Throwable throwable) {
            CommentActivity activity = weakSelf.get();
            if (Utils.isActivityDestroyed(activity))
                return;

            activity.onRequestFailed();
        }
    };

    public MyHandler handler = new MyHandler(this);

    /**
     * Static so queued messages hold only a weak reference; a message that arrives after the
     * activity is collected is ignored, and onDestroy removes any still pending.
     */
    public static class MyHandler extends Handler {
        public final WeakReference<CommentActivity> activityRef;

        public MyHandler(CommentActivity activity) {
            this.activityRef = new WeakReference<CommentActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityRef.get() != null)
                activityRef.get().handleResultMessage(msg);
        }
    }

    /**
     * Empty toName or commentId are left out of the intent, so initData reads null for them; no
     * URL extra is set, so these launches always use sendCommentRequest, and the caller sees
     * RESULT_OK for request code 0 after a successful post.
     */
    public static final void startForReply(Activity activity, String bookId, String toName, String commentId, boolean isParagraph) {
        Intent intent = new Intent(activity, CommentActivity.class);
        intent.putExtra(BOOK_ID, bookId);
        if (!StringUtil.isEmpty(toName)) {
            intent.putExtra(USER_NAME_KEY, toName);
        }
        if (!StringUtil.isEmpty(commentId)) {
            intent.putExtra(COMMENT_ID_KEY, commentId);
        }
        intent.putExtra(PARAGRAPH_KEY, isParagraph);
        activity.startActivityForResult(intent, 0);
    }
    
    /**
     * A plain comment on a book: no reply target, no comment id and not a paragraph comment.
     */
    public static final void start(Activity activity, String bookId) {
        startForReply(activity, bookId, "", "", false);
    }

    private void initData() {
        Intent intent = getIntent();
        url = intent.getStringExtra(URL_KEY);
        toName = intent.getStringExtra(USER_NAME_KEY);
        if (StringUtil.isEmpty(url)) {
            bookId = intent.getStringExtra(BOOK_ID);
            commentId = intent.getStringExtra(COMMENT_ID_KEY);
            resType = intent.getIntExtra(RES_TYPE, -1);
            isParagraph = intent.getBooleanExtra(PARAGRAPH_KEY, false);
        }
    }

    /**
     * Wires every view and listener; runs before onCreate creates submitStateTask and
     * smileyToggleTask.
     */
    private void initView() {
        disableFlingExit();

        // Indexed by the rating cast to int, so 3.5 stars shows scores[3]; the array needs an
        // entry for each whole rating from 0 to the bar's maximum.
        final String[] scores = getResources().getStringArray(R.array.commentScore);

        emptyArea = findViewById(R.id.empty_area);
        emptyArea.setOnClickListener(this);

        editPanel = findViewById(R.id.edit_panel);
        editPanel.setClickable(true);

        expandButton = findViewById(R.id.expand);
        submitButton = findViewById(R.id.submit);

        navigationBar = (NavigationBar)findViewById(R.id.navigationBar);
        navigationBar.setBarOpaque(0f, true);
        navigationBar.setOnClickListener(this);

        ratingText = (TextView) findViewById(R.id.tv_rating_str);
        expandButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        contentEditText = (EditText) findViewById(R.id.editText_content);

        ratingBar = (RatingBar) findViewById(R.id.ratingBar);

        // Gives the editor a light grey background with 8dp rounded corners.
        float radius = com.tormelin.mainutil.tutil.Utils.dpToPxCtx(8f);
        ViewCompat.setBackground(contentEditText, GradientDrawableFactory.create(this,
                Color.parseColor("#f5f5f5"),
                0,
                0,
                radius
        ));

        smileyToggle = (ImageView) findViewById(R.id.chat_img_type_selected);
        smileyView = (SmileyView) findViewById(R.id.smileyView);
        smileyToggle.setOnClickListener(this);
        contentEditText.setOnClickListener(this);

        smileyView.setParam(contentEditText);
        smileyView.selectTabSafely(1);
        smileyView.setShow(false);

        // The smiley view is visible only while the editor has focus; the change is handed to
        // workOnIdle instead of being applied inside the focus callback.
        contentEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View v, final boolean hasFocus) {
                workOnIdle(new Runnable() {
                    @Override
                    public void run() {
                        if (smileyView != null) {
                            smileyView.setVisibility((hasFocus) ? View.VISIBLE : View.GONE);
                        }
                    }
                });
            }
        });

        contentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Debounce: each change cancels the pending check and schedules a new one, so the
                // submit state updates once typing pauses for 100 ms.
                removeWork(submitStateTask);
                delayWork(submitStateTask, 100);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        contentEditText.requestFocus();

        // For a reply the hint names the target, for example a hint string "Reply" and toName "X"
        // give "ReplyX: ", or "Reply X: " when the Spanish build flag adds a space.
        if (!TextUtils.isEmpty(toName)) {
            String replyHit = ResourceExtractor.getString(R.string.user_do_reply_hint);
            String spainSupport = "";
            if (ResourceExtractor.getBoolean(R.bool.is_ereader_spain_product)) // 西语版本在提示语后加空格
            {
                spainSupport = " ";
            }
            String hint = replyHit + spainSupport;
            hint = hint + toName + ": ";
            contentEditText.setHint(hint);
        }

        // Submit starts disabled and becomes enabled only through submitStateTask once the editor
        // holds text.
        setSubmitEnabled(false);

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromUser) {
                if (ratingText != null)
                    ratingText.setText(scores[(int) rating]);
            }
        });

    }

    /**
     * Both animations are R.anim.hold, so opening and closing this screen use no visible
     * transition.
     */
    @Override
    public void enterAnimation() {
        overridePendingTransition(R.anim.hold, R.anim.hold);
    }



    /**
     * Errors from refreshView are logged and swallowed, so finish always reaches super.finish().
     */
    @Override
    public void finish() {
        try {
            com.tormelin.mainutil.tutil.Utils.refreshView(contentEditText);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        super.finish();
    }

    /**
     * With unsent text the fling exit is refused and the discard dialog is shown instead; with an
     * empty editor the fling may close the screen.
     */
    @Override
    public boolean isNeedExecuteFlingExit() {
        if (!StringUtil.isEmpty(contentEditText.getText().toString())) {
            try {
                com.tormelin.mainutil.tutil.Utils.refreshView(contentEditText);
            } catch (Throwable e) {
                e.printStackTrace();
            }

            if (!isFinishing() && !isDestroyed())
                showDialog(0);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Forwards results so RealNameHandler can finish a verification flow it started from this
     * screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        RealNameHandler.onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * Checks real-name status once the window is attached; cancelling goes through
     * handleBackPressed, which asks to confirm only if text has been typed.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!RealNameHandler.isVerified()) {
            WeakReference<CommentActivity> weakActivity = new WeakReference<CommentActivity>(this);
            RealNameHandler.check(this, new RealNameHandler.RealNameCheckCancelListener() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onCancel() {
                    CommentActivity activity = weakActivity.get();
                    if (Utils.isActivityDestroyed(activity))
                        return;

                    activity.handleBackPressed();
                }
            });
        }
    }

    @Override
    public void onClick(final View v) {
        // 600毫秒内算一次点击事件
        if (!com.tormelin.mainutil.tutil.Utils.isClickAllowed(v.getId(), 600))
            return;

        switch (v.getId()) {
            case R.id.empty_area:
                handleBackPressed();
                break;
            case R.id.expand:
                // The button's selected state is the only record of fullscreen mode; it is flipped
                // first and then read back.
                v.setSelected(!v.isSelected());
                setEditorFullscreen(expandButton.isSelected());
                break;
            case R.id.chat_img_type_selected:
                // A second, longer throttle keyed by the view's hashCode applies to the smiley
                // toggle only.
                if (!Utils.isClickAllowed(v.hashCode(), 1000))
                    return;

                // Cancels a pending open so a quick second tap cannot show the panel after it was
                // hidden.
                removeWork(smileyToggleTask);
                if (smileyView.isShowing()) { // 隐藏表情面板
                    smileyView.setShow(false);
                    smileyShown = false;
                    contentEditText.requestFocus();
                    Utils.showSoftInput(contentEditText);
                } else {
                    // The panel opens through smileyToggleTask after 500 ms rather than at once,
                    // while smileyShown is set right away.
                    delayWork(smileyToggleTask, 500);
                    smileyShown = true;
                    com.tormelin.mainutil.tutil.Utils.refreshView(contentEditText);
                }

                break;
            case R.id.editText_content:
                smileyView.setShow(false);
                smileyShown = false;
                com.tormelin.mainutil.tutil.Utils.showKeyboardIfActive(v);
                break;
            case R.id.navigationBar:
                handleBackPressed();
                break;
            case R.id.submit:
                // The event is logged before the network check, so taps made while offline are
                // counted too.
                AnalyticsFactory.getInstance().onEvent(this, "do_comment", null);
                if (NetUtil.isNetworkAvailable()) {
                    // When not yet verified, submit runs only from the check's onSuccess, and
                    // cancelling leaves the text in place.
                    if (!RealNameHandler.isVerified()) {
                        WeakReference<CommentActivity> weakActivity = new WeakReference<CommentActivity>(this);
                        RealNameHandler.check(this, new RealNameHandler.RealNameCheckCancelListener() {
                            @Override
                            public void onSuccess() {
                                CommentActivity activity = weakActivity.get();
                                if (Utils.isActivityDestroyed(activity))
                                    return;

                                activity.submit();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    } else {
                        submit();
                    }
                } else {
                    ToastHelper.showToast(R.string.common_message_netConnectFail, 17, 0);
                }
                break;
        }
    }

    /**
     * The layout must be set before the keyboard workarounds attach and before initView looks up
     * views; the two tasks are created afterwards.
     */
    @Override
    public void onCreate(Bundle args) {
        super.onCreate(args);
        setContentView(R.layout.comment);

        bug5497Workaround = AndroidBug5497Workaround.assistActivity(this);
        softKeyBoardWorkaround = new SoftKeyBoardWorkaround(this);

        initData();
        initView();

        submitStateTask = new Runnable() {
            @Override
            public void run() {
                boolean enabled = !StringUtil.isEmpty(contentEditText.getText().toString());
                setSubmitEnabled(enabled);
            }
        };

        smileyToggleTask = new Runnable() {
            @Override
            public void run() {
                showSmileyPanel();
            }
        };

        // On keyboard show the smiley panel reopens if it was requested and its visibility follows
        // editor focus; on hide the panel is closed and the request cleared.
        softKeyBoardWorkaround.setListener(new SoftKeyBoardWorkaround.SoftKeyBoardListener() {
            @Override
            public void onKeyboardShown() {
                if (smileyShown) {
                    showSmileyPanel();
                }

                smileyView.setVisibility((contentEditText.hasFocus()) ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onKeyboardHidden() {
                hideSmileyPanel();
            }
        });
    }

    /**
     * Builds the same discard prompt for any id; button 1 does nothing, and button 2 dismisses it
     * and finishes, dropping the typed text.
     */
    @Override
    public Dialog onCreateDialog(int id) {

        final DialogUtil dialog = new DialogUtil(this, R.string.hite_humoral, R.string.comment_content_back,
                R.string.cancel, R.string.common_btn_confirm);
        dialog.listener = new DialogUtil.ClickListenerInterface() {
            @Override
            public void doButton1() {
            }

            @Override
            public void doButton2() {
                dialog.dismiss();
                CommentActivity.this.finish();
            }
        };
        return dialog;
    }

    /**
     * Cancels both delayed tasks, releases the keyboard helpers, and clears the handler so the 800
     * ms delayed success message cannot finish the screen after destruction.
     */
    @Override
    public void onDestroy() {
        removeWork(submitStateTask);
        removeWork(smileyToggleTask);

        if (bug5497Workaround != null)
            bug5497Workaround.clear();

        if (softKeyBoardWorkaround != null)
            softKeyBoardWorkaround.unregister();

        super.onDestroy();

        if (handler != null)
            handler.removeCallbacksAndMessages(null);
    }

    /**
     * Back is consumed here so it always goes through the unsent-text check.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == event.KEYCODE_BACK) {
            handleBackPressed();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shared by back key, empty area and navigation bar: with text it shows dialog 0 unless the
     * activity is finishing or destroyed, otherwise it finishes; any exception is logged and the
     * screen stays open.
     */
    private void handleBackPressed() {
        try {
            EditText editText = (EditText) findViewById(R.id.editText_content);
            if (!StringUtil.isEmpty(editText.getText().toString())) {
                try {
                    com.tormelin.mainutil.tutil.Utils.refreshView(editText);
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                if (!isFinishing() && !isDestroyed())
                    showDialog(0);
            } else {
                finish();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the main thread via MyHandler; the waiting indicator is hidden first in both cases.
     */
    private void handleResultMessage(Message msg) {
        hideWaiting();

        switch (msg.what) {
            case MSG_SUCCESS: { // 成功
                setResult(RESULT_OK);
                finish();
            }
            break;

            case MSG_FAILURE: { // 失败
                // A failure with no server message, such as from onRequestFailed, falls back to
                // the generic comment_failed text.
                String text = (msg.obj != null) ? (String) msg.obj : null;
                if (TextUtils.isEmpty(text)) {
                    ToastHelper.showToast(R.string.comment_failed, 17, 0);
                } else {
                    ToastHelper.showToast(text, 17, 0);
                }
            }
            break;
        }
    }

    /**
     * Text longer than 1000 characters after trimming, for example 1001, only shows a toast and
     * sends nothing.
     */
    public final void submit() {
        // 提交
        if (contentEditText.getText().toString().trim().length() > MAX_CONTENT_LENGTH) {
            ToastHelper.showToast(R.string.comment_content_max_hint, 17, 0);
            return;
        }

        findViewById(R.id.editText_content).setEnabled(false);

        // Shows the waiting indicator only if none is up; each send method then calls
        // showWaiting(0) as well.
        if (!isWaiting())
            showWaiting(false, 1);

        if (!StringUtil.isEmpty(url)) {
            sendCommentUpload();
        } else {
            sendCommentRequest();
        }

        findViewById(R.id.editText_content).setEnabled(true);
    }

    /**
     * Returns the upload body: a single "content" entity holding the URL-encoded, untrimmed text,
     * or null if encoding fails.
     */
    public final byte[] buildPostBody() {
        byte[] body;

        String content = contentEditText.getText().toString();
        HashMap<String, String> map = NetWriter.splitParameters(this.url);
        // Only a URL with a "commentid" parameter prepares the local reply item that onResponse
        // later passes to listeners of that comment.
        if (map.containsKey("commentid")) {
            replyItem.commentID = map.get("commentid");
            UserSessionInfo sessionInfo = SessionManage.sessionInfo;
            String name = (null != sessionInfo) ? sessionInfo.userName : "";
            replyItem.userName = name;
            replyItem.content = content;
            replyItem.toName = toName;
            // Built from the upload URL, for example a URL u gives "ndaction:readuserdo(u,12)".
            replyItem.replyHref = "ndaction:readuserdo(" + this.url + "," + 12 + ")";
            portalForm.dataItemList = new ArrayList<>();
            portalForm.dataItemList.add(replyItem);
        }

        try {
            DataHelper.UploadEntity entity = new DataHelper.UploadEntity("content", URLEncoder.encode(content));
            body = DataHelper.encode(entity);
        } catch (Exception e) {
            e.printStackTrace();
            body = null;
        }
        return body;
    }

    /**
     * Appends the score as a whole number (4.5 stars sends 4) and toName when present, then passes
     * the result through URLEmender; returns null when url is empty.
     */
    public final String buildUrl() {
        String uri = null;
        if (!StringUtil.isEmpty(url)) {

            StringBuffer sb = new StringBuffer(url);
            NetWriter.append(sb, "score", (int) ratingBar.getRating());
            String title = "";
            if (!TextUtils.isEmpty(title)) {
                NetWriter.append(sb, "title", title);
            }
            if (!StringUtil.isEmpty(toName)) {
                NetWriter.append(sb, "toName", toName);
            }

            uri = sb.toString();
            uri = URLEmender.emend(uri);
        }
        return uri;
    }

    /**
     * Sends MSG_FAILURE with no text, so the default failure toast is shown.
     */
    public final void onRequestFailed() {
        hideWaiting();
        handler.sendEmptyMessage(MSG_FAILURE);
    }

    /**
     * A null response only hides the waiting indicator and leaves the screen open; resultState
     * 10000 with actionNewStatus 1 counts as success.
     */
    public final void onResponse(@Nullable ProtocolData.Response_7001 netWriter) {
        hideWaiting();
        if (null == netWriter)
            return;

        if (netWriter.resultState == 10000) {
            // 评论成功
            if (netWriter.actionNewStatus == 1) {
                if (!StringUtil.isEmpty(replyItem.commentID)) {
                    ToastHelper.showToast(R.string.reply_successed, 17, 0);
                } else {
                    if (TextUtils.isEmpty(netWriter.message)) {
                        ToastHelper.showToast(R.string.comment_successed, 17, 0);
                    } else {
                        ToastHelper.showToast(netWriter.message, 17, 0);
                    }

                }

                // The same bundle and response object are reused for the second dispatch below,
                // where formList is set after the first dispatch has already run.
                Bundle bundle = new Bundle();
                bundle.putSerializable("action_data", netWriter);

                // The launch commentId takes priority over the id read from the upload URL.
                if (!StringUtil.isEmpty(commentId)) {
                    bundle.putSerializable("command_id", commentId);
                } else if (!StringUtil.isEmpty(replyItem.commentID)) {
                    bundle.putSerializable("command_id", replyItem.commentID);
                }

                CallBackManager.getInstance().dispatch(COMMENT_CALLBACK, bundle);

                if (!StringUtil.isEmpty(replyItem.commentID)) {
                    netWriter.formList = new ArrayList<ProtocolData.PortalForm>();
                    netWriter.formList.add(portalForm);
                    bundle.putString("command_id", replyItem.commentID);
                    CallBackManager.getInstance().dispatch(replyItem.commentID, bundle);
                }

                // Finishing is delayed 800 ms after the success toast is shown.
                Message msg = handler.obtainMessage(MSG_SUCCESS);
                handler.sendMessageDelayed(msg, 800);
            } else {
                // resultState 10000 with any other actionNewStatus is reported as a failure
                // carrying the server message.
                Message msg = handler.obtainMessage(MSG_FAILURE, netWriter.message);
                handler.sendMessage(msg);
            }
        } else if (netWriter.resultState == 10003) {
            // 没有登录
            Intent intent = new Intent(CommentActivity.this, SwitchAccountActivity.class);
            startActivity(intent);
        } else {
            // 失败
            ToastHelper.showToast(netWriter.errMsg, 17, 0);
        }
    }

    /**
     * Resets the request flag and the toggle icon along with hiding the panel.
     */
    public final void hideSmileyPanel() {
        smileyShown = false;
        smileyToggle.setImageResource(R.drawable.smiley_tip_normal);
        smileyView.setShow(false);
    }

    /**
     * Tag 30001 is used for a new comment and 30004 when replying to commentId; the content is
     * trimmed here, unlike the upload path.
     */
    public final void sendCommentRequest() {
        int cmd = StringUtil.isEmpty(commentId) ? 30001 : 30004;
        String content = contentEditText.getText().toString().trim();

        NetWriter netWriter = new NetWriter();
        netWriter.append(RES_TYPE, resType);
        netWriter.append("BookId", bookId);
        netWriter.append("IsParagraph", isParagraph ? 1 : 0);
        if (!StringUtil.isEmpty(commentId)) {
            netWriter.append("CommentId", commentId);
        }

        netWriter.append("Score", (int) ratingBar.getRating());
        if (!TextUtils.isEmpty(toName))
            netWriter.append("toName", toName);

        netWriter.append("Content", content);

        showWaiting(0);

        HttpBuilderFactory.<ProtocolData.Response_7001>createBuilder(HttpHelper.Companion)
                .setUrlBuilder(netWriter)
                .setTag(cmd)
                .setDataClass(ProtocolData.Response_7001.class)
                .setForcePull(true)
                .setCallback(commentCallback)
                .get();
    }


    /**
     * Posts the encoded body to buildUrl's result with tag 7001 and parses the reply with
     * ChangduNdDataResolver.
     */
    public final void sendCommentUpload() {
        String url = buildUrl();
        byte[] body = buildPostBody();

        showWaiting(0);

        HttpHelper.Builder builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
        builder.setResolverClass(ChangduNdDataResolver.class)
                .setBody(body)
                .setTag(7001)
                .setUrl(url)
                .setDataClass(ProtocolData.Response_7001.class)
                .setCallback(commentCallback)
                .postByteArray();
    }

    /**
     * A disabled button is drawn at half opacity as well as ignoring taps.
     */
    public final void setSubmitEnabled(boolean enable) {
        submitButton.setAlpha(enable ? 1f : 0.5f);
        submitButton.setEnabled(enable);
    }

    /**
     * The toggle switches to the keyboard icon while the panel is open.
     */
    public final void showSmileyPanel() {
        smileyView.setVisibility(View.VISIBLE);
        smileyToggle.setImageResource(R.drawable.smiley_key_normal);
        smileyView.setShow(true);
    }

    /**
     * Panel and editor switch together between MATCH_PARENT and WRAP_CONTENT; the layout params
     * are changed in place and a layout pass is requested on the editor.
     */
    public final void setEditorFullscreen(boolean fullscreen) {
        ViewGroup.LayoutParams editPanelParams = editPanel.getLayoutParams();
        editPanelParams.height = (fullscreen) ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;

        ViewGroup.LayoutParams contentParams = contentEditText.getLayoutParams();
        contentParams.height = (fullscreen) ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        contentEditText.requestLayout();
    }

    @Override
    public void exitAnimation() {
        overridePendingTransition(R.anim.hold, R.anim.hold);
    }

}
