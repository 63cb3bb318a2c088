/*
 * Lets the user pick one of five contact-visibility levels, each switch standing for a code sent
 * to the server. The current code arrives in the "typeVisibility" extra, and initData checks the
 * matching switch. onCheckedChanged keeps the switches mutually exclusive and saves the chosen
 * code through visibilityType. A failed save re-runs initData to restore the last saved code, and
 * the restoring flag stops those switch changes from sending more saves.
 */
package com.ixlefen.ixlefen.home.fragment.me.centerpager;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.ixlefen.ixlefen.BaseActivity;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.call.ConnCall;
import com.ixlefen.ixlefen.call.personcenter.EditPersonHomePagerConn;
import com.ixlefen.ixlefen.util.ToastUtils;
import com.rey.material.widget.Switch;

/**
 *  联系信息可见类
 */

public class ContactInformationVisibilityActivity extends BaseActivity implements View.OnClickListener,Switch.OnCheckedChangeListener{

    private LinearLayout linReturn;
    private Switch aSwitch1;
    private Switch aSwitch2;
    private Switch aSwitch3;
    private Switch aSwitch4;
    private Switch aSwitch5;

    /**
     * Visibility code read from the intent: "0" switch1, "1" switch3, "2" switch4, "3" switch5,
     * "4" switch2.
     */
    private String type; //可见类型

    /**
     * True only while a failed save replays initData, so visibilityType ignores the switch changes
     * that replay causes.
     */
    private boolean restoring;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_contact_information_visibility);
    }

    @Override
    public void initView() {
        linReturn = (LinearLayout) findViewById(R.id.lin_return);
        aSwitch1 = (Switch) findViewById(R.id.btn_switch1);
        aSwitch2 = (Switch) findViewById(R.id.btn_switch2);
        aSwitch3 = (Switch) findViewById(R.id.btn_switch3);
        aSwitch4 = (Switch) findViewById(R.id.btn_switch4);
        aSwitch5 = (Switch) findViewById(R.id.btn_switch5);
    }

    @Override
    public void initData() {
        type = getIntent().getStringExtra("typeVisibility");
        // A null, empty or unknown code leaves every switch as the layout set it. The codes do not
        // follow switch order; switch2 maps to "4".
        if(type != null && !"".equals(type)) {
            if ("0".equals(type)) {
                setTypeVisibility(aSwitch1);
            } else if ("1".equals(type)) {
                setTypeVisibility(aSwitch3);
            } else if ("2".equals(type)) {
                setTypeVisibility(aSwitch4);
            } else if ("3".equals(type)) {
                setTypeVisibility(aSwitch5);
            } else if ("4".equals(type)) {
                setTypeVisibility(aSwitch2);
            }
        }
    }

    @Override
    public void setListener() {
        linReturn.setOnClickListener(this);
        aSwitch1.setOnCheckedChangeListener(this);
        aSwitch2.setOnCheckedChangeListener(this);
        aSwitch3.setOnCheckedChangeListener(this);
        aSwitch4.setOnCheckedChangeListener(this);
        aSwitch5.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_return:
                finish();
                break;
        }
    }

    @Override
    public void onCheckedChanged(Switch view, boolean checked) {
        // Only a switch being turned on does anything. Any re-entry caused by turning the others
        // off arrives with checked false and sends nothing, so one tap sends one request. A user
        // turning off the checked switch sends nothing and leaves none selected.
        switch (view.getId()) {
            case R.id.btn_switch1: //全部可见
                if(checked){
                    visibilityType("0");
                    aSwitch2.setChecked(false);
                    aSwitch3.setChecked(false);
                    aSwitch4.setChecked(false);
                    aSwitch5.setChecked(false);
                }
                break;
            case R.id.btn_switch2: //所有人可见
                if(checked){
                    aSwitch1.setChecked(false);
                    aSwitch3.setChecked(false);
                    aSwitch4.setChecked(false);
                    aSwitch5.setChecked(false);
                    visibilityType("4");
                }
                break;
            case R.id.btn_switch3: //知己可见
                if(checked){
                    aSwitch1.setChecked(false);
                    aSwitch2.setChecked(false);
                    aSwitch4.setChecked(false);
                    aSwitch5.setChecked(false);
                    visibilityType("1");
                }
                break;
            case R.id.btn_switch4: //本级及以上可见
                if(checked){
                    aSwitch1.setChecked(false);
                    aSwitch2.setChecked(false);
                    aSwitch3.setChecked(false);
                    aSwitch5.setChecked(false);
                    visibilityType("2");
                }
                break;
            case R.id.btn_switch5: //隐藏
                if(checked){
                    aSwitch1.setChecked(false);
                    aSwitch2.setChecked(false);
                    aSwitch3.setChecked(false);
                    aSwitch4.setChecked(false);
                    visibilityType("3");
                }
                break;
        }
    }

    /**
     * Clears all five switches, then checks the given one. If the switches report these changes to
     * their listener, the final check goes through onCheckedChanged and saves that code unless
     * restoring is set.
     */
    private void setTypeVisibility(Switch aSwitch){
        aSwitch1.setChecked(false);
        aSwitch2.setChecked(false);
        aSwitch3.setChecked(false);
        aSwitch4.setChecked(false);
        aSwitch5.setChecked(false);
        aSwitch.setChecked(true);
    }

    /**
     * On success the chosen code is kept as the current one. On failure the switches go back to
     * the last saved code and the user is told.
     */
    private void visibilityType(final String type){
        // Skips saving while a failure is being rolled back, so restoring the old switch does not
        // send it to the server again.
        if (restoring) {
            return;
        }
        EditPersonHomePagerConn.setVisibilityType(type, new ConnCall.DataCall() {
            @Override
            public void success(String data) {
                // Writing the saved code back into the intent makes it the value initData restores
                // after a later failure. For example, with "1" saved, tapping switch5 sends "3";
                // if that fails, initData reads "1" and re-checks switch3.
                getIntent().putExtra("typeVisibility", type);
            }

            @Override
            public void fail(String data) {
                // The flag is raised around initData so its setChecked calls do not send new
                // requests.
                restoring = true;
                initData();
                restoring = false;
                ToastUtils.show(ContactInformationVisibilityActivity.this, "保存失败");
            }
        });
    }
}
