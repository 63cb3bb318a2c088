/*
 * Reuses row views through a holder kept in each row's tag, and caches the child views the holder
 * finds by id, so convert can bind a row with chained setText and listener calls without looking
 * each view up again.
 */
package com.ixlefen.ixlefen.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * List adapter over the caller's own list whose rows are bound by convert with their holder, item,
 * position and row view. The holder gives the row view itself, so a row whose root is a custom
 * layout (such as a swipe menu) can be reached through it.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mDatas;
    private final int mLayoutId;

    public CommonAdapter(Context context, List<T> datas, int layoutId) {
        this.mContext = context;
        this.mDatas = datas;
        this.mLayoutId = layoutId;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row whose tag is not a ViewHolder is inflated anew instead of cast, so the
        // cast in the else branch cannot fail.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            convertView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
            // The holder's constructor stores itself in the row's tag, which is what the check
            // above finds when the row comes back for reuse.
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // convert runs for every row, new or reused, so it must set every view state it relies on,
        // or values from the row's previous item stay visible.
        convert(holder, getItem(position), position, convertView);
        return convertView;
    }

    public abstract void convert(ViewHolder holder, T item, int position, View convertView);

    public static class ViewHolder {
        /**
         * Filled lazily by getView: an id that is not found caches null, so later calls look it up
         * again.
         */
        private final SparseArray<View> mViews = new SparseArray<View>();
        private final View mConvertView;

        ViewHolder(View convertView) {
            mConvertView = convertView;
            convertView.setTag(this);
        }

        public View getConvertView() {
            return mConvertView;
        }

        private View getView(int viewId) {
            View view = mViews.get(viewId);
            if (view == null) {
                view = mConvertView.findViewById(viewId);
                mViews.put(viewId, view);
            }
            return view;
        }

        /**
         * The id must name a TextView in the row layout, or the cast throws; returning this lets
         * calls be chained.
         */
        public ViewHolder setText(int viewId, String text) {
            ((TextView) getView(viewId)).setText(text);
            return this;
        }

        public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
            getView(viewId).setOnClickListener(listener);
            return this;
        }

        public ViewHolder setOnLongClickListener(int viewId, View.OnLongClickListener listener) {
            getView(viewId).setOnLongClickListener(listener);
            return this;
        }
    }
}
