/*
 * LinearLayout whose alpha and horizontal translation go through a nineoldandroids AnimatorProxy
 * when AnimatorProxy.NEEDS_PROXY is set, and through the platform View properties otherwise, so
 * callers can use the same setters and getters on either kind of platform. The proxy is created
 * once per instance and only when it is needed. While the view is visible, setVisibility keeps the
 * proxy attached as the view's animation, and it detaches the proxy when the view goes away.
 */
package com.iflytek.alex.view.actiontab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.nineoldandroids.view.animation.AnimatorProxy;

public class NineLinearLayout extends LinearLayout{
    private final AnimatorProxy mProxy = AnimatorProxy.NEEDS_PROXY ? AnimatorProxy.wrap(this) : null;

    public NineLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

    }


    @Override
    public float getAlpha() {
        return AnimatorProxy.NEEDS_PROXY ? mProxy.getAlpha() : super.getAlpha();
    }
    @Override
    public float getTranslationX() {
        return AnimatorProxy.NEEDS_PROXY ? mProxy.getTranslationX() : super.getTranslationX();
    }
    @Override
    public void setAlpha(float alpha) {
        if (AnimatorProxy.NEEDS_PROXY) {
            mProxy.setAlpha(alpha);
        } else {
            super.setAlpha(alpha);
        }
    }
    @Override
    public void setTranslationX(float x) {
        if (AnimatorProxy.NEEDS_PROXY) {
            mProxy.setTranslationX(x);
        } else {
            super.setTranslationX(x);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        if (mProxy != null) {
            if (visibility == View.GONE) {
                // INVISIBLE matches neither branch, so it leaves the current animation in place.
                clearAnimation();
            } else if (visibility == View.VISIBLE) {
                setAnimation(mProxy);
            }
        }
        super.setVisibility(visibility);
    }
}
