/*
 * Holds one integer resource ID, read with Resources.getInteger. It is distinct from the
 * platform's android.R.integer.config_longAnimTime.
 */
package com.iflytek.dapian.app;

public final class R$integer {
    public static final int config_longAnimTime = 0x7f0c0000;
}
