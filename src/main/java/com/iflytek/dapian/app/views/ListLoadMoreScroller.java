/*
 * One scroll listener shared by any number of ListViews: bind installs it on a list, creates a
 * LoadMoreFooter for that list and can also store a per-list listener. onScroll and
 * onScrollStateChanged pass each event to that stored listener. onScroll caches the latest visible
 * and total item counts. onScrollStateChanged uses those counts when scrolling goes idle with the
 * last item visible, and then fires the load-more callback unless the list's footer is in the
 * notdata state. The counts and the last child's bottom are single fields, so they always describe
 * whichever list reported last.
 */
package com.iflytek.dapian.app.views;

import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.Hashtable;
import java.util.Map;

/**
 * ListView的滚动处理类
 * <p>
 * 目前支持，自动加载更多 ，底部需要注意：若业务需要同时监听滚动行为，
 * 需要调用{@link ListLoadMoreScroller#bind(ListView
 * , BaseAdapter, AbsListView.OnScrollListener)}并传一个监听。
 * 
 */
public final class ListLoadMoreScroller implements AbsListView.OnScrollListener {

	/** 监听滚动的处理实体 */
	private Map<View, AbsListView.OnScrollListener> scrollListeners;

	/** 滑到底时是否触发加载行为，需要接收一个行为回调 */
	private ClickCallback loadMoreTrigger;

	/** 存储已绑定的Listview及对应的底部footerview */
	private Map<View, LoadMoreFooter> loadStates;

	/**
	 * Written by onScroll and read by onScrollStateChanged, so the load check sees the counts from
	 * the most recent onScroll of any bound list.
	 */
	private int totalItemCount;
	private int visibleItemCount;
	// 当前滚动的listview对应的滚动监听
	private AbsListView.OnScrollListener currentScrollListener;
	/**
	 * Bottom edge of the last visible child, recorded at the end of each state change with items.
	 * It starts at 0, so the first check only passes if the last child's bottom is not above 0.
	 */
	private int lastChildBottom = 0;

	/** 构造方法 */
	public ListLoadMoreScroller(ClickCallback loadMoreTrigger) {
		super();
		this.loadMoreTrigger = loadMoreTrigger;
		this.scrollListeners = new Hashtable<View, AbsListView.OnScrollListener>();
		this.loadStates = new Hashtable<View, LoadMoreFooter>();
	}

	/**
	 * 绑定listview和事件
	 * 
	 * @param listview
	 *            绑定的控件
	 * @param adapter
	 *            适配器
	 * @return 底部footerview
	 */
	public final LoadMoreFooter bind(ListView listview, BaseAdapter adapter) {
		return bind(listview, adapter, null);
	}

	/**
	 * 绑定listview和事件
	 * 
	 * @param listview
	 *            listview
	 * @param adapter
	 *            适配器
	 * @param listener
	 *            传入一个滚动监听器或null
	 * @return 底 部footerview
	 */
	public final LoadMoreFooter bind(ListView listview, BaseAdapter adapter,
			AbsListView.OnScrollListener listener) {
		if (listview == null) {
			return null;
		}
		LoadMoreFooter loadState = new LoadMoreFooter(listview, adapter);
		// Replaces any scroll listener already on the list; the caller's own listener is reached
		// only through scrollListeners.
		listview.setOnScrollListener(this);
		// Keyed by the list, so binding the same list again replaces its footer; a null listener
		// leaves an earlier stored listener in place, since Hashtable cannot hold null values.
		loadStates.put(listview, loadState);
		if (listener != null) {
			this.scrollListeners.put(listview, listener);
		}
		return loadState;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.visibleItemCount = visibleItemCount;
		this.totalItemCount = totalItemCount;
		// 回调列表滚动的监听事件
		currentScrollListener = scrollListeners.get(view);
		// Stored listeners see every event before the load check below.
		if (currentScrollListener != null) {
			currentScrollListener.onScroll(view, firstVisibleItem,
					visibleItemCount, totalItemCount);
		}
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		currentScrollListener = scrollListeners.get(view);
		if (currentScrollListener != null) {
			currentScrollListener.onScrollStateChanged(view, scrollState);
		}

		// An empty list returns here, so lastChildBottom is not updated either.
		int conutItem = view.getCount(); // 当前listview 条目总数
		if (conutItem == 0){
			return;
		}
		    
		// Skips loading while the list is still moving, when every item fits and the first row is
		// shorter than the list, or when the final item is not the last visible one (for example
		// 20 items need getLastVisiblePosition() to be 19).
		if(scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				|| (totalItemCount <= visibleItemCount
				&& view.getChildAt(0).getHeight() < view.getHeight())
				|| view.getLastVisiblePosition() + 1 != conutItem) {
			;//do nothing
		}else {
			View lastChild = view.getChildAt(view.getChildCount() - 1);
			// A larger bottom than at the previous state change means the last row moved down,
			// i.e. the user scrolled back toward the top, so no load.
			if (lastChild.getBottom() > lastChildBottom) {
				// do nothing
			}else {
				int lastBottom = lastChild == null ? 0 : lastChild.getBottom();
				
				// True when the part of the last child below the list's bottom edge is less than
				// its height minus 5 px. Example: child height 100, list height 800, bottom 820
				// gives 20 < 95, so true.
				boolean bool = lastChild != null && lastBottom - view.getHeight() < lastChild.getHeight() - 5 ? true : false;
				// A zero-height last child also triggers; loadStates.get(view) expects the list to
				// have been bound.
				if( (bool || lastChild.getHeight() == 0) && loadMoreTrigger != null && loadStates.get(view).getState() != FooterState.notdata){
					loadMoreTrigger.onAction();
				}
			}
		}	
		
		// Always true here because an empty list returned earlier; the recorded bottom is compared
		// at the next state change.
		if( conutItem != 0){
			View lastChild = view.getChildAt(view.getChildCount() - 1);
			lastChildBottom = lastChild == null ? 0 : lastChild.getBottom();
		}
	}
}
