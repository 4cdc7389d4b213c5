/*
 * Adapter that supplies one ViewTouchImage per image URL in a list, for a Gallery in
 * ShowLargeHeadImageActivity. getView reuses the passed-in view when there is one. Otherwise it
 * creates a new ViewTouchImage with Gallery layout params. It then has ImageLoader load the URL at
 * that position using the activity's displayOptions.
 */
package com.iflytek.dapian.app.activity.user;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.iflytek.dapian.app.photo.cropimage.ViewTouchImage;

import java.util.List;

final class ShowLargeHeadImageAdapter extends BaseAdapter
{
    final ShowLargeHeadImageActivity activity;

    public ShowLargeHeadImageAdapter(ShowLargeHeadImageActivity showlargeheadimageactivity, Context context, List list)
    {
        activity = showlargeheadimageactivity;
        items = list;
        this.context = context;
    }

    @Override
    public final int getCount()
    {
        return items.size();
    }

    @Override
    public final Object getItem(int i)
    {
        return items.get(i);
    }

    @Override
    public final long getItemId(int i)
    {
        // The position doubles as the id, so ids are not stable if the list changes.
        return (long)i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        String s = items.get(i);
        ViewTouchImage viewtouchimage;
        if (view == null)
        {
            viewtouchimage = new ViewTouchImage(context);
            viewtouchimage.setLayoutParams(new Gallery.LayoutParams(-1, -1));
        } else
        {
            // A recycled view is cast straight to ViewTouchImage, which holds because this adapter
            // creates no other view type.
            viewtouchimage = (ViewTouchImage)view;
        }
        // The scale type is reset on every bind, so a recycled view does not keep an earlier
        // setting.
        viewtouchimage.setScaleType(ImageView.ScaleType.CENTER);
        ImageLoader.getInstance().displayImage(s, viewtouchimage, activity.displayOptions);
        return viewtouchimage;
    }

    private List<String> items = null;
    private Context context = null;
}
