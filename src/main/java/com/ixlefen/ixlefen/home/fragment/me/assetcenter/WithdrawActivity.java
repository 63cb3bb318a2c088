/*
 * Screen for withdrawing a chosen virtual currency to a bank card. Picking a currency in the
 * bottom dialog loads its balance, exchange ratio and fee from the server. A text watcher on the
 * amount field caps the amount at that balance and shows the amount after conversion and fee. The
 * bank card comes back from ChooseArrivalType through onActivityResult. Commit checks the
 * currency, amount and arrival fields, then sends the request once a card id is present.
 */
package com.ixlefen.ixlefen.home.fragment.me.assetcenter;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.ixlefen.ixlefen.BaseActivity;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.bean.assetmanagement.WithdrawRules;
import com.ixlefen.ixlefen.bean.center.ThreeBean;
import com.ixlefen.ixlefen.call.ConnCall;
import com.ixlefen.ixlefen.call.assetmanagement.AssetManagementConn;
import com.ixlefen.ixlefen.login.LoginActivity;
import com.ixlefen.ixlefen.util.ToastUtils;
import com.ixlefen.ixlefen.util.loading.StyledDialog;

/**
 * 提现
 */
public class WithdrawActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Found by the same id as the bound tvSumCount, so both names point at the balance view.
     */
    private TextView mSumCountTv;
    private Button mExchangeAllBt;
    private LinearLayout mExchangeTypeLl;
    private EditText mExchangeCountEt;
    private TextView mExchangeTypeTextTv;
    @Bind(R.id.tv_sum_count)
    TextView tvSumCount;
    @Bind(R.id.tv_ratio)
    TextView tvRatio;
    @Bind(R.id.tv_available_num)
    TextView tvAvailableNum;
    /**
     * Same view as the bound tvAvailableNum, found by the same id.
     */
    private TextView mAvailableTv;
    private LinearLayout mChooseArrivalTypeRl;
    @Bind(R.id.arrival_type)
    TextView arrivalType;
    private Button mCommitBt;
    @Bind(R.id.fee)
    TextView tv_fee;
    private Dialog dialog;
    /**
     * Card id returned by the chooser; it is cleared to an empty string when the chooser returns
     * no selection.
     */
    private String bankId;
    /**
     * Units of source currency per unit of target; starting at 1 keeps the division in the watcher
     * defined before any rules load.
     */
    private double ratio=1;
    private double fee=0;
    /**
     * Kept so onResume can detach the previous watcher before adding a new one, which stops one
     * edit from running several watchers.
     */
    private TextWatcher amountWatcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Relies on initView having already assigned mExchangeCountEt.
        mExchangeCountEt.setSelection(mExchangeCountEt.length());
        if (amountWatcher != null) {
            mExchangeCountEt.removeTextChangedListener(amountWatcher);
        }
        amountWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty amount skips everything, which also covers the re-entry caused by
                // setText("") below.
                if (s != null && s.length() != 0 && mSumCountTv != null) {
                    // No balance yet means no currency has been chosen, so input is blocked until
                    // one is picked.
                    if (mSumCountTv.getText().toString().equals("")) {
                        mExchangeCountEt.setEnabled(false);
                        mExchangeCountEt.setText("");
                        ToastUtils.show(WithdrawActivity.this,"请先选择币种");
                    }else if (!".".equals(s.toString())) {
                        double editTextNum = Double.parseDouble(s.toString());
                        double textViewNum = Double.parseDouble(mSumCountTv.getText().toString());
                        if (editTextNum > textViewNum) {
                            // Replacing the text fires this watcher again, but the amount then
                            // equals the balance, so it does not loop.
                            mExchangeCountEt.setText(mSumCountTv.getText().toString());
                            mExchangeCountEt.setSelection(mExchangeCountEt.length());
                        }
                        if (!mExchangeCountEt.getText().toString().equals("")){
                            tv_fee.setText(fee+"");
                            // Example: ratio "10" : "1" gives ratio 10, fee 0.5, and an amount of
                            // 50 shows 50 / 10 - 0.5 = 4.5.
                            double availableNum=Double.parseDouble(mExchangeCountEt.getText().toString())/ratio-fee;
                            tvAvailableNum.setText(availableNum+"");
                        }else {
                            tvAvailableNum.setText("0");
                        }

                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        mExchangeCountEt.addTextChangedListener(amountWatcher);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_withdraw);
        // Must come after setContentView, because the binder looks the views up in the inflated
        // layout.
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        StyledDialog.init(this);
        mSumCountTv = (TextView) findViewById(R.id.tv_sum_count);
        mExchangeAllBt = (Button) findViewById(R.id.bt_exchaange_all);
        mExchangeCountEt = (EditText) findViewById(R.id.et_exchange_count);
        mExchangeTypeLl = (LinearLayout) findViewById(R.id.exchange_type);
        mExchangeTypeTextTv = (TextView) findViewById(R.id.tv_exchange_type_text);
        mAvailableTv = (TextView) findViewById(R.id.tv_available_num);
        mChooseArrivalTypeRl = (LinearLayout) findViewById(R.id.rl_choose_arrival_type);
        mCommitBt = (Button) findViewById(R.id.commit);
    }

    @Override
    public void initData() {
        mExchangeAllBt.setOnClickListener(this);
        mExchangeTypeLl.setOnClickListener(this);
        mCommitBt.setOnClickListener(this);
    }

    @Override
    public void setListener() {
        mChooseArrivalTypeRl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exchange_type:
                showDialog();
                break;
            case R.id.bt_exchaange_all:
                // Copies the whole balance into the amount field and puts the cursor at its end;
                // the watcher then recomputes the net amount.
                if (!mSumCountTv.getText().equals("")) {
                    mExchangeCountEt.setText(mSumCountTv.getText().toString());
                    mExchangeCountEt.setSelection(mExchangeCountEt.length());
                }
                break;
            case R.id.commit:
                commit();
                break;
            case R.id.rl_choose_arrival_type:
                Intent intent=new Intent(this, ChooseArrivalType.class);
                intent.putExtra("selectedId",selectedId);
                // Request code 100 is the value onActivityResult checks for.
                startActivityForResult(intent, 100);
                break;
        }
    }

    /**
     * 提交
     */
    private void commit() {
        // Checks the currency, then the amount, then the arrival method, and toasts only the first
        // one that is missing.
        if (mExchangeTypeTextTv.getText().toString().equals("")) {
            ToastUtils.show(this,"请选择提现币种");
        } else if (mExchangeCountEt.getText().toString().equals("")) {
            ToastUtils.show(this,"请输入数额");
        }else if (arrivalType.getText().toString().equals("")) {
            ToastUtils.show(this,"请到账方式");
        } else {
            withdraw();
        }
    }

    /**
     * 提现到银行
     */
    private void withdraw() {
        // The request is sent only when a card id is present.
        if (!bankId.equals("")) {
            AssetManagementConn.withdrawalsToBankCard(mExchangeTypeTextTv.getText().toString(),
                    mExchangeCountEt.getText().toString(),
                    bankId,
            new ConnCall.DataCall() {
                @Override
                public void success(String data) {
                    ThreeBean bean= JSON.parseObject(data,ThreeBean.class);
                    // "00" means success, so the screen closes. "01" asks the user to log in
                    // again. Any other code only shows the server's message.
                    if(null!=bean&&"00".equals(bean.getReturn_code())){
                        ToastUtils.show(WithdrawActivity.this,bean.getReturn_msg());
                        finish();
                    }else if(null!=bean&&"01".equals(bean.getReturn_code())){//重新登录
                        ToastUtils.show(WithdrawActivity.this, getString(R.string.relogin));
                        startActivity(new Intent(WithdrawActivity.this, LoginActivity.class));
                    }else if(null!=bean){
                        ToastUtils.show(WithdrawActivity.this,bean.getReturn_msg());
                    }
                }

                @Override
                public void fail(String data) {
                    ToastUtils.show(WithdrawActivity.this, getResources().getString(R.string.network_fail));
                }
            });
        }

    }

    /**
     * sourceCurrency is an index into the rules list the server returns, so its order must match
     * the indexes showDialog passes.
     */
    private void getWithdrawRules(int sourceCurrency) {
        // Clearing the amount before the new balance arrives stops an old amount from being
        // checked against another currency's balance.
        mExchangeCountEt.setEnabled(true);
        mExchangeCountEt.setText("");
        dialog = StyledDialog.buildLoading(getString(R.string.dialog_loading)).show();
        // 获取可用余额
        AssetManagementConn.getVierualCurrencyRules("3", new ConnCall.DataCall() {
            @Override
            public void success(String data) {
                // Dismisses the loading dialog on both outcomes before the result is handled.
                StyledDialog.dismissLoading();
                WithdrawRules bean= JSON.parseObject(data, WithdrawRules.class);
                if(null!=bean&&"00".equals(bean.getReturn_code())){
                    String sum=bean.getData_info().getVirtualCurrencyRulesGet().get(sourceCurrency).getSourceCurrencyBalance();
                    tvSumCount.setText(sum);
                    // 获取规则
                    String sourceRatio=bean.getData_info().getVirtualCurrencyRulesGet().get(sourceCurrency).getSourceRatio();
                    String targetRatio=bean.getData_info().getVirtualCurrencyRulesGet().get(sourceCurrency).getTargetRatio();
                    tvRatio.setText(sourceRatio+"  :  "+targetRatio);
                    // These new ratio and fee values are the ones the amount watcher uses from
                    // then on.
                    ratio=Double.parseDouble(sourceRatio)/Double.parseDouble(targetRatio);
                    fee=Double.parseDouble(bean.getData_info().getVirtualCurrencyRulesGet().get(sourceCurrency).getFee());
                }else if(null!=bean&&"01".equals(bean.getReturn_code())){//重新登录
                    ToastUtils.show(WithdrawActivity.this, getString(R.string.relogin));
                    startActivity(new Intent(WithdrawActivity.this, LoginActivity.class));
                }else if(null!=bean){
                    ToastUtils.show(WithdrawActivity.this,bean.getReturn_msg());
                }
            }

            @Override
            public void fail(String data) {
                StyledDialog.dismissLoading();
                ToastUtils.show(WithdrawActivity.this, getResources().getString(R.string.network_fail));
            }
        });
    }
    /**
     * The last card index chosen is sent back to the chooser; -1 means no card has been picked.
     */
    private int selectedId=-1;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is used only when both the request code and the result code are 100 and an
        // Intent came back.
        if(requestCode==100&&resultCode==100&&null!=data){
            selectedId=data.getIntExtra("selectedId",-1);
            if(selectedId>=0){
                String bankName=data.getStringExtra("bankName");
                String cardnumber=data.getStringExtra("cardnumber");
                bankId=data.getStringExtra("bankId");
                // Only the last four digits are shown; for example "6222001234" shows as "尾号1234".
                // Shorter numbers are shown whole.
                if(cardnumber.length()>=4){
                    arrivalType.setText(bankName+" 尾号"+cardnumber.substring(cardnumber.length()-4,cardnumber.length()));
                }else{
                    arrivalType.setText(bankName+" 尾号"+cardnumber);
                }
            }else{
                // A negative index clears the card, so commit then stops at the arrival check.
                bankId="";
                arrivalType.setText("");
            }
        }
    }


    /**
     * 显示币种 选择
     */
    private void showDialog() {
        // The dialog is anchored to the bottom of the screen, uses the full width and is only as
        // tall as its content.
        final Dialog dialog = new Dialog(this, R.style.dialog);
        View  dateChooseView = View.inflate(this, R.layout.withdraw_type, null);
        dialog.setContentView(dateChooseView);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final Button cancelBt = (Button) dateChooseView.findViewById(R.id.user_cancel);
        Button diamondsBt = (Button) dateChooseView.findViewById(R.id.bt_diamonds);
        Button coinBt = (Button) dateChooseView.findViewById(R.id.bt_coin);
        Button cashGiftBt = (Button) dateChooseView.findViewById(R.id.bt_cash_gift);
        cancelBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        diamondsBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mExchangeTypeTextTv.setText("钻石");
                // Each currency button sets its label and loads the rules for its own list index
                // (diamonds 1, coins 2, cash gift 0), then closes the dialog.
                getWithdrawRules(1);
                dialog.dismiss();
            }
        });
        coinBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mExchangeTypeTextTv.setText("金币");
                getWithdrawRules(2);
                dialog.dismiss();
            }
        });
        cashGiftBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mExchangeTypeTextTv.setText("礼金");
                getWithdrawRules(0);
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
