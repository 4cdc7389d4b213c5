/*
 * A LinearLayout that mixes scrolling its own content with a pull-down gesture that stretches a
 * target view and slides a refresh header. onInterceptTouchEvent takes vertical drags unless the
 * content is already at an edge in the drag's direction. onTouchEvent first scrolls the group
 * between 0 and scrollRange; at the top it instead grows the target's height by dampingFactor and
 * moves the refresh view's top margin by scaleFactor. Once the margin crosses
 * refreshTriggerMargin, the header shows release-to-refresh. On release ScrollAnimators animate
 * height and margin back, holding intermediate values while refreshing, and the listener's dismiss
 * is called. setTargetView, setRefreshView and observeLayout record the resting sizes all limits
 * are derived from, so they must run before touches.
 */
package com.iflytek.dapian.app.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.iflytek.dapian.app.utils.ScrollAnimator;
import com.iflytek.dapian.app.views.refresh.listview.PullRefreshLoading;

public class TelescopicViewGroup extends LinearLayout implements ViewTreeObserver.OnGlobalLayoutListener{
	View targetView; // 伸缩部分
	PullRefreshLoading refreshView; // 刷新头部部分
	private boolean isRefreshing = false; // 是否已拉到可刷新的位置
	private int maxRefreshOffset; // 允许刷新头部部分的最大位移，取刷新头部部分高度的一半
	private int refreshTriggerMargin; // 向下拉动距离达到此值顶部自动根据刷新头部部分高度刷新
	private static final int RELEASE_TO_REFRESH = 2; // 松开刷新
	private static final int PULL_TO_REFRESH = 1; // 下拉刷新
	private static final int STATE_REFRESHING = 3; // 正在刷新
	private static final int STATE_IDLE = -1; // 默认状态
	private int pullStartHeight = -1;
	private int pullStartMargin = -1;
	private int refreshState = STATE_IDLE;
	private int refreshMinMargin; // 刷新头部部分topMargin的最小值
	private int startHeight = -1;
	/**
	 * Set only by the intercept ACTION_DOWN; compared with the release position in onTouchEvent.
	 */
	private float lastTouchY = 0;
	private VelocityTracker velocityTracker;
	private View bottomView;
	private View footerView;
	private int minTargetHeight;
	private boolean isPulling = false;
	private int extraOffset = 0;
	private Dismissable refreshListener;
	private View headerView;
	private View observedView;
	private View extraView;
	private int maxTargetHeight;
	private int midTargetHeight;
	private int scrollRange;
	/**
	 * The target grows by half the finger movement: a 20 px move adds 10 px.
	 */
	final float dampingFactor = 0.5f;
	/**
	 * Margin pixels per pixel of finger movement; onGlobalLayout may recompute it from the
	 * measured heights.
	 */
	float scaleFactor = 0.25f;

	/**
	 * Set once a move stretches the target, so later moves in the same gesture skip content
	 * scrolling; cleared on release or on a move that changes nothing.
	 */
	boolean isScrollBlocked = false;
	private BooleanCallback scrollInterceptor;
	private ScrollAnimator targetScroller; 
	private ScrollAnimator refreshScroller;
	private ScrollAnimator contentScroller;
	private int touchSlop;
	private float downX;
	private float downY;
	boolean isDragging = false;

	/**
	 * Non-positive heights are ignored, so neither 0 nor negative layout constants can be set this
	 * way.
	 */
	static void setViewHeight(View view, int height) {
		if (height > 0 && view != null) {
			ViewGroup.LayoutParams params = view.getLayoutParams();
			params.height = height;
			view.setLayoutParams(params);
			view.invalidate();
		}
	}

	static void setViewTopMargin(View view, int topMargin) {
		// Integer.MIN_VALUE is what getViewTopMargin returns for a null view, so that result is
		// ignored here.
		if (topMargin == Integer.MIN_VALUE || view == null) {
			return;
		}
		// The view's layout params must be MarginLayoutParams.
		MarginLayoutParams params = (MarginLayoutParams) view.getLayoutParams();
		params.topMargin = topMargin;
		view.setLayoutParams(params);
		view.invalidate();
	}

	private void initScrollers() {
		ViewConfiguration configuration = ViewConfiguration.get(getContext());
		touchSlop = configuration.getScaledTouchSlop();
		contentScroller = new ScrollAnimator(new Handler(),
				new TelescopicScrollListener(this));
	}

	private static int getViewHeight(View view) {
		// Reads the layout-params height, not the measured height, so the target needs an explicit
		// pixel height; a null view gives -1.
		return view == null ? -1 : view.getLayoutParams().height;
	}

	private static int getViewTopMargin(View view) {
		return view == null ? Integer.MIN_VALUE
				: ((MarginLayoutParams) view.getLayoutParams()).topMargin;
	}

	public TelescopicViewGroup(Context context) {
		super(context);
		targetScroller = new ScrollAnimator(new Handler(), new TelescopicListener(this));
		refreshScroller = new ScrollAnimator(new Handler(), new TelescopicSecondaryListener(this));
		initScrollers();
	}

	public TelescopicViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		targetScroller = new ScrollAnimator(new Handler(), new TelescopicListener(this));
		refreshScroller = new ScrollAnimator(new Handler(), new TelescopicSecondaryListener(this));
		initScrollers();
	}

	public final void removeLayoutListener() {
		// observeLayout must have been called first, or observedView is null.
		observedView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}

	public final void setExtraOffset(int offset) {
		extraOffset = offset;
	}

	public final void observeLayout(View view) {
		observedView = view;
		this.observedView.getViewTreeObserver().addOnGlobalLayoutListener(this);
	}

	public final void setScrollInterceptor(BooleanCallback scrollInterceptor) {
		this.scrollInterceptor = scrollInterceptor;
	}

	public final void setRefreshListener(Dismissable refreshListener) {
		this.refreshListener = refreshListener;
	}

	public final void settleScroll() {
		// An active refresh is collapsed first, then the content animates to scrollRange.
		if (refreshState == STATE_REFRESHING){
			resetScrollState();
		}
		if (getScrollY() != scrollRange) {
			contentScroller.startScroll(getScrollY(), scrollRange, scrollRange);
		}
	}

	public final void setHeaderView(View view) {
		headerView = view;
	}

	public final void resetScrollState() {
		// refreshView must be set. Height and margin animate back to their resting values, with
		// the third argument twice the pixel distance.
		refreshState = STATE_IDLE;
		refreshView.reset();
		int targetHeight = getViewHeight(targetView);
		int refreshMargin = getViewTopMargin(refreshView);
		if (targetHeight != minTargetHeight) {
			targetScroller.startScroll(targetHeight, minTargetHeight, Math.abs(targetHeight - minTargetHeight) * 2);
		}
		if (refreshMargin != refreshMinMargin) {
			refreshScroller.startScroll(refreshMargin, refreshMinMargin, Math.abs(refreshMargin - refreshMinMargin) * 2);
		}
	}

	public final void setFooterView(View footerView) {
		this.footerView = footerView;
	}

	public final void refreshInvalidate() {
		postInvalidate();
	}

	public final void setBottomView(View view) {
		bottomView = view;
	}

	public final void setTargetView(View view) {
		targetView = view;
		// Initial limits from the resting height: 200 gives max 400 and mid 300; onGlobalLayout
		// may replace max and mid.
		minTargetHeight = getViewHeight(view);
		maxTargetHeight = minTargetHeight * 2;
		midTargetHeight = minTargetHeight + (maxTargetHeight - minTargetHeight) / 2;
	}

	public final void setRefreshView(View view) {
		refreshView = (PullRefreshLoading) view;
		refreshView.hideText();
		// The resting margin sets the other limits: -90 gives maxRefreshOffset 45 and
		// refreshTriggerMargin 15.
		refreshMinMargin = getViewTopMargin(view);
		maxRefreshOffset = Math.abs(refreshMinMargin) / 2;
		refreshTriggerMargin = maxRefreshOffset / 3;
	}

	@Override
	public void onGlobalLayout() {
		// While scrollRange is 0 or less any height is taken, and later only smaller ones; a call
		// that takes a height ends by removing the listener, while other calls keep it.
		int observedViewHeight = observedView.getHeight();
		if (scrollRange <= 0 || observedViewHeight < scrollRange) {
			scrollRange = observedViewHeight;
		} else {
			return;
		}

		// The header's height is sized from bottomView's height minus the footer's height, minus
		// extraOffset when positive.
		if (headerView != null && footerView != null && bottomView != null) {
			int observedHeight = bottomView.getHeight();
			int bottomHeight = footerView.getHeight();
			int headerHeight = observedHeight - bottomHeight;
			if (extraView != null) {
				int bannerViewHeight = extraView.getHeight();
				headerHeight -= bannerViewHeight;
			}	

			if (extraOffset > 0) {
				headerHeight -= extraOffset;
			}
			setViewHeight(headerView, headerHeight);

			// The target's maximum fills the height left in bottomView once the scrollable part
			// above the resting target and the footer are removed.
			maxTargetHeight = observedHeight - (scrollRange - minTargetHeight) - bottomHeight;
			midTargetHeight = minTargetHeight
					+ (maxTargetHeight - minTargetHeight) / 3;
			// Makes the margin reach the trigger exactly when the height reaches mid. Example:
			// margins -90 and 15, heights 200 and 300 give 105 / 100 × 0.5 = 0.525; a 200 px pull
			// adds 100 to the height and 105 to the margin.
			scaleFactor = (refreshTriggerMargin - refreshMinMargin) / (float) (midTargetHeight - minTargetHeight) * dampingFactor;
		}
		removeLayoutListener();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
	    boolean isIntercept = false;
		// When the interceptor's check returns true, nothing is intercepted.
		if (scrollInterceptor == null || !scrollInterceptor.check()) {
			int action = event.getAction();
			int targetHeight = getViewHeight(targetView);
			int scrollY = getScrollY();
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				downX = event.getX();
				downY = event.getY();
				lastTouchY = event.getY();
				isDragging = false;
				isPulling = false;
				break;
			case MotionEvent.ACTION_MOVE:
				float dX = event.getX() - downX;
				float dY = event.getY() - downY;
				if (Math.abs(dY) >= touchSlop && Math.abs(dY)>Math.abs(dX)) {
					// A move counts as a vertical drag once |dY| reaches the slop and exceeds
					// |dX|. The child keeps the gesture when the content is fully scrolled and the
					// finger moves up, or at the top moving down while there is no refresh view or
					// the target is fully stretched.
					isDragging = true; 
					// 已到达边界时不拦截，交给子控件处理
					if (scrollY == scrollRange && dY < 0
							|| scrollY == 0 && refreshView == null && dY > 0
							|| scrollY == 0 && targetHeight == maxTargetHeight && dY > 0) {
						isPulling = false;
					}else {						
						isPulling = true;
					}
				}
				break;
			default:
				break;
			}
			// A negative scroll offset makes any drag intercepted.
			if (scrollY < 0) {
				if (isDragging) {
					isPulling = true;
				}
			}
			// Once true, later moves go to this group's onTouchEvent instead of the child.
			isIntercept = isPulling;
		}
		return isIntercept;
	}

	@SuppressLint("Recycle")
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		boolean handled = false;
		int offsetY;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Returning true keeps the rest of the gesture coming here; the refresh flag starts
			// clear.
			downY = ev.getY();
			isRefreshing = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			// downY is reset after each applied move, so offsetY is the step since the previous
			// move; a finger moving down gives a positive value.
			offsetY = (int) (ev.getY() - downY);
			if (targetView != null && !isScrollBlocked) {
				
				int targetHeight = getViewHeight(targetView);
				// The content scrolls when between its edges, when at the top with the target at
				// rest and the finger moving up, or when at the bottom with the target at rest and
				// the finger moving down.
				int scrollY = getScrollY();
				// 处理内容部分
				if ((scrollY > 0 && scrollY < scrollRange) || scrollY == 0
						&& targetHeight == minTargetHeight && offsetY < 0
						|| scrollY == scrollRange && targetHeight == minTargetHeight && offsetY > 0) {
					// Moving the finger down lowers scrollY; the result is clamped to 0 to
					// scrollRange.
					scrollY = scrollY - offsetY;
					if (scrollY < 0) {
						scrollY = 0;
					}
					if (scrollY > scrollRange) {
						scrollY = scrollRange;
					}
					scrollTo(0, scrollY);
					handled = true;
				}
			}
			if (handled) {
				isPulling = true;
			} else {
				if (refreshView != null) {
					int targetHeight = getViewHeight(targetView);
					// Skips when the target is already at its minimum and the finger goes up, or
					// at its maximum and the finger goes down.
					if (!((targetHeight == minTargetHeight && offsetY <= 0) || (targetHeight == maxTargetHeight && offsetY >= 0))) {
						// Example: height 250 and a 20 px step give 260, then clamped to the min
						// and max.
						targetHeight = (int) (targetHeight + offsetY * (dampingFactor));
						if (targetHeight > maxTargetHeight) {
							targetHeight = maxTargetHeight;
						}
						if (targetHeight < minTargetHeight) {
							targetHeight = minTargetHeight;
						}
						setViewHeight(targetView, targetHeight);
						int refreshMargin = getViewTopMargin(refreshView);
						// The margin is left alone at its minimum while moving up, or at
						// maxRefreshOffset while moving down.
						if (!(refreshMargin == refreshMinMargin && offsetY <= 0 || refreshMargin == maxRefreshOffset
								&& offsetY >= 0)) {
							int state;
							// With scaleFactor 0.525 a 20 px step adds 10 px, since the cast
							// truncates 10.5.
							refreshMargin = (int) (refreshMargin + offsetY
									* (scaleFactor));
		
							if (refreshMargin > maxRefreshOffset) {
								refreshMargin = maxRefreshOffset;
							}
							if (refreshMargin < refreshMinMargin) {
								refreshMargin = refreshMinMargin;
							}
							// state stays nonzero only on the move that first enters
							// release-to-refresh, so flipDown runs once per crossing.
							if (refreshMargin >= refreshTriggerMargin) {
								// 可以下拉提示放开刷新
								state = RELEASE_TO_REFRESH;
								if (RELEASE_TO_REFRESH != refreshState) {
									refreshState = RELEASE_TO_REFRESH;
									state = refreshState; // 用来确定是否开始刷新的动画
								} else {
									state = 0;
								}
								isRefreshing = true;
							} else {
								// 松开刷新以上的都是下拉刷新提示
								if (PULL_TO_REFRESH == refreshState && STATE_IDLE != refreshState) {
									// Likewise flipUp runs only when entering pull-to-refresh from
									// another state.
									state = 0;
								} else {
									state = PULL_TO_REFRESH;
									refreshState = state;
								}
								isRefreshing = false;
							}
		
							// 在此处显示界面
							if (state != 0 && refreshView != null) {
								if (isRefreshing) {
									// 进入刷新
									refreshView.flipDown();
								} else {
									// 在下拉刷新状态
									refreshView.flipUp();
								}
							}
		
							setViewTopMargin(refreshView, refreshMargin);
						}
						handled = true;
					}
				}
	
				// A stretching move blocks content scrolling for the rest of the gesture; a move
				// that changed nothing releases it.
				if (handled) {
					isScrollBlocked = true;
					isPulling = true;
				}else{
					isScrollBlocked = false;
					isPulling = false;
				}
			}
	
			// Resets the reference so the next offsetY is incremental.
			if (isPulling) {
				downY = ev.getY();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Measured from the intercepted down position.
			int upDistance = (int) (ev.getY() - lastTouchY);
			downY = 0;
			int targetHeight = getViewHeight(targetView);
			int refreshMargin = getViewTopMargin(refreshView);
			int to;

			if (Math.abs(upDistance) <= 0) {
				to = scrollRange;
			}
			// The target returns to its minimum, or to midTargetHeight when refreshing.
			if (minTargetHeight != targetHeight) {
				to = minTargetHeight;
				if (isRefreshing) {
					to = midTargetHeight;
				}
				// While refreshing, a target shorter than mid is left as is rather than grown: at
				// 280 with mid 300 no animation starts.
				if (to != targetHeight && !(isRefreshing && to > targetHeight)) {
					targetScroller.startScroll(targetHeight, to, Math.abs(targetHeight - to) * 2);
				}
			}

			// The margin returns to its minimum, or to refreshTriggerMargin so the header stays
			// visible while refreshing.
			if (refreshMinMargin != refreshMargin) {
				to = refreshMinMargin;
				if (isRefreshing) {
					to = refreshTriggerMargin;
				}
				if (to != refreshMargin) {
					refreshScroller.startScroll(refreshMargin, to,
							Math.abs(refreshMargin - to) * 2);
				}
			}

			// Enters the refreshing state until resetScrollState or settleScroll returns it to
			// idle.
			if (isRefreshing) {
				refreshState = STATE_REFRESHING;
				refreshView.startLoading();
				if (refreshListener != null) {
					refreshListener.dismiss();
				}
			}

			isRefreshing = false;
			isScrollBlocked = false;
			break;
		}
		return isPulling;

	}

	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
	}
	
}
