/*
 * Shows the activation goods fetched from the server, lets the user pick a level and a payment
 * method, and starts the payment. initView registers the IWXAPI and asks PayConn for the goods
 * list. Its success callback fills the price, picture and names for level "0" and the name for
 * level "1", and keeps the parsed ActivationBean in the field bean, which onClick and the radio
 * listener read later. initData keeps the two payment check boxes from both staying checked, and
 * onResume makes radio changes redraw the price panel. Once the agreement box is ticked, onClick
 * resolves the chosen goods index and then either passes a sign URL to PayCall or sends a PayReq
 * through the IWXAPI.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

/**
 * 用户激活
 */
public class UserActivation extends BaseActivity {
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
    @Bind(R.id.rb_primary)
    RadioButton rbPrimary;
    @Bind(R.id.rb_senior)
    RadioButton rbSenior;
    @Bind(R.id.rg_tab)
    RadioGroup rgTab;
    @Bind(R.id.iv_goods_picture)
    ImageView ivGoodsPicture;
    @Bind(R.id.tv_active_prompt)
    TextView tvActivePrompt;
    /**
     * Created and registered in initView; used only to send the PayReq built in the cbWechat
     * branch of onClick.
     */
    private IWXAPI api;
    /**
     * Null until the goods request succeeds and parses. onClick and the rgTab listener read it
     * through getData_info, so they expect that first response to have arrived.
     */
    private ActivationBean bean;
    /**
     * A position in the goods list, not the level string. onClick resets it to 0 on each
     * activation click, then sets it to the index of the last entry whose level matches the
     * checked radio button. Example: goods [level "1", level "0"] with rbPrimary checked gives 1.
     */
    private int activationLevel;
    /**
     * Static; initView points it at the current instance, so other classes can reach this screen
     * without holding a reference to it.
     */
    public static Activity activity;



    @Override
    public void initContentView() {
        // The layout has to be inflated before binding, because binding looks up the ids inside
        // it.
        setContentView(R.layout.activity_user_activation);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        activity = this;
        // Registering with WXshare.AppId ties the later api.sendReq call to that app id.
        api = WXAPIFactory.createWXAPI(this, WXshare.AppId);
        api.registerApp(WXshare.AppId);

       PayConn.getGoodsActivate(new ConnCall.DataCall() {
           @Override
           public void success(String data) {
               bean = JSON.parseObject(data, ActivationBean.class);
               // "00" marks success. A null data_info on success leaves the default views
               // untouched.
               if (bean != null && bean.getReturn_code().equals("00")) {//请求成功
            if(bean.getData_info()!=null){
                       // Each entry is routed by its level. "0" fills the price, unit label,
                       // picture, primary radio text and prompt; "1" only renames rbSenior, so the
                       // panel opens on the level "0" goods. When two entries share a level, the
                       // later one wins.
                       for (int i= 0;i<bean.getData_info().getGoodsList().size();i++) {
                           if(bean.getData_info().getGoodsList().get(i).getGoodsLevel().equals("0")){
                               //初级用户
                               tvUserPay.setText(bean.getData_info().getGoodsList().get(i).getChargeStandard());
                               tvYuan.setVisibility(View.VISIBLE);
                               Glide.with(UserActivation.this).load(SharepreferenceUtils.getAliyunFileServer()+bean.getData_info().getGoodsList().get(i).getGoodsPicture())
                                       .into(ivGoodsPicture);
                               rbPrimary.setText(bean.getData_info().getGoodsList().get(i).getGoodsName());
                               tvActivePrompt.setText(bean.getData_info().getGoodsList().get(i).getGoodsName()+"可以享受以下功能");
                           }else if(bean.getData_info().getGoodsList().get(i).getGoodsLevel().equals("1")){
                               //高级用户
                               rbSenior.setText(bean.getData_info().getGoodsList().get(i).getGoodsName());
                           }
                       }
                   }
               } else {
            // "01" sends the user to LoginActivity, and any other code shows the server's
            // return_msg. A response that parses to null shows nothing.
            if (bean != null && "01".equals(bean.getReturn_code())) {
                ToastUtils.show(UserActivation.this, getString(R.string.relogin));
                startActivity(new Intent(UserActivation.this, LoginActivity.class));
            } else if (bean != null) {
                ToastUtils.show(UserActivation.this, bean.getReturn_msg());
            }
            }
           }

           @Override
           public void fail(String data) {
               // A network failure only shows a toast; bean stays as it was.
               ToastUtils.show(UserActivation.this, getResources().getString(R.string.network_fail));

           }
       });
    }

    @Override
    public void initData() {
        //checkBox的逻辑：支付宝和微信只能选一个
        cbAlipay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) cbWechat.setChecked(false);
            }
        });

        cbWechat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked)cbAlipay.setChecked(false);
            }
        });


    }

    @Override
    public void setListener() {


    }

    /**
     * A click on ll_alipay or ll_wechat only checks its box, and the listeners from initData then
     * uncheck the other box.
     */
    @OnClick({R.id.ll_alipay, R.id.ll_wechat, R.id.btn_activation, R.id.tv_deal})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_deal:
                Intent intent = new Intent(this, ActivateDealActivity.class);
                intent.putExtra("deal", H5Url.MM_DEAL5);
                startActivity(intent);
                break;
            case R.id.ll_alipay://相当于 cbAlipay的点击事件
                cbAlipay.setChecked(true);
                break;
            case R.id.ll_wechat://相当于 cbWechat的点击事件
                cbWechat.setChecked(true);
                break;
            case R.id.btn_activation:
                // Nothing is requested until cbAttentionShow is ticked; otherwise a toast asks the
                // user to accept the agreement first.
                if (cbAttentionShow.isChecked()) {

                    //得到点击的是那个用户
                    activationLevel = 0;
                    if(rbPrimary.isChecked()){
                        //初级用户
                        for (int i= 0;i<bean.getData_info().getGoodsList().size();i++) {
                            if("0".equals(bean.getData_info().getGoodsList().get(i).getGoodsLevel())){
                                activationLevel = i;
                                // Sets the static grade on WXPayEntryActivity to the chosen level.
                                WXPayEntryActivity.grade = 0;
                            }
                        }
                    }else if(rbSenior.isChecked()){
                        //高级用户
                        for (int i= 0;i<bean.getData_info().getGoodsList().size();i++){
                            if("1".equals(bean.getData_info().getGoodsList().get(i).getGoodsLevel())){
                                activationLevel = i;
                                WXPayEntryActivity.grade = 1;
                            }
                        }
                    }

                    // cbAlipay is tested first, so it wins if both boxes were somehow checked.
                    // With neither box checked, the click ends here after the grade has been set.
                    if (cbAlipay.isChecked()) {//用户选了支付宝支付
                        PayConn.getUserActivate(bean.getData_info().getGoodsList().get(activationLevel).getGoodsId(),
                                new ConnCall.DataCall() {
                                    @Override
                                    public void success(String data) {
                                        // This local bean hides the ActivationBean field only
                                        // inside this callback; the field keeps the goods list.
                                        UserActivateBean bean = JSON.parseObject(data, UserActivateBean.class);
                                        if (bean != null && "00".equals(bean.getReturn_code())) {
                                            //调起支付窗口
                                            PayCall.initPay(UserActivation.this, bean.getData_info().getPayInfo().getSign_url(), new PayCall.PayCallBack() {
                                                @Override
                                                public void success() {

                                                    // Stores the activated flag. For an index of 0 or 1
                                                    // it also stores the level string with the same
                                                    // digit, then toasts and closes this screen.
                                                    SharepreferenceUtils.keepActivate(true);
                                                    if(activationLevel == 0){
                                                        SharepreferenceUtils.keepActivateLevel("0");
                                                    }else if(activationLevel == 1){
                                                        SharepreferenceUtils.keepActivateLevel("1");
                                                    }
                                                    Toast.makeText(UserActivation.this, "激活成功", Toast.LENGTH_SHORT).show();
                                                    finish();
                                                }

                                                @Override
                                                public void fail() {
                                                    Toast.makeText(UserActivation.this, "激活失败", Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                        }
                                    }

                                    @Override
                                    public void fail(String data) {
                                        ToastUtils.show(UserActivation.this, getResources().getString(R.string.network_fail));

                                    }
                                });
                    } else if (cbWechat.isChecked()) {//用户选了微信支付

                        // Asks the server for prepay data for the same goods id that the cbAlipay
                        // branch would use.
                        PayConn.getWXpayData(bean.getData_info().getGoodsList().get(activationLevel).getGoodsId(), new ConnCall.DataCall() {
                            @Override
                            public void success(String data) {
                                WXpayBean bean = JSON.parseObject(data, WXpayBean.class);
                                if (bean != null) {
                                    if ("00".equals(bean.getReturn_code())) { //success

                                        // wxcount is set on WXPayEntryActivity before the request
                                        // leaves, so it is in place when the payment result comes
                                        // back.
                                        WXPayEntryActivity.wxcount = 1;
                                        PayReq request = new PayReq();
                                        request.appId = bean.getData_info().getAppId();
                                        request.partnerId =  bean.getData_info().getMch_id();
                                        request.prepayId = bean.getData_info().getPrepay_id();
                                        // packageValue is a fixed literal. Every other field,
                                        // including the signature, is copied from the server's
                                        // data_info.
                                        request.packageValue = "Sign=WXPay";
                                        request.nonceStr =bean.getData_info().getNonce_str();
                                        request.timeStamp = bean.getData_info().getTimeStamp();
                                        request.sign = bean.getData_info().getSign();
                                        // The payment result does not come back to this class;
                                        // only the static grade and wxcount fields set above carry
                                        // context to WXPayEntryActivity.
                                        api.sendReq(request);

                                    } else if ("99".equals(bean.getReturn_code())) {
                                        ToastUtils.show(UserActivation.this, bean.getReturn_msg());

                                    } else if ("01".equals(bean.getReturn_code())) {
                                        ToastUtils.show(UserActivation.this, getString(R.string.relogin));
                                        startActivity(new Intent(UserActivation.this, LoginActivity.class));
                                    } else {
                                        ToastUtils.show(UserActivation.this, bean.getReturn_msg());

                                    }
                                }
                            }

                            @Override
                            public void fail(String data) {
                                ToastUtils.show(UserActivation.this, getResources().getString(R.string.network_fail));

                            }
                        });

                    }
                } else {
                    Toast.makeText(this, "请先同意用户协议", Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Set on every resume, replacing the previous listener. Unlike initView, each loop returns
        // at the first matching level, so here the earlier entry wins. Example: checking rbSenior
        // with goods [level "0", level "1"] shows entry 1's price, picture and prompt.
        rgTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId == rbPrimary.getId()){
                    for (int i= 0;i<bean.getData_info().getGoodsList().size();i++) {
                        if(bean.getData_info().getGoodsList().get(i).getGoodsLevel().equals("0")){
                            //初级用户
                            tvUserPay.setText(bean.getData_info().getGoodsList().get(i).getChargeStandard());
                            tvYuan.setVisibility(View.VISIBLE);
                            Glide.with(UserActivation.this).load(SharepreferenceUtils.getAliyunFileServer()+bean.getData_info().getGoodsList().get(i).getGoodsPicture()).into(ivGoodsPicture);
                            tvActivePrompt.setText(bean.getData_info().getGoodsList().get(i).getGoodsName()+"可以享受以下功能");
                            return;
                        }
                    }
                }else if(checkedId == rbSenior.getId()){

                    for (int i= 0;i<bean.getData_info().getGoodsList().size();i++) {
                        if(bean.getData_info().getGoodsList().get(i).getGoodsLevel().equals("1")){
                            //高级用户
                            tvUserPay.setText(bean.getData_info().getGoodsList().get(i).getChargeStandard());
                            tvYuan.setVisibility(View.VISIBLE);
                            Glide.with(UserActivation.this).load(SharepreferenceUtils.getAliyunFileServer()+bean.getData_info().getGoodsList().get(i).getGoodsPicture()).into(ivGoodsPicture);
                            tvActivePrompt.setText(bean.getData_info().getGoodsList().get(i).getGoodsName()+"可以享受以下功能");
                            return;
                        }
                    }
                }
            }
        });


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields to this activity's views after super.onCreate has run.
        ButterKnife.bind(this);
    }


}
