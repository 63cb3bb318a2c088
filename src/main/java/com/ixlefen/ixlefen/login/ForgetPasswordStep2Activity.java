/*
 * Second step of a password reset. The user types a new password twice, and commit sends both
 * values, with the memberId read from the launching Intent, to LoginConn.findPasswordStep2. A
 * parsed return_code of "00" shows a success toast, opens LoginActivity and closes this screen.
 * Any other code shows the server's return_msg, and a transport failure shows the network_fail
 * string.
 */
package com.ixlefen.ixlefen.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.ixlefen.ixlefen.BaseActivity;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.bean.center.ThreeBean;
import com.ixlefen.ixlefen.call.ConnCall;
import com.ixlefen.ixlefen.call.login.LoginConn;
import com.ixlefen.ixlefen.util.ToastUtils;

/**
 * 找回密码步骤2
 */
public class ForgetPasswordStep2Activity extends BaseActivity {

    @Bind(R.id.new_password)
    EditText newPassword;
    @Bind(R.id.reput_password)
    EditText reputPassword;
    @Bind(R.id.commit)
    Button commit;

    /**
     * Starts empty and is replaced in onResume. If the Intent has no memberId extra,
     * getStringExtra returns null, so the value sent becomes null.
     */
    private String memberId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_forget_password_step2);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void setListener() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read in onResume, not onCreate, so the value is fetched again each time the screen comes
        // back to the foreground.
        memberId = getIntent().getStringExtra("memberId");
    }

    @OnClick(R.id.commit)
    public void onViewClicked() {
        // Both entries are trimmed, but they are not compared or checked for emptiness here; the
        // two strings go into the request as they are.
        String pwd = newPassword.getText().toString().trim();
        String repwd = reputPassword.getText().toString().trim();
        LoginConn.findPasswordStep2(pwd, repwd, memberId, new ConnCall.DataCall() {
            @Override
            public void success(String data) {
                ThreeBean threeBean = JSON.parseObject(data, ThreeBean.class);
                // "00" is the only code treated as success; any other value falls through to the
                // message toast.
                if (threeBean.getReturn_code().equals("00")) {
                    ToastUtils.show(ForgetPasswordStep2Activity.this, "密码重置成功");
                    startActivity(new Intent(ForgetPasswordStep2Activity.this, LoginActivity.class));
                    // Finishing removes this step from the back stack, so pressing back from the
                    // login screen does not reopen the reset form.
                    finish();
                } else {
                    ToastUtils.show(ForgetPasswordStep2Activity.this, threeBean.getReturn_msg());
                }
            }

            @Override
            public void fail(String data) {
                ToastUtils.show(ForgetPasswordStep2Activity.this, ForgetPasswordStep2Activity.this.getResources().getString(R.string.network_fail));
            }
        });
    }
}
