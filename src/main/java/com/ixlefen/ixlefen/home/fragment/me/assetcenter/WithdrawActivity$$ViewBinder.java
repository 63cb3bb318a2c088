/*
 * Generated view binder that finds the withdraw screen's five text views by resource id and
 * assigns them to the activity's bound fields; unbind clears those same fields.
 */
package com.ixlefen.ixlefen.home.fragment.me.assetcenter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixlefen.ixlefen.R;

public class WithdrawActivity$$ViewBinder<T extends WithdrawActivity> implements ButterKnife.ViewBinder<T> {
	/**
	 * Each required lookup fails with the quoted field name if the layout lacks that id, so every
	 * bound field is non-null after bind returns.
	 */
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tv_sum_count, "field 'tvSumCount'");
		target.tvSumCount = finder.castView(view, R.id.tv_sum_count, "field 'tvSumCount'");
		view = finder.findRequiredView(source, R.id.tv_ratio, "field 'tvRatio'");
		target.tvRatio = finder.castView(view, R.id.tv_ratio, "field 'tvRatio'");
		view = finder.findRequiredView(source, R.id.tv_available_num, "field 'tvAvailableNum'");
		target.tvAvailableNum = finder.castView(view, R.id.tv_available_num, "field 'tvAvailableNum'");
		view = finder.findRequiredView(source, R.id.fee, "field 'tv_fee'");
		target.tv_fee = finder.castView(view, R.id.fee, "field 'tv_fee'");
		view = finder.findRequiredView(source, R.id.arrival_type, "field 'arrivalType'");
		target.arrivalType = finder.castView(view, R.id.arrival_type, "field 'arrivalType'");
	}

	/**
	 * Nulls exactly the fields set in bind, so the activity stops holding those views after
	 * unbinding.
	 */
	@Override public void unbind(T target) {
		target.tvSumCount = null;
		target.tvRatio = null;
		target.tvAvailableNum = null;
		target.tv_fee = null;
		target.arrivalType = null;
	}
}
