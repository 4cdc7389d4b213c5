/*
 * Submits the dialog's text when the input field reports action id 3 or 0. Blank or
 * whitespace-only text is ignored. Otherwise the text and the dialog's target go to its
 * TextSubmitListener, the field is cleared and the dialog closes.
 */
package com.iflytek.dapian.app.views;

import android.view.KeyEvent;
import android.widget.TextView;

import com.iflytek.dapian.app.utils.StringUtils;

final class EditorActionListener implements TextView.OnEditorActionListener {
    final FaceInputDialog dialog;

    EditorActionListener(FaceInputDialog faceInputDialog) {
        this.dialog = faceInputDialog;
    }

    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == 3 || actionId == 0) {
            if (StringUtils.hasLength(this.dialog.inputEdit.getText().toString().trim())) {
                this.dialog.listener.onTextSubmit(this.dialog.inputEdit.getText(), this.dialog.target);
                this.dialog.inputEdit.setText("");
                this.dialog.dismiss();
            }
            // Both accepted ids report the action as handled, even when nothing was submitted.
            return true;
        }
        return false;
    }
}
