/*
 * Adapter for templates that shows each row's download state and, in selection mode, a selected or
 * unselected icon. Each row looks up a download in DownloadManager under the template uuid plus
 * "_template". A finished download hides the progress bar and the avatar view, an active one shows
 * a percent bar, and none shows the avatar view. selectedIds is the caller's list of chosen uuids
 * and is read on each getView.
 */
package com.iflytek.dapian.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.domain.mv.Template;
import com.iflytek.dapian.app.download.Download;
import com.iflytek.dapian.app.download.DownloadManager;
import com.iflytek.dapian.app.utils.DisplayHelper;

import java.util.ArrayList;

public final class SelectableTemplateAdapter extends BaseAdapter {
	private Context context = null;
	private ArrayList<Template> templates = null;
	private LayoutInflater inflater = null;
	private DisplayImageOptions options = null;
	private View.OnClickListener clickListener = null;

	/**
	 * Held by reference, and membership is tested by uuid with contains, so changes show on the
	 * next redraw.
	 */
	private ArrayList<String> selectedIds;

	/**
	 * Read only in getView, and setSelectionMode does not refresh, so the caller must redraw for
	 * it to show.
	 */
	private boolean selectionMode = false;

	public SelectableTemplateAdapter(Context context, ArrayList<Template> templates, ArrayList<String> selectedIds) {
		this.context = context;
		this.templates = templates;
		this.selectedIds = selectedIds;
		this.inflater = LayoutInflater.from(this.context);
		this.options = DisplayHelper.buildDisplayOptions(R.drawable.ic_template_placeholder);
	}

	public final void setSelectionMode(boolean isEnabled) {
		this.selectionMode = isEnabled;
	}

	@Override
	public final int getCount() {
		return templates == null ? 0 : templates.size();
	}

	@Override
	public final Object getItem(int position) {
		return templates == null ? null : templates.get(position);
	}

	@Override
	public final long getItemId(int index) {
		return index;
	}

	@Override
	public final View getView(int index, View convertView, ViewGroup parent) {
		VideoItemHolder holder;
		// A new row inflates and finds its views once; a recycled row reuses the holder stored as
		// its tag at the end.
		if (convertView == null) {
			holder = new VideoItemHolder();
			convertView = inflater.inflate(R.layout.item_template_list, null);
			holder.cover = (ImageView) convertView.findViewById(R.id.media_cover);
			holder.avatar = (ImageView) convertView.findViewById(R.id.media_avatar);
			holder.progressBar = (ProgressBar) convertView.findViewById(R.id.media_progress);
			holder.title = (TextView) convertView.findViewById(R.id.media_title);
			holder.subtitle = (TextView) convertView.findViewById(R.id.media_subtitle);
			holder.icon = (ImageView) convertView.findViewById(R.id.media_icon);
		} else {
			holder = (VideoItemHolder) convertView.getTag();
		}

		Template tmp = templates.get(index);

		ImageLoader.getInstance().displayImage(templates.get(index).getPoster(), holder.cover, options);
		holder.title.setText(tmp.getName());
		holder.subtitle.setText(tmp.getPicNum() + "张照片");
		if (clickListener != null) {
			holder.avatar.setOnClickListener(clickListener);
		}

		// The alpha set here and in the download branch is overwritten below: selection mode
		// always sets 160, otherwise 255.
		holder.cover.setAlpha(160);
		Download download = (Download) DownloadManager.getInstance().getDownload(tmp.getUuid() + "_template");
		if (download != null) {
			// 600 表示模板已下载完成
			if (600 == download.getStatus()) {
				holder.progressBar.setVisibility(View.GONE);
				holder.avatar.setVisibility(View.GONE);
				holder.cover.setAlpha(255);
			} else {
				holder.progressBar.setVisibility(View.VISIBLE);
				holder.avatar.setVisibility(View.GONE);
				// Long arithmetic keeps large byte counts from overflowing: 3,000,000 of
				// 12,000,000 bytes gives 25, and a zero total gives 0.
				int progress = download.getTotalbytes() > 0 ? (int) (download.getCurrentbytes() * 100L / download.getTotalbytes()) : 0;
				// Clamped to the range 0 to 100 in case the current bytes are negative or exceed
				// the total.
				if (progress <= 0) {
					progress = 0;
				} else if (progress >= 100) {
					progress = 100;
				}
				holder.progressBar.setProgress(progress);
			}
		} else {
			holder.progressBar.setVisibility(View.GONE);
			holder.avatar.setVisibility(View.VISIBLE);
		}

		// Runs last, so it decides the final cover alpha in both modes.
		if (selectionMode) {
			holder.cover.setAlpha(160);
			holder.icon.setVisibility(View.VISIBLE);
			if (selectedIds != null && selectedIds.contains(tmp.getUuid())) {
				holder.icon.setImageResource(R.drawable.ic_template_selected);
			} else {
				holder.icon.setImageResource(R.drawable.ic_template_unselected);
			}
		} else {
			holder.cover.setAlpha(255);
			holder.icon.setVisibility(View.GONE);
		}

		// The row index goes on the avatar view and the uuid on the progress bar so that a view
		// can be mapped back to its template; recycled views get new tags each time they are
		// bound.
		holder.avatar.setTag(index);
		holder.progressBar.setTag(tmp.getUuid());
		// Set on every bind so the holder is found when this view is recycled.
		convertView.setTag(holder);
		return convertView;
	}

}
