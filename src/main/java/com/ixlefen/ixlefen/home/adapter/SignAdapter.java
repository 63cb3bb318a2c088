/*
 * Feeds a list-style view one inflated item_sign row per drawable id, with that id set as the
 * row's image; a null list counts as no rows.
 */
package com.ixlefen.ixlefen.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixlefen.ixlefen.R;

import java.util.List;

/**
 * Row of small badge icons (sex, certification, ...) under a profile: one icon per drawable id
 * in the caller's list.
 */
public class SignAdapter extends BaseAdapter {

    private final Context context;
    private final List<Integer> list;

    public SignAdapter(Context context, List<Integer> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list yields a count of zero, so no row is requested.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is and only its image is reset below, so the item layout
        // must contain iv_sign.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sign, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.iv_sign)).setImageResource(list.get(position));
        return convertView;
    }
}
