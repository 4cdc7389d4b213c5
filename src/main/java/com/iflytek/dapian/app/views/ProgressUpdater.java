/*
 * Runnable that sets the dialog's bar to a progress value and labels it with that value's whole
 * percent of the maximum; for example, 45 of 100 shows 45%.
 */
package com.iflytek.dapian.app.views;

final class ProgressUpdater implements Runnable {

    final ProgressDialog2 dialog;
    final int progress;

    ProgressUpdater(ProgressDialog2 progressdialog, int i) {
        dialog = progressdialog;
        progress = i;
    }

    public final void run() {
        dialog.progressBar.setProgress(progress);
        int pv = (int) ProgressDialog2.percentOf(progress,
                dialog.progressBar.getMax());
        if (pv < 0)
            pv = 0;
        dialog.percentText.setText(pv + "%");
    }
}
