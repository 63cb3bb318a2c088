/*
 * Pays for one recharge item: the item arrives as JSON in the "goodsId" extra, its name and price
 * are shown, and the pay button goes to Alipay or WeChat Pay depending on which radio button is
 * checked. Both routes first ask the server for payment data by goods id. Alipay then runs through
 * PayCall and opens TotalSuccessActivity on success, while WeChat hands a PayReq to the WeChat SDK
 * and leaves the result to WXPayEntryActivity, which learns the purpose from its static wxcount.
 * Server code "00" means success and "01" sends the user to log in again.
 */
package com.ixlefen.ixlefen.home.fragment.me.assetcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixlefen.ixlefen.BaseActivity;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.bean.activation.RechargeSingleGoodsBean;
import com.ixlefen.ixlefen.bean.activation.UserActivateBean;
import com.ixlefen.ixlefen.bean.pay.WXpayBean;
import com.ixlefen.ixlefen.call.ConnCall;
import com.ixlefen.ixlefen.call.url.identification.PayCall;
import com.ixlefen.ixlefen.call.url.identification.PayConn;
import com.ixlefen.ixlefen.home.activity.TotalSuccessActivity;
import com.ixlefen.ixlefen.login.LoginActivity;
import com.ixlefen.ixlefen.util.ToastUtils;
import com.ixlefen.ixlefen.util.wx.WXshare;
import com.ixlefen.ixlefen.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 充值支付：RechargeActivity 把选中的商品以 JSON 放在 "goodsId" 里传来，用支付宝或微信支付。
 */
public class Pay extends BaseActivity implements View.OnClickListener {

    private LinearLayout llBack;
    private TextView tvGoodsName;
    private TextView tvAmount;
    private RadioButton rbAlipay;
    private RadioButton rbWechat;
    private Button btPay;
    /**
     * WeChat API bound to WXshare.AppId; it is registered in initView so that sendReq in wechatPay
     * can reach WeChat.
     */
    private IWXAPI api;
    /**
     * Parsed from the intent; it stays null if the extra is missing, and a null value blocks
     * payment in onClick.
     */
    private RechargeSingleGoodsBean goods;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_pay);
    }

    @Override
    public void initView() {
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        tvGoodsName = (TextView) findViewById(R.id.tv_goods_name);
        tvAmount = (TextView) findViewById(R.id.tv_amount);
        rbAlipay = (RadioButton) findViewById(R.id.rb_alipay);
        rbWechat = (RadioButton) findViewById(R.id.rb_wechat);
        btPay = (Button) findViewById(R.id.bt_pay);
        api = WXAPIFactory.createWXAPI(this, WXshare.AppId);
        api.registerApp(WXshare.AppId);
    }

    @Override
    public void initData() {
        String json = getIntent().getStringExtra("goodsId");
        if (json != null) {
            goods = JSON.parseObject(json, RechargeSingleGoodsBean.class);
        }
        if (goods != null) {
            tvGoodsName.setText(goods.getGoodsName());
            // The price gets 元 appended, e.g. a chargeStandard of 30 shows as "30元".
            tvAmount.setText(goods.getChargeStandard() + "元");
        }
    }

    @Override
    public void setListener() {
        llBack.setOnClickListener(this);
        btPay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.bt_pay:
                // If neither radio button is checked, a click on pay does nothing.
                if (goods == null) {
                    ToastUtils.show(this, "商品信息错误");
                } else if (rbAlipay.isChecked()) {
                    alipay();
                } else if (rbWechat.isChecked()) {
                    wechatPay();
                }
                break;
        }
    }

    //支付宝支付
    private void alipay() {
        PayConn.getUserActivate(goods.getGoodsId(), new ConnCall.DataCall() {
            @Override
            public void success(String data) {
                UserActivateBean bean = JSON.parseObject(data, UserActivateBean.class);
                if (bean != null && "00".equals(bean.getReturn_code())) {
                    // The server's sign_url goes to PayCall.initPay, whose callback chooses
                    // between the success screen and a failure toast.
                    PayCall.initPay(Pay.this, bean.getData_info().getPayInfo().getSign_url(), new PayCall.PayCallBack() {
                        @Override
                        public void success() {
                            // Success opens the shared result screen titled "充值" and closes this
                            // activity, so back does not return to the pay page.
                            Intent intent = new Intent(Pay.this, TotalSuccessActivity.class);
                            intent.putExtra("title", "充值");
                            intent.putExtra("text", "充值成功");
                            startActivity(intent);
                            finish();
                        }

                        @Override
                        public void fail() {
                            ToastUtils.show(Pay.this, "支付失败");
                        }
                    });
                } else if (bean != null && "01".equals(bean.getReturn_code())) {
                    ToastUtils.show(Pay.this, getString(R.string.relogin));
                    startActivity(new Intent(Pay.this, LoginActivity.class));
                } else if (bean != null) {
                    ToastUtils.show(Pay.this, bean.getReturn_msg());
                }
            }

            @Override
            public void fail(String data) {
                ToastUtils.show(Pay.this, getResources().getString(R.string.network_fail));
            }
        });
    }

    //微信支付，结果由 WXPayEntryActivity 接收
    private void wechatPay() {
        PayConn.getWXpayData(goods.getGoodsId(), new ConnCall.DataCall() {
            @Override
            public void success(String data) {
                WXpayBean bean = JSON.parseObject(data, WXpayBean.class);
                if (bean != null && "00".equals(bean.getReturn_code())) {
                    // 2 marks a recharge for WXPayEntryActivity (1 is activation, 3 is upgrade).
                    WXPayEntryActivity.wxcount = 2;
                    // Each request field comes from the server's prepay answer; packageValue is
                    // the fixed "Sign=WXPay" that the WeChat SDK expects for app payments.
                    PayReq request = new PayReq();
                    request.appId = bean.getData_info().getAppId();
                    request.partnerId = bean.getData_info().getMch_id();
                    request.prepayId = bean.getData_info().getPrepay_id();
                    request.packageValue = "Sign=WXPay";
                    request.nonceStr = bean.getData_info().getNonce_str();
                    request.timeStamp = bean.getData_info().getTimeStamp();
                    request.sign = bean.getData_info().getSign();
                    // sendReq only hands the request to WeChat; this activity stays open and gets
                    // no result here.
                    api.sendReq(request);
                } else if (bean != null && "01".equals(bean.getReturn_code())) {
                    ToastUtils.show(Pay.this, getString(R.string.relogin));
                    startActivity(new Intent(Pay.this, LoginActivity.class));
                } else if (bean != null) {
                    ToastUtils.show(Pay.this, bean.getReturn_msg());
                }
            }

            @Override
            public void fail(String data) {
                // A network failure only shows a toast; the user can press pay again.
                ToastUtils.show(Pay.this, getResources().getString(R.string.network_fail));
            }
        });
    }
}
