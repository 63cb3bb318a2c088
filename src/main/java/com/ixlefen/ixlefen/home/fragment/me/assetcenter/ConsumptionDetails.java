/*
 * Shows one consumption record. Each time the screen resumes, it reads the record id from the
 * launching intent, shows a loading dialog and asks AssetManagementConn for that record's detail.
 * A reply with return code "00" fills the bound text views and maps the status and pay type codes
 * to fixed labels. A "01" reply sends the user to LoginActivity, and any other reply or a failed
 * request only shows a toast. ButterKnife fills the views in initContentView, and the loading
 * dialog relies on StyledDialog being initialised in initData.
 */
package com.ixlefen.ixlefen.home.fragment.me.assetcenter;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.ixlefen.ixlefen.BaseActivity;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.bean.assetmanagement.ConsumptionDetail;
import com.ixlefen.ixlefen.call.ConnCall;
import com.ixlefen.ixlefen.call.assetmanagement.AssetManagementConn;
import com.ixlefen.ixlefen.login.LoginActivity;
import com.ixlefen.ixlefen.util.ToastUtils;
import com.ixlefen.ixlefen.util.loading.StyledDialog;

public class ConsumptionDetails extends BaseActivity {
    @Bind(R.id.detailType)
    TextView detailType;
    @Bind(R.id.amount_num)
    TextView amountNum;
    @Bind(R.id.arrivalstatus)
    TextView arrivalstatus;
    @Bind(R.id.happentime)
    TextView happentime;
    @Bind(R.id.bank_name)
    TextView bankName;
    @Bind(R.id.transactionno)
    TextView transactionno;
    @Bind(R.id.commoditynumber)
    TextView commoditynumber;
    @Bind(R.id.commoditytitle)
    TextView commoditytitle;
    @Bind(R.id.icon)
    ImageView icon;
    private Dialog dialog;
    /**
     * onResume replaces this with the intent's "id" extra, which is null when the launcher did not
     * put one. ConsumptionRecordFragment puts the record id there.
     */
    private String id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_consumption_details2);
        // Binding has to follow setContentView because the lookups search the layout that call
        // inflates.
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        StyledDialog.init(this);
    }

    @Override
    public void setListener() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading in onResume rather than once in onCreate repeats the request every time the
        // screen returns to the foreground, for example after the login screen opened on a "01"
        // reply.
        id = getIntent().getStringExtra("id");
        getConsumptionRecordDetail(id);
    }

    private void getConsumptionRecordDetail(String id) {
        dialog = StyledDialog.buildLoading(getString(R.string.dialog_loading)).show();
        AssetManagementConn.getConsumptionRecordDetail(id, new ConnCall.DataCall() {
            @Override
            public void success(String data) {
                // The dialog is closed before the destroyed check so it never stays open, while
                // view updates on a destroyed activity are skipped.
                StyledDialog.dismissLoading();
                if (isDestroyed()) {
                    return;
                }
                ConsumptionDetail bean = JSON.parseObject(data, ConsumptionDetail.class);
                if (bean != null && "00".equals(bean.getReturn_code())) {
                    detailType.setText("\u6d88\u8d39");
                    commoditytitle.setText(bean.getData_info().getCommoditytitle());
                    amountNum.setText(bean.getData_info().getConsumptionamount());
                    happentime.setText(bean.getData_info().getHappentime());
                    transactionno.setText(bean.getData_info().getTransactionno());
                    // Only status codes "1" to "3" set a label. Any other code matches no case and
                    // leaves the view's text as it was.
                    switch (bean.getData_info().getArrivalstatus()) {
                        case "1":
                            arrivalstatus.setText("\u4ea4\u6613\u4e2d");
                            break;
                        case "2":
                            arrivalstatus.setText("\u4ea4\u6613\u6210\u529f");
                            break;
                        case "3":
                            arrivalstatus.setText("\u4ea4\u6613\u53d6\u6d88");
                            break;
                    }
                    // In the same way, codes outside "1" to "6" leave bankName unchanged.
                    switch (bean.getData_info().getPaytype()) {
                        case "1": //1.支付宝2.金币3.钻石4.积分5.礼金6.微信
                            bankName.setText("\u652f\u4ed8\u5b9d");
                            break;
                        case "2":
                            bankName.setText("\u91d1\u5e01");
                            break;
                        case "3":
                            bankName.setText("\u94bb\u77f3");
                            break;
                        case "4":
                            bankName.setText("\u79ef\u5206");
                            break;
                        case "5":
                            bankName.setText("\u793c\u91d1");
                            break;
                        case "6":
                            bankName.setText("\u5fae\u4fe1");
                            break;
                    }
                    commoditynumber.setText(bean.getData_info().getCommoditynumber());
                    // The icon is always the local consumption drawable; nothing in the reply
                    // chooses it.
                    Glide.with(ConsumptionDetails.this)
                            .load(R.drawable.consumption)
                            .into(icon);
                } else if (bean != null && "01".equals(bean.getReturn_code())) {
                    ToastUtils.show(ConsumptionDetails.this, getString(R.string.relogin));
                    // This activity is not finished here, so its onResume reloads the record when
                    // the user comes back from login.
                    startActivity(new Intent(ConsumptionDetails.this, LoginActivity.class));
                } else {
                    // When parsing yields no object, the toast falls back to the network failure
                    // text.
                    ToastUtils.show(ConsumptionDetails.this, bean != null ? bean.getReturn_msg()
                            : getResources().getString(R.string.network_fail));
                }
            }

            @Override
            public void fail(String data) {
                // A failed request leaves the views as they were; it only closes the dialog and
                // shows the failure text.
                StyledDialog.dismissLoading();
                ToastUtils.show(ConsumptionDetails.this, getResources().getString(R.string.network_fail));
            }
        });
    }
}
