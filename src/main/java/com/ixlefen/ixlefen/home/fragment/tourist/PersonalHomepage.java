/*
 * Shows another member's profile and lets the viewer follow or unfollow, block or unblock, join or
 * enter their channel, report it and share it. initData reads the member id from the "id" intent
 * extra. Each onResume then calls getPagerData, which fetches the profile through CenterConn,
 * parses it into CenterBean and fills the header views, the badge list listImg shared with
 * SignAdapter, and the nickName and imagPhoto used for sharing. The follow, block and channel
 * buttons choose their request by reading their own current label and rewrite that label on
 * success, so the labels also serve as state. In every reply handler, code "00" takes the success
 * path, "01" shows the re-login message and opens LoginActivity, and any other parsed code shows
 * its return message.
 */
package com.ixlefen.ixlefen.home.fragment.tourist;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.ixlefen.ixlefen.BaseActivity;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.bean.center.CenterBean;
import com.ixlefen.ixlefen.bean.center.ThreeBean;
import com.ixlefen.ixlefen.bean.circle.MomentsMemberInfo;
import com.ixlefen.ixlefen.call.ConnCall;
import com.ixlefen.ixlefen.call.center.CenterConn;
import com.ixlefen.ixlefen.call.circle.CircleConn;
import com.ixlefen.ixlefen.call.fm.FmConn;
import com.ixlefen.ixlefen.home.ReportActivity;
import com.ixlefen.ixlefen.home.adapter.FragmentAdapter;
import com.ixlefen.ixlefen.home.adapter.SignAdapter;
import com.ixlefen.ixlefen.login.LoginActivity;
import com.ixlefen.ixlefen.util.CircleUtls;
import com.ixlefen.ixlefen.util.ShareSDKUtils;
import com.ixlefen.ixlefen.util.SharepreferenceUtils;
import com.ixlefen.ixlefen.util.TabUtils;
import com.ixlefen.ixlefen.util.ToastUtils;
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

/**
 * Acts as the click listener for the back row, the point icon and the avatar registered in
 * setListener; the follow and block views are routed to OnClick by the view binder instead.
 */
public class PersonalHomepage extends BaseActivity implements View.OnClickListener {

    private LinearLayout linReturn;
    /**
     * Both tab strips are attached to the same pager, so they stay in step with it;
     * mPersonalHomepagerTl1 is shown only once the scroll has passed mTopView.
     */
    private TabLayout mPersonalHomepagerTl, mPersonalHomepagerTl1;
    private MyViewpager mPersonalHomepagerPv;
    private List<Fragment> list;
    private CustomScrollView mCustomScrollView;
    private LinearLayout mTopView;
    private ImageView imgPoint, imgHao, activateLevelImg;
    private RoundImageView imgPhoto;
    private TextView tvAddress, tvIntroduce, tvNikeName, tvId, tvFans,
            tvClose, tvSign, tvGrade, mEditInfoTv, mTopTv, accessChannel;
    /**
     * Its label is both the displayed text and the follow state that OnClick checks before
     * choosing a request.
     */
    @Bind(R.id.attention)
    TextView attention;
    @Bind(R.id.ll_toruist)
    LinearLayout llToruist;
    //签名
    private GridView gridView;
    //标签图片
    private List<Integer> listImg;
    private SignAdapter adapter;
    /**
     * Last parsed profile reply, replaced on each successful getPagerData.
     */
    private CenterBean bean;
    //拉黑
    @Bind(R.id.tv_report)
    TextView tvReport;
    /**
     * id is the viewed member's id taken from the intent; nickName is filled by getPagerData and
     * read for the share title.
     */
    private String id, nickName;
    @Bind(R.id.ll_tag)
    LinearLayout llTag;

    /**
     * Holds the loading dialog shown by getPagerData; both callbacks close it through
     * StyledDialog.dismissLoading rather than through this reference.
     */
    private Dialog dialog;
    /**
     * Full head image address built from the file server and the profile's head path, used as the
     * share image.
     */
    private String imagPhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the layout and binds the annotated fields; this must happen before initView, which
     * makes llToruist visible.
     */
    public void initContentView() {
        setContentView(R.layout.activity_personal_homepage);
        ButterKnife.bind(this);

    }

    /**
     * Looks up the remaining views by id. It also initialises StyledDialog with this activity,
     * which is needed before getPagerData builds its loading dialog. The edit button is hidden,
     * while the point icon and llToruist are shown.
     */
    public void initView() {

        StyledDialog.init(this);
        linReturn = (LinearLayout) findViewById(R.id.lin_return);
        mPersonalHomepagerTl = (TabLayout) findViewById(R.id.tl_personal_homepager);
        mPersonalHomepagerPv = (MyViewpager) findViewById(R.id.vp_personal_homepager);
        mPersonalHomepagerTl1 = (TabLayout) findViewById(R.id.tl_personal_homepager1);
        mCustomScrollView = (CustomScrollView) findViewById(R.id.scrollView);
        mTopView = (LinearLayout) findViewById(R.id.top_view);
        mEditInfoTv = (TextView) findViewById(R.id.tv_edit);
        mEditInfoTv.setVisibility(View.GONE);
        mTopTv = (TextView) findViewById(R.id.tv_top);
        llToruist.setVisibility(View.VISIBLE);
        imgPoint = (ImageView) findViewById(R.id.img_point);
        imgPoint.setVisibility(View.VISIBLE);
        tvAddress = (TextView) findViewById(R.id.tv_address_pager);
        tvIntroduce = (TextView) findViewById(R.id.tv_introduce_pager);
        tvNikeName = (TextView) findViewById(R.id.tv_nikename_pager);
        tvId = (TextView) findViewById(R.id.tv_ixlefen_id_pager);
        tvFans = (TextView) findViewById(R.id.tv_fans_num);
        tvClose = (TextView) findViewById(R.id.tv_close_pager);
        tvSign = (TextView) findViewById(R.id.tv_sign_pager);
        accessChannel = (TextView) findViewById(R.id.access_channel);
        imgHao = (ImageView) findViewById(R.id.img_hao);
        tvGrade = (TextView) findViewById(R.id.tv_grade);
        gridView = (GridView) findViewById(R.id.lv_tag);
        imgPhoto = (RoundImageView) findViewById(R.id.icon);
        activateLevelImg = (ImageView) findViewById(R.id.iv_activate_level_img);
    }

    /**
     * Attaches both tab strips to one pager with two pages, titled card and their recommendations.
     * initList adds to list, so list must already be allocated, as initData does before calling
     * this.
     */
    @TargetApi(23)
    private void setTabLayout() {
        String[] mTitles = {"名片", "Ta的推荐"};
        mPersonalHomepagerTl1.setTabMode(TabLayout.MODE_FIXED);
        mPersonalHomepagerTl1.setSelectedTabIndicatorColor(getResources().getColor(R.color.btn));
        mPersonalHomepagerTl.setTabMode(TabLayout.MODE_FIXED);
        mPersonalHomepagerTl.setSelectedTabIndicatorColor(getResources().getColor(R.color.btn));
        initList();
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), list, mTitles);
        // resetHeight is called with 0 for the first page here and with the selected page's index
        // afterwards.
        mPersonalHomepagerPv.setOffscreenPageLimit(0);
        mPersonalHomepagerPv.resetHeight(0);
        mPersonalHomepagerPv.setAdapter(adapter);
        mPersonalHomepagerTl.setupWithViewPager(mPersonalHomepagerPv);
        mPersonalHomepagerTl1.setupWithViewPager(mPersonalHomepagerPv);
        TabUtils.setIndicator(mPersonalHomepagerTl1, 60, 60);
        TabUtils.setIndicator(mPersonalHomepagerTl, 60, 60);
        mPersonalHomepagerPv.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Maps the selected position to the resetHeight argument: 0 for the card page, 1
                // for the recommendation page, and 2 for any other index.
                if (position == 0) {
                    mPersonalHomepagerPv.resetHeight(0);
                } else if (position == 1) {
                    mPersonalHomepagerPv.resetHeight(1);
                } else {
                    mPersonalHomepagerPv.resetHeight(2);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mCustomScrollView
                .setOnScrollChanged(new CustomScrollView.OnScrollChanged() {
                    @Override
                    public void onScroll(int scrollX, int scrollY, int oldScrollX,
                                         int oldScrollY) {
                        // Shows the second tab strip once the scroll reaches the top view's height
                        // and hides it above that. For example, with a 300 px top view, scrollY
                        // 299 hides it and 300 shows it.
                        if (scrollY >= mTopView.getHeight()) {
                            mPersonalHomepagerTl1.setVisibility(View.VISIBLE);
                        } else {
                            mPersonalHomepagerTl1.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Adds the card fragment, then the recommendation fragment, matching the order of the two
     * titles in setTabLayout; both receive the pager.
     */
    private void initList() {
        list.add(new CardFragment(mPersonalHomepagerPv));
        list.add(new RecommendFragment(mPersonalHomepagerPv));
    }

    /**
     * Allocates list and listImg before anything uses them, builds the tabs, reads the member id
     * and attaches the badge adapter to the grid; gridView and the pager must already be found by
     * initView.
     */
    public void initData() {
        list = new ArrayList<>();
        //标签图片
        listImg = new ArrayList<>();
        setTabLayout();
        // A "return" extra equal to "achieve" selects the first page; equals is called on the
        // literal, so a missing extra simply does not match.
        if ("achieve".equals(getIntent().getStringExtra("return"))) {
            mPersonalHomepagerPv.setCurrentItem(0);
        }
        Intent intent = getIntent();
        if (intent != null) {
            id = "" + intent.getStringExtra("id");
        }
        // The adapter receives listImg itself, which getPagerData later clears, refills and
        // signals with notifyDataSetChanged.
        adapter = new SignAdapter(this, listImg);
        gridView.setAdapter(adapter);

    }

    /**
     * Only these three views use this class's onClick; the channel button gets its listener in
     * onResume.
     */
    public void setListener() {
        linReturn.setOnClickListener(this);
        imgPoint.setOnClickListener(this);
        imgPhoto.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon:
                // The avatar does something only when an id is present: it fetches the member's
                // moments info and, on "00", shows it with CircleUtls.showUserDialog.
                if (id != null && !"".equals(id)) {
                    CircleConn.getMomentsMemberInfo(id, new ConnCall.DataCall() {
                        @Override
                        public void success(String data) {
                            MomentsMemberInfo bean = JSON.parseObject(data, MomentsMemberInfo.class);
                            if (bean != null && bean.getReturn_code().equals("00")) {
                                CircleUtls.showUserDialog(PersonalHomepage.this, bean);
                            } else if (bean != null && "01".equals(bean.getReturn_code())) {
                                ToastUtils.show(PersonalHomepage.this, getString(R.string.relogin));
                                startActivity(new Intent(PersonalHomepage.this, LoginActivity.class));
                            } else if (bean != null) {
                                ToastUtils.show(PersonalHomepage.this, bean.getReturn_msg());
                            }
                        }

                        // A failed request only shows the network failure toast, and no view state
                        // changes.
                        @Override
                        public void fail(String data) {
                            ToastUtils.show(PersonalHomepage.this, getResources().getString(R.string.network_fail));
                        }
                    });
                }
                break;
            case R.id.lin_return://返回

                finish();
                break;

            case R.id.img_point:
                showReportDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Reloads the profile every time the activity returns to the front, so the follow and channel
     * labels match the server after coming back from other screens. It also sets the channel
     * button's listener again, replacing the previous one.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getPagerData();
        accessChannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The channel button acts on its own label. "进入频道" (enter channel) opens the
                // channel page for this id, "加入频道" (join channel) sends a join request, and any
                // other text does nothing.
                if (accessChannel.getText().toString().equals("进入频道")) {
                    Intent intent = new Intent(PersonalHomepage.this, H5FmChannelActivity.class);
                    intent.putExtra("id", id);
                    startActivity(intent);
                } else if (accessChannel.getText().toString().equals("加入频道")) {
                    // Joins with the arguments "积分" and "0". On "00" the label becomes enter
                    // channel, so the next tap opens the channel instead of joining again.
                    FmConn.joinChannel(id, "积分", "0", new ConnCall.DataCall() {
                        @Override
                        public void success(String data) {
                            ThreeBean bean = JSON.parseObject(data, ThreeBean.class);
                            if (bean != null && "00".equals(bean.getReturn_code())) {
                                ToastUtils.show(PersonalHomepage.this, "加入频道成功");
                                accessChannel.setText("进入频道");
                            } else if (bean != null && "01".equals(bean.getReturn_code())) {
                                ToastUtils.show(PersonalHomepage.this, getString(R.string.relogin));
                                startActivity(new Intent(PersonalHomepage.this, LoginActivity.class));
                            } else if (bean != null) {
                                ToastUtils.show(PersonalHomepage.this, bean.getReturn_msg());
                            }
                        }

                        @Override
                        public void fail(String data) {
                            ToastUtils.show(PersonalHomepage.this, getResources().getString(R.string.network_fail));
                        }
                    });
                }
            }
        });
    }

    /**
     * 从底部弹出举报、分享、取消对话框
     */
    private void showReportDialog() {
        // The dialog is a local variable, separate from the loading dialog field, and each action
        // button dismisses it after acting.
        final Dialog dialog = new Dialog(this, R.style.dialog);
        View view = View.inflate(this, R.layout.report_dialog, null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // 设置显示动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
        // 设置显示位置
        window.setGravity(Gravity.BOTTOM);
        // 保证按钮可以水平满屏
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Button cancel = (Button) view.findViewById(R.id.user_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button imageDepot = (Button) view.findViewById(R.id.image_depot);
        imageDepot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到举报
                Intent intent = new Intent(PersonalHomepage.this,
                        ReportActivity.class);
                // The report screen receives the member id as both belongId and id, with form set
                // to "center".
                intent.putExtra("belongId", id);
                intent.putExtra("id", id);
                intent.putExtra("form", "center");
                startActivity(intent);
                dialog.dismiss();            }
        });
        Button imageShare = (Button) view.findViewById(R.id.image_share);
        imageShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title is nickName followed by "的名片" (name card), and the image is imagPhoto;
                // both come from the last successful getPagerData and keep their initial values
                // before one completes.
                ShareSDKUtils.shareUrl(PersonalHomepage.this,nickName + "的名片",
                        getResources().getString(R.string.wx_share),imagPhoto, H5Url.personalShare(id));
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 获取该用户的主页数据
     */
    private void getPagerData() {
        // Shows the loading dialog; the success and fail callbacks both close it through
        // StyledDialog.dismissLoading.
        dialog = StyledDialog.buildLoading(getString(R.string.dialog_loading)).show();
        if (!"".equals(id)) {
            CenterConn.getOtherPersonalCenterData(id, new ConnCall.DataCall() {
                @Override
                public void success(String data) {
                    // Closes the loading indicator first, then stops if the activity was destroyed
                    // while the request was in flight, so no views of a finished activity are
                    // touched.
                    StyledDialog.dismissLoading();
                    if (isDestroyed()) {
                        return;
                    }
                    // Drops the badges from the previous load; this runs on every onResume, and
                    // without clearing, the same icons would be appended again.
                    if (listImg != null)
                        listImg.clear();
                    bean = JSON.parseObject(data, CenterBean.class);
                    if (bean != null && "00".equals(bean.getReturn_code())) {
                        CenterBean.DataInfoBean info = bean.getData_info();
                        // The level badge is shown and loaded from the file server only when the
                        // level is "0" or "1" and the image path is non-empty. A level of "-1"
                        // hides it, and any other level leaves its visibility unchanged. For
                        // example, level "1" with path "a.png" loads the server address plus
                        // "a.png", while level "3" changes nothing.
                        if ((!info.getActivateLevel().equals("0") && !info.getActivateLevel().equals("1")) || "".equals(info.getActivateLevelImg())) {
                            if (info.getActivateLevel().equals("-1")) {
                                activateLevelImg.setVisibility(View.GONE);
                            }
                        } else {
                            activateLevelImg.setVisibility(View.VISIBLE);
                            Glide.with(PersonalHomepage.this).load(SharepreferenceUtils.getAliyunFileServer() + info.getActivateLevelImg())
                                    .into(activateLevelImg);
                        }
                        // An empty head path shows the bundled icon drawable and leaves imagPhoto
                        // unchanged; otherwise the full address is both displayed and kept for
                        // sharing.
                        if (!info.getHeadsculpture().equals("")) {
                            Glide.with(PersonalHomepage.this).load(SharepreferenceUtils.getAliyunFileServer() + info.getHeadsculpture())
                                    .into(imgPhoto);
                            imagPhoto = SharepreferenceUtils.getAliyunFileServer() + info.getHeadsculpture();
                        } else {
                            Glide.with(PersonalHomepage.this).load(R.drawable.icon)
                                    .into(imgPhoto);
                        }
                        // This first pass shows the stored location when the city is neither empty
                        // nor "null null"; the block further down then replaces the text with the
                        // city itself whenever it is non-empty.
                        if (!info.getPositioncity().equals("") && !info.getPositioncity().equals("null null")) {
                            tvAddress.setVisibility(View.VISIBLE);
                            tvAddress.setText(SharepreferenceUtils.getLocation());
                        } else {
                            tvAddress.setVisibility(View.INVISIBLE);
                        }
                        // These three views are made visible first; the ipcert check below then
                        // hides either the block button or the channel button.
                        accessChannel.setVisibility(View.VISIBLE);
                        tvReport.setVisibility(View.VISIBLE);
                        attention.setVisibility(View.VISIBLE);
                        // Maps the follow state to labels. "-1" sets only the channel label to
                        // enter, "0" gives follow and join, "1" gives followed and join, and "2"
                        // gives followed and enter. Any other value leaves both labels as they
                        // were.
                        if (info.getIsFollowed().equals("-1")) {
                            accessChannel.setText("进入频道");
                        } else if (info.getIsFollowed().equals("0")) {
                            attention.setText("关注TA");
                            accessChannel.setText("加入频道");
                        } else if (info.getIsFollowed().equals("1")) {
                            attention.setText("已关注");
                            accessChannel.setText("加入频道");
                        } else if (info.getIsFollowed().equals("2")) {
                            attention.setText("已关注");
                            accessChannel.setText("进入频道");
                        }
                        // An ipcert of "1" shows the channel button and hides the block button;
                        // any other value does the reverse, overriding the visibility set just
                        // above.
                        if (info.getIpcert().equals("1")) {
                            tvReport.setVisibility(View.GONE);
                            accessChannel.setVisibility(View.VISIBLE);
                        } else {
                            tvReport.setVisibility(View.VISIBLE);
                            accessChannel.setVisibility(View.GONE);
                        }
                        if (info != null) {
                            if (!"".equals(info.getPositioncity())) {
                                tvAddress.setText(info.getPositioncity());
                            } else {
                                tvAddress.setVisibility(View.INVISIBLE);
                            }
                            // The hao icon appears only for haoCert "1", and the grade label only
                            // when the level text is non-empty.
                            if ("1".equals(info.getHaoCert())) {
                                imgHao.setVisibility(View.VISIBLE);
                            } else {
                                imgHao.setVisibility(View.GONE);
                            }
                            if (!"".equals(info.getUserlevel())) {
                                tvGrade.setVisibility(View.VISIBLE);
                                tvGrade.setText(info.getUserlevel());
                            } else {
                                tvGrade.setVisibility(View.GONE);
                            }
                            // Appends badges in a fixed order: gender (male for "1", female for
                            // "2", none otherwise), real-name check, the ipcert icon and the
                            // talent icon. A profile therefore shows from zero to four icons.
                            if ("1".equals(info.getGender())) {
                                listImg.add(R.drawable.sex_male);
                            } else if ("2".equals(info.getGender())) {
                                listImg.add(R.drawable.sex_girl);
                            }
                            if ("1".equals(info.getRealcert())) {
                                listImg.add(R.drawable.authentication_checked);
                            }
                            if ("1".equals(info.getIpcert())) {
                                listImg.add(R.drawable.zhu);
                            }
                            if ("1".equals(info.getTalentCert())) {
                                listImg.add(R.drawable.cai);
                            }
                            // With no badges, the tag row is hidden and the nickname centred.
                            // Otherwise the grid is refreshed and the nickname ends up
                            // right-aligned, because the second setGravity call replaces the
                            // first.
                            if (listImg == null || listImg.isEmpty()) {
                                llTag.setVisibility(View.GONE);
                                tvNikeName.setGravity(Gravity.CENTER);
                            } else {
                                adapter.notifyDataSetChanged();
                                llTag.setVisibility(View.VISIBLE);
                                tvNikeName.setGravity(Gravity.CENTER);
                                tvNikeName.setGravity(Gravity.RIGHT);
                            }
                            if (!"".equals(info.getFeaturetag())) {
                                tvIntroduce.setVisibility(View.VISIBLE);
                                // Only the first comma-separated feature tag is shown. For
                                // example, "music,travel" displays "music", and a tag with no
                                // comma is shown whole.
                                String[] featrues = info.getFeaturetag().split("\\,");
                                tvIntroduce.setText(featrues[0]);
                            } else {
                                tvIntroduce.setVisibility(View.INVISIBLE);
                            }
                            // Also copies the nickname into nickName for the share title.
                            tvNikeName.setText(info.getNickname());
                            nickName=info.getNickname();
                            tvId.setText(info.getMingmencode());
                            tvFans.setText(info.getFansAmount());
                            tvClose.setText(info.getCloseFriendAmount());
                            tvSign.setText(info.getPersonalitysign());
                        }
                        // Notifies the grid after all fields are filled; it reads the same listImg
                        // refilled above.
                        adapter.notifyDataSetChanged();
                    } else if (bean != null && "01".equals(bean.getReturn_code())) {
                        ToastUtils.show(PersonalHomepage.this, getString(R.string.relogin));
                        startActivity(new Intent(PersonalHomepage.this, LoginActivity.class));
                    } else if (bean != null) {
                        ToastUtils.show(PersonalHomepage.this, bean.getReturn_msg());
                    }
                }

                // On failure, the loading indicator is closed and a toast is shown, while the
                // previous view contents stay.
                @Override
                public void fail(String data) {
                    StyledDialog.dismissLoading();
                    ToastUtils.show(PersonalHomepage.this, getResources().getString(R.string.network_fail));
                }
            });
        }
    }

    /**
     * Receives clicks on the block and follow views through the view binder. Like the channel
     * button, each one acts on its current label and changes that label only after a "00" reply.
     */
    @OnClick({R.id.tv_report, R.id.attention})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_report:
                // A "拉黑" (block) label sends action code "1" and on success becomes unblock; any
                // other label sends code "2" and on success switches back to block. The "03"
                // branches show the return message, the same as the final branch.
                if ("拉黑".equals(tvReport.getText().toString())) {
                    FmConn.fansOperateAppaction(id, "1", new ConnCall.DataCall() {
                        @Override
                        public void success(String data) {
                            ThreeBean bean = JSON.parseObject(data, ThreeBean.class);
                            if (bean != null && bean.getReturn_code().equals("00")) {
                                tvReport.setText("取消拉黑");
                                ToastUtils.show(PersonalHomepage.this, "拉黑成功");
                            } else if (bean != null && "01".equals(bean.getReturn_code())) {
                                ToastUtils.show(PersonalHomepage.this, getString(R.string.relogin));
                                startActivity(new Intent(PersonalHomepage.this, LoginActivity.class));
                            } else if (bean != null && "03".equals(bean.getReturn_code())) {
                                ToastUtils.show(PersonalHomepage.this, bean.getReturn_msg());
                            } else if (bean != null) {
                                ToastUtils.show(PersonalHomepage.this, bean.getReturn_msg());
                            }
                        }

                        @Override
                        public void fail(String data) {
                            ToastUtils.show(PersonalHomepage.this, getResources().getString(R.string.network_fail));
                        }
                    });
                } else {
                    FmConn.fansOperateAppaction(id, "2", new ConnCall.DataCall() {
                        @Override
                        public void success(String data) {
                            ThreeBean bean = JSON.parseObject(data, ThreeBean.class);
                            if (bean != null && bean.getReturn_code().equals("00")) {
                                tvReport.setText("拉黑");
                                ToastUtils.show(PersonalHomepage.this, "取消拉黑成功");
                            } else if (bean != null && "01".equals(bean.getReturn_code())) {
                                ToastUtils.show(PersonalHomepage.this, getString(R.string.relogin));
                                startActivity(new Intent(PersonalHomepage.this, LoginActivity.class));
                            } else if (bean != null && "03".equals(bean.getReturn_code())) {
                                ToastUtils.show(PersonalHomepage.this, bean.getReturn_msg());
                            } else if (bean != null) {
                                ToastUtils.show(PersonalHomepage.this, bean.getReturn_msg());
                            }
                        }

                        @Override
                        public void fail(String data) {
                            ToastUtils.show(PersonalHomepage.this, getResources().getString(R.string.network_fail));
                        }
                    });
                }
                break;
            // A "关注TA" (follow) label sends code "5" and on success becomes followed. A "已关注"
            // (followed) label sends code "6" and on success becomes follow. Labels other than
            // these two send nothing.
            case R.id.attention:
                //关注TA
                if (attention.getText().toString().equals("关注TA")) {
                    FmConn.fansOperateAppaction(id, "5", new ConnCall.DataCall() {
                        @Override
                        public void success(String data) {
                            ThreeBean bean = JSON.parseObject(data, ThreeBean.class);
                            if (bean != null && bean.getReturn_code().equals("00")) {
                                attention.setText("已关注");
                                ToastUtils.show(PersonalHomepage.this, "关注成功");
                            } else if (bean != null && "01".equals(bean.getReturn_code())) {
                                ToastUtils.show(PersonalHomepage.this, getString(R.string.relogin));
                                startActivity(new Intent(PersonalHomepage.this, LoginActivity.class));
                            } else if (bean != null) {
                                ToastUtils.show(PersonalHomepage.this, bean.getReturn_msg());
                            }
                        }

                        @Override
                        public void fail(String data) {
                            ToastUtils.show(PersonalHomepage.this, getResources().getString(R.string.network_fail));
                        }
                    });
                }
                if (attention.getText().toString().equals("已关注")) {
                    FmConn.fansOperateAppaction(id, "6", new ConnCall.DataCall() {
                        @Override
                        public void success(String data) {
                            ThreeBean bean = JSON.parseObject(data, ThreeBean.class);
                            if (bean != null && bean.getReturn_code().equals("00")) {
                                attention.setText("关注TA");
                                ToastUtils.show(PersonalHomepage.this, "取消关注成功");
                            } else if (bean != null && "01".equals(bean.getReturn_code())) {
                                ToastUtils.show(PersonalHomepage.this, getString(R.string.relogin));
                                startActivity(new Intent(PersonalHomepage.this, LoginActivity.class));
                            } else if (bean != null && "03".equals(bean.getReturn_code())) {
                                ToastUtils.show(PersonalHomepage.this, bean.getReturn_msg());
                            } else if (bean != null) {
                                ToastUtils.show(PersonalHomepage.this, bean.getReturn_msg());
                            }
                        }

                        @Override
                        public void fail(String data) {
                            ToastUtils.show(PersonalHomepage.this, getResources().getString(R.string.network_fail));
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns the viewed member's id as read in initData; it is null until initData has stored it.
     */
    public String getMemberId() {
        return id;
    }

    /**
     * Releases all video players when the activity leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        JCVideoPlayer.releaseAllVideos();
    }

    /**
     * Gives the video player the back press first; the activity handles it only when
     * JCVideoPlayer.backPress returns false.
     */
    @Override
    public void onBackPressed() {
        if (!JCVideoPlayer.backPress()) {
            super.onBackPressed();
        }
    }

    /**
     * Releases the UMShareAPI instance for this activity after the base class has finished its own
     * teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        UMShareAPI.get(this).release();
    }
}
