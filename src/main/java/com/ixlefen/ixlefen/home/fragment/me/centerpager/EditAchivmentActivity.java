/*
 * Edits the list of achievements shown on the personal home page. The list is seeded from the
 * home-page JSON cached in shared preferences and shown through swipe-menu rows that can be opened
 * for editing or deleted. onNewIntent appends an entry built from the incoming extras, and
 * onActivityResult applies edits from the modify screen by row position. Deleting an entry that
 * has an id is sent to the server at once, while the whole list is sent only when finish is
 * tapped, which then opens the home page with "return" set to "achieve".
 */
package com.ixlefen.ixlefen.home.fragment.me.centerpager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixlefen.ixlefen.BaseActivity;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.adapter.CommonAdapter;
import com.ixlefen.ixlefen.bean.center.PersonalHomePagerBean;
import com.ixlefen.ixlefen.bean.center.ThreeBean;
import com.ixlefen.ixlefen.bean.set.SetBean;
import com.ixlefen.ixlefen.call.ConnCall;
import com.ixlefen.ixlefen.call.personcenter.EditPersonHomePagerConn;
import com.ixlefen.ixlefen.login.LoginActivity;
import com.ixlefen.ixlefen.util.JsonAnaylsis;
import com.ixlefen.ixlefen.util.SharepreferenceUtils;
import com.ixlefen.ixlefen.util.ToastUtils;
import com.ixlefen.ixlefen.view.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.List;

public class EditAchivmentActivity extends BaseActivity implements View.OnClickListener {



    /**
     * Backs the adapter and is indexed by row position in every click handler and result, so it
     * must exist before intiAdapter runs.
     */
    private List<PersonalHomePagerBean.DataInfoBean.AchievementBean> achivmentList;
    private CommonAdapter myAdapter;
    private ListView mAchivmentLv;
    /**
     * 添加更多成就按扭
     */
    private Button mAddMoreBt;
    private TextView tvComplete;

    /**
     * Request code for the modify screen; that screen must answer with MODEFY_OK (101) for the
     * edit to be applied.
     */
    public static final int MODEFY_ACHIVMENT = 100;
    private static final int MODEFY_OK = 101;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_edit_achivment);
    }

    @Override
    public void initView() {
        mAchivmentLv = (ListView) findViewById(R.id.lv_achievment);
        mAddMoreBt = (Button) findViewById(R.id.add_more_achivment);
        tvComplete = (TextView) findViewById(R.id.tv_finish);
    }

    @Override
    public void initData() {
        achivmentList = new ArrayList<PersonalHomePagerBean.DataInfoBean.AchievementBean>();

        // Cached entries are loaded before the adapter is built, so the list shows them on its
        // first draw.
        getAchieveData();
        intiAdapter();
    }

    private void intiAdapter() {
        myAdapter = new CommonAdapter<PersonalHomePagerBean.DataInfoBean.AchievementBean>(this, achivmentList, R.layout.eidt_achivment_item) {

            // position and achievment are captured at bind time, so each row's buttons act on the
            // index the row had when it was last bound.
            @Override
            public void convert(ViewHolder holder, final PersonalHomePagerBean.DataInfoBean.AchievementBean achievment, final int position, View convertView) {
                holder.setText(R.id.tv_time, achievment.getAchievementTime());
                holder.setText(R.id.tv_text, achievment.getAchievementInfo());
                SwipeMenuLayout layout = ((SwipeMenuLayout) holder.getConvertView()).setIos(true);
                if (position % 2 == 0) {
                }
                // Each row's menu is opened by a left swipe, and the buttons inside it edit or
                // delete the row.
                layout.setLeftSwipe(true);
                holder.setOnClickListener(R.id.btn_zd, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Sends the row's index and current text; the result carries the index
                        // back so the edit lands on the same entry.
                        Intent intent = new Intent(EditAchivmentActivity.this, ModifyAchivmentActivity.class);
                        intent.putExtra("position", position);
                        intent.putExtra("achivmentTime", achievment.getAchievementTime());
                        intent.putExtra("achivmentInfo", achievment.getAchievementInfo());
                        startActivityForResult(intent, MODEFY_ACHIVMENT);
                        ((SwipeMenuLayout) holder.getConvertView()).quickClose();
                    }
                });
                // The swipe menu is closed first, then the entry is removed locally whatever the
                // server answers.
                holder.setOnClickListener(R.id.btn_delete, new View.OnClickListener() {


                    @Override
                    public void onClick(View v) {

                        ((SwipeMenuLayout) holder.getConvertView()).quickClose();
                        // Entries without an id are only dropped from the list; entries with one
                        // are also deleted on the server.
                        if (achivmentList.get(position).getAchievementId() != null) {
                            deleteAchieve(achivmentList.get(position).getAchievementId());
                        }
                        // After removal the adapter is refreshed, so the rows below rebind with
                        // their new, lower positions.
                        achivmentList.remove(position);
                        notifyDataSetChanged();
                    }
                });
                // Returning true marks the long press as handled, so it triggers nothing further.
                holder.setOnLongClickListener(R.id.ll_content, new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return true;
                    }
                });
            }
        };
        mAchivmentLv.setAdapter(myAdapter);
    }
    /**
     *  删除一条成就
     */
    private void deleteAchieve(String id){
        // Deletes one achievement on the server. "00" confirms, "01" sends the user to login, any
        // other non-null reply shows its message, and an unparsable reply is ignored.
        EditPersonHomePagerConn.delAchieve(id, new ConnCall.DataCall() {
            @Override
            public void success(String data) {
                SetBean bean = JsonAnaylsis.anaylsisJson(data,SetBean.class);
                if(bean != null && "00".equals(bean.getReturn_code())){
                    ToastUtils.show(EditAchivmentActivity.this,"删除成功");
                }else if(bean != null && "01".equals(bean.getReturn_code())){
                    ToastUtils.show(EditAchivmentActivity.this, getString(R.string.relogin));
                    startActivity(new Intent(EditAchivmentActivity.this, LoginActivity.class));
                }else if (bean != null) {
                    ToastUtils.show(EditAchivmentActivity.this,bean.getReturn_msg());
                }
            }

            @Override
            public void fail(String msg) {
                ToastUtils.show(EditAchivmentActivity.this, getResources().getString(R.string.network_fail));
            }
        });
    }
    @Override
    public void setListener() {
        mAddMoreBt.setOnClickListener(this);
        tvComplete.setOnClickListener(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // Each delivered intent appends one entry, built from the "achivmentTime" and
            // "achivmentText" extras, to the end of the list.
            String achivmentTime = intent.getExtras().getString("achivmentTime");
            String achivmentText = intent.getExtras().getString("achivmentText");
            achivmentList.add(new PersonalHomePagerBean.DataInfoBean.AchievementBean(achivmentTime, achivmentText));
            myAdapter.notifyDataSetChanged();
            mAchivmentLv.setAdapter(myAdapter);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Applies the edit only when both codes match. A missing position defaults to -1, and a
        // missing index or an empty time or text shows "请重试" instead. The text comes back under
        // "achivmentText", not the "achivmentInfo" key sent out.
        if(requestCode == MODEFY_ACHIVMENT && resultCode == MODEFY_OK){
            if(data != null){
                int position = data.getIntExtra("position",-1);
                String achivmentTime = data.getStringExtra("achivmentTime");
                String achivmentInfo = data.getStringExtra("achivmentText");
                if(position!=-1&&(!achivmentInfo.isEmpty())&&(!achivmentTime.isEmpty())){
                    achivmentList.get(position).setAchievementTime(achivmentTime);
                    achivmentList.get(position).setAchievementInfo(achivmentInfo);
                    myAdapter.notifyDataSetChanged();
                    mAchivmentLv.setAdapter(myAdapter);
                }else {
                    ToastUtils.show(this,"请重试");
                }


            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_more_achivment:
                Intent intent = new Intent(EditAchivmentActivity.this, AddAchivmentActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_finish:
                // The save is started and the home page opened straight away, without waiting for
                // the request's result.
                updateAchievement();
                Intent intent1 = new Intent(EditAchivmentActivity.this, PersonalHomepage.class);
                intent1.putExtra("return","achieve");
                startActivity(intent1);
                finish();
                break;
        }
    }

    /**
     * 修改成就
     */
    private void updateAchievement(){
        // Sends the whole current list, including local edits and additions, in one request; reply
        // codes are handled as in deleteAchieve.
        EditPersonHomePagerConn.editAchieve(this, achivmentList, new ConnCall.DataCall() {
            @Override
            public void success(String data) {
                ThreeBean bean = JSON.parseObject(data,ThreeBean.class);
                if(bean != null && "00".equals(bean.getReturn_code())){
                    ToastUtils.show(EditAchivmentActivity.this,"数据添加成功");
                }else if(bean != null && "01".equals(bean.getReturn_code())){
                    ToastUtils.show(EditAchivmentActivity.this, getString(R.string.relogin));
                    startActivity(new Intent(EditAchivmentActivity.this, LoginActivity.class));
                }else if (bean != null) {
                    ToastUtils.show(EditAchivmentActivity.this,bean.getReturn_msg());
                }
            }

            @Override
            public void fail(String msg) {
                ToastUtils.show(EditAchivmentActivity.this, getResources().getString(R.string.network_fail));
            }
        });
    }

    /**
     * 从SharePreference中获取之前保存的成就数据
     */
    private void getAchieveData(){
        // Reads the cached home-page JSON stored under "PersonalHomePager"/"PersonalHomePagerJson"
        // and copies its achievements into the list one by one. A null or empty achievement list
        // leaves the list empty.
        String json = SharepreferenceUtils.getGsonData("PersonalHomePager","PersonalHomePagerJson");
        PersonalHomePagerBean.DataInfoBean info = JsonAnaylsis.anaylsisJson(json,PersonalHomePagerBean.class).getData_info();
        if(info.getAchievement() != null && info.getAchievement().size() != 0) {
            for (int i = 0; i < info.getAchievement().size(); i++) {
                achivmentList.add(info.getAchievement().get(i));
            }
        }
    }

}
