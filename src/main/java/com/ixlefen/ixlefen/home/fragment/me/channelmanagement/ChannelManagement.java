/*
 * Shows the signed-in user's channel profile and routes to the fan, activity, album and
 * live-stream screens. onCreate inflates the layout, binds the views, and sets up the status bar
 * and the tag grid. Every onResume then rereads the cached personal-center JSON and refills the
 * header: avatar, level badge, city, first feature tag, nickname, certification icons and counts.
 * The icon list is also held by the grid adapter, so getCenterData clears and rebuilds it in place
 * before notifying. The live, activity and album entries open only when the stored IP flag is "1".
 */
package com.ixlefen.ixlefen.home.fragment.me.channelmanagement;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.bean.center.CenterBean;
import com.ixlefen.ixlefen.home.adapter.SignAdapter;
import com.ixlefen.ixlefen.home.fragment.me.active.ActiveActivity;
import com.ixlefen.ixlefen.live.activity.EnterLiveActivity;
import com.ixlefen.ixlefen.util.SharepreferenceUtils;
import com.ixlefen.ixlefen.util.StatusBarUtils;
import com.ixlefen.ixlefen.util.ToastUtils;
import com.ixlefen.ixlefen.view.RoundImageView;
import com.ixlefen.ixlefen.webview.h5.activity.H5AlbumListsActivity;
import com.ixlefen.ixlefen.webview.h5.activity.H5FansListsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道管理相关
 */
public class ChannelManagement extends AppCompatActivity {
    @Bind(R.id.lin_open_live)
    LinearLayout linOpenLive;
    @Bind(R.id.top_layout)
    RelativeLayout topLayout;
    @Bind(R.id.ll_fans_manage)
    LinearLayout llFansManage;
    @Bind(R.id.ll_active_manage)
    LinearLayout llActiveManage;
    @Bind(R.id.ll_back)
    LinearLayout llBack;
    @Bind(R.id.icon)
    RoundImageView icon;
    @Bind(R.id.img_hao)
    ImageView imgHao;
    @Bind(R.id.tv_grade)
    TextView tvGrade;
    @Bind(R.id.tv_address_pager)
    TextView tvAddressPager;
    @Bind(R.id.tv_introduce_pager)
    TextView tvIntroducePager;
    @Bind(R.id.tv_nikename_pager)
    TextView tvNikenamePager;
    @Bind(R.id.tv_ixlefen_id_pager)
    TextView tvIxlefenIdCenter;
    @Bind(R.id.ll_tag)
    LinearLayout llTag;
    @Bind(R.id.lv_tag)
    GridView lvTag;
    @Bind(R.id.tv_fans_num)
    TextView tvFansNum;
    @Bind(R.id.tv_close_pager)
    TextView tvClosePager;
    @Bind(R.id.tv_sign_pager)
    TextView tvSignPager;
    @Bind(R.id.album_managment)
    LinearLayout albumManagment;
    /**
     * Found in initView by the same id as the bound icon field, so both refer to one view.
     */
    private RoundImageView mIconIv;
    private LinearLayout mLinearLayoutInfo;
    private ImageView activateLevelImg;
    /**
     * Drawable resource ids for the tag grid; the adapter holds this same list, so it is changed
     * in place rather than replaced.
     */
    private List<Integer> listImg;
    private SignAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bind, and bind must run before initView and initData,
        // because those use topLayout and lvTag, which are null until bound.
        setContentView(R.layout.activity_channel_management);
        ButterKnife.bind(this);
        initView();
        initData();

    }

    private void initView() {
        mLinearLayoutInfo = (LinearLayout) findViewById(R.id.linearLayout_info);
        mIconIv = (RoundImageView) findViewById(R.id.icon);
        activateLevelImg = ((ImageView) findViewById(R.id.iv_activate_level_img));
        // Uses the bound topLayout, which is why initView runs after ButterKnife.bind.
        StatusBarUtils.from(this).setTransparentStatusbar(true).setTransparentNavigationbar(false)
                .setActionbarView(topLayout).setLightStatusBar(false).process();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN) private void initData() {
        listImg = new ArrayList<>();
        // The adapter starts empty; getCenterData fills listImg later and calls
        // notifyDataSetChanged.
        adapter = new SignAdapter(ChannelManagement.this, listImg);
        lvTag.setAdapter(adapter);
    }

    /**
     * Handles all five clickable containers by id; three of them require the stored IP flag to
     * equal "1" and otherwise show a toast asking for IP certification first.
     */
    @OnClick({ R.id.ll_fans_manage, R.id.ll_active_manage, R.id.ll_back,R.id.lin_open_live,R.id.album_managment }) public void onClick(
            View v) {
        switch (v.getId()) {
            case R.id.ll_fans_manage:
                startActivity(new Intent(this, H5FansListsActivity.class));
                break;
            case R.id.ll_active_manage:
                //活动管理
                if (SharepreferenceUtils.getIsIp() != null && "1".equals(SharepreferenceUtils.getIsIp())) {
                    startActivity(new Intent(this, ActiveActivity.class));
                }else {
                    ToastUtils.show(this,"请先进行IP认证");
                }

                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.lin_open_live:
                String isIP = SharepreferenceUtils.getIsIp();
                if (isIP!=null&&"1".equals(isIP)){
                    startActivity(new Intent(this, EnterLiveActivity.class));
                }else {
                    ToastUtils.show(this,"请先进行IP认证");
                }
                break;
            case R.id.album_managment:
                if (SharepreferenceUtils.getIsIp() != null && "1".equals(SharepreferenceUtils.getIsIp())) {
                    startActivity(new Intent(this, H5AlbumListsActivity.class));
                }else {
                    ToastUtils.show(this,"请先进行IP认证");
                }
                break;
        }
    }

    /**
     * Reloading on every resume lets changes written to the cache while another screen was open
     * show up on return.
     */
    @Override protected void onResume() {
        super.onResume();
        getCenterData();
    }

    //从本地获取数据
    private void getCenterData() {
        // Reads the cached JSON string; parsing only happens when it is not the empty string.
        String data = SharepreferenceUtils.getGsonData("PersonalCenter", "PersonalCenterJson");
        if (!"".endsWith(data)) {
            CenterBean centerBean = com.alibaba.fastjson.JSONObject.parseObject(data, CenterBean.class);
            // Only the exact code "00" passes.
            if ("00".equals(centerBean.getReturn_code())) {
                // Clearing first keeps repeated resumes from appending duplicate icons to the
                // list.
                if (listImg != null) {
                    listImg.clear();
                }
                CenterBean.DataInfoBean dataInfo = centerBean.getData_info();
                // Levels "0" and "1" show the badge when an image path is present, "-1" hides it,
                // and any other value leaves the badge's visibility as it was.
                if (dataInfo.getActivateLevel().equals("0") || dataInfo.getActivateLevel().equals("1")) {
                    if (!"".equals(dataInfo.getActivateLevelImg())) {
                        activateLevelImg.setVisibility(View.VISIBLE);
                        // The relative image path is prefixed with the stored file-server base,
                        // the same way as the avatar below.
                        Glide.with(ChannelManagement.this)
                                .load(SharepreferenceUtils.getAliyunFileServer() + dataInfo.getActivateLevelImg())
                                .into(activateLevelImg);
                    }
                } else if (dataInfo.getActivateLevel().equals("-1")) {
                    activateLevelImg.setVisibility(View.GONE);
                }

                //头像
                if (dataInfo.getHeadsculpture().equals("")) {
                    Glide.with(ChannelManagement.this).load(R.drawable.icon).into(icon);
                } else {
                    Glide.with(ChannelManagement.this)
                            .load(SharepreferenceUtils.getAliyunFileServer() + dataInfo.getHeadsculpture())
                            .into(icon);
                }

                //地址
                if (SharepreferenceUtils.getLocation() != null && !"".equals(dataInfo.getPositioncity())
                        && !dataInfo.getPositioncity().equals("null null")) {
                    tvAddressPager.setVisibility(View.VISIBLE);
                    tvAddressPager.setText(centerBean.getData_info().getPositioncity());
                } else {
                    tvAddressPager.setVisibility(View.INVISIBLE);
                }

                //个人介绍 取第一个
                if (!"".endsWith(dataInfo.getFeaturetag())) {
                    tvIntroducePager.setVisibility(View.VISIBLE);
                    String featrues[] = dataInfo.getFeaturetag().split("\\,");
                    tvIntroducePager.setText(featrues[0]);
                } else {
                    tvIntroducePager.setVisibility(View.INVISIBLE);
                }

                //昵称
                tvNikenamePager.setText(dataInfo.getNickname());
                // Only the exact value "1" shows the badge; anything else removes it from the
                // layout.
                if ("1".equals(dataInfo.getHaoCert())) {
                    imgHao.setVisibility(View.VISIBLE);
                } else {
                    imgHao.setVisibility(View.GONE);
                }
                //等级
                if (!"".equals(dataInfo.getUserlevel())) {
                    tvGrade.setVisibility(View.VISIBLE);
                    tvGrade.setText(dataInfo.getUserlevel());
                } else {
                    tvGrade.setVisibility(View.GONE);
                }
                //如果listImg里没有值说明icon就不要显示了
                //性别
                if ("1".equals(dataInfo.getGender())) {
                    listImg.add(R.drawable.sex_male);
                } else if ("2".equals(dataInfo.getGender())) {
                    listImg.add(R.drawable.sex_girl);
                }
                //实名认证
                if ("1".equals(dataInfo.getRealcert())) {
                    listImg.add(R.drawable.authentication_checked);
                }
                //铭门IP认证
                if ("1".equals(dataInfo.getIpcert())) {
                    listImg.add(R.drawable.zhu);
                }
                //个人才艺认证
                if ("1".equals(dataInfo.getTalentCert())) {
                    listImg.add(R.drawable.cai);
                }
                // With no icons, the tag row is hidden and the nickname centered. Otherwise the
                // grid is refreshed and the nickname ends right-aligned, because the RIGHT gravity
                // set last replaces CENTER.
                if (listImg.size() == 0) {
                    llTag.setVisibility(View.GONE);

                    tvNikenamePager.setGravity(Gravity.CENTER);
                } else {
                    adapter.notifyDataSetChanged();
                    llTag.setVisibility(View.VISIBLE);
                    tvNikenamePager.setGravity(Gravity.CENTER);

                    tvNikenamePager.setGravity(Gravity.RIGHT);
                }

                //铭门ID
                tvIxlefenIdCenter.setText(dataInfo.getMingmencode());
                //频道粉丝
                tvFansNum.setText(dataInfo.getFansAmount());
                //亲密好友
                tvClosePager.setText(dataInfo.getCloseFriendAmount());
                //个性签名
                tvSignPager.setText(dataInfo.getPersonalitysign());

            }
        }
    }
}
