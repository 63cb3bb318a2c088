/*
 * Binds tag strings to cells, keeps the picked tags in its own list and redraws the highlight from
 * that list on each getView. showSelected is package-level and is also used by
 * CustomGridviewTypeAdapter, so both grids draw picked and unpicked cells the same way. Picks are
 * kept by text, so equal strings in the list highlight and toggle together.
 */
package com.ixlefen.ixlefen.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixlefen.ixlefen.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of feature tags that the user picks by tapping: a tap selects or unselects the tag, the
 * picked tags are drawn highlighted, and after each tap the listener gets all picked tags in
 * the order they were picked.
 */
public class CustomTagTypeAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> list;
    private final List<String> selected = new ArrayList<String>();
    private SelectPhoto selectPhoto;

    public CustomTagTypeAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    public void getSelectNum(SelectPhoto selectPhoto) {
        this.selectPhoto = selectPhoto;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_tag, parent, false);
        }
        TextView tag = (TextView) convertView.findViewById(R.id.tv_select_tag);
        // The cell's text is both what is shown and the key of the selection.
        final String name = list.get(position);
        tag.setText(name);
        showSelected(context, tag, selected.contains(name));
        // The listener is set again on each bind so that a reused cell toggles the tag of its
        // current position, not an earlier one.
        tag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle: a picked tag is removed, any other is appended, so the list keeps the
                // order of picking. For example, taps on X, Y, Z, then Y give [X, Z].
                if (!selected.remove(name)) {
                    selected.add(name);
                }
                // Redraws every cell so the tapped one shows its new state.
                notifyDataSetChanged();
                if (selectPhoto != null) {
                    // A copy is passed, so the receiver cannot change the adapter's selection.
                    selectPhoto.num(new ArrayList<String>(selected));
                }
            }
        });
        return convertView;
    }

    /**
     * Sets the view's selected state as well as its colors, so state-based drawables follow the
     * pick too. The four color resources give the background and text for the on and off states.
     */
    static void showSelected(Context context, TextView tag, boolean isSelected) {
        tag.setSelected(isSelected);
        tag.setBackgroundColor(ContextCompat.getColor(context,
                isSelected ? R.color.select_tag_on_bg : R.color.select_tag_off_bg));
        tag.setTextColor(ContextCompat.getColor(context,
                isSelected ? R.color.select_tag_on_text : R.color.select_tag_off_text));
    }

    /**
     * Called with the picked tags after each tap.
     */
    public interface SelectPhoto {
        void num(List<String> list);
    }
}
