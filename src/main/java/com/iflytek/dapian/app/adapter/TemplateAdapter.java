/*
 * List adapter for downloadable templates that shows the name, photo count and use count, and each
 * row's download state from DownloadManager under the uuid plus "_template". A finished download
 * shows an opaque poster, an active one shows a clamped percent bar, and none shows the download
 * button. The listener from setClickListener is attached to each row's download button, whose tag
 * holds the row index.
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

public final class TemplateAdapter extends BaseAdapter {
	private Context context = null;
	private ArrayList<Template> templates = null;
	private LayoutInflater inflater = null;
	private DisplayImageOptions options = null;
	/**
	 * Null until setClickListener runs; rows bound earlier get the listener only when they are
	 * bound again.
	 */
	private View.OnClickListener clickListener = null;

	public TemplateAdapter(Context context, ArrayList<Template> templates) {
		this.context = context;
		this.templates = templates;
		this.inflater = LayoutInflater.from(this.context);
		this.options = DisplayHelper.buildDisplayOptions(R.drawable.ic_template_placeholder);
	}

	public final void setClickListener(View.OnClickListener listener) {
		this.clickListener = listener;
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
		TemplateViewHolder holder;
		// A new row inflates and finds its views once; a recycled row reuses the holder saved as
		// its tag.
		if (convertView == null) {
			holder = new TemplateViewHolder();
			convertView = inflater.inflate(R.layout.item_template_list, null);

			holder.poster = (ImageView) convertView.findViewById(R.id.media_cover);
			holder.downloadButton = (ImageView) convertView.findViewById(R.id.media_avatar);
			holder.progressBar = (ProgressBar) convertView.findViewById(R.id.media_progress);
			holder.nameText = (TextView) convertView.findViewById(R.id.media_title);
			holder.infoText = (TextView) convertView.findViewById(R.id.media_subtitle);
			holder.statusIcon = (ImageView) convertView.findViewById(R.id.media_icon);
		} else {
			holder = (TemplateViewHolder) convertView.getTag();
		}

		Template template = templates.get(index);

		ImageLoader.getInstance().displayImage(templates.get(index).getPoster(), holder.poster, options);
		holder.nameText.setText(template.getName());
		holder.infoText.setText(template.getPicNum() + "张照片," + template.getUseCount() + "次使用");
		if (clickListener != null) {
			holder.downloadButton.setOnClickListener(clickListener);
		}

		// Dimmed until the download check shows the template has finished downloading.
		holder.poster.setAlpha(160);
		Download download = (Download) DownloadManager.getInstance().getDownload(template.getUuid() + "_template");
		if (download != null) {
			// 600 表示模板已下载完成
			if (600 == download.getStatus()) {
				holder.progressBar.setVisibility(View.GONE);
				holder.downloadButton.setVisibility(View.GONE);
				holder.poster.setAlpha(255);
			} else {
				holder.progressBar.setVisibility(View.VISIBLE);
				holder.downloadButton.setVisibility(View.GONE);
				// Long arithmetic keeps large byte counts from overflowing: 5,000,000 of
				// 20,000,000 bytes gives 25, and a zero total gives 0.
				int progress = download.getTotalbytes() > 0
						? (int) (download.getCurrentbytes() * 100L / download.getTotalbytes()) : 0;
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
			holder.downloadButton.setVisibility(View.VISIBLE);
		}

		// The row index on the button lets its click handler find the template; the uuid on the
		// progress bar lets it be matched to a download.
		holder.downloadButton.setTag(index);
		holder.progressBar.setTag(template.getUuid());
		// Set on every bind so the holder is found when this view is recycled.
		convertView.setTag(holder);
		return convertView;
	}

}
