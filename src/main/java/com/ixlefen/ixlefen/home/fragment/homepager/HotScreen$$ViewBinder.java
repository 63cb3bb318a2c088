/*
 * Connects HotScreen's annotated fields to views in its content layout and routes commit button
 * clicks to onViewClicked. bind looks each id up through the finder, which fails when a required
 * view is absent, and casts it into the target field. unbind nulls the same five fields so the
 * activity no longer holds its views.
 */
package com.ixlefen.ixlefen.home.fragment.homepager;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixlefen.ixlefen.R;

public class HotScreen$$ViewBinder<T extends HotScreen> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rb_man, "field 'rbMan'");
    target.rbMan = finder.castView(view, R.id.rb_man, "field 'rbMan'");
    view = finder.findRequiredView(source, R.id.rb_women, "field 'rbWomen'");
    target.rbWomen = finder.castView(view, R.id.rb_women, "field 'rbWomen'");
    view = finder.findRequiredView(source, R.id.bt_commit, "field 'btCommit' and method 'onViewClicked'");
    target.btCommit = finder.castView(view, R.id.bt_commit, "field 'btCommit'");
    // DebouncingOnClickListener filters rapid repeat clicks, so a double tap on submit normally
    // calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.gv_label, "field 'gvLabel'");
    target.gvLabel = finder.castView(view, R.id.gv_label, "field 'gvLabel'");
    view = finder.findRequiredView(source, R.id.et_location, "field 'etLocation'");
    target.etLocation = finder.castView(view, R.id.et_location, "field 'etLocation'");
  }

  @Override
  public void unbind(T target) {
    target.rbMan = null;
    target.rbWomen = null;
    target.btCommit = null;
    target.gvLabel = null;
    target.etLocation = null;
  }
}
