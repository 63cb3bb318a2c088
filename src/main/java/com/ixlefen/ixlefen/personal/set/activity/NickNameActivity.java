/*
 * Lets the user edit a nickname and save it to the server. onResume fills the input from the
 * launching intent's "nickname" extra and attaches a fresh text watcher. Tapping save calls
 * modifyNike, which sends the encoded text through SetConn and branches on the returned code. On
 * success the new nickname goes back to the caller as an activity result and the screen closes.
 */
package com.ixlefen.ixlefen.personal.set.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixlefen.ixlefen.BaseActivity;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.call.ConnCall;
import com.ixlefen.ixlefen.call.set.SetConn;
import com.ixlefen.ixlefen.login.LoginActivity;
import com.ixlefen.ixlefen.personal.SetActivity;
import com.ixlefen.ixlefen.util.CommUtil;
import com.ixlefen.ixlefen.util.EncoderUtil;
import com.ixlefen.ixlefen.util.SketchTextWatcher;
import com.ixlefen.ixlefen.util.ToastUtils;
import com.ixlefen.ixlefen.util.loading.StyledDialog;

/**
 * Class: 修改昵称
 */
public class NickNameActivity extends BaseActivity implements View.OnClickListener {

    private EditText etNikeName;    // 昵称

    private TextView tvSave;        // 保存

    private Dialog dialog;          // 加载框

    /**
     * Kept so onResume can detach the previous watcher before adding a new one; without it each
     * resume would stack another watcher on the same field.
     */
    private SketchTextWatcher nikeNameWatcher;  // 昵称的监听

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_nick_name);
    }

    @Override
    public void initView() {
        StyledDialog.init(NickNameActivity.this);   // 加载框初始化

        etNikeName = (EditText) findViewById(R.id.et_nikename);
        tvSave = (TextView) findViewById(R.id.tv_save);
    }

    @Override
    public void initData() {

    }

    @Override
    public void setListener() {
        tvSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_save:
                modifyNike();
                break;
        }
    }

    // 修改昵称
    private void modifyNike() {
        // Only the exact empty string is rejected; any other text, spaces included, is encoded and
        // sent.
        if(!"".equals(etNikeName.getText().toString())) {
            dialog = StyledDialog.buildLoading(getString(R.string.dialog_loading)).show();
            SetConn.modifyNikeName(EncoderUtil.setEncoder(etNikeName.getText().toString()),
                    new ConnCall.DataCall() {
                        @Override
                        public void success(String data) {
                            StyledDialog.dismissLoading();
                            // If the reply has no return_code key, the code is null and ends up in
                            // the last branch.
                            String returnCode = JSON.parseObject(data).getString("return_code");
                            if ("00".equals(returnCode)) {
                                ToastUtils.show(NickNameActivity.this, "昵称修改成功");
                                Intent intent = new Intent(NickNameActivity.this, SetActivity.class);
                                intent.putExtra("nickname", etNikeName.getText().toString());
                                // The caller receives result code 2 with the "nickname" extra,
                                // holding the field's plain text rather than the encoded form.
                                setResult(2, intent);
                                finish();
                            } else if ("01".equals(returnCode)) {
                                // Code "01" opens the login screen without finishing this
                                // activity, so it stays underneath in the back stack.
                                ToastUtils.show(NickNameActivity.this, getString(R.string.relogin));
                                startActivity(new Intent(NickNameActivity.this, LoginActivity.class));
                            } else {
                                // Every code other than "00" and "01" is reported as a duplicate
                                // nickname.
                                ToastUtils.show(NickNameActivity.this, "昵称已存在，请重新输入！");
                            }
                        }

                        @Override
                        public void fail(String data) {
                            // A failure only closes the loading dialog and shows a toast; the
                            // typed text stays so the user can retry.
                            StyledDialog.dismissLoading();
                            ToastUtils.show(NickNameActivity.this, getResources().getString(R.string.network_fail));
                        }
                    });
        } else {
            ToastUtils.show(NickNameActivity.this, "昵称不能为空！");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The intent is the same on every resume, so the field is reset to this value each time
        // the screen returns, overwriting unsaved edits.
        String str = getIntent().getStringExtra("nickname");
        if (str != null && !"".equals(str)) {
            etNikeName.setText(str);
            CommUtil.cursorToEnd(etNikeName);       // 光标移至最后
        }
        if (nikeNameWatcher != null) {
            etNikeName.removeTextChangedListener(nikeNameWatcher);
        }
        nikeNameWatcher = new SketchTextWatcher(etNikeName);
        etNikeName.addTextChangedListener(nikeNameWatcher); // 昵称的监听
    }

}
