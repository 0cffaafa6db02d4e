/*
 * Implements dragging in edit mode with an ImageView copy of the item's view, placed in dragLayout
 * at the view's spot. startDrag draws the view into a bitmap and adds it as that copy. handleTouch
 * moves the copy by each finger movement and, on release, looks up the item under the finger in
 * recyclerView. reset clears the shared drag state (dragView, dragItem, lastX), so every drag
 * starts with no leftover picture or position.
 */
package com.tormelin.bookshelf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.tormelin.R;
import com.tormelin.bookshelf.mvp.BookShelfPresenter;

/**
 * Dragging a shelf item in edit mode: a picture of the item follows the finger over the shelf,
 * and where it is let go on another item, the presenter is told.
 */
public class BookShelfBookSwitchHelper {
    private final AbsoluteLayout dragLayout;
    private final BookShelfRecyclerView recyclerView;
    private BookShelfPresenter.SwitchBookInterface switchBookInterface;
    private ImageView dragView;
    private BookShelfItem dragItem;
    /**
     * NaN means no move has been seen yet in this drag, so the first move only records a position.
     */
    private float lastX = Float.NaN;
    private float lastY;

    public BookShelfBookSwitchHelper(AbsoluteLayout dragLayout, BookShelfRecyclerView recyclerView, BookshelfEditHelper editHelper) {
        this.dragLayout = dragLayout;
        this.recyclerView = recyclerView;
    }

    public void setSwitchBookInterface(BookShelfPresenter.SwitchBookInterface switchBookInterface) {
        this.switchBookInterface = switchBookInterface;
    }

    public void startDrag(View view, BookShelfItem item) {
        // Removes the picture of any earlier drag that was never finished.
        reset();
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            // Bitmap.createBitmap rejects a zero width or height, so a view not yet laid out gives
            // no drag.
            return;
        }
        Bitmap picture = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(picture));
        int[] from = new int[2];
        int[] base = new int[2];
        view.getLocationInWindow(from);
        dragLayout.getLocationInWindow(base);
        dragView = new ImageView(view.getContext());
        dragView.setImageBitmap(picture);
        dragView.setAlpha(0.8f);
        // The view's window position minus the layout's gives the position inside dragLayout. For
        // example, a view at (300, 500) and a layout at (0, 100) place the picture at (300, 400).
        dragLayout.addView(dragView, new AbsoluteLayout.LayoutParams(view.getWidth(), view.getHeight(), from[0] - base[0], from[1] - base[1]));
        dragItem = item;
    }

    /** Takes the touch events while an item is dragged. */
    public boolean handleTouch(MotionEvent ev) {
        if (dragView == null) {
            // With no drag going on, false lets the caller handle the event as usual.
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (!Float.isNaN(lastX)) {
                    // Adds the raw movement since the last event to the translation. For example,
                    // lastX 200 and rawX 215 move the picture 15 pixels right.
                    dragView.setTranslationX(dragView.getTranslationX() + ev.getRawX() - lastX);
                    dragView.setTranslationY(dragView.getTranslationY() + ev.getRawY() - lastY);
                }
                lastX = ev.getRawX();
                lastY = ev.getRawY();
                return true;
            case MotionEvent.ACTION_UP:
                BookShelfItem target = findItemAt(ev.getRawX(), ev.getRawY());
                // dragItem is saved before reset, which sets it to null.
                BookShelfItem from = dragItem;
                reset();
                // Dropping on empty space, on the dragged item itself, or with no listener set
                // changes nothing.
                if (target != null && target != from && switchBookInterface != null) {
                    switchBookInterface.onSwitchBook(from, target);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                reset();
                return true;
            default:
                // Other actions, such as ACTION_DOWN, are not consumed.
                return false;
        }
    }

    /**
     * Compares screen coordinates with each child's screen rectangle, counting the left and top
     * edges but not the right and bottom ones. Returns the first child hit, or null if that
     * child's tag is not a BookShelfItem.
     */
    private BookShelfItem findItemAt(float rawX, float rawY) {
        int[] location = new int[2];
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            child.getLocationOnScreen(location);
            if (rawX >= location[0] && rawX < location[0] + child.getWidth()
                    && rawY >= location[1] && rawY < location[1] + child.getHeight()) {
                Object tag = child.getTag(R.id.style_click_wrap_data);
                return tag instanceof BookShelfItem ? (BookShelfItem) tag : null;
            }
        }
        return null;
    }

    public void reset() {
        if (dragView != null) {
            dragLayout.removeView(dragView);
            dragView = null;
        }
        dragItem = null;
        lastX = Float.NaN;
    }
}
