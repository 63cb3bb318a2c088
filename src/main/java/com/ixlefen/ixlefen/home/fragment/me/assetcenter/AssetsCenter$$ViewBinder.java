/*
 * Binds the asset center layout's views into an AssetsCenter instance, as ButterKnife generates
 * for the activity's @Bind and @OnClick annotations. bind looks up each view by resource id from
 * the source, casts it to the field's declared type and stores it on the target. Seven views also
 * get a debounced click listener that forwards to onViewClicked, where the view id selects the
 * action. unbind nulls every field that bind set. The lookups only succeed after the activity has
 * set its layout, which is why AssetsCenter calls ButterKnife.bind right after setContentView.
 */
package com.ixlefen.ixlefen.home.fragment.me.assetcenter;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixlefen.ixlefen.R;

public class AssetsCenter$$ViewBinder<T extends AssetsCenter> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // A single local is reused for each lookup, because every view is stored in its typed
        // field right after it is found.
        View view;
        // A required lookup; the description string names the field and the click method, so a
        // missing view is reported in terms of this binding.
        view = finder.findRequiredView(source, R.id.exchange, "field 'mExchangebt' and method 'onViewClicked'");
        target.mExchangebt = finder.castView(view, R.id.exchange, "field 'mExchangebt'");
        // DebouncingOnClickListener drops a second tap that arrives before the first one is
        // handled, so a quick double tap does not open the next screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All seven clickable views share this one handler, which tells them apart by view
                // id.
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.withdraw, "field 'mWithdrawbt' and method 'onViewClicked'");
        target.mWithdrawbt = finder.castView(view, R.id.withdraw, "field 'mWithdrawbt'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.recharge, "field 'mRechargebt' and method 'onViewClicked'");
        target.mRechargebt = finder.castView(view, R.id.recharge, "field 'mRechargebt'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_detailed, "field 'mDetailedTv' and method 'onViewClicked'");
        target.mDetailedTv = finder.castView(view, R.id.tv_detailed, "field 'mDetailedTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_bank_card_management, "field 'mBankCardManagementRl' and method 'onViewClicked'");
        target.mBankCardManagementRl = finder.castView(view, R.id.rl_bank_card_management, "field 'mBankCardManagementRl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_connect_Alipay, "field 'mConnectAlipayRl' and method 'onViewClicked'");
        target.mConnectAlipayRl = finder.castView(view, R.id.rl_connect_Alipay, "field 'mConnectAlipayRl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_back, "field 'mBackLl' and method 'onViewClicked'");
        target.mBackLl = finder.castView(view, R.id.ll_back, "field 'mBackLl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The four balance views get no listener: they only show text that the balance request
        // sets.
        view = finder.findRequiredView(source, R.id.diamondBalance, "field 'diamondBalance'");
        target.diamondBalance = finder.castView(view, R.id.diamondBalance, "field 'diamondBalance'");
        view = finder.findRequiredView(source, R.id.goldBalance, "field 'goldBalance'");
        target.goldBalance = finder.castView(view, R.id.goldBalance, "field 'goldBalance'");
        view = finder.findRequiredView(source, R.id.integralBalance, "field 'integralBalance'");
        target.integralBalance = finder.castView(view, R.id.integralBalance, "field 'integralBalance'");
        view = finder.findRequiredView(source, R.id.cashgiftBalance, "field 'cashgiftBalance'");
        target.cashgiftBalance = finder.castView(view, R.id.cashgiftBalance, "field 'cashgiftBalance'");
    }

    @Override
    public void unbind(T target) {
        // Only fields are cleared; the click listeners stay on the views, which belong to the
        // activity's layout.
        target.mExchangebt = null;
        target.mWithdrawbt = null;
        target.mRechargebt = null;
        target.mDetailedTv = null;
        target.mBankCardManagementRl = null;
        target.mConnectAlipayRl = null;
        target.mBackLl = null;
        target.diamondBalance = null;
        target.goldBalance = null;
        target.integralBalance = null;
        target.cashgiftBalance = null;
    }
}
