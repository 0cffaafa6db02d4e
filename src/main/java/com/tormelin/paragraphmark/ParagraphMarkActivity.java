/*
 * Screen where the user writes a comment on one paragraph of a book chapter and posts it. A launch
 * method puts the paragraph text, book id, chapter id and paragraph index into the intent;
 * onCreate then runs initData, which reads and checks them, and initView, which wires the editor,
 * length counter, emoji panel and private-mark switch. Tapping send URL-encodes the fields into a
 * request body and posts it as protocol 31001. A success stores the returned comment in
 * ParaCommentCache.pendingComment and finishes with RESULT_OK, carrying back the book, chapter and
 * index. Back navigation asks for confirmation while the editor holds text.
 */
package com.tormelin.paragraphmark;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tormelin.HttpBuilderFactory;
import com.tormelin.R;
import com.tormelin.analytics.AnalyticsFactory;
import com.tormelin.bookread.text.readfile.ParaCommentCache;
import com.tormelin.bugs.SoftKeyBoardWorkaround;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.changdulib.util.URLEncoder;
import com.tormelin.chat.SpanEditText;
import com.tormelin.chat.smiley.SmileyView;
import com.tormelin.common.ToastHelper;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.extend.data.DataHelper;
import com.tormelin.frame.Utils;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.mainutil.mutil.RealNameHandler;
import com.tormelin.mvp.BaseMvpActivity;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.utils.dialog.DialogUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;

/**
 * 段评的activity
 */

public class ParagraphMarkActivity extends BaseMvpActivity<Paragraph.Presenter> implements Paragraph.Viewer, View.OnClickListener {
    public static String KEY_CONTENT = "content_key";

    public static String KEY_BOOK_ID = "book_id";

    public static String KEY_CHAPTER_ID = "chapter_id";

    public static String KEY_PARA_INDEX = "para_index";

    public static final int MAX_PREVIEW_LENGTH = ResourceExtractor.getInteger(R.integer.max_para_preview_length);

    public String bookId;

    public String chapterId;

    public String content;

    public int paraIndex;

    public TextView sendView;

    public TextView numCountView;

    public TextView markTypeView;

    public NavigationBar navigationBar;

    public SpanEditText editText;

    public SmileyView smileyView;

    public ImageView selectTypeView;

    public SoftKeyBoardWorkaround keyBoardWorkaround;

    public static final int SWITCH_ON = 1;

    public static final int SWITCH_OFF = 0;

    public int[] switchColors = new int[2];

    public String[] switchTexts;

    public TextView paraStrView;

    /**
     * Upper bound on comment length, shared by the text watcher, the counter and the emoji panel.
     */
    public int maxContentLength = ResourceExtractor.getInteger(R.integer.max_para_content_length);

    @Override
    public Paragraph.Presenter createPresenter() {
        return new ParagraphPresenter(this);
    }

    public static void launchDirectly(Activity act, String content, String bookId, String chapterId, int paraIndex, int requestCode) {
        launchIntent(act, content, bookId, chapterId, paraIndex, requestCode);
    }

    /**
     * When RealNameHandler reports the user unverified, the launch waits for its onSuccess
     * callback; cancelling the check opens nothing.
     */
    public static void launchWithRealNameCheck(final Activity act, final String content, final String bookId, final String chapterId, final int paraIndex, final int requestCode) {
        if (!RealNameHandler.isVerified()) {
            // The callback may run later, so the activity is held weakly and the launch is skipped
            // if Utils.isActivityDestroyed reports it gone.
            final WeakReference<Activity> reference = new WeakReference<Activity>(act);
            RealNameHandler.check(act, new RealNameHandler.RealNameCheckCancelListener() {
                @Override
                public void onSuccess() {
                    Activity activity = reference.get();
                    if (Utils.isActivityDestroyed(activity))
                        return;
                    launchDirectly(activity, content, bookId, chapterId, paraIndex, requestCode);
                }

                @Override
                public void onCancel() {

                }
            });
        } else {
            launchIntent(act, content, bookId, chapterId, paraIndex, requestCode);
        }
    }

    /**
     * Returns without doing anything for a null, finishing or destroyed activity; the extras use
     * the same keys that initData reads.
     */
    public static void launchIntent(Activity activity, String content, String bookId, String chapterId, int paraIndex, int requestCode) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        Intent intent = new Intent(activity, ParagraphMarkActivity.class);
        intent.putExtra(KEY_CONTENT, content);
        intent.putExtra(KEY_BOOK_ID, bookId);

        intent.putExtra(KEY_CHAPTER_ID, chapterId);
        intent.putExtra(KEY_PARA_INDEX, paraIndex);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Index 0 of para_switch and switchColors is the off state and index 1 the on state, matching
     * SWITCH_OFF and SWITCH_ON.
     */
    private void initData() {
        switchTexts = getResources().getStringArray(R.array.para_switch);
        switchColors[SWITCH_OFF] = getResources().getColor(R.color.uniform_new_gray_light);
        switchColors[SWITCH_ON] = getResources().getColor(R.color.para_close_color);
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                bookId = bundle.getString(KEY_BOOK_ID);
                chapterId = bundle.getString(KEY_CHAPTER_ID);
                content = bundle.getString(KEY_CONTENT);
                // The -1 default marks a missing index so validateParams can reject it.
                paraIndex = bundle.getInt(KEY_PARA_INDEX, -1);
            }
        }
        validateParams();
    }

    private void initView() {
        keyBoardWorkaround = new SoftKeyBoardWorkaround(this);
        keyBoardWorkaround.setListener(new SoftKeyBoardWorkaround.SoftKeyBoardListener() {
            @Override
            public void onKeyboardShown() {

            }

            @Override
            public void onKeyboardHidden() {
                // Hiding the keyboard also hides the emoji panel if it is showing.
                if (smileyView.isShowing()) {
                    smileyView.setShow(false);
                }
            }
        });

        navigationBar = (NavigationBar) find(R.id.navigationBar);
        navigationBar.setUpLeftBg(getDrawable(R.drawable.btn_topbar_back_layer_selector));
        navigationBar.setBarOpaque(0, true);
        navigationBar.setUpLeftListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        editText = (SpanEditText) find(R.id.editText_content);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Setting truncated text inside afterTextChanged triggers this method again with
                // the shortened text. With a limit of 10, pasting up to 12 characters makes the
                // inner call show 10/10. The outer call then still passes 12, which updateCounter
                // also shows as 10/10.
                int curNum = s.toString().length();
                if (curNum > maxContentLength) {
                    editText.setText(s.subSequence(0, maxContentLength));
                }
                updateCounter(curNum);
                // Send is enabled only when the text has something other than whitespace.
                sendView.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
            }
        });

        smileyView = (SmileyView) find(R.id.smileyView);
        smileyView.setParam(editText);
        smileyView.selectTabSafely(1);
        smileyView.setShow(false);
        // Gives the emoji panel the same length limit as typed text.
        smileyView.setMaxLength(maxContentLength);
        selectTypeView = (ImageView) find(R.id.chat_img_type_selected);
        selectTypeView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Tapping the type icon toggles the emoji panel between GONE and VISIBLE.
                int visibility = smileyView.getVisibility();
                if (visibility == View.GONE) {
                    com.tormelin.mainutil.tutil.Utils.refreshView(editText);
                }
                smileyView.setVisibility(visibility == View.GONE ? View.VISIBLE : View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        markTypeView = (TextView) find(R.id.mark_type);
        markTypeView.setOnClickListener(this);
        sendView = (TextView) find(R.id.para_send);
        sendView.setOnClickListener(this);
        numCountView = (TextView) find(R.id.num_count);
        paraStrView = (TextView) find(R.id.paraStr);
        paraStrView.setText(content);
        // Initial state is the off (not private) mark and a counter of 0/max.
        updateMarkType(false);
        updateCounter(0);
    }

    /**
     * finish() only schedules closing; onCreate still continues into initView after this returns.
     */
    public final void validateParams() {
        if (TextUtils.isEmpty(bookId) || TextUtils.isEmpty(chapterId) || TextUtils.isEmpty(content)
            || paraIndex == -1) {
            finish();
        }
    }

    /**
     * Returns true when back may proceed. With text present it shows a dialog whose second button
     * finishes the activity and whose first leaves it open, and returns false so the screen stays.
     * A null editor is treated as nothing to lose.
     */
    private boolean canExit() {
        if (editText != null) {
            String content = editText.getText().toString();
            if (TextUtils.isEmpty(content)) {
                return true;
            } else {
                DialogUtil dialog = new DialogUtil(this, R.string.para_exit_tip, R.string.para_dialog_content, R.string.common_button_cancel_2, R.string.button_exit);
                dialog.listener = new DialogUtil.ClickListenerInterface() {
                    @Override
                    public void doButton1() {
                    }

                    @Override
                    public void doButton2() {
                        ParagraphMarkActivity.this.finish();
                    }

                };
                // The dialog is shown only while the activity is alive; false is returned either
                // way.
                if (!isFinishing() && !isDestroyed()) {
                    dialog.show();
                }
                return false;
            }
        }
        return true;
    }

    /**
     * A non-null switchTexts means initData has filled switchColors; before that, the off gray is
     * returned.
     */
    public final int getSwitchColor(boolean isOn) {
        if (switchTexts != null) {
            return isOn ? switchColors[SWITCH_ON] : switchColors[SWITCH_OFF];
        }
        return getResources().getColor(R.color.uniform_new_gray_light);
    }

    /**
     * Returns the empty string until initData has loaded the texts.
     */
    public final String getSwitchText(boolean isOn) {
        if (switchTexts != null) {
            return isOn ? switchTexts[SWITCH_ON] : switchTexts[SWITCH_OFF];
        }
        return "";
    }

    /**
     * The body carries all fields URL-encoded as UTF-8, including the comment text. If building it
     * throws anything, buffer stays null and the method returns before showing the waiting view or
     * sending.
     */
    public final void uploadComment(String content) {
        byte[] buffer = null;
        try {
            DataHelper.UploadEntity upBookId = new DataHelper.UploadEntity("BookId",
                    URLEncoder.encode(this.bookId, "UTF-8"));
            DataHelper.UploadEntity upChapterId = new DataHelper.UploadEntity("ChapterId",
                    URLEncoder.encode(this.chapterId, "UTF-8"));
            buffer = DataHelper.encode(upBookId,
                    new DataHelper.UploadEntity("PIndex", URLEncoder.encode(paraIndex + "", "UTF-8")),
                    new DataHelper.UploadEntity("IsSecret",
                            URLEncoder.encode(markTypeView.isSelected() ? "1" : "0", "UTF-8")),
                    new DataHelper.UploadEntity("Content", URLEncoder.encode(content, "UTF-8")),
                    upChapterId);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        if (buffer == null) return;

        this.showWaiting(0);

        // Book, chapter, index and the secret flag also go in the URL query; the content is sent
        // only in the body.
        NetWriter net = new NetWriter();
        net.append("BookId", this.bookId);
        net.append("ChapterId", this.chapterId);
        net.append("PIndex", paraIndex);
        net.append("IsSecret", markTypeView.isSelected() ? 1 : 0);

        String url = net.url(31001);

        HttpHelper.Builder builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
        builder.setTag(31001);
        builder.setUrl(url);
        builder.setDataClass(ProtocolData.Response_31001.class);
        builder.setBody(buffer);
        builder.setCallback(new HttpCallback<ProtocolData.Response_31001>() {
                    @Override
                    public void onPulled(@Nullable ProtocolData.Response_31001 obj) {
                        // A null response only hides the waiting view, with no message.
                        if (obj == null) {
                            hideWaiting();
                            return;
                        }
                        // 10000 is the only result state handled as success here.
                        if (obj.resultState == 10000) {
                            ProtocolData.PCommentEntity itemData = null;
                            try {
                                // A missing or empty comment list throws here, is caught and
                                // leaves itemData null.
                                itemData = obj.commentData.get(0);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (itemData == null) {
                                ToastHelper.showToast(obj.errMsg);
                                hideWaiting();
                                return;
                            }

                            // The result intent returns the book, chapter and index so the caller
                            // can tell which paragraph got the comment.
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putInt(ParagraphMarkActivity.KEY_PARA_INDEX, paraIndex);
                            bundle.putString(ParagraphMarkActivity.KEY_CHAPTER_ID, chapterId);
                            bundle.putString(ParagraphMarkActivity.KEY_BOOK_ID, bookId);
                            intent.putExtras(bundle);

                            // The new comment is handed over through this static field rather than
                            // the intent, and it is set before the result and finish.
                            ParaCommentCache.pendingComment = itemData;
                            ParagraphMarkActivity.this.setResult(Activity.RESULT_OK, intent);
                            ParagraphMarkActivity.this.finish();
                        }
                        // Both the success path and any other result state reach this line, which
                        // toasts the server message and hides the waiting view.
                        ToastHelper.showToast(obj.errMsg);
                        hideWaiting();
                    }

                    @Override
                    public void onError(int statusCode, @Nullable Throwable e) {
                        // Any transport failure gets the same fixed no-network tip.
                        ToastHelper.showToast(R.string.send_no_net_fail_tip);
                        hideWaiting();
                    }
                });
        builder.postByteArray();
    }

    /**
     * At or above the limit the text reads max/max with only the leading number colored; with a
     * limit of 300 it shows "300/300" and the span covers indices 0 to 3.
     */
    public void updateCounter(int curNum) {
        String text = curNum + "/" + maxContentLength;
        if (curNum >= maxContentLength) {
            text = maxContentLength + "/" + maxContentLength;
            SpannableString spannableString = new SpannableString(text);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.para_close_color)), 0, String.valueOf(maxContentLength).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            numCountView.setText(spannableString);
        } else {
            numCountView.setText(text);
        }
    }

    public void updateMarkType(boolean isOn) {
        String text = getSwitchText(isOn);
        // Color and text both come from the same on/off index, so they stay in step.
        markTypeView.setTextColor(getSwitchColor(isOn));
        markTypeView.setText((CharSequence) text);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paragraph_mark_layout);
        initData();
        initView();
    }

    @Override
    public boolean isUseTranslucentStatus() {
        return false;
    }

    @Override
    public boolean shouldUpdateBarStatueAfterResume() {
        return false;
    }

    @Override
    public boolean isNeedExecuteFlingExit() {
        // Fling-to-exit is allowed only while the editor is empty; the view is looked up by id on
        // each call.
        return StringUtil.isEmpty(((EditText) findViewById(R.id.editText_content)).getText().toString());
    }

    @Override
    public void onBackPressed() {
        if (editText != null) {
            com.tormelin.mainutil.tutil.Utils.refreshView(editText);
        }
        // The default back action runs only when canExit allows it; otherwise the confirmation
        // dialog decides.
        if (canExit()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // Stops the keyboard listener before the activity is torn down.
        if (keyBoardWorkaround != null) {
            keyBoardWorkaround.unregister();
        }
        super.onDestroy();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mark_type: {
                // Toggles the mark's selected state, which uploadComment later reads as IsSecret.
                boolean isOn = !v.isSelected();
                updateMarkType(isOn);
                v.setSelected(isOn);
                break;
            }

            case R.id.para_send: {
                com.tormelin.mainutil.tutil.Utils.refreshView(editText);
                String commentStr = editText.getText().toString();
                // This checks only for empty text; whitespace-only text is already kept out by the
                // disabled send button.
                if (TextUtils.isEmpty(commentStr))
                    break;

                // The analytics event is logged before the upload, so it is counted even if the
                // request fails.
                AnalyticsFactory.getInstance().onEvent(this, "do_comment", null);
                uploadComment(commentStr);
                break;
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
