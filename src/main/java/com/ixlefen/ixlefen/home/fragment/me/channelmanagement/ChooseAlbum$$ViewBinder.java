/*
 * Attaches ChooseAlbum's "no choice" text view and album list to the layout, with clicks on the
 * text view calling onViewClicked without an argument; unbind clears both fields. Both lookups are
 * required, so a missing id throws during bind.
 */
package com.ixlefen.ixlefen.home.fragment.me.channelmanagement;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixlefen.ixlefen.R;

public class ChooseAlbum$$ViewBinder<T extends ChooseAlbum> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.no_choose, "field 'noChoose' and method 'onViewClicked'");
    target.noChoose = finder.castView(view, R.id.no_choose, "field 'noChoose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.album_list, "field 'albumListView'");
    target.albumListView = finder.castView(view, R.id.album_list, "field 'albumListView'");
  }

  @Override
  public void unbind(T target) {
    target.noChoose = null;
    target.albumListView = null;
  }
}
