/*
 * Lets the user type a personal signature and returns it to the activity that opened this one.
 * Save puts the text in the "personalSign" extra with RESULT_OK and finishes; back finishes
 * without setting a result, so the caller receives RESULT_CANCELED.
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

public class PersonalSignActivity extends BaseActivity implements View.OnClickListener {
    private EditText etPersonalSign;
    private RelativeLayout TopLayout;
    private LinearLayout llBack;
    private TextView tvSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_personal_sign);
    }

    @Override
    public void initView() {
        etPersonalSign = (EditText) findViewById(R.id.et_personal_sign);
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_save:
                savePersonalSign();
                break;
        }
    }

    /**
     * The explicit EditBaseInfoActivity component does not route the result; Android delivers it
     * to whichever activity started this one for a result, and an empty field yields an empty
     * string.
     */
    private void savePersonalSign() {
        Intent intent = new Intent(this, EditBaseInfoActivity.class);
        intent.putExtra("personalSign", etPersonalSign.getText().toString());
        setResult(RESULT_OK, intent);
        finish();
    }
}
