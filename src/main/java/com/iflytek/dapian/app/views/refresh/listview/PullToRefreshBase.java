/*
 * A vertical LinearLayout that stacks an optional header indicator, the content from
 * createRefreshableView() and an optional footer indicator, so the user can pull past the first or
 * last item to ask for a refresh. Negative padding hides the indicators, and scrolling this layout
 * reveals them. onInterceptTouchEvent() claims vertical drags that start at an edge.
 * onTouchEvent() follows the pull through states 0 idle, 1 past the threshold and 2 refreshing,
 * and on release it either starts a refresh or scrolls back. onRefreshComplete() returns
 * everything to idle.
 */
package com.iflytek.dapian.app.views.refresh.listview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.iflytek.dapian.app.R;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    /**
     * Present in modes 1 and 3, and pulled down from the top.
     */
    private PullRefreshLoading headerLoading;
    /**
     * Present in modes 2 and 3, and pulled up from the bottom.
     */
    private PullRefreshLoading footerLoading;
    private final Handler handler;
    T refreshableView;
    private float lastX;
    private float lastY;
    private float touchSlop;
    /**
     * Measured indicator height. It is used as the hiding padding, the pull threshold and the
     * scroll offset while refreshing. In mode 3 it holds the footer's value, which is measured
     * last.
     */
    private int loadingHeight;
    /**
     * 1 means the header is in play, 2 the footer, and 0 not yet chosen. Mode 3 starts at 0 and
     * lets each pull's direction choose.
     */
    private int currentDirection;
    private PullScrollListener scrollListener;
    /**
     * Y where the current pull began, or -1 when no pull is under way.
     */
    private int pullStartY;
    /**
     * The last three y samples, oldest first; 0 marks an empty slot.
     */
    private final float[] yHistory;
    private float downY;
    private boolean touchConsumed;
    /**
     * 0 idle, 1 pulled past loadingHeight so that release refreshes, 2 refreshing.
     */
    private int state;
    /**
     * 1 header only, 2 footer only, 3 both.
     */
    private int mode;
    /**
     * Set by onInterceptTouchEvent when it claims a drag. A pull also needs this before it moves
     * the content.
     */
    private boolean dragging;
    private SmoothScrollRunnable scrollRunnable;
    /**
     * Set true in the constructor and not changed by any method here, as is pullEnabled. While
     * refreshing, both touch methods swallow every event.
     */
    private boolean consumeWhileRefreshing;
    /**
     * Release starts a refresh only when this is set, while autoRefresh() does not check it.
     */
    RefreshListener onRefreshListener;
    private boolean pullEnabled;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, int mode) {
        // Runs the AttributeSet constructor with null attributes, so the styled defaults apply and
        // mode is 1 at that point. A header therefore exists, and the top padding hides it.
        this(context);
        // Set after the full constructor has run, so the indicators and padding already follow
        // mode 1. Mode 3 adds the footer, padding and free direction here.
        this.mode = mode;
        if (this.mode == 3) {
            String headPullLabelStr = context.getString(R.string.pull_to_refresh_pull_label);
            String headRefreshingLabelStr = context.getString(R.string.pull_to_refresh_refreshing_label);
            String headReleaseLabelStr = context.getString(R.string.pull_to_refresh_release_label);
            this.footerLoading = new PullRefreshLoading(context, 2, headReleaseLabelStr, headPullLabelStr, headRefreshingLabelStr);
            addView(this.footerLoading, new LinearLayout.LayoutParams(-1, -2));
            measureLoadingView(this.footerLoading);
            this.loadingHeight = this.footerLoading.getMeasuredHeight();
            // Both paddings now come from the footer's height, which replaces the header's.
            setPadding(getPaddingLeft(), -this.loadingHeight, getPaddingRight(), -this.loadingHeight);
            this.currentDirection = 0;
        }
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.state = 0;
        this.mode = 1;
        this.currentDirection = 0;
        this.consumeWhileRefreshing = true;
        this.pullEnabled = true;
        this.handler = new Handler();
        this.pullStartY = -1;
        this.yHistory = new float[3];
        this.touchConsumed = false;
        this.downY = 0.0f;
        this.dragging = false;
        // 1 is VERTICAL, so header, content and footer stack from top to bottom.
        setOrientation(1);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
        this.mode = typedArray.getInteger(3, 1);
        // The content is created and added before the indicators. The header, inserted at index 0,
        // ends up above it, and the footer, appended, ends up below it.
        this.refreshableView = createRefreshableView(context, attrs);
        addRefreshableView(context, this.refreshableView);
        String headPullLabelStr = context.getString(R.string.pull_to_refresh_pull_label);
        String headRefreshingLabelStr = context.getString(R.string.pull_to_refresh_refreshing_label);
        String headReleaseLabelStr = context.getString(R.string.pull_to_refresh_release_label);
        if (this.mode == 1 || this.mode == 3) {
            this.headerLoading = new PullRefreshLoading(context, 1, headReleaseLabelStr, headPullLabelStr, headRefreshingLabelStr);
            addView(this.headerLoading, 0, new LinearLayout.LayoutParams(-1, -2));
            // Measured by hand because no layout pass has run yet, and the height is needed for
            // the padding below.
            measureLoadingView(this.headerLoading);
            this.loadingHeight = this.headerLoading.getMeasuredHeight();
        }
        if (this.mode == 2 || this.mode == 3) {
            this.footerLoading = new PullRefreshLoading(context, 2, headReleaseLabelStr, headPullLabelStr, headRefreshingLabelStr);
            addView(this.footerLoading, new LinearLayout.LayoutParams(-1, -2));
            measureLoadingView(this.footerLoading);
            this.loadingHeight = this.footerLoading.getMeasuredHeight();
        }
        // Index 2 is read as a colour for both labels. Indexes 1 and 0 name backgrounds for this
        // layout and for the content view.
        if (typedArray.hasValue(2)) {
            int textColor = typedArray.getColor(2, Color.BLACK);
            if (this.headerLoading != null) {
                this.headerLoading.setTextColor(textColor);
            }
            if (this.footerLoading != null) {
                this.footerLoading.setTextColor(textColor);
            }
        }
        if (typedArray.hasValue(1)) {
            setBackgroundResource(typedArray.getResourceId(1, -1));
        }
        if (typedArray.hasValue(0)) {
            this.refreshableView.setBackgroundResource(typedArray.getResourceId(0, -1));
        }
        typedArray.recycle();
        // Negative padding places each indicator just outside the visible area. For example, with
        // loadingHeight 60 in mode 1 the top padding is -60, and scrollTo(0, -60) shows the whole
        // header.
        switch (this.mode) {
            case 2:
                setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), -this.loadingHeight);
                break;
            case 3:
                setPadding(getPaddingLeft(), -this.loadingHeight, getPaddingRight(), -this.loadingHeight);
                break;
            default:
                setPadding(getPaddingLeft(), -this.loadingHeight, getPaddingRight(), getPaddingBottom());
                break;
        }
        // Modes 1 and 2 fix the direction to the mode, and mode 3 keeps 0.
        if (this.mode != 3) {
            this.currentDirection = this.mode;
        }
        this.touchSlop = (float) ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public final void setOnRefreshListener(RefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public final T getRefreshableView() {
        return this.refreshableView;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected void addRefreshableView(Context context, T refreshableView) {
        addView(refreshableView, new LinearLayout.LayoutParams(-1, 0, 1.0f));
    }

    protected abstract boolean isLastItemVisible();

    protected abstract boolean isFirstItemVisible();

    /**
     * Edge test for the current mode; any mode value other than 1, 2 or 3 gives false.
     */
    private boolean isReadyToPull() {
        boolean result = false;
        switch (this.mode) {
            case 1:
                result = isFirstItemVisible();
                break;
            case 2:
                result = isLastItemVisible();
                break;
            case 3:
                if (isLastItemVisible() || isFirstItemVisible()) {
                    result = true;
                    break;
                } else {
                    break;
                }
            default:
                break;
        }
        return result;
    }

    private boolean isPullingDown() {
        // Compares the oldest and newest of the three samples, so [100, 110, 130] is a downward
        // pull. A zero slot, as after resetHistory() before three samples arrive, gives false, and
        // so does a real sample at y 0.
        return (this.yHistory[0] == 0.0f || this.yHistory[2] == 0.0f) ? false : this.yHistory[0] < this.yHistory[2];
    }

    private boolean isPullingUp() {
        return (this.yHistory[0] == 0.0f || this.yHistory[2] == 0.0f) ? false : this.yHistory[0] > this.yHistory[2];
    }

    /**
     * Refreshes only when the first item is visible. refresh() follows currentDirection, which
     * stays 0 in mode 3 until a gesture sets it; then the header is used.
     */
    public final boolean autoRefresh() {
        if (isFirstItemVisible()) {
            if (this.currentDirection == 0) {
                this.currentDirection = 1;
            }
            // In mode 2 the direction is already 2, so the footer spins even though the check was
            // made at the top.
            refresh();
            this.handler.postDelayed(new AutoRefreshRunnable(this), 800);
            return true;
        }
        return false;
    }

    public final void onRefreshComplete() {
        // Does nothing when idle. Otherwise it clears the pull, resets both indicators and scrolls
        // the content back to rest.
        if (this.state != 0) {
            this.state = 0;
            resetHistory();
            this.pullStartY = -1;
            if (this.headerLoading != null) {
                this.headerLoading.reset();
            }
            if (this.footerLoading != null) {
                this.footerLoading.reset();
            }
            smoothScrollTo(0);
        }
    }

    public final boolean isRefreshing() {
        // State 1, armed but not yet released, does not count.
        return this.state == 2;
    }

    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (this.pullEnabled) {
            // While refreshing, every event is intercepted, so the content cannot scroll under the
            // spinning indicator.
            if (this.state == 2 && this.consumeWhileRefreshing) {
                return true;
            }
            // Action 0 is DOWN and 2 is MOVE.
            switch (event.getAction()) {
                case 0:
                    this.downY = event.getY();
                    this.lastY = event.getY();
                    this.lastX = event.getX();
                    this.dragging = false;
                    break;
                case 2:
                    float y = event.getY();
                    float x = event.getX();
                    // lastY only moves when a drag is claimed, so diff is measured from the DOWN
                    // point and slow drags add up until they pass the slop.
                    float diff = y - this.lastY;
                    float xDiff = x - this.lastX;
                    float adiff = Math.abs(diff);
                    // Needs more than the slop and more vertical than horizontal travel. For
                    // example, slop 16, diff 20 and xDiff 5 claims a downward drag if the first
                    // item is visible.
                    if (adiff > this.touchSlop && adiff > Math.abs(xDiff)) {
                        if (diff >= 1.0f && isFirstItemVisible()) {
                            this.lastY = y;
                            this.lastX = x;
                            this.dragging = true;
                            break;
                        } else if (diff <= -1.0f && isLastItemVisible()) {
                            this.lastY = y;
                            this.lastX = x;
                            this.dragging = true;
                            break;
                        }
                    }
                    break;
            }
        }
        // Stays true until the next DOWN or a release that ends a pull.
        return this.dragging;
    }

    public final boolean onTouchEvent(MotionEvent event) {
        if (this.pullEnabled) {
            if (this.state == 2 && this.consumeWhileRefreshing) {
                return true;
            }
            // A DOWN that starts on a screen edge is left unhandled.
            if (event.getAction() == 0 && event.getEdgeFlags() != 0) {
                return false;
            }
            switch (event.getAction()) {
                case 0:
                    // Returning true for every DOWN keeps the rest of the gesture coming to this
                    // view.
                    if (isReadyToPull()) {
                        this.downY = event.getY();
                        this.lastY = event.getY();
                        this.lastX = event.getX();
                    }
                    return true;
                // 1 is UP and 3 is CANCEL, and both end a pull the same way.
                case 1:
                case 3:
                    this.touchConsumed = false;
                    if (this.pullStartY != -1 && this.dragging) {
                        this.dragging = false;
                        resetHistory();
                        this.pullStartY = -1;
                        // Only an armed pull with a listener refreshes; any other release scrolls
                        // back to 0.
                        if (this.state != 1 || this.onRefreshListener == null) {
                            smoothScrollTo(0);
                        } else {
                            refresh();
                            this.handler.postDelayed(new ReleaseRefreshRunnable(this), 800);
                        }
                        return true;
                    }
                    break;
                case 2:
                    if (this.pullStartY != -1 && this.dragging) {
                        this.touchConsumed = true;
                        this.lastY = event.getY();
                        this.lastX = event.getX();
                        recordHistory(event);
                        // Distance is raw finger travel from the start point. For example, start
                        // 200 and latest 350 give 150, and the header case scrolls to -100.
                        float pullStart = (float) this.pullStartY;
                        float latestY = this.yHistory[2];
                        // Pull distance; the content follows the finger damped by 1.5.
                        float distance;
                        switch (this.currentDirection) {
                            case 2:
                                // Footer pulls measure upward travel and scroll positive, bringing
                                // the footer in from below.
                                distance = Math.max(pullStart - latestY, 0.0f);
                                scrollToOffset(Math.round(distance / 1.5f));
                                break;
                            default:
                                distance = Math.max(latestY - pullStart, 0.0f);
                                scrollToOffset(Math.round(-distance / 1.5f));
                                break;
                        }
                        // The threshold uses undamped travel. With loadingHeight 60 the pull arms
                        // at 61 px of finger travel while only 41 px of header show, and dropping
                        // back to 60 disarms it.
                        if (this.state == 0 && this.loadingHeight < distance) {
                            this.state = 1;
                            switch (this.currentDirection) {
                                case 1:
                                    this.headerLoading.flipDown();
                                    break;
                                case 2:
                                    this.footerLoading.flipDown();
                                    break;
                                default:
                                    break;
                            }
                        } else if (this.state == 1 && this.loadingHeight >= distance) {
                            this.state = 0;
                            switch (this.currentDirection) {
                                case 1:
                                    this.headerLoading.flipUp();
                                    break;
                                case 2:
                                    this.footerLoading.flipUp();
                                    break;
                                default:
                                    break;
                            }
                        }
                        return true;
                    }
                    if (this.pullStartY == -1 && isReadyToPull()) {
                        recordHistory(event);
                        // In mode 3, the first clear trend chooses the header or the footer for
                        // this pull.
                        if (this.mode == 3) {
                            if (isPullingDown()) {
                                this.currentDirection = 1;
                            } else if (isPullingUp()) {
                                this.currentDirection = 2;
                            }
                        }
                        boolean canStartPull = false;
                        if (this.state != 2) {
                            switch (this.currentDirection) {
                                case 1:
                                    if (isFirstItemVisible() && isPullingDown()) {
                                        canStartPull = true;
                                    }
                                    break;
                                case 2:
                                    if (isLastItemVisible() && isPullingUp()) {
                                        canStartPull = true;
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                        // The start point is this move's y rather than the DOWN point, so the
                        // pulled distance begins at zero and the content does not jump.
                        if (canStartPull && event.getY() - this.downY != 0.0f) {
                            this.pullStartY = (int) event.getY();
                            return true;
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        // Outside a pull, touchConsumed is false after release, so the superclass decides.
        return this.touchConsumed || super.onTouchEvent(event);
    }

    /**
     * Adds the samples batched into this move, then its current y, so only the latest three
     * remain.
     */
    private void recordHistory(MotionEvent event) {
        int historySize = event.getHistorySize();
        for (int i = 0; i < historySize; i++) {
            recordY(event.getHistoricalY(i));
        }
        recordY(event.getY());
    }

    private void resetHistory() {
        for (int i = 0; i < 3; i++) {
            this.yHistory[i] = 0.0f;
        }
    }

    private void recordY(float y) {
        // For example, [a, b, c] plus d becomes [b, c, d].
        System.arraycopy(this.yHistory, 1, this.yHistory, 0, 3 - 1);
        this.yHistory[3 - 1] = y;
    }

    /**
     * Enters state 2, scrolls so the chosen indicator is fully shown, and starts its spin. With
     * direction 0, only the state changes.
     */
    private void refresh() {
        this.state = 2;
        switch (this.currentDirection) {
            case 1:
                smoothScrollTo(-this.loadingHeight);
                this.headerLoading.startLoading();
                return;
            case 2:
                smoothScrollTo(this.loadingHeight);
                this.footerLoading.startLoading();
                return;
            default:
                return;
        }
    }

    private void smoothScrollTo(int y) {
        // Calls stop() on any earlier runnable before posting a new one that starts from
        // getScrollY().
        if (this.scrollRunnable != null) {
            this.scrollRunnable.stop();
        }
        this.scrollRunnable = new SmoothScrollRunnable(this, this.handler, getScrollY(), y);
        this.handler.post(this.scrollRunnable);
    }

    private static void measureLoadingView(View loadingView) {
        int childHeightSpec;
        ViewGroup.LayoutParams layoutParams = loadingView.getLayoutParams();
        // Indicators added with addView already have params. The fallback is MATCH_PARENT width
        // and WRAP_CONTENT height.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(-1, -2);
        }
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, layoutParams.width);
        int lpHeight = layoutParams.height;
        // A fixed height is measured EXACTLY. Otherwise UNSPECIFIED lets the view report its
        // natural height.
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, 1073741824);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, 0);
        }
        loadingView.measure(childWidthSpec, childHeightSpec);
    }

    void scrollToOffset(int offset) {
        // Scrolls this whole layout, so negative offsets bring the header into view and positive
        // ones bring in the footer.
        scrollTo(0, offset);
        if (this.scrollListener != null) {
            PullScrollListener listener = this.scrollListener;
        }
    }
}
