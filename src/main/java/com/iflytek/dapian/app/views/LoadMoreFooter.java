/*
 * Adds a "load more" footer row to a ListView and switches its progress bar, text and visibility
 * according to FooterState. The state is also stored as the view's tag, which onClick reads to
 * decide whether to forward a click. When the ListView hosts a pull-to-refresh view, footer
 * updates are skipped during a refresh, and pull-down is disabled while the footer shows loading.
 */
package com.iflytek.dapian.app.views;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.utils.LogUtils;
import com.iflytek.dapian.app.views.refresh.listview.PullToRefreshAdapterViewBase;
import com.iflytek.dapian.app.views.refresh.listview.PullToRefreshHost;

/**
 * 列表底部"加载更多"控件
 * 
 */
public final class LoadMoreFooter implements View.OnClickListener {

	@SuppressWarnings("unused") 
	private BaseAdapter adapter;
	private ListView listView;
	private View footerView;
	private View footerContent;
	private ProgressBar progressBar;
	private TextView hintText;
	private FooterState state = FooterState.complete;
	private View.OnClickListener footerClickListener;
	private PullToRefreshAdapterViewBase<?> pullToRefreshView;
	
	/**
	 * Starts true and no method here changes it, so footer updates are always skipped during a
	 * refresh.
	 */
	private boolean autoLoadEnabled = true;

	/**
	 * 
	 * @param listView
	 *            listview
	 * @param adapter
	 *            BaseAdapter
	 */
	public LoadMoreFooter(ListView listView, BaseAdapter adapter) {
		this.listView = listView;
		this.adapter = adapter;
		footerView = LayoutInflater.from(listView.getContext()).inflate(R.layout.load_more_footer, null);
		progressBar = (ProgressBar) footerView.findViewById(R.id.load_progress);
		hintText = (TextView) footerView.findViewById(R.id.load_more_hint);
		footerContent = footerView.findViewById(R.id.footer_content);
		footerContent.setVisibility(View.GONE);
		footerContent.setOnClickListener(this);
		// Added as a non-selectable footer, so clicks arrive only through footerContent's own
		// listener.
		listView.addFooterView(footerView, null, false);
		//初始化时获取下拉刷新控件
		if (listView instanceof PullToRefreshHost) {
			pullToRefreshView = ((PullToRefreshHost) listView).getPullToRefresh();
		}
	}

	/**
	 * Set the footer state
	 * 
	 * @param state
	 *            FooterState
	 * @param message
	 *            String
	 */
	private void setState(FooterState state, String message) {
		if (autoLoadEnabled && pullToRefreshView != null && pullToRefreshView.isRefreshing()) {
			// 正在下拉刷新时不更新底部状态
		} else {
			this.state = state;
			footerContent.setTag(state);
			// The content is made visible before the switch, and the notdata and hint cases then
			// hide it again.
			if (footerContent.getVisibility() != View.VISIBLE) {
				footerContent.setVisibility(View.VISIBLE);
			}

			switch (state) {
			case load:
				// Refreshing is checked again because the outer skip applies only when
				// autoLoadEnabled is true.
				if (pullToRefreshView != null && pullToRefreshView.isRefreshing())
					break;
				progressBar.setVisibility(View.VISIBLE);
				hintText.setText(message == null ? "加载中..." : message);
				// The argument means "disabled": pull-down is disabled while loading and
				// re-enabled by every other state.
				setPullRefreshEnabled(true);
				break;
			case complete:
				progressBar.setVisibility(View.GONE);
				hintText.setText(message == null ? "点击查看更多" : message);
				setPullRefreshEnabled(false);
				break;
			case notdata:
				progressBar.setVisibility(View.GONE);
				footerContent.setVisibility(View.GONE);
				hintText.setText(message == null ? "已经到底了" : message);
				setPullRefreshEnabled(false);
				break;
			case error:
				progressBar.setVisibility(View.GONE);
				hintText.setText(message != null ? message : (message == null ? "加载失败，点击重试！" : message));
				setPullRefreshEnabled(false);
				break;
			case hint:
				progressBar.setVisibility(View.GONE);
				hintText.setText(message == null ? "" : message);
				footerContent.setVisibility(View.GONE);
				setPullRefreshEnabled(false);
				break;
			}
		}
	}

	/**
	 * 设置是否禁止下拉刷新功能（正在下拉刷新时不做处理）
	 * @param disabled 为true时禁止下拉刷新
	 */
	private void setPullRefreshEnabled(boolean disabled) {
		// Nothing changes during a refresh, so a refresh in progress is never interrupted.
		if (pullToRefreshView != null && !pullToRefreshView.isRefreshing()) {
			pullToRefreshView.setPullDisabled(disabled);
		}
	}

	/**
	 * Set the footer Click Listener
	 * 
	 * @param clickListener
	 *            OnClickListener
	 * @return View
	 */
	public View setOnMoreClickListener(View.OnClickListener clickListener) {
		this.footerClickListener = clickListener;
		// The returned view is the same one onClick compares against.
		return footerContent;
	}

	/**
	 * get the footer state
	 * 
	 * @return FooterState enum
	 */
	public FooterState getState() {
		return state;
	}

	/**
	 * Restore the footer state and functional
	 * 
	 * @param state
	 *            FooterState enum
	 */
	public void setState(FooterState state) {
		setState(state, null);
	}

	/**
	 * 
	 * @param hasnext
	 *            true has NextPage,false not NextPage
	 * @param page
	 *            Page NO.
	 * @param datacount
	 *            every request data count
	 */
	public void updateFooter(boolean hasnext, int page, int datacount) {
		String str = "";
		str += "hasnext = " + hasnext + " page = " + page + " dataCount = " + datacount;
		LogUtils.logInfo();
		// On pages 1 and 2, fewer than 10 items or no next page hides the footer (hint). For
		// example, page 2 with 8 items and hasnext true gives hint. Later pages show complete
		// while hasnext is true and notdata when it is false.
		if (page == 1 || page == 2) {
			if (datacount < 10 || !hasnext) {
				setState(FooterState.hint, null);
				LogUtils.logInfo();
			} else {
				setState(FooterState.complete, null);
				LogUtils.logInfo();
			}
		} else {
			if (hasnext) {
				setState(FooterState.complete, null);
				LogUtils.logInfo();
			} else {
				setState(FooterState.notdata, "已经到底了");
				LogUtils.logInfo();
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getTag() != null) {
			FooterState tagState = (FooterState) v.getTag();
			// Clicks reach footerClickListener only from footerContent. A notdata tag blocks them,
			// although that state also hides the view.
			if (v == footerContent) {
				if (tagState == FooterState.notdata)
					return;
				if (footerClickListener != null) {
					footerClickListener.onClick(v);
				}
			}

		}
	}
}
