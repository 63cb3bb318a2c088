/*
 * Edits one achievement entry, a date and a text, received through intent extras and returns the
 * edited values to the caller with result code 101. The incoming position is echoed back unchanged
 * so the caller can tell which entry was edited. The date comes from a picker that rejects dates
 * after today and formats the chosen date as year/MM/dd with zero padding. Finishing needs both
 * fields non-empty.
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

public class ModifyAchivmentActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Result code passed to setResult; cancelling finishes without setting it.
     */
    private static final int MODEFY_OK = 101;
    private TextView mAchivmentTime;
    private EditText mAchivmentText;
    private String achivmentInfo;
    private String achivmentTime;
    private TextView mFinishTv;
    /**
     * Index of the edited entry in the caller's list, or -1 when the extra is absent.
     */
    private int positon = -1;
    private LinearLayout mCancelLl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_modify_achivment);
    }

    @Override
    public void initView() {
        mFinishTv = (TextView) findViewById(R.id.tv_finish);
        mAchivmentTime = (TextView) findViewById(R.id.tv_achievment_time);
        mAchivmentText = (EditText) findViewById(R.id.et_achivment_text);
        mCancelLl = (LinearLayout) findViewById(R.id.ll_cancel);
    }

    @Override
    public void initData() {
        achivmentTime = getIntent().getStringExtra("achivmentTime");
        // The text arrives under "achivmentInfo" but is returned under "achivmentText", so the
        // caller must read the second key.
        achivmentInfo = getIntent().getStringExtra("achivmentInfo");
        positon = getIntent().getIntExtra("position", -1);
        mAchivmentTime.setText(achivmentTime);
        mAchivmentText.setText(achivmentInfo);
        // Puts the cursor after the existing text so typing appends to it.
        mAchivmentText.setSelection(mAchivmentText.getText().length());
    }

    @Override
    public void setListener() {
        mFinishTv.setOnClickListener(this);
        mAchivmentTime.setOnClickListener(this);
        mCancelLl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_achievment_time:
                setAchivmentTime();
                break;
            /**
             * 保存成就信息
             * */
            case R.id.tv_finish:
                // Used only as result data for setResult; this intent is never started.
                Intent intent = new Intent(ModifyAchivmentActivity.this, EditAchivmentActivity.class);
                intent.putExtra("achivmentTime", mAchivmentTime.getText().toString());
                intent.putExtra("achivmentText", mAchivmentText.getText().toString());
                intent.putExtra("position", positon);
                // Both fields must be non-empty; otherwise a toast is shown and the screen stays
                // open for correction.
                if (!mAchivmentTime.getText().toString().equals("") && !mAchivmentText.getText().toString().equals("")) {
                    setResult(MODEFY_OK, intent);
                    finish();
                } else {
                    ToastUtils.show(this,"请输入时间和经历");
                }
                break;
            case R.id.ll_cancel:
                finish();
                break;
        }
    }

    private void setAchivmentTime() {
        //显示日期选择
        final Calendar c = Calendar.getInstance();
        final int currentYear = c.get(Calendar.YEAR);
        final int currentMonth = c.get(Calendar.MONTH);
        final int currentDay = c.get(Calendar.DAY_OF_MONTH);
        final DatePickerDialog dataPickDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                String time;
                // Accepts any date up to and including today; a later date only shows the toast
                // and keeps the previous time.
                if (year < currentYear || (year == currentYear && monthOfYear < currentMonth) ||
                        (year == currentYear && monthOfYear == currentMonth && dayOfMonth <= currentDay)) {
                    // monthOfYear is zero-based, so one is added, and any month or day below 10
                    // gets a leading zero: monthOfYear 2 with day 5 gives "/03/05", and
                    // monthOfYear 10 with day 5 gives "/11/05".
                    if ((monthOfYear + 1) > 9 && dayOfMonth > 9) {
                        time = year + "/" + (monthOfYear + 1) + "/" + dayOfMonth;
                    } else if ((monthOfYear + 1) <= 9 && dayOfMonth <= 9) {
                        time = year + "/0" + (monthOfYear + 1) + "/0" + dayOfMonth;
                    } else if ((monthOfYear + 1) > 9 && dayOfMonth <= 9) {
                        time = year + "/" + (monthOfYear + 1) + "/0" + dayOfMonth;
                    } else if ((monthOfYear + 1) <= 9 && dayOfMonth > 9) {
                        time = year + "/0" + (monthOfYear + 1) + "/" + dayOfMonth;
                    } else {
                        time = "";
                    }
                    mAchivmentTime.setText(time);
                } else {
                    ToastUtils.show(ModifyAchivmentActivity.this, "选择的时间不能大于当前时间");
                }
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // The dialog closes only through its own buttons, not by tapping outside it.
        dataPickDialog.setCanceledOnTouchOutside(false);
        dataPickDialog.show();
    }
}
