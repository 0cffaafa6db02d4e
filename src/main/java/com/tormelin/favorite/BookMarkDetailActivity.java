/*
 * Hosts one BookMarkDetailLabel in the frame of label_layout and forwards lifecycle and
 * options-menu events to it. onCreate binds the views first, then builds the label from the intent
 * extras; with no extras the activity finishes. The navigation bar's right button opens the
 * options menu, and both preparing the menu and handling its items go to the label first while it
 * is visible.
 */
package com.tormelin.favorite;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.label.Label;
import com.tormelin.label.LabelFactory;
import com.tormelin.tracking.TrackExpose;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@TrackExpose(pageId = "100381")
public class BookMarkDetailActivity extends BaseActivity {
    public NavigationBar navigationBar;
    public TextView titleView;
    public FrameLayout contentFrame;
    /**
     * Stays null until setupLabel creates it, so every forwarding method checks for null.
     */
    public Label label;

    private void initData() {
    }

    private void initView() {
        // Must run before setupLabel, which reads navigationBar and contentFrame.
        navigationBar = (NavigationBar) findViewById(R.id.navigationBar);
        navigationBar.setUpRightListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The menu opened here is filled through onPrepareOptionsMenu below.
                openOptionsMenu();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        contentFrame = (FrameLayout) findViewById(R.id.frame);
    }

    private void setupLabel() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (navigationBar != null) {
                // The title comes from the "showName" extra; if that key is missing the title is
                // set to null.
                String showName = extras.getString("showName");
                navigationBar.setTitle(showName);
            }

            // An existing label is refreshed and shown rather than rebuilt, and it keeps the
            // arguments it was created with.
            if (label == null) {
                // The whole intent extras bundle is passed to the label unchanged.
                label = LabelFactory.create(BookMarkDetailLabel.class, this, extras);
                // If the factory returns no label or a label without a view, nothing is attached
                // and the frame stays empty.
                if (label != null && label.getView() != null) {
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT);
                    if (contentFrame != null) {
                        contentFrame.addView(label.getView(), params);
                        label.show();
                    }
                }
            } else {
                label.refresh();
                label.show();
            }
        } else {
            // Without extras there is nothing to show, so the screen closes.
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.label_layout);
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
    public void onResumeFromPause() {
        // Returning from pause triggers a refresh in addition to the onResume forwarding.
        super.onResumeFromPause();
        if (label != null)
            label.refresh();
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity and still passes the key to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        if (label != null && label.isVisible()) {
            result = label.onOptionsItemSelected(item);
        }

        // The label gets the first chance; the superclass is asked only when the label returns
        // false.
        boolean handled = result || super.onOptionsItemSelected(item);
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return handled;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean result = false;
        if (label != null && label.isVisible()) {
            result = label.onPrepareOptionsMenu(menu);
        }
        return result || super.onPrepareOptionsMenu(menu);
    }

}
