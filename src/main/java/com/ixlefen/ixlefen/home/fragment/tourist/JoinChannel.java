/*
 * Screen for joining a channel with the "积分" payment type: it shows the channel charge and the
 * user's integral balance, links to recharge, and sends the join request. Each onResume re-fetches
 * the charge data behind a loading dialog and re-attaches both click listeners. The join request
 * sends the channel id read from the "id" intent extra in initData together with the stored
 * charge. A successful join closes the activity.
 */
package com.ixlefen.ixlefen.home.fragment.tourist;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixlefen.ixlefen.BaseActivity;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.bean.center.ThreeBean;
import com.ixlefen.ixlefen.bean.fm.ChargeStandard;
import com.ixlefen.ixlefen.call.ConnCall;
import com.ixlefen.ixlefen.call.fm.FmConn;
import com.ixlefen.ixlefen.home.fragment.me.assetcenter.RechargeActivity;
import com.ixlefen.ixlefen.login.LoginActivity;
import com.ixlefen.ixlefen.util.ToastUtils;
import com.ixlefen.ixlefen.util.loading.StyledDialog;

public class JoinChannel extends BaseActivity {

    private TextView mPayBt, mJoinBt;
    private String id = "";
    private Dialog dialog;
    private   TextView chargeStandard;
    /**
     * Copied from the chargeStandard label after a "00" reply, so it holds exactly the amount
     * shown.
     */
    private String charge = null;
    private  TextView integralBalance;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_join_channel);
    }

    @Override
    public void initView() {
        StyledDialog.init(JoinChannel.this);
         chargeStandard = (TextView) findViewById(R.id.chargeStandard);
         integralBalance = (TextView) findViewById(R.id.integralBalance);
        mPayBt = (TextView) findViewById(R.id.pay);
        mJoinBt = (TextView) findViewById(R.id.join);

    }

    @Override
    public void initData() {
        // Channel id to join; null if the launching intent has no "id" extra.
        id = getIntent().getStringExtra("id");
    }

    @Override
    public void setListener() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from RechargeActivity refreshes the shown balance.
        getJoinChannelData();

        mPayBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(JoinChannel.this, RechargeActivity.class);
                startActivity(intent);
            }
        });

        mJoinBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The amount sent is the charge from the last "00" response. Until one has
                // arrived, the charge is fetched again instead of joining.
                if (charge == null) {
                    getJoinChannelData();
                    return;
                }
                // The reply is parsed as ThreeBean: "00" closes this screen, "01" opens login, and
                // any other code shows the server's message.
                FmConn.joinChannel(id, "积分", charge, new ConnCall.DataCall() {
                    @Override
                    public void success(String data) {
                        ThreeBean bean = JSON.parseObject(data, ThreeBean.class);
                        if (bean != null && "00".equals(bean.getReturn_code())) {
                            ToastUtils.show(JoinChannel.this, "加入频道成功");
                            JoinChannel.this.finish();
                        } else if (bean != null && "01".equals(bean.getReturn_code())) {
                            ToastUtils.show(JoinChannel.this, getString(R.string.relogin));
                            startActivity(new Intent(JoinChannel.this, LoginActivity.class));
                        } else if (bean != null) {
                            ToastUtils.show(JoinChannel.this, bean.getReturn_msg());
                        }
                    }

                    @Override
                    public void fail(String data) {
                        ToastUtils.show(JoinChannel.this, getResources().getString(R.string.network_fail));
                    }
                });
            }
        });
    }

    //获取加入频道数据
    private void  getJoinChannelData(){
        // Each call builds a new loading dialog, and both callbacks dismiss it before handling the
        // reply.
        dialog = StyledDialog.buildLoading(getString(R.string.dialog_loading)).show();
        FmConn.joinChannelData( new ConnCall.DataCall() {
            @Override
            public void success(String data) {
                StyledDialog.dismissLoading();
                ChargeStandard bean = JSON.parseObject(data, ChargeStandard.class);
                if (bean != null) {
                    if("00".equals(bean.getReturn_code())){
                        chargeStandard.setText(bean.getData_info().getChargeStandard());
                        // An unparsable reply or any code other than "00" leaves charge at its
                        // earlier value.
                        charge = chargeStandard.getText().toString();
                        integralBalance.setText(bean.getData_info().getCurrencyBalance().getIntegralBalance());
                    }else if (bean != null && "01".equals(bean.getReturn_code())) {
                        ToastUtils.show(JoinChannel.this, getString(R.string.relogin));
                        startActivity(new Intent(JoinChannel.this, LoginActivity.class));
                    } else {
                        ToastUtils.show(JoinChannel.this, bean.getReturn_msg());
                    }
                }
            }

            @Override
            public void fail(String data) {
                StyledDialog.dismissLoading();
                ToastUtils.show(JoinChannel.this, getResources().getString(R.string.network_fail));
            }
        });
    }
}
