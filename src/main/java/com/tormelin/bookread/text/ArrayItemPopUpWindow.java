/*
 * Builds a full-width popup entirely in code: a white vertical column holding an optional title
 * row and a list filled from a string-array resource, shown against the bottom of the activity's
 * window. A click on the list goes to the public itemClickListener field, and then the popup
 * dismisses itself. Because the popup registers itself as its own dismiss listener, every close
 * ends in its onDismiss hook.
 */
package com.tormelin.bookread.text;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A bottom popup listing the items of a string-array resource under a title. Picking an item
 * tells the item listener and closes the popup; {@link #onDismiss()} runs whenever it closes.
 */
public class ArrayItemPopUpWindow extends PopupWindow implements PopupWindow.OnDismissListener {

    public final Activity activity;
    public final ListView listView;
    /**
     * Read at click time, so it can be set or replaced after construction; when null, a click only
     * closes the popup.
     */
    public AdapterView.OnItemClickListener itemClickListener;

    public ArrayItemPopUpWindow(Activity activity, int titleRes, int arrayRes) {
        super(activity);
        this.activity = activity;
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        // 16 dp in pixels for this screen; at a density of 2 this gives 32 px, and the title's
        // bottom padding gets half of that, 16 px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, activity.getResources().getDisplayMetrics());

        // A title id of 0 leaves out the title row, so the list stands alone.
        if (titleRes != 0) {
            TextView title = new TextView(activity);
            title.setText(titleRes);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            title.setTextColor(Color.BLACK);
            title.setPadding(padding, padding, padding, padding / 2);
            content.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        listView = new ListView(activity);
        // An array id of 0 gives an empty list instead of a resource lookup.
        String[] items = arrayRes == 0 ? new String[0] : activity.getResources().getStringArray(arrayRes);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, items));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(parent, view, position, id);
            }
            // Runs after the listener, so the listener sees the popup still showing.
            dismiss();
        });
        content.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Routes every close, whether by item click or by an outside touch, into onDismiss.
        setOnDismissListener(this);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /** Shows the popup at the bottom of the activity's window. */
    public void show() {
        // A finishing activity gets no popup.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        View anchor = activity.getWindow().getDecorView();
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Empty here; a subclass can override it to react to any close.
     */
    @Override
    public void onDismiss() {
    }
}
