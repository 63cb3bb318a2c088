/*
 * Connects H5AlbumContentActivity to its layout: bind finds the view with id webview, casts it to
 * the field's type and stores it in webView, and unbind sets that field back to null.
 */
package com.ixlefen.ixlefen.webview.h5.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.webview.h5.MyWebview;

public class H5AlbumContentActivity$$ViewBinder<T extends H5AlbumContentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'webView'");
    target.webView = finder.castView(view, R.id.webview, "field 'webView'");
  }

  @Override
  public void unbind(T target) {
    target.webView = null;
  }
}
