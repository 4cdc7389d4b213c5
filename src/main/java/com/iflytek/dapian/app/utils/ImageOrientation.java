/*
 * Immutable result of readImageOrientation: rotation in degrees plus a mirror flag. The
 * no-argument constructor means no change.
 */
package com.iflytek.dapian.app.utils;

final class ImageOrientation {
    public final int rotation;
    public final boolean mirrored;

    protected ImageOrientation() {
        this.rotation = 0;
        this.mirrored = false;
    }

    protected ImageOrientation(int rotation, boolean mirrored) {
        this.rotation = rotation;
        this.mirrored = mirrored;
    }
}
