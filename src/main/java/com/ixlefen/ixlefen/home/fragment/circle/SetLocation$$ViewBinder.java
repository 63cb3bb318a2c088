/*
 * Connects SetLocation's two checkboxes, the hide and show rows, the finish button and the
 * location label to its fields. Taps on the two rows and on finish go to onViewClicked. The
 * checkboxes get no listener here, so the row click handler decides their state. unbind clears the
 * six fields set in bind.
 */
package com.ixlefen.ixlefen.home.fragment.circle;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixlefen.ixlefen.R;

public class SetLocation$$ViewBinder<T extends SetLocation> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every view here is required. If an id is missing from the inflated layout, bind fails with
    // the description string as the message instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.cb_gone, "field 'cbGone'");
    target.cbGone = finder.castView(view, R.id.cb_gone, "field 'cbGone'");
    view = finder.findRequiredView(source, R.id.ll_gone, "field 'llGone' and method 'onViewClicked'");
    target.llGone = finder.castView(view, R.id.ll_gone, "field 'llGone'");
    // Debounced, so a rapid repeat tap on a row or on finish is filtered before it reaches
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_show, "field 'cbShow'");
    target.cbShow = finder.castView(view, R.id.cb_show, "field 'cbShow'");
    view = finder.findRequiredView(source, R.id.ll_show, "field 'llShow' and method 'onViewClicked'");
    target.llShow = finder.castView(view, R.id.ll_show, "field 'llShow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_finish, "field 'tvFinish' and method 'onViewClicked'");
    target.tvFinish = finder.castView(view, R.id.tv_finish, "field 'tvFinish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
  }

  /**
   * Only the field references are dropped; the listeners stay on the rows and the finish button.
   */
  @Override public void unbind(T target) {
    target.cbGone = null;
    target.llGone = null;
    target.cbShow = null;
    target.llShow = null;
    target.tvFinish = null;
    target.tvLocation = null;
  }
}
