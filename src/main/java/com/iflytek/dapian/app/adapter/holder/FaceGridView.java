/*
 * Provides a single grid page of faces. The first getView inflates the grid layout and wires the
 * shared adapter and click listener to it, and every later call returns that same view, ignoring
 * convertView and position. Faces are appended with addFace, and the adapter and listener read the
 * package-visible faces, context, inflater and listener fields directly.
 */
package com.iflytek.dapian.app.adapter.holder;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.domain.FaceDetailInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情GridView
 *
 */
public final class FaceGridView implements ItemViewProvider {

    private View contentView;
    private GridView gridView;
    /**
     * Shared with FaceGridAdapter and FaceItemClickListener; a list index is the grid position.
     */
    List<FaceDetailInfo> faces = new ArrayList<FaceDetailInfo>();
    private BaseAdapter adapter = new FaceGridAdapter(this);
    private AdapterView.OnItemClickListener itemClickListener = new FaceItemClickListener(this);

    Context context;
    LayoutInflater inflater;
    FaceSelectListener listener;

    public FaceGridView(Context context, FaceSelectListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.listener = listener;
    }

    /**
     * @return the contentView
     */
    public final View getContentView() {
        return contentView;
    }

    @Override
    public final View getView(View convertView, int position, int totalCount) {
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.face_gridview_layout, null);
            gridView = (GridView) contentView.findViewById(R.id.face_gridview);
            // Colour 0 is fully transparent, so pressed cells show no selector highlight.
            gridView.setSelector(new ColorDrawable(0));
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(itemClickListener);
        }
        return contentView;
    }

    /**
     * 添加表情，添加到第21个时返回false
     */
    public final boolean addFace(FaceDetailInfo faceDetailInfo) {
        faces.add(faceDetailInfo);
        // Only an exact size of 21 returns false; the face is stored first, so a caller that keeps
        // adding past that gets true again.
        if (faces.size() == 21) {
            return false;
        }
        return true;
    }

}
