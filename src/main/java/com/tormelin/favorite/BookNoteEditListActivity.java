/*
 * Shows a BookNoteLabel in edit mode for the note ids passed in the intent, placed in the frame of
 * label_nddata. initView sets the header title and turns common_back into an icon-only button that
 * finishes the activity. setupLabel gives the label its own bundle containing only "ids" and
 * editMode=true. Lifecycle callbacks and finish are forwarded to the label, but options-menu
 * events are not.
 */
package com.tormelin.favorite;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.label.Label;
import com.tormelin.label.LabelFactory;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class BookNoteEditListActivity extends BaseActivity {
    public static final String FILEPATH_KEY = "filepath";//书的路径
    public static final String BOOK_NOTE_IDS_KEY = "booknoteids";//笔记所显示记录的ID
    public static final String READ_LOCATION_KEY = "read_location";//启动笔记时的阅读位置
    public static final String DEFAULT_SUMMARY_KEY = "default_summary";//启动笔记时的默认书摘
    public static final String PERCENT_KEY = "percent";
    public static final String INDEX_KEY = "index";

    public FrameLayout frameLayout;
    public Label label;

    private void initData() {
    }

    private void initView() {
        TextView tv = (TextView) findViewById(R.id.name_label);
        if (tv != null) {
            tv.setText(R.string.book_note);
        }

        // The text is cleared so the back button shows only its drawable.
        tv = (TextView) findViewById(R.id.common_back);
        if (tv != null) {
            tv.setBackgroundResource(R.drawable.btn_topbar_back_selector_new);
            tv.setText("");
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        // Looked up after the header so that setupLabel can attach the label's view to it.
        frameLayout = (FrameLayout) findViewById(R.id.frame);
    }

    private void setupLabel() {
        if (label == null) {
            // A fresh bundle is built instead of forwarding the intent extras. The string under
            // BOOK_NOTE_IDS_KEY is re-keyed as "ids" and is null if the extra is absent.
            Bundle extras = new Bundle();
            extras.putString("ids", getIntent().getStringExtra(BOOK_NOTE_IDS_KEY));
            extras.putBoolean("editMode", true);
            label = LabelFactory.create(BookNoteLabel.class, this, extras);
            // If there is no label or view, nothing is attached, although the null-checked
            // lifecycle forwarding still reaches a non-null label.
            if (label != null && label.getView() != null) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
                if (frameLayout != null) {
                    frameLayout.addView(label.getView(), params);
                    label.show();
                }
            }
        } else {
            // A reused label gets its arguments replaced before the refresh, so it reads the
            // current intent's ids.
            Bundle extras = new Bundle();
            extras.putString("ids", getIntent().getStringExtra(BOOK_NOTE_IDS_KEY));
            extras.putBoolean("editMode", true);
            label.setArguments(extras);
            label.refresh();
            label.show();
        }
    }

    /**
     * The back button and every other finish call pass through here, so the label's finish runs
     * after the activity's own finish.
     */
    @Override
    public void finish() {
        super.finish();

        if (label != null) {
            label.finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.label_nddata);
        initData();
        initView();
        setupLabel();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (label != null)
            label.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (label != null)
            label.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (label != null)
            label.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (label != null)
            label.onDestroy();
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        // No menu item is handled here, so handled is whatever the superclass returns.
        boolean result = false;
        boolean handled = result || super.onOptionsItemSelected(item);
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return handled;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean result = false;
        return result || super.onPrepareOptionsMenu(menu);
    }

}
