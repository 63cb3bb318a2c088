/*
 * Fills its title and message from two optional extras in initData. Missing extras leave the
 * layout's own text. Both clickable views share one onClick that closes the page.
 */
package com.ixlefen.ixlefen.home.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlefen.ixlefen.BaseActivity;
import com.ixlefen.ixlefen.R;

/**
 * 成功页: shows the "title" and "text" extras (e.g. 激活 / 激活成功) after a payment or an
 * activation; the button and back close it.
 */
public class TotalSuccessActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout linReturn;
    private TextView tvTitle;
    private TextView tvText;
    private Button btnFinish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_total_success);
    }

    @Override
    public void initView() {
        linReturn = (LinearLayout) findViewById(R.id.lin_return);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvText = (TextView) findViewById(R.id.tv_success_text);
        btnFinish = (Button) findViewById(R.id.btn_finish);
    }

    @Override
    public void initData() {
        String title = getIntent().getStringExtra("title");
        String text = getIntent().getStringExtra("text");
        // The null checks keep the layout's default text when an extra is absent.
        if (title != null) {
            tvTitle.setText(title);
        }
        if (text != null) {
            tvText.setText(text);
        }
    }

    @Override
    public void setListener() {
        linReturn.setOnClickListener(this);
        btnFinish.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // There is no switch on the view id, so every view registered in setListener simply closes
        // the page.
        finish();
    }
}
