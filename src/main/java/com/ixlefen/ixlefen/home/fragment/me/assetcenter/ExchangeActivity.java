/*
 * Lets the user convert an amount of one virtual currency into another. Each resume fetches the
 * conversion rules into list and reattaches a text watcher on the amount field. Picking a source
 * currency in a bottom dialog loads that currency's balance into mSumCountTv. Picking a target
 * then sets the two ratios the watcher uses to preview the converted amount. Commit checks the
 * three inputs and sends source name, amount text and target name to the server.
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
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.ixlefen.ixlefen.BaseActivity;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.adapter.MyAdapter;
import com.ixlefen.ixlefen.adapter.ViewHolder;
import com.ixlefen.ixlefen.bean.assetmanagement.VierualCurrency;
import com.ixlefen.ixlefen.bean.assetmanagement.WithdrawRules;
import com.ixlefen.ixlefen.bean.center.ThreeBean;
import com.ixlefen.ixlefen.call.ConnCall;
import com.ixlefen.ixlefen.call.assetmanagement.AssetManagementConn;
import com.ixlefen.ixlefen.login.LoginActivity;
import com.ixlefen.ixlefen.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ExchangeActivity extends BaseActivity implements View.OnClickListener {
    private TextView mSumCountTv;
    private Button mExchangeAllBt;
    private EditText mExchangeCountEt;
    private LinearLayout mExchangeTypeLl;
    private TextView mExchangeTypeTextTv;
    private Button mCommitBt;
    /**
     * Raw list of rule entities from getVierualCurrencyRules; both dialogs derive their currency
     * names from it and the target pick reads ratios from it.
     */
    private List list;
    private double sourceRatio;//原幣兌換比例值
    private double targetRatio;//目標幣兌換比例值
    @Bind(R.id.ratio)
    TextView ratio;
    private TextView mTargetCurrency;
    @Bind(R.id.tv_available_num)
    TextView tvAvailableNum;
    @Bind(R.id.tv_available)
    TextView tvAvailable;
    /**
     * Distinct source names shown by the source dialog; entries are only ever added, and
     * duplicates are skipped by a contains check.
     */
    private List sourceCurrencyList;
    private List targetCurrencyList;
    /**
     * Kept so onResume can detach the previous watcher before attaching a new one.
     */
    private TextWatcher amountWatcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Rules are requested again on every resume. The watcher is recreated each time, and the old
     * one is removed first so the amount field never runs two watchers that overwrite each other's
     * preview.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getVierualCurrencyRules();
        if (amountWatcher != null) {
            mExchangeCountEt.removeTextChangedListener(amountWatcher);
        }
        amountWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the field, including the setText("") calls elsewhere in this class,
                // re-enters here with empty text and resets the preview to "0".
                if (s == null || s.length() == 0) {
                    tvAvailableNum.setText("0");
                    return;
                }
                if (mSumCountTv == null) return;
                // Typing before both currencies are chosen disables the field and clears it. The
                // field is enabled again only at the end of a target pick in showDialog.
                if (mExchangeTypeTextTv.getText().toString().equals("") || mTargetCurrency.getText().toString().equals("")) {
                    mExchangeCountEt.setEnabled(false);
                    mExchangeCountEt.setText("");
                    ToastUtils.show(ExchangeActivity.this, "请先选择币种和要兑换的币种");
                    return;
                }
                double editTextNum;
                // Text that is not a number, such as a lone ".", shows 0 instead of throwing.
                try {
                    editTextNum = Double.parseDouble(s.toString());
                } catch (NumberFormatException e) {
                    tvAvailableNum.setText("0");
                    return;
                }
                double textViewNum = Double.parseDouble(mSumCountTv.getText().toString());
                // Amounts above the balance are clamped by rewriting the field. That setText
                // re-enters this watcher with the balance value, e.g. typing 150 with balance 100
                // recomputes the preview for 100 before this outer call continues.
                if (editTextNum > textViewNum) {
                    mExchangeCountEt.setText(mSumCountTv.getText().toString());
                    mExchangeCountEt.setSelection(mExchangeCountEt.length());
                }
                // Reads the field again rather than s, because the clamp above may have replaced
                // the text.
                if (!mExchangeCountEt.getText().toString().equals("")) {
                    // Converted amount is amount × targetRatio / sourceRatio, e.g. ratio "1 : 10"
                    // and amount 5 gives 50.0, shown as "50.0" because the double is concatenated
                    // to a string.
                    double availableNum = Double.parseDouble(mExchangeCountEt.getText().toString()) * targetRatio / sourceRatio;
                    tvAvailableNum.setText(availableNum + "");
                } else {
                    tvAvailableNum.setText("0");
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
        setContentView(R.layout.activity_exchange);
        // Binding must follow setContentView so the @Bind ids exist in the inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        mSumCountTv = (TextView) findViewById(R.id.tv_sum_count);
        mExchangeAllBt = (Button) findViewById(R.id.bt_exchaange_all);
        mExchangeCountEt = (EditText) findViewById(R.id.et_exchange_count);
        mExchangeTypeLl = (LinearLayout) findViewById(R.id.exchange_type);
        mExchangeTypeTextTv = (TextView) findViewById(R.id.tv_exchange_type_text);
        mCommitBt = (Button) findViewById(R.id.commit);
        mTargetCurrency = (TextView) findViewById(R.id.targetCurrency);
    }

    @Override
    public void initData() {
        list = new ArrayList();
        sourceCurrencyList = new ArrayList();
        targetCurrencyList = new ArrayList();
    }

    @Override
    public void setListener() {
        mExchangeAllBt.setOnClickListener(this);
        mExchangeTypeLl.setOnClickListener(this);
        mCommitBt.setOnClickListener(this);
        mTargetCurrency.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exchange_type:
                // A new source invalidates everything that depends on it, so the amount, target,
                // ratio and preview are cleared first. Clearing the amount triggers the watcher,
                // which writes "0", and the next lines then blank the preview.
                mExchangeCountEt.setText("");
                mTargetCurrency.setText("");
                ratio.setText("");
                tvAvailableNum.setText("");
                showDialog("sourceCurrency");
                break;
            case R.id.targetCurrency:
                // A target can only be chosen after a source, because the target dialog filters
                // rules by the selected source name.
                if (!mExchangeTypeTextTv.getText().toString().equals("")) {
                    mExchangeCountEt.setText("");
                    tvAvailableNum.setText("");
                    showDialog("targetCurrency");
                } else {
                    ToastUtils.show(this, "请先选择原始币种");
                }
                break;
            case R.id.bt_exchaange_all:
                // Copies the whole balance into the field, and the watcher then computes the
                // preview for it. The cursor is moved to the end of the text.
                if (!mSumCountTv.getText().equals("")) {
                    mExchangeCountEt.setText(mSumCountTv.getText().toString());
                    mExchangeCountEt.setSelection(mExchangeCountEt.length());
                }
                break;
            case R.id.commit:
                commit();
                break;
        }
    }

    private void commit() {
        // Checks run in a fixed order (source, amount, target), and only the first missing input
        // is reported.
        if (mExchangeTypeTextTv.getText().toString().equals("")) {
            ToastUtils.show(this, "请选择兑换币种");
            return;
        }
        if (mExchangeCountEt.getText().toString().equals("")) {
            ToastUtils.show(this, "请输入数额");
            return;
        }
        if (mTargetCurrency.getText().toString().equals("")) {
            ToastUtils.show(this, "请选择要兑换成的币种");
            return;
        }
        // Sends the displayed texts unchanged, so the amount string is whatever the watcher left
        // after clamping.
        AssetManagementConn.currencyExchange(mExchangeTypeTextTv.getText().toString(),
                mExchangeCountEt.getText().toString(),
                mTargetCurrency.getText().toString(), new ConnCall.DataCall() {
                    @Override
                    public void success(String data) {
                        ThreeBean bean = JSON.parseObject(data, ThreeBean.class);
                        // Return codes: "00" shows the server message and closes the screen, "01"
                        // opens LoginActivity, any other code shows the server message. A null
                        // parse result shows nothing.
                        if (bean != null && bean.getReturn_code().equals("00")) {
                            ToastUtils.show(ExchangeActivity.this, bean.getReturn_msg());
                            finish();
                        } else if (bean != null && "01".equals(bean.getReturn_code())) {
                            ToastUtils.show(ExchangeActivity.this, getString(R.string.relogin));
                            startActivity(new Intent(ExchangeActivity.this, LoginActivity.class));
                        } else if (bean != null) {
                            ToastUtils.show(ExchangeActivity.this, bean.getReturn_msg());
                        }
                    }

                    @Override
                    public void fail(String data) {
                        ToastUtils.show(ExchangeActivity.this, getResources().getString(R.string.network_fail));
                    }
                });
    }

    private void getVierualCurrencyRules() {
        // Each successful response appends its entries to list without clearing it first.
        AssetManagementConn.getVierualCurrencyRules("2", new ConnCall.DataCall() {
            @Override
            public void success(String data) {
                WithdrawRules bean = JSON.parseObject(data, WithdrawRules.class);
                if (bean != null && "00".equals(bean.getReturn_code())) {
                    for (int i = 0; i < bean.getData_info().getVirtualCurrencyRulesGet().size(); i++) {
                        list.add(bean.getData_info().getVirtualCurrencyRulesGet().get(i));
                    }
                } else if (bean != null && "01".equals(bean.getReturn_code())) {
                    ToastUtils.show(ExchangeActivity.this, getString(R.string.relogin));
                    startActivity(new Intent(ExchangeActivity.this, LoginActivity.class));
                } else if (bean != null) {
                    ToastUtils.show(ExchangeActivity.this, bean.getReturn_msg());
                }
            }

            @Override
            public void fail(String data) {
                ToastUtils.show(ExchangeActivity.this, getResources().getString(R.string.network_fail));
            }
        });
    }

    private void showDialog(final String type) {
        // Builds a bottom-anchored, full-width sheet. type selects which currency list it shows; a
        // value other than the two names handled below leaves the adapter null.
        final Dialog dialog = new Dialog(this, R.style.dialog);
        View view = View.inflate(this, R.layout.exchange_type, null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        Button cancelBt = (Button) view.findViewById(R.id.user_cancel);
        cancelBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ListView listView = (ListView) view.findViewById(R.id.listview);
        MyAdapter<String> adapter = null;
        if (type.equals("sourceCurrency")) {
            for (int i = 0; i < list.size(); i++) {
                WithdrawRules.DataInfoEntity.VirtualCurrencyRulesGetEntity v = (WithdrawRules.DataInfoEntity.VirtualCurrencyRulesGetEntity) list.get(i);
                // Source names come from every rule and are deduplicated, so a currency with
                // several targets appears once.
                if (!sourceCurrencyList.contains(v.getSourceCurrency())) {
                    sourceCurrencyList.add(v.getSourceCurrency());
                }
            }
            adapter = new MyAdapter<String>(this, sourceCurrencyList, R.layout.exchange_dialog_item) {
                @Override
                public void convert(int position, ViewHolder holder, final String item) {
                    holder.setTextView(R.id.bt_sourceCurrency, (String) sourceCurrencyList.get(position));
                    final Button button = (Button) holder.getmConvertView().findViewById(R.id.bt_sourceCurrency);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The chosen source name is shown first because the balance callback
                            // below reads it back when the response arrives to pick the balance
                            // field.
                            mExchangeTypeTextTv.setText(button.getText());
                            // Only the four names in the switch below update mSumCountTv. Any
                            // other source name leaves the previous balance shown.
                            AssetManagementConn.getVierualCurrency(new ConnCall.DataCall() {
                                @Override
                                public void success(String data) {
                                    VierualCurrency bean = JSON.parseObject(data, VierualCurrency.class);
                                    if (bean != null && "00".equals(bean.getReturn_code())) {
                                        switch (mExchangeTypeTextTv.getText().toString()) {
                                            case "金币":
                                                mSumCountTv.setText(bean.getData_info().getGoldBalance());
                                                break;
                                            case "钻石":
                                                mSumCountTv.setText(bean.getData_info().getDiamondBalance());
                                                break;
                                            case "积分":
                                                mSumCountTv.setText(bean.getData_info().getIntegralBalance());
                                                break;
                                            case "礼金":
                                                mSumCountTv.setText(bean.getData_info().getCashgiftBalance());
                                                break;
                                        }
                                    } else if (bean != null && "01".equals(bean.getReturn_code())) {
                                        ToastUtils.show(ExchangeActivity.this, getString(R.string.relogin));
                                        startActivity(new Intent(ExchangeActivity.this, LoginActivity.class));
                                    } else if (bean != null) {
                                        ToastUtils.show(ExchangeActivity.this, bean.getReturn_msg());
                                    }
                                }

                                @Override
                                public void fail(String data) {
                                    ToastUtils.show(ExchangeActivity.this, getResources().getString(R.string.network_fail));
                                }
                            });
                            // The dialog closes right away without waiting for the balance
                            // response.
                            dialog.dismiss();
                        }
                    });
                }
            };
        }
        if (type.equals("targetCurrency")) {
            // rebuild for the currently selected source currency only
            targetCurrencyList.clear();
            for (int i = 0; i < list.size(); i++) {
                WithdrawRules.DataInfoEntity.VirtualCurrencyRulesGetEntity v = (WithdrawRules.DataInfoEntity.VirtualCurrencyRulesGetEntity) list.get(i);
                // Only rules whose source equals the selected source contribute target names, and
                // each name is added once.
                if (!targetCurrencyList.contains(v.getTargetCurrency()) && v.getSourceCurrency().equals(mExchangeTypeTextTv.getText().toString())) {
                    targetCurrencyList.add(((WithdrawRules.DataInfoEntity.VirtualCurrencyRulesGetEntity) list.get(i)).getTargetCurrency());
                }
            }
            adapter = new MyAdapter<String>(this, targetCurrencyList, R.layout.exchange_dialog_item) {
                @Override
                public void convert(int position, ViewHolder holder, String item) {
                    holder.setTextView(R.id.bt_sourceCurrency, (String) targetCurrencyList.get(position));
                    final Button button = (Button) holder.getmConvertView().findViewById(R.id.bt_sourceCurrency);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mTargetCurrency.setText(button.getText());
                            // The first rule matching both the source and the target pair supplies
                            // the ratios. If none matches, sourceRatio and targetRatio keep their
                            // earlier values.
                            for (int i = 0; i < list.size(); i++) {
                                WithdrawRules.DataInfoEntity.VirtualCurrencyRulesGetEntity vc = (WithdrawRules.DataInfoEntity.VirtualCurrencyRulesGetEntity) list.get(i);
                                if (mTargetCurrency.getText().toString().equals(vc.getTargetCurrency()) && mExchangeTypeTextTv.getText().toString().equals(vc.getSourceCurrency())) {
                                    // Ratios arrive as strings and are parsed here; the watcher's
                                    // preview divides by sourceRatio.
                                    sourceRatio = Double.parseDouble(vc.getSourceRatio());
                                    targetRatio = Double.parseDouble(vc.getTargetRatio());
                                    ratio.setText(vc.getSourceRatio() + " : " + vc.getTargetRatio());
                                    tvAvailable.setText("可兑换" + mTargetCurrency.getText().toString());
                                    break;
                                }
                            }
                            // Re-enables the amount field that the watcher may have disabled, now
                            // that both currencies are set.
                            mExchangeCountEt.setEnabled(true);
                            dialog.dismiss();
                        }
                    });
                }
            };
        }
        // The adapter is built before show, and its rows carry their own click handlers that write
        // the selection and dismiss the dialog.
        listView.setAdapter(adapter);
        dialog.show();
    }
}
