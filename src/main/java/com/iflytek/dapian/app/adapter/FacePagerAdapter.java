package com.iflytek.dapian.app.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.iflytek.dapian.app.adapter.holder.FaceGridView;

import java.util.List;

/**
 * Pager over FaceGridView pages. instantiateItem adds the page's view to the ViewPager at index 0
 * and returns its content view as the page key. isViewFromObject compares that key by identity,
 * and destroyItem removes the content view. With an empty list, instantiate returns null and
 * destroy does nothing.
 */
public class FacePagerAdapter extends PagerAdapter {
	private List<FaceGridView> faces;

	public FacePagerAdapter(List<FaceGridView> faces) {
		this.faces = faces;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if (faces.size() == 0) {
			return;
		}
		container.removeView(faces.get(position).getContentView());
	}

	@Override
	public int getCount() {
		return faces.size();
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public Object instantiateItem(View container, int position) {
		if (faces.size() == 0) {
			return null;
		}

		((ViewPager) container).addView(faces.get(position).getView(container, position,
				faces.size()), 0);
		// isViewFromObject matches only if this content view is the same object as the one added
		// above.
		return faces.get(position).getContentView();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
