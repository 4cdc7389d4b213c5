/*
 * Image view that shows a bitmap, possibly rotated, through a matrix built from two parts.
 * supportMatrix fits the bitmap to the view and is rebuilt by fitMatrix, while baseMatrix holds
 * the user's pans and zooms. getDisplayMatrix combines them, fit first and then the user's
 * changes, and each change is pushed to the view with setImageMatrix. A bitmap set before the view
 * has a width is stored as a pending task and applied in onLayout. Replacing the bitmap recycles
 * the previous one, so callers must not use it afterwards.
 */
package com.iflytek.dapian.app.photo.cropimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.ImageView;

/**
 * advanced touch 支持zoom
 * 
 */
public class ViewTouchImage extends ImageView
{
	//缩放比例、缩放
    protected Matrix supportMatrix = new Matrix(); 
    //拖拉
    protected Matrix baseMatrix = new Matrix();

    /**
     * getDisplayMatrix returns this shared instance, so its contents change on the next call.
     */
    private final Matrix displayMatrix = new Matrix();
    /**
     * Scratch buffer for getMatrixValue, so reading a value allocates nothing.
     */
    private final float[] matrixValues = new float[9];

    /** 图片 */
    protected RotatedBitmap rotateBitmap = new RotatedBitmap(null);

    /**
     * Size from the last layout, -1 until onLayout runs.
     */
    int viewWidth = -1;
    int viewHeight = -1;
    
    /** 缩放比例的上限 */
    float maxZoom = 2F;
    float minZoom = 0.5f;
    protected float defaultScale = 0f;
    
    protected Handler handler = new Handler();
    /**
     * Set when setRotateBitmap is called before layout; onLayout runs the task and clears it.
     */
    private Runnable pendingRunnable = null;
    
    float pendingScale = 0f;

    public ViewTouchImage(final Context context)
    {
        super(context);
        // The MATRIX scale type makes the view draw with setImageMatrix instead of its own
        // scaling.
        super.setScaleType(ImageView.ScaleType.MATRIX);
    }

    public ViewTouchImage(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
        super.setScaleType(ImageView.ScaleType.MATRIX);
    }

    private float getMatrixValue(Matrix matrix, int valueIndex)
	{
		matrix.getValues(matrixValues);
		return matrixValues[valueIndex];
	}

    /**
     * 设置位图及其旋转角度，并回收旧位图
     */
    private void setBitmapInternal(final Bitmap bitmap, final int rotation)
    {
        super.setImageBitmap(bitmap);

        final Drawable d = this.getDrawable();
        if (d != null) d.setDither(true);

        final Bitmap old = this.rotateBitmap.getBitmap();
        this.rotateBitmap.setBitmap(bitmap);
        this.rotateBitmap.setRotation(rotation);
        // Setting the same bitmap again keeps it alive; only a different old bitmap is recycled,
        // after the view has switched to the new one.
        if (old != null && old != bitmap)
        {
            old.recycle();
        }
    }

    /** 按某个比例缩放 中点：中间 */
    public final void zoomTo(final float scale)
    {
        this.zoomTo(scale, this.getWidth() / 2F, this.getHeight() / 2F);
    }
    
    /** 移动 */
    public final void panBy(final float x, final float y)
    {
        // Changes only baseMatrix, so callers must call setImageMatrix(getDisplayMatrix()) for the
        // pan to show.
        this.baseMatrix.postTranslate(x, y);
    }

    /** 按某个比例缩放 */
    public final void zoomTo(float scale, final float centerX, final float centerY)
    {
        // The target is an absolute scale. It is clamped to minZoom and maxZoom, then divided by
        // the current scale to get the factor applied about the pivot. Example: a current scale of
        // 0.5 and a target of 1.2 with a maximum of 2 give a factor of 2.4.
        if (scale > this.maxZoom) {
            scale = this.maxZoom;
        }
        
        final Matrix imageMatrix = this.getImageMatrix();
        // The hypot of scale-X and skew-Y gives the true scale even when the matrix is rotated.
        final float oldScale = (float) Math.hypot(this.getMatrixValue(imageMatrix, Matrix.MSCALE_X), this.getMatrixValue(imageMatrix, Matrix.MSKEW_Y));
        
        if(scale < minZoom) {
        	scale = minZoom;
        }
        
        scale /= oldScale;

        this.baseMatrix.postScale(scale, scale, centerX, centerY);

        this.setImageMatrix(this.getDisplayMatrix());
        
        // center then moves the image so it fills the view or sits centered in it.
        this.center();
    }
    
    /** 设置图片 */
    public final void setImage(final Bitmap bitmap)
    {
        this.setRotateBitmap(new RotatedBitmap(bitmap), true);
    }
    
    /**
     * Fits the whole image inside the view. It takes the smaller of the two ratios, each capped at
     * 3, then applies the rotation about the center, the scale and the centering. Example: a
     * 400x300 view and an 800x300 image give 0.5 and 1, so the scale is 0.5 and the 400x150 image
     * sits 75 from the top.
     */
    protected void fitMatrix(final RotatedBitmap rotateBitmap, final Matrix matrix) {
        float viewWidth = this.getWidth();
        float viewHeight = this.getHeight();
        
        // With no bitmap, both sizes equal the view's, so both ratios are 1.
        float bitmapWidth = rotateBitmap.getBitmap() != null ? rotateBitmap.getDisplayWidth() : viewWidth;
        float bitmapHeight = rotateBitmap.getBitmap() != null ? rotateBitmap.getDisplayHeight() : viewHeight;
        
        matrix.reset();
        
        final float widthScale = Math.min(viewWidth / bitmapWidth, 3f);
        final float heightScale = Math.min(viewHeight / bitmapHeight, 3f);
        final float scale = Math.min(widthScale, heightScale);
        
        this.minZoom = scale / 2f;

        matrix.postConcat(rotateBitmap.getRotateMatrix());
        matrix.postScale(scale, scale);
        
        this.defaultScale = scale;
        
        this.maxZoom = this.defaultScale * 2;
        
        matrix.postTranslate((viewWidth - (bitmapWidth * scale)) / 2F , (viewHeight - (bitmapHeight * scale)) / 2F);
    }

    public final void setRotateBitmap(final RotatedBitmap bitmap, final boolean reset) {
        // A width of 0 means no layout yet, so the call is stored for onLayout to replay,
        // replacing any earlier pending call.
        if (this.getWidth() <= 0) {
            this.pendingRunnable = new DeferredSetRunnable(this, bitmap, reset);
            
            return;
        }
        
        if (bitmap.getBitmap() != null) 
        {
            // fitMatrix reads the RotatedBitmap passed in, not the view's, so it can run before
            // the bitmap is installed.
            this.fitMatrix(bitmap, this.supportMatrix);
            this.setBitmapInternal(bitmap.getBitmap(), bitmap.getRotation());
        } 
        else 
        {
            this.supportMatrix.reset();
            // setImageBitmap(null) reaches setBitmapInternal, so the previous bitmap is recycled.
            this.setImageBitmap(null);
        }
        
        // Without reset, the user's pan and zoom carry over to the new bitmap.
        if (reset) this.baseMatrix.reset();
        
        this.setImageMatrix(this.getDisplayMatrix());
        // maxZoom becomes four times the larger ratio of displayed bitmap size to laid-out view
        // size, or 1 with no bitmap. Example: a 2000x1000 image in a 1000x800 view gives max(2,
        // 1.25) * 4 = 8.
        this.maxZoom = this.rotateBitmap.getBitmap() == null ? (float) 1 : Math.max((float) this.rotateBitmap.getDisplayWidth() / this.viewWidth, (float) this.rotateBitmap.getDisplayHeight() / this.viewHeight) * 4;
    }
    
    public final Bitmap getBitmap()
    {
        return this.rotateBitmap.getBitmap();
    }
    
    /**
     * Along each axis, an image smaller than the view is centered, and otherwise any gap at an
     * edge is closed. Example: a height of 400 in a 600-high view with its top at 50 gives deltaY
     * = (600-400)/2 - 50 = 50.
     */
    public final void center() {
        if (this.rotateBitmap.getBitmap() == null) return;
        
        Matrix displayMatrix = this.getDisplayMatrix();
        
        // The unrotated bounds are mapped through the full display matrix, so the result includes
        // the rotation.
        RectF rect = new RectF(0, 0, this.rotateBitmap.getBitmap().getWidth(), this.rotateBitmap.getBitmap().getHeight());
        displayMatrix.mapRect(rect);
        
        final float height = rect.height();
        final float width = rect.width();
        
        float deltaX = 0;
        float deltaY = 0;

        int viewHeight = this.getHeight();
        if (height < viewHeight) {
            deltaY = (viewHeight - height) / 2f - rect.top;
        } else if (rect.top > 0) {
            deltaY = -rect.top;
        } else if(rect.bottom < viewHeight) {
            deltaY = this.getHeight() - rect.bottom;
        }
        
        final int viewWidth = this.getWidth();
        if (width < viewWidth) {
            deltaX = (viewWidth - width) / 2f - rect.left;
        } else if (rect.left > 0) {
            deltaX = -rect.left;
        } else if(rect.right < viewWidth) {
            deltaX = viewWidth - rect.right;
        }
        
        this.panBy(deltaX, deltaY);
        this.setImageMatrix(this.getDisplayMatrix());
    }

    public final float getScale()
    {
        // Returns the matrix's scale-X entry, which equals the zoom while the image is unrotated.
        return this.getMatrixValue(this.getImageMatrix(), Matrix.MSCALE_X);
    }
    
    public final float getImageScaleY()
	{
		return this.getMatrixValue(this.getImageMatrix(), Matrix.MSCALE_Y);
	}

    public final Matrix getDisplayMatrix()
    {
        // Because the fit is applied first, the user's pans and zooms act in view coordinates on
        // the already fitted image.
        this.displayMatrix.set(this.supportMatrix);
        this.displayMatrix.postConcat(this.baseMatrix);
        return this.displayMatrix;
    }
    
    public final float getDefaultScale()
    {
        return this.defaultScale;
    }
    
    @Override
    protected void dispatchSetSelected(final boolean selected) {        
        super.dispatchSetSelected(selected);
        
        // Losing selection zooms back to the fit scale.
        if (!selected) this.zoomTo(this.defaultScale);
    }
    
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        boolean handled;
        // Tracking the first back press lets onKeyUp see isTracking and treat the press and
        // release as one.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            event.startTracking();    
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
     
        return handled;
    }
    
    @Override
    public boolean onKeyUp(final int keyCode, final KeyEvent event) {
        boolean handled;
        // Back zooms out to scale 1 only when the image is zoomed above it; otherwise the key goes
        // to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.isTracking() && !event.isCanceled() && this.getScale() > 1.0f) {
            this.zoomTo(1.0f);
            handled = true;
        } else {
            handled = super.onKeyUp(keyCode, event);
        }
     
        return handled;
    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        this.viewWidth = right - left;
        this.viewHeight = bottom - top;
        
        // The pending call runs first, so the refit below sees the newly set bitmap.
        final Runnable r = this.pendingRunnable;

        if (r != null) {
            this.pendingRunnable = null;
            r.run();
        }

        // Refitting on every layout keeps the fit matched to the view's current size, while
        // baseMatrix keeps the user's changes.
        if (this.rotateBitmap != null) 
        {
            this.fitMatrix(this.rotateBitmap, this.supportMatrix);
            this.setImageMatrix(this.getDisplayMatrix());
        }
    }

    @Override
    public void setImageBitmap(final Bitmap bitmap)
    {
        // MATRIX is set again before installing the bitmap, and the rotation goes back to 0.
        super.setScaleType(ImageView.ScaleType.MATRIX);
        this.setBitmapInternal(bitmap, 0);
    }
    
}
