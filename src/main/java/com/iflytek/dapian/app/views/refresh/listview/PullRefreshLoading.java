/*
 * A pull-to-refresh indicator made of a rotating arrow and a label, driven by PullToRefreshBase
 * through reset(), flipDown(), flipUp() and startLoading(). Each of these calls clears the arrow's
 * current animation and starts the one for the new phase. While text is enabled, each also
 * switches the label among three strings. The two constructors differ only in where the strings
 * and the mode value come from: resources and styled attributes, or arguments.
 */
package com.iflytek.dapian.app.views.refresh.listview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.dapian.app.R;

public class PullRefreshLoading extends FrameLayout {
    /**
     * Turns the arrow from 0 to -180 degrees about its centre in 150 ms. Fill-after keeps it
     * turned once the animation ends.
     */
    private final Animation flipDownAnim;
    /**
     * Turns the arrow back from -180 to 0 degrees, and it is also held at the end.
     */
    private final Animation flipUpAnim;
    /**
     * Two full turns every 1200 ms, restarted without end until clearAnimation() removes it.
     */
    private final Animation loadingAnim;
    /**
     * Label for the resting state. flipUp() shows it, and reset() sets it while keeping it hidden.
     */
    private String idleText;
    private String loadingText;
    /**
     * Label shown by flipDown(), once the pull has passed the threshold.
     */
    private String pullText;
    private final TextView textView;
    private final ImageView arrowView;
    /**
     * Once hideText() sets this to false, nothing here sets it back, so label updates stop for
     * good.
     */
    private boolean textEnabled = true;

    public PullRefreshLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewGroup loadingHolder = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.adapter_listview_header_refresh, this);
        this.textView = (TextView) loadingHolder.findViewById(R.id.loading_label);
        this.arrowView = (ImageView) loadingHolder.findViewById(R.id.loading_arrow);
        LinearInterpolator loadInterpolator = new LinearInterpolator();
        // Pivot type 1 with 0.5 places the pivot at the centre of the arrow view itself.
        this.flipDownAnim = new RotateAnimation(0.0f, -180.0f, 1, 0.5f, 1, 0.5f);
        this.flipDownAnim.setInterpolator(loadInterpolator);
        this.flipDownAnim.setDuration(150);
        this.flipDownAnim.setFillAfter(true);
        this.flipUpAnim = new RotateAnimation(-180.0f, 0.0f, 1, 0.5f, 1, 0.5f);
        this.flipUpAnim.setInterpolator(loadInterpolator);
        this.flipUpAnim.setDuration(150);
        this.flipUpAnim.setFillAfter(true);
        this.loadingAnim = new RotateAnimation(0.0f, 720.0f, 1, 0.5f, 1, 0.5f);
        this.loadingAnim.setInterpolator(new LinearInterpolator());
        this.loadingAnim.setDuration(1200);
        this.loadingAnim.setRepeatCount(-1);
        this.loadingAnim.setRepeatMode(1);
        // From resources, the pull label becomes idleText and the release label becomes pullText.
        String idleTextStr = context.getString(R.string.pull_to_refresh_pull_label);
        String refreshingTextStr = context.getString(R.string.pull_to_refresh_refreshing_label);
        this.pullText = context.getString(R.string.pull_to_refresh_release_label);
        this.idleText = idleTextStr;
        this.loadingText = refreshingTextStr;
        // Attribute index 3 of PullToRefresh is read as the mode and defaults to 1, the same index
        // PullToRefreshBase reads.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
        int modes = typedArray.getInteger(3, 1);
        typedArray.recycle();
        switch (modes) {
            case 2:
                this.arrowView.setImageResource(R.drawable.ic_pull_refresh_arrow);
                break;
            default:
                this.arrowView.setImageResource(R.drawable.ic_pull_refresh_arrow);
                break;
        }
    }

    /**
     * The argument order is pull, idle, refreshing. PullToRefreshBase passes its release label
     * first, so pullText holds that label, as it does in the resource constructor.
     */
    public PullRefreshLoading(Context context, int loadingMode, String pullTextStr, String idleTextStr, String refreshingTextStr) {
        super(context);
        ViewGroup refreshHolder = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.adapter_listview_header_refresh, this);
        this.textView = (TextView) refreshHolder.findViewById(R.id.loading_label);
        this.arrowView = (ImageView) refreshHolder.findViewById(R.id.loading_arrow);
        LinearInterpolator loadInterpolator = new LinearInterpolator();
        this.flipDownAnim = new RotateAnimation(0.0f, -180.0f, 1, 0.5f, 1, 0.5f);
        this.flipDownAnim.setInterpolator(loadInterpolator);
        this.flipDownAnim.setDuration(150);
        this.flipDownAnim.setFillAfter(true);
        this.flipUpAnim = new RotateAnimation(-180.0f, 0.0f, 1, 0.5f, 1, 0.5f);
        this.flipUpAnim.setInterpolator(loadInterpolator);
        this.flipUpAnim.setDuration(150);
        this.flipUpAnim.setFillAfter(true);
        this.loadingAnim = new RotateAnimation(0.0f, 720.0f, 1, 0.5f, 1, 0.5f);
        this.loadingAnim.setInterpolator(new LinearInterpolator());
        this.loadingAnim.setDuration(1200);
        this.loadingAnim.setRepeatCount(-1);
        this.loadingAnim.setRepeatMode(1);
        this.pullText = pullTextStr;
        this.idleText = idleTextStr;
        this.loadingText = refreshingTextStr;
        switch (loadingMode) {
            case 2:
                this.arrowView.setImageResource(R.drawable.ic_pull_refresh_arrow);
                break;
            default:
                this.arrowView.setImageResource(R.drawable.ic_pull_refresh_arrow);
                break;
        }
    }

    /**
     * Hides both parts. The label is reset to the idle text but made invisible, and the arrow
     * loses any running or held rotation.
     */
    public final void reset() {
        if (this.textEnabled) {
            this.textView.setText(this.idleText);
            this.textView.setVisibility(View.INVISIBLE);
        }
        this.arrowView.clearAnimation();
        this.arrowView.setVisibility(View.INVISIBLE);
    }

    public final void setTextColor(int color) {
        this.textView.setTextColor(color);
    }

    /**
     * PullToRefreshBase calls this when the pull passes the threshold. The arrow's visibility is
     * left as it is.
     */
    public final void flipDown() {
        if (this.textEnabled) {
            this.textView.setText(this.pullText);
            this.textView.setVisibility(View.VISIBLE);
        }
        this.arrowView.clearAnimation();
        this.arrowView.startAnimation(this.flipDownAnim);
    }

    public final void startLoading() {
        if (this.textEnabled) {
            this.textView.setText(this.loadingText);
            this.textView.setVisibility(View.VISIBLE);
        }
        // Clearing first removes a flip held by fill-after, so the spin starts from the arrow's
        // unrotated position.
        this.arrowView.clearAnimation();
        this.arrowView.setVisibility(View.VISIBLE);
        this.arrowView.startAnimation(this.loadingAnim);
    }

    /**
     * PullToRefreshBase calls this when a pull drops back under the threshold. It turns the arrow
     * back to its resting angle and shows the idle label.
     */
    public final void flipUp() {
        if (this.textEnabled) {
            this.textView.setText(this.idleText);
            this.textView.setVisibility(View.VISIBLE);
        }
        this.arrowView.clearAnimation();
        this.arrowView.setVisibility(View.VISIBLE);
        this.arrowView.startAnimation(this.flipUpAnim);
    }

    /**
     * GONE takes the label out of the layout, unlike the INVISIBLE that reset() uses.
     */
    public final void hideText() {
        this.textView.setVisibility(View.GONE);
        this.textEnabled = false;
    }
}
