/*
 * Binds a list of SetBean settings rows to set_item views, reusing inflated rows through a
 * ViewHolder stored as the view's tag. getView finds or creates the holder, then showView fills it
 * from the bean at the same position. The row at position 1 shows a picture instead of text.
 */
package com.ixlefen.ixlefen.personal.set.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.personal.set.SetBean;

import java.util.List;

/**
 * Class: 设置列表 适配器
 */
public class SetLvAdapter extends BaseAdapter {

    private Context context;
    private List<SetBean> list;
    /**
     * Shared by getView and showView: getView points it at the current row's holder just before
     * calling showView, which writes through it.
     */
    private ViewHolder holder;

    public SetLvAdapter(Context context, List<SetBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, but getItem and showView do not check for null and need a
        // valid position.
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

        // A null convertView means no recycled row is available; otherwise the holder saved with
        // setTag is reused, skipping inflation and view lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.set_item, parent, false);
            holder.imgType = (ImageView) convertView.findViewById(R.id.img_set_type);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_set_typename);
            holder.imgPicture = (ImageView) convertView.findViewById(R.id.img_set_picture);
            holder.tvData = (TextView) convertView.findViewById(R.id.tv_set_data);
            holder.imgGo = (ImageView) convertView.findViewById(R.id.img_set_go);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        showView(position);
        return convertView;
    }

    private void showView(int position) {
        holder.imgType.setImageResource(list.get(position).getImgTypeFirst());
        holder.tvName.setText(list.get(position).getTvName());

        // Position 1 is the avatar row, showing getImgPersonal and hiding the text; other rows do
        // the reverse. Both branches set both visibilities because a recycled row may carry the
        // other state.
        if (position == 1) { // 用户图像
            holder.tvData.setVisibility(View.GONE);
            holder.imgPicture.setVisibility(View.VISIBLE);
            holder.imgPicture.setImageResource(list.get(position).getImgPersonal());
        } else {
            holder.imgPicture.setVisibility(View.GONE);
            holder.tvData.setVisibility(View.VISIBLE);
            holder.tvData.setText(list.get(position).getData());
        }
        holder.imgGo.setImageResource(list.get(position).getImgGo());
    }

    class ViewHolder {
        private ImageView imgType;      // 信息类型
        private TextView tvName;        // 信息类型名称
        private ImageView imgPicture;   // 用户图像
        private TextView tvData;        // 具体信息
        private ImageView imgGo;        // 查看

    }
}
