/*
 * Shows a grid of personality tags loaded from the server and hands the user's chosen tags back to
 * the screen that opened it. initData creates an empty tag list bound to the adapter, plus a
 * selection list that the adapter's callback replaces on each report. onResume reloads the tags
 * behind a loading dialog each time the screen comes to the front. The finish button returns the
 * selection as a string ArrayList extra under "tag" with result code 1.
 */
package com.ixlefen.ixlefen.home.fragment.me.centerpager;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.ixlefen.ixlefen.BaseActivity;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.adapter.CustomTagTypeAdapter;
import com.ixlefen.ixlefen.bean.center.FeatureTagBean;
import com.ixlefen.ixlefen.call.ConnCall;
import com.ixlefen.ixlefen.call.personcenter.EditPersonHomePagerConn;
import com.ixlefen.ixlefen.login.LoginActivity;
import com.ixlefen.ixlefen.util.JsonAnaylsis;
import com.ixlefen.ixlefen.util.ToastUtils;
import com.ixlefen.ixlefen.util.loading.StyledDialog;

import java.util.ArrayList;
import java.util.List;

/**
 *  个性标签
 */

public class CenterFeatureTabActivity extends BaseActivity implements View.OnClickListener{

    private TextView tvFinish;
    private GridView gridView;
    private CustomTagTypeAdapter adapter;
    /**
     * The adapter is built from this instance, and onResume refreshes it by clearing and refilling
     * it in place before notifying the adapter.
     */
    private List<String> list;
    /**
     * Holds the adapter's latest reported selection; the finish button reads it and the selection
     * callback overwrites it.
     */
    private List<String> listSelect;

    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_center_feature_tab);
    }

    @Override
    public void initView() {
        // StyledDialog is set up with this activity here; onResume later builds its loading dialog
        // through it.
        StyledDialog.init(this);
        tvFinish = (TextView) findViewById(R.id.tv_finish);
        gridView = (GridView) findViewById(R.id.gv_feature_tag);
    }

    @Override
    public void initData() {
        //初始化数据
        list = new ArrayList<>();
        listSelect = new ArrayList<>();

        adapter = new CustomTagTypeAdapter(this,list);
        gridView.setAdapter(adapter);

        //点击标签
        adapter.getSelectNum(new CustomTagTypeAdapter.SelectPhoto() {
            @Override
            public void num(List<String> integers) {
                // Cleared before copying so the selection mirrors the adapter's latest report
                // instead of piling up: reports of [A] then [A, B] leave [A, B], not [A, A, B].
                listSelect.clear();
                for (int i = 0; i < integers.size(); i++) {
                        listSelect.add(integers.get(i));
                    }
                }

        });
    }

    @Override
    public void setListener() {
        tvFinish.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shown before the request starts; the success and fail callbacks both dismiss it.
        dialog =  StyledDialog.buildLoading(getString(R.string.dialog_loading)).show();
        EditPersonHomePagerConn.editFeatureTag(new ConnCall.DataCall() {
            @Override
            public void success(String data) {
                StyledDialog.dismissLoading();
                FeatureTagBean bean = JsonAnaylsis.anaylsisJson(data,FeatureTagBean.class);
                // "00" means success and "01" means the session must be renewed, so the user is
                // sent to login. Any other non-null reply shows the server's message, and an
                // unparsable reply only closes the dialog.
                if (bean != null && "00".equals(bean.getReturn_code())) {
                    List<String> listData = bean.getData_info().getTagList();
                    // onResume runs on every return to this screen, so the old tags are cleared
                    // first or each reload would duplicate them.
                    list.clear();
                    for (int i = 0; i < listData.size(); i++) {
                        list.add(listData.get(i));

                        adapter.notifyDataSetChanged();
                    }
                }else if(bean != null && "01".equals(bean.getReturn_code())){
                    ToastUtils.show(CenterFeatureTabActivity.this, getString(R.string.relogin));
                    startActivity(new Intent(CenterFeatureTabActivity.this, LoginActivity.class));
                } else if (bean != null) {
                    ToastUtils.show(CenterFeatureTabActivity.this,bean.getReturn_msg());
                }
            }

            @Override
            public void fail(String msg) {
                StyledDialog.dismissLoading();
                ToastUtils.show(CenterFeatureTabActivity.this, getResources().getString(R.string.network_fail));
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_finish:
                // At least one tag must be chosen; otherwise a toast is shown and the screen stays
                // open. The cast holds because initData created listSelect as an ArrayList.
                if(listSelect != null && listSelect.size() != 0) {
                    Intent intent = new Intent(CenterFeatureTabActivity.this, EditBaseInfoActivity.class);
                    intent.putStringArrayListExtra("tag", (ArrayList<String>) listSelect);
                    setResult(1,intent);
                    finish();
                }else {
                    ToastUtils.show(this,"未选择标签");
                }
                break;
        }
    }




}
