/*
 * Connects the views of a UserUpgrade screen to its fields and its click handler, as the
 * ButterKnife binder for that class. bind looks up each view by id in the source, casts it to the
 * field's type and stores it on the target. Four of those views (btn_activation, tv_deal,
 * cb_alipay and cb_wechat) also get a DebouncingOnClickListener that forwards the click to
 * target.onClick. unbind clears the same ten fields, so it pairs with an earlier bind on the same
 * target.
 */
package com.ixlefen.ixlefen.home.fragment.me.useractivation;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixlefen.ixlefen.R;

/**
 * Generic over T, so the same binder serves UserUpgrade and any subclass of it that keeps these
 * fields.
 */
public class UserUpgrade$$ViewBinder<T extends com.ixlefen.ixlefen.home.fragment.me.useractivation.UserUpgrade> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the given description when the id is absent from the view tree
    // being bound, so every id here must exist in that layout.
    view = finder.findRequiredView(source, R.id.cb_attention_show, "field 'cbAttentionShow'");
    target.cbAttentionShow = finder.castView(view, R.id.cb_attention_show, "field 'cbAttentionShow'");
    view = finder.findRequiredView(source, R.id.btn_activation, "field 'btnActivation' and method 'onClick'");
    target.btnActivation = finder.castView(view, R.id.btn_activation, "field 'btnActivation'");
    // DebouncingOnClickListener ignores further clicks until the next frame, so a quick double tap
    // on the activation button reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          // Each of the four listeners calls the same onClick, which tells the views apart by view
          // id.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_user_pay, "field 'tvUserPay'");
    target.tvUserPay = finder.castView(view, R.id.tv_user_pay, "field 'tvUserPay'");
    view = finder.findRequiredView(source, R.id.tv_yuan, "field 'tvYuan'");
    target.tvYuan = finder.castView(view, R.id.tv_yuan, "field 'tvYuan'");
    view = finder.findRequiredView(source, R.id.tv_deal, "field 'tvDeal' and method 'onClick'");
    target.tvDeal = finder.castView(view, R.id.tv_deal, "field 'tvDeal'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.cb_alipay, "field 'cbAlipay' and method 'onClick'");
    target.cbAlipay = finder.castView(view, R.id.cb_alipay, "field 'cbAlipay'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.cb_wechat, "field 'cbWechat' and method 'onClick'");
    target.cbWechat = finder.castView(view, R.id.cb_wechat, "field 'cbWechat'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_active_prompt, "field 'tvActivePrompt'");
    target.tvActivePrompt = finder.castView(view, R.id.tv_active_prompt, "field 'tvActivePrompt'");
    view = finder.findRequiredView(source, R.id.iv_goods_picture, "field 'ivGoodsPicture'");
    target.ivGoodsPicture = finder.castView(view, R.id.iv_goods_picture, "field 'ivGoodsPicture'");
    view = finder.findRequiredView(source, R.id.tv_goodname, "field 'tvGoodname'");
    target.tvGoodname = finder.castView(view, R.id.tv_goodname, "field 'tvGoodname'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields lets the view tree be released; the click listeners set in bind stay
    // attached to the views themselves.
    target.cbAttentionShow = null;
    target.btnActivation = null;
    target.tvUserPay = null;
    target.tvYuan = null;
    target.tvDeal = null;
    target.cbAlipay = null;
    target.cbWechat = null;
    target.tvActivePrompt = null;
    target.ivGoodsPicture = null;
    target.tvGoodname = null;
  }
}
