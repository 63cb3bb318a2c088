/*
 * Implements ButterKnife's binder for FansListActivity. bind finds the lv_fans_list view in
 * source, casts it and stores it in lvFansList, and unbind sets that field back to null.
 */
package com.ixlefen.ixlefen.home.fragment.me.fans;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.ixlefen.ixlefen.R;

public class FansListActivity$$ViewBinder<T extends FansListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_fans_list, "field 'lvFansList'");
    target.lvFansList = finder.castView(view, R.id.lv_fans_list, "field 'lvFansList'");
  }

  @Override
  public void unbind(T target) {
    target.lvFansList = null;
  }
}
