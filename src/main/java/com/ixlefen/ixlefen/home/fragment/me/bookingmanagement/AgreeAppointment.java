/*
 * Screen where the user gives a time, place and phone number to approve the appointment
 * application named by the applicationId intent extra. The time comes from a date picker and the
 * place and phone from text fields. Tapping finish checks that all three are non-empty, then sends
 * them to BookManagementConn.appointmentApplyAudit while a loading dialog shows. The reply is
 * parsed as ThreeBean: "00" closes the screen, "01" opens login, and anything else shows a retry
 * toast.
 */
package com.ixlefen.ixlefen.home.fragment.me.bookingmanagement;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.TimePickerView;
import com.ixlefen.ixlefen.BaseActivity;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.bean.center.ThreeBean;
import com.ixlefen.ixlefen.call.ConnCall;
import com.ixlefen.ixlefen.call.bookingmanagement.BookManagementConn;
import com.ixlefen.ixlefen.login.LoginActivity;
import com.ixlefen.ixlefen.util.ToastUtils;
import com.ixlefen.ixlefen.util.loading.StyledDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class AgreeAppointment extends BaseActivity {

    @Bind(R.id.finish)
    TextView finish;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.et_location)
    EditText etLocation;
    @Bind(R.id.et_phone)
    EditText etPhone;
    private Context mContext;
    private Dialog dialog;
    private String applicationId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so it is already set for anything the base onCreate
        // runs.
        mContext = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_agree_appointment);
        // Must follow setContentView, because binding looks the views up in the inflated layout
        // and fails if they are missing.
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        // Initialised with this activity before agreeAppointment builds a loading dialog through
        // StyledDialog.
        StyledDialog.init(this);
    }

    @Override
    public void initData() {
        // Stays null if the extra is absent and is passed unchanged to the audit request.
        applicationId = getIntent().getStringExtra("applicationId");

    }

    @Override
    public void setListener() {

    }


    @OnClick({R.id.tv_time, R.id.finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_time:
                //预约时间选择
                setAppointmentTime();
                break;
            case R.id.finish:
                //同意面约
                agreeAppointment(applicationId);
                break;
        }
    }

    // 预约面约时间的选择
    private void setAppointmentTime() {
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Minute precision on a 24-hour clock; the formatted text in tvTime is exactly
                // what is later sent as appointmentTime.
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String str = df.format(date);
                tvTime.setText(str);

            }
        }).build();
        // The picker opens at the current moment rather than at any earlier choice.
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }

    //同意面约
    private void agreeAppointment(String applicationId) {
        // 面约传递的参数
        if (tvTime.getText().toString().equals("")) {
            // Checks run in this order and stop at the first empty field; only an empty string
            // counts, so whitespace passes.
            ToastUtils.show(mContext, "请选择赴约时间");
        } else if (etLocation.getText().toString().equals("")) {
            ToastUtils.show(mContext, "请填写赴约地点");
        } else if (etPhone.getText().toString().equals("")) {
            ToastUtils.show(mContext, "请填写联系方式");
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("appointmentTime", tvTime.getText().toString());
            map.put("appointmentPlace", etLocation.getText().toString());
            map.put("contactNumber", etPhone.getText().toString());
            // The callbacks close the loading dialog through StyledDialog.dismissLoading, not
            // through this field.
            dialog = StyledDialog.buildLoading(getString(R.string.dialog_loading)).show();
            // The literal "2" is sent alongside the application id and the three entered values.
            BookManagementConn.appointmentApplyAudit(applicationId, "2", map, new ConnCall.DataCall() {
                @Override
                public void success(String data) {
                    StyledDialog.dismissLoading();
                    ThreeBean threeBean = JSON.parseObject(data, ThreeBean.class);
                    if (threeBean != null && threeBean.getReturn_code().equals("00")) {
                        ToastUtils.show(AgreeAppointment.this, "预约成功");
                        // Qualified with the outer class because the call runs inside the
                        // anonymous callback.
                        AgreeAppointment.this.finish();
                    } else if (threeBean != null && "01".equals(threeBean.getReturn_code())) {
                        ToastUtils.show(AgreeAppointment.this, getString(R.string.relogin));
                        // The login screen opens on top and this activity stays open beneath it.
                        startActivity(new Intent(AgreeAppointment.this, LoginActivity.class));
                    } else {
                        ToastUtils.show(AgreeAppointment.this, "预约失败,请重试");
                    }
                }

                @Override
                public void fail(String data) {
                    // A failed request only hides the loading dialog, leaving the entered values
                    // in place for another tap.
                    StyledDialog.dismissLoading();
                }
            });
        }

    }

}
