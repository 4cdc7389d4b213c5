package com.iflytek.dapian.app.view.slidingmenu;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import com.iflytek.dapian.app.R;

/**
 * A menu behind the content on the left. Opening slides the content right until only
 * behindOffset of it shows; the content casts the shadow drawable on the menu, and the menu is
 * dimmed by fadeDegree while it is covered. It opens and closes by the calls below or by
 * dragging the content sideways.
 */
public class SlidingMenu extends ViewGroup {
	/** Dragging starts only near the content's left edge (or anywhere on it while open). */
	public static final int TOUCHMODE_MARGIN = 0;
	/** Dragging starts anywhere on the content. */
	public static final int TOUCHMODE_FULLSCREEN = 1;
	/** The menu opens and closes only by calls. */
	public static final int TOUCHMODE_NONE = 2;

	private static final int ANIMATION_DURATION = 250;
	private static final int FRAME_DELAY = 16;

	private View menu;
	private View content;
	private int touchMode = TOUCHMODE_MARGIN;
	private Drawable shadowDrawable;
	private int shadowWidth;
	private int behindOffset;
	private float fadeDegree;
	private boolean slidingEnabled = true;
	/** How far the content is moved right: 0 closed, getMenuWidth() open. */
	private int offset;
	/** Where the menu is going; it settles there when any animation ends. */
	private boolean menuOpen;
	private final Scroller scroller;
	private final Runnable animationStep = new Runnable() {
		@Override
		public void run() {
			if (scroller.computeScrollOffset()) {
				setOffset(scroller.getCurrX());
				postDelayed(this, FRAME_DELAY);
			} else {
				setOffset(scroller.getFinalX());
			}
		}
	};
	private final Paint fadePaint = new Paint();
	private final int touchSlop;
	private final int marginWidth;
	private final int minFlingVelocity;
	private VelocityTracker velocityTracker;
	private float downX;
	private float downY;
	private float lastX;
	private boolean mayDrag;
	private boolean dragging;

	public SlidingMenu(Context context) {
		super(context);
		this.scroller = new Scroller(context, new DecelerateInterpolator());
		ViewConfiguration configuration = ViewConfiguration.get(context);
		this.touchSlop = configuration.getScaledTouchSlop();
		this.minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
		this.marginWidth = (int) (48 * context.getResources().getDisplayMetrics().density);
		this.fadePaint.setColor(Color.BLACK);
	}

	/**
	 * Puts the menu view behind the content, replacing any earlier one.
	 */
	final void setMenu(View view) {
		if (this.menu != null) {
			removeView(this.menu);
		}
		this.menu = view;
		addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * Puts the content view on top. A content without a background gets the window's, so the menu
	 * never shows through it.
	 */
	final void setContent(View view) {
		if (this.content != null) {
			removeView(this.content);
		}
		this.content = view;
		if (view.getBackground() == null) {
			TypedArray array = getContext().getTheme().obtainStyledAttributes(new int[] { android.R.attr.windowBackground });
			Drawable background = array.getDrawable(0);
			array.recycle();
			view.setBackgroundDrawable(background != null ? background : new android.graphics.drawable.ColorDrawable(Color.WHITE));
		}
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	final void setSlidingEnabled(boolean enabled) {
		this.slidingEnabled = enabled;
	}

	public View getMenu() {
		return this.menu;
	}

	public void setTouchMode(int mode) {
		this.touchMode = mode;
	}

	public void setShadowDrawable(int resId) {
		this.shadowDrawable = getResources().getDrawable(resId);
		invalidate();
	}

	public void setupShadowWidth() {
		this.shadowWidth = getResources().getDimensionPixelSize(R.dimen.shadow_width);
		invalidate();
	}

	public void setupBehindOffset() {
		this.behindOffset = getResources().getDimensionPixelSize(R.dimen.slidingmenu_offset);
		requestLayout();
	}

	/**
	 * The menu is on the left; this menu has no other side, so there is nothing to choose.
	 */
	public void setupMode() {
	}

	public void setFadeDegree(float degree) {
		this.fadeDegree = degree;
	}

	public void showMenu(boolean animate) {
		this.menuOpen = true;
		moveTo(getMenuWidth(), animate);
	}

	/**
	 * No second menu is ever set, so this opens the one menu, as with a single menu in the
	 * sliding-menu library.
	 */
	public void showSecondaryMenu(boolean animate) {
		showMenu(animate);
	}

	public void showContent() {
		showContent(true);
	}

	final void showContent(boolean animate) {
		this.menuOpen = false;
		moveTo(0, animate);
	}

	public boolean isContentShowing() {
		return !this.menuOpen;
	}

	public void toggle() {
		if (this.menuOpen) {
			showContent();
		} else {
			showMenu(true);
		}
	}

	private int getMenuWidth() {
		return Math.max(0, getWidth() - this.behindOffset);
	}

	/**
	 * Before the first layout there is no width; onLayout then puts the content where menuOpen
	 * says.
	 */
	private void moveTo(int target, boolean animate) {
		removeCallbacks(this.animationStep);
		this.scroller.forceFinished(true);
		if (!animate || getWidth() == 0 || target == this.offset) {
			setOffset(target);
			return;
		}
		this.scroller.startScroll(this.offset, 0, target - this.offset, 0, ANIMATION_DURATION);
		post(this.animationStep);
	}

	private void setOffset(int newOffset) {
		this.offset = newOffset;
		if (this.content != null) {
			this.content.setTranslationX(newOffset);
		}
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(0, widthMeasureSpec);
		int height = getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(width, height);
		int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		if (this.menu != null) {
			this.menu.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - this.behindOffset), MeasureSpec.EXACTLY), heightSpec);
		}
		if (this.content != null) {
			this.content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		if (this.menu != null) {
			this.menu.layout(0, 0, Math.max(0, width - this.behindOffset), height);
		}
		if (this.content != null) {
			this.content.layout(0, 0, width, height);
		}
		if (this.scroller.isFinished()) {
			setOffset(this.menuOpen ? getMenuWidth() : 0);
		}
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		boolean result = super.drawChild(canvas, child, drawingTime);
		int menuWidth = getMenuWidth();
		if (child == this.menu && this.fadeDegree > 0 && menuWidth > 0 && this.offset < menuWidth) {
			float covered = 1.0f - this.offset / (float) menuWidth;
			this.fadePaint.setAlpha((int) (255 * this.fadeDegree * covered));
			canvas.drawRect(0, 0, this.offset, getHeight(), this.fadePaint);
		} else if (child == this.content && this.shadowDrawable != null && this.shadowWidth > 0 && this.offset > 0) {
			this.shadowDrawable.setBounds(this.offset - this.shadowWidth, 0, this.offset, getHeight());
			this.shadowDrawable.draw(canvas);
		}
		return result;
	}

	/**
	 * A touch may start a drag when sliding is on and the touch mode allows it there. While the
	 * menu is open, every touch on the visible strip of content is taken: a tap there closes the
	 * menu.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (!this.slidingEnabled || this.content == null) {
			return false;
		}
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				this.downX = event.getX();
				this.downY = event.getY();
				this.lastX = this.downX;
				this.dragging = false;
				this.mayDrag = canStartDrag(this.downX);
				return this.menuOpen && this.downX >= this.offset;
			case MotionEvent.ACTION_MOVE:
				if (this.mayDrag && !this.dragging) {
					float dx = event.getX() - this.downX;
					float dy = event.getY() - this.downY;
					if (Math.abs(dx) > this.touchSlop && Math.abs(dx) > Math.abs(dy)) {
						this.dragging = true;
						this.lastX = event.getX();
					}
				}
				return this.dragging;
			default:
				return this.dragging;
		}
	}

	private boolean canStartDrag(float x) {
		if (this.touchMode == TOUCHMODE_NONE) {
			return false;
		}
		if (this.menuOpen) {
			return x >= this.offset;
		}
		return this.touchMode == TOUCHMODE_FULLSCREEN || x <= this.marginWidth;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!this.slidingEnabled || this.content == null) {
			return false;
		}
		if (this.velocityTracker == null) {
			this.velocityTracker = VelocityTracker.obtain();
		}
		this.velocityTracker.addMovement(event);
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				this.downX = event.getX();
				this.downY = event.getY();
				this.lastX = this.downX;
				this.dragging = false;
				this.mayDrag = canStartDrag(this.downX);
				return this.mayDrag || (this.menuOpen && this.downX >= this.offset);
			case MotionEvent.ACTION_MOVE:
				if (this.mayDrag && !this.dragging && Math.abs(event.getX() - this.downX) > this.touchSlop) {
					this.dragging = true;
					this.lastX = event.getX();
				}
				if (this.dragging) {
					removeCallbacks(this.animationStep);
					this.scroller.forceFinished(true);
					int newOffset = (int) (this.offset + event.getX() - this.lastX);
					setOffset(Math.max(0, Math.min(getMenuWidth(), newOffset)));
					this.lastX = event.getX();
				}
				return true;
			case MotionEvent.ACTION_UP:
				if (this.dragging) {
					this.velocityTracker.computeCurrentVelocity(1000);
					float velocity = this.velocityTracker.getXVelocity();
					if (velocity > this.minFlingVelocity) {
						showMenu(true);
					} else if (velocity < -this.minFlingVelocity) {
						showContent(true);
					} else if (this.offset > getMenuWidth() / 2) {
						showMenu(true);
					} else {
						showContent(true);
					}
				} else if (this.menuOpen && this.downX >= this.offset) {
					showContent(true);
				}
				endTouch();
				return true;
			case MotionEvent.ACTION_CANCEL:
				if (this.dragging) {
					if (this.menuOpen) {
						showMenu(true);
					} else {
						showContent(true);
					}
				}
				endTouch();
				return true;
			default:
				return true;
		}
	}

	private void endTouch() {
		this.dragging = false;
		this.mayDrag = false;
		if (this.velocityTracker != null) {
			this.velocityTracker.recycle();
			this.velocityTracker = null;
		}
	}
}
