/*
 * Shows the details of one asset record, either an income or a withdrawal. Each onResume reads the
 * "source" and "id" extras, sets the header, and sends the matching detail request while a loading
 * dialog is shown. The callback closes the dialog, parses the JSON reply and branches on its
 * return code. "00" fills the bound views, "01" sends the user to log in, and any other code shows
 * the server's message. Both record kinds write to the same views and relabel them.
 */
package com.ixlefen.ixlefen.home.fragment.me.assetcenter;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.ixlefen.ixlefen.BaseActivity;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.bean.assetmanagement.IncomeDetail;
import com.ixlefen.ixlefen.bean.assetmanagement.WithdrawDetail;
import com.ixlefen.ixlefen.call.ConnCall;
import com.ixlefen.ixlefen.call.assetmanagement.AssetManagementConn;
import com.ixlefen.ixlefen.login.LoginActivity;
import com.ixlefen.ixlefen.util.ToastUtils;
import com.ixlefen.ixlefen.util.loading.StyledDialog;

public class Details extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.detailType)
    TextView detailType;//记录类型（收入或提现）
    @Bind(R.id.tv_amount)
    TextView tvAmount;//收入金额或提现金额
    @Bind(R.id.amount_num)
    TextView amountNum;//金额数目
    @Bind(R.id.arrivalstatus)
    TextView arrivalstatus;//到账状态
    @Bind(R.id.happentime)
    TextView happentime;//交易时间
    @Bind(R.id.bank_name)
    TextView bankName;//银行卡
    @Bind(R.id.transactionno)
    TextView transactionno;//交易单号
    @Bind(R.id.paytype)
    TextView paytype;//支付方式

    @Bind(R.id.icon)
    ImageView icon;//记录类型图标

    @Bind(R.id.tv_top)
    TextView tvTop;//上一个页面传来的值 收入 或 提现

    /**
     * getStringExtra returns null when the extra is absent. The equals checks put the constant
     * first, so a null source matches neither branch.
     */
    private String source = "";//上一个页面传来的值

    /**
     * Passed unchanged to the request and may be null if the extra is missing.
     */
    private String id = "";
    /**
     * Keeps the dialog returned by show(), but closing goes through StyledDialog.dismissLoading
     * rather than this field.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_consumption_details);
        // Must come after setContentView so the bound views exist in the inflated layout.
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
    public void onClick(View v) {

    }


    @Override
    protected void onResume() {
        super.onResume();

        // onResume runs on every return to the foreground, so the request repeats. This refreshes
        // the record, for example after coming back from LoginActivity.
        Intent intent = this.getIntent();

        source = intent.getStringExtra("source"); //得到上一个页面传过来的数据
        id = intent.getStringExtra("id"); //得到上一个页面传过来的数据

        // A source other than "income" or "withdraw", or none, makes no request and leaves the
        // header and fields as the layout set them.
        if ("income".equals(source)) {
            tvTop.setText("收入详情");

            getIncomeDetails(id);//根据上一个页面传过来的id查询收入明细的具体内容
        }
        if ("withdraw".equals(source)) {
            tvTop.setText("提现详情");

            getWithdrawDetails(id);//根据上一个页面传过来的id查询提现明细的具体内容
        }

    }


    /*
        收入详情
     */
    private void getIncomeDetails(String id) {
        // Both the success and fail callbacks close this dialog.
        dialog = StyledDialog.buildLoading(getString(R.string.dialog_loading)).show();
        AssetManagementConn.getIncomeRecordDetail(id, new ConnCall.DataCall() {
            @Override
            public void success(String data) {
                // Closing comes before the isDestroyed check so the dialog goes away even when the
                // activity has ended. The check then skips view updates on a destroyed activity.
                StyledDialog.dismissLoading();
                if (isDestroyed()) {
                    return;
                }
                // A null bean matches none of the three branches below, so nothing is shown and no
                // message appears.
                IncomeDetail bean = JSON.parseObject(data, IncomeDetail.class);
                if (bean != null && "00".equals(bean.getReturn_code())) {
                    detailType.setText("收入");
                    tvAmount.setText("收入金额");
                    amountNum.setText(bean.getData_info().getIncomeamount());
                    happentime.setText(bean.getData_info().getHappentime());
                    transactionno.setText(bean.getData_info().getTransactionno());
                    // bankName is a row label, and here it titles the payment-method row that
                    // paytype fills. The withdrawal branch relabels the same views.
                    bankName.setText("支付方式");
                    //到账状态（arrivalstatus）：
                    //1：到账失败 2：到账成功
                    switch (bean.getData_info().getArrivalstatus()) {
                        case "1":
                            arrivalstatus.setText("到账失败");
                            break;

                        case "2":
                            arrivalstatus.setText("到账成功");
                            break;
                    }

                    //支付方式（paytype）：
                    //1：支付宝；2：金币；3：钻石;4：积分；5：礼金(收入)
                    switch (bean.getData_info().getPaytype()) {
                        case "1":
                            paytype.setText("支付宝");
                            break;
                        case "2":
                            paytype.setText("金币");
                            break;
                        case "3":
                            paytype.setText("钻石");
                            break;
                        case "4":
                            paytype.setText("积分");
                            break;
                        case "5":
                            paytype.setText("礼金(收入)");
                            break;
                    }
                    Glide.with(Details.this).load(R.drawable.income).into(icon);
                } else if (bean != null && "01".equals(bean.getReturn_code())) {
                    ToastUtils.show(Details.this, getString(R.string.relogin));
                    startActivity(new Intent(Details.this, LoginActivity.class));
                } else if (bean != null) {
                    ToastUtils.show(Details.this, bean.getReturn_msg());

                }
            }

            @Override
            public void fail(String data) {
                StyledDialog.dismissLoading();
                // The error text from data is ignored, and a generic network-failure string is
                // shown instead.
                ToastUtils.show(Details.this, getResources().getString(R.string.network_fail));
            }
        });
    }

    /*
        提现详情
     */
    private void getWithdrawDetails(String id) {
        dialog = StyledDialog.buildLoading(getString(R.string.dialog_loading)).show();
        AssetManagementConn.getWithdrawRecordDetail(id, new ConnCall.DataCall() {
            @Override
            public void success(String data) {
                StyledDialog.dismissLoading();
                if (isDestroyed()) {
                    return;
                }
                WithdrawDetail bean = JSON.parseObject(data, WithdrawDetail.class);
                if (bean != null && "00".equals(bean.getReturn_code())) {
                    detailType.setText("提现");
                    tvAmount.setText("提现金额");
                    amountNum.setText(bean.getData_info().getWithdrawamount());
                    happentime.setText(bean.getData_info().getHappentime());
                    transactionno.setText(bean.getData_info().getTransactionno());
                    // For withdrawals the label titles the recipient row, and paytype holds the
                    // bank and card tail.
                    bankName.setText("到账用户");
                    // The tail is the last four characters of the card number. For
                    // "6222000012345678" (length 16), substring(12, 16) gives "5678", so the text
                    // reads "<bankname> 尾号5678".
                    paytype.setText(bean.getData_info().getBankname() + " 尾号" + bean.getData_info().getCardnumber().substring(bean.getData_info().getCardnumber().length() - 4, bean.getData_info().getCardnumber().length()));
                    //到账状态: //0：提现审核中 1：审核不通过 2:审核通过 3：提现失败 4：提现成功
                    switch (bean.getData_info().getWithdrawstatus()) {

                        case "0":
                            arrivalstatus.setText("提现审核中");
                            break;
                        case "1":
                            arrivalstatus.setText("审核不通过");
                            break;
                        case "2":
                            arrivalstatus.setText("审核通过");
                            break;
                        case "3":
                            arrivalstatus.setText("提现失败");
                            break;
                        case "4":
                            arrivalstatus.setText("提现成功");
                            break;
                    }
                    Glide.with(Details.this).load(R.drawable.withdraw).into(icon);
                } else if (bean != null && "01".equals(bean.getReturn_code())) {
                    ToastUtils.show(Details.this, getString(R.string.relogin));
                    startActivity(new Intent(Details.this, LoginActivity.class));
                } else if (bean != null) {
                    ToastUtils.show(Details.this, bean.getReturn_msg());

                }

            }

            @Override
            public void fail(String data) {
                // Unlike the income request, this shows the toast before closing the loading
                // dialog. Both steps always run.
                ToastUtils.show(Details.this, getResources().getString(R.string.network_fail));
                StyledDialog.dismissLoading();
            }
        });
    }
}
