/*
 * Lists the templates stored in the local database in a grid and shows their download progress. It
 * registers with DownloadManager in setListeners and unregisters in onDestroy. A download id is a
 * template uuid plus "_template", which onDownloadRemoved and onProgress use to match downloads to
 * templates. The action button toggles an edit mode, and toggleContainer animates the container
 * that carries the delete action.
 */
package com.iflytek.dapian.app.activity.mv.make;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.activity.TitleBaseActivity;
import com.iflytek.dapian.app.adapter.SelectableTemplateAdapter;
import com.iflytek.dapian.app.adapter.VideoItemHolder;
import com.iflytek.dapian.app.domain.mv.Template;
import com.iflytek.dapian.app.download.Download;
import com.iflytek.dapian.app.download.DownloadListener;
import com.iflytek.dapian.app.download.DownloadManager;
import com.iflytek.dapian.app.utils.DbHelper;

import java.util.ArrayList;

public class MyTemplateListActivity extends TitleBaseActivity implements
		DownloadListener {

	FrameLayout animatedContainer;
	private GridView gridView;
	SelectableTemplateAdapter templateAdapter;
	ArrayList<Template> templates;
	/**
	 * Passed to the adapter as the same list object, so later changes to it reach the adapter.
	 */
	ArrayList<String> downloadingUuids;

	boolean loading = false;

	public static void start(Context context) {
		Intent starter = new Intent(context, MyTemplateListActivity.class);
		context.startActivity(starter);
	}

	// Shows or hides the container with an animation
	static void toggleContainer(MyTemplateListActivity activity, boolean show) {
		if (!show) {
			Animation animation = AnimationUtils.loadAnimation(activity,
					R.anim.container_exit);
			// Visibility is not changed here, so the container stays on screen while the exit
			// animation plays; TemplateHideAnimationListener receives its end.
			animation.setAnimationListener(new TemplateHideAnimationListener(
					activity));
			activity.animatedContainer.startAnimation(animation);
		} else {
			// Made visible first so the enter animation can be seen.
			activity.animatedContainer.setVisibility(View.VISIBLE);
			activity.animatedContainer.startAnimation(AnimationUtils
					.loadAnimation(activity, R.anim.container_enter));
		}
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.activity_my_template;
	}

	@Override
	public final void onDownloadRemoved(Download download) {
		if (templates != null) {
			Template removed = null;
			// Stops at the first template whose uuid plus "_template" equals the resno: uuid "ab"
			// matches "ab_template". Removal waits until after the loop.
			for (int position = 0, size = templates.size(); position < size; ++position) {
				Template template = templates.get(position);
				if ((template.getUuid() + "_template").equals(download
						.getResno())) {
					removed = template;
					break;
				}
			}

			if (removed != null) {
				templates.remove(removed);
				templateAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	protected final void initView() {
		gridView = (GridView) findViewById(R.id.gridView);
		animatedContainer = (FrameLayout) findViewById(R.id.animatedContainer);
	}

	@Override
	protected final void loadData() {
		setTitleText("我的模板");
		// actionButton is inherited from TitleBaseActivity.
		actionButton.setText("编辑");

		downloadingUuids = new ArrayList<String>();

		// The cast assumes DbHelper.findAll returns an ArrayList.
		templates = (ArrayList<Template>) DbHelper.findAll(Template.class);
		templateAdapter = new SelectableTemplateAdapter(this, templates,
				downloadingUuids);

		gridView.setAdapter(templateAdapter);
	}

	@Override
	protected final void setListeners() {
		DownloadManager.getInstance().addListener(this);

		actionButton.setOnClickListener(new TemplateEditToggleClickListener(
				this));
		gridView.setOnItemClickListener(new TemplateItemClickListener2(this));

		animatedContainer.setOnClickListener(new TemplateDeleteClickListener(
				this));

	}

	@Override
	public final void onProgress() {
		if (gridView != null) {
			// Walks only the grid's current child views, reading each row's VideoItemHolder from
			// its tag.
			for (int position = 0; position < gridView.getChildCount(); ++position) {
				View itemView = gridView.getChildAt(position);
				VideoItemHolder holder = (VideoItemHolder) itemView.getTag();

				if (holder != null) {
					// The progress bar's tag holds the template uuid, which is suffixed to form
					// the download id.
					String uniqueId = (String) holder.progressBar.getTag();

					Download download = (Download) DownloadManager
							.getInstance().getDownload(uniqueId + "_template");
					if (download != null) {
						// Status 600 hides both the bar and the avatar; any other status shows the
						// bar with a percentage.
						if (600 == download.getStatus()) {
							holder.progressBar.setVisibility(View.GONE);
							holder.avatar.setVisibility(View.GONE);
						} else {
							holder.progressBar.setVisibility(View.VISIBLE);

							holder.avatar.setVisibility(View.GONE);

							long totalBytes = download.getTotalbytes();
							long currentBytes = download.getCurrentbytes();

							// Percent of bytes done, or 0 when the total is not positive: 250 of
							// 1000 bytes gives 25. The clamp keeps the value within 0 to 100.
							int progress = totalBytes > 0 ? (int) (currentBytes * 100 / totalBytes) : 0;
							if (progress <= 0) {
								progress = 0;
							} else if (progress >= 100) {
								progress = 100;
							}

							holder.progressBar.setProgress(progress);
						}
					}
				}
			}

		}

	}

	@Override
	protected synchronized void onDestroy() {
		// Unregistering stops DownloadManager from calling back into a destroyed activity.
		DownloadManager.getInstance().removeListener(this);
		super.onDestroy();
	}
}
