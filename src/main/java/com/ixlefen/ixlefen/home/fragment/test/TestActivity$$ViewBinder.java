/*
 * Connects TestActivity's eight TextView fields to the views of its inflated layout and sends
 * every click on them to the activity's single onClick(View). bind repeats the same three steps
 * for each id: it finds the required view in source, casts it into the matching field, and
 * attaches a debouncing listener that forwards to target.onClick. unbind later clears only the
 * fields. bind can only succeed once the activity's layout has been set, because every lookup
 * searches the views in source.
 */
package com.ixlefen.ixlefen.home.fragment.test;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixlefen.ixlefen.R;

/**
 * The type parameter lets this binder serve TestActivity or a subclass. It writes the
 * package-visible fields directly, which works because it sits in the same package.
 */
public class TestActivity$$ViewBinder<T extends TestActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the id is not found in source, findRequiredView throws an exception whose message
    // includes this description. A layout missing any of the eight ids therefore stops binding at
    // that view.
    view = finder.findRequiredView(source, R.id.tv_send_message, "field 'tvSendMessage' and method 'onClick'");
    target.tvSendMessage = finder.castView(view, R.id.tv_send_message, "field 'tvSendMessage'");
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a fast
    // double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_notify, "field 'tvNotify' and method 'onClick'");
    target.tvNotify = finder.castView(view, R.id.tv_notify, "field 'tvNotify'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_live, "field 'tvLive' and method 'onClick'");
    target.tvLive = finder.castView(view, R.id.tv_live, "field 'tvLive'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.qr_code, "field 'qrCode' and method 'onClick'");
    target.qrCode = finder.castView(view, R.id.qr_code, "field 'qrCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_alipay, "field 'tvAlipay' and method 'onClick'");
    target.tvAlipay = finder.castView(view, R.id.tv_alipay, "field 'tvAlipay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_audio, "field 'tvAudio' and method 'onClick'");
    target.tvAudio = finder.castView(view, R.id.tv_audio, "field 'tvAudio'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The id tv_wx_share binds to the field named tvShare, so the id and field names differ only
    // here.
    view = finder.findRequiredView(source, R.id.tv_wx_share, "field 'tvShare' and method 'onClick'");
    target.tvShare = finder.castView(view, R.id.tv_wx_share, "field 'tvShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_webview, "field 'tvWebView' and method 'onClick'");
    target.tvWebView = finder.castView(view, R.id.tv_webview, "field 'tvWebView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay on the views and
   * still call target.onClick.
   */
  @Override public void unbind(T target) {
    target.tvSendMessage = null;
    target.tvNotify = null;
    target.tvLive = null;
    target.qrCode = null;
    target.tvAlipay = null;
    target.tvAudio = null;
    target.tvShare = null;
    target.tvWebView = null;
  }
}
