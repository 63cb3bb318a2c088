/*
 * Connects the UserVisibility screen's views to its fields and its click handler, and clears those
 * fields again. bind looks up each view by id in source, casts it to the field's type and stores
 * it on target. The finish text and the six row layouts each get a listener that forwards to
 * target.onViewClicked, while the six check boxes are only assigned. unbind nulls the same
 * thirteen fields, so it belongs after bind, and target must not touch those fields afterwards.
 */
package com.ixlefen.ixlefen.home.fragment.circle;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixlefen.ixlefen.R;

/**
 * T is bounded by UserVisibility so that bind can write that class's package-private fields
 * directly.
 */
public class UserVisibility$$ViewBinder<T extends UserVisibility>
  implements ButterKnife.ViewBinder<T>
{
  /**
   * source is the root that finder searches; UserVisibility calls ButterKnife.bind(this), so here
   * it is the activity. Every view follows the same order: find it, cast it, assign it to target,
   * then attach a listener if it is clickable.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source)
  {
    // The description string names the field and the method, and ButterKnife reports it if the id
    // is missing from the inflated layout, so a layout without tv_finish fails here rather than
    // later with a null field.
    View view1 = (View)finder.findRequiredView(source, R.id.tv_finish, "field 'tvFinish' and method 'onViewClicked'");
    target.tvFinish = ((TextView)finder.castView(view1, R.id.tv_finish, "field 'tvFinish'"));
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // quick double tap on finish runs onViewClicked once.
    view1.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        target.onViewClicked(view);
      }
    });
    // Check boxes are only looked up and cast; they get no listener here, so only tv_finish and
    // the row layouts forward clicks.
    target.cbAllShow = ((CheckBox)finder.castView((View)finder.findRequiredView(source, R.id.cb_all_show, "field 'cbAllShow'"), R.id.cb_all_show, "field 'cbAllShow'"));
    // Every row layout shares the one handler, and onViewClicked tells them apart by view id.
    View view2 = (View)finder.findRequiredView(source, R.id.ll_all_show, "field 'llAllShow' and method 'onViewClicked'");
    target.llAllShow = ((LinearLayout)finder.castView(view2, R.id.ll_all_show, "field 'llAllShow'"));
    view2.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        target.onViewClicked(view);
      }
    });
    target.cbFansShow = ((CheckBox)finder.castView((View)finder.findRequiredView(source, R.id.cb_fans_show, "field 'cbFansShow'"), R.id.cb_fans_show, "field 'cbFansShow'"));
    View view3 = (View)finder.findRequiredView(source, R.id.ll_fans_show, "field 'llFansShow' and method 'onViewClicked'");
    target.llFansShow = ((LinearLayout)finder.castView(view3, R.id.ll_fans_show, "field 'llFansShow'"));
    view3.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        target.onViewClicked(view);
      }
    });
    target.cbAttentionShow = ((CheckBox)finder.castView((View)finder.findRequiredView(source, R.id.cb_attention_show, "field 'cbAttentionShow'"), R.id.cb_attention_show, "field 'cbAttentionShow'"));
    View view4 = (View)finder.findRequiredView(source, R.id.ll_attention_show, "field 'llAttentionShow' and method 'onViewClicked'");
    target.llAttentionShow = ((LinearLayout)finder.castView(view4, R.id.ll_attention_show, "field 'llAttentionShow'"));
    view4.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        target.onViewClicked(view);
      }
    });
    target.cbFriendShow = ((CheckBox)finder.castView((View)finder.findRequiredView(source, R.id.cb_friend_show, "field 'cbFriendShow'"), R.id.cb_friend_show, "field 'cbFriendShow'"));
    View view5 = (View)finder.findRequiredView(source, R.id.ll_friend_show, "field 'llFriendShow' and method 'onViewClicked'");
    target.llFriendShow = ((LinearLayout)finder.castView(view5, R.id.ll_friend_show, "field 'llFriendShow'"));
    view5.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        target.onViewClicked(view);
      }
    });
    target.cbMyselfShow = ((CheckBox)finder.castView((View)finder.findRequiredView(source, R.id.cb_myself_show, "field 'cbMyselfShow'"), R.id.cb_myself_show, "field 'cbMyselfShow'"));
    View view6 = (View)finder.findRequiredView(source, R.id.ll_myself_show, "field 'llMyselfShow' and method 'onViewClicked'");
    target.llMyselfShow = ((LinearLayout)finder.castView(view6, R.id.ll_myself_show, "field 'llMyselfShow'"));
    view6.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        target.onViewClicked(view);
      }
    });
    target.cbCloseShow = ((CheckBox)finder.castView((View)finder.findRequiredView(source, R.id.cb_close_show, "field 'cbCloseShow'"), R.id.cb_close_show, "field 'cbCloseShow'"));
    View view7 = (View)finder.findRequiredView(source, R.id.ll_close_show, "field 'llCloseShow' and method 'onViewClicked'");
    target.llCloseShow = ((LinearLayout)finder.castView(view7, R.id.ll_close_show, "field 'llCloseShow'"));
    view7.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        target.onViewClicked(view);
      }
    });
  }
  
  /**
   * Clears exactly the fields that bind set, which drops the target's references to the view tree;
   * the listeners stay attached to the views themselves.
   */
  @Override
  public void unbind(T target)
  {
    target.tvFinish = null;
    target.cbAllShow = null;
    target.llAllShow = null;
    target.cbFansShow = null;
    target.llFansShow = null;
    target.cbAttentionShow = null;
    target.llAttentionShow = null;
    target.cbFriendShow = null;
    target.llFriendShow = null;
    target.cbMyselfShow = null;
    target.llMyselfShow = null;
    target.cbCloseShow = null;
    target.llCloseShow = null;
  }
}
