/*
 * Shows the member's own homepage: a profile header filled from cached personal-center JSON, above
 * a two-page pager (card and recommendations) driven by two TabLayouts. initData builds the pager
 * and the tag grid, and onResume refills the header through getPagerData each time the screen
 * comes back. The overflow icon opens a bottom dialog whose edit and finish buttons reach whoever
 * registered an EditButtonListener, while its share button reuses the avatar URL and nickname that
 * getPagerData stored in fields. Video playback inside the pages is released on pause and gets
 * first chance at the back key.
 */
package com.ixlefen.ixlefen.home.fragment.me.centerpager;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixlefen.ixlefen.BaseActivity;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.bean.center.CenterBean;
import com.ixlefen.ixlefen.call.EditButtonListener;
import com.ixlefen.ixlefen.home.adapter.FragmentAdapter;
import com.ixlefen.ixlefen.home.adapter.SignAdapter;
import com.ixlefen.ixlefen.util.JsonAnaylsis;
import com.ixlefen.ixlefen.util.ShareSDKUtils;
import com.ixlefen.ixlefen.util.SharepreferenceUtils;
import com.ixlefen.ixlefen.util.TabUtils;
import com.ixlefen.ixlefen.util.loading.StyledDialog;
import com.ixlefen.ixlefen.view.CustomScrollView;
import com.ixlefen.ixlefen.view.MyViewpager;
import com.ixlefen.ixlefen.view.RoundImageView;
import com.ixlefen.ixlefen.webview.h5.H5Url;
import com.ixlefen.ixlefen.webview.h5.activity.H5FmChannelActivity;
import com.umeng.socialize.UMShareAPI;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PersonalHomepage extends BaseActivity implements View.OnClickListener {
    private LinearLayout linReturn;
    /**
     * Both strips are bound to the same pager; the scroll listener in setTabLayout shows
     * mPersonalHomepagerTl1 only while the header is scrolled out of view.
     */
    private TabLayout mPersonalHomepagerTl, mPersonalHomepagerTl1;
    private MyViewpager mPersonalHomepagerPv;
    /**
     * Pager pages; initData must create this list before setTabLayout, because initList adds into
     * it.
     */
    private List<Fragment> list;
    private GridView gridView;
    private SignAdapter adapter;
    /**
     * Drawable ids of the tag icons shown by SignAdapter in gridView; getPagerData clears and
     * refills it on each load.
     */
    private List<Integer> listImg;
    private TextView tvAddress, tvIntroduce, tvNikeName, tvId, tvFans, tvClose, tvSign, tvGrade, tvReport, attention;
    private CenterBean bean;
    private ImageView imgPoint, activateLevelImg;
    private RoundImageView imgPhoto;
    private CustomScrollView mCustomScrollView;
    private LinearLayout mTopView;
    private LinearLayout llTag;
    /**
     * Full avatar URL (file-server prefix plus path) chosen in getPagerData, used as the share
     * image.
     */
    private String imagPhoto;
    private ImageView imgHao;
    private Dialog dialog;
    /**
     * Set only through setEditButtonClick; while it is null the edit and finish buttons just close
     * the dialog.
     */
    private EditButtonListener editButtonListener;
    /**
     * Nickname currently shown in the header, used to build the share title.
     */
    private String nickName;
    private TextView mAccessChannelTv;
    private LinearLayout mToruistLl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_personal_homepage);
    }

    @Override
    public void initView() {
        // Prepares StyledDialog with this activity; onDestroy later dismisses any loading dialog
        // it left open.
        StyledDialog.init(this);
        linReturn = (LinearLayout) findViewById(R.id.lin_return);
        mPersonalHomepagerTl = (TabLayout) findViewById(R.id.tl_personal_homepager);
        mPersonalHomepagerPv = (MyViewpager) findViewById(R.id.vp_personal_homepager);
        mPersonalHomepagerTl1 = (TabLayout) findViewById(R.id.tl_personal_homepager1);
        mCustomScrollView = (CustomScrollView) findViewById(R.id.scrollView);
        mTopView = (LinearLayout) findViewById(R.id.top_view);
        llTag = (LinearLayout) findViewById(R.id.ll_tag);
        imgPoint = (ImageView) findViewById(R.id.img_point);
        // The overflow icon is forced visible here; setListener makes it open the report dialog.
        imgPoint.setVisibility(View.VISIBLE);
        imgPhoto = (RoundImageView) findViewById(R.id.icon);
        imgHao = (ImageView) findViewById(R.id.img_hao);
        tvGrade = (TextView) findViewById(R.id.tv_grade);
        gridView = (GridView) findViewById(R.id.lv_tag);
        tvAddress = (TextView) findViewById(R.id.tv_address_pager);
        tvIntroduce = (TextView) findViewById(R.id.tv_introduce_pager);
        tvNikeName = (TextView) findViewById(R.id.tv_nikename_pager);
        tvId = (TextView) findViewById(R.id.tv_ixlefen_id_pager);
        tvFans = (TextView) findViewById(R.id.tv_fans_num);
        tvClose = (TextView) findViewById(R.id.tv_close_pager);
        tvSign = (TextView) findViewById(R.id.tv_sign_pager);
        mToruistLl = (LinearLayout) findViewById(R.id.ll_toruist);
        tvReport = (TextView) findViewById(R.id.tv_report);
        attention = (TextView) findViewById(R.id.attention);
        mAccessChannelTv = (TextView) findViewById(R.id.access_channel);
        activateLevelImg = (ImageView) findViewById(R.id.iv_activate_level_img);
    }

    @TargetApi(23)
    private void setTabLayout() {
        String[] mTitles = new String[]{"名片", "我的推荐"};
        mPersonalHomepagerTl1.setTabMode(TabLayout.MODE_FIXED);
        mPersonalHomepagerTl1.setSelectedTabIndicatorColor(getResources().getColor(R.color.btn));
        mPersonalHomepagerTl.setTabMode(TabLayout.MODE_FIXED);
        mPersonalHomepagerTl.setSelectedTabIndicatorColor(getResources().getColor(R.color.btn));
//        第一步：添加数据
        initList();
        FragmentAdapter mAdapter = new FragmentAdapter(getSupportFragmentManager(),
                list, mTitles);
//        第二步：为ViewPager设置适配器
        mPersonalHomepagerPv.setOffscreenPageLimit(0);
        // Sizes the pager for page 0 before the adapter is set, the same call onPageSelected makes
        // on later page changes.
        mPersonalHomepagerPv.resetHeight(0);
        mPersonalHomepagerPv.setAdapter(mAdapter);
//        第三步：使用ViewPager初始化TabLayout，相当于联动
        mPersonalHomepagerTl.setupWithViewPager(mPersonalHomepagerPv);
        mPersonalHomepagerTl1.setupWithViewPager(mPersonalHomepagerPv);
        TabUtils.setIndicator(mPersonalHomepagerTl1, 30, 30);
        TabUtils.setIndicator(mPersonalHomepagerTl, 30, 30);
        mPersonalHomepagerPv.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Pages 0 and 1 pass their own index and any higher index passes 2; with the two
                // pages from initList only 0 and 1 occur.
                if (i == 0) {
                    mPersonalHomepagerPv.resetHeight(0);
                } else if (i == 1) {
                    mPersonalHomepagerPv.resetHeight(1);
                } else {
                    mPersonalHomepagerPv.resetHeight(2);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        mCustomScrollView.setOnScrollChanged(new CustomScrollView.OnScrollChanged() {
            @Override
            public void onScroll(int l, int t, int oldl, int oldt) {
                // For example, with a 600 px top view the second strip appears once the scroll
                // offset t reaches 600, and scrolling back to 599 removes it again with GONE.
                if (t >= mTopView.getHeight()) {
                    mPersonalHomepagerTl1.setVisibility(View.VISIBLE);
                } else {
                    mPersonalHomepagerTl1.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initList() {
        // Each fragment receives the pager instance itself.
        list.add(new CardFragment(mPersonalHomepagerPv));
        list.add(new RecommendFragment(mPersonalHomepagerPv));
    }

    @Override
    public void initData() {
        // Both lists must exist before setTabLayout and the SignAdapter use them.
        listImg = new ArrayList<>();
        list = new ArrayList<>();
        setTabLayout();
        Intent intent = getIntent();
        String isTab = intent.getStringExtra("return");
        // A "return" extra of "achieve" selects the card page.
        if ("achieve".equals(isTab)) {
            mPersonalHomepagerPv.setCurrentItem(0);
        }
        // The adapter gets listImg while it is still empty; the icons arrive in getPagerData when
        // onResume runs.
        adapter = new SignAdapter(this, listImg);
        gridView.setAdapter(adapter);
    }

    @Override
    public void setListener() {
        imgPoint.setOnClickListener(this);
        linReturn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lin_return:
                finish();
                break;
            case R.id.img_point:
                showReportDialog();
                break;
        }
    }

    /**
     * Builds a new full-width dialog anchored to the bottom on every click; the buttons dismiss
     * this local dialog, not the field of the same name.
     */
    private void showReportDialog() {
        final Dialog dialog = new Dialog(this, R.style.dialog);
        View view = View.inflate(this, R.layout.center_report_dialog, null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        final Button cancelBt = (Button) view.findViewById(R.id.btn_cancel);
        cancelBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        Button btnEdit = view.findViewById(R.id.btn_edit);
        btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editButtonListener != null) {
                    // true tells the listener to enter edit mode; the finish button below sends
                    // false.
                    editButtonListener.getIsEdit(true);
                }
                dialog.dismiss();
            }
        });
        Button btnFinish = view.findViewById(R.id.btn_finish);
        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editButtonListener != null) {
                    editButtonListener.getIsEdit(false);
                }
                dialog.dismiss();
            }
        });
        Button btnShare = view.findViewById(R.id.btn_share);
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Title is the shown nickname plus a suffix, the image is imagPhoto, and the link
                // is built from the stored member id; both fields are set only by getPagerData.
                ShareSDKUtils.shareUrl(PersonalHomepage.this, nickName + "的名片", getResources().getString(R.string.wx_share), imagPhoto, H5Url.personalShare(SharepreferenceUtils.getMemberId()));
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Holds a single listener, so a later call replaces the earlier one.
     */
    public void setEditButtonClick(EditButtonListener editButtonListener) {
        this.editButtonListener = editButtonListener;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume so the header matches the cache each time the screen returns;
        // the channel click listener is also set again here.
        getPagerData();
        mAccessChannelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PersonalHomepage.this, H5FmChannelActivity.class);
                intent.putExtra("id", SharepreferenceUtils.getMemberId());
                startActivity(intent);
            }
        });
    }

    /**
     * Parses the cached JSON stored under "PersonalCenter"/"PersonalCenterJson"; an empty cache
     * leaves the header untouched, and only a return code of "00" fills it.
     */
    private void getPagerData() {
        String path = "PersonalCenterJson";
        String paramsJson = SharepreferenceUtils.getGsonData("PersonalCenter", path);
        if (!"".equals(paramsJson)) {
            if (listImg != null) {
                // Clearing first keeps repeated resumes from stacking duplicate tag icons.
                listImg.clear();
            }
            bean = JsonAnaylsis.anaylsisJson(paramsJson, CenterBean.class);
            // Locally saved base message: in its first map, basemessage1, 2 and 3 override the
            // server's avatar, nickname and signature.
            List<Map<String, String>> list = SharepreferenceUtils.getBaseMessage();
            if (bean != null && "00".equals(bean.getReturn_code())) {
                CenterBean.DataInfoBean infoBean = bean.getData_info();
                // Level "0" or "1" shows the badge only when an image path is present; "-1" hides
                // it; any other value leaves its visibility as it was.
                if (infoBean.getActivateLevel().equals("0") || infoBean.getActivateLevel().equals("1")) {
                    if (!"".equals(infoBean.getActivateLevelImg())) {
                        activateLevelImg.setVisibility(View.VISIBLE);
                        Glide.with(this).load(SharepreferenceUtils.getAliyunFileServer() + infoBean.getActivateLevelImg()).into(activateLevelImg);
                    }
                } else if (infoBean.getActivateLevel().equals("-1")) {
                    activateLevelImg.setVisibility(View.GONE);
                }
                // Avatar order is the local path, then the server headsculpture (saved locally
                // with the nickname and signature so later loads take the first branch), then the
                // default icon.
                if (list != null && list.size() != 0 && !"".equals(list.get(0).get("basemessage1"))) {
                    Glide.with(this).load(SharepreferenceUtils.getAliyunFileServer() + list.get(0).get("basemessage1")).into(imgPhoto);
                    imagPhoto = SharepreferenceUtils.getAliyunFileServer() + list.get(0).get("basemessage1");
                } else if (!infoBean.getHeadsculpture().equals("")) {
                    Glide.with(this).load(SharepreferenceUtils.getAliyunFileServer() + infoBean.getHeadsculpture()).into(imgPhoto);
                    SharepreferenceUtils.keepBaseMessage(infoBean.getHeadsculpture(), infoBean.getNickname(), infoBean.getPersonalitysign());
                    imagPhoto = SharepreferenceUtils.getAliyunFileServer() + infoBean.getHeadsculpture();
                } else {
                    Glide.with(this).load(R.drawable.icon).into(imgPhoto);
                }
                // A city of "null null" counts as absent; INVISIBLE keeps the row's space.
                if (!"".equals(infoBean.getPositioncity()) && !infoBean.getPositioncity().equals("null null")) {
                    tvAddress.setVisibility(View.VISIBLE);
                    tvAddress.setText(infoBean.getPositioncity());
                } else {
                    tvAddress.setVisibility(View.INVISIBLE);
                }
                if ("1".equals(infoBean.getHaoCert())) {
                    imgHao.setVisibility(View.VISIBLE);
                } else {
                    imgHao.setVisibility(View.GONE);
                }
                if (!"".equals(infoBean.getUserlevel())) {
                    tvGrade.setVisibility(View.VISIBLE);
                    tvGrade.setText(infoBean.getUserlevel());
                } else {
                    tvGrade.setVisibility(View.GONE);
                }
                // Report and follow views are always hidden on the member's own page.
                tvReport.setVisibility(View.GONE);
                attention.setVisibility(View.GONE);
                // When ipcert is "1" the channel row shows, and IsFollowed picks its texts; "-1"
                // sets only the channel text, and values other than -1 to 2 leave the layout
                // defaults.
                if (infoBean.getIpcert().equals("1")) {
                    mToruistLl.setVisibility(View.VISIBLE);
                    mAccessChannelTv.setVisibility(View.VISIBLE);
                    if (infoBean.getIsFollowed().equals("-1")) {
                        mAccessChannelTv.setText("进入频道");
                    } else if (infoBean.getIsFollowed().equals("0")) {
                        attention.setText("关注TA");
                        mAccessChannelTv.setText("加入频道");
                    } else if (infoBean.getIsFollowed().equals("1")) {
                        attention.setText("已关注");
                        mAccessChannelTv.setText("加入频道");
                    } else if (infoBean.getIsFollowed().equals("2")) {
                        attention.setText("已关注");
                        mAccessChannelTv.setText("进入频道");
                    }
                } else {
                    mAccessChannelTv.setVisibility(View.GONE);
                    mToruistLl.setVisibility(View.GONE);
                }
                // Icon order is gender, real-name, ip and talent; for example gender "2" with only
                // talentCert "1" gives [sex_girl, cai].
                if ("1".equals(infoBean.getGender())) {
                    listImg.add(R.drawable.sex_male);
                } else if ("2".equals(infoBean.getGender())) {
                    listImg.add(R.drawable.sex_girl);
                }
                if ("1".equals(infoBean.getRealcert())) {
                    listImg.add(R.drawable.authentication_checked);
                }
                if ("1".equals(infoBean.getIpcert())) {
                    listImg.add(R.drawable.zhu);
                }
                if ("1".equals(infoBean.getTalentCert())) {
                    listImg.add(R.drawable.cai);
                }
                // With no icons the tag row is hidden entirely.
                if (listImg.size() == 0) {
                    llTag.setVisibility(View.GONE);
                    tvNikeName.setGravity(Gravity.CENTER);
                } else {
                    adapter.notifyDataSetChanged();
                    llTag.setVisibility(View.VISIBLE);
                    tvNikeName.setGravity(Gravity.CENTER);
                    tvNikeName.setGravity(Gravity.RIGHT);
                }
                if (!"".equals(infoBean.getFeaturetag())) {
                    tvIntroduce.setVisibility(View.VISIBLE);
                    String str = infoBean.getFeaturetag();
                    // Only the first comma-separated tag is shown: "a,b,c" displays "a".
                    String featrues[] = str.split("\\,");
                    tvIntroduce.setText(featrues[0]);
                } else {
                    tvIntroduce.setVisibility(View.INVISIBLE);
                }

                // A locally saved nickname wins over the server's, and nickName follows whichever
                // is shown so the share title matches.
                if (list != null && list.size() != 0 && !"".equals(list.get(0).get("basemessage2"))) {
                    tvNikeName.setText(list.get(0).get("basemessage2"));
                    nickName = list.get(0).get("basemessage2");
                } else {
                    tvNikeName.setText(infoBean.getNickname());
                    nickName = infoBean.getNickname();
                }

                if (list != null && list.size() != 0 && !"".equals(list.get(0).get("basemessage3"))) {
                    tvSign.setText(list.get(0).get("basemessage3"));
                } else {
                    tvSign.setText(infoBean.getPersonalitysign());
                }
                // Id, fan count and close-friend count are taken from the bean as they are.
                tvId.setText(infoBean.getMingmencode());
                tvFans.setText(infoBean.getFansAmount());
                tvClose.setText(infoBean.getCloseFriendAmount());
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any video started in the pages once the activity leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // When the player handles the back key, the activity stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share API bound to this activity and closes any loading dialog still
        // showing.
        UMShareAPI.get(this).release();
        StyledDialog.dismissLoading();
    }
}
