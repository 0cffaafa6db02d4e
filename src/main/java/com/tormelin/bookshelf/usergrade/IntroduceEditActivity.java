/*
 * Lets the user edit an introduction text received under PARA_DATA_KEY and hands the edited text
 * back to the caller. The save button returns the trimmed text with RESULT_OK only when it differs
 * from the original, then finishes; with no change, no result is set. Back and the navigation
 * bar's up button both go through confirmExit, which asks before discarding edits. A counter shows
 * the current length against the introduce_max_size value.
 */
package com.tormelin.bookshelf.usergrade;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Outline;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.EditText;
import android.widget.TextView;

import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.frame.Utils;
import com.tormelin.utils.dialog.DialogUtil;
import com.tormelin.widgets.GradientDrawableFactory;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 简介编辑
 *
 */
public class IntroduceEditActivity extends BaseActivity {
    /**
     * Intent extra key used both for the incoming text and for the returned result.
     */
    public final static String PARA_DATA_KEY = "PARA_DATA";

    public NavigationBar navigationBar;
    public EditText contentEdit;
    public String originalText;
    public TextView countHint;
    public View saveButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduce_edit);
        this.originalText = getIntent().getStringExtra(PARA_DATA_KEY);

        countHint = (TextView)findViewById(R.id.count_hint);

        saveButton = findViewById(R.id.save);
        saveButton.setClipToOutline(true);
        // Clips the save button to a rounded rectangle with a 22 dp corner radius, sized from its
        // measured bounds.
        saveButton.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(
                        0,
                        0,
                        view.getMeasuredWidth(),
                        view.getMeasuredHeight(),
                        com.tormelin.frame.Utils.dpToPx(22.0F));
            }
        });

        contentEdit = (EditText) findViewById(R.id.et_content);
        contentEdit.setBackground(GradientDrawableFactory.create(this, Color.parseColor("#f5f5f5"), 0, 0, com.tormelin.mainutil.tutil.Utils.dpToPxCtx(7.0F)));

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(final View v) {
                com.tormelin.mainutil.tutil.Utils.refreshView(v);
                // The save runs only when Utils.isClickAllowed returns true for this view's hash
                // code and 1000; it is then posted so it runs after the current click handling.
                if (com.tormelin.frame.Utils.isClickAllowed(v.hashCode(), 1000)) {
                    v.post(new Runnable() {
                        @Override
                        public void run() {
                            String content = contentEdit.getText().toString().trim();
                            // This comparison is case-sensitive, unlike hasTextChanged. Changing
                            // only letter case, e.g. "Hi" to "hi", still returns the new text on
                            // save, yet back exits without asking.
                            if (!content.equals(originalText)) {
                                Intent intent = new Intent();
                                intent.putExtra(PARA_DATA_KEY, content);
                                setResult(RESULT_OK, intent);
                            }
                            finish();
                        }
                    });
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        navigationBar = (NavigationBar) find(R.id.navigationBar);
        navigationBar.setUpLeftListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                exitActivity(IntroduceEditActivity.this);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The watcher is attached before the setText call below, so the counter is also filled for
        // the initial text. The count uses the untrimmed text and does not itself block longer
        // input.
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                String showText = text.length() + "/" + getResources().getInteger(R.integer.introduce_max_size);
                countHint.setText(showText);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        contentEdit.setText(originalText);
        try {
            // Places the cursor after the initial text. The catch covers setSelection failing when
            // the field holds fewer characters than originalText.
            if (originalText != null) {
                contentEdit.setSelection(originalText.length());
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    /**
     * Shared by back and the up button: it leaves at once when nothing changed, and otherwise asks
     * first.
     */
    public final void confirmExit() {
        if (hasTextChanged()) {
            showDiscardDialog();
        } else {
            finish();
        }
    }

    public static void exitActivity(IntroduceEditActivity introduceEditActivity) {
        introduceEditActivity.confirmExit();
    }

    public final boolean hasTextChanged() {
        boolean changed;
        String content = contentEdit.getText().toString().trim();
        // When both texts are empty, the result is unchanged; otherwise the trimmed text is
        // compared with the original, ignoring case.
        if (!StringUtil.isEmpty(content) || !StringUtil.isEmpty(originalText)) {
            changed = !content.equalsIgnoreCase(originalText);
        } else {
            changed = false;
        }
        return changed;
    }

    public final void showDiscardDialog() {
        DialogUtil dialogUtil = new DialogUtil(this, 0, R.string.show_introduce_change, R.string.cancel, R.string.common_btn_confirm);
        // The dialog is shown only while the activity is still alive. The listener is set
        // afterwards, which is enough because clicks can only arrive later.
        if (!isFinishing() && !this.isDestroyed())
            dialogUtil.show();
        dialogUtil.listener = new DialogUtil.ClickListenerInterface() {

            @Override
            public void doButton1() {
                finish();
            }

            @Override
            public void doButton2() {
                // Confirming reuses the save button's click handler, so the same click check,
                // result and finish apply.
                saveButton.performClick();
            }
        };
    }
}
