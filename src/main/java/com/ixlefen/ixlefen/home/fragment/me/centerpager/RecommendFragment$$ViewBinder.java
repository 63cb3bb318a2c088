/*
 * Finds the subscribeList and channelList views in a RecommendFragment's layout and assigns them
 * to its two list fields, then clears those fields on unbind. findRequiredView throws with the
 * quoted field description if either id is missing from the layout.
 */
package com.ixlefen.ixlefen.home.fragment.me.centerpager;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.view.TTMyListView;

public class RecommendFragment$$ViewBinder<T extends com.ixlefen.ixlefen.home.fragment.me.centerpager.RecommendFragment> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.subscribeList, "field 'subscribeListView'");
    target.subscribeListView = finder.castView(view, R.id.subscribeList, "field 'subscribeListView'");
    view = finder.findRequiredView(source, R.id.channelList, "field 'channelListView'");
    target.channelListView = finder.castView(view, R.id.channelList, "field 'channelListView'");
  }

  @Override
  public void unbind(T target) {
    // Runs from ButterKnife.unbind in the fragment's onDestroyView.
    target.subscribeListView = null;
    target.channelListView = null;
  }
}
