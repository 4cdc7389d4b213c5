/*
 * On click, empties the activity's selected-path list when clearOnBack is set, logs an analytics
 * event and finishes the activity.
 */
package com.iflytek.dapian.app.gallery;

import android.view.View;

import com.iflytek.dapian.app.MiguMvApplication;

final class DoneClickListener implements View.OnClickListener
{
	final PanoramicGalleryActivity activity;

	DoneClickListener(PanoramicGalleryActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		if (this.activity.clearOnBack)
		{
			// The list is cleared in place, so every holder of the same list sees it empty.
			this.activity.selectedPaths.clear();
		}
		
		//umeng统计  选择图片页面
		com.umeng.a.a_2.a(MiguMvApplication.getInstance(), "L-0-13");
		
		this.activity.finish();
	}
}
