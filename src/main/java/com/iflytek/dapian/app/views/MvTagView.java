/*
 * Builds one styled TextView per tag and places the chips left to right. A chip moves to a new row
 * when it would pass the available width. onMeasure and onLayout run the same wrapping walk, so
 * the measured rows are the rows laid out. onLayout places each child by the size onMeasure stored
 * on it, so it relies on a measure pass having run first.
 */
package com.iflytek.dapian.app.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An MV's tags as small chips that wrap onto as many rows as they need, shortest first. A click
 * hands the tag to tagHandler when one is set, else opens the tag's MV list.
 */
public class MvTagView extends ViewGroup {
	StringFilter tagHandler;
	private final int horizontalSpacing;
	private final int verticalSpacing;

	public MvTagView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		// Converts dips to pixels, rounded to the nearest: at density 1.5, 6 dp gives (int) 9.5 =
		// 9 px and 5 dp gives 8 px.
		this.horizontalSpacing = (int) (6 * density + 0.5f);
		this.verticalSpacing = (int) (5 * density + 0.5f);
	}

	/**
	 * Replaces the chips. Null clears them.
	 */
	@SuppressWarnings("unchecked")
	public final void setTags(List<String> tags) {
		removeAllViews();
		if (tags == null) {
			return;
		}
		// The copy is sorted, so the caller's list keeps its own order.
		List<String> sorted = new ArrayList<String>(tags);
		Collections.sort(sorted, new TagComparator(this));
		float density = getResources().getDisplayMetrics().density;
		int padH = (int) (8 * density + 0.5f);
		int padV = (int) (3 * density + 0.5f);
		for (String tag : sorted) {
			TextView chip = new TextView(getContext());
			chip.setText(tag);
			chip.setSingleLine(true);
			chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			chip.setTextColor(Color.parseColor("#666666"));
			chip.setPadding(padH, padV, padH, padV);
			GradientDrawable background = new GradientDrawable();
			background.setColor(Color.parseColor("#F2F2F2"));
			background.setStroke((int) density, Color.parseColor("#DDDDDD"));
			background.setCornerRadius(10 * density);
			chip.setBackgroundDrawable(background);
			chip.setOnClickListener(new TagClickListener(this, tag));
			addView(chip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		}
	}

	public final void setTagFilter(StringFilter filter) {
		this.tagHandler = filter;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		// With an unspecified width there is no row limit, so all chips share one row. Otherwise
		// the limit is the given width less the horizontal padding.
		int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
				: MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		// Math.max keeps the size from going negative when the padding is wider than the spec.
		int childWidthSpec = MeasureSpec.makeMeasureSpec(Math.max(maxWidth, 0),
				widthMode == MeasureSpec.UNSPECIFIED ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST);
		int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int x = 0;
		int y = 0;
		int rowHeight = 0;
		int usedWidth = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == View.GONE) {
				continue;
			}
			child.measure(childWidthSpec, childHeightSpec);
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			// The x > 0 test puts a chip wider than the row on a row of its own rather than
			// opening an empty row first. For example, with maxWidth 100, spacing 9 and chips 60
			// and 50 wide, the second chip would start at 69; 69 + 50 > 100, so it wraps.
			if (x > 0 && x + w > maxWidth) {
				x = 0;
				y += rowHeight + this.verticalSpacing;
				rowHeight = 0;
			}
			// This is taken before x advances, so the trailing spacing after the last chip isn't
			// counted.
			usedWidth = Math.max(usedWidth, x + w);
			x += w + this.horizontalSpacing;
			rowHeight = Math.max(rowHeight, h);
		}
		int width = resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
		// The height runs from the top of the last row to its bottom; with no visible chips it is
		// only the padding.
		int height = resolveSize(y + rowHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
		int x = 0;
		int y = 0;
		int rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == View.GONE) {
				continue;
			}
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			if (x > 0 && x + w > maxWidth) {
				x = 0;
				y += rowHeight + this.verticalSpacing;
				rowHeight = 0;
			}
			int left = getPaddingLeft() + x;
			int top = getPaddingTop() + y;
			child.layout(left, top, left + w, top + h);
			x += w + this.horizontalSpacing;
			rowHeight = Math.max(rowHeight, h);
		}
	}
}
