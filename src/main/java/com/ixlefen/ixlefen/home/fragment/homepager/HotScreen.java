/*
 * Lets the user choose filters for the hot list: gender from two radio buttons, a location typed
 * as text and one category label from a grid loaded from the server. Labels are fetched again on
 * every onResume, and each row's check box records its position in selectedList, capped at
 * MAX_SELECTED. Submitting packs gender, permanentPlace and classifys into an Intent, returns it
 * with result code 100 and closes, which is the pair HotFragment.onActivityResult checks for.
 */
package com.ixlefen.ixlefen.home.fragment.homepager;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.ixlefen.ixlefen.BaseActivity;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.adapter.MyAdapter;
import com.ixlefen.ixlefen.adapter.ViewHolder;
import com.ixlefen.ixlefen.bean.homepager.ClassifyBean;
import com.ixlefen.ixlefen.call.ConnCall;
import com.ixlefen.ixlefen.call.homepager.HomePagerConn;
import com.ixlefen.ixlefen.login.LoginActivity;
import com.ixlefen.ixlefen.util.ToastUtils;
import com.ixlefen.ixlefen.util.loading.StyledDialog;

import java.util.ArrayList;
import java.util.List;

public class HotScreen extends BaseActivity {

    @Bind(R.id.rb_man)
    RadioButton rbMan;
    @Bind(R.id.rb_women)
    RadioButton rbWomen;
    @Bind(R.id.bt_commit)
    Button btCommit;
    @Bind(R.id.gv_label)
    GridView gvLabel;
    @Bind(R.id.et_location)
    EditText etLocation;
    private MyAdapter adapter;
    private Context mContext;
    private List<ClassifyBean.DataInfoBean.ClassifysListBean> labelList;
    private Dialog dialog;
    private static final int FIRST_PAGE = 1;
    private int pageNo = FIRST_PAGE;
    private int pageSize = 20;
    /**
     * Cap on how many labels may be checked at once; with 1 the grid acts as a single choice.
     */
    private static final int MAX_SELECTED = 1;
    /**
     * Holds grid positions as boxed Integers, not labels; onViewClicked maps the first one back to
     * labelList.
     */
    private List selectedList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so it is already set if the base class calls back into
        // this activity from there.
        mContext = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_hot_screen);
        // Binding must follow setContentView because the views are looked up in the layout just
        // set.
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // Prepares StyledDialog with this activity for the loading dialog that
        // getChannelClassifyList shows.
        StyledDialog.init(this);
        labelList = new ArrayList<>();
        selectedList = new ArrayList<>();
    }

    @Override
    public void setListener() {
        adapter = new MyAdapter<ClassifyBean.DataInfoBean.ClassifysListBean>(this,labelList,R.layout.hot_screen_item) {
            @Override
            public void convert(final int position,ViewHolder holder, ClassifyBean.DataInfoBean.ClassifysListBean item) {
                CheckBox cb = (CheckBox)holder.getmConvertView().findViewById(R.id.cb_checked);
                cb.setText(labelList.get(position).getChannelName());
                cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked){
                            // Example: with the cap at 1 and row 2 already selected, checking row
                            // 5 finds size 1, shows the toast and unchecks the box; that uncheck
                            // re-enters this listener with isChecked false.
                            if (selectedList.size()<MAX_SELECTED){
                                selectedList.add(position);
                                buttonView.setChecked(true);
                            }else {
                                ToastUtils.show(mContext,"最多选择"+MAX_SELECTED+"个");
                                buttonView.setChecked(false);
                            }
                        }else {
                            // 被拒绝的勾选取消时不在列表中
                            int index = selectedList.indexOf(position);
                            // Looks the position up by value and then removes by index, because
                            // remove(int) removes by index; e.g. with the list [5], unchecking row
                            // 5 finds index 0 and removes it.
                            if (index >= 0) {
                                selectedList.remove(index);
                            }
                        }
                    }
                });
            }
        };
        gvLabel.setAdapter(adapter);

    }

    @OnClick(R.id.bt_commit)
    public void onViewClicked() {
        Intent intent = new Intent();
        //传递性别
        if(rbMan.isChecked()){
            // Gender is sent as "1" for the man button, "2" for the woman button and "" when
            // neither is checked.
            intent.putExtra("gender","1");
        }else if (rbWomen.isChecked()){
            intent.putExtra("gender","2");
        }else {
            intent.putExtra("gender","");
        }

        intent.putExtra("permanentPlace",etLocation.getText().toString());

        //传分类
        if (selectedList.size()>0){
            // The stored position is parsed back to an int to read that label's UChannelName,
            // which is sent instead of the ChannelName shown on the box.
            intent.putExtra("classifys",labelList.get(Integer.parseInt(selectedList.get(0).toString())).getUChannelName());
        }else {
            intent.putExtra("classifys","");
        }
        // Result code 100 is the value HotFragment requires before applying the filters.
        setResult(100,intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The labels are reloaded on every resume, always as page 1, so the grid is rebuilt rather
        // than extended.
        getChannelClassifyList(FIRST_PAGE);
    }

    private void getChannelClassifyList(final int pageNo) {
        dialog = StyledDialog.buildLoading(getString(R.string.dialog_loading)).show();
        HomePagerConn.getChannelClassifyList(pageSize, pageNo, new ConnCall.DataCall() {
            @Override
            public void success(String data) {
                StyledDialog.dismissLoading();
                ClassifyBean bean  = JSON.parseObject(data , ClassifyBean.class);
                if (bean != null && bean.getReturn_code().equals("00")) {
                    // Clearing on page 1 keeps repeated resumes from stacking duplicate labels in
                    // the grid.
                    if (pageNo == FIRST_PAGE) {
                        labelList.clear();
                    }
                    for (int i = 0 ; i <bean.getData_info().getClassifysList().size(); i++ ){
                        labelList.add(bean.getData_info().getClassifysList().get(i));
                    }
                    adapter.notifyDataSetChanged();
                    gvLabel.setAdapter(adapter);
                }else if (bean != null && "01".equals(bean.getReturn_code())){
                    ToastUtils.show(HotScreen.this,getString(R.string.relogin));
                    startActivity(new Intent(HotScreen.this,LoginActivity.class));
                }else {
                    // Falls back to the network failure text when the response could not be parsed
                    // into a bean.
                    ToastUtils.show(HotScreen.this,bean != null ? bean.getReturn_msg() : getString(R.string.network_fail));
                }
            }

            @Override
            public void fail(String data) {
                StyledDialog.dismissLoading();
                ToastUtils.show(HotScreen.this,getResources().getString(R.string.network_fail));
            }
        });
    }

}
