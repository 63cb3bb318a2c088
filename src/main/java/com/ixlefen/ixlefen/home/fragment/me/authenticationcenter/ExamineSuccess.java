/*
 * Shows the "review passed" result screen: onResume fills its message from the "commitType" extra,
 * and a click on the confirm text closes it.
 */
package com.ixlefen.ixlefen.home.fragment.me.authenticationcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixlefen.ixlefen.BaseActivity;
import com.ixlefen.ixlefen.R;

/** 上传材料审核结果
 * 审核通过界面*/
public class ExamineSuccess extends BaseActivity implements View.OnClickListener {
    private TextView mConfirmTv;//确定
    private TextView mCommitResultTv;//审核结果绑定的内容

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_examine_success);
    }

    @Override
    public void initView() {
        mConfirmTv = (TextView) findViewById(R.id.tv_confirm);
        mCommitResultTv = (TextView) findViewById(R.id.tv_commitresult);
    }

    @Override
    public void initData() {

    }

    @Override
    public void setListener() {
        mConfirmTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the confirm text is registered with this listener, so any click here closes the
        // screen.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reading the extra in onResume rather than once at setup applies the text again each time
        // the screen returns to the foreground.
        Intent intent = getIntent();
        // commitType "idCard", "ip" or "pgc" names what was submitted. A missing or unknown value
        // leaves the layout text unchanged.
        if (intent != null) {
            if ("idCard".equals(intent.getStringExtra("commitType"))) {
                mCommitResultTv.setText("你的身份证信息");
            } else if ("ip".equals(intent.getStringExtra("commitType"))
                    || "pgc".equals(intent.getStringExtra("commitType"))) {
                mCommitResultTv.setText("你的资质证明");
            }
        }
    }
}
