/*
 * Shows the installed app version on the about screen. initView binds the back row and the version
 * text, initData formats the package's versionName into sme_version, and the back row closes the
 * screen.
 */
package com.ixlefen.ixlefen.home.fragment.me.aboutmingmen;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlefen.ixlefen.BaseActivity;
import com.ixlefen.ixlefen.R;

/**
 * 关于名门：应用名称与版本号
 */
public class AboutIxleFen extends BaseActivity implements View.OnClickListener {

    private LinearLayout llBack;
    private TextView tvVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_about);
    }

    @Override
    public void initView() {
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        tvVersion = (TextView) findViewById(R.id.tv_version);
    }

    @Override
    public void initData() {
        // The version is the manifest's versionName.
        String version = "";
        try {
            // If the package lookup fails, version stays empty and the formatted text shows no
            // number.
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        tvVersion.setText(getString(R.string.sme_version, version));
    }

    @Override
    public void setListener() {
        llBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back row is registered with this listener.
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }
}
