/*
 * Binds a BottomSheetBean to the item_bottomsheet_gv layout, always setting its text and showing
 * an icon only when one is given.
 */
package com.ixlefen.ixlefen.util.loading;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlefen.ixlefen.R;

public class BsGvHolder extends SuperLvHolder<BottomSheetBean> {
    /**
     * Field initializers run after super(context) returns, so these lookups use whatever rootView
     * holds by then.
     */
    public ImageView ivIcon = (ImageView) rootView.findViewById(R.id.iv_icon);
    public TextView mTextView = (TextView) rootView.findViewById(R.id.tv_msg);

    public BsGvHolder(Context context) {
        super(context);
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.item_bottomsheet_gv;
    }

    @Override
    public void assingDatasAndEvents(Context context, BottomSheetBean bean) {
        // An icon of zero or below means none, so the image is hidden; setting VISIBLE otherwise
        // undoes a GONE left by an earlier bind.
        if(bean.icon<=0){
            ivIcon.setVisibility(View.GONE);
        }else{
            ivIcon.setImageResource(bean.icon);
            ivIcon.setVisibility(View.VISIBLE);
        }
        mTextView.setText(bean.text);
    }
}
