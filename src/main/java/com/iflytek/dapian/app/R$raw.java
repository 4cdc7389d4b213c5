/*
 * Holds the IDs of two raw files, which Resources.openRawResource opens unparsed as streams.
 */
package com.iflytek.dapian.app;

public final class R$raw {
    public static final int notifi_voice = 0x7f050000;
    public static final int runtime_config = 0x7f050001;
}
