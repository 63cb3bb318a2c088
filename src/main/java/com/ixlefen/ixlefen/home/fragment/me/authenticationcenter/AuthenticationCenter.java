/*
 * Lists three verification types: real-name, IP and PGC. Tapping one asks the server for that
 * type's current status. When the reply's return code is "00", the screen routes by certStatus:
 * "-1" opens the submission screen, "0", "1" and "2" open the in-review, failed and succeeded
 * screens, and for IP and PGC "-2" and "-3" show a toast explaining the unmet precondition. The
 * "commitType" extra ("idCard", "ip" or "pgc") tells the shared result screens which verification
 * they are showing. Other return codes or statuses produce no visible response, and a network
 * failure shows a toast.
 */
package com.ixlefen.ixlefen.home.fragment.me.authenticationcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixlefen.ixlefen.BaseActivity;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.bean.personcenter.IsRealnameBean;
import com.ixlefen.ixlefen.call.ConnCall;
import com.ixlefen.ixlefen.call.url.identification.PayConn;
import com.ixlefen.ixlefen.util.JsonAnaylsis;
import com.ixlefen.ixlefen.util.SharepreferenceUtils;
import com.ixlefen.ixlefen.util.ToastUtils;

/**
 * 认证中心
 */
public class AuthenticationCenter extends BaseActivity implements View.OnClickListener {

	/**
	 * The three clickable rows, one per verification type; each one's id selects the query in
	 * onClick.
	 */
	private RelativeLayout mRealAuthentication;
	private RelativeLayout mIpAuthentication;
	private RelativeLayout mPgcAuthentication;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initContentView() {
		setContentView(R.layout.activity_authentication_center);
		
	}

	@Override
	public void initView() {
		mRealAuthentication = (RelativeLayout) findViewById(R.id.real_name_authentication);
		mIpAuthentication = (RelativeLayout) findViewById(R.id.ip_authentication);
		mPgcAuthentication = (RelativeLayout) findViewById(R.id.pgc_authentication);
		
		
	}

	@Override
	public void initData() {
	}


	@Override
	public void setListener() {
		mRealAuthentication.setOnClickListener(this);
		mIpAuthentication.setOnClickListener(this);
		mPgcAuthentication.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//实名认证
		case R.id.real_name_authentication:
				// Each branch only sends a query; which screen opens is decided later, in that
				// query's success callback.
				getRealnameQuery();
			break;
			//IP认证
		case R.id.ip_authentication:
				getCertChannelQuery();
			break;
		case R.id.pgc_authentication:
				getCertProfessional();
			break;
		default:
			break;
		}
	}

	//实名认证
	private void getRealnameQuery() {
		// Real-name routing: status "-1" opens AutoAuthenticationActivity to start verification;
		// "0", "1" and "2" open the matching result screen, tagged "idCard".
		PayConn.setRealnameQuery(new ConnCall.DataCall() {
					@Override
					public void success(String data) {
						// The status lives in data_info.certStatus; the reply is acted on only
						// when return_code is "00".
						IsRealnameBean bean = JsonAnaylsis.anaylsisJson(data, IsRealnameBean.class);
						if ("00".equals(bean.getReturn_code())) {
							if("-1".equals(bean.getData_info().getCertStatus())){
								Intent intent = new Intent(AuthenticationCenter.this,AutoAuthenticationActivity.class);
								intent.putExtra("commitType","idCard");
								startActivity(intent);
							}else if("0".equals(bean.getData_info().getCertStatus())) {
								Intent intent = new Intent(AuthenticationCenter.this,Examineing.class);
								intent.putExtra("commitType","idCard");
								startActivity(intent);
							}else if("1".equals(bean.getData_info().getCertStatus())){
								Intent intent = new Intent(AuthenticationCenter.this,ExamineFail.class);
								intent.putExtra("commitType","idCard");
								startActivity(intent);
							}else if("2".equals(bean.getData_info().getCertStatus())){
								Intent intent = new Intent(AuthenticationCenter.this,ExamineSuccess.class);
								intent.putExtra("commitType","idCard");
								startActivity(intent);
							}
						}
					}

					@Override
					public void fail(String data) {
						showMsg(getResources().getString(R.string.network_fail));
					}
				});
	}

	//IP认证的接口
	private void getCertChannelQuery() {
		// IP verification adds two precondition statuses before submission is allowed: "-2"
		// (real-name not done) and "-3" (profile not complete).
		PayConn.setCertChannelQuery(new ConnCall.DataCall() {
			@Override
			public void success(String data) {
				IsRealnameBean bean = JsonAnaylsis.anaylsisJson(data, IsRealnameBean.class);
				if ("00".equals(bean.getReturn_code())) {
					if("-1".equals(bean.getData_info().getCertStatus())){
						startActivity(new Intent(AuthenticationCenter.this, IpAuthentication.class));
					}else if("-2".equals(bean.getData_info().getCertStatus())) {
						showMsg("请先进行实名认证");
					}else if("-3".equals(bean.getData_info().getCertStatus())){
						showMsg("资料完成度未达100%");
					}else if("0".equals(bean.getData_info().getCertStatus())){
						Intent intent = new Intent(AuthenticationCenter.this,Examineing.class);
						intent.putExtra("commitType","ip");
						startActivity(intent);
					}else if("1".equals(bean.getData_info().getCertStatus())){
						Intent intent = new Intent(AuthenticationCenter.this,ExamineFail.class);
						intent.putExtra("commitType","ip");
						startActivity(intent);
					}else if("2".equals(bean.getData_info().getCertStatus())) {
						// 保存用户的IP认证状态
						SharepreferenceUtils.keepIsIp("1");
						// Status "2" also stores "1" through SharepreferenceUtils.keepIsIp before
						// opening the success screen.
						Intent intent = new Intent(AuthenticationCenter.this,ExamineSuccess.class);
						intent.putExtra("commitType","ip");
						startActivity(intent);
					}
				}
			}

			@Override
			public void fail(String data) {
				showMsg(getResources().getString(R.string.network_fail));
			}
		});
	}


	//PGC认证的接口
	private void getCertProfessional() {
		// PGC routing has its own preconditions: "-2" means IP verification is not done and "-3"
		// means the follower count is too low.
		PayConn.setCertProfessionalQuery(new ConnCall.DataCall() {
			@Override
			public void success(String data) {
				IsRealnameBean bean = JsonAnaylsis.anaylsisJson(data, IsRealnameBean.class);
				if ("00".equals(bean.getReturn_code())) {
					if("-1".equals(bean.getData_info().getCertStatus())){
						startActivity(new Intent(AuthenticationCenter.this, PgcActivity.class));
					}else if("-2".equals(bean.getData_info().getCertStatus())) {
						showMsg("请先进行IP认证");
					}else if("-3".equals(bean.getData_info().getCertStatus())){
						showMsg("粉丝数量未达标，无法进行PGC认证");
					}else if("0".equals(bean.getData_info().getCertStatus())){
						// For PGC, status "0" opens Examineing without a commitType extra, unlike
						// the other branches.
						startActivity(new Intent(AuthenticationCenter.this, Examineing.class));
					}else if("1".equals(bean.getData_info().getCertStatus())){
						Intent intent = new Intent(AuthenticationCenter.this,ExamineFail.class);
						intent.putExtra("commitType","pgc");
						startActivity(intent);
					}else if("2".equals(bean.getData_info().getCertStatus())) {
						Intent intent = new Intent(AuthenticationCenter.this,ExamineSuccess.class);
						intent.putExtra("commitType","pgc");
						startActivity(intent);
					}
				}
			}

			@Override
			public void fail(String data) {
				showMsg(getResources().getString(R.string.network_fail));
			}
		});
	}

	/**
	 * Shows a toast for the precondition messages and for network failures.
	 */
	private void showMsg(String msg) {
		ToastUtils.show(AuthenticationCenter.this, msg);
	}




}
