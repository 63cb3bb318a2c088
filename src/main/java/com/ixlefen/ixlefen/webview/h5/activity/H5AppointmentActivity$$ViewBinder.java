/*
 * Binds H5AppointmentActivity's views: bind finds webview and tv_title, casts each into its field
 * and raises an error naming the field if either is missing; unbind sets both fields back to null.
 */
package com.ixlefen.ixlefen.webview.h5.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixlefen.ixlefen.R;

public class H5AppointmentActivity$$ViewBinder<T extends H5AppointmentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'webView'");
    target.webView = finder.castView(view, R.id.webview, "field 'webView'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
  }

  @Override
  public void unbind(T target) {
    target.webView = null;
    target.tvTitle = null;
  }
}
