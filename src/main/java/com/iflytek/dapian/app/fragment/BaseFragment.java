/*
 * Inflates the fragment's layout only once and keeps that view across later view re-creations.
 * onAttach stores the context. The first onCreateView that has an activity inflates getLayoutId()
 * and calls initViews, initData and initListeners in that order. Later calls return the same
 * rootView.
 */
package com.iflytek.dapian.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {
    protected Context context;
    private LayoutInflater inflater;
    private View rootView;

    protected abstract int getLayoutId();

    protected abstract void initData();

    protected abstract void initListeners();

    protected abstract void initViews();

    /**
     * The result is cast, unchecked, to whatever type the caller assigns it to. It returns null
     * until the layout has been inflated.
     */
    public final <T> T findView(int resId) {
        if (this.rootView != null) {
            return (T) this.rootView.findViewById(resId);
        }
        return null;
    }

    public final FragmentActivity getFragmentActivity() {
        FragmentActivity parent = getActivity();
        // Falls back to the context saved in onAttach, and the cast succeeds only if that context
        // is a FragmentActivity.
        return parent == null ? (FragmentActivity) this.context : parent;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        if (this.rootView == null && getActivity() != null) {
            this.rootView = inflater.inflate(getLayoutId(), container, false);
            initViews();
            initData();
            initListeners();
        } else if (this.rootView != null) {
            // A view that already has a parent cannot be added to the new container, so it is
            // detached from its old one first.
            ViewGroup parent = (ViewGroup) this.rootView.getParent();
            if (parent != null) {
                parent.removeView(this.rootView);
            }
        }
        return this.rootView;
    }
}
