/*
 * Wires the password-reset screen's views into the activity. bind finds the two password fields
 * and the commit button by id, requires each one to exist, and casts it into the matching field of
 * the target. It also routes button clicks to onViewClicked. unbind nulls those same three fields
 * so the activity no longer holds the views.
 */
package com.ixlefen.ixlefen.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixlefen.ixlefen.R;

public class ForgetPasswordStep2Activity$$ViewBinder<T extends ForgetPasswordStep2Activity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.new_password, "field 'newPassword'");
    target.newPassword = finder.castView(view, R.id.new_password, "field 'newPassword'");
    view = finder.findRequiredView(source, R.id.reput_password, "field 'reputPassword'");
    target.reputPassword = finder.castView(view, R.id.reput_password, "field 'reputPassword'");
    view = finder.findRequiredView(source, R.id.commit, "field 'commit' and method 'onViewClicked'");
    target.commit = finder.castView(view, R.id.commit, "field 'commit'");
    // The debouncing listener absorbs rapid repeat taps, so a burst of clicks sends one reset
    // request, not several.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.newPassword = null;
    target.reputPassword = null;
    target.commit = null;
  }
}
