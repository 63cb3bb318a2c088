/*
 * Collects a new nickname and returns it to the calling activity through setResult, refusing an
 * empty entry. setListener relies on initView having already looked up the save and back views.
 */
package com.ixlefen.ixlefen.home.fragment.me.centerpager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlefen.ixlefen.BaseActivity;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.util.SketchTextWatcher;
import com.ixlefen.ixlefen.util.ToastUtils;

public class UpdateNicknameActivity extends BaseActivity implements View.OnClickListener {

    private EditText etNikeName;
    private RelativeLayout TopLayout;
    private LinearLayout llBack;
    private TextView tvSave;
    private SketchTextWatcher nikeNameWatcher;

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

        etNikeName = (EditText) findViewById(R.id.et_nikename);
        TopLayout = (RelativeLayout) findViewById(R.id.top_layout);
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        tvSave = (TextView) findViewById(R.id.tv_save);
    }

    @Override
    public void initData() {

    }

    @Override
    public void setListener() {
        tvSave.setOnClickListener(this);
        llBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Back closes without a result, while save validates the name and returns it.
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_save:
                modifyNike();
                break;
        }
    }

    private void modifyNike() {
        // Only the exact empty string is refused; a name made of spaces passes this check.
        if (!"".equals(etNikeName.getText().toString())) {
            // The target class plays no part in delivery; setResult only hands this intent's extra
            // back to the caller.
            Intent intent = new Intent(UpdateNicknameActivity.this, EditBaseInfoActivity.class);
            intent.putExtra("nickname", etNikeName.getText().toString());
            // -1 equals Activity.RESULT_OK, so the caller sees a successful result carrying the
            // "nickname" extra.
            setResult(-1, intent);
            finish();
        } else {
            ToastUtils.show(UpdateNicknameActivity.this, "昵称不能为空！");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume can run many times, so the previous watcher is removed first to keep a single
        // SketchTextWatcher attached.
        if (nikeNameWatcher != null) {
            etNikeName.removeTextChangedListener(nikeNameWatcher);
        }
        nikeNameWatcher = new SketchTextWatcher(etNikeName);
        etNikeName.addTextChangedListener(nikeNameWatcher);
    }
}
