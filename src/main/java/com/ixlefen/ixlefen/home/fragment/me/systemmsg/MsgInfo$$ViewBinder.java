/*
 * A ButterKnife binder that fills the three TextView fields of a MsgInfo from its layout and
 * clears them again; ButterKnife.bind(this) in MsgInfo leads here, so the views must already be
 * inflated when it runs.
 */
package com.ixlefen.ixlefen.home.fragment.me.systemmsg;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixlefen.ixlefen.R;

/**
 * UI类注入绑定
 */
public class MsgInfo$$ViewBinder<T extends MsgInfo> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.msgTitle, "field 'msgTitle'");
    target.msgTitle = finder.castView(view, R.id.msgTitle, "field 'msgTitle'");
    view = finder.findRequiredView(source, R.id.msgTime, "field 'msgTime'");
    target.msgTime = finder.castView(view, R.id.msgTime, "field 'msgTime'");
    view = finder.findRequiredView(source, R.id.msgContent, "field 'msgContent'");
    target.msgContent = finder.castView(view, R.id.msgContent, "field 'msgContent'");
  }

  /**
   * Dropping the references lets the activity's views be released, and any use of these fields
   * after unbind sees null.
   */
  @Override public void unbind(T target) {
    target.msgTitle = null;
    target.msgTime = null;
    target.msgContent = null;
  }
}
