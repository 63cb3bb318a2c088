/*
 * Lets the user choose between hiding and showing the saved location on a post. initData takes the
 * caller's current choice, reads the stored location and disables the show row when none is saved.
 * The two rows then behave like a pair of radio buttons. Finish returns the choice under result
 * code 100 for ReleaseCircle to read.
 */
package com.ixlefen.ixlefen.home.fragment.circle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlefen.ixlefen.BaseActivity;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.util.SharepreferenceUtils;

/**
 * 设置地址位置
 */

public class SetLocation extends BaseActivity {
    @Bind(R.id.cb_gone)
    CheckBox cbGone;
    @Bind(R.id.ll_gone)
    LinearLayout llGone;
    @Bind(R.id.cb_show)
    CheckBox cbShow;
    @Bind(R.id.ll_show)
    LinearLayout llShow;
    @Bind(R.id.tv_finish)
    TextView tvFinish;
    @Bind(R.id.tv_location)
    TextView tvLocation;


    private boolean showLocation = false;
    private String location;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_set_location);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            showLocation = intent.getBooleanExtra("showLocation",false);
        }

        // The stored value is the only source of the location. An empty string means none was
        // recorded, which forces the hide option even if the caller asked to show it.
        location = SharepreferenceUtils.getLocation();

        if (location.equals("")) {
            tvLocation.setText("未开启位置信息,无法显示当前位置");
            llShow.setEnabled(false);
            showLocation = false;
        } else {
            llShow.setEnabled(true);
            tvLocation.setText(location);
        }


        // Exactly one checkbox starts ticked, matching showLocation.
        if (showLocation) {
            cbShow.setChecked(true);
            cbGone.setChecked(false);
        } else {
            cbShow.setChecked(false);
            cbGone.setChecked(true);
        }
    }

    @Override
    public void setListener() {

    }

    @OnClick({R.id.ll_gone, R.id.ll_show, R.id.tv_finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_gone:
                // Tapping the row that is already checked does nothing, so one box always stays
                // ticked and showLocation matches it.
                if (!cbGone.isChecked()) {
                    cbGone.setChecked(true);
                    cbShow.setChecked(false);
                    showLocation = false;
                }
                break;
            case R.id.ll_show:
                if (!cbShow.isChecked()) {
                    cbShow.setChecked(true);
                    cbGone.setChecked(false);
                    showLocation = true;
                }
                break;
            case R.id.tv_finish:
                Intent intent = new Intent();

                // When hidden, the location is sent as the "不显示" marker that ReleaseCircle
                // compares against.
                if (showLocation) {
                    intent.putExtra("showLocation", true);
                    intent.putExtra("location", location);
                } else {
                    intent.putExtra("showLocation", false);
                    intent.putExtra("location", "不显示");
                }

                // ReleaseCircle expects result code 100 together with request code 100 for this
                // reply.
                setResult(100, intent);
                finish();
                break;
        }
    }
}
