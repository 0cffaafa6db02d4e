/*
 * A FrameLayout that wraps scrollable content and adds pull-down refresh through a RefreshHeader
 * it draws itself, pull-up refresh through a footer hidden below its bottom edge, and a full-size
 * error panel. onInterceptTouchEvent records the down position and the scrollable direct child
 * under the finger, then takes over the gesture once the finger passes the touch slop while that
 * child is at its top or bottom. onTouchEvent then drives pullHeader or pullFooter on each move,
 * and on release either starts a refresh or snaps back. A refresh stays active until the caller
 * invokes resetHeader or resetFooter. The header and footer block each other while refreshing, and
 * listeners receive both the offsets and the refresh start.
 */
package com.tormelin.common.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tormelin.R;
import com.tormelin.analytics.AnalyticsSa;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.view.refreshview.JsonViewRefreshHelper;
import com.tormelin.common.view.refreshview.RefreshHeader;
import com.tormelin.home.Changdu;
import com.tormelin.zone.style.StyleActivity;
import com.tormelin.zone.style.view.NestedScrollEventHandler;

/**
 *  下拉刷新容器
 */
public class RefreshGroup extends FrameLayout implements NestedScrollingChild {

    /**
     * default mode, no refresh
     */
    static final public int MODE_NONE = 0;

    /**
     * pull to refresh header and footer
     */
    static final public int MODE_BOTH = 1;

    /**
     * pull to refresh footer only
     */
    static final public int MODE_FOOTER = 2;

    /**
     * pull to refresh header only
     */
    static final public int MODE_HEADER = 3;

    /**
     * normal state, not refreshing
     */
    static final public int STATE_NORMAL = 0;

    /**
     * Set as dragDirection by pullFooter; onTouchEvent reads it on release to settle the footer.
     */
    static final public int STATE_PULLING = 1;

    /**
     * Set as dragDirection by pullHeader; onTouchEvent reads it on release to settle the header.
     */
    static final public int STATE_TRIGGER = 2;

    /**
     * dragged back below the trigger distance
     */
    static final public int STATE_RESTORING = 3;

    /**
     * dragged past the trigger distance, refreshes on release
     */
    static final public int STATE_RELEASE = 4;

    /**
     * refreshing
     */
    static final public int STATE_REFRESHING = 5;

    static public final int STYLE_UP_PULL = 11;

    /**
     * The header mode that init passes to setDownPullRefreshStyle.
     */
    static public final int STYLE_DOWN_PULL = 12;

    /**
     * Reused by findScrollableChildAt on every down event, so no Rect is allocated per touch.
     */
    public Rect hitRect;
    /**
     * The scrollable child found under the down event, or null; with null, isAtTop and isAtBottom
     * return false, so no pull can start.
     */
    public View touchedChild;
    /**
     * lastTouchEvent is the baseline that move offsets are measured from. Despite its name,
     * downEvent is replaced by a copy of every move in onTouchEvent, and the reset methods move
     * the baseline to it.
     */
    public MotionEvent lastTouchEvent, downEvent;
    /**
     * STATE_TRIGGER after a header drag, STATE_PULLING after a footer drag; read on ACTION_UP or
     * ACTION_CANCEL.
     */
    public int dragDirection;
    /**
     * The header offset captured whenever the baseline is set; it is subtracted from the raw
     * finger delta.
     */
    public int touchOffset;
    /**
     * mode takes MODE_* values; refreshState and footerState take STATE_* values for the header
     * and the footer.
     */
    public int mode, touchSlop, refreshState, footerState;

    public OnRefreshListener headerListener, footerListener;

    /**
     * Arrow flips, 0 to -180 degrees and back; fillAfter keeps the arrow at its end angle.
     */
    public Animation rotateForwardAnim, rotateBackAnim;

    public TextView errorTextView, errorMessageView;

    public LinearLayout footerLayout;
    public ImageView arrowImage, errorImage;
    public ProgressBar progressBar;
    public ScrollView errorView;
    public TextView hintText;
    public String pullHint, releaseHint, loadingHint;
    /**
     * The measured footer height: the footer's release threshold and the scroll distance that
     * fully reveals the footer.
     */
    public int footerHeight;

    public String networkErrorText;
    public NestedScrollingChildHelper nestedHelper;
    /**
     * Receives every touch event at the start of onTouchEvent, before pull handling.
     */
    public NestedScrollEventHandler scrollEventHandler;
    public RefreshHeader header;

    /**
     * When refreshEnabled is false or intercept is true, onInterceptTouchEvent skips pull
     * detection entirely.
     */
    public boolean refreshEnabled = true;
    public boolean intercept = false;

    public RefreshGroup(Context context) {
        this(context, null);
    }

    public RefreshGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init(context);
    }

    /**
     * The header passes negative offsets to onScrollChanged, the footer passes positive scrollY
     * values, and 0 means snapped back; onRefresh fires once, when a refresh starts.
     */
    public static interface OnRefreshListener {

        void onRefresh();

        void onScrollChanged(int y);
    }

    /**
     * Order matters: setDownPullRefreshStyle creates the header that initHeader then uses. The
     * footer and error view are added here, so they are the first two children, ahead of any
     * children inflated from XML or added later.
     */
    private void init(Context context) {
        mode = MODE_NONE;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        dragDirection = STATE_NORMAL;
        hitRect = new Rect();

        setDownPullRefreshStyle(STYLE_DOWN_PULL);

        initHeader(context);
        initFooter(context);
        initErrorView(context);

        addFooter();
        addErrorView();

        initNestedScroll();
    }

    /**
     * Nested scrolling starts enabled; every NestedScrollingChild method below delegates to this
     * helper.
     */
    private void initNestedScroll() {
        nestedHelper = new NestedScrollingChildHelper(this);
        nestedHelper.setNestedScrollingEnabled(true);
        scrollEventHandler = new NestedScrollEventHandler(getContext());
    }

    /**
     * Needs header to be non-null already. The context argument is not read.
     */
    public final void initHeader(Context context) {
        refreshState = STATE_NORMAL;
        header.startResetAnimation();
    }

    /**
     * Both animations run 300 ms linearly, rotating about the arrow's centre. The footer starts
     * showing the arrow and the pull hint, with the progress bar gone.
     */
    public final void initFooter(Context context) {
        footerState = STATE_NORMAL;

        rotateBackAnim = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateBackAnim.setInterpolator(new LinearInterpolator());
        rotateBackAnim.setDuration(300);
        rotateBackAnim.setFillAfter(true);

        rotateForwardAnim = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateForwardAnim.setInterpolator(new LinearInterpolator());
        rotateForwardAnim.setDuration(300);
        rotateForwardAnim.setFillAfter(true);

        pullHint = context.getString(R.string.tag_scroll_up);
        releaseHint = context.getString(R.string.tag_scroll_up_refresh);
        loadingHint = context.getString(R.string.tag_scroll_up_loading);

        footerLayout = (LinearLayout) View.inflate(context, R.layout.mfooterview, null);
        arrowImage = (ImageView) footerLayout.findViewById(R.id.mFooterImageView);
        arrowImage.setVisibility(View.VISIBLE);
        progressBar = (ProgressBar) footerLayout.findViewById(R.id.mFooterProgressBar);
        progressBar.setVisibility(View.GONE);
        hintText = (TextView) footerLayout.findViewById(R.id.mFooterTextView);
        hintText.setText(pullHint);
    }

    /**
     * The panel starts GONE, showing a default image and two text slots.
     */
    public final void initErrorView(Context context) {
        networkErrorText = context.getString(R.string.network_error);
        errorView = (ScrollView) View.inflate(context, R.layout.merrorview, null);
        errorView.setVisibility(View.GONE);
        errorImage = (ImageView) errorView.findViewById(R.id.imgv);
        errorImage.setImageResource(R.drawable.detail_buy_chapter_default);
        errorTextView = (TextView) errorView.findViewById(R.id.none);
        errorMessageView = (TextView) errorView.findViewById(R.id.none_1);
    }

    /**
     * Gravity BOTTOM with a negative bottom margin of the footer's own height puts the footer just
     * below the visible area. For example, a 60 px footer in an 800 px group spans 800 to 860, and
     * scrollTo(0, 60) brings it fully into view.
     */
    public final void addFooter() {
        measureView(footerLayout);
        footerHeight = footerLayout.getMeasuredHeight();
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                footerHeight);
        params.gravity = Gravity.BOTTOM;
        params.bottomMargin = -footerHeight;
        addView(footerLayout, params);
    }

    /**
     * Fills the whole group; showErrorView and hideErrorView only toggle its visibility.
     */
    public final void addErrorView() {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        addView(errorView, params);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

    }

    /**
     * The header is drawn after the children, so it paints over them. An exception from super.draw
     * is printed and swallowed, and the header is still drawn.
     */
    @Override
    public void draw(Canvas canvas) {
        try {
            super.draw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
        header.draw(canvas);
    }

    /**
     * The header may be pulled only in MODE_BOTH or MODE_HEADER, and only while the footer is not
     * refreshing.
     */
    public final boolean canPullHeader() {
        return (!isFooterRefreshing())
                && (mode == MODE_BOTH || mode == MODE_HEADER);
    }

    /**
     * Mirrors canPullHeader: MODE_BOTH or MODE_FOOTER, and only while the header is not
     * refreshing.
     */
    public final boolean canPullFooter() {
        return ((!isHeaderRefreshing()) && (mode == MODE_BOTH || mode == MODE_FOOTER));
    }

    /**
     * A missing resource during child layout is reported rather than thrown. The header is re-laid
     * out only when the bounds changed.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        try {
            super.onLayout(changed, left, top, right, bottom);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            AnalyticsSa.reportError(Log.getStackTraceString(e), 5);
        }

        if (changed) {
            header.layoutHeader(left, top, right, bottom);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // Returns super.onTouchEvent's result rather than running the pull detection.
        if (!refreshEnabled || intercept) {
            return super.onTouchEvent(ev);
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Clears the previous gesture before the new baseline is taken. MotionEvent.obtain
                // copies the event, because the system recycles the original.
                lastTouchEvent = null;
                downEvent = null;
                touchOffset = 0;
                touchedChild = null;

                lastTouchEvent = MotionEvent.obtain(ev);
                downEvent = MotionEvent.obtain(ev);
                touchOffset = getHeaderHeight();
                touchedChild = findScrollableChildAt(this,
                        MotionEvent.obtain(ev));
                break;

            case MotionEvent.ACTION_MOVE:
                if (lastTouchEvent != null) {
                    // Finger travel since the baseline, minus the stored header offset. For
                    // example, a down at y=300 with offset 0 and a move to y=340 gives 40; with a
                    // slop of 16, a child at its top is intercepted.
                    int totalOffset = (int) ev.getY()
                            - (int) lastTouchEvent.getY() - touchOffset;

                    if (Math.abs(totalOffset) < touchSlop) {
                        // the sliding distance is insufficient, pull is invalid
                        return false;
                    } else if ((totalOffset > 0 && (isAtTop(touchedChild)))
                            || totalOffset < 0 && (isAtBottom(touchedChild))) {
                        // pulling down at the top or up at the bottom: take over the gesture
                        return true;
                    }
                }
                break;
        }
        // Small moves return false above; any other case falls back to the FrameLayout behaviour.
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Views inflated with a null root have no LayoutParams, so MATCH_PARENT width and WRAP_CONTENT
     * height are assumed. The width spec comes from a zero parent spec. The height is EXACTLY when
     * a positive height is set, otherwise UNSPECIFIED, so the child reports its natural height.
     */
    public final void measureView(View child) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        int childWidthSpec = getChildMeasureSpec(0, 0,
                lp.width);

        int lpHeight = lp.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
                    MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED);
        }

        child.measure(childWidthSpec, childHeightSpec);
    }

    /**
     * Only AdapterView, ScrollView and WebView are recognised; null and any other type count as
     * not at top. An AdapterView is at top only when position 0 is shown and its first child's top
     * is at or below 0, or when it has no children.
     */
    public final boolean isAtTop(View view) {
        if (view != null) {
            if (view instanceof AdapterView<?>) {
                final AdapterView<?> adapterView = (AdapterView<?>) view;
                final int topVisiblePosition = adapterView
                        .getFirstVisiblePosition();

                if (topVisiblePosition == 0) {
                    final View topVisibleChild = adapterView
                            .getChildAt(topVisiblePosition);
                    if (topVisibleChild != null) {
                        // Position 0 is the first visible position here, so it is also child index
                        // 0.
                        return topVisibleChild.getTop() >= 0;
                    } else {
                        return true;
                    }
                }
            } else if (view instanceof ScrollView) {
                final ScrollView scrollView = (ScrollView) view;
                return scrollView.getScrollY() <= 0;
            } else if (view instanceof WebView) {
                final WebView webView = (WebView) view;
                return webView.getScrollY() <= 0;
            }
        }
        return false;
    }

    /**
     * An AdapterView's last child is compared with this group's height, not the list's height. An
     * empty adapter gives a last visible position of -1, which equals count - 1, and
     * getChildAt(-1) returns null, so the result is true.
     */
    public boolean isAtBottom(View view) {
        if (view != null) {
            if (view instanceof AdapterView<?>) {
                final AdapterView<?> adapterView = (AdapterView<?>) view;
                final int lastVisiblePosition = adapterView
                        .getLastVisiblePosition();

                if (lastVisiblePosition == adapterView.getCount() - 1) {
                    final View lastVisibleChild = adapterView
                            .getChildAt(adapterView.getChildCount() - 1);

                    if (lastVisibleChild != null) {
                        return lastVisibleChild.getBottom() <= getHeight();
                    } else {
                        return true;
                    }
                }
            } else if (view instanceof ScrollView) {
                final ScrollView scrollView = (ScrollView) view;
                View scrollViewChild = scrollView.getChildAt(0);

                if (scrollViewChild != null) {
                    int cHeight = scrollViewChild.getMeasuredHeight();
                    int height = getHeight();

                    // For example, content 1500 px tall, group 800 px and scrollY 700 gives 1500
                    // <= 1500, so the view is at the bottom.
                    return cHeight <= height + scrollView.getScrollY();

                } else {
                    return true;
                }
            } else if (view instanceof WebView) {
                final WebView webView = (WebView) view;
                // Content height is in CSS units and is scaled to pixels before being compared
                // with the view height plus scrollY.
                float webContent = webView.getContentHeight()
                        * webView.getScale();

                int height = webView.getHeight();

                return webContent <= height + webView.getScrollY();
            }
        }
        return false;
    }

    /**
     * Checks only direct children, from last to first, so later-added children win. A child is
     * considered if it is visible or is animating. The first AdapterView, ScrollView or WebView
     * whose hit rect contains the point is returned, otherwise null.
     */
    private View findScrollableChildAt(ViewGroup viewGroup, MotionEvent ev) {
        // translate into the scrolled content's coordinates
        float x = ev.getX();
        float y = ev.getY();

        final float translatedX = x + viewGroup.getScrollX();
        final float translatedY = y + viewGroup.getScrollY();

        Rect rect = hitRect;
        for (int i = viewGroup.getChildCount() - 1; i >= 0; i--) {
            final View childView = viewGroup.getChildAt(i);
            if (childView != null) {
                if (childView.getVisibility() == View.VISIBLE
                        || childView.getAnimation() != null) {
                    childView.getHitRect(rect);

                    if (rect.contains(
                            (int) translatedX,
                            (int) translatedY)) {
                        if (childView instanceof AdapterView<?>
                                || childView instanceof ScrollView
                                || childView instanceof WebView) {
                            return childView;
                        }
                    }
                }
            }
        }
        return null;
    }

    public final void clearPending() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (scrollEventHandler != null) {
            scrollEventHandler.handleTouch(this, event);
        }

        // The header's own size, the threshold for release; getHeaderHeight() below is its current
        // offset instead.
        int headerH = header.getHeaderHeight();
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release after a header drag: if pulled at least the header's size, start
                // refreshing, else snap back. While already refreshing, an over-pull settles at
                // exactly the header's size.
                if (dragDirection == STATE_TRIGGER) {
                    if (refreshState != STATE_REFRESHING) {
                        if (Math.abs(getHeaderHeight()) >= headerH) {
                            startHeaderRefresh();
                        } else {
                            header.moveTo(0, 0);

                            if (headerListener != null) {
                                headerListener.onScrollChanged(0);
                            }
                        }
                    } else {
                        if (Math.abs(getHeaderHeight()) >= headerH) {
                            header.moveTo(0, -headerH);
                            if (headerListener != null) {
                                headerListener.onScrollChanged(-headerH);
                            }
                        }
                    }
                } else if (dragDirection == STATE_PULLING) {
                    // The same logic for the footer, using the group's scrollY against
                    // footerHeight.
                    if (footerState != STATE_REFRESHING) {
                        if (Math.abs(getScrollY()) >= footerHeight) {
                            startFooterRefresh();
                        } else {
                            scrollTo(0, 0);
                            if (footerListener != null) {
                                footerListener.onScrollChanged(0);
                            }
                        }
                    } else {
                        if (Math.abs(getScrollY()) >= footerHeight) {
                            scrollTo(0, footerHeight);
                            if (footerListener != null) {
                                footerListener.onScrollChanged(footerHeight);
                            }
                        }
                    }
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // Keeps a copy of the latest move so that resetHeader or resetFooter can re-anchor
                // an ongoing drag to it.
                downEvent = MotionEvent.obtain(event);

                // Relies on the baseline that onInterceptTouchEvent set at ACTION_DOWN.
                int totalOffset = (int) event.getY()
                        - (int) lastTouchEvent.getY() - touchOffset;

                // A positive offset means the finger moved down, which pulls the header.
                if (totalOffset > 0) {
                    if (canPullHeader() && isAtTop(touchedChild)) {
                        pullHeader(totalOffset);

                        // Requires this view's context to be an Activity. The broadcast and the
                        // StyleActivity callback fire on every move step of a pull, not once.
                        Activity activity = (Activity) getContext();
                        if (activity.getParent() instanceof Changdu) {
                            Intent it = new Intent();
                            it.setAction(Changdu.ACTION_PULL_REFRESH);
                            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(it);
                        }

                        if (activity instanceof StyleActivity) {
                            ((StyleActivity) activity).onRefreshStart();
                        }
                        // Consumes the move so the content does not scroll at the same time.
                        return true;
                    } else {
                        // The pull is not allowed here, so the header snaps back and the baseline
                        // moves to this event. A later pull is then measured from where the
                        // content reached its edge, not from the original down.
                        header.moveTo(0, 0);
                        if (headerListener != null) {
                            headerListener.onScrollChanged(0);
                        }

                        lastTouchEvent = MotionEvent.obtain(event);
                        touchOffset = getHeaderHeight();
                    }
                } else if (totalOffset < 0) {
                    // pull up
                    if (canPullFooter() && isAtBottom(touchedChild)) {
                        pullFooter(totalOffset);

                        Activity activity = (Activity) getContext();
                        if (activity.getParent() instanceof Changdu) {
                            Intent it = new Intent();
                            it.setAction(Changdu.ACTION_PULL_REFRESH);
                            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(it);
                        }

                        if (activity instanceof StyleActivity) {
                            ((StyleActivity) activity).onRefreshStart();
                        }
                        return true;
                    } else {
                        // Footer counterpart of the re-anchoring above; touchOffset still reads
                        // the header offset.
                        scrollTo(0, 0);
                        if (footerListener != null) {
                            footerListener.onScrollChanged(0);
                        }

                        lastTouchEvent = MotionEvent.obtain(event);
                        touchOffset = getHeaderHeight();
                    }
                }
                break;
        }

        return super.onTouchEvent(event);
    }

    /**
     * Applies drag resistance and moves the header to -currentH. When idle, the offset is cut to
     * 40% with integer steps; for example, 157 gives 15*4 = 60. While refreshing, only the
     * distance past the header's size is damped. For example, with a height of 1000 and a header
     * of 100, preDrag is 300, and an offset of 550 becomes 100 + 300*450/900 = 250.
     */
    public final void pullHeader(int totalOffset) {

        int headerHeight = header.getHeaderHeight();

        dragDirection = STATE_TRIGGER;

        header.setPullProgress(totalOffset);

        int currentH = totalOffset;
        if (refreshState == STATE_REFRESHING) {
            if (Math.abs(currentH) > headerHeight) {
                int preDrag = getHeight() / 10 * 4 - headerHeight;
                currentH = headerHeight
                        + (preDrag * (currentH - headerHeight))
                        / (getHeight() - headerHeight);
            }
        } else {
            currentH = currentH / 10 * 4;
        }

        header.moveTo(0, -currentH);
        if (headerListener != null) {
            headerListener.onScrollChanged(-currentH);
        }

        // Crossing the header's size arms the release; dropping back below it from STATE_RELEASE
        // sets STATE_RESTORING. Nothing changes while refreshing.
        if (refreshState != STATE_REFRESHING) {
            if (Math.abs(currentH) >= headerHeight) {

                if (refreshState != STATE_RELEASE) {
                    refreshState = STATE_RELEASE;
                }

            } else if (Math.abs(currentH) < headerHeight && refreshState == STATE_RELEASE) {

                refreshState = STATE_RESTORING;

            }
        }
    }

    /**
     * Parks the header fully open and reports the offset before onRefresh, so the listener sees
     * the final position. The state stays STATE_REFRESHING until resetHeader.
     */
    public final void startHeaderRefresh() {
        int headerH = header.getHeaderHeight();
        refreshState = STATE_REFRESHING;
        header.moveTo(0, -headerH);
        if (headerListener != null) {
            headerListener.onScrollChanged(-headerH);
        }

        header.startRefresh();
        if (headerListener != null) {
            headerListener.onRefresh();
        }
    }

    /**
     * Ends a header refresh. If a gesture is in progress, the baseline moves to the latest finger
     * position and the offset is re-read, so the next move is not measured from a stale point.
     */
    public final void resetHeader() {
        refreshState = STATE_NORMAL;
        header.reset();
        if (headerListener != null) {
            headerListener.onScrollChanged(0);
        }
        header.cancelRefresh();
        if (downEvent != null) {
            lastTouchEvent.setLocation(downEvent.getX(), downEvent.getY());
            touchOffset = getHeaderHeight();
        }
    }

    /**
     * totalOffset is negative here, and scrolling to -currentH reveals the footer. When idle, the
     * pull is cut to a third; for example, -90 gives scrollY 30. While refreshing, with a height
     * of 900 and a footer of 60, preDrag is 240, and -480 becomes -(60 + 240*420/840) = -180.
     */
    public final void pullFooter(int totalOffset) {
        dragDirection = STATE_PULLING;

        int currentH = totalOffset;
        if (footerState == STATE_REFRESHING) {
            if (Math.abs(currentH) > footerHeight) {
                int preDrag = getHeight() / 3 - footerHeight;
                currentH = -(footerHeight + (preDrag * (Math
                        .abs(currentH) - footerHeight)) / (getHeight() - footerHeight));
            }
        } else {
            currentH = currentH / 3;
        }

        scrollTo(0, -currentH);
        if (footerListener != null) {
            footerListener.onScrollChanged(-currentH);
        }

        // The arrow flips and the hint changes only on threshold crossings, so the animations are
        // not restarted on every move.
        if (footerState != STATE_REFRESHING) {
            if (Math.abs(currentH) >= footerHeight) {

                if (footerState != STATE_RELEASE) {
                    arrowImage.clearAnimation();
                    arrowImage.startAnimation(rotateForwardAnim);
                    hintText.setText(releaseHint);
                    footerState = STATE_RELEASE;
                }

            } else if (Math.abs(currentH) < footerHeight
                    && footerState == STATE_RELEASE) {

                arrowImage.clearAnimation();
                arrowImage.startAnimation(rotateBackAnim);
                hintText.setText(pullHint);
                footerState = STATE_RESTORING;

            }
        }
    }

    /**
     * Scrolls the footer fully into view and swaps the arrow for the progress bar before calling
     * onRefresh.
     */
    public final void startFooterRefresh() {

        footerState = STATE_REFRESHING;
        scrollTo(0, footerHeight);
        if (footerListener != null) {
            footerListener.onScrollChanged(footerHeight);
        }

        arrowImage.clearAnimation();
        arrowImage.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        hintText.setText(loadingHint);

        if (footerListener != null) {
            footerListener.onRefresh();
        }
    }

    /**
     * Ends a footer refresh: scrolls back, restores the arrow and the pull hint, and re-anchors
     * any ongoing drag as resetHeader does.
     */
    public final void resetFooter() {
        footerState = STATE_NORMAL;
        scrollTo(0, 0);
        if (footerListener != null) {
            footerListener.onScrollChanged(0);
        }

        progressBar.setVisibility(View.GONE);
        arrowImage.setVisibility(View.VISIBLE);
        hintText.setText(pullHint);
        if (downEvent != null) {
            lastTouchEvent.setLocation(downEvent.getX(), downEvent.getY());
            touchOffset = getHeaderHeight();
        }
    }

    /** Puts both the header and the footer back to their normal state. */
    public void resetState() {
        resetHeader();
        resetFooter();
    }

    /**
     * 触发下拉刷新
     */
    public void triggerHeaderRefresh() {
        // Runs the same path as a drag release, including headerListener.onRefresh.
        startHeaderRefresh();
    }

    /**
     * 触发上拉刷新
     */
    public void triggerFooterRefresh() {
        // Runs the same path as a drag release, including footerListener.onRefresh.
        startFooterRefresh();
    }

    /**
     * 重置下拉刷新的状态
     */
    public void triggerHeaderReset() {
        resetHeader();
    }

    /**
     * 重置上拉刷新的状态
     */
    public void triggerFooterReset() {
        resetFooter();
    }

    /**
     * is footer refreshing currently
     */
    public boolean isFooterRefreshing() {
        return footerState == STATE_REFRESHING;
    }

    /**
     * is header refreshing currently
     */
    public boolean isHeaderRefreshing() {
        return refreshState == STATE_REFRESHING;
    }

    /**
     * 设置View标题模式
     *
     * @param mode
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * 获取下拉头的当前偏移
     */
    public int getHeaderHeight() {
        // Returns the header's current offset, not its size; the touch code stores it as
        // touchOffset.
        return header.getOffset();
    }

    /**
     * Only VISIBLE counts. The panel starts GONE, and hideErrorView makes it INVISIBLE.
     */
    public boolean isErrorViewShown() {
        return errorView != null && errorView.getVisibility() == View.VISIBLE;
    }

    public void setErrorImage(int resId) {
        if (errorImage != null) {
            errorImage.setImageResource(resId);
        }
    }

    public void setErrorMessage(String msg) {
        if (errorTextView != null) {
            errorTextView.setText(msg);
        }
    }

    /**
     * The secondary line is hidden when the message is empty, as judged by StringUtil.isEmpty.
     */
    public void setErrorMessage2(String msg) {
        if (errorMessageView != null) {
            errorMessageView.setText(msg);
            errorMessageView.setVisibility(StringUtil
                    .isEmpty(msg) ? GONE : VISIBLE);
        }
    }

    /**
     * Restores the network_error text loaded in initErrorView.
     */
    public void resetErrorMessage() {
        if (errorTextView != null) {
            errorTextView.setText(networkErrorText);
        }
    }

    /**
     * After this, setErrorImage does nothing because the reference is gone.
     */
    public void releaseErrorImage() {
        if (errorImage != null) {
            errorImage = null;
        }
    }

    /**
     * Detaches the panel but keeps the errorView field set.
     */
    public final void removeErrorView() {
        if (errorView != null) {
            removeView(errorView);
        }
    }

    public void setHeaderViewPaddingTop(int top) {
        header.setTopPadding(top);
    }

    public void setHeaderViewMarginTop(int top) {
        header.setTopOffset(top);
    }

    public void showErrorView() {
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * INVISIBLE keeps the panel's layout space; findScrollableChildAt skips it unless it is
     * animating.
     */
    public void hideErrorView() {
        if (errorView != null) {
            errorView.setVisibility(View.INVISIBLE);
        }
    }

    public void setOnHeaderViewRefreshListener(OnRefreshListener listener) {
        headerListener = listener;
    }

    public void setOnFooterViewRefreshListener(OnRefreshListener listener) {
        footerListener = listener;
    }

    /**
     * 设置下拉刷新样式
     *
     * @param type
     */
    public void setDownPullRefreshStyle(int type) {

        if (header == null) {
            header = new JsonViewRefreshHelper(this);
        }
        header.setHeaderMode(type);
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        nestedHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return nestedHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return nestedHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        nestedHelper.stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return nestedHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return nestedHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return nestedHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return nestedHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return nestedHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    /**
     * The argument is stored as refreshEnabled; false disables pull detection in
     * onInterceptTouchEvent.
     */
    public void setRefreshEnable(boolean refreshing) {
        refreshEnabled = refreshing;
    }

    /**
     * true disables pull detection in onInterceptTouchEvent, as refreshEnabled = false does.
     */
    public void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }
}
