/*
 * Generated ButterKnife binder for ShieldSettingActivity: bind looks up the required
 * R.id.shield_listview view in the source, casts it to ListView and stores it in the target's
 * shieldListview field; unbind sets that field back to null.
 */
package com.ixlefen.ixlefen.personal;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.ixlefen.ixlefen.R;

public class ShieldSettingActivity$$ViewBinder<T extends ShieldSettingActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.shield_listview, "field 'shieldListview'");
        target.shieldListview = (ListView) finder.castView(view, R.id.shield_listview, "field 'shieldListview'");
    }

    @Override
    public void unbind(T target) {
        target.shieldListview = null;
    }
}
