/*
 * Connects the album filter screen's layout views to its fields and sends clicks on the finish
 * text to the screen's click handler. bind fills the fields from the inflated layout, and unbind
 * clears them again.
 */
package com.ixlefen.ixlefen.home.fragment.find;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixlefen.ixlefen.R;

public class AlbumScreen$$ViewBinder<T extends AlbumScreen> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is found by id and then cast to the field's type. The string names the field in
    // the error that ButterKnife raises when the layout lacks that id.
    view = finder.findRequiredView(source, R.id.rg_nurturing, "field 'rgNurturing'");
    target.rgNurturing = finder.castView(view, R.id.rg_nurturing, "field 'rgNurturing'");
    view = finder.findRequiredView(source, R.id.rg_content, "field 'rgContent'");
    target.rgContent = finder.castView(view, R.id.rg_content, "field 'rgContent'");
    view = finder.findRequiredView(source, R.id.rg_cycle, "field 'rgCycle'");
    target.rgCycle = finder.castView(view, R.id.rg_cycle, "field 'rgCycle'");
    view = finder.findRequiredView(source, R.id.rg_frequency, "field 'rgFrequency'");
    target.rgFrequency = finder.castView(view, R.id.rg_frequency, "field 'rgFrequency'");
    view = finder.findRequiredView(source, R.id.tv_finish, "field 'tvFinish' and method 'onViewClicked'");
    target.tvFinish = finder.castView(view, R.id.tv_finish, "field 'tvFinish'");
    // The debouncing listener drops rapid repeat clicks. This keeps a double tap on finish from
    // calling the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The clicked view is passed through, so onViewClicked can branch on its id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_type, "field 'etType'");
    target.etType = finder.castView(view, R.id.et_type, "field 'etType'");
  }

  /**
   * unbind nulls every field that bind set, so the target no longer holds references to its views
   * after unbinding.
   */
  @Override public void unbind(T target) {
    target.rgNurturing = null;
    target.rgContent = null;
    target.rgCycle = null;
    target.rgFrequency = null;
    target.tvFinish = null;
    target.etType = null;
  }
}
