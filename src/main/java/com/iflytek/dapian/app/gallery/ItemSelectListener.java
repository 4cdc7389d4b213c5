/*
 * Handles taps on thumbnails. It finds the group through the grid adapter's extra and first
 * switches the group to its all-children state if it is not there already. It then toggles the
 * tapped path in the shared selectedPaths list, showing the selection count or hiding the label,
 * and asks the activity to refresh its next-button text.
 */
package com.iflytek.dapian.app.gallery;

import android.view.View;
import android.widget.AdapterView;

final class ItemSelectListener 
implements AdapterView.OnItemClickListener
{
	final BucketAdapter adapter;

	ItemSelectListener(BucketAdapter paramBucketAdapter)
	{
		this.adapter = paramBucketAdapter;
	}

	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		GalleryFolder localBucket = (GalleryFolder) ((ImageGridAdapter) adapterView
				.getAdapter()).getExtra();
		GridViewHolder localGridViewHolder = (GridViewHolder) view.getTag();
		// Cells whose holder has no path ignore taps.
		if (localGridViewHolder.path != null) {
			BucketAdapter localBucketAdapter;
			// The first child's flag stands for the group's state; every group has at least one
			// child from buildGroups.
			if (!((GalleryFolder) localBucket.children.get(0)).collapsed) {
				localBucket.collapsed = true;
				localBucketAdapter = this.adapter;

				for (int j = 0, childrenLength = localBucket.children.size(); j < childrenLength; j++) {
					GalleryFolder localBucket2 = (GalleryFolder) localBucket.children.get(j);
					localBucket2.collapsed = true;
				}
				localBucket.imageAdapter.setItems(localBucket.children);
				localBucket.imageAdapter.notifyDataSetChanged();
			} 

			if (this.adapter.selectedPaths.contains(localGridViewHolder.path)) {
				this.adapter.selectedPaths.remove(localGridViewHolder.path);
				localGridViewHolder.nameView.setVisibility(View.GONE);
				// Notifying the outer adapter rebinds every row, and each rebind builds a new grid
				// adapter.
				this.adapter.notifyDataSetChanged();
			} else {
				// The cap is checked only when adding. A full selection makes the tap do nothing
				// and skips the button update.
				if (((PanoramicGalleryActivity) adapter.context)
						.isSelectionFull()) {
					return;
				}
				this.adapter.selectedPaths.add(localGridViewHolder.path);
				localGridViewHolder.nameView.setVisibility(View.VISIBLE);
				// The label is the list size after adding, so the third selection shows "3".
				localGridViewHolder.nameView
						.setText(this.adapter.selectedPaths.size() + "");
			}
			((PanoramicGalleryActivity) this.adapter.context)
					.updateNextButtonText();
		}
	}
}
