package com.ixlefen.ixlefen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Grid of text tags over the caller's list, one given layout per tag. The tag goes into the
 * layout's root when that is a TextView, else into its android.R.id.text1.
 */
public class GridViewAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> list;
    private final int layoutId;

    public GridViewAdapter(Context context, List<String> list, int layoutId) {
        this.context = context;
        this.list = list;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        }
        TextView textView = convertView instanceof TextView ? (TextView) convertView
                : (TextView) convertView.findViewById(android.R.id.text1);
        textView.setText(list.get(position));
        return convertView;
    }
}
