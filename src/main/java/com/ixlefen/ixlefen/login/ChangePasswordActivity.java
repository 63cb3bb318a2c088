/*
 * Screen for changing the password: it checks that the old, new and confirmation fields are not
 * empty, sends all three through LoginConn.ModifyPassword, and closes itself when the reply's
 * return code is "00". Views are looked up in initView and wired in setListener, so setListener
 * depends on initView having run first. Three eye checkboxes each toggle whether one password
 * field is shown as plain text or masked.
 */
package com.ixlefen.ixlefen.login;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.ixlefen.ixlefen.BaseActivity;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.bean.set.SetBean;
import com.ixlefen.ixlefen.call.ConnCall;
import com.ixlefen.ixlefen.call.login.LoginConn;
import com.ixlefen.ixlefen.util.JsonAnaylsis;
import com.ixlefen.ixlefen.util.ToastUtils;

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener,
                                                                CompoundButton.OnCheckedChangeListener{
    private Button btnModifyPassword;
    private EditText oldPassword;
    private EditText newPassword;
    private EditText confirmPassword;
    /**
     * Eye toggles: cb_eyes1, cb_eyes2 and cb_eyes3 control the old, new and confirmation fields
     * respectively in onCheckedChanged.
     */
    private CheckBox mEyesCb1;
    private CheckBox mEyesCb2;
    private CheckBox mEyesCb3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_change_password);
    }

    @Override
    public void initView(){
        btnModifyPassword = (Button) findViewById(R.id.btn_modify_password);
        oldPassword = (EditText) findViewById(R.id.old_password);
        newPassword = (EditText) findViewById(R.id.new_password);
        confirmPassword = (EditText) findViewById(R.id.reput_password);
        mEyesCb1 = (CheckBox) findViewById(R.id.cb_eyes1);
        mEyesCb2 = (CheckBox) findViewById(R.id.cb_eyes2);
        mEyesCb3 = (CheckBox) findViewById(R.id.cb_eyes3);
    }

    @Override
    public void initData() {

    }

    @Override
    public void setListener(){
        // Every listener is this activity, so onClick and onCheckedChanged dispatch by view id.
        btnModifyPassword.setOnClickListener(this);
        mEyesCb1.setOnCheckedChangeListener(this);
        mEyesCb2.setOnCheckedChangeListener(this);
        mEyesCb3.setOnCheckedChangeListener(this);
    }
    @Override
    public void onClick(View v) {
        // Only the modify button is handled; other clicks fall through the switch with no effect.
        switch (v.getId()){
            case R.id.btn_modify_password:
                ModifyPassword();
                break;
        }
    }
    /** 修改密码 **/
    private void ModifyPassword(){
        // The checks compare against the exact empty string, so whitespace-only input passes;
        // whether the new and confirmation values match is not checked here, and all three are
        // sent as typed.
        if ("".equals(oldPassword.getText().toString())){
            showMsg("原密码不能为空");
        }else if ("".equals(newPassword.getText().toString())){
            showMsg("新密码不能为空");
        }else if ("".equals(confirmPassword.getText().toString())){
            showMsg("确认密码不能为空");
        }else {
            LoginConn.ModifyPassword(oldPassword.getText().toString(),
                    newPassword.getText().toString(),
                    confirmPassword.getText().toString(),
                    new ConnCall.DataCall() {
                        @Override
                        public void success(String data) {
                            // The reply is parsed into SetBean; only return code "00" counts as
                            // success and finishes the screen, while any other code shows the
                            // failure message and keeps the screen open for another attempt.
                            if ("00".equals(JsonAnaylsis.anaylsisJson(data, SetBean.class).getReturn_code())){
                                showMsg("修改密码成功");
                                finish();
                            }else {
                                showMsg("修改密码失败");
                            }
                        }

                        @Override
                        public void fail(String data) {
                            // A failed request gives the same message as a rejected change, so the
                            // user cannot tell the two apart.
                            showMsg("修改密码失败");
                        }
                    });
        }
    }


    private void showMsg(String msg){
        ToastUtils.show(this, msg);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        switch (compoundButton.getId()){
            case R.id.cb_eyes1:
                // Checked shows the old password as plain text and unchecked masks it again; the
                // cursor is then put back at the end of the text so further typing appends.
                if(b){
                    oldPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    oldPassword.setSelection(oldPassword.getText().length());

                }else{
                    oldPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    oldPassword.setSelection(oldPassword.getText().length());
                }
                break;
            case R.id.cb_eyes2:
                if(b){
                    newPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    newPassword.setSelection(newPassword.getText().length());
                }else{
                    newPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    newPassword.setSelection(newPassword.getText().length());
                }
                break;
            case R.id.cb_eyes3:
                if(b){
                    confirmPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    confirmPassword.setSelection(confirmPassword.getText().length());
                }else{
                    confirmPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    confirmPassword.setSelection(confirmPassword.getText().length());
                }
                break;
        }
    }
}
