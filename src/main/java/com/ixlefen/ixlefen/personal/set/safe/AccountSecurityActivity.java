/*
 * Account and security screen: it shows the stored account in a text view, has a return link that
 * closes it, and has an entry that opens ChangePasswordActivity. initView looks up the three
 * views, and initData and setListener then use them. Both of those therefore depend on initView
 * having run first, or the fields are still null.
 */
package com.ixlefen.ixlefen.personal.set.safe;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlefen.ixlefen.BaseActivity;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.login.ChangePasswordActivity;
import com.ixlefen.ixlefen.util.SharepreferenceUtils;

/**
 * 账号与安全：显示绑定的手机号，修改密码进入 ChangePasswordActivity。
 */
public class AccountSecurityActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout linReturn;
    private TextView tvPhone;
    private LinearLayout llChangePassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_account_security);
    }

    @Override
    public void initView() {
        linReturn = (LinearLayout) findViewById(R.id.lin_return);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        llChangePassword = (LinearLayout) findViewById(R.id.ll_change_password);
    }

    @Override
    public void initData() {
        // The account is the phone number the member logged in with.
        tvPhone.setText(SharepreferenceUtils.getAccount());
    }

    @Override
    public void setListener() {
        linReturn.setOnClickListener(this);
        llChangePassword.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The return link and the change-password entry share this one listener and are told apart
        // by view id. A click on any other id does nothing.
        switch (v.getId()) {
            case R.id.lin_return:
                // Returning only finishes this screen; nothing is saved or sent.
                finish();
                break;
            case R.id.ll_change_password:
                startActivity(new Intent(this, ChangePasswordActivity.class));
                break;
        }
    }
}
