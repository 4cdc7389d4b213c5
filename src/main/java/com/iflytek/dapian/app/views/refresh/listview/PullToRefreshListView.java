package com.iflytek.dapian.app.views.refresh.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * Pull-to-refresh around a ListView. The inner list leads back here through PullToRefreshHost, so
 * a footer built on the list can reach the pull state.
 */
public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Called from the base constructor. The list takes the XML attributes (divider, selector and
     * the like) but its own id, so a lookup by the layout id finds this wrapper.
     */
    @Override
    protected final ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new HostListView(context, attrs);
        listView.setId(android.R.id.list);
        return listView;
    }

    /**
     * While the next page loads, pulling down is off, so a refresh can't start over it.
     */
    public final void setLoadingMore(boolean loadingMore) {
        setPullDisabled(loadingMore);
    }

    final class HostListView extends ListView implements PullToRefreshHost {

        HostListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public PullToRefreshAdapterViewBase<?> getPullToRefresh() {
            return PullToRefreshListView.this;
        }

        @Override
        public void setCustomEmptyView(View emptyView) {
            super.setEmptyView(emptyView);
        }

        /**
         * An empty view set on the list itself goes through the wrapper, which stacks it over the
         * list.
         */
        @Override
        public void setEmptyView(View emptyView) {
            PullToRefreshListView.this.setEmptyView(emptyView);
        }
    }
}
