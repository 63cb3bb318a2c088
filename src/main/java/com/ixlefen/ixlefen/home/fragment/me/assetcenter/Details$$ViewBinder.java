/*
 * Looks up ten views of a Details target by resource id in the given source, casts each to its
 * field's type and assigns it to the matching field. unbind clears the same ten fields, so the
 * target keeps no view references after it.
 */
package com.ixlefen.ixlefen.home.fragment.me.assetcenter;

import android.view.View;

import butterknife.ButterKnife;

import com.ixlefen.ixlefen.R;

public class Details$$ViewBinder<T extends Details> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes a findRequiredView and then castView pair; the quoted text names the field in
   * the error ButterKnife raises when the id is missing from the source.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.detailType, "field 'detailType'");
    target.detailType = finder.castView(view, R.id.detailType, "field 'detailType'");
    view = finder.findRequiredView(source, R.id.tv_amount, "field 'tvAmount'");
    target.tvAmount = finder.castView(view, R.id.tv_amount, "field 'tvAmount'");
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
    view = finder.findRequiredView(source, R.id.paytype, "field 'paytype'");
    target.paytype = finder.castView(view, R.id.paytype, "field 'paytype'");
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.tv_top, "field 'tvTop'");
    target.tvTop = finder.castView(view, R.id.tv_top, "field 'tvTop'");
  }

  /**
   * Only the target's fields are cleared; the views themselves are left alone, and any field added
   * to bind must also be nulled here.
   */
  @Override public void unbind(T target) {
    target.detailType = null;
    target.tvAmount = null;
    target.amountNum = null;
    target.arrivalstatus = null;
    target.happentime = null;
    target.bankName = null;
    target.transactionno = null;
    target.paytype = null;
    target.icon = null;
    target.tvTop = null;
  }
}
