/*
 * Hosts a MyInvitation fragment in fl_content below a back bar; the activity itself only adds that
 * fragment and closes when back is pressed.
 */
package com.ixlefen.ixlefen.home.fragment.me.bookingmanagement;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.ixlefen.ixlefen.BaseActivity;
import com.ixlefen.ixlefen.R;

/**
 * 预约列表：收到的面约申请，列表本身是 MyInvitation。
 */
public class SubscribeList extends BaseActivity implements View.OnClickListener {

    private LinearLayout llBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_subscribe_list);
    }

    @Override
    public void initView() {
        llBack = (LinearLayout) findViewById(R.id.ll_back);
    }

    @Override
    public void initData() {
        // Added once; after a re-creation the fragment manager restores it.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_content) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, new MyInvitation()).commit();
        }
    }

    @Override
    public void setListener() {
        llBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The back bar is the only view registered with this listener.
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }
}
