/*
 * Holds the single ID, 0x7f0a0000, for this app's one array resource, read through the Resources
 * array getters.
 */
package com.iflytek.dapian.app;

public final class R$array {
    public static final int download_bton_array = 0x7f0a0000;
}
