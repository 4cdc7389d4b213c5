/*
 * List adapter that puts folders with the same date string into one row, with a header and a grid
 * of thumbnails. When a group's collapsed flag is set, the grid shows all of its children; when
 * the flag is clear, it shows only the first three. Header clicks go to HeaderClickListener, which
 * toggles the flag. Thumbnail clicks go to ItemSelectListener, which edits the selectedPaths list
 * that this adapter shares with the caller.
 */
package com.iflytek.dapian.app.gallery;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.views.NoFlexGridView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class BucketAdapter extends BaseAdapter {
    public List<GalleryFolder> groups;
    /**
     * Holds each date that already has a group, so buildGroups knows whether to open a new group
     * or extend the current one.
     */
    public Set<String> selectedBuckets = new HashSet();
    public Context context;
    /**
     * The caller's list is held by reference, so selections made through the listeners change that
     * same list.
     */
    List<String> selectedPaths;
    private View.OnClickListener headerClickListener = new HeaderClickListener(this);
    private AdapterView.OnItemClickListener itemClickListener = new ItemSelectListener(this);
    private LayoutInflater inflater;

    public BucketAdapter() {
    }

    public BucketAdapter(Context context, List<GalleryFolder> bucketList, List<String> selectedPaths) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.selectedPaths = selectedPaths;
        buildGroups(bucketList);
    }

    /**
     * Folders that share a date must be adjacent in the input, because the else branch appends to
     * the group created most recently. For example, dates A, A, B give two groups: A with two
     * children and B with one.
     */
    private void buildGroups(List<GalleryFolder> bucketList) {
    	this.groups = new ArrayList();
    	GalleryFolder localBucket1 = null;
    	int max = bucketList.size();
    	for (int i = 0; i < max; i++) {
    		GalleryFolder localBucket2 = bucketList.get(i);
    		// A date not seen before opens a new group seeded with this folder.
    		if (!this.selectedBuckets.contains(localBucket2.date)) {
    			localBucket1 = new GalleryFolder();
    			localBucket1.children = new ArrayList();
    			localBucket1.images = new ArrayList();
    			localBucket1.date = localBucket2.date;
    			localBucket1.children.add(localBucket2);
    			// The images list is capped at three previews. Five folders with one date give
    			// five children but only three images.
    			if (localBucket1.images.size() < 3) {
    				localBucket1.images.add(localBucket2);
    			}
    			this.groups.add(localBucket1);
    			this.selectedBuckets.add(localBucket2.date);
    		}  else {
    			localBucket1.children.add(localBucket2);
    			if (localBucket1.images.size() < 3) {
    				localBucket1.images.add(localBucket2);
    			}
    		}
    		// Each folder gets a back-reference to its group, whichever branch ran.
    		localBucket2.parent = localBucket1;
    	}
    }

    public final int getCount() {
        return this.groups.size();
    }

    public final Object getItem(int position) {
        return this.groups.get(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    /**
     * Reuses the row's GroupViewHolder when a recycled view is passed in, and inflates a new row
     * only otherwise.
     */
    public final View getView(int position, View convertView, ViewGroup parent) {
        GalleryFolder localBucket = (GalleryFolder) this.groups.get(position);
        GroupViewHolder localGroupViewHolder;
        if (convertView != null) {
            localGroupViewHolder = (GroupViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.bucket_list_item, null);
            localGroupViewHolder = new GroupViewHolder();
            localGroupViewHolder.header = ((TextView) convertView.findViewById(R.id.gallery_header));
            localGroupViewHolder.title = ((TextView) convertView.findViewById(R.id.gallery_title));
            localGroupViewHolder.grid = ((NoFlexGridView) convertView.findViewById(R.id.gallery_grid));
            // A fully transparent selector hides the grid's default press highlight.
            localGroupViewHolder.grid.setSelector(new ColorDrawable(0));
            convertView.setTag(localGroupViewHolder);
        }
        localGroupViewHolder.title.setText(localBucket.date);
        // The header's tag carries the group, so HeaderClickListener can find it from the clicked
        // view.
        localGroupViewHolder.header.setTag(localBucket);
        localGroupViewHolder.header.setOnClickListener(this.headerClickListener);
        // Every bind builds a fresh grid adapter and replaces the group's previous one. setExtra
        // lets ItemSelectListener get back to the group.
        localBucket.imageAdapter = new ImageGridAdapter(this.context, this.selectedPaths);
        localBucket.imageAdapter.setExtra(localBucket);
        // A set collapsed flag shows every child; a clear one shows the three-item preview.
        if (localBucket.collapsed)
            localBucket.imageAdapter.setItems(localBucket.children);
        else {
            localBucket.imageAdapter.setItems(localBucket.images);
        }
        localGroupViewHolder.grid.setOnItemClickListener(this.itemClickListener);
        localGroupViewHolder.grid.setAdapter(localBucket.imageAdapter);
        return convertView;
    }
}
