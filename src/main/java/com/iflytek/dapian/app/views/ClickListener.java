package com.iflytek.dapian.app.views;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import com.iflytek.dapian.app.R;

final class ClickListener implements View.OnClickListener {
    final FaceInputDialog dialog;

    ClickListener(FaceInputDialog faceInputDialog) {
        this.dialog = faceInputDialog;
    }

    /**
     * The toggle swaps between the face panel (visibility 0) and the keyboard, changing its own
     * icon to match. A tap on the input field always returns to keyboard mode. Any other
     * registered view, the send button, submits the text and dismisses.
     */
    public final void onClick(View v) {
        if (this.dialog.toggleButton == v) {
            if (this.dialog.panel.getVisibility() == 0) {
                this.dialog.panel.setVisibility(View.GONE);
                this.dialog.toggleButton.setBackgroundResource(R.drawable.ic_face_toggle_face);
                this.dialog.setKeyboardVisible(true);
                return;
            }
            this.dialog.toggleButton.setBackgroundResource(R.drawable.ic_face_toggle_keyboard);
            this.dialog.panel.setVisibility(View.VISIBLE);
            this.dialog.setKeyboardVisible(false);
        } else if (this.dialog.inputEdit == v) {
            this.dialog.toggleButton.setBackgroundResource(R.drawable.ic_face_toggle_face);
            this.dialog.panel.setVisibility(View.GONE);
            this.dialog.setKeyboardVisible(true);
        } else {
            // Non-blank text is submitted and cleared as by the keyboard's action key.
            this.dialog.inputEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            this.dialog.dismiss();
        }
    }
}
