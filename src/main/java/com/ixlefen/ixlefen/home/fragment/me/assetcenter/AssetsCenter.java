/*
 * Shows the user's diamond, gold, integral and cash-gift balances and opens the related asset
 * screens. initContentView sets the layout and then binds the annotated views through the
 * generated binder. Every time the screen resumes, it asks the server for the balances and writes
 * them into the four text views. A return code of "00" fills in the values, "01" sends the user to
 * login, and any other reply shows zeros. Taps on the seven bound views reach onViewClicked, which
 * either finishes the screen or starts the matching activity.
 */
package com.ixlefen.ixlefen.home.fragment.me.assetcenter;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.ixlefen.ixlefen.BaseActivity;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.bean.assetmanagement.VierualCurrency;
import com.ixlefen.ixlefen.call.ConnCall;
import com.ixlefen.ixlefen.call.assetmanagement.AssetManagementConn;
import com.ixlefen.ixlefen.login.LoginActivity;
import com.ixlefen.ixlefen.util.ToastUtils;
import com.ixlefen.ixlefen.util.loading.StyledDialog;

public class AssetsCenter extends BaseActivity {


    @Bind(R.id.ll_back)
    LinearLayout mBackLl;
    @Bind(R.id.tv_detailed)
    TextView mDetailedTv;
    @Bind(R.id.rl_bank_card_management)
    RelativeLayout mBankCardManagementRl;
    @Bind(R.id.rl_connect_Alipay)
    RelativeLayout mConnectAlipayRl;
    @Bind(R.id.exchange)
    Button mExchangebt;
    @Bind(R.id.withdraw)
    Button mWithdrawbt;
    @Bind(R.id.recharge)
    Button mRechargebt;

    /**
     * Holds the loading dialog from the latest request; both callbacks close it through
     * StyledDialog.dismissLoading rather than through this field.
     */
    private Dialog dialog;
    @Bind(R.id.diamondBalance)
    TextView diamondBalance;
    @Bind(R.id.goldBalance)
    TextView goldBalance;
    @Bind(R.id.integralBalance)
    TextView integralBalance;
    @Bind(R.id.cashgiftBalance)
    TextView cashgiftBalance;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_assets_center);
        // Binding must follow setContentView; before that the ids cannot be found.
        ButterKnife.bind(this);
        // StyledDialog is set up here so the loading dialog can be built in onResume.
        StyledDialog.init(this);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void setListener() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The request runs on every resume, not once in initData, so balances changed in the
        // screens opened from here are shown again on return.
        getVierualCurrency();
    }

    /**
     * 获取钻石金币等数量
     */
    private void getVierualCurrency() {
        // The loading dialog is shown before the request starts, and both success and fail dismiss
        // it first thing.
        dialog = StyledDialog
                .buildLoading(getString(R.string.dialog_loading))
                .show();
        AssetManagementConn.getVierualCurrency(new ConnCall.DataCall() {
            @Override
            public void success(String data) {
                StyledDialog.dismissLoading();
                VierualCurrency bean = JSON.parseObject(data, VierualCurrency.class);
                // "00" is the success code; each balance string from data_info is shown as the
                // server sent it.
                if (bean != null && "00".equals(bean.getReturn_code())) {
                    diamondBalance.setText(bean.getData_info().getDiamondBalance());
                    goldBalance.setText(bean.getData_info().getGoldBalance());
                    integralBalance.setText(bean.getData_info().getIntegralBalance());
                    cashgiftBalance.setText(bean.getData_info().getCashgiftBalance());

                } else if (bean != null && "01".equals(bean.getReturn_code())) {
                    // "01" shows the re-login message and opens LoginActivity; this screen is not
                    // finished and stays underneath.
                    ToastUtils.show(AssetsCenter.this, getString(R.string.relogin));
                    startActivity(new Intent(AssetsCenter.this, LoginActivity.class));
                } else {
                    // If the reply cannot be parsed into a bean there is no message to show, so
                    // only the zero balances appear.
                    if (bean != null) {
                        ToastUtils.show(AssetsCenter.this, bean.getReturn_msg());
                    }
                    // Any other code, or no bean, resets all four balances to "0.0", so values
                    // from an earlier successful load do not remain.
                    diamondBalance.setText("0.0");
                    goldBalance.setText("0.0");
                    integralBalance.setText("0.0");
                    cashgiftBalance.setText("0.0");
                }
            }

            @Override
            public void fail(String data) {
                StyledDialog.dismissLoading();
                // On a network failure the balances keep whatever they last showed.
                ToastUtils.show(AssetsCenter.this, getResources().getString(R.string.network_fail));
            }
        });
    }


    /**
     * The ids listed here match the seven listeners the binder installs.
     */
    @OnClick({R.id.ll_back, R.id.tv_detailed, R.id.withdraw, R.id.recharge, R.id.exchange,
            R.id.rl_bank_card_management, R.id.rl_connect_Alipay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //返回
            case R.id.ll_back:
                // Back just finishes this activity; the screen below it becomes visible again.
                finish();
                break;
            //详细
            case R.id.tv_detailed:
                startActivity(new Intent(this, DetaildeActivity.class));
                break;
            // 提现
            case R.id.withdraw:
                startActivity(new Intent(this, WithdrawActivity.class));
                break;
            //充值
            case R.id.recharge:
                startActivity(new Intent(this, RechargeActivity.class));
                break;
            //兑换
            case R.id.exchange:
                startActivity(new Intent(this, ExchangeActivity.class));
                break;
            //银行卡管理
            case R.id.rl_bank_card_management:
                startActivity(new Intent(this, BankCardManagementActivity.class));
                break;
            //绑定支付宝
            case R.id.rl_connect_Alipay:
                startActivity(new Intent(this, ConnectAlipayActivity.class));
                break;

        }
    }


}
