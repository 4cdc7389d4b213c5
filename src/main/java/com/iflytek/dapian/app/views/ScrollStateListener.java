/*
 * Closes the face dialog when the keyboard goes away. A larger second height marks the keyboard as
 * open (state 2). A later report that does not grow, while the face panel is hidden, resets state
 * to 1 and dismisses the dialog.
 */
package com.iflytek.dapian.app.views;

final class ScrollStateListener implements ScrollListener {
    final FaceInputDialog dialog;

    ScrollStateListener(FaceInputDialog faceInputDialog) {
        this.dialog = faceInputDialog;
    }

    public final void onScrolled(int lastKeyboardHeight, int keyboardHeight) {
        if (lastKeyboardHeight < keyboardHeight) {
            this.dialog.state = 2;
        } else if (this.dialog.state == 2 && this.dialog.panel.getVisibility() == 8) {
            this.dialog.state = 1;
            this.dialog.dismiss();
        }
    }
}
