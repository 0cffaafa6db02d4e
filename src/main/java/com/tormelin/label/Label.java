package com.tormelin.label;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

/**
 * A page of a tabbed screen: it builds its view once, loads its data in refresh, and follows
 * the host activity's lifecycle. LabelFactory creates it.
 */
public abstract class Label {
    protected Activity activity;
    protected Bundle arguments;
    private View view;
    private boolean visible;

    void attach(Activity activity, Bundle arguments) {
        this.activity = activity;
        this.arguments = arguments;
    }

    /** Builds the label's view; called once. */
    protected abstract View onCreateView(Activity activity);

    /** Loads or reloads the label's data into its view. */
    public abstract void refresh();

    public View getView() {
        if (view == null && activity != null) {
            view = onCreateView(activity);
            // A new label shows its data; hosts reload only the labels they built before.
            refresh();
        }
        return view;
    }

    public void setArguments(Bundle arguments) {
        this.arguments = arguments;
    }

    public void reload() {
        refresh();
    }

    public void show() {
        setVisible(true);
    }

    public void setVisible(boolean visible) {
        if (this.visible == visible) {
            return;
        }
        this.visible = visible;
        View v = getView();
        if (v != null) {
            v.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        if (visible) {
            onResume();
        } else {
            onPause();
        }
    }

    public boolean isVisible() {
        return visible;
    }

    public void finish() {
        onFinish();
        if (activity != null) {
            activity.finish();
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onFinish() {
    }

    public boolean onPrepareOptionsMenu(Menu menu) {
        return false;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }
}
