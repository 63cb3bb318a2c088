/*
 * Connects the AddBankCard screen's bound fields to views in its layout. bind looks up each
 * required id, casts the view into its field, and sends clicks on the card-type and bank-name
 * views to onViewClicked. unbind clears all four fields so the activity stops holding its views.
 */
package com.ixlefen.ixlefen.home.fragment.me.assetcenter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixlefen.ixlefen.R;

public class AddBankCard$$ViewBinder<T extends com.ixlefen.ixlefen.home.fragment.me.assetcenter.AddBankCard> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the layout, and the description string
    // names the field and method in that error.
    view = finder.findRequiredView(source, R.id.tv_card_type, "field 'tvCardType' and method 'onViewClicked'");
    target.tvCardType = finder.castView(view, R.id.tv_card_type, "field 'tvCardType'");
    // A debouncing listener ignores a click that comes right after another, so a quick double tap
    // opens the dialog or picker only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_bank_name, "field 'tvBankName' and method 'onViewClicked'");
    target.tvBankName = finder.castView(view, R.id.tv_bank_name, "field 'tvBankName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_bank_name, "field 'etBankName'");
    target.etBankName = finder.castView(view, R.id.et_bank_name, "field 'etBankName'");
    view = finder.findRequiredView(source, R.id.tv_deal, "field 'tvDeal'");
    target.tvDeal = finder.castView(view, R.id.tv_deal, "field 'tvDeal'");
  }

  @Override
  public void unbind(T target) {
    // These are the same four fields that bind set.
    target.tvCardType = null;
    target.tvBankName = null;
    target.etBankName = null;
    target.tvDeal = null;
  }
}
