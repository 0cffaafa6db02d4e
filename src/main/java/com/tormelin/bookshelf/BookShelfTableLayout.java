/*
 * Lays out shelf cells as table rows and supports dragging one cell onto another. showDragView
 * shows a scaled bitmap copy in dragView, and moveDragView moves it by the pointer's change since
 * dragPoint. updateDragTarget turns the pointer into a cell index and reports origin and target to
 * a listener, and hideDragView ends the drag. Index math uses the first row's height, that row's
 * first cell width, colCount and rowCount, so the setters must describe the real grid before a
 * drag. dragPoint must be set before moveDragView because it is read without a null check.
 */
package com.tormelin.bookshelf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import com.tormelin.R;
import com.tormelin.common.SmartBarUtils;
import com.tormelin.mainutil.tutil.Utils;

public class BookShelfTableLayout extends TableLayout {

    public final static int NO_POSITION = -1;

    /**
     * These defaults are overwritten by the setters and by getRowIndex and getColumnIndex, which
     * measure the first row and first cell.
     */
    public int itemWidth = 160;
    public int itemHeight = 145;
    public int itemCount = 0;
    public int rowCount;
    public int colCount;
    public int dragStartX, dragStartY;
    public Point dragPoint;
    public Paint paint;
    /**
     * originPosition is set by the caller when a drag starts. targetPosition is -1 until a pointer
     * position maps to a cell, and hideDragView resets it to -1.
     */
    public int originPosition;
    public int targetPosition;
    public Rect tempRect = new Rect();

    public boolean dragActive = false;
    public ImageView dragView;

    public CreateFolderListener createFolderListener;

    public SwitchDataListener switchDataListener;

    public BookShelfTableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public BookShelfTableLayout(Context context) {
        super(context);
        initPaint();
    }

    public final void initPaint() {
        // ViewGroups skip their own onDraw by default, so this turns drawing back on.
        super.setWillNotDraw(false);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(getResources().getColor(
                R.color.common_gray));

        paint.setTextSize(Utils.applyDimensionCtx(getContext(), TypedValue.COMPLEX_UNIT_SP, 18.0F));
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    public void moveDragView(MotionEvent event) {
        if (dragView != null) {
            // The new position is the current left plus the pointer's change since the last event.
            // For example, left 40, dragPoint.x 100 and event x 112 give x 52.
            int x = dragView.getLeft()
                    + ((int) event.getX() - dragPoint.x);
            int y = dragView.getTop()
                    + (int) event.getY()
                    - dragPoint.y;
            // dragPoint is updated so the next event's change is measured from this one.
            dragPoint.set((int) event.getX(), (int) event.getY());
            dragView.layout(x, y, x + dragView.getWidth(),
                    y + dragView.getHeight());
        }
    }

    public void updateDragTarget(int x, int y) {
        // A NO_POSITION result keeps the previous targetPosition instead of clearing it.
        int targetIndex = getDragIndex(x, y);

        if (targetIndex != NO_POSITION) {
            targetPosition = targetIndex;
        }
        // Needs at least one child row. A point above the first row maps to 0. A point below the
        // last row, or inside it but right of its last cell, maps to the last item.
        if(y < getChildAt(0).getTop())
            targetPosition = 0;
        else if(  y > getChildAt(getChildCount()-1).getBottom()
                || (y > getChildAt(getChildCount()-1).getTop() && x > getChildAt(getChildCount()-1).getRight()))
            targetPosition = getItemCount()- 1;


        // Nothing here updates originPosition, so each call with the same target repeats the
        // callback. The listener must tolerate repeated pairs.
        if (targetPosition != originPosition) {
            if (targetPosition > -1 && targetPosition < getItemCount()) {
                if (isFolderPosition(targetPosition, x, y)) {
                    // target position is folder
                    if (createFolderListener != null)
                        createFolderListener.onCreateFolder(originPosition, targetPosition);
                } else {
                    if (switchDataListener != null)
                        switchDataListener.onSwitchData(originPosition, targetPosition);
                }
            }
        }
    }

    // Folder detection is disabled: the cell is looked up but the result is always false.
    public boolean isFolderPosition(int pos, int x, int y) {
        if (getItemCount() > pos) {
            new Rect();

            int rowIdx = (pos) / colCount;
            int colIdx = (pos) % colCount;

            ViewGroup rowView = (LinearLayout) getChildAt(rowIdx);

            if (rowView != null) {
                rowView.getChildAt(colIdx);
            }
        }

        return false;
    }

    public final int getRowIndex(int x, int y) {
        // The field is overwritten as a side effect. An unmeasured or absent first row makes every
        // point map to row 0.
        itemHeight = 0;

        if (getChildAt(0) != null)
            itemHeight = getChildAt(0).getHeight();

        if (itemHeight == 0) {
            return 0;
        }

        // Division truncates toward zero. With itemHeight 100, y 310 gives row 3, which is clamped
        // to 2 when rowCount is 3. Any y between -99 and 0 also gives row 0.
        int index = y / itemHeight;

        index = index >= rowCount ? (rowCount - 1) : (y / itemHeight);

        return index;
    }

    public final int getColumnIndex(int x, int y) {
        itemWidth = 0;

        if (this.getChildAt(0) != null && ((ViewGroup) this.getChildAt(0)).getChildAt(0) != null)
            itemWidth = ((ViewGroup) this.getChildAt(0)).getChildAt(0).getWidth();

        if (itemWidth == 0) {
            return 0;
        }

        int index = -1;

        // Points in the left or right padding give -1. With paddingLeft 20 and itemWidth 100, x
        // 250 gives column 2.
        if (x > getPaddingLeft() && x < (getWidth() - getPaddingRight())) {
            index = (x - (getPaddingLeft())) / itemWidth;
        }

        return index;
    }

    public final int getDragIndex(int x, int y) {
        int rowIndex = getRowIndex(x, y);
        int colIndex = getColumnIndex(x, y);
        if (colIndex < 0) {
            return NO_POSITION;
        }
        // The row is clamped but the column is not. Row 2 and column 1 with colCount 4 give index
        // 9.
        int index = rowIndex * colCount + colIndex;
        return index;
    }

    /**
     * Uses itemWidth and itemHeight as last stored. An index change of 6 with colCount 4 gives
     * rowDiff 1 and colDiff 2, so the view moves one itemHeight down and two itemWidth across over
     * 200 ms.
     */
    public Animation getMoveAnimation(int oldIndex, int newIndex) {
        int rowDiff, colDiff;
        int distanceX, distanceY;

        distanceX = distanceY = 0;
        rowDiff = (newIndex - oldIndex) / colCount;
        colDiff = (newIndex - oldIndex) % colCount;

        if (colDiff != 0) {
            distanceX = (newIndex - oldIndex) % colCount * itemWidth;
        }
        if (rowDiff != 0) {
            distanceY = (newIndex - oldIndex) / colCount * itemHeight;
        }

        TranslateAnimation anim = new TranslateAnimation(0,
                distanceX, 0, distanceY);
        anim.setDuration(200);
        anim.setFillAfter(true);

        return anim;
    }

    public void showDragView(Bitmap bm, int x, int y) {
        if (dragView != null) {

            ((View) dragView.getParent()).setVisibility(View.VISIBLE);

            int dragX = dragStartX;
            // dragStartX and dragStartY must be set by the caller. The y is lifted by the status
            // bar height before being used as an AbsoluteLayout position, so dragView's params
            // must be AbsoluteLayout params or the cast throws.
            int dragY = dragStartY - SmartBarUtils.getStatusBarHeight(getContext());

            dragView.setImageBitmap(bm);

            AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) dragView.getLayoutParams();
            params.x = dragX;
            params.y = dragY;

            dragView.setLayoutParams(params);
            dragView.setVisibility(View.VISIBLE);
            dragView.invalidate();

            int[] location = new int[2];
            dragView.getLocationOnScreen(location);

            // The copy grows to 1.2 times its size in 50 ms. fillAfter keeps it enlarged for the
            // rest of the drag.
            Animation sa = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f);
            sa.setDuration(50);
            dragView.setAnimation(sa);
            sa.setFillAfter(true);
            dragView.startAnimation(sa);
        }
    }

    public void setDrawView(ImageView view) {
        this.dragView = view;
    }

    public void hideDragView() {
        if (dragView != null) {
            dragView.setVisibility(View.INVISIBLE);
            dragView.invalidate();
            ((View) dragView.getParent()).setVisibility(View.GONE);
        }
        // The next drag must set dragPoint again before moveDragView is called.
        dragPoint = null;
        targetPosition = NO_POSITION;
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    public void setColCount(int colCount) {
        this.colCount = colCount;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public int getRowCount() {
        return rowCount;
    }

    public int getColCount() {
        return colCount;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int size) {
        this.itemCount = size;
    }

    public void setSwitchDataListener(SwitchDataListener listener) {
        this.switchDataListener = listener;
    }

    public void setCreateFolderListener(CreateFolderListener listener) {
        this.createFolderListener = listener;
    }

    /**
     * Always returns 0.
     */
    public final int getBaseIndex() {
        int baseIndex = 0;
        return baseIndex;
    }

    public static interface RefreshListener {
        public void refresh();
    }

    public static interface HideLayoutListener {
        public void onHideLayout();
    }

    public static interface IgnoreSubViewsListener {
        public Integer[] getIgnoredSubViews();
    }

    public static interface CloseFolderListener {
        public void onCloseFolder(int pos);

        public boolean canCloseFolder();
    }

    public static interface OpenFolderListener {
        public void onOpenFolder(int pos);
    }

    public static interface IsFolderItemListener {
        public boolean isFolderItem(int pos);
    }


    /**
     * BookShelfScrollView calls isTopBlocked on release and calls onTopScrollStart just before it
     * snaps back to the default offset.
     */
    public static interface ShowTopListener {
        boolean onTopScrollStart();

        boolean isTopLocked(int pos);

        boolean isTopAllowed(int pos);

        boolean isTopBlocked();
    }

    /**
     * Receives the dragged cell's origin index and the index it is over.
     */
    public static interface SwitchDataListener {
        public void onSwitchData(int org, int target);
    }

    public static interface CreateFolderListener {
        public void onCreateFolder(int org, int target);
    }
}
