/*
 * Field-only holder for the widgets of an MV detail page. It contains no logic, so code that binds
 * the page fills and reads these public fields directly. The player and tag views are the app's
 * own MvPlayerView and MvTagView types.
 */
package com.iflytek.dapian.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.dapian.app.views.MvPlayerView;
import com.iflytek.dapian.app.views.MvTagView;

/**
 * 视频详细信息页面控件绑定持有者
 * 
 */
public final class MvDetailViewHolder
{
    public TextView title;
    public TextView nickname;
    public TextView time;
    public TextView duration;
    public TextView description;
    public TextView city;
    public ImageView cover;
    public TextView statusText;
    public TextView commentCount;
    public TextView followCount;
    public TextView shareCount;
    public MvTagView tagView;
    public View shareButton;
    public View commentButton;
    public View followButton;
    public RelativeLayout tagContainer;
    public MvPlayerView player;
}
