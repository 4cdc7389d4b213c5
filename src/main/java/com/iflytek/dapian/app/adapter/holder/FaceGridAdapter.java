/*
 * Feeds a grid with the face list held by its FaceGridView, sharing that list so counts, items and
 * click positions line up. Each cell reuses a recycled view when given one, keeping the cell's
 * ImageView itself as the tag, and loads the face drawable again on every call.
 */
package com.iflytek.dapian.app.adapter.holder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.utils.FaceDrawableLoader;

final class FaceGridAdapter extends BaseAdapter {

    final FaceGridView outer;
    ImageView imageView;

    FaceGridAdapter(FaceGridView outer) {
        super();
        this.outer = outer;
    }

    @Override
    public final int getCount() {
        return outer.faces.size();
    }

    @Override
    public final Object getItem(int position) {
        return outer.faces.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Ids are just positions in the shared face list.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = outer.inflater.inflate(R.layout.face_image_layout, null);
            imageView = (ImageView) convertView.findViewById(R.id.face_image);
            convertView.setTag(imageView);
        } else {
            imageView = (ImageView) convertView.getTag();
        }

        Drawable drawable = FaceDrawableLoader.loadFaceDrawable(
                outer.context, outer.faces.get(position));
        // When the loader returns null the ImageView is left as it was, so a recycled cell keeps
        // its earlier image.
        if (drawable != null) {
            imageView.setImageDrawable(drawable);
        }
        return convertView;
    }

}
