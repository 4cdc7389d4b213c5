/*
 * Image view for square cropping. It draws a square frame as large as the view's shorter side,
 * shades the rest of the view, and lets the user drag and pinch the image under the frame. onDraw
 * rebuilds the frame and the target size on each draw. fitMatrix then scales the image by the
 * larger of the two fit ratios, and getCropRect maps the frame back into bitmap pixels through the
 * image matrix. Drags are clamped against the frame edges, and pinches zoom through the parent's
 * zoomTo.
 */
package com.iflytek.dapian.app.photo.cropimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;

public class ViewCropImage extends ViewTouchImage
{
    private Paint shadePaint;
    private Paint borderPaint;

    /** 两指之间的距离。 */
    private float oldSpacing = -1.0f;
    /** 拖拉   0表示没点击 1表示点击 2表示多点数 */
    private int touchMode = 0;
	/**
	 * Screen (raw) coordinates of the previous pointer event, used to get the step of each drag
	 * move.
	 */
	private float lastTouchX = -1f;
	private float lastTouchY = -1f;
	private Bitmap bitmap;    
     
    /**
     * Frame in view coordinates, rebuilt on every onDraw; getCropRect and drag clamping read it,
     * so a draw must have happened first.
     */
    private Rect cropRect;     
    private int targetWidth;
    private int targetHeight;
    /**
     * Drag limits, copied from cropRect on the first drag and kept from then on.
     */
    private RectF cropBounds;
     
    public ViewCropImage(final Context context)
    {
        super(context);
        this.init();
    }
 
    public ViewCropImage(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
        this.init();
    }
    
    /**
     * Distance between the first two pointers, so callers need at least two pointers down.
     */
    private static float spacing(final MotionEvent motionEvent) {
        final float x = motionEvent.getX(0) - motionEvent.getX(1);
        final float y = motionEvent.getY(0) - motionEvent.getY(1);
        return FloatMath.sqrt(x * x + y * y);
    }

     
    private void init()
    {
        this.borderPaint = new Paint();
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setStrokeWidth(2);
        this.borderPaint.setColor(Color.WHITE);
         
        this.shadePaint = new Paint();
        this.shadePaint.setColor(Color.parseColor("#88000000"));
    }
     
    /**
     * Undoes the image matrix's scale and translation to map the frame from view pixels to bitmap
     * pixels; only values 0, 2 and 5 are read, and the int casts truncate. Example: scale 2,
     * translation (-100, 40) and a 480-pixel frame at (0, 240) give the bitmap rect (50, 100, 290,
     * 340).
     */
    public final Rect getCropRect()
    {
        final float[] values = new float[9];
        getImageMatrix().getValues(values);
        final float scale = values[0];
        final int x =  (int)((-values[2] + this.cropRect.left) / scale);
        final int y =  (int)((this.cropRect.top - values[5]) / scale);
        final int x2 = (int)(this.cropRect.width() / scale);
        final int y2 = (int)(this.cropRect.height() / scale);
        return new Rect(x, y, x + x2, y + y2);
    }
     
    /**
     * Sets the width of the crop target.
     */
    public final void setTargetWidth(final int width)
    {
        this.targetWidth = width;
    }
     
    /**
     * Sets the height of the crop target.
     */
    public final void setTargetHeight(final int height)
    {
        this.targetHeight = height;
    }
 
    @Override
    protected final void fitMatrix(final RotatedBitmap rotateBitmap, final Matrix matrix)
    {
        final float viewWidth = this.getWidth();
        final float viewHeight = this.getHeight();
         
        final float bitmapWidth = rotateBitmap.getBitmap() != null ? rotateBitmap.getDisplayWidth() : viewWidth;
        final float bitmapHeight =  rotateBitmap.getBitmap() != null ? rotateBitmap.getDisplayHeight() : viewHeight;
         
        matrix.reset();
         
        // Taking the larger ratio makes the image cover the target square in both directions,
        // where the parent fits it inside; each ratio is capped at 3. Example: a 480 target on a
        // 960x640 image gives 0.5 and 0.75, so the scale is 0.75 and the image becomes 720x480.
        final float widthScale = Math.min(this.targetWidth / bitmapWidth, 3f);
        final float heightScale = Math.min(this.targetHeight / bitmapHeight, 3f);
        final float scale = Math.max(widthScale, heightScale);
         
        // minZoom is half the fit scale and maxZoom is twice it, and zoomTo clamps to both.
        minZoom = scale / 2f;
 
        matrix.postConcat(rotateBitmap.getRotateMatrix());
        matrix.postScale(scale, scale);
         
        defaultScale = scale;
         
        maxZoom = defaultScale * 2;
         
        // Centers the scaled image in the view, so the centered frame lies over the middle of the
        // image.
        matrix.postTranslate((viewWidth - (bitmapWidth * scale)) / 2F , (viewHeight - (bitmapHeight * scale)) / 2F);
    }

    @Override
    protected void onDraw(final Canvas canvas)
    {
        super.onDraw(canvas);
        // The frame is a square of the shorter side, centered along the longer axis, with the two
        // bars beyond it shaded. Example: a 1080x720 view gives the frame (180,0,900,720) with a
        // 180-wide bar on each side. A square view takes the else branch, so the frame fills the
        // view and both bars are empty.
        final boolean havHorizontalBars = getWidth() > getHeight();
         
        if (havHorizontalBars)
        {
            this.cropRect = new Rect((getWidth() - getHeight()) / 2, 0, (getHeight() + getWidth()) / 2, getHeight());
             
            // The target size follows the frame, so the next fitMatrix covers this square.
            this.targetWidth = this.cropRect.width();
            this.targetHeight = this.cropRect.height();
             
            canvas.drawRect(this.cropRect, this.borderPaint);
             
            final Rect rectL = new Rect(0, 0, (getWidth() - getHeight()) / 2, getHeight());
            canvas.drawRect(rectL, this.shadePaint);
             
            final Rect rectR = new Rect((getHeight() + getWidth()) / 2, 0, getWidth(), getHeight());
            canvas.drawRect(rectR, this.shadePaint);
        }
        else
        {
            this.cropRect = new Rect(0, (getHeight() - getWidth()) / 2, getWidth(), (getHeight() + getWidth()) / 2);
             
            this.targetWidth = this.cropRect.width();
            this.targetHeight = this.cropRect.height();
             
            canvas.drawRect(this.cropRect, this.borderPaint);
             
            final Rect rectT = new Rect(0, 0, getWidth(), (getHeight() - getWidth()) / 2);
            canvas.drawRect(rectT, this.shadePaint);
                     
            final Rect rectB = new Rect(0, (getHeight() + getWidth()) / 2, getWidth(), getHeight());
            canvas.drawRect(rectB, this.shadePaint);
        }
    }
     
    @Override
    public boolean onTouchEvent(final MotionEvent event)
    {
    	 // Masking drops the pointer-index bits, so events for a second finger match
    	 // ACTION_POINTER_DOWN and ACTION_POINTER_UP.
    	 switch (event.getAction() & MotionEvent.ACTION_MASK) {
    	 case MotionEvent.ACTION_DOWN:
             // A new gesture starts in drag mode with no pinch spacing recorded.
             oldSpacing = -1.0f;
             touchMode = 1;
             lastTouchX = event.getRawX();
             lastTouchY = event.getRawY();
             break;
    	 case MotionEvent.ACTION_POINTER_DOWN:
             // Only the first extra finger starts a pinch, so a third finger leaves the recorded
             // spacing alone. Clearing the last position makes a later return to drag mode record
             // a position before it moves anything.
             if (oldSpacing == -1.0f) {
                 oldSpacing = spacing(event);
                 touchMode = 2;
                 lastTouchX = -1f;
                 lastTouchY = -1f;
             }
             break;
         case MotionEvent.ACTION_MOVE:
             if (touchMode == 1) {
            	 // -1 表示还没有记录起点，本次只记录位置
            	 if (lastTouchX != -1)
            	 {
            		 float distanceX = (float) event.getRawX() - lastTouchX;
                     float distanceY = (float) event.getRawY() - lastTouchY;
                     final Matrix displayMatrix = this.getDisplayMatrix();
                     // Maps the unrotated bitmap bounds through the current matrix to get the
                     // image's rectangle on screen.
                     RectF bitmapRect = new RectF(0, 0, this.rotateBitmap.getBitmap().getWidth(), this.rotateBitmap.getBitmap().getHeight());
                     displayMatrix.mapRect(bitmapRect);
                     if (this.cropBounds == null) {
                            this.cropBounds = new RectF(this.cropRect);
                     }
                     final RectF cropRectF = this.cropBounds;
                     
                     if (0 != distanceX)
                     {
                         // A move goes ahead only if the image still overhangs the frame on the
                         // side the move would uncover. Moving left needs the image's right edge
                         // beyond the frame's right edge, and moving right needs its left edge
                         // before the frame's left edge.
                         final boolean isWorking = distanceX < 0 ? bitmapRect.right > cropRectF.right : bitmapRect.left < cropRectF.left;
                    
	                     if (!isWorking)
	                     {
	                    	 distanceX = 0;
	                     }
	                     else if (distanceX > 0)
	                     {
	                    	 // Limits the step so the image edge stops at the frame edge. Example:
	                    	 // with the image left at 90 and the frame left at 100, a step of 25
	                    	 // becomes 10.
	                    	 distanceX = Math.min(cropRectF.left - bitmapRect.left, distanceX);
	                     }
	                     else
	                     {
	                    	 distanceX = Math.max(-(bitmapRect.right - cropRectF.right), distanceX);
	                     }
                     }
                     
                     if (0 != distanceY)
                     {
                         // The same rule applied vertically, with the top and bottom edges.
                         final boolean isWorking = distanceY < 0 ? bitmapRect.bottom > cropRectF.bottom : bitmapRect.top < cropRectF.top;
                        
	                     if (!isWorking)
	                     {
	                    	 distanceY = 0;
	                     }
	                     else if (distanceY > 0)
	                     {
	                    	 distanceY = Math.min(cropRectF.top - bitmapRect.top, distanceY);
	                     }
	                     else
	                     {
	                    	 distanceY = Math.max(-(bitmapRect.bottom - cropRectF.bottom), distanceY);
	                     }
                     }

                     if (0 != distanceX || 0 != distanceY) 
                     {
                         // panBy changes only baseMatrix, so the display matrix is applied again
                         // to show the move.
                         this.panBy(distanceX, distanceY);
                         this.setImageMatrix(this.getDisplayMatrix());
                     }
            	 }
	                     
	             // Recorded on every drag move, clamped ones included, so the next step is
	             // measured from here.
	             lastTouchX = (float) event.getRawX();
	             lastTouchY = (float) event.getRawY();
            } 
            else if (touchMode == 2) {
                final float newSpacing = spacing(event);
                if (oldSpacing >= 0) {
                    // Multiplies the current scale by the fourth root of the spacing ratio against
                    // the last event. For example, doubled spacing gives about 1.19.
                    final float scale = (float) Math.sqrt(Math.sqrt(newSpacing / oldSpacing));
                    // centerX plus getX(1) equals getX(0), so the zoom pivots on the first finger.
                    final float centerX = event.getX(0) - event.getX(1);
                    final float centerY = event.getY(0) - event.getY(1);
                    zoomTo(scale * this.getScale(), centerX + event.getX(1), centerY + event.getY(1));
                }
                // Stored on every move, so fingers held still leave the scale as it is.
                oldSpacing = newSpacing;
            }
            break;
         case MotionEvent.ACTION_POINTER_UP:
             {
                 // With two pointers down before this one lifts, one finger remains, so the
                 // gesture drops back to drag mode. lastTouchX is still -1 from the pinch, so the
                 // next move only records a position.
                 if (event.getPointerCount() == 2)
                 {
                     oldSpacing = -1.0f;
                     touchMode = 1;
                 }
                 // Lifting any finger snaps the image back up to the fit scale if the pinch left
                 // it smaller.
                 final float current = this.getScale();
                 final float min = this.getDefaultScale();
                 if (current < min)
                 {
                     this.zoomTo(min);
                 }
             }
    	 }
        // Every event is consumed, so the view keeps receiving the rest of the gesture.
        return true;
    }
    
    @Override
    public void setImageBitmap(final Bitmap bitmap)
    {
        this.bitmap = bitmap;
        super.setImageBitmap(bitmap);
    }

}
