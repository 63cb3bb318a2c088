/*
 * Binds the nine views of ConsumptionDetails by finding each id in the source through the
 * ButterKnife finder and casting it into the matching field, then clears the same nine fields in
 * unbind. ButterKnife.bind(this) in ConsumptionDetails goes through bind, so the fields can be
 * used only after that call and until unbind.
 */
package com.ixlefen.ixlefen.home.fragment.me.assetcenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixlefen.ixlefen.R;

/**
 * class : 消费详情视图绑定
 */
public class ConsumptionDetails$$ViewBinder<T extends ConsumptionDetails> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. The quoted text names the field in the error ButterKnife raises when
   * the layout lacks that id, so a layout missing any of these nine ids makes bind fail instead of
   * leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.detailType, "field 'detailType'");
    target.detailType = finder.castView(view, R.id.detailType, "field 'detailType'");
    view = finder.findRequiredView(source, R.id.amount_num, "field 'amountNum'");
    target.amountNum = finder.castView(view, R.id.amount_num, "field 'amountNum'");
    view = finder.findRequiredView(source, R.id.arrivalstatus, "field 'arrivalstatus'");
    target.arrivalstatus = finder.castView(view, R.id.arrivalstatus, "field 'arrivalstatus'");
    view = finder.findRequiredView(source, R.id.happentime, "field 'happentime'");
    target.happentime = finder.castView(view, R.id.happentime, "field 'happentime'");
    view = finder.findRequiredView(source, R.id.bank_name, "field 'bankName'");
    target.bankName = finder.castView(view, R.id.bank_name, "field 'bankName'");
    view = finder.findRequiredView(source, R.id.transactionno, "field 'transactionno'");
    target.transactionno = finder.castView(view, R.id.transactionno, "field 'transactionno'");
    view = finder.findRequiredView(source, R.id.commoditynumber, "field 'commoditynumber'");
    target.commoditynumber = finder.castView(view, R.id.commoditynumber, "field 'commoditynumber'");
    view = finder.findRequiredView(source, R.id.commoditytitle, "field 'commoditytitle'");
    target.commoditytitle = finder.castView(view, R.id.commoditytitle, "field 'commoditytitle'");
    // castView has a generic return type, so the same call fills the ImageView field as well as
    // the TextView ones.
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
  }

  /**
   * Nulls exactly the fields that bind set, which drops the activity's references to the views.
   */
  @Override public void unbind(T target) {
    target.detailType = null;
    target.amountNum = null;
    target.arrivalstatus = null;
    target.happentime = null;
    target.bankName = null;
    target.transactionno = null;
    target.commoditynumber = null;
    target.commoditytitle = null;
    target.icon = null;
  }
}
