/*
 * Shows a paged, filterable list of albums inside FindFragment and lets the user subscribe to or
 * contract each album through HomePagerConn server calls. getAlbumList fetches pageSize rows at a
 * time with the filter map, appends them to list, and drives the refresh layout and the
 * empty-state views. Pull-to-refresh, the empty-state retry text and a returned AlbumScreen filter
 * all restart at FIRST_PAGE, while load-more advances pageNo. Each row's check boxes undo their
 * own toggle and change only after the server answers "00"; the matching list entity and its
 * counter are then updated and the adapter is notified.
 */
package com.ixlefen.ixlefen.home.fragment.find;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.ixlefen.ixlefen.BaseFragment;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.adapter.MyAdapter;
import com.ixlefen.ixlefen.adapter.ViewHolder;
import com.ixlefen.ixlefen.bean.center.ThreeBean;
import com.ixlefen.ixlefen.bean.homepager.AlbumBean;
import com.ixlefen.ixlefen.bean.homepager.AlbumInfo;
import com.ixlefen.ixlefen.call.ClickCall;
import com.ixlefen.ixlefen.call.ConnCall;
import com.ixlefen.ixlefen.call.homepager.HomePagerConn;
import com.ixlefen.ixlefen.call.refresh.RefreshConfig;
import com.ixlefen.ixlefen.home.fragment.FindFragment;
import com.ixlefen.ixlefen.home.fragment.me.assetcenter.RechargeActivity;
import com.ixlefen.ixlefen.home.fragment.me.useractivation.UserActivation;
import com.ixlefen.ixlefen.login.LoginActivity;
import com.ixlefen.ixlefen.util.DialogUtils;
import com.ixlefen.ixlefen.util.SharepreferenceUtils;
import com.ixlefen.ixlefen.util.ToastUtils;
import com.ixlefen.ixlefen.util.loading.StyledDialog;
import com.ixlefen.ixlefen.webview.h5.activity.H5FmChannelDetailsActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every HomePagerConn callback in this class first checks getContext() and returns when it is
 * null, so a response that arrives after the fragment is detached neither shows a toast nor starts
 * an activity.
 */
public class AlbumFragment extends BaseFragment {
    /**
     * The album list. Its adapter is attached in initAdapter and attached again each time a first
     * page arrives successfully.
     */
    private ListView lvAlbumFind;
    private MyAdapter adapter;
    /**
     * Raw list of AlbumBean.DataInfoEntity.AlbumListEntity rows, shared with adapter. The row
     * callbacks cast list.get(position) back to that type before they change subscribe or contract
     * flags and counts.
     */
    private List list;
    /**
     * Tells the error paths of getAlbumList whether to call finishRefreshing or finishLoadmore.
     * Refresh and retry set it to true and load-more sets it to false; the success path decides by
     * page number instead.
     */
    private boolean isRefresh = true;
    private static final int FIRST_PAGE = 1;
    private int loadCount = FIRST_PAGE;
    /**
     * The page last requested. Load-more increments it before requesting, and a failed page after
     * the first rolls it back by one.
     */
    private int pageNo = 1;
    /**
     * Number of albums asked for in each list request.
     */
    private int pageSize = 10;
    /**
     * Holds the loading dialog built in getAlbumList; the callbacks close it through
     * StyledDialog.dismissLoading rather than through this field.
     */
    private Dialog dialog;
    /**
     * Filter parameters sent with every list request. resetMap seeds them and the AlbumScreen
     * result overwrites them.
     */
    private Map map;
    private TwinklingRefreshLayout refreshLayout;
    /**
     * The instance returned by RefreshConfig.configRefresh; the refresh listener and every finish
     * call use this field rather than refreshLayout.
     */
    private TwinklingRefreshLayout refreshLayout1;
    /**
     * This and the next two fields form the empty-state group, together with view1 and tvRefresh,
     * and isShow toggles the whole group.
     */
    private ImageView imagNodate;
    private TextView tvRefresh;
    private RelativeLayout relNodate;
    /**
     * Root view inflated in onCreateView and returned to the framework.
     */
    private View view;
    private View view1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initCreateView from BaseFragment inflates fragment_album, and the root it returns
        // becomes the fragment's view.
        view = initCreateView(inflater, container, R.layout.fragment_album);
        return view;
    }

    @Override
    public void initView(View view) {
        ButterKnife.bind(this, view);
        // Gives StyledDialog this fragment's context; getAlbumList later builds its loading dialog
        // through StyledDialog.
        StyledDialog.init(getContext());
        // Only the raw layout view; initAdapter passes it to RefreshConfig.configRefresh and keeps
        // the configured result in refreshLayout1.
        refreshLayout = (TwinklingRefreshLayout) view.findViewById(R.id.refresh);
        lvAlbumFind = (ListView) view.findViewById(R.id.lv_album_find);
        imagNodate = (ImageView) view.findViewById(R.id.imag_default);
        relNodate = (RelativeLayout) view.findViewById(R.id.rel_nodate);
        view1 = (View) view.findViewById(R.id.view);
        tvRefresh = (TextView) view.findViewById(R.id.tv_refresh);
    }

    @Override
    public void initData() {
        // list and map are created here, so this has to run before initAdapter hands list to the
        // adapter and before any request reads map.
        list = new ArrayList();
        map = new HashMap();
        resetMap();
        // tvRefresh is found in initView; if that has not happened, the null check leaves the
        // retry text without a listener.
        if (tvRefresh != null) {
            tvRefresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Retry from the empty state. It marks the load as a refresh so the error
                    // paths finish refreshing, empties the rows and reloads page 1; getAlbumList
                    // clears list again for page 1 before requesting.
                    isRefresh = true;
                    if (list != null) {
                        list.clear();
                    }
                    pageNo = FIRST_PAGE;
                    getAlbumList(pageNo);
                }
            });
        }
    }

    @Override
    public void initListener() {
    }

    /**
     * true shows all four empty-state views and false hides them. After each successful page it is
     * called with true only when list is still empty after the new rows are appended. Nothing
     * changes if any of the four views was not found.
     */
    private void isShow(boolean isShow) {
        if (imagNodate != null && relNodate != null && view1 != null && tvRefresh != null) {
            if (isShow) {
                imagNodate.setVisibility(View.VISIBLE);
                relNodate.setVisibility(View.VISIBLE);
                view1.setVisibility(View.VISIBLE);
                tvRefresh.setVisibility(View.VISIBLE);
            } else {
                imagNodate.setVisibility(View.GONE);
                relNodate.setVisibility(View.GONE);
                view1.setVisibility(View.GONE);
                tvRefresh.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Writes the default filter values. onActivityResult later replaces five of these keys, while
     * isNeedSubscribe keeps the value set here.
     */
    private void resetMap() {
        map.put("contentType", "-1");
        map.put("updateFrequency", "-1");
        map.put("productCycle", "-1");
        map.put("isAllowContract", "-1");
        map.put("isNeedSubscribe", "1");
        map.put("topicClassify", "");
    }

    @Override
    public void initAdapter() {
        // MyAdapter binds each AlbumListEntity in list to list_item_album_find through convert.
        // getAlbumList and the row callbacks change the same list object, and notifyDataSetChanged
        // redraws the rows from it.
        adapter = new MyAdapter<AlbumBean.DataInfoEntity.AlbumListEntity>(getContext(), list, R.layout.list_item_album_find) {
            @Override
            public void convert(final int position, ViewHolder holder, final AlbumBean.DataInfoEntity.AlbumListEntity item) {
                holder.setTextView(R.id.tv_title_album_find, item.getAlbumName());//专辑名称
                holder.setTextView(R.id.tv_introduce_album_find, item.getIntroduction());
                holder.setTextView(R.id.tv_nick_name, item.getNickname());
                // Subscribe and contract counts are kept as strings; the callbacks below parse
                // them with Integer.parseInt to add or subtract one.
                holder.setTextView(R.id.tv_subscribe, item.getSubscribeCount());
                holder.setTextView(R.id.tv_nurturing, item.getContractCount());
                ImageView img = (ImageView) holder.getmConvertView().findViewById(R.id.img_album_find);
                // The cover URL is the file-server prefix from SharepreferenceUtils followed by
                // the entity's cover path, loaded into the row image by Glide.
                Glide.with(getContext()).load(SharepreferenceUtils.getAliyunFileServer() + item.getCover()).into(img);

                // The views come from a recycled row view, so each branch below sets the checked
                // state and the text explicitly; otherwise a reused row would keep another album's
                // state.
                final CheckBox mSubscribeCb = (CheckBox) holder.getmConvertView().findViewById(R.id.subscribe);
                final CheckBox mContractCb = (CheckBox) holder.getmConvertView().findViewById(R.id.contract);
                LinearLayout llTotal = (LinearLayout) holder.getmConvertView().findViewById(R.id.ll_total);

                // When getIsOpen is false, both boxes become INVISIBLE rather than GONE, so the
                // row keeps its layout space.
                if (SharepreferenceUtils.getIsOpen()){
                    mSubscribeCb.setVisibility(View.VISIBLE);
                    mContractCb.setVisibility(View.VISIBLE);
                }else {
                    mSubscribeCb.setVisibility(View.INVISIBLE);
                    mContractCb.setVisibility(View.INVISIBLE);
                }

                // Row click. When getIsOpen is false, only a notice toast appears. When it is
                // true, an activated user gets H5FmChannelDetailsActivity with the albumId extra
                // and anyone else is sent to UserActivation.
                llTotal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (SharepreferenceUtils.getIsOpen()) {
                            if (SharepreferenceUtils.getActivate()){
                                //专辑详情
                                Intent intent = new Intent(getContext(), H5FmChannelDetailsActivity.class);
                                intent.putExtra("albumId", item.getAlbumId());
                                startActivity(intent);
                            }else {
                                Intent intent = new Intent(getContext(), UserActivation.class);
                                startActivity(intent);
                            }
                        } else {
                            ToastUtils.show(getContext(), getString(R.string.mm_notice));
                        }
                    }
                });

                //设置是否允许包养的初始状态

                if ("0".equals(item.getIsAllowContract())) {
                    // isAllowContract "0" shows the box checked but disabled, so it takes no
                    // clicks, and keeps the plain contract label.
                    mContractCb.setChecked(true);
                    mContractCb.setEnabled(false);
                    mContractCb.setText("包养");
                } else {
                    // Otherwise isContract "1" shows the box checked with the cancel label, and
                    // any other value shows it unchecked with the contract label.
                    if (item.getIsContract().equals("1")) {
                        mContractCb.setChecked(true);
                        mContractCb.setEnabled(true);
                        mContractCb.setText("取消包养");
                    } else {
                        mContractCb.setEnabled(true);
                        mContractCb.setChecked(false);
                        mContractCb.setText("包养");
                    }
                }

                // A CheckBox has already flipped its checked state when its click listener runs,
                // so isChecked() is the state the user asked for. Each branch flips it back, and
                // only the server callbacks set the real state.
                mContractCb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (SharepreferenceUtils.getActivate()){
                            // The box has just become checked, which means the user asked to
                            // contract this album.
                            if (mContractCb.isChecked()) {
                                // Put back to unchecked; the contract call in showContractDialog
                                // checks it again only after a "00" reply.
                                mContractCb.setChecked(false);

                                // Activate level "1" opens the contract dialog and "0" shows
                                // DialogUtils' dialog instead. A null level or any other value
                                // does nothing more than undo the toggle.
                                if (SharepreferenceUtils.getActivateLevel()!=null&&SharepreferenceUtils.getActivateLevel().equals("1")){

                                    showContractDialog(mContractCb, item.getAlbumId(), position);

                                }else if (SharepreferenceUtils.getActivateLevel()!=null&&SharepreferenceUtils.getActivateLevel().equals("0")){

                                    mContractCb.setChecked(false);
                                    DialogUtils.showDialog(getContext());
                                }
                            } else {
                                // The box has just become unchecked. It is restored, and the
                                // cancel happens only if the user confirms the dialog.
                                mContractCb.setChecked(true);

                                new AlertDialog.Builder(getContext()).setMessage("是否取消包养？").setPositiveButton("是", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        // The same cancel call as the subscribe box uses, told
                                        // apart by the second argument: "2" here and "1" there.
                                        HomePagerConn.getChannelAlbumCancelSubscribe(item.getAlbumId(), "2", new ConnCall.DataCall() {
                                            @Override
                                            public void success(String data) {
                                                if (getContext() == null) {
                                                    return;
                                                }
                                                ThreeBean bean = JSON.parseObject(data, ThreeBean.class);
                                                // On "00" the entity's isContract becomes "0" and
                                                // its contract count drops by one; for example "5"
                                                // parses to 5 and is stored as "4".
                                                // notifyDataSetChanged then rebinds the rows from
                                                // the updated entities.
                                                if (bean != null && "00".equals(bean.getReturn_code())) {

                                                    ToastUtils.show(getContext(), "取消成功");

                                                    ((AlbumBean.DataInfoEntity.AlbumListEntity) list.get(position)).setIsContract("0");

                                                    String contractCount = ((AlbumBean.DataInfoEntity.AlbumListEntity) list.get(position)).getContractCount();
                                                    ((AlbumBean.DataInfoEntity.AlbumListEntity) list.get(position)).setContractCount((Integer.parseInt(contractCount) - 1) + "");

                                                    mContractCb.setChecked(false);
                                                    mContractCb.setText("包养");
                                                    adapter.notifyDataSetChanged();
                                                } else if (bean != null && "01".equals(bean.getReturn_code())) {
                                                    // "01" is handled as an expired login: a relogin
                                                    // toast, then LoginActivity. Any other reply shows
                                                    // the server's return_msg, or the network-failure
                                                    // text when parsing gave null.
                                                    ToastUtils.show(getContext(), getString(R.string.relogin));
                                                    startActivity(new Intent(getContext(), LoginActivity.class));
                                                } else {
                                                    ToastUtils.show(getContext(), bean != null ? bean.getReturn_msg() : getResources().getString(R.string.network_fail));
                                                }
                                            }

                                            @Override
                                            public void fail(String data) {
                                                if (getContext() == null) {
                                                    return;
                                                }
                                                ToastUtils.show(getContext(), getResources().getString(R.string.network_fail));
                                            }
                                        });
                                    }
                                }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).show();

                            }

                        }else {
                            // Not activated: undo the click's toggle and send the user to
                            // UserActivation instead.
                            mContractCb.setChecked(false);
                            Intent intent = new Intent(getContext(), UserActivation.class);
                            startActivity(intent);
                        }

                    }
                });

                //设置是否订阅初始状态
                if (item.getIsSubscribe().equals("1")) {
                    // The subscribe box has no disabled state; isSubscribe "1" shows it checked
                    // with the cancel label, and any other value shows it unchecked.
                    mSubscribeCb.setChecked(true);
                    mSubscribeCb.setText("取消订阅");

                } else {
                    mSubscribeCb.setChecked(false);
                    mSubscribeCb.setText("订阅");

                }

                // Uses the same toggle-and-undo pattern as the contract box, but without the
                // activate-level check.
                mSubscribeCb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        if (SharepreferenceUtils.getActivate()){
                            if (mSubscribeCb.isChecked()) {
                                // Put back to unchecked; subscribeAlbum checks it again only after
                                // a "00" reply.
                                mSubscribeCb.setChecked(false);
                                showSubscribeDialog(mSubscribeCb, item.getAlbumId(), position);
                            } else {
                                mSubscribeCb.setChecked(true);
                                new AlertDialog.Builder(getContext()).setMessage("是否取消订阅？").setPositiveButton("是", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        // Second argument "1" selects the subscription cancel,
                                        // against "2" for the contract cancel above.
                                        HomePagerConn.getChannelAlbumCancelSubscribe(item.getAlbumId(), "1", new ConnCall.DataCall() {
                                            @Override
                                            public void success(String data) {
                                                if (getContext() == null) {
                                                    return;
                                                }
                                                ThreeBean bean = JSON.parseObject(data, ThreeBean.class);
                                                // On "00" the box and label are reset first, then
                                                // isSubscribe becomes "0" and the count drops by
                                                // one; for example "12" is stored as "11".
                                                if (bean != null && "00".equals(bean.getReturn_code())) {

                                                    ToastUtils.show(getContext(), "取消成功");
                                                    ((AlbumBean.DataInfoEntity.AlbumListEntity) list.get(position)).setIsSubscribe("0");

                                                    mSubscribeCb.setChecked(false);
                                                    mSubscribeCb.setText("订阅");
                                                    String subscribeCount = ((AlbumBean.DataInfoEntity.AlbumListEntity) list.get(position)).getSubscribeCount();
                                                    ((AlbumBean.DataInfoEntity.AlbumListEntity) list.get(position)).setSubscribeCount((Integer.parseInt(subscribeCount) - 1) + "");

                                                    adapter.notifyDataSetChanged();
                                                } else if (bean != null && "01".equals(bean.getReturn_code())) {
                                                    ToastUtils.show(getContext(), getString(R.string.relogin));
                                                    startActivity(new Intent(getContext(), LoginActivity.class));
                                                } else {
                                                    ToastUtils.show(getContext(), bean != null ? bean.getReturn_msg() : getResources().getString(R.string.network_fail));
                                                }
                                            }

                                            @Override
                                            public void fail(String data) {
                                                if (getContext() == null) {
                                                    return;
                                                }
                                                ToastUtils.show(getContext(), getResources().getString(R.string.network_fail));
                                            }
                                        });
                                    }
                                }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).show();

                            }

                        }else {
                            // Not activated: undo the toggle and open UserActivation.
                            mSubscribeCb.setChecked(false);
                            Intent intent = new Intent(getContext(), UserActivation.class);
                            startActivity(intent);
                        }

                    }
                });
            }
        };

        // The first page is requested before the adapter is attached. adapter already exists at
        // this point, so getAlbumList clears list and notifies before it sends the request.
        getAlbumList(FIRST_PAGE);
        lvAlbumFind.setAdapter(adapter);

        // The parent fragment is cast to FindFragment. Its image-click callback opens AlbumScreen
        // with request code 102, and onActivityResult reads that result.
        FindFragment mFindFragment = (FindFragment) getParentFragment();
        //接通接口，获取按钮点击事件
        mFindFragment.setImageViewClick(new ClickCall.ImageviewListener() {
            @Override
            public void getIsEdit(Boolean isClick) {
                if (isClick) {
                    startActivityForResult(new Intent(getActivity(), AlbumScreen.class), 102);
                }
            }
        });

        // configRefresh returns the layout that gets the listener here and every finish call in
        // getAlbumList.
        refreshLayout1 = RefreshConfig.configRefresh(getContext(), refreshLayout);
        refreshLayout1.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Pull-to-refresh uses the same reset as the retry text: refresh mode, empty rows,
                // page 1.
                isRefresh = true;
                list.clear();
                pageNo = FIRST_PAGE;
                getAlbumList(pageNo);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Load-more appends rows without clearing. For example, after pages 1 and 2 pageNo
                // becomes 3 and page 3 is requested.
                isRefresh = false;
                pageNo++;
                getAlbumList(pageNo);
            }
        });

    }

    /**
     * Fetches the album info first and builds the bottom contract dialog only when that request
     * returns "00". The CheckBox and the position are carried through so the contract call can
     * update that row.
     */
    private void showContractDialog(final CheckBox mContractCb, final String albumId, final int position) {

        HomePagerConn.getChannelAlbumInfo(albumId, new ConnCall.DataCall() {
            @Override
            public void success(String data) {
                if (getContext() == null) {
                    return;
                }
                AlbumInfo bean = JSON.parseObject(data, AlbumInfo.class);
                if (bean != null && "00".equals(bean.getReturn_code())) {

                    // final so that the pay, cancel and contract handlers can close the same
                    // dialog.
                    final Dialog dialog = new Dialog(getContext(), R.style.dialog);
                    View dialogView = View.inflate(getContext(), R.layout.contract_dialog, null);
                    ListView returnDescription = (ListView) dialogView.findViewById(R.id.return_description);
                    TextView albumName = (TextView) dialogView.findViewById(R.id.albumName);
                    TextView introduction = (TextView) dialogView.findViewById(R.id.introduction);
                    TextView contractPrice = (TextView) dialogView.findViewById(R.id.contractPrice);
                    TextView highestPlaces = (TextView) dialogView.findViewById(R.id.highestPlaces);
                    TextView subscribeCount = (TextView) dialogView.findViewById(R.id.subscribeCount);
                    TextView goldBalance = (TextView) dialogView.findViewById(R.id.goldBalance);
                    // returnList feeds a nested MyAdapter for the dialog's list. That adapter's
                    // convert parameter named position belongs to the inner list and hides the
                    // outer row position inside convert.
                    List<AlbumInfo.DataInfoEntity.AlbumReturnsEntity> returnList = bean.getData_info().getAlbumReturns();
                    MyAdapter<AlbumInfo.DataInfoEntity.AlbumReturnsEntity> myAdapter = new MyAdapter<AlbumInfo.DataInfoEntity.AlbumReturnsEntity>(getContext(), returnList, R.layout.return_description_item) {
                        @Override
                        public void convert(int position, ViewHolder holder, AlbumInfo.DataInfoEntity.AlbumReturnsEntity item) {

                            // Each return row is a single string built from subscribers,
                            // dividedProportion followed by a percent sign, and returnAmount.
                            String returnInof = "订阅量: >" + item.getSubscribers() + "人   分配比例: " + item.getDividedProportion() + "%  预计回报: " + item.getReturnAmount() + "/人";
                            holder.setTextView(R.id.return_info, returnInof);
                        }
                    };

                    // Opens RechargeActivity and closes the dialog, leaving the contract state
                    // unchanged.
                    TextView pay = (TextView) dialogView.findViewById(R.id.pay);
                    pay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(getContext(), RechargeActivity.class));
                            dialog.dismiss();
                        }
                    });

                    returnDescription.setAdapter(myAdapter);
                    albumName.setText(bean.getData_info().getAlbumName());
                    introduction.setText(bean.getData_info().getIntroduction());
                    contractPrice.setText(bean.getData_info().getContractPrice());
                    // Shows the contracted count over the highest places; for example 3 and 10
                    // give "3/10".
                    highestPlaces.setText(bean.getData_info().getContractCount() + "/" + bean.getData_info().getHighestPlaces());
                    subscribeCount.setText(bean.getData_info().getSubscribeCount());
                    goldBalance.setText(bean.getData_info().getCurrencyBalance().getGoldBalance());

                    ImageView cancleIv = (ImageView) dialogView.findViewById(R.id.iv_cancle);
                    Button contract = (Button) dialogView.findViewById(R.id.contract);

                    // The content is set first, then the window gets its animation, bottom gravity
                    // and full-width, wrap-height layout, and only then is the dialog shown.
                    dialog.setContentView(dialogView);
                    //获取Dialog所在的窗体
                    Window dialogWindow = dialog.getWindow();
                    dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);
                    //设置Dialog从窗体底部弹出
                    dialogWindow.setGravity(Gravity.BOTTOM);
                    dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                    dialog.show();
                    cancleIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    contract.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The second argument "2" matches the contract cancel call, while
                            // subscribeAlbum passes "1" in the same place.
                            HomePagerConn.getChannelAlbumSubscribe(albumId, "2", "2", new ConnCall.DataCall() {
                                @Override
                                public void success(String data) {
                                    if (getContext() == null) {
                                        return;
                                    }
                                    ThreeBean bean = JSON.parseObject(data, ThreeBean.class);
                                    // On "00" the row's box is checked with the cancel label,
                                    // isContract becomes "1" and the count rises by one (for
                                    // example "3" becomes "4"), and then the dialog closes. On
                                    // errors the dialog stays open.
                                    if (bean != null && "00".equals(bean.getReturn_code())) {
                                        ToastUtils.show(getContext(), "包养专辑成功");
                                        mContractCb.setChecked(true);
                                        mContractCb.setText("取消包养");
                                        ((AlbumBean.DataInfoEntity.AlbumListEntity) list.get(position)).setIsContract("1");

                                        String contractCount = ((AlbumBean.DataInfoEntity.AlbumListEntity) list.get(position)).getContractCount();
                                        ((AlbumBean.DataInfoEntity.AlbumListEntity) list.get(position)).setContractCount((Integer.parseInt(contractCount) + 1) + "");
                                        adapter.notifyDataSetChanged();

                                        if (dialog != null) {
                                            dialog.dismiss();
                                        }

                                    } else if (bean != null && "01".equals(bean.getReturn_code())) {
                                        ToastUtils.show(getContext(), getString(R.string.relogin));
                                        startActivity(new Intent(getContext(), LoginActivity.class));
                                    } else {
                                        ToastUtils.show(getContext(), bean != null ? bean.getReturn_msg() : getResources().getString(R.string.network_fail));
                                    }
                                }

                                @Override
                                public void fail(String data) {
                                    if (getContext() == null) {
                                        return;
                                    }
                                    ToastUtils.show(getContext(), getResources().getString(R.string.network_fail));
                                }
                            });
                        }
                    });
                } else if (bean != null && "01".equals(bean.getReturn_code())) {
                    ToastUtils.show(getContext(), getString(R.string.relogin));
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    ToastUtils.show(getContext(), bean != null ? bean.getReturn_msg() : getResources().getString(R.string.network_fail));
                }
            }

            @Override
            public void fail(String data) {
                if (getContext() == null) {
                    return;
                }
                ToastUtils.show(getContext(), getResources().getString(R.string.network_fail));
            }
        });


    }

    /**
     * Same flow as showContractDialog, but with subscribe_dialog. The subscribe request itself is
     * sent by subscribeAlbum when the button is pressed.
     */
    private void showSubscribeDialog(final CheckBox mSubscribeCb, final String albumId, final int position) {

        HomePagerConn.getChannelAlbumInfo(albumId, new ConnCall.DataCall() {
            @Override
            public void success(String data) {
                if (getContext() == null) {
                    return;
                }
                AlbumInfo bean = JSON.parseObject(data, AlbumInfo.class);
                if (bean != null && "00".equals(bean.getReturn_code())) {
                    final Dialog dialog = new Dialog(getContext(), R.style.dialog);
                    View dialogView = View.inflate(getContext(), R.layout.subscribe_dialog, null);
                    TextView albumName = (TextView) dialogView.findViewById(R.id.albumName);
                    TextView introduction = (TextView) dialogView.findViewById(R.id.introduction);
                    TextView contentType = (TextView) dialogView.findViewById(R.id.contentType);
                    TextView updateFrequency = (TextView) dialogView.findViewById(R.id.updateFrequency);
                    TextView productTime = (TextView) dialogView.findViewById(R.id.productTime);
                    TextView subscribPrice = (TextView) dialogView.findViewById(R.id.subscribPrice);
                    ImageView cancleIv = (ImageView) dialogView.findViewById(R.id.iv_cancle);
                    TextView goldBalance = (TextView) dialogView.findViewById(R.id.goldBalance);

                    Button subscribe = (Button) dialogView.findViewById(R.id.subscribe);


                    albumName.setText(bean.getData_info().getAlbumName());
                    introduction.setText(bean.getData_info().getIntroduction());
                    // The product time is the begin date and the end date joined by a hyphen.
                    productTime.setText(bean.getData_info().getProductBegindate() + "-" + bean.getData_info().getProductEnddate());
                    subscribPrice.setText(bean.getData_info().getSubscribPrice());
                    goldBalance.setText(bean.getData_info().getCurrencyBalance().getGoldBalance());

                    TextView pay = (TextView) dialogView.findViewById(R.id.pay);
                    pay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(getContext(), RechargeActivity.class));
                            dialog.dismiss();
                        }
                    });

                    // contentType is a comma-separated list of codes. Codes "1" to "4" each append
                    // a fixed label followed by two spaces, in input order, and any other code
                    // adds nothing. For example "3,1" gives the "3" label and then the "1" label.
                    String[] contentTypeArr = bean.getData_info().getContentType().split("\\,");
                    String str = "";
                    for (int i = 0; i < contentTypeArr.length; i++) {
                        if (contentTypeArr[i].equals("1")) {
                            str = str + "文字  ";
                        }
                        if (contentTypeArr[i].equals("2")) {
                            str = str + "图文  ";
                        }
                        if (contentTypeArr[i].equals("3")) {
                            str = str + "音频  ";
                        }
                        if (contentTypeArr[i].equals("4")) {
                            str = str + "视频  ";
                        }
                    }

                    contentType.setText(str);

                    String updatefrequency = "";
                    // Codes "1" to "4" pick one of four fixed update-frequency labels; any other
                    // code leaves the text empty.
                    switch (bean.getData_info().getUpdateContentCount()) {
                        case "1":
                            updatefrequency = "每天更新";
                            break;
                        case "2":
                            updatefrequency = "两天更新";
                            break;
                        case "3":
                            updatefrequency = "三天更新";
                            break;
                        case "4":
                            updatefrequency = "一周更新";
                            break;
                    }

                    updateFrequency.setText(updatefrequency);
                    dialog.setContentView(dialogView);
                    //获取Dialog所在的窗体
                    Window dialogWindow = dialog.getWindow();
                    dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);
                    //设置Dialog从窗体底部弹出
                    dialogWindow.setGravity(Gravity.BOTTOM);
                    dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                    dialog.show();
                    cancleIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    // Hands over the dialog itself so subscribeAlbum can close it after a
                    // successful reply.
                    subscribe.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            subscribeAlbum(mSubscribeCb, dialog, albumId, position);
                        }
                    });

                } else if (bean != null && "01".equals(bean.getReturn_code())) {
                    ToastUtils.show(getContext(), getString(R.string.relogin));
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    ToastUtils.show(getContext(), bean != null ? bean.getReturn_msg() : getResources().getString(R.string.network_fail));
                }
            }

            @Override
            public void fail(String data) {
                if (getContext() == null) {
                    return;
                }
                ToastUtils.show(getContext(), getResources().getString(R.string.network_fail));
            }
        });
    }

    /**
     * Sends the subscribe request with second argument "1". On "00" it updates the box, the label,
     * the entity's isSubscribe and its count (for example "7" becomes "8"), then closes the
     * dialog; on errors the dialog stays open so the user can retry or cancel.
     */
    private void subscribeAlbum(final CheckBox mSubscribeCb, final Dialog dialog, final String albumId, final int position) {
        HomePagerConn.getChannelAlbumSubscribe(albumId, "1", "2", new ConnCall.DataCall() {
            @Override
            public void success(String data) {
                if (getContext() == null) {
                    return;
                }
                ThreeBean bean = JSON.parseObject(data, ThreeBean.class);
                if (bean != null && "00".equals(bean.getReturn_code())) {
                    ToastUtils.show(getContext(), "订阅专辑成功");
                    mSubscribeCb.setText("取消订阅");
                    mSubscribeCb.setChecked(true);
                    ((AlbumBean.DataInfoEntity.AlbumListEntity) list.get(position)).setIsSubscribe("1");
                    String subscribeCount = ((AlbumBean.DataInfoEntity.AlbumListEntity) list.get(position)).getSubscribeCount();
                    ((AlbumBean.DataInfoEntity.AlbumListEntity) list.get(position)).setSubscribeCount((Integer.parseInt(subscribeCount) + 1) + "");
                    adapter.notifyDataSetChanged();

                    if (dialog != null) {
                        dialog.dismiss();
                    }
                } else if (bean != null && "01".equals(bean.getReturn_code())) {
                    ToastUtils.show(getContext(), getString(R.string.relogin));
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    ToastUtils.show(getContext(), bean != null ? bean.getReturn_msg() : getResources().getString(R.string.network_fail));
                }
            }

            @Override
            public void fail(String data) {
                if (getContext() == null) {
                    return;
                }
                ToastUtils.show(getContext(), getResources().getString(R.string.network_fail));
            }
        });
    }

    /**
     * Requests page pageNo1 of pageSize albums filtered by map and appends the results to list.
     * For FIRST_PAGE it empties list and redraws before the request, so refreshed rows are never
     * mixed with old ones.
     */
    private void getAlbumList(final int pageNo1) {
        if (pageNo1 == FIRST_PAGE && list != null && adapter != null) {
            list.clear();
            adapter.notifyDataSetChanged();
        }
        // A loading dialog is shown for each request, and the callbacks close it through
        // StyledDialog.dismissLoading.
        dialog = StyledDialog.buildLoading("加载中...").show();
        HomePagerConn.getChannelHotAlbumList1(pageSize, pageNo1, map, new ConnCall.DataCall() {
            @Override
            public void success(String data) {

                // In the success path the dismissal comes before the context check, so the loading
                // dialog is closed even when the fragment is detached.
                StyledDialog.dismissLoading();
                if (getContext() == null) {
                    return;
                }

                AlbumBean bean = JSON.parseObject(data, AlbumBean.class);
                if (bean != null && "00".equals(bean.getReturn_code())) {

                    // New rows are appended in the server's order; for a refresh the earlier clear
                    // makes them the whole list.
                    for (int i = 0; i < bean.getData_info().getAlbumList().size(); i++) {
                        list.add(bean.getData_info().getAlbumList().get(i));
                    }
                    // The empty-state views appear only when list has no rows after this page has
                    // been added.
                    if (list != null && list.size() != 0) {
                        isShow(false);
                    } else {
                        isShow(true);
                    }

                    // The success path decides by page number: page 1 reattaches the adapter and
                    // finishes refreshing, and any later page finishes load-more.
                    if (pageNo1 == FIRST_PAGE && lvAlbumFind != null) {
                        adapter.notifyDataSetChanged();
                        lvAlbumFind.setAdapter(adapter);
                        refreshLayout1.finishRefreshing();
                    } else {
                        refreshLayout1.finishLoadmore();
                    }

                } else if (bean != null && "01".equals(bean.getReturn_code())) {
                    ToastUtils.show(getContext(), getString(R.string.relogin));
                    startActivity(new Intent(getContext(), LoginActivity.class));

                    // The error paths decide by isRefresh instead, to choose which indicator to
                    // stop.
                    if (isRefresh) {
                        refreshLayout1.finishRefreshing();
                    } else {
                        refreshLayout1.finishLoadmore();
                    }
                    // Rolls pageNo back so the page can be asked for again; for example a failed
                    // page 3 leaves pageNo at 2, and the next load-more requests 3 again. Page 1
                    // needs no rollback.
                    if (pageNo1 != FIRST_PAGE) {
                        pageNo = pageNo1 - 1;
                    }
                } else {
                    ToastUtils.show(getContext(), bean != null ? bean.getReturn_msg() : getResources().getString(R.string.network_fail));

                    if (isRefresh) {
                        refreshLayout1.finishRefreshing();
                    } else {
                        refreshLayout1.finishLoadmore();
                    }
                    if (pageNo1 != FIRST_PAGE) {
                        pageNo = pageNo1 - 1;
                    }

                }

            }

            @Override
            public void fail(String data) {
                if (getContext() == null) {
                    return;
                }
                ToastUtils.show(getContext(), getResources().getString(R.string.network_fail));

                StyledDialog.dismissLoading();

                // The network-failure path stops the same indicator and rolls back pageNo in the
                // same way as the error replies above.
                if (isRefresh) {
                    refreshLayout1.finishRefreshing();
                } else {
                    refreshLayout1.finishLoadmore();
                }
                if (pageNo1 != FIRST_PAGE) {
                    pageNo = pageNo1 - 1;
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife binding made in initView.
        ButterKnife.unbind(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 102, the AlbumScreen launch, returning result code 101 applies new filters;
        // every other result is ignored.
        if (requestCode == 102 && resultCode == 101) {

            // Copies five filter extras into map, replacing the defaults; isNeedSubscribe keeps
            // the value resetMap set.
            map.put("isAllowContract", data.getStringExtra("isAllowContract"));
            map.put("contentType", data.getStringExtra("contentType"));
            map.put("topicClassify", data.getStringExtra("topicClassify"));
            map.put("updateFrequency", data.getStringExtra("updateFrequency"));
            map.put("productCycle", data.getStringExtra("productCycle"));

            // Restarts from page 1 with the new filters. getAlbumList clears again and requests
            // asynchronously, so the notify that follows only redraws the emptied list.
            list.clear();
            pageNo = FIRST_PAGE;
            getAlbumList(pageNo);
            adapter.notifyDataSetChanged();
        }
    }
}
