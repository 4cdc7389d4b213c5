/*
 * Shows a list of cities, one TextView row per CityListItem labelled with its city's name;
 * setCities swaps in a new list and redraws.
 */
package com.iflytek.dapian.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.iflytek.dapian.app.R;

import java.util.ArrayList;
import java.util.List;

public final class CityAdapter extends BaseAdapter {
  private List<CityListItem> cities;
  private Context context;

  public CityAdapter(Context context) {
    this.context = context;
    cities = new ArrayList<CityListItem>();
  }

  /**
   * Stores the caller's list by reference rather than copying it, then asks the list view to
   * redraw.
   */
  public final void setCities(List<CityListItem> city) {
    this.cities = city;
    notifyDataSetChanged();
  }

  @Override
  public final int getCount() {
    return cities.size();
  }

  @Override
  public final Object getItem(int position) {
    return cities.get(position);
  }

  @Override
  public final long getItemId(int position) {
    return 0;
  }

  /**
   * The row layout's root must be a TextView because of the casts. Inflating with the parent and
   * false gives the row the parent's layout params without attaching it.
   */
  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    TextView ret;
    if (convertView == null) {
      ret = (TextView) LayoutInflater.from(context).inflate(R.layout.item_setting_city, parent, false);
    } else {
      ret = (TextView) convertView;
    }
    CityListItem item = cities.get(position);
    ret.setText(item.city.cityName);
    return ret;
  }
}
