/*
 * Hosts a grid of header menu entries inflated from head_menu_grid and reports taps as menu ids.
 * initViews finds the grid, creates the adapter, fills the item list and attaches a throttled
 * click listener. That listener forwards the tapped item's id to OnGridClickListener. The item
 * list is shared with the adapter, so setItemChecked changes an item in place and then asks the
 * adapter to redraw.
 */
package com.tormelin.home.newmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.tormelin.R;
import com.tormelin.mainutil.tutil.Utils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Vector;

public class HeadGridLinearLayout extends LinearLayout {

    /**
     * Menu ids stored on each HeadMenuItem and passed to onMenuItemClick; findMenuItem and
     * setItemChecked look items up by these values.
     */
    public static final int MENU_BOOK_LIST  = 1;
    public static final int MENU_MESSAGE    = 3;
    public static final int MENU_COMMENT    = 4;
    public static final int MENU_SETTING    = 5;
    public static final int MENU_HELP       = 6;

    public GridView gridView = null;
    public HeadMenuItemAdapter adapter = null;

    /**
     * Holds the items the adapter shows, in the order message, comment, book list, setting; null
     * until initMenuItems runs.
     */
    public Vector<HeadMenuItem> menuItems = null;

    /**
     * Null when the view is built from XML until setGridClickListener is called; clicks are
     * dropped while it is null.
     */
    public OnGridClickListener gridClickListener = null;

    public interface OnGridClickListener{
        void onMenuItemClick(int menuItem);
    }

    public HeadGridLinearLayout(Context context, OnGridClickListener gridClickListener) {
        super(context);
        this.gridClickListener = gridClickListener;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.head_menu_grid, this);
        initViews(context);
    }

    public HeadGridLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.head_menu_grid, this);
        initViews(context);
    }

    /**
     * Only the message, comment and setting items accept a checked state; other ids, and ids not
     * in the list, are ignored. Each change calls notifyDataSetChanged so the grid redraws.
     */
    public void setItemChecked(boolean checked, int menuItem) {
        HeadMenuItem item = findMenuItem(menuItem);
        if (item==null)
            return;
        switch (menuItem) {
        case MENU_MESSAGE:
            item.checked = checked;
            adapter.notifyDataSetChanged();
            break;
        case MENU_COMMENT:
            item.checked = checked;
            adapter.notifyDataSetChanged();
            break;
        case MENU_SETTING:
            item.checked = checked;
            adapter.notifyDataSetChanged();
            break;
        default:
            break;
        }
    }

    /**
     * Linear scan that returns the first item whose id matches, or null when the list is unset or
     * has no match.
     */
    public HeadMenuItem findMenuItem(int menuItem) {
        if (menuItems==null)
            return null;
        int count = menuItems.size();
        for (int i=0; i<count; i++) {
            HeadMenuItem item = menuItems.get(i);
            if (item.id==menuItem){
                return item;
            }
        }
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        return super.dispatchTouchEvent(ev);
    }

    public final void initMenuItems() {
        menuItems = new Vector<HeadMenuItem>();

        HeadMenuItem message = new HeadMenuItem();
        message.id = MENU_MESSAGE;
        message.icon = R.drawable.head_menu_item_whisper_icon_selector;
        message.text = getResources().getString(R.string.menu_label_msg);
        message.checked = false;

        HeadMenuItem comment = new HeadMenuItem();
        comment.id = MENU_COMMENT;
        comment.icon = R.drawable.head_menu_item_comment_icon_selector;
        comment.text = getResources().getString(R.string.label_comment);
        comment.checked = false;

        HeadMenuItem booklist = new HeadMenuItem();
        booklist.id = MENU_BOOK_LIST;
        booklist.icon = R.drawable.head_menu_item_book_list_icon_selector;
        booklist.text = getResources().getString(R.string.book_list);
        booklist.checked = false;

        HeadMenuItem setting = new HeadMenuItem();
        setting.id = MENU_SETTING;
        setting.icon = R.drawable.head_menu_item_setting_icon_selector;
        setting.text = getResources().getString(R.string.common_label_setting);
        setting.checked = false;

        HeadMenuItem help = new HeadMenuItem();
        help.id = MENU_HELP;
        help.icon = R.drawable.head_menu_item_help_icon_selector;
        help.text = getResources().getString(R.string.menu_label_help);
        help.checked = false;

        menuItems.add(message);
        menuItems.add(comment);
        menuItems.add(booklist);
        menuItems.add(setting);

        // The message entry is dropped when the show_message resource is false, leaving three
        // items.
        if (!getResources().getBoolean(R.bool.show_message)) {
            menuItems.remove(message);
        }

        // Requires the adapter to exist already, which is why initViews creates it before calling
        // this method.
        adapter.setMenuItems(menuItems);
    }

    public final void initHook() {
    }

    public final void initViews(Context context) {
        gridView = (GridView) findViewById(R.id.gv_menu_item);
        adapter = new HeadMenuItemAdapter(context);

        // The adapter is filled before it is attached to the grid, so the first layout already has
        // the items.
        initMenuItems();
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps on the same cell view within 1000 ms are ignored, keyed on the view's hash
                // code; each exit path still calls trackListView.
                if (!Utils.isClickAllowed(view.hashCode(), 1000)) {
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    return;
                }

                // A null item stops the click without calling the listener.
                HeadMenuItem item = (HeadMenuItem) adapter.getItem(position);
                if (item == null) {
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    return;
                }

                if (gridClickListener != null) {
                    gridClickListener.onMenuItemClick(item.id);
                }

                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    /**
     * 设置菜单按钮监听
     *
     * @param gridClickListener
     */
    public void setGridClickListener(OnGridClickListener gridClickListener) {
        this.gridClickListener = gridClickListener;
    }
}
