/*
 * Inserts the chosen face into the dialog's input field at the selection start, as a bracketed
 * code drawn by an image span. If a range is selected, the selected text is kept and the face goes
 * in front of it.
 */
package com.iflytek.dapian.app.views;

import android.graphics.drawable.Drawable;

import com.iflytek.dapian.app.domain.FaceDetailInfo;

final class FaceSelectListener implements com.iflytek.dapian.app.adapter.holder.FaceSelectListener {
    final FaceInputDialog dialog;

    FaceSelectListener(FaceInputDialog faceInputDialog) {
        this.dialog = faceInputDialog;
    }

    public final void onFaceSelected(FaceDetailInfo faceDetailInfo, Drawable drawable) {
        int selectionStart = this.dialog.inputEdit.getSelectionStart();
        this.dialog.inputEdit.getText().insert(selectionStart, this.dialog.createFaceSpan(faceDetailInfo.code, drawable));
    }
}
