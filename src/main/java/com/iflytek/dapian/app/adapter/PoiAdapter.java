/*
 * Lists AmapPoi entries as rows with a name and a checkbox, keeping each row's PoiViewHolder in
 * its tag. POIs marked as the user's seat get green text, the user-seat icon on the left, and a
 * hidden checkbox when their location is empty. Every other POI shows white text with no icon.
 */
package com.iflytek.dapian.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.domain.mv.AmapPoi;
import com.iflytek.dapian.app.utils.DisplayHelper;

import java.util.ArrayList;

public final class PoiAdapter extends BaseAdapter {
    private ArrayList<AmapPoi> pois;

    private LayoutInflater inflater;
    private Context context;
    /**
     * The icon is loaded once in the constructor and shared by every user-seat row.
     */
    private Drawable userSeatIcon;

    public PoiAdapter(Context context) {
	this.context = context;
	this.pois = new ArrayList<AmapPoi>();
	this.inflater = LayoutInflater.from(this.context);
	userSeatIcon = this.context.getResources().getDrawable(
		R.drawable.ic_user_seat);
    }

    /**
     * The list is stored by reference. A null list is accepted: getCount then reports 0 and
     * getItem returns null.
     */
    public final void setPois(ArrayList<AmapPoi> pois) {
	this.pois = pois;
	notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
	return this.pois == null ? 0 : this.pois.size();
    }

    @Override
    public final Object getItem(int position) {
	return this.pois == null ? null : pois.get(position);
    }

    @Override
    public final long getItemId(int position) {
	return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
	PoiViewHolder viewHolder;
	if (convertView == null) {
	    convertView = inflater.inflate(R.layout.item_setting_poi, null);
	    viewHolder = new PoiViewHolder();
	    viewHolder.nameView = (TextView) convertView
		    .findViewById(R.id.poi_name_tv);
	    // The padding is set only when the row is created, because it does not vary per item.
	    viewHolder.nameView.setCompoundDrawablePadding(DisplayHelper
		    .dipToPx(context, 7.0F));
	    viewHolder.checkBox = (CheckBox) convertView
		    .findViewById(R.id.poi_cb);
	} else {
	    viewHolder = (PoiViewHolder) convertView.getTag();
	}
	AmapPoi sp = pois.get(position);
	viewHolder.nameView.setText(sp.getName());
	// Visibility, colour and icon are reset on every bind because a recycled row keeps the
	// previous POI's state. For example, a row that once showed a user seat would otherwise stay
	// green with its checkbox hidden.
	viewHolder.checkBox.setVisibility(View.VISIBLE);
	if (sp.isUserSeat()) {
	    viewHolder.nameView.setTextColor(Color.parseColor("#50dc64"));
	    viewHolder.nameView.setCompoundDrawablesWithIntrinsicBounds(
		    userSeatIcon, null, null, null);
	    if (TextUtils.isEmpty(sp.getLocation())) {
		viewHolder.checkBox.setVisibility(View.GONE);
	    }
	} else {
	    viewHolder.nameView.setTextColor(Color.parseColor("#ffffff"));
	    viewHolder.nameView.setCompoundDrawablesWithIntrinsicBounds(null,
		    null, null, null);
	}
	convertView.setTag(viewHolder);
	return convertView;
    }
}
