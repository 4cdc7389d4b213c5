/*
 * Sets animatedContainer to View.GONE only when its animation ends, so it stays on screen while
 * the animation plays. The repeat and start callbacks do nothing.
 */
package com.iflytek.dapian.app.activity.mv.make;

import android.view.View;
import android.view.animation.Animation;

final class TemplateHideAnimationListener implements Animation.AnimationListener {
	final MyTemplateListActivity activity;

	TemplateHideAnimationListener(MyTemplateListActivity activity) {
		this.activity = activity;
	}

	public final void onAnimationEnd(Animation animation) {
		this.activity.animatedContainer.setVisibility(View.GONE);
	}

	public final void onAnimationRepeat(Animation animation) {
	}

	public final void onAnimationStart(Animation animation) {
	}
}
