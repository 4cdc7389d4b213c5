/*
 * Builds the face pages for FaceInputDialog. run() fetches the faces of group "def" and packs them
 * into FaceGridView pages. result() takes that list, appends it to the dialog's faceGroups, sizes
 * the gallery indicator and installs a new FacePagerAdapter on the pager.
 */
package com.iflytek.dapian.app.views;

import com.iflytek.dapian.app.adapter.FacePagerAdapter;
import com.iflytek.dapian.app.adapter.holder.FaceGridView;
import com.iflytek.dapian.app.face.FaceLoader;
import com.iflytek.dapian.app.domain.FaceDetailInfo;
import com.iflytek.dapian.app.task.BackgroundTask;

import java.util.ArrayList;
import java.util.List;

final class LoadFacesTask extends BackgroundTask {
    final FaceInputDialog dialog;

    LoadFacesTask(FaceInputDialog faceInputDialog) {
        this.dialog = faceInputDialog;
    }

    @SuppressWarnings("unchecked")
    protected final void result(Object paramObject) {
        // A null result leaves faceGroups as it was, but an adapter is still installed over the
        // list.
        if (paramObject != null) {
            this.dialog.faceGroups.addAll((List<FaceGridView>) paramObject);
            this.dialog.gallery.setSelectedIndex(0);
            this.dialog.gallery.setItemCount(this.dialog.faceGroups.size());
        }
        this.dialog.adapter = new FacePagerAdapter(this.dialog.faceGroups);
        this.dialog.viewPager.setAdapter(this.dialog.adapter);
    }

    public final Object run() {
        List<FaceDetailInfo> faceList = FaceLoader.getFacesByGroup("def");
        if (faceList != null) {
            List<FaceGridView> groups = new ArrayList<FaceGridView>();
            FaceGridView faceGridView = null;
            for (FaceDetailInfo info : faceList) {
                if (faceGridView == null) {
                    faceGridView = new FaceGridView(this.dialog.getContext(), this.dialog.faceSelectListener);
                }
                // A false from addFace closes the current page, and the next face then starts a
                // new one.
                if (!faceGridView.addFace(info)) {
                    groups.add(faceGridView);
                    faceGridView = null;
                }
            }
            // Keeps the last, partly filled page. An empty face list gives an empty page list, not
            // null.
            if (faceGridView != null) {
                groups.add(faceGridView);
            }
            return groups;
        }
        return null;
    }
}
