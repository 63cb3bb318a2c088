/*
 * Binds three views from the search layout into SearchActivity's fields by id, and unbind sets
 * them back to null.
 */
package com.ixlefen.ixlefen.home.fragment.homepager;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixlefen.ixlefen.R;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent; the quoted field description only feeds that
    // error message.
    view = finder.findRequiredView(source, R.id.et_search, "field 'mSearchEt'");
    target.mSearchEt = finder.castView(view, R.id.et_search, "field 'mSearchEt'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.search, "field 'mSearchTv'");
    target.mSearchTv = finder.castView(view, R.id.search, "field 'mSearchTv'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields releases references to the destroyed view hierarchy.
    target.mSearchEt = null;
    target.listview = null;
    target.mSearchTv = null;
  }
}
