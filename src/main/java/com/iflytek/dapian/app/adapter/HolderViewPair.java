/*
 * Mutable pairing of a ViewBinder with a View; the constructor stores both as given in public
 * fields.
 */
package com.iflytek.dapian.app.adapter;

import android.view.View;

final class HolderViewPair
{
    public ViewBinder holder;
    public View view;

    public HolderViewPair(ViewBinder _holder, View _view)
    {
        holder = _holder;
        view = _view;
    }
}
