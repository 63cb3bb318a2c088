/*
 * Builds the "me" screen: a pull-to-zoom list whose header shows the user's profile and balances,
 * and whose rows open the personal-centre screens. onCreateView must run initView first, because
 * the other init steps use the views it finds; initData must then create listImg before
 * initAdapter hands that list to the tag adapter. Each onResume fetches the profile again, fills
 * the header and caches parts of it in shared preferences. Scroll callbacks post messages to a
 * handler, which fades the top bar's background in or out based on where the nickname sits on
 * screen.
 */
package com.ixlefen.ixlefen.home.fragment;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.adapter.MyAdapter;
import com.ixlefen.ixlefen.adapter.ViewHolder;
import com.ixlefen.ixlefen.bean.SettingBean;
import com.ixlefen.ixlefen.bean.center.CenterBean;
import com.ixlefen.ixlefen.bean.pay.ActivationBean;
import com.ixlefen.ixlefen.call.ConnCall;
import com.ixlefen.ixlefen.call.center.CenterConn;
import com.ixlefen.ixlefen.call.url.identification.PayConn;
import com.ixlefen.ixlefen.home.activity.TotalSuccessActivity;
import com.ixlefen.ixlefen.home.adapter.SignAdapter;
import com.ixlefen.ixlefen.home.fragment.me.aboutmingmen.AboutIxleFen;
import com.ixlefen.ixlefen.home.fragment.me.assetcenter.AssetsCenter;
import com.ixlefen.ixlefen.home.fragment.me.authenticationcenter.AuthenticationCenter;
import com.ixlefen.ixlefen.home.fragment.me.bookingmanagement.BookingManagement;
import com.ixlefen.ixlefen.home.fragment.me.centerpager.PersonalHomepage;
import com.ixlefen.ixlefen.home.fragment.me.channelmanagement.ChannelManagement;
import com.ixlefen.ixlefen.home.fragment.me.recommend.Recommend;
import com.ixlefen.ixlefen.home.fragment.me.systemmsg.SystemMsg;
import com.ixlefen.ixlefen.home.fragment.me.useractivation.UserActivation;
import com.ixlefen.ixlefen.home.fragment.me.useractivation.UserUpgrade;
import com.ixlefen.ixlefen.login.LoginActivity;
import com.ixlefen.ixlefen.personal.SetActivity;
import com.ixlefen.ixlefen.util.DensityUtil;
import com.ixlefen.ixlefen.util.SharepreferenceUtils;
import com.ixlefen.ixlefen.util.StatusBarUtils;
import com.ixlefen.ixlefen.util.ToastUtils;
import com.ixlefen.ixlefen.util.loading.StyledDialog;
import com.ixlefen.ixlefen.view.PullToZoomListView;
import com.ixlefen.ixlefen.view.RoundImageView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:我的界面
 */
public class MeFragment extends Fragment implements View.OnClickListener, PullToZoomListView.PullToZoomListViewListener, AbsListView.OnScrollListener {
    /**
     * Root view inflated in onCreateView; initView looks up the top bar, nickname and settings
     * button in it, while the other widgets come from the two header layouts.
     */
    private View view;
    private Context context;
    private ImageView imgHao;
    private TextView tvGrade;
    private TextView tvAddress;
    private TextView tvIntroduce;
    private TextView tvNikeName;
    private TextView tvId;
    private TextView tvFans;
    private TextView tvClose;
    private TextView tvGold;
    private TextView tvDiamonds;
    private TextView tvIntegral;
    private TextView tvSign;
    private LinearLayout llTag;
    private LinearLayout llGold;
    private LinearLayout llDiamonds;
    private LinearLayout llIntegral;
    private GridView lvTag;
    private SignAdapter adapter;
    /**
     * Guards initData so the nine menu rows are added only once per fragment instance; adapterData
     * is a field and outlives a recreated view.
     */
    private boolean loadMore = true;
    private List<SettingBean> adapterData = new ArrayList<>();
    private MyAdapter<SettingBean> mAdapter;
    private PullToZoomListView ptzlv_container;
    private View mHeaderView;
    private View mNavHeaderView;
    /**
     * Last alpha written to the top bar; updateImageBgUI compares against 255 so the fully opaque
     * colour is set only once while it stays opaque.
     */
    private int mTopAlpha;
    /**
     * True while the top bar shows its default drawable, so setDefaultImageBg resets it only on
     * the change from tinted back to default.
     */
    private boolean mTopBgIsDefault = true;
    private RoundImageView rivAvatar;
    private RelativeLayout mRlTop;
    private TextView tv_nick;
    private LinearLayout lletting;
    /**
     * Resource ids of the small badge icons under the nickname; SignAdapter renders them and
     * getCenterData rebuilds the list on every load.
     */
    private List<Integer> listImg;
    private ImageView activateLevelImg;
    private CenterBean bean;
    private Dialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the fragment manager attaches the returned view.
        view = inflater.inflate(R.layout.fragment_me,container, false);

        initView(view);
        // Runs after initView because it needs mRlTop as the action bar view that sits over the
        // transparent status bar.
        StatusBarUtils.from(getActivity())
                .setTransparentStatusbar(true)
                .setTransparentNavigationbar(false)
                .setActionbarView(mRlTop)
                .setLightStatusBar(false)
                .process();
        initData();
        initListener();
        initAdapter();

        return view;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void initView(View view) {
        context = getContext();
        StyledDialog.init(getContext());
        // Both header layouts are inflated with a null parent because initData adds them to the
        // list's containers afterwards.
        mHeaderView = LayoutInflater.from(context).inflate(R.layout.header_userinfo, null);
        mNavHeaderView = LayoutInflater.from(context).inflate(R.layout.header_nav_layout, null);

        rivAvatar = (RoundImageView) mHeaderView.findViewById(R.id.img_icon_center);
        ptzlv_container = (PullToZoomListView) view.findViewById(R.id.ptzlv_container);
        mRlTop = (RelativeLayout) view.findViewById(R.id.top_layout);
        tv_nick = (TextView) view.findViewById(R.id.tv_nick);
        imgHao = (ImageView) mHeaderView.findViewById(R.id.imag_hao);
        tvGrade = (TextView) mHeaderView.findViewById(R.id.tv_grade);
        lletting = (LinearLayout) view.findViewById(R.id.ll_iv_setting);
        tvAddress = (TextView) mHeaderView.findViewById(R.id.tv_address_center);
        tvIntroduce = (TextView) mHeaderView.findViewById(R.id.tv_introduce_center);
        tvNikeName = (TextView) mHeaderView.findViewById(R.id.tv_nikename_center);
        tvId = (TextView) mHeaderView.findViewById(R.id.tv_ixlefen_id_center);
        tvFans = (TextView) mHeaderView.findViewById(R.id.tv_fans_center);
        tvClose = (TextView) mHeaderView.findViewById(R.id.tv_close_center);
        tvSign = (TextView) mHeaderView.findViewById(R.id.tv_sign_center);
        llTag = (LinearLayout) mHeaderView.findViewById(R.id.ll_tag);
        lvTag = (GridView) mHeaderView.findViewById(R.id.lv_tag);
        llGold = (LinearLayout) mNavHeaderView.findViewById(R.id.ll_gold);
        llDiamonds = (LinearLayout) mNavHeaderView.findViewById(R.id.ll_diamonds);
        llIntegral = (LinearLayout) mNavHeaderView.findViewById(R.id.ll_integral);
        tvGold = (TextView) mNavHeaderView.findViewById(R.id.tv_gold);
        tvDiamonds = (TextView) mNavHeaderView.findViewById(R.id.tv_diamonds);
        tvIntegral = (TextView) mNavHeaderView.findViewById(R.id.tv_integral);
        activateLevelImg = (ImageView) mHeaderView.findViewById(R.id.iv_activate_level_img);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void initData() {
        // Without this guard, each onCreateView after the fragment's view is rebuilt would append
        // another nine rows to the same list.
        if (loadMore) {
            adapterData.add(new SettingBean(R.drawable.personal_homepage,"个人主页"));
            adapterData.add(new SettingBean(R.drawable.channel_management,"频道管理"));
            adapterData.add(new SettingBean(R.drawable.booking_management,"预约管理"));
            adapterData.add(new SettingBean(R.drawable.user_activation,"用户激活"));
            adapterData.add(new SettingBean(R.drawable.authentication_center,"认证中心"));
            adapterData.add(new SettingBean(R.drawable.recommend,"我要推荐"));
            adapterData.add(new SettingBean(R.drawable.asset_center,"资产中心"));
            adapterData.add(new SettingBean(R.drawable.system_message,"系统消息"));
            adapterData.add(new SettingBean(R.drawable.about_ixlefen,"关于名门"));
            loadMore = false;
        }
        // Zoomable header is match-parent wide (-1) and 320 dp tall; the profile header goes
        // inside it and the balance bar is added as an ordinary list header below.
        ptzlv_container.setHeaderViewSize(-1, DensityUtil.dp2px(context, 320));
        ptzlv_container.getHeaderContainer().addView(mHeaderView);
        ptzlv_container.setHeaderView();
        ptzlv_container.addHeaderView(mNavHeaderView);
        // Created here, not in the field declaration, so initAdapter can give it to SignAdapter;
        // getCenterData later clears and refills this same instance.
        listImg = new ArrayList<>();
    }

    public void initListener() {
        lletting.setOnClickListener(this);
    }

    public void initAdapter() {
        // Each row shows a SettingBean's label and icon from the setting_item layout.
        mAdapter = new MyAdapter<SettingBean>(context, adapterData, R.layout.setting_item) {
            @Override
            public void convert(int position, ViewHolder holder, SettingBean item) {
                holder.setTextView(R.id.textView, item.getText());
                holder.setImageResource(R.id.icon, item.getImageId());
                // Rows are recycled, so both branches set the blank view's visibility; otherwise a
                // reused row would keep the spacing chosen for its earlier label.
                if (item.getText().equals("个人中心") || item.getText().equals("用户激活") || item.getText().equals("资产中心") || item.getText().equals("关于名门")) {
                    holder.getmConvertView().findViewById(R.id.blankview).setVisibility(View.VISIBLE);
                } else {
                    holder.getmConvertView().findViewById(R.id.blankview).setVisibility(View.GONE);
                }
            }
        };
        //标签管理适配器
        adapter = new SignAdapter(getContext(), listImg);
        lvTag.setAdapter(adapter);

        ptzlv_container.setAdapter(mAdapter);
        ptzlv_container.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Positions run two ahead of adapterData indexes: case 2 opens the first entry
                // (personal homepage) and case 10 the ninth (about). Positions 0 and 1 fall to
                // default and do nothing.
                switch (i) {
                    case 2:
                        startActivity(new Intent(context, PersonalHomepage.class));
                        break;
                    case 3:
                        // Channel management, booking and recommend check the locally stored
                        // activation flag; a user who is not activated gets the activation screen
                        // instead.
                        if (SharepreferenceUtils.getActivate()) {
                            startActivity(new Intent(context, ChannelManagement.class));
                        } else {
                            Intent intent = new Intent(getContext(), UserActivation.class);
                            startActivity(intent);
                        }
                        break;
                    case 4:
                        if (SharepreferenceUtils.getActivate()) {
                            startActivity(new Intent(getContext(), BookingManagement.class));
                        } else {
                            Intent intent = new Intent(getContext(), UserActivation.class);
                            startActivity(intent);
                        }
                        break;
                    case 5:
                        // The activation row asks the server each time instead of using the stored
                        // flag, and picks the screen from the returned level.
                        PayConn.getGoodsActivate(new ConnCall.DataCall() {
                            @Override
                            public void success(String data) {
                                ActivationBean bean = JSON.parseObject(data, ActivationBean.class);
                                if (bean != null && bean.getReturn_code().equals("00")) {
                                    if (bean.getData_info() != null) {
                                        // Level "-1" opens activation, "0" opens the upgrade
                                        // screen, "1" shows the success page with a fixed title
                                        // and text; any other level opens nothing.
                                        switch (bean.getData_info().getActivateLevel()) {
                                            case "-1":
                                                Intent intent = new Intent(context, UserActivation.class);
                                                startActivity(intent);
                                                break;
                                            case "0":
                                                Intent intent1 = new Intent(context, UserUpgrade.class);
                                                startActivity(intent1);
                                                break;
                                            case "1":
                                                Intent intent2 = new Intent(getContext(), TotalSuccessActivity.class);
                                                intent2.putExtra("title", "激活");
                                                intent2.putExtra("text", "您已是飘逸剑会员");
                                                startActivity(intent2);
                                                break;
                                        }
                                    }
                                } else if (bean != null && "01".equals(bean.getReturn_code())) {
                                    ToastUtils.show(getContext(), getString(R.string.relogin));
                                    startActivity(new Intent(getContext(), LoginActivity.class));
                                } else if (bean != null) {
                                    ToastUtils.show(getContext(), bean.getReturn_msg());
                                }
                            }

                            @Override
                            public void fail(String data) {
                                ToastUtils.show(getContext(), getResources().getString(R.string.network_fail));
                            }
                        });
                        break;
                    case 6:
                        startActivity(new Intent(context, AuthenticationCenter.class));
                        break;
                    case 7:
                        if (SharepreferenceUtils.getActivate()) {
                            startActivity(new Intent(context, Recommend.class));
                        } else {
                            Intent intent = new Intent(getContext(), UserActivation.class);
                            startActivity(intent);
                        }
                        break;
                    case 8:
                        startActivity(new Intent(context, AssetsCenter.class));
                        break;
                    case 9:
                        startActivity(new Intent(context, SystemMsg.class));
                        break;
                    case 10:
                        startActivity(new Intent(context, AboutIxleFen.class));
                        break;
                    default:
                        break;
                }
            }
        });
        ptzlv_container.setOnScrollListener(this);
        ptzlv_container.setPullToZoomListViewListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the settings button is registered with this listener, so a single case is enough.
        switch (view.getId()) {
            case R.id.ll_iv_setting:
                startActivity(new Intent(getContext(), SetActivity.class));
                break;
        }
    }

    //#########################################监听listview滚动改变顶部导航栏透明度############################################
    private void updateImageBgUI() {
        // Uses the nickname's on-screen Y position as a measure of how far the header has scrolled
        // up under the top bar.
        int[] location = new int[2];
        tvNikeName.getLocationOnScreen(location);
        // Shifted by 150 so the fade starts before the nickname reaches the top. Example: nickname
        // at y=50 gives 200, which is below 255, so alpha = 255 - 200 = 55.
        location[1] += 150;
        if (location[1] < 255) {
            mTopBgIsDefault = false;
            // Fades only while the list is at its first position and the shifted Y is not
            // negative; once the nickname passes far enough above the screen, the else branch sets
            // the bar fully opaque, once.
            if (ptzlv_container.getFirstVisiblePosition() < 1 && location[1] >= 0) {
                mTopAlpha = 255 - location[1];
                mRlTop.setBackgroundColor(Color.argb(mTopAlpha, 255, 150, 44));
            } else if (mTopAlpha != 255) {
                mRlTop.setBackgroundColor(Color.argb(255, 255, 150, 44));
                mTopAlpha = 255;
            }
        } else {
            // Shifted Y of 255 or more (nickname at y >= 105) means the header is mostly visible,
            // so the default background comes back.
            setDefaultImageBg();
        }
    }

    private void setDefaultImageBg() {
        if (!mTopBgIsDefault) {
            mTopBgIsDefault = true;
            mRlTop.setBackgroundResource(R.drawable.bg_nav_panel);
            // Puts the title text back to white together with the default background.
            tv_nick.setTextColor(getResources().getColor(android.R.color.white));
        }
    }

    /**
     * No Looper is passed, so the handler runs on the thread that constructs the fragment. what=1
     * refreshes the top bar, 2 also refreshes the menu list, 4 ends the list's load-more state,
     * and any other value falls to default.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    updateImageBgUI();
                    break;
                case 2:
                    updateImageBgUI();
                    mAdapter.notifyDataSetChanged();
                    break;
                case 4:
                    ptzlv_container.setLoadFinish(true);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onReload() {
        // Clears any pending reload message before posting a new one 1 s later, so repeated reload
        // callbacks leave only one queued message.
        mHandler.removeMessages(3);
        mHandler.sendEmptyMessageDelayed(3, 1000);
    }

    @Override
    public void onLoadMore() {
        // Same debounce as onReload: only the last load-more call within 1 s reaches
        // setLoadFinish.
        mHandler.removeMessages(4);
        mHandler.sendEmptyMessageDelayed(4, 1000);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // A final update once scrolling stops, so the bar matches the resting position even if the
        // last onScroll came before it.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            mHandler.removeMessages(1);
            mHandler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // onScroll fires many times during a fling; removing the pending message first keeps at
        // most one top-bar update queued.
        mHandler.removeMessages(1);
        mHandler.sendEmptyMessage(1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads every time the fragment resumes, so changes made on the screens opened from here
        // show up when the user returns.
        getCenterData();
    }

    public void getCenterData() {
        // This loading dialog is closed through StyledDialog.dismissLoading in both callbacks; the
        // returned Dialog is kept only in the field.
        dialog = StyledDialog.buildLoading(getString(R.string.dialog_loading)).show();
        CenterConn.getPersonalCenterData(new ConnCall.DataCall() {
            @Override
            public void success(String data) {
                // Dismissed before the context check so the spinner closes even if the fragment
                // was detached while the request was running.
                StyledDialog.dismissLoading();
                if (getContext() == null) {
                    return;
                }
                // Cleared before parsing so badges from the previous load do not pile up; only
                // success code "00" adds new ones.
                if (listImg != null) {
                    listImg.clear();
                }
                bean = JSON.parseObject(data, CenterBean.class);
                if (bean != null && "00".equals(bean.getReturn_code())) {
                    // Levels "0" and "1" with a non-empty image path show the level badge loaded
                    // from the file server; "-1" hides it, and any other level leaves it as it
                    // was.
                    if ((bean.getData_info().getActivateLevel().equals("0") || bean.getData_info().getActivateLevel().equals("1")) && !"".equals(bean.getData_info().getActivateLevelImg())) {
                        activateLevelImg.setVisibility(View.VISIBLE);
                        Glide.with(getContext()).load(SharepreferenceUtils.getAliyunFileServer() + bean.getData_info().getActivateLevelImg()).into(activateLevelImg);
                    }else if(bean.getData_info().getActivateLevel().equals("-1")){
                        activateLevelImg.setVisibility(View.GONE);
                    }
                    //向网易云报头像和昵称
                    Map<UserInfoFieldEnum, Object> fields = new HashMap<>(1);
                    // Pushes the nickname and the full avatar URL to the NIM user service, so chat
                    // profiles use the same values as this screen.
                    fields.put(UserInfoFieldEnum.Name, bean.getData_info().getNickname());
                    fields.put(UserInfoFieldEnum.AVATAR, SharepreferenceUtils.getAliyunFileServer() + bean.getData_info().getHeadsculpture());
                    NIMClient.getService(UserService.class).updateUserInfo(fields);

                    SharepreferenceUtils.keepBaseMessage(bean.getData_info().getHeadsculpture(), bean.getData_info().getNickname(), bean.getData_info().getPersonalitysign());
                    // Stores the raw response JSON and the three certification flags, so other
                    // screens can read them without fetching again.
                    SharepreferenceUtils.keepGsonData("PersonalCenter", "PersonalCenterJson", data);
                    SharepreferenceUtils.keepIsIp(bean.getData_info().getIpcert());
                    SharepreferenceUtils.keepIsPgc(bean.getData_info().getPgcCert());
                    SharepreferenceUtils.keepIsRealcert(bean.getData_info().getRealcert());

                    CenterBean.DataInfoBean info = bean.getData_info();
                    // An empty avatar path falls back to the bundled icon; otherwise the stored
                    // relative path is prefixed with the file-server address.
                    if (info.getHeadsculpture().equals("")) {
                        Glide.with(getContext()).load(R.drawable.icon).into(rivAvatar);
                    } else {
                        Glide.with(getContext()).load(SharepreferenceUtils.getAliyunFileServer() + info.getHeadsculpture()).into(rivAvatar);
                    }
                    if ("1".equals(info.getHaoCert())) {
                        imgHao.setVisibility(View.VISIBLE);
                    } else {
                        imgHao.setVisibility(View.GONE);
                    }
                    // An empty grade takes no space (GONE), while an empty city or feature tag
                    // below stays INVISIBLE and keeps its space in the layout.
                    if (!"".equals(info.getUserlevel())) {
                        tvGrade.setVisibility(View.VISIBLE);
                        tvGrade.setText(info.getUserlevel());
                    } else {
                        tvGrade.setVisibility(View.GONE);
                    }
                    if (!"".equals(info.getPositioncity())) {
                        tvAddress.setVisibility(View.VISIBLE);
                        tvAddress.setText(info.getPositioncity());
                    } else {
                        tvAddress.setVisibility(View.INVISIBLE);
                    }
                    if (!"".equals(info.getFeaturetag())) {
                        tvIntroduce.setVisibility(View.VISIBLE);
                        // Only the first comma-separated feature tag is shown; for "music,travel"
                        // the text is "music".
                        String[] featrues = info.getFeaturetag().split("\\,");
                        tvIntroduce.setText(featrues[0]);
                    } else {
                        tvIntroduce.setVisibility(View.INVISIBLE);
                    }
                    // Badges are added in a fixed order: gender ("1" male, "2" female, anything
                    // else none), then real-name, "zhu" and "cai" badges for each flag equal to
                    // "1". Example: gender "2" and realcert "1" give two icons.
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
                    // With no badges the tag row is hidden and the nickname is centred; with
                    // badges the last gravity call wins, so the nickname is right-aligned next to
                    // the tag row.
                    if (listImg.size() == 0) {
                        llTag.setVisibility(View.GONE);
                        tvNikeName.setGravity(Gravity.CENTER);
                    } else {
                        adapter.notifyDataSetChanged();
                        llTag.setVisibility(View.VISIBLE);
                        tvNikeName.setGravity(Gravity.CENTER);
                        tvNikeName.setGravity(Gravity.RIGHT);

                    }
                    // Counts and balances are shown as the strings the server returns, with no
                    // formatting.
                    tvNikeName.setText(info.getNickname());
                    tvId.setText(info.getMingmencode());
                    tvFans.setText(info.getFansAmount());
                    tvClose.setText(info.getCloseFriendAmount());
                    tvSign.setText(info.getPersonalitysign());
                    tvGold.setText(info.getGoldBalance());
                    tvDiamonds.setText(info.getDiamondBalance());
                    tvIntegral.setText(info.getIntegralBalance());

                } else if (bean!=null&&"01".equals(bean.getReturn_code())) {
                    ToastUtils.show(context,"登录失效，请重新登录");
                    startActivity(new Intent(context,LoginActivity.class));
                } else if (bean != null) {
                    ToastUtils.show(context, bean.getReturn_msg());
                }
            }

            @Override
            public void fail(String data) {
                StyledDialog.dismissLoading();
                // Uses the context field set in initView, not getContext, to build the
                // network-failure toast.
                ToastUtils.show(context, context.getString(R.string.network_fail));
            }
        });
    }

}
