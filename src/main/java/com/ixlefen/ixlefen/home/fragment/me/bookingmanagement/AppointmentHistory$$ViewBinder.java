/*
 * Binds the history screen's required tab strip and pager into the activity's tablayout and
 * viewpager fields, and unbind clears both. No click listeners are attached.
 */
package com.ixlefen.ixlefen.home.fragment.me.bookingmanagement;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.ixlefen.ixlefen.R;

public class AppointmentHistory$$ViewBinder<T extends com.ixlefen.ixlefen.home.fragment.me.bookingmanagement.AppointmentHistory> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tablayout, "field 'tablayout'");
    target.tablayout = finder.castView(view, R.id.tablayout, "field 'tablayout'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
  }

  @Override public void unbind(T target) {
    target.tablayout = null;
    target.viewpager = null;
  }
}
