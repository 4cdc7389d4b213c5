/*
 * Callback that receives the chosen face together with the drawable already shown for it.
 */
package com.iflytek.dapian.app.adapter.holder;

import android.graphics.drawable.Drawable;

import com.iflytek.dapian.app.domain.FaceDetailInfo;

public interface FaceSelectListener {

    public void onFaceSelected(FaceDetailInfo faceDetailInfo, Drawable drawable);
}
