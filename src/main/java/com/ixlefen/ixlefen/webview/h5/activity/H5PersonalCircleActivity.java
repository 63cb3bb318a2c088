/*
 * Shows a paged list of one member's circle posts, whose member id arrives in the intent, and lets
 * the owner delete their own posts. onResume clears the list and calls initAdapter, which builds
 * the row adapter, wires the retry and pull-to-refresh listeners, and requests page one.
 * getPersonalMomentsList appends each page to momentsList, the list the row adapter reads, and
 * then closes the refresh or load-more animation. deleteMoment removes a row only after the server
 * confirms. Both requests treat return code "00" as success and "01" as a reason to open the login
 * screen. isShow switches the empty-state views on or off.
 */
package com.ixlefen.ixlefen.webview.h5.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.ixlefen.ixlefen.BaseActivity;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.adapter.MyAdapter;
import com.ixlefen.ixlefen.adapter.ViewHolder;
import com.ixlefen.ixlefen.bean.center.ThreeBean;
import com.ixlefen.ixlefen.bean.circle.MomentsMemberInfo;
import com.ixlefen.ixlefen.bean.circle.PesonalCircle;
import com.ixlefen.ixlefen.call.ConnCall;
import com.ixlefen.ixlefen.call.circle.CircleConn;
import com.ixlefen.ixlefen.call.refresh.RefreshConfig;
import com.ixlefen.ixlefen.home.fragment.me.useractivation.UserActivation;
import com.ixlefen.ixlefen.login.LoginActivity;
import com.ixlefen.ixlefen.util.CircleUtls;
import com.ixlefen.ixlefen.util.CommUtil;
import com.ixlefen.ixlefen.util.SharepreferenceUtils;
import com.ixlefen.ixlefen.util.ToastUtils;
import com.ixlefen.ixlefen.util.loading.StyledDialog;
import com.ixlefen.ixlefen.view.CircleImageViewMm;
import com.ixlefen.ixlefen.view.TTMyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人相册
 */

public class H5PersonalCircleActivity extends BaseActivity {

    /**
     * Backing list of the row adapter; pages are appended to it, refresh and onResume clear it,
     * and a confirmed delete removes one entry from it.
     */
    private List<PesonalCircle.DataInfoBean.MomentsListBean> momentsList;
    private Context mContext;
    ListView mListView;
    private MyAdapter adapter;
    private static final int FIRST_PAGE = 1;
    private TwinklingRefreshLayout refreshLayout1;
    private Dialog dialog;
    /**
     * Set true by pull-to-refresh and false by load-more; the error and failure paths read it to
     * pick which refresh-layout animation to finish.
     */
    private boolean isRefresh = true;
    /**
     * Page number of the last requested page. load-more increments it before the request, and a
     * failed request steps it back.
     */
    private int pageNo = FIRST_PAGE;
    private int pageSize = 10;
    /**
     * Id of the member whose posts are shown; it is sent with every list request and compared with
     * the stored member id to decide whether the delete menus stay visible.
     */
    private String channelMemberId;
    /**
     * Raw layout from the view tree; refreshLayout1 holds the instance returned by
     * RefreshConfig.configRefresh, and that one receives the listener and finish calls.
     */
    private TwinklingRefreshLayout refreshLayout;
    public ImageView imagNodate;
    public RelativeLayout relNodate;
    public TextView tvRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the context is already set if the base class calls
        // back into the init methods during its own onCreate.
        mContext = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_h5_personal_circle);
    }

    @Override
    public void initView() {
        StyledDialog.init(this);
        refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.refresh);
        mListView = (ListView) findViewById(R.id.personal_circle_listview);
        imagNodate = (ImageView) findViewById(R.id.imag_default);
        relNodate = (RelativeLayout) findViewById(R.id.rel_nodate);
        tvRefresh = (TextView) findViewById(R.id.tv_refresh);
    }

    @Override
    public void initData() {
        momentsList = new ArrayList<>();
        // Read from the "channelMemberId" extra; the list request and the owner check in the row
        // binding both use this value.
        channelMemberId = getIntent().getStringExtra("channelMemberId");
    }

    @Override
    public void setListener() {

    }

    /**
     * Called from onResume each time the screen returns, so every return starts a first-page
     * request, replaces the list adapter and re-registers the listeners. The request starts before
     * the adapter field is set; the request callbacks read that field.
     */
    public void initAdapter() {

        getPersonalMomentsList(FIRST_PAGE);
        adapter = new MyAdapter<PesonalCircle.DataInfoBean.MomentsListBean>(mContext, momentsList, R.layout.square_item) {

            // Binds one post row: avatar, counters, location, one of four media layouts (text,
            // grid, single photo, video), and click handlers for the avatar, the media, the
            // content block and the two delete menus.
            @Override
            public void convert(final int position, ViewHolder holder, final PesonalCircle.DataInfoBean.MomentsListBean item) {
                //宫格布局适配器
                MyAdapter<String> adapter = null;
                CircleImageViewMm imageView = (CircleImageViewMm) holder.getmConvertView().findViewById(R.id.icon);
                holder.setTextView(R.id.publish_time, momentsList.get(position).getPublishTime());
                LinearLayout mLacationLl = (LinearLayout) holder.getmConvertView().findViewById(R.id.ll_lacation);
                LinearLayout mCircleList = (LinearLayout) holder.getmConvertView().findViewById(R.id.lin_circle_list);
                TextView momentsContentTv = (TextView) holder.getmConvertView().findViewById(R.id.tv_text);
                TTMyGridView gridView = (TTMyGridView) holder.getmConvertView().findViewById(R.id.gridview);
                LinearLayout mediaRes = (LinearLayout) holder.getmConvertView().findViewById(R.id.media_resources);
                LinearLayout singlePhotoLl = (LinearLayout) holder.getmConvertView().findViewById(R.id.single_photo_ll);
                LinearLayout singlePhotoIcon = (LinearLayout) holder.getmConvertView().findViewById(R.id.single_photo_icon);
                RelativeLayout singleVideoRl = (RelativeLayout) holder.getmConvertView().findViewById(R.id.single_video_rl);
                ImageView singleVideoIv = (ImageView) holder.getmConvertView().findViewById(R.id.single_video_imageview);
                RelativeLayout moreOperationsIv = (RelativeLayout) holder.getmConvertView().findViewById(R.id.imagevew_more_operations);
                RelativeLayout moreOperationsIv1 = (RelativeLayout) holder.getmConvertView().findViewById(R.id.imagevew_more_operations1);
                ImageView singlePhotoIv = (ImageView) holder.getmConvertView().findViewById(R.id.single_photo_imageview);
                // Hides both more-operations buttons when the viewed member is not the stored
                // user. This method never sets them visible again.
                if (!channelMemberId.equals(SharepreferenceUtils.getMemberId())) {
                    moreOperationsIv.setVisibility(View.GONE);
                    moreOperationsIv1.setVisibility(View.GONE);
                }
                ArrayList mediaList = new ArrayList<>();// 媒体资源集合
                ArrayList videoList = new ArrayList<>();

                int i = 0;//3张图片
                for (i = 0; i < 3; i++) {
                    videoList.add("0");
                }

                // An empty avatar path falls back to the bundled icon; any other path is appended
                // to the file-server prefix from preferences.
                if (!momentsList.get(position).getHeadSculpture().equals("")) {
                    Glide.with(H5PersonalCircleActivity.this).load(SharepreferenceUtils.getAliyunFileServer() + momentsList.get(position).getHeadSculpture()).into(imageView);
                } else {
                    Glide.with(H5PersonalCircleActivity.this).load(R.drawable.icon).into(imageView);
                }
                holder.setTextView(R.id.nick_name, item.getNickname());
                // Each counter is set twice because the layout has one copy for the text and grid
                // layout and another for the single-media layout; the copies use ids ending in 1.
                holder.setTextView(R.id.tv_commentCount, "(" + item.getCommentCount() + ")");
                holder.setTextView(R.id.tv_praiseCount, "(" + item.getPraiseCount() + ")");
                holder.setTextView(R.id.tv_rewardCount, "(" + item.getRewardCount() + ")");
                holder.setTextView(R.id.tv_commentCount1, "(" + item.getCommentCount() + ")");
                holder.setTextView(R.id.tv_praiseCount1, "(" + item.getPraiseCount() + ")");
                holder.setTextView(R.id.tv_rewardCount1, "(" + item.getRewardCount() + ")");

                // INVISIBLE rather than GONE, so the row keeps the space of the location line even
                // when no location was published.
                if (!item.getPublishLocation().equals("")) {
                    mLacationLl.setVisibility(View.VISIBLE);
                    holder.setTextView(R.id.tv_location, item.getPublishLocation());
                } else {
                    mLacationLl.setVisibility(View.INVISIBLE);
                }

                // 判断动态的展示类型
                if (item.getMomentsPicture().size() == 0 && item.getMomentsVideo().equals("")) {//如果只有文字
                    // Text-only case, with no pictures and an empty video path: the text goes into
                    // tv_text and moments_content_tv is emptied.
                    holder.setTextView(R.id.tv_text, item.getMomentsContent());
                    holder.setTextView(R.id.moments_content_tv, "");
                    mediaRes.setVisibility(View.GONE);
                    singlePhotoLl.setVisibility(View.GONE);
                    singlePhotoIcon.setVisibility(View.VISIBLE);
                    momentsContentTv.setVisibility(View.VISIBLE);
                } else {
                    // Multi-picture case: no video, more than one picture, and a non-empty first
                    // path. The pictures fill the grid built below.
                    if (item.getMomentsVideo().equals("") && item.getMomentsPicture().size() > 1 && !item.getMomentsPicture().get(0).equals("")) {//多图
                        holder.setTextView(R.id.tv_text, item.getMomentsContent());
                        holder.setTextView(R.id.moments_content_tv, "");
                        singlePhotoLl.setVisibility(View.GONE);
                        mediaRes.setVisibility(View.VISIBLE);
                        singlePhotoIcon.setVisibility(View.VISIBLE);
                        momentsContentTv.setVisibility(View.VISIBLE);
                        for (i = 0; i < item.getMomentsPicture().size(); i++) {
                            mediaList.add(item.getMomentsPicture().get(i));
                        }//集合的长度
                        // Pads the grid list to a multiple of three with "0" entries. For example,
                        // 4 images give ceil(4/3)*3 = 6, so two "0" entries are added. 3 images
                        // give 3, so none are added.
                        int imgCount = item.getMomentsPicture().size();
                        // 补齐到3的倍数
                        for (i = imgCount; i < Math.ceil((imgCount + 0.0) / 3) * 3; i++) {
                            mediaList.add("0");
                        }
                        // This local adapter shadows the row-adapter field inside this method;
                        // only the grid receives it.
                        adapter = new MyAdapter<String>(H5PersonalCircleActivity.this, mediaList, R.layout.cicle_gridview_item) {
                            @Override
                            public void convert(final int position, ViewHolder holder, String item) {
                                ImageView mPicsIv = (ImageView) holder.getmConvertView().findViewById(R.id.iv_picture);
                                ImageView mPlayVideoIv = (ImageView) holder.getmConvertView().findViewById(R.id.iv_play_video);
                                // A "0" entry is a padding cell: Glide is given resource 0 instead
                                // of a server path, and the play icon is hidden for every cell.
                                if (!mediaList.get(position).equals("0")) {
                                    Glide.with(H5PersonalCircleActivity.this).load(SharepreferenceUtils.getAliyunFileServer() + mediaList.get(position)).into(mPicsIv);
                                } else {
                                    Glide.with(H5PersonalCircleActivity.this).load(0).into(mPicsIv);
                                }

                                mPlayVideoIv.setVisibility(View.GONE);
                            }
                        };
                    }
                    // Single-picture case: exactly one non-empty picture and no video. The content
                    // moves to moments_content_tv, and the photo fills the single-media box.
                    if (item.getMomentsVideo().equals("") && item.getMomentsPicture().size() == 1 && !item.getMomentsPicture().get(0).equals("")) {//单图
                        holder.setTextView(R.id.tv_text, "");
                        holder.setTextView(R.id.moments_content_tv, item.getMomentsContent());
                        Glide.with(H5PersonalCircleActivity.this).load(SharepreferenceUtils.getAliyunFileServer() + item.getMomentsPicture().get(0)).into(singlePhotoIv);
                        mediaRes.setVisibility(View.GONE);
                        singlePhotoLl.setVisibility(View.VISIBLE);
                        momentsContentTv.setVisibility(View.GONE);
                        singlePhotoIcon.setVisibility(View.GONE);
                        singleVideoRl.setVisibility(View.GONE);
                        singlePhotoIv.setVisibility(View.VISIBLE);
                    }
                    // Any non-empty video path takes this branch, whatever the picture list holds;
                    // the single-media box shows the video frame in place of the photo.
                    if (!item.getMomentsVideo().equals("")) {//视频
                        holder.setTextView(R.id.tv_text, "");
                        holder.setTextView(R.id.moments_content_tv, item.getMomentsContent());
                        mediaRes.setVisibility(View.GONE);
                        singlePhotoLl.setVisibility(View.VISIBLE);
                        momentsContentTv.setVisibility(View.GONE);
                        singlePhotoIcon.setVisibility(View.GONE);
                        singleVideoRl.setVisibility(View.VISIBLE);
                        singlePhotoIv.setVisibility(View.GONE);
                        final String mImageUrl = SharepreferenceUtils.getAliyunFileServer() + item.getMomentsVideo();
                        // Tags the recycled image view with the URL it should show, so a thumbnail
                        // that finishes loading later can tell whether the view still belongs to
                        // this post.
                        singleVideoIv.setTag(R.id.single_video_imageview, mImageUrl);
                        // With no server-side frame, the thumbnail is taken from the video on a
                        // background thread, and the result is posted back to the UI thread.
                        if ("".equals(item.getMomentsVideoFrame())) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    final byte[] bitmap = CommUtil.getVideoThumbnail(mImageUrl);
                                    // 更改UI要在主线程
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // By the time the frame is ready, the list may have
                                            // rebound this view to another post; a different tag
                                            // means the result is dropped.
                                            if (!mImageUrl.equals(singleVideoIv.getTag(R.id.single_video_imageview))) {
                                                return;
                                            }
                                            if (bitmap != null) {
                                                Glide.with(H5PersonalCircleActivity.this).load(bitmap).into(singleVideoIv);
                                            } else {
                                                singleVideoIv.setImageResource(R.drawable.icon);
                                            }
                                        }
                                    });
                                }
                            }).start();
                        } else {
                            Glide.with(H5PersonalCircleActivity.this).load(SharepreferenceUtils.getAliyunFileServer() + item.getMomentsVideoFrame()).into(singleVideoIv);
                        }
                    }
                    // The grid adapter is non-null only in the multi-picture branch; in the
                    // single-photo and video cases the grid is given null.
                    gridView.setAdapter(adapter);
                }
                //头像点击事件
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Users who are not activated are sent to the activation screen; activated
                        // users trigger a member-info request for the post's author.
                        if (SharepreferenceUtils.getActivate()) {
                            CircleConn.getMomentsMemberInfo(item.getMemberId(), new ConnCall.DataCall() {
                                @Override
                                public void success(String data) {
                                    MomentsMemberInfo bean = JSON.parseObject(data, MomentsMemberInfo.class);
                                    // "00" shows the member dialog, and "01" shows the relogin
                                    // toast and opens the login screen. Any other parsed code
                                    // shows the server message, and a null parse result shows
                                    // nothing.
                                    if (null != bean && bean.getReturn_code().equals("00")) {
                                        CircleUtls.showUserDialog(H5PersonalCircleActivity.this, bean);
                                    }else if (null!=bean&&"01".equals(bean.getReturn_code())) {
                                        //这里写跳转到登录页程序
                                        ToastUtils.show(H5PersonalCircleActivity.this, getString(R.string.relogin));
                                        startActivity(new Intent(H5PersonalCircleActivity.this, LoginActivity.class));
                                    } else {
                                        if (null != bean) {
                                            ToastUtils.show(H5PersonalCircleActivity.this, bean.getReturn_msg());
                                        }
                                    }
                                }

                                @Override
                                public void fail(String data) {
                                    ToastUtils.show(H5PersonalCircleActivity.this, getResources().getString(R.string.network_fail));
                                }
                            });
                        } else {
                            Intent intent = new Intent(H5PersonalCircleActivity.this, UserActivation.class);
                            startActivity(intent);
                        }
                    }
                });
                //媒体列表点击事件
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                        // The grid cell position is not used; every cell opens the same post's
                        // guestbook by momentsId, with the same activation check as the avatar.
                        if (SharepreferenceUtils.getActivate()) {
                            Intent intent = new Intent(H5PersonalCircleActivity.this, H5CircleGuestbookActivity.class);
                            intent.putExtra("momentsId", item.getMomentsId());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(H5PersonalCircleActivity.this, UserActivation.class);
                            startActivity(intent);
                        }
                    }
                });
                // Tapping the content block opens the same guestbook screen as the grid cells,
                // with the same activation check.
                mCircleList.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (SharepreferenceUtils.getActivate()) {
                            Intent intent = new Intent(H5PersonalCircleActivity.this, H5CircleGuestbookActivity.class);
                            intent.putExtra("momentsId", item.getMomentsId());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(H5PersonalCircleActivity.this, UserActivation.class);
                            startActivity(intent);
                        }
                    }
                });

                //更多操作
                moreOperationsIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Builds a centred, wrap-content menu dialog that closes on an outside
                        // touch; the delete choice passes this row's momentsId and adapter
                        // position to deleteMoment.
                        final Dialog dialog = new Dialog(mContext, R.style.dialog);
                        View view = View.inflate(mContext, R.layout.personal_circle_more_onerations_dialog, null);
                        TextView deleteTv = (TextView) view.findViewById(R.id.textview_delete);
                        TextView cancleTv = (TextView) view.findViewById(R.id.textview_cancle);
                        dialog.setContentView(view);
                        //获得dialog的window窗口
                        Window window = dialog.getWindow();
                        //设置窗口动画
                        window.setWindowAnimations(R.style.main_menu_animstyle);
                        //设置窗口的对齐方式
                        window.setGravity(Gravity.CENTER);
                        //设置点击外部可以dismiss
                        dialog.setCanceledOnTouchOutside(true);
                        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        //显示dialog
                        dialog.show();
                        deleteTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The dialog is dismissed right away; the row itself is removed
                                // later, in deleteMoment's success callback.
                                deleteMoment(item.getMomentsId(), position);
                                dialog.dismiss();
                            }
                        });
                        cancleTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                });

                //更多操作
                moreOperationsIv1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same menu as the other more-operations button; the two buttons sit in
                        // the two counter layouts, so whichever layout is visible can open it.
                        final Dialog dialog = new Dialog(mContext, R.style.dialog);
                        View view = View.inflate(mContext, R.layout.personal_circle_more_onerations_dialog, null);
                        TextView deleteTv = (TextView) view.findViewById(R.id.textview_delete);
                        TextView cancleTv = (TextView) view.findViewById(R.id.textview_cancle);
                        dialog.setContentView(view);
                        //获得dialog的window窗口
                        Window window = dialog.getWindow();
                        //设置窗口动画
                        window.setWindowAnimations(R.style.main_menu_animstyle);
                        //设置窗口的对齐方式
                        window.setGravity(Gravity.CENTER);
                        //设置点击外部可以dismiss
                        dialog.setCanceledOnTouchOutside(true);
                        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        //显示dialog
                        dialog.show();
                        deleteTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteMoment(item.getMomentsId(), position);
                                dialog.dismiss();
                            }
                        });

                        cancleTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                });
            }

        };
        // Replaces any earlier adapter each time initAdapter runs, so the list always reads the
        // adapter built in this call.
        mListView.setAdapter(adapter);
        //刷新重试
        if (tvRefresh != null) {
            // The retry text starts a new first-page request; it does not clear momentsList first.
            tvRefresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getPersonalMomentsList(FIRST_PAGE);
                }
            });
        }
        //刷新布局
        refreshLayout1 = RefreshConfig.configRefresh(mContext, refreshLayout);
        // Registers on the configured layout returned by RefreshConfig. Refresh starts again from
        // page one; load-more asks for the next page.
        refreshLayout1.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                isRefresh = true;
                // The list is cleared before the request, so the refreshed page replaces the old
                // rows and is not appended after them.
                momentsList.clear();
                pageNo = FIRST_PAGE;
                getPersonalMomentsList(pageNo);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                isRefresh = false;
                // Pre-increment: if pageNo is 2, page 3 is requested and pageNo becomes 3 before
                // any reply.
                getPersonalMomentsList(++pageNo);
            }


        });
    }

    /**
     * 获取我的圈子数据
     *
     * @param pageNum
     */
    private void getPersonalMomentsList(final int pageNum) {
        // Opens a loading dialog for every request; each callback closes it through
        // StyledDialog.dismissLoading. The "3" argument and the page size of 10 go to the server
        // unchanged.
        dialog = StyledDialog.buildLoading(getString(R.string.dialog_loading)).show();
        CircleConn.getMomentsList("3", pageSize, pageNum, channelMemberId, new ConnCall.DataCall() {
            @Override
            public void success(String data) {
                StyledDialog.dismissLoading();

                PesonalCircle bean = JSON.parseObject(data, PesonalCircle.class);
                if (null != bean && "00".equals(bean.getReturn_code())) {
                    // Appends the page to momentsList, so load-more results follow the rows
                    // already shown; an empty page leaves the list unchanged.
                    for (int i = 0; i < bean.getData_info().getMomentsList().size(); i++) {
                        momentsList.add(bean.getData_info().getMomentsList().get(i));
                    }
                    // The empty state is shown only when the list is still empty after the append.
                    if (momentsList == null || momentsList.size() == 0) {
                        isShow(true);
                    } else {
                        isShow(false);

                    }
                    if (momentsList != null) {
                        adapter.notifyDataSetChanged();
                    }
                    // The first page re-sets the adapter on the list and finishes the
                    // pull-to-refresh animation. Later pages finish the load-more animation, so
                    // the success path chooses by page number, not by isRefresh.
                    if (pageNum == FIRST_PAGE && mListView != null) {
                        adapter.notifyDataSetChanged();
                        mListView.setAdapter(adapter);
                        refreshLayout1.finishRefreshing();
                    } else {
                        refreshLayout1.finishLoadmore();
                    }
                } else if (null != bean && "01".equals(bean.getReturn_code())) {
                    //这里写跳转到登录页程序
                    ToastUtils.show(mContext, getString(R.string.relogin));
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    if (null != bean) {
                        ToastUtils.show(mContext, bean.getReturn_msg());
                    }
                    // In the error branch the animation to finish follows isRefresh, because the
                    // server gave no page data to go by.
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
                if (isRefresh) {
                    refreshLayout1.finishRefreshing();
                } else {
                    refreshLayout1.finishLoadmore();
                }
                // Undoes load-more's pre-increment so the next load-more retries the same page.
                // For example, a failed request for page 3 resets pageNo to 2, and the next swipe
                // asks for 3 again. A failure on page one leaves pageNo at 1.
                if (pageNum > FIRST_PAGE) {
                    pageNo = pageNum - 1;
                }
                ToastUtils.show(mContext, getResources().getString(R.string.network_fail));
            }
        });
    }

    /**
     * 删除动态
     *
     * @param momentsId
     * @param position
     */
    private void deleteMoment(String momentsId, final int position) {
        // Shows the loading dialog while the delete request runs; position is the adapter index
        // captured when the row was bound.
        dialog = StyledDialog.buildLoading(getString(R.string.dialog_loading)).show();
        CircleConn.deleteMoment(momentsId, new ConnCall.DataCall() {
            @Override
            public void success(String data) {
                StyledDialog.dismissLoading();

                final ThreeBean bean = JSON.parseObject(data, ThreeBean.class);
                if (null != bean && "00".equals(bean.getReturn_code())) {
                    ToastUtils.show(mContext, bean.getReturn_msg());
                    // The entry is removed by index only after the server confirms with "00". The
                    // empty-state check then runs, and the list redraws.
                    momentsList.remove(position);
                    if (momentsList == null || momentsList.size() == 0) {
                        isShow(true);
                    } else {
                        isShow(false);

                    }
                    adapter.notifyDataSetChanged();
                } else if (null != bean && "01".equals(bean.getReturn_code())) {
                    //这里写跳转到登录页程序
                    ToastUtils.show(mContext, getString(R.string.relogin));
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    if (null != bean) {
                        ToastUtils.show(mContext, bean.getReturn_msg());
                    }
                }
            }

            @Override
            public void fail(String data) {
                StyledDialog.dismissLoading();

                ToastUtils.show(mContext, getResources().getString(R.string.network_fail));
            }
        });
    }

    /**
     * 判断是否需要显示刷新重试
     *
     * @param show
     */
    private void isShow(boolean show) {
        // Returns without changes when any of the three empty-state views was not found in the
        // layout.
        if (imagNodate == null || relNodate == null || tvRefresh == null) {
            return;
        }
        if (show) {
            imagNodate.setVisibility(View.VISIBLE);
            relNodate.setVisibility(View.VISIBLE);
            tvRefresh.setVisibility(View.VISIBLE);
        } else {
            imagNodate.setVisibility(View.GONE);
            relNodate.setVisibility(View.GONE);
            tvRefresh.setVisibility(View.GONE);
        }
    }

    @Override 
    protected void onResume() {
        super.onResume();
        // Clears the list and resets the page before initAdapter requests page one, so each return
        // to this screen reloads the first page from scratch.
        momentsList.clear();
        pageNo = FIRST_PAGE;
        initAdapter();
    }
}
