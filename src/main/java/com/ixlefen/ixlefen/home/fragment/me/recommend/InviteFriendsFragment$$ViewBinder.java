/*
 * Binds the invitation screen's three views and its share-button click for InviteFriendsFragment.
 * bind looks up each required view by id in the source and stores it in the target field. The
 * share button also gets a debounced listener that forwards to target.OnClick. unbind clears the
 * same three fields.
 */
package com.ixlefen.ixlefen.home.fragment.me.recommend;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixlefen.ixlefen.R;

public class InviteFriendsFragment$$ViewBinder<T extends InviteFriendsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bt_share, "field 'btShare' and method 'OnClick'");
    target.btShare = finder.castView(view, R.id.bt_share, "field 'btShare'");
    // The debouncing listener drops rapid repeat taps, so one share gesture reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.invitationMsg, "field 'invitationMsg'");
    target.invitationMsg = finder.castView(view, R.id.invitationMsg, "field 'invitationMsg'");
    view = finder.findRequiredView(source, R.id.qr_code, "field 'qrCode'");
    target.qrCode = finder.castView(view, R.id.qr_code, "field 'qrCode'");
  }

  /**
   * Clears exactly the fields that bind set, so the fragment stops holding views from a destroyed
   * layout.
   */
  @Override public void unbind(T target) {
    target.btShare = null;
    target.invitationMsg = null;
    target.qrCode = null;
  }
}
