/*
 * Adapter that shows each theme's poster, loaded through ImageLoader, and its name. Rows use the
 * view-holder pattern: a new row inflates item_mood_theme and finds its two views once. The holder
 * is then stored as the view's tag so a recycled row can reuse it.
 */
package com.iflytek.dapian.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.domain.mv.Theme;
import com.iflytek.dapian.app.utils.DisplayHelper;

import java.util.ArrayList;

public final class ThemeAdapter extends BaseAdapter {
	private Context context = null;
	private ArrayList<Theme> themes = null;
	private LayoutInflater inflater = null;
	private DisplayImageOptions options = null;

	public ThemeAdapter(Context context, ArrayList<Theme> themes) {
		this.context = context;
		this.themes = themes;
		this.inflater = LayoutInflater.from(this.context);
		// Built once for each adapter and reused for every row's poster load.
		this.options = DisplayHelper.buildDisplayOptions(R.drawable.ic_theme_placeholder);
	}

	@Override
	public final int getCount() {
		return themes == null ? 0 : themes.size();
	}

	@Override
	public final Object getItem(int position) {
		return themes == null ? null : themes.get(position);
	}

	@Override
	public final long getItemId(int index) {
		return index;
	}

	@Override
	public final View getView(int index, View convertView, ViewGroup parent) {
		ThemeViewHolder holder = null;
		if (convertView == null) {
			holder = new ThemeViewHolder();
			convertView = inflater.inflate(R.layout.item_mood_theme, null);

			holder.poster = (ImageView) convertView.findViewById(R.id.dafatarget_sec_icon);
			holder.nameText = (TextView) convertView.findViewById(R.id.dafatarget_sec_title);
		} else {
			// A recycled row reuses the holder set as its tag below.
			holder = (ThemeViewHolder) convertView.getTag();
		}

		ImageLoader.getInstance().displayImage(themes.get(index).getPoster(), holder.poster, options);
		holder.nameText.setText(themes.get(index).getName());
		// Set on every bind so even a new row carries its holder when it is recycled.
		convertView.setTag(holder);
		return convertView;
	}

}
