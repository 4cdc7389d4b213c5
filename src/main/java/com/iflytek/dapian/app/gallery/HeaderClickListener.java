/*
 * When a group header is clicked, flips the group's collapsed flag and swaps its grid between the
 * three-item preview and all children. Every child gets the new flag, and ItemSelectListener reads
 * the group's state from the first child.
 */
package com.iflytek.dapian.app.gallery;

import android.view.View;

final class HeaderClickListener implements View.OnClickListener {
    final BucketAdapter adapter;

    HeaderClickListener(BucketAdapter adapterP) {
        this.adapter = adapterP;
    }

    public final void onClick(View paramView) {
    	GalleryFolder localBucket2 = (GalleryFolder) paramView.getTag();
    	// A set flag means all children are showing, so this branch returns to the preview.
    	if (localBucket2.collapsed) {
    		localBucket2.imageAdapter.setItems(localBucket2.images);
    		localBucket2.collapsed = false;
    		BucketAdapter localBucketAdapter2 = this.adapter;
    		for (int j = 0, childrenLength = localBucket2.children.size(); j < childrenLength; j++) {
    			GalleryFolder localBucket3 = localBucket2.children.get(j);
    			localBucket3.collapsed = false;
    		}
    		// Only this group's grid is redrawn; the outer list is not notified.
    		localBucket2.imageAdapter.notifyDataSetChanged();
    	} else {
    		localBucket2.imageAdapter.setItems(localBucket2.children);
    		localBucket2.collapsed = true;
    		BucketAdapter localBucketAdapter1 = this.adapter;

    		for (int i = 0, childrenLength = localBucket2.children.size(); i < childrenLength; i++) {
    			GalleryFolder localBucket1 = localBucket2.children.get(i);
    			localBucket1.collapsed = true;
    		}
    		localBucket2.imageAdapter.notifyDataSetChanged();
    	}
    }
}
