/*
 * Lists Song objects, showing each song's name and artist in an lst_item_mark_song row. Looked-up
 * views are kept in a SongViewHolder stored as the row's tag. A null list gives a count of 0 and a
 * null item.
 */
package com.iflytek.dapian.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.domain.mv.Song;

import java.util.ArrayList;

public final class SongListAdapter extends BaseAdapter {

    private ArrayList<Song> songs;
    private LayoutInflater inflater;
    private Context context;

    public SongListAdapter(Context context, ArrayList<Song> songs) {
        this.context = context;
        this.songs = songs;
        this.inflater = LayoutInflater.from(this.context);
    }


    @Override
    public int getCount() {
        return null != this.songs ? this.songs.size(): 0;
    }


    @Override
    public Object getItem(int position) {
        if (null != this.songs)
            return this.songs.get(position);
        else
            return null;
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SongViewHolder holder;
        if (convertView == null) {
            // Inflates without a parent, so the row's root layout params from XML are not applied
            // here.
            convertView = inflater.inflate(R.layout.lst_item_mark_song, null);
            holder = new SongViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.song_name_tv);
            holder.artistView = (TextView) convertView.findViewById(R.id.artist);
            // The checkbox is kept in the holder, but its state is not set in this method.
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.songIdchechedImage);
        } else {
            holder = (SongViewHolder) convertView.getTag();
        }
        // Reads songs directly; a list view calls this only for positions below getCount, which is
        // 0 when songs is null.
        Song song = this.songs.get(position);
        holder.nameView.setText(song.getName());
        holder.artistView.setText(song.getArtist());
        // Runs for both new and recycled views, so the holder is always on the view for the next
        // reuse.
        convertView.setTag(holder);
        return convertView;
    }

}
