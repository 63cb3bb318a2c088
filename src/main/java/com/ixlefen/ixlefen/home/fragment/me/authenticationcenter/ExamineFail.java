/*
 * Shows the failure screen for a reviewed submission and lets the user resubmit. The "commitType"
 * launch extra ("idCard", "ip" or "pgc") sets both the result text and which submission screen the
 * resubmit button opens. onResume stores the launch intent in a field and sets the text, and
 * onClick reads the same field. With no commitType or an unknown one, the layout's default text
 * stays and tapping does nothing.
 */
package com.ixlefen.ixlefen.home.fragment.me.authenticationcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixlefen.ixlefen.BaseActivity;
import com.ixlefen.ixlefen.R;

/** 上传材料审核结果
 * 失败界面*/
public class ExamineFail extends BaseActivity implements View.OnClickListener {
    private TextView mReexamineTv;//重新提交
    private TextView mCommitResultTv;//审核结果绑定的内容
    /**
     * Filled in onResume; until then onClick sees null and ignores taps.
     */
    private Intent intent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_examine_fail);
    }

    @Override
    public void initView() {
        mReexamineTv = (TextView) findViewById(R.id.tv_reexamine);
        mCommitResultTv = (TextView) findViewById(R.id.tv_commitresult);
    }

    @Override
    public void initData() {

    }

    @Override
    public void setListener() {
        mReexamineTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The only listener is on the resubmit text, so any click here means resubmit.
        if (intent != null) {
            if ("idCard".equals(intent.getStringExtra("commitType"))) {
                // Finishing removes this screen from the back stack, so Back from the resubmission
                // screen does not return here.
                startActivity(new Intent(ExamineFail.this, AutoAuthenticationActivity.class));
                finish();
            } else if ("ip".equals(intent.getStringExtra("commitType"))) {
                startActivity(new Intent(ExamineFail.this, IpAuthentication.class));
                finish();
            } else if ("pgc".equals(intent.getStringExtra("commitType"))) {
                startActivity(new Intent(ExamineFail.this, PgcActivity.class));
                finish();
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reread on each resume so the text follows whatever intent the activity currently holds.
        intent = getIntent();
        if (intent != null) {
            if ("idCard".equals(intent.getStringExtra("commitType"))) {
                mCommitResultTv.setText("你的身份证信息");
            } else if ("ip".equals(intent.getStringExtra("commitType"))) {
                mCommitResultTv.setText("你的资质证明");
            } else if ("pgc".equals(intent.getStringExtra("commitType"))) {
                // "ip" and "pgc" both show the qualification wording; only the target screen
                // differs.
                mCommitResultTv.setText("你的资质证明");
            }
        }
    }
}
