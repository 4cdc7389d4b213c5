/*
 * Pairs a bitmap with a rotation in degrees and derives two things from them: the size the bitmap
 * takes once rotated, and a matrix that turns it about its center. The display width and height
 * swap when the rotation is an odd multiple of 90, and both read 0 when there is no bitmap.
 */
package com.iflytek.dapian.app.photo.cropimage;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * image和matrix的封装
 *
 */
public final class RotatedBitmap
{
    private Bitmap bitmap;

    public RotatedBitmap(final Bitmap bitmap)
    {
        this.bitmap = bitmap;
    }

    private int rotation = 0;
    
    private boolean isSwapped() {
        // Integer division drops any part of a step, so 90 gives 1 (swapped), 180 gives 2 (not
        // swapped) and 270 gives 3 (swapped), while 45 counts as 0.
        return this.rotation / 90 % 2 != 0;
    }

    public final int getRotation() {
        return this.rotation;
    }

    public final void setRotation(final int rotation) {
        this.rotation = rotation;
    }

    public final void setBitmap(final Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public final Bitmap getBitmap() {
        return this.bitmap;
    }

    public final Matrix getRotateMatrix() {
        final Matrix matrix = new Matrix();
        if (this.rotation != 0)
        {
            final int cx = this.bitmap.getWidth() / 2;
            final int cy = this.bitmap.getHeight() / 2;
            // Moves the bitmap's center to the origin, rotates it there, then moves it to the
            // center of the rotated size. Example: a 200x100 bitmap at 90 degrees moves by
            // (-100,-50), rotates, then moves by (50,100).
            matrix.preTranslate(-cx, -cy);
            matrix.postRotate(this.rotation);
            final float dx = this.getDisplayWidth() / 2;
            final float dy = this.getDisplayHeight() / 2;
            matrix.postTranslate(dx, dy);
        }
        return matrix;
    }

    public final int getDisplayHeight() 
    {
        return this.bitmap == null ? 0 : this.isSwapped() ? this.bitmap.getWidth() : this.bitmap.getHeight();
    }

    public final int getDisplayWidth() {
        return this.bitmap == null ? 0 : this.isSwapped() ? this.bitmap.getHeight() : this.bitmap.getWidth();
    }
}
