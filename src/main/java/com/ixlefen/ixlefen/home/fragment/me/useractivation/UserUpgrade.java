/*
 * Shows the goods entry of level "1" and starts paying for an activation through one of two pay
 * choices. initView creates and registers the WeChat API client, then requests the goods list; the
 * success callback keeps the parsed result in the bean field and fills the price, picture and name
 * views. initData makes the two pay checkboxes exclusive. onClick opens the agreement page, ticks
 * a pay box, or, once the agreement box is ticked, requests an order for the first goods entry and
 * passes it to PayCall or to the WeChat SDK. The activation branch reads the bean field, which is
 * only set by the goods request callback.
 */
package com.ixlefen.ixlefen.home.fragment.me.useractivation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.ixlefen.ixlefen.BaseActivity;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.bean.activation.UserActivateBean;
import com.ixlefen.ixlefen.bean.pay.ActivationBean;
import com.ixlefen.ixlefen.bean.pay.WXpayBean;
import com.ixlefen.ixlefen.call.ConnCall;
import com.ixlefen.ixlefen.call.url.identification.PayCall;
import com.ixlefen.ixlefen.call.url.identification.PayConn;
import com.ixlefen.ixlefen.home.activity.TotalSuccessActivity;
import com.ixlefen.ixlefen.login.LoginActivity;
import com.ixlefen.ixlefen.util.SharepreferenceUtils;
import com.ixlefen.ixlefen.util.ToastUtils;
import com.ixlefen.ixlefen.util.wx.WXshare;
import com.ixlefen.ixlefen.webview.h5.H5Url;
import com.ixlefen.ixlefen.webview.h5.deal.ActivateDealActivity;
import com.ixlefen.ixlefen.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class UserUpgrade extends BaseActivity {

    @Bind(R.id.cb_attention_show)
    CheckBox cbAttentionShow;
    @Bind(R.id.btn_activation)
    Button btnActivation;
    @Bind(R.id.tv_user_pay)
    TextView tvUserPay;
    @Bind(R.id.tv_yuan)
    TextView tvYuan;
    @Bind(R.id.tv_deal)
    TextView tvDeal;
    @Bind(R.id.cb_alipay)
    CheckBox cbAlipay;
    @Bind(R.id.cb_wechat)
    CheckBox cbWechat;
    @Bind(R.id.tv_active_prompt)
    TextView tvActivePrompt;
    /**
     * Parsed goods response; null until the goods request succeeds, and onClick takes the goods id
     * of its first list entry from it.
     */
    private ActivationBean bean;
    /**
     * Static, set to this in initView, so it points at the most recently initialised instance.
     */
    public static Activity activity;
    @Bind(R.id.iv_goods_picture)
    ImageView ivGoodsPicture;
    @Bind(R.id.tv_goodname)
    TextView tvGoodname;
    /**
     * Created and registered in initView; onClick sends the WeChat PayReq through it.
     */
    private IWXAPI api;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_user_upgrade);
        // Binding right after setContentView fills the @Bind fields; until then they are null.
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        activity = this;
        // registerApp with the same AppId must run before sendReq in onClick, or the SDK does not
        // pass the request on to WeChat.
        api = WXAPIFactory.createWXAPI(UserUpgrade.this, WXshare.AppId);
        api.registerApp(WXshare.AppId);
        PayConn.getGoodsActivate(new ConnCall.DataCall() {
            @Override
            public void success(String data) {
                bean = JSON.parseObject(data, ActivationBean.class);
                // Only code "00" fills the views; "01" shows the relogin text and opens
                // LoginActivity, any other code shows return_msg, and a null parse result does
                // nothing.
                if (bean != null && bean.getReturn_code().equals("00")) {
                    if (bean.getData_info() != null) {
                        // Walks every goods entry and renders each one whose level is "1"; if two
                        // entries match, the later one's price, picture and name are what stay on
                        // screen.
                        for (int j = 0; j < bean.getData_info().getGoodsList().size(); j++) {
                            if (bean.getData_info().getGoodsList().get(j).getGoodsLevel().equals("1")) {
                                tvUserPay.setText(bean.getData_info().getGoodsList().get(j).getChargeStandard());
                                tvYuan.setVisibility(View.VISIBLE);
                                // The picture path is appended to the file server value from
                                // SharepreferenceUtils with nothing added between them, so the two
                                // parts must join into a full address.
                                Glide.with(UserUpgrade.this).load(SharepreferenceUtils.getAliyunFileServer()+bean.getData_info().getGoodsList().get(j).getGoodsPicture()).into(ivGoodsPicture);
                                tvGoodname.setText(bean.getData_info().getGoodsList().get(j).getGoodsName());
                                tvActivePrompt.setText(bean.getData_info().getGoodsList().get(j).getGoodsName()+"可以享受以下功能");
                            }
                        }
                    }
                } else if(bean!=null && "01".equals(bean.getReturn_code())){
                    ToastUtils.show(UserUpgrade.this,getString(R.string.relogin));
                    startActivity(new Intent(UserUpgrade.this, LoginActivity.class));
                }else if(bean!=null){
                    ToastUtils.show(UserUpgrade.this,bean.getReturn_msg());
                }

            }

            @Override
            public void fail(String data) {
                // A failed request only shows a toast; bean keeps its earlier value, which is null
                // on the first load.
                ToastUtils.show(UserUpgrade.this,getResources().getString(R.string.network_fail));
            }
        });
    }

    @Override
    public void initData() {
        // Each listener unchecks the other box when its own becomes checked, so at most one pay
        // method is ticked. The unchecked box's listener then runs with false and does nothing, so
        // the two listeners do not loop. Unticking a box by hand leaves both unticked.
        cbAlipay.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbWechat.setChecked(false);
                }
            }
        });
        cbWechat.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbAlipay.setChecked(false);
                }
            }
        });
    }

    @Override
    public void setListener() {

    }


    /**
     * ll_alipay and ll_wechat are rows around the boxes; tapping one checks its box, which through
     * the initData listeners unchecks the other.
     */
    @OnClick({R.id.ll_alipay, R.id.ll_wechat, R.id.btn_activation,R.id.tv_deal})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_deal:
                Intent intent = new Intent(this, ActivateDealActivity.class);
                // The agreement page gets its address through the "deal" extra.
                intent.putExtra("deal",H5Url.MM_DEAL5);
                startActivity(intent);
                break;
            case R.id.ll_alipay:
                cbAlipay.setChecked(true);
                break;
            case R.id.ll_wechat:
                cbWechat.setChecked(true);
                break;
            case R.id.btn_activation:
                // With the agreement box unticked only a toast appears. With it ticked but neither
                // pay box checked, the click does nothing.
                if (cbAttentionShow.isChecked()) {
                    if (cbAlipay.isChecked()) {
                        // The order is requested for the goods id at index 0 of the list loaded in
                        // initView.
                        PayConn.getUserActivate(bean.getData_info().getGoodsList().get(0).getGoodsId(), new ConnCall.DataCall() {
                            @Override
                            public void success(String data) {
                                UserActivateBean activateBean = JSON.parseObject(data, UserActivateBean.class);
                                // Only code "00" goes on to payment; any other code or a null
                                // parse ends here with no message.
                                if (activateBean != null && "00".equals(activateBean.getReturn_code())) {
                                    // PayCall receives the sign_url from the order response and
                                    // reports the outcome through success or fail.
                                    PayCall.initPay(UserUpgrade.this, activateBean.getData_info().getPayInfo().getSign_url(), new PayCall.PayCallBack() {
                                        @Override
                                        public void success() {
                                            // The activation flag and level "1" are saved before
                                            // the result screen opens, and finish takes this
                                            // screen off the back stack.
                                            SharepreferenceUtils.keepActivate(true);
                                            SharepreferenceUtils.keepActivateLevel("1");
                                            Toast.makeText(UserUpgrade.this, "激活成功", Toast.LENGTH_SHORT).show();
                                            Intent intent = new Intent(UserUpgrade.this, TotalSuccessActivity.class);
                                            intent.putExtra("title", "激活");
                                            intent.putExtra("text", "激活成功");
                                            startActivity(intent);
                                            finish();
                                        }

                                        @Override
                                        public void fail() {
                                            Toast.makeText(UserUpgrade.this, "激活失败", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }

                            @Override
                            public void fail(String data) {
                                ToastUtils.show(UserUpgrade.this,getResources().getString(R.string.network_fail));
                            }
                        });
                    } else if (cbWechat.isChecked()) {
                        PayConn.getWXpayData(bean.getData_info().getGoodsList().get(0).getGoodsId(), new ConnCall.DataCall() {
                            @Override
                            public void success(String data) {
                                // Inside this callback the local bean hides the ActivationBean
                                // field of the same name.
                                WXpayBean bean = JSON.parseObject(data, WXpayBean.class);
                                if (bean != null) {
                                    if ("00".equals(bean.getReturn_code())) {
                                        WXPayEntryActivity.wxcount = 3;
                                        // Each PayReq field is copied from the prepay data in the
                                        // response, except packageValue, which the WeChat SDK
                                        // takes as the fixed "Sign=WXPay" for app payments.
                                        PayReq request = new PayReq();
                                        request.appId = bean.getData_info().getAppId();
                                        request.partnerId = bean.getData_info().getMch_id();
                                        request.prepayId = bean.getData_info().getPrepay_id();
                                        request.packageValue = "Sign=WXPay";
                                        request.nonceStr = bean.getData_info().getNonce_str();
                                        request.timeStamp = bean.getData_info().getTimeStamp();
                                        request.sign = bean.getData_info().getSign();
                                        // sendReq only hands the request to WeChat; the payment
                                        // result does not come back to this callback.
                                        api.sendReq(request);
                                    } else if ("99".equals(bean.getReturn_code())) {
                                        ToastUtils.show(UserUpgrade.this, bean.getReturn_msg());
                                    } else if ("01".equals(bean.getReturn_code())) {
                                        ToastUtils.show(UserUpgrade.this, getString(R.string.relogin));
                                        startActivity(new Intent(UserUpgrade.this, LoginActivity.class));
                                    } else {
                                        ToastUtils.show(UserUpgrade.this, bean.getReturn_msg());
                                    }
                                }
                            }

                            @Override
                            public void fail(String data) {
                                ToastUtils.show(UserUpgrade.this,getResources().getString(R.string.network_fail));
                            }
                        });
                    }
                } else {
                    Toast.makeText(UserUpgrade.this, "请先同意用户协议", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
