/*
 * Edits the user's contact email. The field is prefilled from the "email" extra when one is given,
 * and the finish button checks the text with RegexUtil.checkEmail before sending it to the server.
 * The screen closes on a "00" reply or when the return button is tapped.
 */
package com.ixlefen.ixlefen.home.fragment.me.centerpager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixlefen.ixlefen.BaseActivity;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.bean.center.ThreeBean;
import com.ixlefen.ixlefen.call.ConnCall;
import com.ixlefen.ixlefen.call.personcenter.EditPersonHomePagerConn;
import com.ixlefen.ixlefen.login.LoginActivity;
import com.ixlefen.ixlefen.util.RegexUtil;
import com.ixlefen.ixlefen.util.ToastUtils;

public class EditContectInformationActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout linReturn;
	private TextView tvKeep;
	private EditText etEmail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initContentView() {
		setContentView(R.layout.activity_edit_contect_information);
	}

	@Override
	public void initView() {
		linReturn = (LinearLayout) findViewById(R.id.lin_return);
		tvKeep = (TextView) findViewById(R.id.tv_finish);
		etEmail = (EditText) findViewById(R.id.et_email);
	}

	@Override
	public void initData() {
		// With no "email" extra the field keeps its layout default.
		if(getIntent().getStringExtra("email") != null){
			etEmail.setText(getIntent().getStringExtra("email"));
		}
	}

	@Override
	public void setListener() {
		tvKeep.setOnClickListener(this);
		linReturn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_finish:
				addEmails();
				break;
			case R.id.lin_return:
				finish();
				break;
		}
	}
	/**
	 * 添加邮箱
	 */
	private void addEmails() {

		// A badly formed address shows a toast and sends no request.
		boolean flag = RegexUtil.checkEmail(etEmail.getText().toString());

		if(flag) {
			EditPersonHomePagerConn.addEmail(etEmail.getText().toString(), new ConnCall.DataCall() {
				@Override
				public void success(String data) {
					ThreeBean bean = JSON.parseObject(data, ThreeBean.class);
					// On "00" the server's message is shown and the screen closes. On "01" the
					// user is sent to login, and other replies show their message while the screen
					// stays open for another try.
					if (bean != null && bean.getReturn_code().equals("00")) {
						ToastUtils.show(EditContectInformationActivity.this, bean.getReturn_msg());
						finish();
					} else if (bean != null && "01".equals(bean.getReturn_code())) {
						ToastUtils.show(EditContectInformationActivity.this, getString(R.string.relogin));
						startActivity(new Intent(EditContectInformationActivity.this, LoginActivity.class));
					} else if (bean != null) {
						ToastUtils.show(EditContectInformationActivity.this, bean.getReturn_msg());
					}

				}

				@Override
				public void fail(String msg) {
					// On a network failure the screen stays open with the typed address, so the
					// user can tap finish again.
					ToastUtils.show(EditContectInformationActivity.this, getResources().getString(R.string.network_fail));
				}
			});
		}else {
			ToastUtils.show(this,"邮箱格式不规范,请重新输入!");
		}

	}
}
