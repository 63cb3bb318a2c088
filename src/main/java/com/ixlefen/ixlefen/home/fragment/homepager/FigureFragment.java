/*
 * Shows a paged list of people, filtered by a classification string, under a header with a banner
 * carousel and a grid of hot classifications, followed by an empty-state block.
 * getPensngeMemberList is the single loader. Pull-to-refresh, load-more, grid taps, the chooser
 * result and the first call in initAdapter all set pageNo and classifys and then call it. Its
 * callback appends people and hot classes to the shared lists, rebuilds the banner, and ends the
 * refresh or load-more animation. The parent fragment must be a HomeFragment, which forwards an
 * edit signal that opens the same chooser.
 */
package com.ixlefen.ixlefen.home.fragment.homepager;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.jude.rollviewpager.RollPagerView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.ixlefen.ixlefen.BaseFragment;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.adapter.MyAdapter;
import com.ixlefen.ixlefen.adapter.ViewHolder;
import com.ixlefen.ixlefen.bean.homepager.PersonageMemberBean;
import com.ixlefen.ixlefen.call.ClickCall;
import com.ixlefen.ixlefen.call.ConnCall;
import com.ixlefen.ixlefen.call.homepager.HomePagerConn;
import com.ixlefen.ixlefen.call.refresh.RefreshConfig;
import com.ixlefen.ixlefen.home.fragment.HomeFragment;
import com.ixlefen.ixlefen.home.fragment.homepager.adapter.TestNormalAdapter;
import com.ixlefen.ixlefen.home.fragment.me.authenticationcenter.ChooseTypeActivity;
import com.ixlefen.ixlefen.home.fragment.me.useractivation.UserActivation;
import com.ixlefen.ixlefen.home.fragment.tourist.PersonalHomepage;
import com.ixlefen.ixlefen.login.LoginActivity;
import com.ixlefen.ixlefen.util.SharepreferenceUtils;
import com.ixlefen.ixlefen.util.ToastUtils;
import com.ixlefen.ixlefen.util.loading.StyledDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * description：人物
 */
public class FigureFragment extends BaseFragment {

    /**
     * refreshLayout is the view from the layout; refreshLayout1 is what
     * RefreshConfig.configRefresh returns, and every finishRefreshing or finishLoadmore call goes
     * through it.
     */
    private TwinklingRefreshLayout refreshLayout, refreshLayout1;
    private View view, headerView;
    /**
     * True for pull-to-refresh and false for load-more; the error paths use it to end the matching
     * animation, while the success path decides by whether page 1 was requested.
     */
    private boolean isRefresh = true;
    private ImageView imagNodate;
    private RelativeLayout relNodate;
    /**
     * Raw lists shared with the people adapter and the hot-class grid adapter; the callback fills
     * them with the response entities.
     */
    private List mFigureList;
    private List mHotClassList;
    //轮播图
    private RollPagerView rollPagerView;
    /**
     * Full banner image URLs (file server base plus picture path), rebuilt from every successful
     * response.
     */
    private List<String> listImg;
    private TestNormalAdapter normalAdapter;
    private ListView figureListview;
    private GridView gridview;
    private MyAdapter adapter;
    private MyAdapter mHotAdapter;
    private Dialog dialog;
    /**
     * Classification name sent with every request; it starts empty and is set by grid taps or the
     * chooser result.
     */
    private String classifys = "";
    private TextView tvRefresh;
    private View view1;
    private static final int FIRST_PAGE = 1;
    private int loadCount = FIRST_PAGE;

    /**
     * pageNo is the page last requested, starting at FIRST_PAGE, and each request asks for
     * pageSize (5) people.
     */
    private int pageNo = 1;
    private int pageSize = 5;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.view = initCreateView(inflater, container, R.layout.fragment_figure);
        return view;
    }

    @Override
    public void initView(View view) {
        ButterKnife.bind(this, view);
        StyledDialog.init(getContext());
        refreshLayout = (TwinklingRefreshLayout) view.findViewById(R.id.refresh);
        figureListview = (ListView) view.findViewById(R.id.figure_listview);
        // The header holds the banner and the grid and scrolls as the first header of the list.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_figure_header, null);
        rollPagerView = (RollPagerView) headerView.findViewById(R.id.rollpager);
        gridview = (GridView) headerView.findViewById(R.id.gridview);
        figureListview.addHeaderView(headerView);
        // The no-data layout is added as a second header rather than a footer, so the empty-state
        // block sits under the banner and grid, above any people rows.
        View footView = LayoutInflater.from(getActivity()).inflate(R.layout.no_data, null);
        relNodate = (RelativeLayout) footView.findViewById(R.id.rel_nodate);
        imagNodate = (ImageView) footView.findViewById(R.id.imag_default);
        view1 = footView.findViewById(R.id.view);
        tvRefresh = (TextView) footView.findViewById(R.id.tv_refresh);
        figureListview.addHeaderView(footView);
    }

    @Override
    public void initData() {
        mFigureList = new ArrayList();
        mHotClassList = new ArrayList();
        listImg = new ArrayList<>();
    }

    @Override
    public void initListener() {
    }

    //无数据提示界面加载
    private void isNoData(boolean isNoData) {
        // The views are used without null checks, so initView must have run before any response
        // arrives.
        if (isNoData) {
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

    @Override
    public void initAdapter() {
        adapter = new MyAdapter<PersonageMemberBean.DataInfoEntity.PersonageMemberListEntity>(getContext(), mFigureList, R.layout.item_listview_home_hot) {
            @Override
            public void convert(final int position, ViewHolder holder, final PersonageMemberBean.DataInfoEntity.PersonageMemberListEntity item) {
                holder.setTextView(R.id.tv_location, item.getPositionCity());
                holder.setTextView(R.id.nick_name, item.getNickname());
                holder.setTextView(R.id.tv_job, item.getOccupation());
                holder.setTextView(R.id.tv_label, item.getHonor1());
                holder.setTextView(R.id.tv_good_at, item.getGoodField());
                ImageView imageView = (ImageView) holder.getmConvertView().findViewById(R.id.icon);
                // An avatar with a non-empty path loads from the file server; an empty path shows
                // R.drawable.icon.
                if (!item.getHeadSculpture().equals("")) {
                    Glide.with(getContext()).load(SharepreferenceUtils.getAliyunFileServer() + item.getHeadSculpture()).into(imageView);
                } else {
                    Glide.with(getContext()).load(R.drawable.icon).into(imageView);
                }

                LinearLayout llTotal = (LinearLayout) holder.getmConvertView().findViewById(R.id.ll_total);
                llTotal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A row tap opens PersonalHomepage with the member id only when the
                        // account is activated; otherwise it opens UserActivation.
                        if (SharepreferenceUtils.getActivate()) {
                            Intent intent = new Intent(getContext(), PersonalHomepage.class);
                            intent.putExtra("id", item.getMemberId());
                            startActivity(intent);
                        } else
                            startActivity(new Intent(getContext(), UserActivation.class));
                    }
                });
            }
        };
        figureListview.setAdapter(adapter);

        mHotAdapter = new MyAdapter<PersonageMemberBean.DataInfoEntity.HotClassifysListEntity>(getContext(), mHotClassList, R.layout.hot_class_item) {
            @Override
            public void convert(int position, ViewHolder holder, PersonageMemberBean.DataInfoEntity.HotClassifysListEntity item) {
                holder.setTextView(R.id.text, item.getClassifyName());
                ImageView img = (ImageView) holder.getmConvertView().findViewById(R.id.iv_pic);
                LinearLayout layout = (LinearLayout) holder.getmConvertView().findViewById(R.id.ll_classify);
                // An empty classifyIcon leaves the grid image unloaded.
                if (!item.getClassifyIcon().equals("")) {
                    Glide.with(getContext()).load(SharepreferenceUtils.getAliyunFileServer() + item.getClassifyIcon()).into(img);
                }
            }
        };
        gridview.setAdapter(mHotAdapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 5 clears the filter and opens ChooseTypeActivity for request 100
                // without loading. Any other cell uses its classifyName as the filter and reloads
                // page 1. For example, tapping position 2 sets classifys to the name at
                // mHotClassList index 2, clears both lists, and requests page 1.
                if (position == 5) {
                    classifys = "";
                } else {
                    classifys = ((PersonageMemberBean.DataInfoEntity.HotClassifysListEntity) mHotClassList.get(position)).getClassifyName();
                }
                if (position == 5) {
                    Intent intent = new Intent(getContext(), ChooseTypeActivity.class);
                    intent.putExtra("type", "figureFragment");
                    startActivityForResult(intent, 100);
                } else {
                    mFigureList.clear();
                    mHotClassList.clear();
                    mHotAdapter.notifyDataSetChanged();
                    pageNo = FIRST_PAGE;
                    getPensngeMemberList(FIRST_PAGE, classifys);
                }
            }
        });

        // The cast requires the parent fragment to be a HomeFragment.
        HomeFragment homeFragment = (HomeFragment) getParentFragment();
        homeFragment.setFigureListener(new ClickCall.FigureListener() {
            @Override
            public void getIsEdit(Boolean isEdit) {
                // An edit signal from HomeFragment opens the same chooser as grid position 5,
                // using request code 100.
                if (isEdit) {
                    Intent intent = new Intent(getContext(), ChooseTypeActivity.class);
                    intent.putExtra("type", "figureFragment");
                    startActivityForResult(intent, 100);
                }
            }
        });

        refreshLayout1 = RefreshConfig.configRefresh(getContext(), refreshLayout);
        refreshLayout1.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                isRefresh = true;
                // A refresh clears both lists and restarts at page 1 with the current filter.
                mFigureList.clear();
                mHotClassList.clear();
                pageNo = FIRST_PAGE;
                getPensngeMemberList(pageNo, classifys);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                isRefresh = false;
                // Every response carries the hot classes again, so the grid list is emptied before
                // load-more to avoid repeats. pageNo is incremented before the call, so page 1
                // goes on to request page 2.
                mHotClassList.clear();
                mHotAdapter.notifyDataSetChanged();
                getPensngeMemberList(++pageNo, classifys);
            }
        });
        // Initial load of page 1 with the current filter.
        getPensngeMemberList(FIRST_PAGE,classifys);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    // 频道-专家-专家列表接口
    private void getPensngeMemberList(int index, String classify) {
        // A page-1 request clears the people list first, so a reset never mixes with rows from
        // earlier pages.
        if (index == FIRST_PAGE && mFigureList != null && adapter != null) {
            mFigureList.clear();
            adapter.notifyDataSetChanged();
        }
        dialog = StyledDialog.buildLoading("加载中...").show();

        HomePagerConn.getPensngeMemberList(pageSize, index, classify, new ConnCall.DataCall() {
            @Override
            public void success(String data) {
                StyledDialog.dismissLoading();
                if (getContext() == null) {
                    return;
                }
                PersonageMemberBean bean = JSON.parseObject(data, PersonageMemberBean.class);
                if (bean != null && "00".equals(bean.getReturn_code())) {
                    // People and hot classes are appended to the shared lists, and the banner list
                    // is cleared and refilled below.
                    for (int i = 0; i < bean.getData_info().getPersonageMemberList().size(); i++) {
                        mFigureList.add(bean.getData_info().getPersonageMemberList().get(i));
                    }
                    for (int i = 0; i < bean.getData_info().getHotClassifysList().size(); i++) {
                        mHotClassList.add(bean.getData_info().getHotClassifysList().get(i));
                    }

                    if (mFigureList == null || mFigureList.size() == 0) {
                        isNoData(true);
                    } else {
                        isNoData(false);
                    }

                    //轮播图图片保存
                    if (listImg != null) {
                        listImg.clear();
                    }
                    for (int i = 0; i < bean.getData_info().getBannerList().size(); i++) {
                        listImg.add(SharepreferenceUtils.getAliyunFileServer() + ((PersonageMemberBean.DataInfoEntity.BannerListEntity) bean.getData_info().getBannerList().get(i)).getBannerPicture());
                    }
                    // settingRoll builds a new TestNormalAdapter over listImg after every
                    // successful response.
                    settingRoll();

                    // For page 1 both adapters are notified, the list adapter is re-set and the
                    // refresh animation ends; later pages notify only the grid adapter and end
                    // load-more.
                    if (index == FIRST_PAGE && figureListview != null) {
                        adapter.notifyDataSetChanged();
                        mHotAdapter.notifyDataSetChanged();
                        if (figureListview != null) {
                            figureListview.setAdapter(adapter);
                            refreshLayout1.finishRefreshing();
                        }
                    } else {
                        mHotAdapter.notifyDataSetChanged();
                        refreshLayout1.finishLoadmore();
                    }

                } else if (bean != null && "01".equals(bean.getReturn_code())) {
                    // For "01" the active animation is ended before the relogin toast and the jump
                    // to LoginActivity.
                    if (isRefresh) {
                        refreshLayout1.finishRefreshing();
                    } else {
                        refreshLayout1.finishLoadmore();
                    }
                    ToastUtils.show(getContext(), getString(R.string.relogin));
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    if (bean != null) {
                        ToastUtils.show(getContext(), bean.getReturn_msg());
                    }
                    if (isRefresh) {
                        refreshLayout1.finishRefreshing();
                    } else {
                        refreshLayout1.finishLoadmore();
                    }
                }
            }

            @Override
            public void fail(String data) {
                StyledDialog.dismissLoading();
                if (getContext() == null) {
                    return;
                }
                if (isRefresh) {
                    refreshLayout1.finishRefreshing();
                } else {
                    refreshLayout1.finishLoadmore();
                }
                ToastUtils.show(getContext(), getResources().getString(R.string.network_fail));
                // A failed later page steps pageNo back so the next load-more requests it again:
                // pageNo 3 fails, drops to 2, and the next load-more asks for 3 again. The index
                // == pageNo test leaves pageNo alone when the failed page is no longer the current
                // one.
                if (index > FIRST_PAGE && index == pageNo) {
                    pageNo--;
                }
            }
        });
    }

    private void settingRoll() {
        // Banner slides every 3000 ms with a 1000 ms transition.
        rollPagerView.setPlayDelay(3000);//设置轮播时间
        rollPagerView.setAnimationDurtion(1000);//设置动画时长
        normalAdapter = new TestNormalAdapter(getContext(), listImg);
        rollPagerView.setAdapter(normalAdapter);//设置适配器
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 100 with result code 102 and non-null data is handled; it takes the
        // returned classifys and reloads from page 1 with both lists cleared.
        if (requestCode == 100 && resultCode == 102 && data != null) {
            classifys = data.getStringExtra("classifys");
            pageNo = FIRST_PAGE;
            mFigureList.clear();
            mHotClassList.clear();
            getPensngeMemberList(FIRST_PAGE, classifys);
            adapter.notifyDataSetChanged();
            mHotAdapter.notifyDataSetChanged();
        }
    }

}
