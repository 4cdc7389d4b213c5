/*
 * Centered progress dialog that shows a bar and a percentage label. initProgress sets the bar's
 * maximum to 100. setProgressPercent posts a ProgressUpdater to the bar, so the bar and label
 * change on the UI thread even when the call comes from another thread.
 */
package com.iflytek.dapian.app.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.iflytek.dapian.app.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public final class ProgressDialog2 extends Dialog {
    TextView percentText;
    ProgressBar progressBar;
    private DialogInterface.OnCancelListener cancelListener;

    public ProgressDialog2(Context context) {
        super(context, R.style.CommonProgressDialog);
        setContentView(R.layout.task_handler_progress_dialog);
        Window window = getWindow();
        WindowManager.LayoutParams layoutparams = window
                .getAttributes();
        window.setGravity(Gravity.CENTER);
        window.setAttributes(layoutparams);
        percentText = (TextView) findViewById(R.id.text);
        progressBar = (ProgressBar) findViewById(R.id.progress);
    }

    /**
     * Returns a as a percentage of b with one decimal, or 0 when b is 0. For example, a=1 and b=3
     * gives 33.333334, which is formatted as 33.3. Locale.US keeps the decimal separator a dot, so
     * parseDouble can read the text back.
     */
    public static double percentOf(long a, long b) {
        DecimalFormat decimalformat = new DecimalFormat("###.0",
                new DecimalFormatSymbols(Locale.US));
        return b == 0L || Double.isNaN(a / b) ? 0D : Double
                .parseDouble(decimalformat.format((float) a / (float) b * 100F));
    }

    public final void initProgress() {
        if (progressBar != null)
            progressBar.setMax(100);
    }

    public final void setProgressPercent(int i) {
        if (progressBar != null)
            progressBar.post(new ProgressUpdater(this, i));
    }

    /**
     * The stored listener is also called directly here with a null dialog argument, so listeners
     * must not rely on that argument.
     */
    public final void onBackPressed() {
        super.onBackPressed();
        if (cancelListener != null)
            cancelListener.onCancel(null);
    }

    public final void setOnCancelListener(
            DialogInterface.OnCancelListener oncancellistener) {
        cancelListener = oncancellistener;
        super.setOnCancelListener(oncancellistener);
    }

}
