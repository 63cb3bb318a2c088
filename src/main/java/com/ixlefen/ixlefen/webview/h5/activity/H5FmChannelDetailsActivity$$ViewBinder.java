/*
 * Generated ButterKnife binder: bind looks up the webview view and assigns it to target.webView.
 */
package com.ixlefen.ixlefen.webview.h5.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.ixlefen.ixlefen.R;

public class H5FmChannelDetailsActivity$$ViewBinder<T extends H5FmChannelDetailsActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field name when the layout lacks this view.
        view = finder.findRequiredView(source, R.id.webview, "field 'webView'");
        target.webView = finder.castView(view, R.id.webview, "field 'webView'");
    }

    @Override public void unbind(T target) {
        // unbind clears the field so the WebView reference is dropped.
        target.webView = null;
    }
}
