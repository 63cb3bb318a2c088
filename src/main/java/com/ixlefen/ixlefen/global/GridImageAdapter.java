/*
 * Shows the caller's list as given to setList, without copying it, so the caller's changes to that
 * list are what the grid shows. getItemCount adds one slot past the last item while the list is
 * below selectMax, and getItemViewType marks that slot as the add tile. onBindViewHolder uses
 * visibility to turn the one item layout into either an add tile or a photo with a delete mark.
 */
package com.ixlefen.ixlefen.global;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixlefen.ixlefen.R;
import com.yalantis.ucrop.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the picked photos or videos, each with a delete mark, followed by an add tile while
 * fewer than the maximum are picked. The add tile reports type 0, a delete mark type 1 with the
 * item's position: the caller removes the item from its list (the one given by setList) and
 * tells the adapter.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {

    /**
     * These are RecyclerView view types, separate from the 0 and 1 type codes passed to
     * onAddPicClick.
     */
    public static final int TYPE_ADD = 1;
    public static final int TYPE_PICTURE = 2;

    private final LayoutInflater inflater;
    private final Context context;
    private final onAddPicClickListener mOnAddPicClickListener;
    private OnItemClickListener mItemClickListener;
    private List<LocalMedia> list = new ArrayList<LocalMedia>();
    /**
     * 9 unless setSelectMax changes it; it decides when the add tile disappears.
     */
    private int selectMax = 9;

    public GridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // With a maximum of 9, 4 items give 5 rows with the add tile last, and 9 items give 9 rows
        // with none. An empty list gives a single add tile.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position list.size() exists only while the add tile is shown.
        return position == list.size() ? TYPE_ADD : TYPE_PICTURE;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types inflate the same layout, so binding decides which parts are visible.
        return new ViewHolder(inflater.inflate(R.layout.item_grid_image, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            holder.image.setVisibility(View.GONE);
            holder.delete.setVisibility(View.GONE);
            holder.add.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured at bind time,
                    // because rows shift after removals.
                    mOnAddPicClickListener.onAddPicClick(0, holder.getAdapterPosition());
                }
            });
            return;
        }
        holder.add.setVisibility(View.GONE);
        holder.image.setVisibility(View.VISIBLE);
        holder.delete.setVisibility(View.VISIBLE);
        // Here position < list.size(), since the only slot past the list is the add tile.
        Glide.with(context).load(list.get(position).getPath()).centerCrop().into(holder.image);
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = holder.getAdapterPosition();
                if (index == RecyclerView.NO_POSITION) {
                    return;
                }
                // Measured before the callback, which is expected to shrink the list. Trace: with
                // a maximum of 9, 9 items means full; the caller removes one, 8 < 9, and the add
                // tile is inserted at index 8.
                boolean full = list.size() >= selectMax;
                // The caller must remove the item and report the removal itself; this adapter only
                // adds back the add tile.
                mOnAddPicClickListener.onAddPicClick(1, index);
                // At the maximum there was no add tile; once an item is gone it comes back.
                if (full && list.size() < selectMax) {
                    notifyItemInserted(list.size());
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = holder.getAdapterPosition();
                // NO_POSITION occurs while the row is being removed, so such clicks are ignored.
                if (mItemClickListener != null && index != RecyclerView.NO_POSITION) {
                    mItemClickListener.onItemClick(index, v);
                }
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView add;
        final TextView delete;

        ViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.iv_grid_image);
            add = (TextView) view.findViewById(R.id.tv_grid_image_add);
            delete = (TextView) view.findViewById(R.id.tv_grid_image_delete);
        }
    }

    public interface onAddPicClickListener {
        void onAddPicClick(int type, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }
}
