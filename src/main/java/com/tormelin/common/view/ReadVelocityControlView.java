/*
 * Builds a horizontal slider inside a ConstraintLayout. It has a start title on the left, an end
 * title on the right, one thin tick view per step between them, number labels over some ticks, and
 * a draggable box that shows the current value. Attributes are read first; then initView creates
 * the child views, addChildViews inserts them, and applyConstraints chains the ticks between the
 * two titles. A ViewDragHelper lets the user drag only the value box: while it moves, computeValue
 * maps the box's center to a stepped value, and on release updateValue pins the box to a tick and
 * notifies the ProgressListener. setValue takes the same route with fromUser false.
 */
package com.tormelin.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.customview.widget.ViewDragHelper;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.mainutil.tutil.Utils;

import java.util.ArrayList;

public class ReadVelocityControlView extends ConstraintLayout {
    private int endGap;
    private TextView endTitleView;
    /**
     * Created at the end of initView; both touch handlers skip it while it is null.
     */
    private ViewDragHelper dragHelper;
    private int maxValue;
    private int minValue;
    private ProgressListener progressListener;
    private String startTitle;
    private int startTitleColor;
    private int startTitleSize;
    private String startTitleTag;
    private String valueTag;
    private String dotTag;
    private String labelTag;
    private int startGap;
    private int step;
    private int tickHeight;
    private int tickWidth;
    /**
     * The only view the drag helper will capture; it gets horizontal constraints only in
     * updateValue.
     */
    private TextView valueView;
    /**
     * One view per step from minValue to maxValue inclusive. A labeled tick holds its label
     * TextView in its tag and is invisible; every other tick holds dotTag.
     */
    private View[] tickViews;
    private int tickColor;
    private int labelColor;
    private int labelSize;
    private int valueColor;
    private int valueSize;
    private int valueBackgroundRes;
    private int valueBoxSize;
    private TextView startTitleView;
    private int tickInterval;
    /**
     * Labels for interior ticks only, rebuilt on every initView run.
     */
    private ArrayList<TextView> labelViews;
    private String endTitle;
    private int endTitleColor;
    private int endTitleSize;
    private String endTitleTag;

    private boolean valueBold = false;

    public ReadVelocityControlView(@NonNull Context context) {
        this(context, null);
    }

    public ReadVelocityControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * labelViews must exist before initView, which clears and refills it.
     */
    public ReadVelocityControlView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        labelViews = new ArrayList<>();
        initView(attrs);
    }

    /**
     * Removing everything first keeps a repeated call from adding duplicates. The value box is
     * added last so it is drawn above the ticks and labels it slides over.
     */
    private void addChildViews(){
        this.removeAllViews();

        addView(startTitleView);
        addView(endTitleView);

        for (View tickView : tickViews) {
            if (tickView == null) continue;

            addView(tickView);
        }

        for (TextView labelView : labelViews) {
            addView(labelView);
        }

        addView(valueView);
    }

    /**
     * Starts from the current layout. Here the value box gets only vertical constraints and a
     * square size.
     */
    private void applyConstraints(){
        ConstraintSet cs = new ConstraintSet();
        cs.clone(this);
        //调整value
        cs.connect(valueView.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        cs.connect(valueView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        cs.constrainHeight(valueView.getId(), valueBoxSize);
        cs.constrainWidth(valueView.getId(), valueBoxSize);

        //调整开始标题
        cs.connect(startTitleView.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        cs.connect(startTitleView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        cs.connect(startTitleView.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);

        //调整结束标题
        cs.connect(endTitleView.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        cs.connect(endTitleView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        cs.connect(endTitleView.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);

        //调整tick
        for (int i = 0; i < tickViews.length; i++) {
            View tickView = tickViews[i];

            View lastView = i > 0 ? tickViews[i - 1] : startTitleView;
            View nextView = i != tickViews.length - 1 ? tickViews[i + 1] : endTitleView;

            cs.constrainHeight(tickView.getId(), tickHeight);
            cs.constrainWidth(tickView.getId(), tickWidth);

            // A TextView tag, set in initView, marks a labeled tick. Tying both sides of the label
            // to the tick's sides centers the label over that tick.
            Object o = tickView.getTag();
            if (o instanceof TextView) {
                TextView labelView = (TextView) o;
                cs.connect(labelView.getId(), ConstraintSet.LEFT, tickView.getId(), ConstraintSet.LEFT);
                cs.connect(labelView.getId(), ConstraintSet.RIGHT, tickView.getId(), ConstraintSet.RIGHT);
                cs.connect(labelView.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                cs.connect(labelView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            }

            cs.connect(tickView.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            cs.connect(tickView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            cs.connect(tickView.getId(), ConstraintSet.LEFT, lastView.getId(), ConstraintSet.RIGHT,lastView == startTitleView ? startGap :0);
            cs.connect(tickView.getId(), ConstraintSet.RIGHT, nextView.getId(), ConstraintSet.LEFT,nextView == endTitleView ? endGap : 0);
        }

        // The first tick is the chain head, so its style governs the whole chain. Spread inside
        // puts the first and last ticks at the chain ends and spaces the rest evenly. This needs
        // at least one tick.
        cs.setHorizontalChainStyle(tickViews[0].getId(),ConstraintSet.CHAIN_SPREAD_INSIDE);

        cs.applyTo(this);
    }

    /**
     * Maps the horizontal center of the given view onto the span from the first tick's left to the
     * last tick's right, then rounds to the nearest step. Example: min 0, max 100, step 5, span 10
     * to 210, center 83: progress 73, 73/200*100/5 = 7.3, rounded to 7, value 35. The shown text
     * is updated as a side effect. A center outside the span gives a value outside the range.
     */
    private int computeValue(View moveChildView){
        float left = tickViews[0].getLeft();
        float right = tickViews[tickViews.length - 1].getRight();
        float width = right - left;
        float centerX = moveChildView.getLeft() + moveChildView.getRight();
        centerX *= 0.5f;
        float progress = centerX - left;
        int value = minValue + Math.round((progress / width) * (maxValue - minValue) / step) * step;

        valueView.setText(String.valueOf(value));

        return value;
    }

    /**
     * Each attribute is read by its position in the R.styleable.ReadVelocityControlView index
     * array, so every number here must match that array's order. Dimensions are truncated to whole
     * pixels, and the defaults apply where an attribute is absent.
     */
    private void readAttributes(AttributeSet attrs){
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.ReadVelocityControlView);

        startTitle = ta.getString(22);
        startTitleColor = ta.getColor(23, Color.parseColor("#999999"));
        startTitleSize = (int) ta.getDimension(25, Utils.convertDimension(12.0f));
        startTitleTag = ta.getString(26);
        startGap = (int) ta.getDimension(24,0);

        endTitle = ta.getString(17);
        endTitleColor = ta.getColor(18, Color.parseColor("#999999"));
        endTitleSize = (int) ta.getDimension(20, com.tormelin.frame.Utils.spToPx(ApplicationInit.appContext, 12f));
        endTitleTag = ta.getString(21);
        endGap = (int) ta.getDimension(19,0);

        tickHeight = (int) ta.getDimension(10, com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 5));
        tickWidth = (int) ta.getDimension(15, com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 1));
        tickColor = ta.getColor(9, Color.parseColor("#d8d8d8"));
        dotTag = ta.getString(11);
        labelTag = ta.getString(14);
        labelColor = ta.getColor(12,Color.parseColor("#b0b0b0"));
        labelSize = (int) ta.getDimension(13, com.tormelin.frame.Utils.spToPx(ApplicationInit.appContext,10));

        // With these defaults, 0 to 100 in steps of 5 gives 21 ticks. step must be nonzero because
        // initView divides by it.
        minValue = ta.getInt(16, 0);
        maxValue = ta.getInt(0, 100);
        step = ta.getInt(8, 5);

        // Every tickInterval-th tick gets a label. It must be nonzero because initView takes the
        // index modulo it.
        tickInterval = ta.getInt(1, 5);

        valueColor = ta.getColor(2, Color.parseColor("#333333"));
        valueSize = (int) ta.getDimension(6, com.tormelin.frame.Utils.spToPx(ApplicationInit.appContext, 14));
        valueTag = ta.getString(4);
        valueBackgroundRes = ta.getResourceId(3, 0);
        valueBoxSize = (int) ta.getDimension(7, com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, (float) 35));

        valueBold = ta.getBoolean(5,false);

        ta.recycle();
    }

    private int getValueForTick(View tick){
        return computeValue(tick);
    }

    /**
     * When this runs again, the existing value and title views are reused with their ids, while
     * ticks and labels are always recreated.
     */
    private void initView(AttributeSet attrs) {
        readAttributes(attrs);

        labelViews.clear();

        if (valueView == null) {
            valueView = new TextView(getContext());
            valueView.setId(View.generateViewId());
        }

        valueView.setGravity(Gravity.CENTER);
        valueView.setTextColor(valueColor);
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueSize);
        if (valueBold) {
            valueView.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            valueView.getPaint().setTypeface(Typeface.DEFAULT);
        }
        valueView.setTag(valueTag);
        if (valueBackgroundRes != 0) {
            valueView.setBackgroundResource(valueBackgroundRes);
        }

        if (startTitleView == null) {
            startTitleView = new TextView(getContext());
            startTitleView.setId(View.generateViewId());
        }

        startTitleView.setTag(startTitleTag);
        startTitleView.setText(startTitle);
        startTitleView.setTextColor(startTitleColor);
        startTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, startTitleSize);

        if (endTitleView == null) {
            endTitleView = new TextView(getContext());
            endTitleView.setId(View.generateViewId());
        }

        endTitleView.setTag(endTitleTag);
        endTitleView.setText(endTitle);
        endTitleView.setTextColor(endTitleColor);
        endTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, endTitleSize);

        // One tick per step including both ends: (max - min) / step + 1.
        tickViews = new View[(maxValue - minValue) / step + 1];
        for (int i = 0; i < tickViews.length; i++) {
            View v = new View(getContext());
            v.setId(View.generateViewId());
            v.setBackgroundColor(tickColor);
            v.setTag(dotTag);

            tickViews[i] = v;

            // With the defaults (21 ticks, interval 5), indices 5, 10 and 15 get labels reading
            // 25, 50 and 75. Indices 0 and 20 are skipped, so the ends never get a label. The tick
            // becomes invisible but keeps its place in the chain, so the label shows where the
            // tick would be.
            if (i % tickInterval == 0) {
                if (i <= 0 || i >= tickViews.length - 1) continue;

                TextView tv = new TextView(getContext());
                tv.setId(View.generateViewId());
                tv.setText(String.valueOf((i * step + minValue)));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelSize);
                tv.setTextColor(labelColor);
                tv.setTag(labelTag);

                v.setTag(tv);

                labelViews.add(tv);
                v.setVisibility(INVISIBLE);
            }
        }

        addChildViews();

        applyConstraints();

        dragHelper = ViewDragHelper.create(this, 1.5f, new ViewDragHelper.Callback() {

            @Override
            public int getViewHorizontalDragRange(@NonNull View child) {
                // A positive range lets the helper recognise horizontal drags on the child.
                return getMeasuredWidth() - child.getMeasuredWidth();
            }

            private int restrict(int value, int min, int max) {
                return Math.min(Math.max(value, min), max);
            }

            @Override
            public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
                // The bounds let the box overhang the tick area by half its width on each side, so
                // its center can reach the first and last tick. Example: no padding, start title
                // 40 px wide, startGap 10, box 36 px wide: leftBound = 40 + 10 - 18 = 32.
                int adjustWidth = valueView.getWidth() / 2;
                int leftBound = getPaddingLeft() + startTitleView.getWidth() + startGap - adjustWidth;
                int rightBound = getWidth() - child.getWidth() - endTitleView.getWidth() - endGap + adjustWidth - getPaddingRight();
                int restrictLeft = restrict(left, leftBound, rightBound);

                // Refreshes the displayed number from the child's current position, before the
                // returned left is applied.
                computeValue(child);

                return restrictLeft;
            }

            @Override
            public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
                // Returning the current top keeps the box from moving vertically.
                return child.getTop();
            }

            @Override
            public boolean tryCaptureView(@NonNull View child, int pointerId) {
                return child == valueView;
            }

            @Override
            public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
                //释放时，取最近的跳动刻度
                int newValue = getValueForTick(releasedChild);
                // The release position is rounded to the nearest step. updateValue then reattaches
                // the box to that tick through constraints and reports it with fromUser true.
                if (newValue != -1) {
                    updateValue(newValue, true);
                }
            }

        });
    }

    /**
     * Values outside minValue to maxValue are ignored, and the listener is not called. The tick
     * index uses integer division, so an off-step value such as 37 (min 0, step 5) pins the box to
     * index 7 at 35 while the text shows 37.
     */
    private void updateValue(int value, boolean fromUser){
        if(value < minValue || value > maxValue){
            return;
        }

        int index = (value - minValue) / step;
        if(index <= tickViews.length){
            index = index == tickViews.length ? tickViews.length - 1 : index;

            View tickView = tickViews[index];
            ConstraintSet cs = new ConstraintSet();
            cs.clone(this);
            // Tying both sides of the box to the tick's sides centers the box over that tick.
            cs.connect(valueView.getId(), ConstraintSet.LEFT, tickView.getId(), ConstraintSet.LEFT);
            cs.connect(valueView.getId(), ConstraintSet.RIGHT, tickView.getId(), ConstraintSet.RIGHT);
            cs.applyTo(this);

            valueView.setText(String.valueOf(value));
        }

        // The listener hears every in-range value, whether it comes from a drag release or from
        // setValue.
        if (null != progressListener){
            progressListener.onProgress(value, fromUser);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Lets the drag helper take the gesture from children once it captures the value box.
        if (dragHelper != null) {
            return dragHelper.shouldInterceptTouchEvent(ev);
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dragHelper != null) {
            dragHelper.processTouchEvent(event);
        }

        // Always consumes the event, so this view keeps receiving the rest of the gesture for the
        // drag helper.
        return true;
    }

    public void setEndTitle(String endTitle) {
        this.endTitle = endTitle;

        if(endTitleView != null){
            this.endTitleView.setText(endTitle);
        }
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public void setStartTitle(String startTitle) {
        this.startTitle = startTitle;

        if(startTitleView != null){
            startTitleView.setText(startTitle);
        }
    }

    /**
     * For values set in code; reported to the listener with fromUser false.
     */
    public void setValue(int value){
        updateValue(value, false);
    }

    /**
     * Receives each value that updateValue accepts. fromUser is true after a drag release and
     * false after setValue.
     */
    public interface ProgressListener{

        /**
         * @param progress 进度
         * @param fromUser 是否是用户操作, 比如拖拽
         */
        void onProgress(int progress, boolean fromUser);
    }
}
