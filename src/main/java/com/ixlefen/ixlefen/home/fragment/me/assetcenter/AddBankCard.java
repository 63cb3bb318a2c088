/*
 * Runs the add-bank-card screen, where the user enters holder name, card number, bank, branch,
 * card type and an SMS code, then submits them to the server. The account number from preferences
 * is formatted into an off-screen EditText, which feeds both the code request and the submission.
 * The card-number field regroups itself into blocks of four as the user types. The card type comes
 * from a bottom dialog and the bank from a picker filled by a server request. Once a code is sent,
 * an SMS observer fills in the code field, and it is unregistered when replaced or when the
 * activity is destroyed. Server replies use return code "00" for success and "01" to send the user
 * to login.
 */
package com.ixlefen.ixlefen.home.fragment.me.assetcenter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.OptionsPickerView;
import com.ixlefen.ixlefen.BaseActivity;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.bean.assetmanagement.BankList;
import com.ixlefen.ixlefen.bean.center.ThreeBean;
import com.ixlefen.ixlefen.call.ConnCall;
import com.ixlefen.ixlefen.call.assetmanagement.AssetManagementConn;
import com.ixlefen.ixlefen.login.LoginActivity;
import com.ixlefen.ixlefen.util.SharepreferenceUtils;
import com.ixlefen.ixlefen.util.ToastUtils;
import com.ixlefen.ixlefen.util.loading.StyledDialog;
import com.ixlefen.ixlefen.util.sms.SmsObserver;
import com.ixlefen.ixlefen.view.Verification;
import com.ixlefen.ixlefen.webview.h5.H5Url;
import com.ixlefen.ixlefen.webview.h5.deal.ActivateDealActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 添加银行卡
 */
public class AddBankCard extends BaseActivity implements View.OnClickListener {
    private EditText mBankCardEt;
    private EditText mCardUsernameEt;
    private Button mAddBankCardBt;
    private EditText mPhonenumEt;
    private EditText mVerificationEt;
    private Verification mVerification;
    private CheckBox mAgreementCb;
    /**
     * Holds the request parameters for the add call. It is created once in initData and reused, so
     * each submit overwrites the same keys.
     */
    private Map map;
    private Context context;
    private Dialog dialog;
    private SmsObserver smsObserver;
    @Bind(R.id.tv_card_type)
    TextView tvCardType;
    @Bind(R.id.tv_bank_name)
    TextView tvBankName;
    @Bind(R.id.et_bank_name)
    EditText etBankName;
    @Bind(R.id.tv_deal)
    TextView tvDeal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the field is already set for any setup that call
        // reaches; initView needs it to build the off-screen phone field.
        context = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_add_bank_card);
        ButterKnife.bind(this);


    }

    @Override
    public void initView() {
        // Never added to the layout. It only carries the formatted account number for the
        // verification view and the two requests.
        mPhonenumEt = new EditText(context);
        StyledDialog.init(this);
        mBankCardEt = (EditText) findViewById(R.id.et_bankcard);
        mCardUsernameEt = (EditText) findViewById(R.id.et_card_user);
        mAddBankCardBt = (Button) findViewById(R.id.bt_add_bankcard);
        mVerification = (Verification) findViewById(R.id.add_sendVerification);
        mVerificationEt = (EditText) findViewById(R.id.et_verification);
        mAgreementCb = (CheckBox) findViewById(R.id.cb_agreegreement);
    }

    @Override
    public void initData() {
        map = new HashMap();
        String phonenum = SharepreferenceUtils.getAccount();
        // Needs an account of at least 11 characters. For example, "12345678901" becomes "123 4567
        // 8901", and every later use strips the spaces again.
        phonenum = phonenum.substring(0, 3) + " " + phonenum.substring(3, 7)
                + " " + phonenum.substring(7, 11);
        mPhonenumEt.setText(phonenum);
        mVerification.setEdit(mPhonenumEt);
        mVerification.setClick();
        mBankCardEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field needs no formatting, so clearing the field returns early.
                if (s == null || s.length() == 0)
                    return;
                // 卡号每4位插入一个空格
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < s.length(); i++) {
                    // Rebuilds the text with spaces allowed only at indexes 4, 9, 14 and 19. A
                    // space anywhere else, for example one the user typed, is dropped.
                    if (i != 4 && i != 9 && i != 14 && i != 19 && s.charAt(i) == ' ') {
                        continue;
                    } else {
                        sb.append(s.charAt(i));
                        // When the builder reaches length 5, 10, 15 or 20 and the last char is a
                        // digit, a space goes in before it. Typing a fifth digit after "1234"
                        // gives "1234 5".
                        if ((sb.length() == 5 || sb.length() == 10 || sb.length() == 15
                                || sb.length() == 20) && sb.charAt(sb.length() - 1) != ' ')
                            sb.insert(sb.length() - 1, ' ');
                    }
                }
                // setText below fires this watcher again. The second pass builds the same string
                // and stops here, which ends the recursion.
                if (!sb.toString().equals(s.toString())) {
                    // Works out the new cursor position. Typing "5" after "1234" has start 4 and
                    // before 0. sb has a space at 4, so index goes from 5 to 6, which places the
                    // cursor after "1234 5".
                    int index = start + 1;
                    if (start < sb.length() && sb.charAt(start) == ' ') {
                        if (before == 0) {
                            index++;
                        } else {
                            index--;
                        }
                    } else {
                        // A deletion that did not land on a space moves the cursor back one, to
                        // where the removed char was.
                        if (before == 1) {
                            index--;
                        }
                    }
                    mBankCardEt.setText(sb.toString());
                    // The clamp keeps the selection inside the rebuilt text when the computed
                    // index runs past its end.
                    mBankCardEt.setSelection(Math.min(index, sb.length()));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    @Override
    public void setListener() {
        mAddBankCardBt.setOnClickListener(this);
        mVerification.setOnClickListener(this);
        // The card-type and bank-name views get their click handling from the binder and go to
        // onViewClicked, not to onClick.
        tvDeal.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_sendVerification://发送验证码
                mVerification.sendHandler(10);
                getVerificationCode();
                break;
            case R.id.tv_deal:
                Intent intent3 = new Intent(this, ActivateDealActivity.class);
                // Opens the agreement page whose address is passed as the "deal" extra.
                intent3.putExtra("deal", H5Url.MM_DEAL4);
                startActivity(intent3);
                break;
            case R.id.bt_add_bankcard://提交
                addBankCard();
                break;
        }
    }

    private void getVerificationCode() {//获取验证码

        // The phone number is sent without its display spaces, along with the "manageBankCard"
        // string.
        AssetManagementConn.getVerificationCode(mPhonenumEt.getText().toString().replace(" ", ""), "manageBankCard", new ConnCall.DataCall() {
            @Override
            public void success(String data) {
                ThreeBean bean = JSON.parseObject(data, ThreeBean.class);
                if (bean != null && "00".equals(bean.getReturn_code())) {
                    showMsg("验证码发送成功");
                    // Removes the observer from an earlier send, so only one observer is listening
                    // at a time.
                    if (smsObserver != null) {
                        AddBankCard.this.getContentResolver().unregisterContentObserver(smsObserver);
                    }
                    smsObserver = new SmsObserver(AddBankCard.this, new Handler(), new SmsObserver.SmsListener() {
                        @Override
                        public void onResult(String smsContent) {
                            mVerificationEt.setText(smsContent);

                        }
                    });
                    // Watches the SMS provider and its child URIs. The listener writes the message
                    // content it receives into the code field.
                    AddBankCard.this.getContentResolver().registerContentObserver(
                            Uri.parse("content://sms/"), true, smsObserver);

                }


            }

            @Override
            public void fail(String data) {
                showMsg(AddBankCard.this.getResources().getString(R.string.network_fail));
            }
        });
    }

    private void showMsg(String msg) {
        ToastUtils.show(this, msg);
    }

    private void addBankCard() {//添加银行卡
        // Checks run in this order, and only the first failing check shows a toast. Nothing is
        // sent until all checks pass.
        if (mCardUsernameEt.getText().toString().equals("")) {
            ToastUtils.show(context, "请输入持卡人姓名");
        } else if (mBankCardEt.getText().toString().equals("")) {
            ToastUtils.show(context, "请输入银行号码");
        } else if (mBankCardEt.getText().toString().length() < 19) {
            ToastUtils.show(context, "请正确的银行号码");
        } else if (tvBankName.getText().toString().equals("")) {
            ToastUtils.show(context, "请输入开户银行");
        } else if (etBankName.getText().toString().equals("")) {
            ToastUtils.show(context, "请输入开户行");
        } else if (tvCardType.getText().toString().equals("")) {
            ToastUtils.show(context, "请选择卡类型");
        } else if (mVerificationEt.getText().toString().equals("")) {
            ToastUtils.show(context, "请输入验证码");
        } else if (!mAgreementCb.isChecked()) {
            ToastUtils.show(context, "未同意协议");
        } else {
            // Maps the dialog label to the server code: "1", "2" or "3". Any other text adds no
            // cardType, and a value left from an earlier submit stays in map.
            switch (tvCardType.getText().toString()) {
                case "储蓄卡":
                    map.put("cardType", "1");
                    break;
                case "借记卡":
                    map.put("cardType", "2");
                    break;
                case "信用卡":
                    map.put("cardType", "3");
                    break;

            }

            // The loading dialog stays up until one of the callbacks below dismisses it.
            dialog = StyledDialog.buildLoading(getString(R.string.dialog_loading)).show();
            map.put("cardholder", mCardUsernameEt.getText().toString());//持卡人姓名
            // The card number is sent as bare digits, without the grouping spaces added by the
            // watcher.
            map.put("cardNumber", mBankCardEt.getText().toString().replace(" ", ""));//卡号
            map.put("bankName", tvBankName.getText().toString());//开户银行
            map.put("bankBranch", etBankName.getText().toString());//开户支行
            map.put("securityCode", mVerificationEt.getText().toString());//验证码
            map.put("account", mPhonenumEt.getText().toString().replace(" ", ""));//手机号码

            AssetManagementConn.addNewBankCard(map, new ConnCall.DataCall() {
                @Override
                public void success(String data) {
                    StyledDialog.dismissLoading();
                    ThreeBean bean = JSON.parseObject(data, ThreeBean.class);
                    // On "00" the screen closes, which returns the user to the previous one.
                    if (bean != null && bean.getReturn_code().equals("00")) {
                        ToastUtils.show(AddBankCard.this, "添加成功");
                        finish();
                    } else if (bean != null && "01".equals(bean.getReturn_code())) {
                        ToastUtils.show(AddBankCard.this, getString(R.string.relogin));
                        startActivity(new Intent(AddBankCard.this,
                                LoginActivity.class));
                    } else {
                        // Any other reply shows the server's message, or the network failure text
                        // when the reply could not be parsed.
                        ToastUtils.show(AddBankCard.this, bean != null ? bean.getReturn_msg() : getString(R.string.network_fail));
                    }
                }

                @Override
                public void fail(String data) {
                    StyledDialog.dismissLoading();
                    ToastUtils.show(AddBankCard.this, AddBankCard.this.getResources().getString(R.string.network_fail));
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Puts the cursor at the end of the prefilled text in both fields.
        mBankCardEt.setSelection(mBankCardEt.length());
        mCardUsernameEt.setSelection(mCardUsernameEt.length());
    }

    @Override
    protected void onDestroy() {
        // Unregisters the observer so the content resolver no longer calls into this destroyed
        // activity.
        if (smsObserver != null) {
            getContentResolver().unregisterContentObserver(smsObserver);
            smsObserver = null;
        }
        super.onDestroy();
    }


    /**
     * Builds a new card-type dialog on each call. Every choice writes its label into tvCardType
     * and closes the dialog.
     */
    private void showDialog() {

        final Dialog dialog = new Dialog(this, R.style.dialog);
        View dialogView = View.inflate(this, R.layout.card_type_choose_dialog, null);

        dialog.setContentView(dialogView);

        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        // Anchors the dialog to the bottom of the screen at full width, with height fitted to its
        // content.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // 取消按钮
        Button cancelBt = (Button) dialogView.findViewById(R.id.user_cancel);
        cancelBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // The label text must match the cases in addBankCard, because the card-type code is
        // derived from it.
        Button depositCardBt = (Button) dialogView.findViewById(R.id.deposit_card);//储蓄卡
        depositCardBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvCardType.setText("储蓄卡");
                dialog.dismiss();
            }
        });
        Button debitCardBt = (Button) dialogView.findViewById(R.id.debit_card);//借记卡
        debitCardBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvCardType.setText("借记卡");
                dialog.cancel();
            }
        });
        Button creditBt = (Button) dialogView.findViewById(R.id.credit);//信用卡
        creditBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvCardType.setText("信用卡");
                dialog.cancel();
            }
        });
        dialog.show();

    }

    /**
     * Reached through the click listeners set by the binder and dispatched by view id.
     */
    @OnClick({R.id.tv_card_type, R.id.tv_bank_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_card_type:
                showDialog();
                break;
            case R.id.tv_bank_name:
                selectBank();
                break;
        }
    }

    /**
     * 选择银行
     */
    private void selectBank() {
        // Fetches the bank list again on every tap, and the picker opens only after the server
        // replies with "00".
        AssetManagementConn.getOpenBankList(new ConnCall.DataCall() {
            @Override
            public void success(String data) {
                BankList bean = JSON.parseObject(data, BankList.class);
                if (bean != null && "00".equals(bean.getReturn_code())) {
                    OptionsPickerView pvOptions = new OptionsPickerView.Builder(AddBankCard.this, new OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, View v) {
                            // options1 is the selected row's index into the same list given to
                            // setPicker, so it picks that bank's name.
                            tvBankName.setText(bean.getData_info().getBankList().get(options1));
                        }
                    }).build();
                    pvOptions.setPicker(bean.getData_info().getBankList());
                    pvOptions.show();
                } else if (bean != null && "01".equals(bean.getReturn_code())) {
                    ToastUtils.show(AddBankCard.this, getString(R.string.relogin));
                    startActivity(new Intent(AddBankCard.this,
                            LoginActivity.class));
                } else {
                    ToastUtils.show(AddBankCard.this, bean != null ? bean.getReturn_msg() : getString(R.string.network_fail));
                }
            }

            @Override
            public void fail(String data) {
                ToastUtils.show(AddBankCard.this, AddBankCard.this.getResources().getString(R.string.network_fail));
            }
        });
    }
}
