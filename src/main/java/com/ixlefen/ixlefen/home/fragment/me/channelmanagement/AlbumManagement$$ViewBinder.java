/*
 * Binds AlbumManagement's create-album row, subscribe-member row and title text by id, and routes
 * clicks on both rows to onViewClicked. A missing id makes findRequiredView throw with the quoted
 * field description.
 */
package com.ixlefen.ixlefen.home.fragment.me.channelmanagement;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.ixlefen.ixlefen.R;

public class AlbumManagement$$ViewBinder<T extends com.ixlefen.ixlefen.home.fragment.me.channelmanagement.AlbumManagement> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_create_Album, "field 'llCreateAlbum' and method 'onViewClicked'");
    target.llCreateAlbum = finder.castView(view, R.id.ll_create_Album, "field 'llCreateAlbum'");
    // DebouncingOnClickListener ignores further clicks until the re-enable it posts has run, so a
    // quick double tap starts only one screen.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          // Both rows share one handler, which tells them apart by view id.
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.subscribe_member, "field 'subscribeMember' and method 'onViewClicked'");
    target.subscribeMember = finder.castView(view, R.id.subscribe_member, "field 'subscribeMember'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners set in bind stay on the views.
    target.llCreateAlbum = null;
    target.subscribeMember = null;
    target.tvTitle = null;
  }
}
