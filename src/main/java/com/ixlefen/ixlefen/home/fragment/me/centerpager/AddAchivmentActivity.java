/*
 * Collects a date and a line of text for a new achievement and passes both to
 * EditAchivmentActivity. Tapping the time field opens a date picker that refuses future dates and
 * writes the chosen day as year/MM/dd with zero padding. Tapping finish puts the time and text in
 * the extras "achivmentTime" and "achivmentText", but starts the next screen only when both are
 * non-empty. The return button closes the screen.
 */
package com.ixlefen.ixlefen.home.fragment.me.centerpager;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlefen.ixlefen.BaseActivity;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.util.ToastUtils;

import java.util.Calendar;

public class AddAchivmentActivity extends BaseActivity implements View.OnClickListener {

    private TextView mAchivmentTime;
    private EditText mAchivmentText;
    private LinearLayout linReturn;
    private TextView mFinishTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_add_achivment);
    }

    @Override
    public void initView() {
        linReturn = (LinearLayout) findViewById(R.id.lin_return);
        mFinishTv = (TextView) findViewById(R.id.tv_finish);
        mAchivmentTime = (TextView) findViewById(R.id.tv_achievment_time);// 时间
        mAchivmentText = (EditText) findViewById(R.id.et_achivment_text);//文本
    }

    @Override
    public void initData() {

    }

    @Override
    public void setListener() {
        mFinishTv.setOnClickListener(this);
        mAchivmentTime.setOnClickListener(this);
        linReturn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_achievment_time:
                //成就时间
                setAchivmentTime();
                break;
            case R.id.tv_finish:
                //完成
                Intent intent = new Intent(this,EditAchivmentActivity.class);
                intent.putExtra("achivmentTime",mAchivmentTime.getText().toString());
                intent.putExtra("achivmentText",mAchivmentText.getText().toString());
                if (!mAchivmentTime.getText().toString().equals("") && !mAchivmentText.getText().toString().equals("")){
                    startActivity(intent);
                }else {
                    ToastUtils.show(AddAchivmentActivity.this,"请输入时间和经历");
                }

                break;
            case R.id.lin_return:
                finish();
                break;
        }
    }

    private void setAchivmentTime() {
        // Today's year, month and day are captured once and compared with whatever the user picks;
        // the picker also opens on today.
        final Calendar calendar = Calendar.getInstance();
        final int year1 = calendar.get(Calendar.YEAR);
        final int month1 = calendar.get(Calendar.MONTH);
        final int day1 = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dataPickDialog  = new DatePickerDialog(AddAchivmentActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                String date = "";
                // True only for a future date: a later year, the same year with a later month, or
                // the same year and month with a later day. With today at month 5, day 10, picking
                // month 5, day 11 is refused, while day 10 is accepted.
                if (year >= year1 && (year != year1 || monthOfYear >= month1) && (year != year1 || monthOfYear != month1 || dayOfMonth > day1)) {
                    ToastUtils.show(AddAchivmentActivity.this,"选择的时间不能大于当前时间");
                } else {
                    // monthOfYear is zero-based, hence the +1. The four branches add a leading 0
                    // to whichever of month and day has one digit, so monthOfYear 2 with
                    // dayOfMonth 5 gives "/03/05".
                    if ((monthOfYear + 1) > 9 && dayOfMonth > 9) {
                        date = year + "/" + (monthOfYear + 1) + "/" + dayOfMonth;
                    } else if ((monthOfYear + 1) <= 9 && dayOfMonth <= 9) {
                        date = year + "/0" + (monthOfYear + 1) + "/0" + dayOfMonth;
                    } else if ((monthOfYear + 1) > 9 && dayOfMonth <= 9) {
                        date = year + "/" + (monthOfYear + 1) + "/0" + dayOfMonth;
                    } else if ((monthOfYear + 1) <= 9 && dayOfMonth > 9) {
                        date = year + "/0" + (monthOfYear + 1) + "/" + dayOfMonth;
                    }
                    mAchivmentTime.setText(date);
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dataPickDialog.setCanceledOnTouchOutside(false);
        dataPickDialog.show();
    }

}
