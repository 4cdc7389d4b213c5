/*
 * Shows a list of recommendation entries, one per tag, each carrying its mv list, through a
 * RecommendAdapter that is only created once there is data. Data comes from MvListCache: initData
 * seeds the list from the cache, and requestRecommends or loadMoreRecommends hand the cache a
 * PreviewRecommendResponseHandler bound to this fragment. The static helpers take the fragment as
 * an argument and change its recommendInfos, adapter and retry UI. onResume chooses between a
 * posted refresh and a loading dialog plus request. initViews must run before any helper that
 * touches listView, footer or retryLayout.
 */
package com.iflytek.dapian.app.fragment;

import android.app.Dialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.adapter.RecommendAdapter;
import com.iflytek.dapian.app.adapter.RecommendListener;
import com.iflytek.dapian.app.domain.mv.RecommendInfo;
import com.iflytek.dapian.app.domain.mv.RecommendTag;
import com.iflytek.dapian.app.request.ResultUiCallback;
import com.iflytek.dapian.app.mvcache.MvListCache;
import com.iflytek.dapian.app.statistics.StatisticsAgent;
import com.iflytek.dapian.app.utils.DialogHelper2;
import com.iflytek.dapian.app.utils.LogUtils;
import com.iflytek.dapian.app.views.ListviewFooter;
import com.iflytek.dapian.app.views.refresh.listview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 预览推荐fragment
 */
public class PreviewRecommendFragment extends BaseFragment {

	
	/**
	 * log tag
	 */
	final static String logTag = PreviewRecommendFragment.class.getSimpleName();

	
	/**
	 * 标记，是否为第一次显示本fragment
	 */
	boolean firstResume = true;
	
	//下拉刷新
	PullToRefreshListView refreshListView;
	//listview
	ListView listView;
	//listview尾部footer
	ListviewFooter footer;
	
	
	/**
	 * Set in initViews and measured in onPause, so the reported duration runs from view creation,
	 * not from the latest resume.
	 */
	private long createTime;

	//loading......
	Dialog dialog ;
	int counter;
	
	//adapter
	RecommendAdapter adapter;
	//list数据
	List<RecommendInfo> recommendInfos;
	
	//重试ui
	RelativeLayout retryLayout;
	/**
	 * Both views sit inside retryLayout and are restyled by showLoadError and showEmptyView.
	 */
	ImageView errorIcon;
	TextView errorText;

	/**
	 * 为指定名称的标签设置mv列表
	 */
	static void updateTagMvs(PreviewRecommendFragment fragment, String tagName, List mvs) {
		// Does nothing if the name is empty, mvs is null or empty, or there are no entries. Only
		// the first entry whose tag name matches gets the new mvs, and then the whole list is
		// pushed to the adapter.
		if (!TextUtils.isEmpty(tagName) && mvs != null && !mvs.isEmpty()
				&& fragment.recommendInfos != null && !fragment.recommendInfos.isEmpty()) {
			for (RecommendInfo info : fragment.recommendInfos) {
				if (info.getTag().getName().equals(tagName)) {
					info.setMvs(mvs);
					fragment.updateAdapter(fragment.recommendInfos);
					return;
				}
			}
		}
	}

	/**
	 * 用新的标签列表替换现有数据
	 */
	static void setTags(PreviewRecommendFragment fragment, List<RecommendTag> tags) {
		// Null or empty tags leave the current data as it is. Otherwise the existing list is
		// cleared and refilled with one fresh RecommendInfo per tag, with no mvs, so 3 tags give 3
		// entries and any earlier mvs are dropped.
		if (tags != null && !tags.isEmpty()) {
			String message = "set tags " + tags.size();
			LogUtils.logError();
			if (fragment.recommendInfos == null) {
				fragment.recommendInfos = new ArrayList<>();
			} else {
				fragment.recommendInfos.clear();
			}
			for (RecommendTag tag : tags) {
				RecommendInfo info = new RecommendInfo();
				info.setTag(tag);
				fragment.recommendInfos.add(info);
			}
			List<RecommendInfo> infos = fragment.recommendInfos;
			// The first load creates the adapter, wires the tag click listener and attaches it to
			// the list; later loads only swap its items.
			if (fragment.adapter == null) {
				fragment.adapter = new RecommendAdapter(fragment.getFragmentActivity(), infos);
				fragment.adapter.setListener(fragment.createAdapterListener());
				fragment.listView.setAdapter(fragment.adapter);
			} else {
				fragment.adapter.setItems(infos);
			}
			// Footer state follows the adapter's row count before the list is redrawn.
			fragment.updateEmptyState();
			fragment.adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 为指定名称的标签追加mv列表
	 */
	static void appendTagMvs(PreviewRecommendFragment fragment, String tagName, List mvs) {
		// Same guards as updateTagMvs, but an entry that already has an mv list is extended in
		// place, so 10 current mvs plus 5 new give 15.
		if (!TextUtils.isEmpty(tagName) && mvs != null && !mvs.isEmpty()
				&& fragment.recommendInfos != null && !fragment.recommendInfos.isEmpty()) {
			for (RecommendInfo info : fragment.recommendInfos) {
				if (info.getTag().getName().equals(tagName)) {
					List currentMvs = info.getMvs();
					if (currentMvs == null) {
						info.setMvs(mvs);
					} else {
						currentMvs.addAll(mvs);
						info.setMvs(currentMvs);
					}
					fragment.updateAdapter(fragment.recommendInfos);
					return;
				}
			}
		}
	}

	/**
	 * 追加标签到adapter
	 */
	static void appendTags(PreviewRecommendFragment fragment, List<RecommendTag> tags) {
		if (tags != null && !tags.isEmpty()) {
			Log.i("xiaoming2", "add tags " + tags.size());
			if (fragment.recommendInfos == null) {
				fragment.recommendInfos = new ArrayList<>();
			}
			// New entries are built in their own list and passed to the adapter through addItems,
			// or as its initial items when no adapter exists yet.
			List<RecommendInfo> newInfos = new ArrayList<>();
			for (RecommendTag tag : tags) {
				RecommendInfo info = new RecommendInfo();
				info.setTag(tag);
				newInfos.add(info);
			}
			if (fragment.adapter == null) {
				fragment.adapter = new RecommendAdapter(fragment.getFragmentActivity(), newInfos);
				fragment.adapter.setListener(fragment.createAdapterListener());
				fragment.listView.setAdapter(fragment.adapter);
			} else {
				fragment.adapter.addItems(newInfos);
			}
			fragment.updateEmptyState();
			fragment.adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Results come back through the same response handler that a full refresh uses.
	 */
	static void loadMoreRecommends(PreviewRecommendFragment fragment) {
		MvListCache.getInstance().loadRecommendTags(fragment.createRecommendCallback());
	}

	/**
	 * 显示加载失败的重试ui
	 */
	static void showLoadError(PreviewRecommendFragment fragment) {
		// retryLayout becomes the pull-to-refresh list's empty view, so it shows only while the
		// list has no rows; a tap goes to the retry listener.
		fragment.errorIcon.setImageResource(R.drawable.ic_load_error);
		fragment.errorText.setText("加载失败,点击刷新重试!");
		fragment.refreshListView.setEmptyView(fragment.retryLayout);
		fragment.retryLayout.setOnClickListener(new PreviewRecommendRetryClickListener(fragment));
	}

	/**
	 * Acts only while PreviewMainFragment reports the recommend page. A dialog still showing is
	 * dismissed before a new one is made, so only one loading dialog is held, and then a full
	 * refresh starts.
	 */
	final void showLoadingDialog() {
		if(PreviewMainFragment.isRecommendPage()) {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			dialog = DialogHelper2.showMessageDialog(null, null, false, null);
			String message = "showDialog"+dialog.toString();
			LogUtils.logError();
			requestRecommends();
		}
	}

	/**
	 * 显示无数据的重试ui
	 */
	static void showEmptyView(PreviewRecommendFragment fragment) {
		// Mirrors showLoadError, with the empty icon and a reload listener instead of the retry
		// one.
		fragment.errorIcon.setImageResource(R.drawable.ic_load_empty);
		fragment.errorText.setText(R.string.load_error_tap_retry);
		fragment.retryLayout.setOnClickListener(new PreviewRecommendReloadClickListener(fragment));
		fragment.refreshListView.setEmptyView(fragment.retryLayout);
	}
	
	
	/**
	 * Each call builds a new handler bound to this fragment.
	 */
	final void requestRecommends() {
		MvListCache.getInstance().refresh(createRecommendCallback());
	}
	
	final ResultUiCallback createRecommendCallback() {
		return new PreviewRecommendResponseHandler(this);
	}
	
	
	/**
	 * Hides the footer when there is no adapter or it has no rows; otherwise marks it complete.
	 */
	final void updateEmptyState() {
		if (adapter == null || adapter.getCount() == 0) {
			//无数据
			footer.hide();
		}else {//有数据
			footer.setComplete();
		}
	}

	
	//mv推荐adapter
	final RecommendListener createAdapterListener() {
		return new PreviewRecommendTagClickListener(this);
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.preview_recommendfragment;
	}

	@Override
	protected final void initViews() {
		createTime = System.currentTimeMillis();
		refreshListView = (PullToRefreshListView) findView(R.id.listview);
		listView = (ListView) refreshListView.getRefreshableView();
		
		footer = new ListviewFooter(getFragmentActivity().getApplicationContext());
		
		 // Inflated without a parent and not added to any layout here; it appears only once set as
		 // the list's empty view.
		 retryLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.load_error, null);
		 errorIcon = (ImageView)retryLayout.findViewById(R.id.img_error_icon);
		 errorText = (TextView)retryLayout.findViewById(R.id.txt_error_tips);
	}

	@Override
	protected final void initData() {
		// If the cache holds nothing, updateAdapter leaves the adapter null, so onResume takes the
		// loading-dialog path.
		updateAdapter(MvListCache.getInstance().getRecommendInfos());
	}

	@Override
	protected final void initListeners() {
		refreshListView.setOnRefreshListener(new PreviewRecommendRefreshListener(this));
		
		footer.setLoadMoreListener(new PreviewRecommendLoadMoreListener(this));
		
		listView.setOnScrollListener(new PreviewRecommendScrollListener(this));
	}
	
	
	/**
	 * Null or empty lists are ignored, so this never clears the list. Otherwise it creates or
	 * refills the adapter and marks the footer complete.
	 */
	private void updateAdapter(List<RecommendInfo> newList) {
		if (newList != null && !newList.isEmpty()) {
			if (adapter == null) {
				//创建adapter
				adapter = new RecommendAdapter(getFragmentActivity(), newList);
				adapter.setListener(createAdapterListener());
				listView.setAdapter(adapter);
			}else {
				//更新adapter数据
				adapter.setItems(newList);
			}
			
			if (newList.size() > 0) {//有数据
				footer.setComplete();
			}else {//无数据
				footer.hide();
			}
			adapter.notifyDataSetChanged();
		}
	}

	
	/**
	 * 清空adapter数据
	 */
	protected final void refreshAdapterData() {
		// Clears only an existing adapter that still has rows.
		if (adapter != null && !adapter.isEmpty()) {
			adapter.clear();
		}
	}
	
	
	
	

	@Override
	public void onPause() {
		// Reports the time from createTime to this pause under page id "P-0-00", before the
		// superclass pause runs.
		long duration = System.currentTimeMillis() - createTime;
		StatisticsAgent.trackPageDuration("P-0-00", duration);
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// On the first resume, cached data gets a refresh posted to run later through the list
		// view, while no data means a loading dialog and a request. Later resumes reload only when
		// the list is still empty.
		if (firstResume) {
			firstResume = false;
			if (adapter!= null && !adapter.isEmpty()) {
				//刷新一下数据
				refreshListView.post(new PreviewRecommendDelayedRefresh(this));//延时刷新
			}else {
				//dialog (loading....)
				showLoadingDialog();
			}
		}else {//不是第一次进入
			if (adapter == null || adapter.isEmpty()) {
				//dialog (loading....)
				showLoadingDialog();
			}
		}
	}
}
