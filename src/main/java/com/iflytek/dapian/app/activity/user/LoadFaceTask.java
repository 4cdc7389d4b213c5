/*
 * Builds the chat face pages and attaches them to the pager. run fills activity.faceItems with
 * FaceGridViews made from the "def" face group. result then creates the FacePagerAdapter on that
 * list and resets the gallery indicator to page 0, with one item per page.
 */
package com.iflytek.dapian.app.activity.user;

import com.iflytek.dapian.app.adapter.FacePagerAdapter;
import com.iflytek.dapian.app.adapter.holder.FaceGridView;
import com.iflytek.dapian.app.face.FaceLoader;
import com.iflytek.dapian.app.domain.FaceDetailInfo;
import com.iflytek.dapian.app.task.BackgroundTask;

import java.util.List;

final class LoadFaceTask extends BackgroundTask
{
    final UserChatActivity activity;

    LoadFaceTask(UserChatActivity activity)
    {
        this.activity = activity;
    }

    @Override
    protected final void result(Object result)
    {
        this.activity.facePagerAdapter = new FacePagerAdapter(this.activity.faceItems);
        this.activity.viewPager.setAdapter(this.activity.facePagerAdapter);
        this.activity.faceGallery.setSelectedIndex(0);
        this.activity.faceGallery.setItemCount(this.activity.faceItems.size());
    }

    @Override
    public final Object run()
    {
        List<FaceDetailInfo> faces = FaceLoader.getFacesByGroup("def");
        if (faces != null)
        {
            FaceGridView faceView = null;
            for (FaceDetailInfo face : faces)
            {
                if (faceView == null)
                {
                    faceView = new FaceGridView(this.activity.context, this.activity.faceSelectListener);
                }
                // A false return from addFace closes the current grid: the grid is stored as a
                // page and the next face starts a new one.
                if (!faceView.addFace(face))
                {
                    this.activity.faceItems.add(faceView);
                    faceView = null;
                }
            }
            // A last, partly filled grid is kept as well; with a null or empty face list no page
            // is added.
            if (faceView != null)
            {
                this.activity.faceItems.add(faceView);
            }
        }
        return null;
    }
}
