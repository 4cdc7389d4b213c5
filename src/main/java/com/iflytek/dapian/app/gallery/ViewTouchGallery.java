/*
 * A Gallery with no item spacing where a zoomed ViewTouchImage is panned before the gallery
 * scrolls. Flings are not handled, multi-finger moves are declined, and a one-finger drag either
 * pans the zoomed image within its bounds and passes leftover horizontal distance on, or scrolls
 * the gallery at 1.7 times the finger distance.
 */
package com.iflytek.dapian.app.gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;

import com.iflytek.dapian.app.photo.cropimage.ViewTouchImage;

public class ViewTouchGallery extends Gallery {
	
	public ViewTouchGallery(Context context) {
		super(context);
		
		initTouch();
	}

	public ViewTouchGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initTouch();
	}

	public ViewTouchGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		initTouch();
	}
	
	private void initTouch() {
		setSpacing(0);
		
		setOnTouchListener(new ZoomTouchListener(this));
	}
	
	ViewTouchImage selectedImage;
	float initialScale;
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		
		// Two or more pointers are not handled here.
		if(e1.getPointerCount() < 2 && e2.getPointerCount() < 2) {
			View view = getSelectedView();
			
			if (view instanceof ViewTouchImage) {
				selectedImage = (ViewTouchImage) view;

				int bmWidth = 0;
				int bmHeight = 0;
				
				float scaledWidth = 0;
				float scaledHeight = 0;
				
				// Without a bitmap the scaled size stays 0, so both sizes count as fitting the
				// view.
				if (selectedImage.getBitmap() != null) {
					bmWidth = selectedImage.getBitmap().getWidth();
					bmHeight = selectedImage.getBitmap().getHeight();
			
					scaledWidth = bmWidth * selectedImage.getScale();
					scaledHeight = bmHeight * selectedImage.getScale();
				}
				
				boolean widthIsSmaller = (int)scaledWidth <= getWidth();
				boolean heightIsSmaller = (int)scaledHeight <= getHeight();
								
				// At or below the default scale nothing is panned and the gallery scrolls at
				// normal speed.
				if (selectedImage.getScale() <= selectedImage.getDefaultScale()) {					
					super.onScroll(e1, e2, distanceX, distanceY);
				} else {
					float [] scaleMatrix = new float[9];
					selectedImage.getImageMatrix().getValues(scaleMatrix);
						
					// Matrix values 2 and 5 are the x and y translation, i.e. the image's left and
					// top edges.
					float left = scaleMatrix[2];
					float right = left + scaledWidth;
					float top = scaleMatrix[5];
					float bottom = top + scaledHeight;
						
					float dx = 0;
					float dy = 0;
					
					// 平移后是否继续滚动图库
					boolean overScroll = false;
					if(!widthIsSmaller)	{
			            if (distanceX > 0) { // scroll right
							// Example: width 1000, right 1100, distanceX 30 gives max 100, so dx
							// is 30 and the image pans; with right 1010, dx is 10 and the gallery
							// gets 1.7 × (30 - 10) = 34.
							float max = right - getWidth();
							if (max > 0) {
								dx = max;
							}
							if (dx > distanceX) {
								if (Math.round(left) < -1) {
									dx = distanceX;
								} else {
									dx = distanceX;
									overScroll = true;
								}
							} else {
								overScroll = true;
							}
						}
						else if (distanceX < 0) { // scroll left
							// Mirror of the case above: the pan is limited by how far the left
							// edge sits off-screen.
							float max = left;
							if (max < 0) {
								dx = max;
							}
							if (Math.abs(dx) > Math.abs(distanceX)) {
								if (Math.round(right) > getWidth() + 1) {
									dx = distanceX;
								} else {
									dx = distanceX;
									overScroll = true;
								}
							} else {
								overScroll = true;
							}
						}
					}				
						
					if(!heightIsSmaller) {					
						if (distanceY > 0) { // scroll down
				            int bottomEdge = selectedImage.getBottom();
				            float max = 0;
				            // Panning down is clamped so the image's bottom does not rise above
				            // the view's bottom edge.
				            if (bottom <= bottomEdge) {
				            	max = 0;
				            } else {
				            	max = bottom;
				            }
				            dy = max;
				            
				            if(max > distanceY) {
				   		    	if (bottom - distanceY < bottomEdge) {
				    		    	dy =  bottom - bottomEdge;
				    		    } else {
				    		    	dy = distanceY;
				    		    }
				            }
				                
				        }
				        else if (distanceY < 0) { // scroll up
				        	int top1 = Math.abs(selectedImage.getTop());
				            // Panning up is clamped: dy is 0 when top already reaches top1, and
				            // top - top1 when a full step would overshoot.
				            if (top >= top1) {
				            	dy = 0;
				            } else if (top - distanceY > top1) {
				    		   	dy = top - top1;
				    		} else {
				    		  	dy = distanceY;
				    		}
				        }
					}
						
					if(dx == 0 && dy == 0) {
						super.onScroll(e1, e2, 1.7f*distanceX, distanceY);
					} else {
						// Scroll distances are old minus new position, so they are negated to move
						// the image with the finger.
						selectedImage.panBy(-dx, -dy);
						selectedImage.setImageMatrix(selectedImage.getDisplayMatrix());
						
						if(overScroll) {
							// Only the horizontal part the image could not absorb is passed on,
							// scaled by 1.7.
							super.onScroll(e1, e2, (1.7f*(distanceX - dx)), distanceY);
						}
					}
				}
			} else {
				super.onScroll(e1, e2, 1.7f*distanceX, distanceY);
			}
			return true;
		}
		
		return false;
	}
}
