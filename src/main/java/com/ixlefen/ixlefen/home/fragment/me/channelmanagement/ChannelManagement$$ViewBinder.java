/*
 * Connects ChannelManagement's annotated view fields and its click handler to the inflated layout.
 * bind looks up each id in the source and casts the view into the matching target field. For the
 * five clickable containers it also installs a listener that forwards to target.onClick. unbind
 * clears the same eighteen fields. bind must run after the layout is set, because every lookup is
 * required.
 */
package com.ixlefen.ixlefen.home.fragment.me.channelmanagement;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixlefen.ixlefen.R;

/**
 * The type bound lets bind write straight into the package-visible fields of ChannelManagement or
 * a subclass.
 */
public class ChannelManagement$$ViewBinder<T extends ChannelManagement> implements ButterKnife.ViewBinder<T> {
  /**
   * Assigns fields in the order written; if an id is absent from the source, the required lookup
   * throws with the description string naming the field or method, so later fields stay
   * unassigned.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One local view is reused for every lookup, so each listener below attaches to the view
    // assigned just before it.
    view = finder.findRequiredView(source, R.id.lin_open_live, "field 'linOpenLive' and method 'onClick'");
    target.linOpenLive = finder.castView(view, R.id.lin_open_live, "field 'linOpenLive'");
    // The debouncing listener drops a repeat click that comes in quick succession, then delegates
    // to the single onClick, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // No listener follows, so topLayout is bound for layout use only and taps on it reach no
    // handler here.
    view = finder.findRequiredView(source, R.id.top_layout, "field 'topLayout'");
    target.topLayout = finder.castView(view, R.id.top_layout, "field 'topLayout'");
    view = finder.findRequiredView(source, R.id.ll_fans_manage, "field 'llFansManage' and method 'onClick'");
    target.llFansManage = finder.castView(view, R.id.ll_fans_manage, "field 'llFansManage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_active_manage, "field 'llActiveManage' and method 'onClick'");
    target.llActiveManage = finder.castView(view, R.id.ll_active_manage, "field 'llActiveManage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.img_hao, "field 'imgHao'");
    target.imgHao = finder.castView(view, R.id.img_hao, "field 'imgHao'");
    view = finder.findRequiredView(source, R.id.tv_grade, "field 'tvGrade'");
    target.tvGrade = finder.castView(view, R.id.tv_grade, "field 'tvGrade'");
    view = finder.findRequiredView(source, R.id.tv_address_pager, "field 'tvAddressPager'");
    target.tvAddressPager = finder.castView(view, R.id.tv_address_pager, "field 'tvAddressPager'");
    view = finder.findRequiredView(source, R.id.tv_introduce_pager, "field 'tvIntroducePager'");
    target.tvIntroducePager = finder.castView(view, R.id.tv_introduce_pager, "field 'tvIntroducePager'");
    view = finder.findRequiredView(source, R.id.tv_nikename_pager, "field 'tvNikenamePager'");
    target.tvNikenamePager = finder.castView(view, R.id.tv_nikename_pager, "field 'tvNikenamePager'");
    // The field name differs from the id; the description string follows the field, so an error
    // names tvIxlefenIdCenter.
    view = finder.findRequiredView(source, R.id.tv_ixlefen_id_pager, "field 'tvIxlefenIdCenter'");
    target.tvIxlefenIdCenter = finder.castView(view, R.id.tv_ixlefen_id_pager, "field 'tvIxlefenIdCenter'");
    view = finder.findRequiredView(source, R.id.ll_tag, "field 'llTag'");
    target.llTag = finder.castView(view, R.id.ll_tag, "field 'llTag'");
    // castView assigns into a GridView field, so a view of another type under this id fails the
    // cast.
    view = finder.findRequiredView(source, R.id.lv_tag, "field 'lvTag'");
    target.lvTag = finder.castView(view, R.id.lv_tag, "field 'lvTag'");
    view = finder.findRequiredView(source, R.id.tv_fans_num, "field 'tvFansNum'");
    target.tvFansNum = finder.castView(view, R.id.tv_fans_num, "field 'tvFansNum'");
    view = finder.findRequiredView(source, R.id.tv_close_pager, "field 'tvClosePager'");
    target.tvClosePager = finder.castView(view, R.id.tv_close_pager, "field 'tvClosePager'");
    view = finder.findRequiredView(source, R.id.tv_sign_pager, "field 'tvSignPager'");
    target.tvSignPager = finder.castView(view, R.id.tv_sign_pager, "field 'tvSignPager'");
    // The fifth and last clickable container; onClick handles this id alongside the other four.
    view = finder.findRequiredView(source, R.id.album_managment, "field 'albumManagment' and method 'onClick'");
    target.albumManagment = finder.castView(view, R.id.album_managment, "field 'albumManagment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling each field drops the target's references to the views, so any later read of these
    // fields on the target sees null.
    target.linOpenLive = null;
    target.topLayout = null;
    target.llFansManage = null;
    target.llActiveManage = null;
    target.llBack = null;
    target.icon = null;
    target.imgHao = null;
    target.tvGrade = null;
    target.tvAddressPager = null;
    target.tvIntroducePager = null;
    target.tvNikenamePager = null;
    target.tvIxlefenIdCenter = null;
    target.llTag = null;
    target.lvTag = null;
    target.tvFansNum = null;
    target.tvClosePager = null;
    target.tvSignPager = null;
    target.albumManagment = null;
  }
}
