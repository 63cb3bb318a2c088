/*
 * Connects RechargeActivity's four view fields to views looked up by resource id in the given
 * source, and sends clicks on the recharge button and the agreement text to the target's single
 * onClick method through debouncing listeners. bind has to run before the activity reads those
 * fields. unbind clears the same four fields, so the target stops holding on to the views.
 */
package com.ixlefen.ixlefen.home.fragment.me.assetcenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixlefen.ixlefen.R;

public class RechargeActivity$$ViewBinder<T extends com.ixlefen.ixlefen.home.fragment.me.assetcenter.RechargeActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.bt_recharge, "field 'mRechargeBt' and method 'onClick'");
        target.mRechargeBt = finder.castView(view, R.id.bt_recharge, "field 'mRechargeBt'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.gridview, "field 'gridView'");
        target.gridView = finder.castView(view, R.id.gridview, "field 'gridView'");
        view = finder.findRequiredView(source, R.id.cb_box, "field 'checkBox'");
        target.checkBox = finder.castView(view, R.id.cb_box, "field 'checkBox'");
        view = finder.findRequiredView(source, R.id.tv_recharge_deal, "field 'tvRechargeDeal' and method 'onClick'");
        target.tvRechargeDeal = finder.castView(view, R.id.tv_recharge_deal, "field 'tvRechargeDeal'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * This clears exactly the fields that bind assigned, and it adds no other cleanup.
     */
    @Override public void unbind(T target) {
        target.mRechargeBt = null;
        target.gridView = null;
        target.checkBox = null;
        target.tvRechargeDeal = null;
    }
}
