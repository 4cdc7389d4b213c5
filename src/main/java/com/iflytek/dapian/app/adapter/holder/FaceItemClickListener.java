/*
 * Forwards a tapped grid cell to the page's FaceSelectListener, passing the face at that position
 * and the drawable the cell currently shows, so the receiver need not reload it.
 */
package com.iflytek.dapian.app.adapter.holder;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.iflytek.dapian.app.R;

final class FaceItemClickListener implements AdapterView.OnItemClickListener {

    final FaceGridView outer;

    FaceItemClickListener(FaceGridView outer) {
        this.outer = outer;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position,
        long id) {

        ImageView imageView = (ImageView) view.findViewById(R.id.face_image);

        outer.listener.onFaceSelected(outer.faces.get(position), imageView.getDrawable());

    }

}
