/*
 * Adapts PullToRefreshBase to AbsListView content. The list sits inside a FrameLayout that can
 * also hold an empty view above it. The edge tests the base uses to start pulls are answered from
 * the list's positions and child bounds. setPullDisabled() blocks header pulls only, since only
 * isFirstItemVisible() checks it.
 */
package com.iflytek.dapian.app.views.refresh.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase {
    /**
     * Must stay without an initializer. addRefreshableView() assigns it while the base constructor
     * runs, and an initializer would run afterwards and reset it to null.
     */
    private FrameLayout contentContainer;
    private View emptyView;
    private boolean pullDisabled = false;

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshAdapterViewBase(Context context) {
        super(context);
    }

    public PullToRefreshAdapterViewBase(Context context, int mode) {
        super(context, mode);
    }

    /**
     * Overrides the base version, so the container, not the list itself, is added to this layout.
     * Height 0 with weight 1 lets it fill the space between header and footer.
     */
    protected final void addRefreshableView(Context context, View refreshableView) {
        AbsListView absListView = (AbsListView) refreshableView;
        this.contentContainer = new FrameLayout(context);
        this.contentContainer.addView(absListView, -1, -1);
        addView(this.contentContainer, new LinearLayout.LayoutParams(-1, 0, 1.0f));
    }

    /**
     * Removes the previous empty view, detaches the new one from any old parent, then lays it over
     * the list. Passing null just clears it.
     */
    public final void setEmptyView(View newEmptyView) {
        if (this.emptyView != null) {
            this.contentContainer.removeView(this.emptyView);
        }
        if (newEmptyView != null) {
            ViewParent parent = newEmptyView.getParent();
            if (parent != null && (parent instanceof ViewGroup)) {
                ((ViewGroup) parent).removeView(newEmptyView);
            }
            this.contentContainer.addView(newEmptyView, -1, -1);
        }
        this.emptyView = newEmptyView;
        // A PullToRefreshHost handles the empty view itself, while a plain list uses AbsListView's
        // own empty-view switching.
        if (this.refreshableView instanceof PullToRefreshHost) {
            ((PullToRefreshHost) this.refreshableView).setCustomEmptyView(newEmptyView);
        } else {
            ((AbsListView) this.refreshableView).setEmptyView(newEmptyView);
        }
    }

    public final void setPullDisabled(boolean disabled) {
        this.pullDisabled = disabled;
    }

    protected final boolean isLastItemVisible() {
        int count = ((AbsListView) this.refreshableView).getCount();
        // An empty list counts as scrolled to the end, so footer pulls work on it.
        if (count == 0) {
            return true;
        }
        // For example, 20 items with last visible position 19 and a last child bottom of 800 in a
        // height of 800 gives true.
        return ((AbsListView) this.refreshableView).getLastVisiblePosition() == count - 1 && ((AbsListView) this.refreshableView).getChildAt(((AbsListView) this.refreshableView).getChildCount() - 1).getBottom() <= getHeight();
    }

    protected final boolean isFirstItemVisible() {
        // Needs a first child at position 0 whose top is not above the list's top, so a partly
        // scrolled first item fails. An empty list gives false.
        if (((AbsListView) this.refreshableView).getFirstVisiblePosition() == 0 && ((AbsListView) this.refreshableView).getChildAt(0) != null) {
            return ((AbsListView) this.refreshableView).getChildAt(0).getTop() >= ((AbsListView) this.refreshableView).getTop() && !this.pullDisabled;
        } else {
            return false;
        }
    }
}
