/*
 * Wires the views of a UserActivation screen to its fields and sends some of their clicks to its
 * onClick method. bind looks up each required view by id in the source, casts it to the field's
 * type and stores it on the target. Four of them (the activation button, the deal text and the two
 * payment check boxes) also get a debouncing click listener that forwards to target.onClick.
 * unbind clears the same twelve fields, so the target keeps no view references after teardown.
 */
package com.ixlefen.ixlefen.home.fragment.me.useractivation;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixlefen.ixlefen.R;

/**
 * Generic over T so it binds any UserActivation subtype; it only touches that type's non-private
 * view fields and its public onClick.
 */
public class UserActivation$$ViewBinder<T extends UserActivation> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is not found in source, so every id listed here must exist
   * in the inflated layout; the quoted text names the field in that failure. The one local view is
   * reused for every lookup, so each listener must be attached right after its own lookup and
   * before the next one.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cb_attention_show, "field 'cbAttentionShow'");
    target.cbAttentionShow = finder.castView(view, R.id.cb_attention_show, "field 'cbAttentionShow'");
    view = finder.findRequiredView(source, R.id.btn_activation, "field 'btnActivation' and method 'onClick'");
    target.btnActivation = finder.castView(view, R.id.btn_activation, "field 'btnActivation'");
    // The Butterknife debouncing listener drops a second click that arrives before the first has
    // been handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_user_pay, "field 'tvUserPay'");
    target.tvUserPay = finder.castView(view, R.id.tv_user_pay, "field 'tvUserPay'");
    view = finder.findRequiredView(source, R.id.tv_yuan, "field 'tvYuan'");
    target.tvYuan = finder.castView(view, R.id.tv_yuan, "field 'tvYuan'");
    view = finder.findRequiredView(source, R.id.tv_deal, "field 'tvDeal' and method 'onClick'");
    target.tvDeal = finder.castView(view, R.id.tv_deal, "field 'tvDeal'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_alipay, "field 'cbAlipay' and method 'onClick'");
    target.cbAlipay = finder.castView(view, R.id.cb_alipay, "field 'cbAlipay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_wechat, "field 'cbWechat' and method 'onClick'");
    target.cbWechat = finder.castView(view, R.id.cb_wechat, "field 'cbWechat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_primary, "field 'rbPrimary'");
    target.rbPrimary = finder.castView(view, R.id.rb_primary, "field 'rbPrimary'");
    view = finder.findRequiredView(source, R.id.rb_senior, "field 'rbSenior'");
    target.rbSenior = finder.castView(view, R.id.rb_senior, "field 'rbSenior'");
    view = finder.findRequiredView(source, R.id.rg_tab, "field 'rgTab'");
    target.rgTab = finder.castView(view, R.id.rg_tab, "field 'rgTab'");
    view = finder.findRequiredView(source, R.id.iv_goods_picture, "field 'ivGoodsPicture'");
    target.ivGoodsPicture = finder.castView(view, R.id.iv_goods_picture, "field 'ivGoodsPicture'");
    view = finder.findRequiredView(source, R.id.tv_active_prompt, "field 'tvActivePrompt'");
    target.tvActivePrompt = finder.castView(view, R.id.tv_active_prompt, "field 'tvActivePrompt'");
  }

  /**
   * Clears exactly the twelve fields that bind assigned; the click listeners stay attached to the
   * views themselves.
   */
  @Override public void unbind(T target) {
    target.cbAttentionShow = null;
    target.btnActivation = null;
    target.tvUserPay = null;
    target.tvYuan = null;
    target.tvDeal = null;
    target.cbAlipay = null;
    target.cbWechat = null;
    target.rbPrimary = null;
    target.rbSenior = null;
    target.rgTab = null;
    target.ivGoodsPicture = null;
    target.tvActivePrompt = null;
  }
}
