/*
 * A page indicator that draws one bitmap per item in a single row, with a different bitmap for the
 * selected item. loadBitmaps must run before setItemCount, because the item width and row height
 * used to size the view come from the bitmaps. setSpacing must also come first for the gaps to
 * count in the width. draw returns early until the bitmaps are loaded.
 */
package com.iflytek.dapian.app.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.iflytek.dapian.app.R;

public final class GalleryScroll extends View {

	private int totalWidth = 0;
	private int maxHeight = 0;
	private Bitmap normalBitmap = null;
	private Bitmap selectedBitmap = null;
	private int itemCount = 0;
	private int itemWidth = 0;
	private ViewGroup.LayoutParams layoutParams = null; 
	private Paint paint = null;
	private int selectedIndex = 0;
	private int spacing = 0;

	@Override
	public final void draw(Canvas canvas) {
		super.draw(canvas);
		
		if (selectedBitmap == null || normalBitmap == null) {
			return;
		}

		if (paint == null) {
			paint = new Paint();
			paint.setAntiAlias(true);
			paint.setStrokeWidth(5f);
			paint.setStrokeCap(Paint.Cap.ROUND);
			paint.setTypeface(Typeface.create(Typeface.SERIF, Typeface.BOLD));
		}

		// Item i starts at i*(itemWidth+spacing) and is aligned to the top; with width 20 and
		// spacing 10, the third item (i=2) is drawn at x=60.
		for (int i = 0; i < itemCount; i++) {
			if (i == selectedIndex) {
				canvas.drawBitmap(selectedBitmap, i * itemWidth + i * spacing,
						0, paint);
			} else {
				canvas.drawBitmap(normalBitmap, i * itemWidth + i * spacing, 0,
						paint);
			}
		}
	}

	public GalleryScroll(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public final void loadBitmaps() {
		// 导入图片资源
		this.normalBitmap = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.normal);
		this.selectedBitmap = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.selected);

		// 控件宽高
		this.maxHeight = this.normalBitmap.getHeight() < this.selectedBitmap
				 .getHeight() ? this.selectedBitmap.getHeight()
				 : this.normalBitmap.getHeight();
		this.itemWidth = this.normalBitmap.getWidth();
	}

	public final void setSpacing(int spacing){
		this.spacing = spacing;
	}
	
	public final void setItemCount(int count) {
		this.paint = null;
		this.itemCount = count;

		int spacetotal = 0;

		if (this.itemCount > 1) {
			spacetotal = (this.itemCount - 1) * this.spacing;
		}

		// The width is count items plus count-1 gaps; for example, 4 items of 20px with spacing 10
		// give 80+30 = 110. A count of 0 or 1 adds no spacing. getLayoutParams must already be
		// non-null, as it is once the view sits in a parent layout.
		this.totalWidth = (this.itemCount * this.itemWidth) + spacetotal;
		this.layoutParams = this.getLayoutParams();
		this.layoutParams.width = this.totalWidth;
		this.layoutParams.height = this.maxHeight;

		this.setLayoutParams(layoutParams);

		this.postInvalidate();
	}

	/**
	 * There is no range check: an index outside 0..itemCount-1 leaves every item drawn with the
	 * normal bitmap.
	 */
	public final void setSelectedIndex(int index) {
		this.selectedIndex = index;
		this.postInvalidate();
	}

}
