/*
 * A load-more footer for a list: centered text and a progress bar whose content follows a
 * LoadState, plus a click that starts loading. A click asks the listener for more items only when
 * the state is complete or error and loading is enabled. The click first switches to the load
 * state, so further clicks are ignored until the owner sets another state.
 */
package com.iflytek.dapian.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.dapian.app.R;

public class ListviewFooter extends RelativeLayout implements
		View.OnClickListener {

	@Override
	public void onClick(View v) {
		if (canLoadMore() && loadMoreEnabled) {
			updateState(LoadState.load);
			loadMoreListener.onLoadMore();
		}
	}

	/**
	 * Set by updateState and read by canLoadMore.
	 */
	private LoadState state;
	/** True if load more is enabled. */
	private boolean loadMoreEnabled;

	private TextView textView;
	private ProgressBar progressBar;

	private OnLoadMoreListener loadMoreListener;

	public ListviewFooter(Context context) {
		super(context);
		init(context);
	}

	public ListviewFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Initialize the footer.
	 */
	private void init(Context context) {
		context.getResources().getDimensionPixelSize(R.dimen.margin_top_default);

		View view = LayoutInflater.from(context).inflate(
				R.layout.listview_footer, null);
		textView = (TextView) view.findViewById(R.id.load_more_text);
		progressBar = (ProgressBar) view.findViewById(R.id.load_more_progress);

		LayoutParams vlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		vlp.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		addView(view, vlp);
		setClickable(true);
		setOnClickListener(this);

        // Starts with no listener, which also leaves load more disabled.
        this.setLoadMoreListener((OnLoadMoreListener) null);
		
		// Set directly rather than through updateState, so the layout's own text and progress
		// visibility stay until the first state change.
		state = LoadState.complete;
	}

	private void updateState(LoadState newState) {
		state = newState;
		switch (newState) {
		// Only load shows the progress bar; every other listed state hides it. Each state supplies
		// its own text.
		case load: { progressBar.setVisibility(View.VISIBLE);
					 textView.setText(newState.text);	
					 break;
		}
		case complete: 
		case error:
		case notdata:
		case hide: { progressBar.setVisibility(View.GONE);
					 textView.setText(newState.text);
			 		 break;
		}
        default:
            break;
		}
	}

	public final void setLoadMoreListener(OnLoadMoreListener listener) {
		this.loadMoreListener = listener;
		// Setting a listener turns load more back on, overriding an earlier
		// setLoadMoreEnabled(false); passing null turns it off.
		this.loadMoreEnabled = (loadMoreListener != null);
	}

	public final void setState(LoadState state) {
		updateState(state);
	}
	
	public final void setLoadMoreEnabled(boolean enabled) {
		// Enabling without a listener has no effect, so onClick never reaches a null listener.
		loadMoreEnabled = (loadMoreListener != null) && enabled;
	}
	
	public final boolean isLoadMoreEnabled() {
		return loadMoreEnabled;
	}

	public final void hide() {
		updateState(LoadState.hide);
	}

	public final void setComplete() {
		updateState(LoadState.complete);
	}
	
	public final void setNoData() {
		updateState(LoadState.notdata);
	}

	/**
	 * Returns true if the view is in a state that allows the user to request
	 * loading more items.
	 * 
	 * @return true if the state is complete or error, false otherwise
	 */
	public final boolean canLoadMore() {
		switch (state) {
		case complete:
		case error:
			return true;
		default:
			return false;
		}
	}

}
