/*
 * Draws a horizontal track with one node per gear, a title above each node and a thumb resting on
 * the current gear, and turns touches into gear choices. setGears supplies the gears, and
 * onMeasure then derives gearInterval and startOffset, which the draw methods, hit tests and
 * indexForX all use to map gears to x positions. A touch passes from dispatchTouchEvent to
 * onTouchEvent, which updates touchPoint, the pressed flags and selectedIndex/previousIndex,
 * starts the two Scrollers and calls the listener. computeScroll then advances the scrollers frame
 * by frame, moves touchPoint and finally writes currentIndex, and onDraw repaints line, gears and
 * thumb from that shared state.
 */
package com.tormelin.common.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.Scroller;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.mainutil.tutil.Utils;

/**
 * 功能：带标尺的滑动条（滑动档位条）
 * <p/>
 */
public class ScaleBar extends View
{

    //1，文字画笔
    public Paint paint;

    //2，标尺
    public ScaleGroud scaleGroup;

    //3，滑块
    public ScaleEntity thumbEntity;

    //档位
    public Gear[] gears;
    // 档位
    public int currentIndex;
    /**
     * selectedIndex is the gear whose title is highlighted. During a drag it follows the finger,
     * while currentIndex, where the thumb rests, changes only when a snap ends or through
     * setSelected.
     */
    public int selectedIndex;
    /**
     * Previous value of selectedIndex; its title is animated back down, and it is the start gear
     * for animateSnapToGear.
     */
    public int previousIndex;

    /**
     * Title colors: the default color for ordinary titles, and the selected-state color for the
     * selected and previous ones, with selectedTextColor as fallback when the list has no selected
     * state.
     */
    public ColorStateList textColors;
    public int selectedTextColor;

    // 左右边距，为文字大小的一半
    public int edgePadding;
    // 文字大小
    public float textSize;

    /** 档位间距，以此作为增量的单位，真正档位就是初始位置+增量 */
    public int gearInterval;
    /** 标尺的起始位置，即标尺线和手柄中心的偏移 */
    public int startOffset;

    /**
     * Measured width, and measured height minus touchPadding (see onMeasure); all drawing and
     * hit-test coordinates derive from these two.
     */
    public int viewWidth;
    public int viewHeight;

    public final boolean interactive = false;

    /**
     * Duration in milliseconds for both the snap and the title animation; defaultTextSize is in sp
     * and is converted to pixels in initialize.
     */
    public final int animDuration = 500;
    public final int defaultTextSize = 12;

    /**
     * Masked action of the latest touch event, read by drawThumb to choose the thumb drawable
     * state.
     */
    public int touchAction;
    /**
     * Last touch position; during a snap animation computeScroll overwrites it with the scroller
     * position so the thumb follows it.
     */
    public Point touchPoint;
    /**
     * x at ACTION_DOWN, used to cancel a node press once the finger drifts more than touch slop.
     */
    private int downX;
    public long lastTouchTime;
    /**
     * isThumbPressed is set when DOWN hits the thumb and makes MOVE drag it; isNodePressed is set
     * when DOWN hits another gear's node and turns UP into a tap that jumps to that gear.
     */
    public boolean isThumbPressed;
    public boolean isNodePressed;


    /**
     * snapScroller animates the thumb's x toward a gear, and thumbScroller animates the baseline
     * of the selected title; both run for animDuration and are advanced in computeScroll.
     */
    public Scroller snapScroller;
    public Scroller thumbScroller;
    public OnScaleGearChangeListener changeListener;

    /**
     * Null or empty arrays are ignored; requestLayout leads to onMeasure, which recomputes
     * gearInterval for the new gear count.
     */
    public void setGears(Gear... gears)
    {
        if (gears != null && gears.length > 0)
        {
            this.gears = gears;
            requestLayout();
        }
    }


    /**
     * Moves both the resting gear and the highlighted title to index with no animation and no
     * listener call; the old selection becomes previousIndex.
     */
    public void setSelected(int index)
    {
        previousIndex = selectedIndex;
        this.currentIndex = index;
        selectedIndex = index;
    }

    /**
     * Returns null for an index outside the array or when no gears are set, so listener callbacks
     * can receive a null gear.
     */
    public Gear getGear(int index)
    {
        if (gears != null && index >= 0 && index < gears.length)
        {
            return gears[index];
        }

        return null;
    }

    public void setOnScaleGearChangeListener(OnScaleGearChangeListener changeListener)
    {
        this.changeListener = changeListener;
    }

    public ScaleBar(Context context)
    {
        super(context);
        initialize(context);
    }

    public ScaleBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initialize(context);
    }

    public ScaleBar(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initialize(context);

    }

    /**
     * In the layout editor it returns at once, leaving drawables, paint and scrollers unset, and
     * onDraw skips drawing there too. Otherwise it loads the thumb and track drawables with their
     * intrinsic sizes and converts text size, spacing and padding to pixels.
     */
    public final void initialize(Context context)
    {
        if (isInEditMode())
        {
            return;
        }

        textOffset = Utils.dpToPxInt(4.0F);
        touchPadding = com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 5);

        // 初始化滑块
        thumbEntity = new ScaleEntity(R.drawable.scale_thumb_selector);

        // 初始化标尺
        scaleGroup = new ScaleGroud(
                R.drawable.scale_line,
                R.drawable.scale_node_left,
                R.drawable.scale_node_left,
                R.drawable.scale_node_left);

        textSize = com.tormelin.frame.Utils.spToPx(ApplicationInit.appContext, defaultTextSize);
        // Half the text size, e.g. 24 px text gives 12 px, kept as margin at both ends so the edge
        // titles have room.
        edgePadding = ((int) textSize) >> 1;

        // 0 selects the default color list in loadTextColor.
        textColors = loadTextColor(0);

        selectedTextColor = getResources().getColor(R.color.common_black);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(textSize);

        snapScroller = new Scroller(context);
        thumbScroller = new Scroller(context);
        touchPoint = new Point();
    }


    /**
     * A DOWN that arrives while a snap is still running returns false, so the view does not take
     * the gesture and gets none of its later events. Otherwise any running title animation is
     * stopped before the event reaches onTouchEvent.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        int touchAction = event.getAction() & MotionEvent.ACTION_MASK;

        if (touchAction == MotionEvent.ACTION_DOWN)
        {
            long currentTime = System.currentTimeMillis();

            // 防连击
            if (isSnapScrolling())
            {
                // 如果在自动回弹中
                return false;
            }
            else
            {
                lastTouchTime = currentTime;
                cancelSnapFling();
                cancelThumbFling();
            }
        }

        return super.dispatchTouchEvent(event);
    }

    /**
     * Called by the framework during drawing after invalidate. Each call advances the scrollers
     * one step and calls invalidate again, so frames keep coming until both scrollers finish.
     */
    @Override
    public void computeScroll()
    {
        super.computeScroll();

        if (snapScroller != null && snapScroller.computeScrollOffset())
        {
            // The thumb is drawn at touchPoint while snapping, so copying the scroller position
            // here is what moves it.
            setTouchPoint(snapScroller.getCurrX(), snapScroller
                    .getCurrY());

            // On reaching the target, the gear under the final x becomes currentIndex; e.g. a snap
            // ending at x 83 with gear centers 16, 83, 150 gives index 1.
            if (touchPoint.x == snapScroller.getFinalX()
                    && touchPoint.y == snapScroller.getFinalY())
            {
                currentIndex = indexForX(touchPoint.x);
                snapScroller.abortAnimation();

                // 回弹动画停止的时候
            }
            else if (snapScroller.isFinished())
            {
                // Scroller reports its last step with isFinished already true, so this settles
                // currentIndex also when the final position was not matched above.
                currentIndex = indexForX(touchPoint.x);
            }

            invalidate();
        }

        if (thumbScroller != null && thumbScroller.computeScrollOffset())
        {
            // The title animation only needs to be stopped at its end; no index changes here.
            if (thumbScroller.getCurrY() == thumbScroller.getFinalY()
                    && thumbScroller.getCurrX() == thumbScroller
                    .getFinalX())
            {
                thumbScroller.abortAnimation();
            }
            invalidate();
        }
    }

    public final void setTouchPoint(int x, int y)
    {
        touchPoint.x = x;
        touchPoint.y = y;
    }

    /**
     * computeScrollOffset advances the scroller to the current time as a side effect. On its last
     * step it returns true while isFinished is already true, so this reports false once the
     * animation has run out.
     */
    public final boolean isSnapScrolling()
    {
        return snapScroller != null
                && snapScroller.computeScrollOffset()
                && !snapScroller.isFinished();
    }

    public final boolean isThumbScrolling()
    {
        return thumbScroller != null
                && thumbScroller.computeScrollOffset()
                && !thumbScroller.isFinished();
    }

    /**
     * Stopping an animation also clears both pressed flags and lets the parent intercept touches
     * again.
     */
    public final void cancelSnapFling()
    {
        if (isSnapScrolling())
        {
            snapScroller.abortAnimation();
            isThumbPressed = false;
            isNodePressed = false;
            ViewParent parent = getParent();
            if (parent != null)
            {
                parent.requestDisallowInterceptTouchEvent(false);
            }
        }
    }

    /**
     * Same steps as cancelSnapFling, applied to the title animation.
     */
    public final void cancelThumbFling()
    {
        if (thumbScroller != null
                && thumbScroller.computeScrollOffset()
                && !thumbScroller.isFinished())
        {
            thumbScroller.abortAnimation();
            isThumbPressed = false;
            isNodePressed = false;
            ViewParent parent = getParent();
            if (parent != null)
            {
                parent.requestDisallowInterceptTouchEvent(false);
            }
        }
    }

    /**
     * 根据内边距、滑块高度、文字大小计算控件的高度
     *
     * @param measureSpec
     * @return
     */
    public final int measureHeight(int measureSpec)
    {
        int result = 0;

        // The spec is ignored. Height is padding plus, once gears and a valid thumb exist, thumb
        // height, text size, touchPadding and textOffset, e.g. 0 + 40 + 24 + 10 + 8 = 82 px.
        int baseHeight = getPaddingTop() + getPaddingBottom();
        if (gears != null && thumbEntity != null && thumbEntity.isValid())
        {
            baseHeight += thumbEntity.height;
            baseHeight += textSize + touchPadding + textOffset;
        }
        result = baseHeight;
        return result;
    }

    /**
     * Padding counts only when no gears or no valid thumb are present. Otherwise the width allows
     * two thumb widths per gear (at least two gears) minus one thumb width, e.g. 5 gears and a 20
     * px thumb give 5*40-20 = 180, then the spec size caps it. The spec mode is read but does not
     * change the result.
     */
    public final int measureWidth(int measureSpec)
    {
        int result = 0;

        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        int baseWidth = getPaddingLeft() + getPaddingRight();
        if (gears != null && thumbEntity != null && thumbEntity.isValid())
        {
            final int stepLength = thumbEntity.width << 1;
            baseWidth = Math.max(gears.length, 2) * stepLength - thumbEntity.width;
        }
        result = Math.min(baseWidth, specSize);
        return result;
    }

    /**
     * Drawing, getNodeTop and indexForX all depend on this: gears plus valid thumb, line and node
     * drawables; without them they return early or return 0.
     */
    public final boolean isConfigured()
    {
        if (gears == null || gears.length <= 0)
        {
            return false;
        }
        else if (thumbEntity == null || !thumbEntity.isValid())
        {
            return false;
        }
        else if (scaleGroup == null || !scaleGroup.isValid())
        {
            return false;
        }
        return true;
    }


    /**
     * Example: width 300, thumb 20 px, edgePadding 6 and 5 gears give gearInterval (300-20-12)/4 =
     * 67 and startOffset 10, so gear centers fall at 16, 83, 150, 217 and 284.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        this.viewWidth = measureWidth(widthMeasureSpec);
        this.viewHeight = measureHeight(heightMeasureSpec);
        setMeasuredDimension(viewWidth, viewHeight);
        // Subtracted only after the size is reported, so drawing treats the view as touchPadding
        // shorter and leaves that strip empty at the bottom, which the enlarged thumb hit rect
        // reaches into.
        viewHeight -= touchPadding;

        // With a single gear, the divisor below is taken as 1.
        if (isConfigured())
        {
            // 相连标尺节点的中心之间的间隔长度
            gearInterval = ((viewWidth - thumbEntity.width - (edgePadding << 1)) / Math.max(gears.length - 1, 1));
            // 标尺头中心应该在的位置，即偏移滑块的半个宽度，其实把标尺增长了滑块的半个宽度再减去这部分长度。
            startOffset = thumbEntity.width >> 1;
        }
    }


    @Override
    public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        if (isInEditMode())
        {
            return;
        }

        // The order sets the layering: the line first, nodes and titles over it, the thumb on top.
        drawScaleLine(canvas);
        drawGears(canvas);
        drawThumb(canvas);
    }

    public final void drawOverlay(Canvas canvas)
    {
        //no overlay
    }

    public final void drawDecoration(Canvas canvas, int x, int y)
    {
    }


    /**
     * The line runs from the first gear center to the last, and its vertical center lines up with
     * the thumb center at viewHeight - thumbHeight/2.
     */
    public final void drawScaleLine(Canvas canvas)
    {
        if (canvas == null || !isConfigured())
        {
            return;
        }

        canvas.save();

        // 标尺的实际长度.
        final int left = edgePadding + startOffset;// 滑块增长的是线的真正长度
        final int cY = viewHeight - ((thumbEntity.height + scaleGroup.line.height) >> 1);
        final int right = viewWidth - startOffset - edgePadding;

        Drawable bgDraw = scaleGroup.line.drawable;
        Rect bgBounds = new Rect(left, cY, right, cY + scaleGroup.line.height);
        bgDraw.setBounds(bgBounds);
        bgDraw.draw(canvas);

        canvas.restore();
    }


    /**
     * Draws one node, centered on its gear x and vertically on the thumb center, then its title
     * above it.
     */
    public final void drawGear(Canvas canvas, int index)
    {
        if (canvas == null || index < 0 || index >= gears.length)
        {
            return;
        }

        canvas.save();
        int type = getNodeType(index);
        // 标尺节点
        final int hSpace = getGearX(index);
        final int vSpace = getNodeTop(type);
        // Titles that are not selected sit textOffset above the node top.
        int textPosition = vSpace - textOffset;
        int textColor = textColors.getDefaultColor();

        ScaleEntity node = scaleGroup.nodes[type];
        final Drawable nodeDraw = node.drawable;

        Rect nodeBounds = new Rect(0, 0, nodeDraw.getIntrinsicWidth(), nodeDraw.getIntrinsicHeight());
        nodeBounds.offset(hSpace - (node.width >> 1), vSpace);

        nodeDraw.setBounds(nodeBounds);
        nodeDraw.draw(canvas);

        //===== 绘制文字 =====
        boolean isSelected = false;

        // While the title animation runs, the selected title rides the scroller's y. The previous
        // title starts at the raised position and moves by the same distance the other way, so one
        // moves up as the other moves down.
        if (isThumbScrolling())
        {
            int scrollY = textPosition - thumbScroller.getCurrY();

            if (index == selectedIndex)
            {
                textPosition = thumbScroller.getCurrY();
                textColor = textColors.getColorForState(View.SELECTED_STATE_SET, selectedTextColor);
                isSelected = true;
            }
            else if (index == previousIndex)
            {
                textPosition = viewHeight - thumbEntity.width - textOffset + scrollY;
                textColor = textColors.getColorForState(View.SELECTED_STATE_SET, selectedTextColor);
            }
        }
        else
        {
            // At rest only the selected title is drawn at the raised baseline, in bold and in the
            // selected color.
            if (index == selectedIndex)
            {
                textPosition = viewHeight - thumbEntity.width - textOffset;
                textColor = textColors.getColorForState(View.SELECTED_STATE_SET, selectedTextColor);
                isSelected = true;
            }
        }

        paint.setColor(textColor);
        paint.setFakeBoldText(isSelected);

        String text = gears[index].title;
        int halfTextWidth = (int) paint.measureText(text) >> 1;
        int textX = hSpace - halfTextWidth;

        // Edge titles are kept inside the view: the first is shifted to start no earlier than 0,
        // and the last is shifted to end at viewWidth, e.g. a 60 px title centered at 290 in a 300
        // px view starts at 240.
        if (index == 0)
        {
            textX = textX >= 0 ? textX : 0;
        }
        else if (index == gears.length - 1)
        {
            if (hSpace + halfTextWidth > viewWidth)
            {
                textX = viewWidth - (halfTextWidth << 1);
            }
        }

        canvas.drawText(text, textX, textPosition, paint);

        canvas.restore();
    }

    public final void drawGears(Canvas canvas)
    {
        if (canvas == null || !isConfigured())
        {
            return;
        }

        for (int i = 0; i < gears.length; i++)
        {
            drawGear(canvas, i);
        }
    }


    /**
     * The thumb's left edge follows the finger, centered by startOffset, while dragging or
     * snapping; otherwise it sits at its gear, at gearX - startOffset. Either way it is clamped
     * between edgePadding and viewWidth - edgePadding - thumb width.
     */
    public final void drawThumb(Canvas canvas)
    {
        if (canvas == null || !isConfigured())
        {
            return;
        }

        canvas.save();

        final int nodeTop = viewHeight - thumbEntity.height;

        // 滑块左边坐标.
        int thumbX;

        if ((isThumbPressed && touchAction == MotionEvent.ACTION_MOVE)
                || isSnapScrolling())
        {
            thumbX = touchPoint.x - startOffset;
        }
        else
        {
            thumbX = edgePadding + gearInterval * currentIndex;
        }

        final int maxThumbX = viewWidth - edgePadding - thumbEntity.width;
        if (thumbX < edgePadding)
        {
            thumbX = edgePadding;
        }
        else if (thumbX > maxThumbX)
        {
            thumbX = maxThumbX;
        }

        Drawable node = thumbEntity.drawable;

        // A pressed or snapping thumb with a state list gets focused+selected on DOWN,
        // pressed+selected on MOVE, and the empty state otherwise.
        if ((isThumbPressed || isSnapScrolling())
                && node instanceof StateListDrawable)
        {
            if (touchAction == MotionEvent.ACTION_DOWN)
            {
                node.setState(new int[]{android.R.attr.state_focused, android.R.attr.state_selected});
            }
            else if (touchAction == MotionEvent.ACTION_MOVE)
            {
                node.setState(new int[]{android.R.attr.state_pressed, android.R.attr.state_selected});
            }
            else
            {
                node.setState(View.EMPTY_STATE_SET);
            }
        }
        else
        {
            node.setState(View.EMPTY_STATE_SET);
        }

        Rect nodeBounds = new Rect(0, 0, node.getIntrinsicWidth(), node.getIntrinsicHeight());
        nodeBounds.offset(thumbX, nodeTop);
        node.setBounds(nodeBounds);
        node.draw(canvas);

        canvas.restore();
    }


    /**
     * 0 means the default color resource.
     */
    public final ColorStateList loadTextColor(int resid)
    {

        if (resid == 0)
        {
            resid = R.color.setting_typeset_color;
        }

        return (ColorStateList) getResources().getColorStateList(resid);
    }


    /**
     * Top that centers a node of this type vertically on the thumb: viewHeight - (nodeHeight +
     * thumbHeight)/2, e.g. 100 - (10 + 40)/2 = 75, which puts the node center at 80, the thumb
     * center.
     */
    public final int getNodeTop(int type)
    {
        if (!isConfigured())
        {
            return 0;
        }

        int vSpace = viewHeight - ((scaleGroup.nodes[type].height + thumbEntity.height) >> 1);
        return vSpace;
    }


    /**
     * Horizontal center of a gear: edgePadding + startOffset + index * gearInterval, e.g. 6 + 10 +
     * 2*67 = 150 for index 2.
     */
    public final int getGearX(int index)
    {
        final int offset = edgePadding + startOffset;// 滑块增长的是线的真正长度
        final int x = offset + (index) * gearInterval;
        return x;
    }

    /**
     * Index 0 is left, the last index is right, and all others are middle; with a single gear,
     * index 0 counts as left.
     */
    public final int getNodeType(int index)
    {
        int type = index == 0 ? ScaleGroud.NODE_LEFT
                : (index == gears.length - 1 ? ScaleGroud.NODE_RIGHT : ScaleGroud.NODE_MIDDLE);
        return type;
    }

    /**
     * Hit rect of the thumb at currentIndex, grown by spacing on every side.
     */
    public final Rect getThumbBounds(int spacing)
    {
        final int hSpace = edgePadding + currentIndex * gearInterval;
        final int vSpace = viewHeight - thumbEntity.height;
        Rect rect = new Rect(hSpace - spacing, vSpace - spacing, hSpace + thumbEntity.width + spacing, viewHeight + spacing);
        return rect;
    }

    /**
     * Hit rect of a gear's node, grown by offset on every side.
     */
    public final Rect getGearBounds(int index, int offset)
    {
        final int gearX = getGearX(index);
        final int type = getNodeType(index);
        ScaleEntity node = scaleGroup.nodes[type];
        final int left = gearX - (node.width >> 1);
        final int top = getNodeTop(type);
        final int right = left + node.width;
        final int bottom = top + node.height;
        Rect rect = new Rect(left - offset, top - offset, right + offset, bottom + offset);
        return rect;
    }

    // 文字基线与节点顶部的距离
    public int textOffset = 0;

    /**
     * Extra pixels around the thumb and node hit rects, also added below the content in the view
     * height; set to 5 dp in initialize.
     */
    public int touchPadding = 0;

    /**
     * Events are consumed only when they hit the thumb or a node, or when they continue such a
     * press; anything else falls through to View's handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        boolean handled = false;
        this.touchAction = event.getAction() & MotionEvent.ACTION_MASK;
        switch (touchAction)
        {
            case MotionEvent.ACTION_DOWN:
            {
                int x = (int) event.getX();
                int y = (int) event.getY();
                this.setTouchPoint(x, y);
                downX = x;

                // DOWN is tested against the single nearest gear only: the thumb rect if that gear
                // is currentIndex, else that gear's node rect.
                int gearIndex = indexForX(touchPoint.x);
                final Rect rect = (gearIndex == currentIndex ? getThumbBounds(touchPadding) : getGearBounds(gearIndex, touchPadding));

                if (rect.contains(touchPoint.x, touchPoint.y))
                {
                    if (gearIndex == currentIndex)
                    {
                        isThumbPressed = true;
                        ViewParent parent = getParent();
                        if (parent != null)
                        {
                            // Keeps scrolling parents from taking over while the thumb is dragged.
                            parent.requestDisallowInterceptTouchEvent(true);
                        }
                    }
                    else
                    {
                        isNodePressed = true;
                    }

                    if (changeListener != null)
                    {
                        // Reports currentIndex, the resting gear, even when the press was on
                        // another node.
                        changeListener.onGearPressed(this, currentIndex, getGear(currentIndex));
                    }
                    handled = true;
                    invalidate();
                }
            }
            break;
            case MotionEvent.ACTION_MOVE:
            {
                int x = (int) event.getX();
                this.setTouchPoint(x, (int) event.getY());

                if (isThumbPressed)
                {
                    int index = indexForX(touchPoint.x);
                    // Compared against selectedIndex. Each change restarts the title animation and
                    // fires onGearSelected.
                    if (index != selectedIndex)
                    {
                        previousIndex = selectedIndex;
                        selectedIndex = index;
                        animateThumbToGear();
                        if (changeListener != null)
                        {
                            changeListener.onGearSelected(this, index, getGear(index));
                        }
                    }
                    handled = true;
                    invalidate();
                }
                else if (isNodePressed)
                {
                    // A node press is dropped once the finger moves further than the system touch
                    // slop from downX, so a swipe does not count as a tap.
                    int threshold = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                    if (Math.abs(downX - x) > threshold)
                    {
                        isNodePressed = false;
                    }
                    handled = true;
                }
            }
            break;
            case MotionEvent.ACTION_UP:
            {
                int x = (int) event.getX();
                int y = (int) event.getY();

                int lastIndex = currentIndex;

                int gearIndex = indexForX(x);

                // Releasing the thumb snaps it to the gear under the release x. onGearSettled
                // fires only if that gear differs from where the thumb rested before, while
                // currentIndex itself updates when the snap ends in computeScroll.
                if (isThumbPressed)
                {
                    isThumbPressed = false;
                    settleAt(x, y);
                    if (lastIndex != gearIndex)
                    {
                        if (changeListener != null)
                        {
                            changeListener.onGearSettled(this, gearIndex, getGear(gearIndex));
                        }
                    }
                    invalidate();
                    handled = true;
                }
                else if (isNodePressed)
                {
                    // The hit test uses touchPoint, which still holds the DOWN or last MOVE
                    // position, while gearIndex comes from the release x.
                    final Rect rect = getGearBounds(gearIndex, touchPadding);

                    if (rect.contains(touchPoint.x, touchPoint.y))
                    {
                        if (gearIndex != currentIndex)
                        {
                            isNodePressed = true;
                            previousIndex = selectedIndex;
                            selectedIndex = gearIndex;
                            // The title animation and the snap from previousIndex to the new gear
                            // start together.
                            animateThumbToGear();
                            // 重新自动停顿动画
                            animateSnapToGear();
                            // 有变化才回调
                            if (lastIndex != gearIndex)
                            {
                                if (changeListener != null)
                                {
                                    changeListener.onGearSelected(this, gearIndex, getGear(gearIndex));
                                    changeListener.onGearSettled(this, gearIndex, getGear(gearIndex));
                                }
                            }
                        }
                        invalidate();
                        handled = true;
                    }
                }

                // Parent interception is restored on every UP, handled or not.
                ViewParent parent = getParent();
                if (parent != null)
                {
                    parent.requestDisallowInterceptTouchEvent(false);
                }
            }
            break;
            case MotionEvent.ACTION_CANCEL:
            {

                int x = (int) event.getX();
                int y = (int) event.getY();
                int lastIndex = currentIndex;
                int gearIndex = indexForX(x);

                // CANCEL settles a dragged thumb the same way as UP; a node press is just dropped,
                // with no selection.
                if (isThumbPressed)
                {
                    isThumbPressed = false;
                    settleAt(x, y);
                    if (lastIndex != gearIndex)
                    {
                        if (changeListener != null)
                        {
                            changeListener.onGearSettled(this, gearIndex, getGear(gearIndex));
                        }
                    }
                }
                else if (isNodePressed)
                {
                    isNodePressed = false;
                    invalidate();
                    handled = true;
                }

                ViewParent parent = getParent();
                if (parent != null)
                {
                    parent.requestDisallowInterceptTouchEvent(false);
                }
            }
            break;
        }

        return handled || super.onTouchEvent(event);
    }


    /**
     * Animates x from previousIndex's gear center to selectedIndex's, e.g. previous 1 and selected
     * 3 with interval 67 start at 83 and move 134 px to 217. computeScroll copies each step into
     * touchPoint, where drawThumb reads it.
     */
    public final void animateSnapToGear()
    {
        if (snapScroller == null)
        {
            return;
        }

        final int gearSpace = gearInterval;
        final int gear = selectedIndex;
        final int currentGear = previousIndex;
        final int fromX = getGearX(currentGear);
        final int fromY = getNodeTop(getNodeType(previousIndex));
        final int dX = (gear - currentGear) * gearSpace;
        final int dY = 0;
        // Set smooth snap animation
        snapScroller.startScroll(fromX, fromY, dX, dY, animDuration);
    }


    /**
     * 开启大推动画，防止突兀
     */
    public final void animateThumbToGear()
    {
        // Starts at the selected gear's raised title baseline and moves it vertically by (node
        // height - thumb width)/2. drawGear reads only the current y, as the baseline; x stays at
        // touchPoint.x.
        if (thumbScroller != null)
        {
            final int toY = getNodeTop(getNodeType(selectedIndex));
            final int fromX = touchPoint.x;
            final int fromY = toY - textOffset;
            final int dX = 0;
            final int dY = (scaleGroup.nodes[getNodeType(selectedIndex)].height
                    - thumbEntity.width) >> 1;

            // Set smooth snap animation
            thumbScroller.startScroll(fromX, fromY, dX, dY, animDuration);
        }
    }


    /**
     * Replaces snapScroller with a new one and moves touchPoint.x by the distance from x to the
     * nearest gear center, e.g. a release at 100 with centers 16 and 83 gives 83 - 100 = -17.
     */
    public final void settleAt(int x, int y)
    {

        snapScroller = new Scroller(getContext());
        final int startX = edgePadding + startOffset + indexForX(x) * gearInterval - x;
        snapScroller.startScroll(touchPoint.x, touchPoint.y, startX, 0, animDuration);
    }


    /**
     * Picks the nearest gear by splitting at the midpoints between centers; returns 0 when the bar
     * is not configured. x is clamped to the view, then anything right of viewWidth - space is the
     * last gear and the rest is counted in whole intervals past space. E.g. edgePadding 6,
     * startOffset 10 and interval 67 give space 49, so x 40 gives 0, x 100 gives (100-49)/67+1 =
     * 1, and x 260 gives 4 in a 300 px view.
     */
    public final int indexForX(int x)
    {
        if (!isConfigured())
        {
            return 0;
        }

        int gearIndex = 0;
        final int space = edgePadding + startOffset + (gearInterval >> 1);

        // If the event was out of the seekbar bar
        if (x < 0)
        {
            x = 0;
        }

        else if (x > viewWidth)
        {
            x = viewWidth;
        }

        if (x > viewWidth - space)
        {
            gearIndex = gears.length - 1;
        }
        else if (x > space)
        {
            gearIndex = (x - space) / gearInterval + 1;
        }
        return gearIndex;
    }

    /**
     * Title and value of one gear; the int constructor resolves the title from a string resource
     * through the application context. isValid needs a non-empty title and a non-null value.
     */
    public static class Gear<V>
    {
        public String title;
        public V value;

        public Gear(String title, V value)
        {
            this.title = title;
            this.value = value;
        }

        public Gear(int title, V value)
        {
            this.title = ApplicationInit.appContext.getString(title);
            this.value = value;
        }

        public boolean isValid()
        {
            return !TextUtils.isEmpty(title) && value != null;
        }
    }

    /**
     * A drawable with its intrinsic size; resId 0 leaves it with no drawable and zero size, which
     * isValid rejects.
     */
    public static class ScaleEntity
    {
        public Drawable drawable;
        public int resId;
        public int width;
        public int height;

        public ScaleEntity(int resId)
        {
            this.resId = resId;
            if (resId != 0)
            {
                drawable = ApplicationInit.appContext.getResources().getDrawable(resId);
                width = drawable.getIntrinsicWidth();
                height = drawable.getIntrinsicHeight();
            }
        }

        public boolean isValid()
        {
            return resId != 0 && drawable != null && width > 0 && height > 0;
        }
    }

    /**
     * Track line plus one drawable per node position, indexed by NODE_LEFT, NODE_MIDDLE and
     * NODE_RIGHT; isValid requires all four entities to be valid.
     */
    public static class ScaleGroud
    {
        public static final int NODE_LEFT = 0;
        public static final int NODE_MIDDLE = 1;
        public static final int NODE_RIGHT = 2;

        public ScaleEntity line;
        public ScaleEntity[] nodes = new ScaleEntity[3];

        public ScaleGroud(int lineRes, int nodeLeft, int nodeMiddle, int nodeRight)
        {
            line = new ScaleEntity(lineRes);
            nodes[NODE_LEFT] = new ScaleEntity(nodeLeft);
            nodes[NODE_MIDDLE] = new ScaleEntity(nodeMiddle);
            nodes[NODE_RIGHT] = new ScaleEntity(nodeRight);
        }

        public boolean isValid()
        {
            return line != null && line.isValid()
                    && nodes[NODE_LEFT] != null && nodes[NODE_LEFT].isValid()
                    && nodes[NODE_MIDDLE] != null && nodes[NODE_MIDDLE].isValid()
                    && nodes[NODE_RIGHT] != null && nodes[NODE_RIGHT].isValid();
        }
    }

    /**
     * onGearPressed fires on a DOWN that hits the thumb or a node. onGearSelected fires whenever
     * the highlighted gear changes by drag or tap. onGearSettled fires on release when the gear
     * differs from where the thumb rested.
     */
    public static interface OnScaleGearChangeListener
    {
        /**
         * 当新的档位被选中时
         * @param index
         * @param gear
         */
        public void onGearSelected(ScaleBar scaleBar, int index, Gear gear);

        /** 当档位被按下时（回弹之前，或回弹过程中）**/
        public void onGearPressed(ScaleBar scaleBar, int index, Gear gear);

        /** 当最终的档位确定时(回弹完成,或回弹中间取消) **/
        public void onGearSettled(ScaleBar scaleBar, int index, Gear gear);
    }
}
