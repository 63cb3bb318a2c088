/*
 * Wires the publish screen's views into the ReleaseCircle fields that carry @Bind. Taps on the
 * finish button, the location row and the visibility row all go to one onViewClicked method, which
 * switches on the view id. bind looks up each id in the given source and casts it to the field's
 * type, and unbind clears the same eight fields. The ids and fields here must stay in step with
 * ReleaseCircle and its layout, because a lookup fails when an id is missing from the inflated
 * view.
 */
package com.ixlefen.ixlefen.home.fragment.circle;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixlefen.ixlefen.R;

public class ReleaseCircle$$ViewBinder<T extends ReleaseCircle> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is only used in the error raised when the id is not found. It names
    // both the field and the click method tied to this view.
    view = finder.findRequiredView(source, R.id.tv_finish, "field 'tvFinish' and method 'onViewClicked'");
    target.tvFinish = finder.castView(view, R.id.tv_finish, "field 'tvFinish'");
    // The debouncing listener suppresses a rapid repeat tap, so a quick double tap on finish is
    // filtered before it reaches onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_title, "field 'etTitle'");
    target.etTitle = finder.castView(view, R.id.et_title, "field 'etTitle'");
    view = finder.findRequiredView(source, R.id.et_text, "field 'etText'");
    target.etText = finder.castView(view, R.id.et_text, "field 'etText'");
    view = finder.findRequiredView(source, R.id.rv_add_photo, "field 'rvAddPhoto'");
    target.rvAddPhoto = finder.castView(view, R.id.rv_add_photo, "field 'rvAddPhoto'");
    view = finder.findRequiredView(source, R.id.ll_lacation, "field 'llLacation' and method 'onViewClicked'");
    target.llLacation = finder.castView(view, R.id.ll_lacation, "field 'llLacation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_wocansee, "field 'llWocansee' and method 'onViewClicked'");
    target.llWocansee = finder.castView(view, R.id.ll_wocansee, "field 'llWocansee'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    view = finder.findRequiredView(source, R.id.tv_visibility, "field 'tvVisibility'");
    target.tvVisibility = finder.castView(view, R.id.tv_visibility, "field 'tvVisibility'");
  }

  /**
   * Only the field references are cleared here; the click listeners set in bind stay attached to
   * the views.
   */
  @Override public void unbind(T target) {
    target.tvFinish = null;
    target.etTitle = null;
    target.etText = null;
    target.rvAddPhoto = null;
    target.llLacation = null;
    target.llWocansee = null;
    target.tvLocation = null;
    target.tvVisibility = null;
  }
}
