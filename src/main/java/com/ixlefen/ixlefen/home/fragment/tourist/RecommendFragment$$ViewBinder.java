/*
 * Binds the fragment's two list fields to the layout by ID: bind looks up each required view,
 * casts it and stores it in the target, and unbind sets both fields back to null.
 */
package com.ixlefen.ixlefen.home.fragment.tourist;

import android.view.View;

import butterknife.ButterKnife;

import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.view.TTMyListView;

public class RecommendFragment$$ViewBinder<T extends RecommendFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string goes into ButterKnife's error message if no view with this ID exists
    // in the source.
    view = (View) finder.findRequiredView(source, R.id.subscribeList, "field 'subscribeListView'");
    target.subscribeListView = (TTMyListView) finder.castView(view, R.id.subscribeList, "field 'subscribeListView'");
    view = (View) finder.findRequiredView(source, R.id.channelList, "field 'channelListView'");
    target.channelListView = (TTMyListView) finder.castView(view, R.id.channelList, "field 'channelListView'");
  }

  /**
   * Called from ButterKnife.unbind in the fragment's onDestroyView, so the fragment stops holding
   * views after they are destroyed.
   */
  @Override public void unbind(T target) {
    target.subscribeListView = null;
    target.channelListView = null;
  }
}
