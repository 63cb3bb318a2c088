/*
 * Generated ButterKnife binder that looks up the ratio, tvAvailableNum and tvAvailable views by
 * id, casts them and assigns them to the matching fields of an ExchangeActivity. It also clears
 * those fields again on unbind.
 */
package com.ixlefen.ixlefen.home.fragment.me.assetcenter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixlefen.ixlefen.R;

public class ExchangeActivity$$ViewBinder<T extends ExchangeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field name when the id is absent from the layout,
        // so the layout must contain all three ids.
        view = finder.findRequiredView(source, R.id.ratio, "field 'ratio'");
        target.ratio = finder.castView(view, R.id.ratio, "field 'ratio'");
        view = finder.findRequiredView(source, R.id.tv_available_num, "field 'tvAvailableNum'");
        target.tvAvailableNum = finder.castView(view, R.id.tv_available_num, "field 'tvAvailableNum'");
        view = finder.findRequiredView(source, R.id.tv_available, "field 'tvAvailable'");
        target.tvAvailable = finder.castView(view, R.id.tv_available, "field 'tvAvailable'");
    }

    @Override
    public void unbind(T target) {
        target.ratio = null;
        target.tvAvailableNum = null;
        target.tvAvailable = null;
    }
}
