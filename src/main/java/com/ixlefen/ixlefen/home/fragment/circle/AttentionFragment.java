/*
 * Shows a paged list of moments fetched from the server, with pull-to-refresh, load-more and a
 * per-entry action dialog. initView finds the views, initData creates momentsList and the refresh
 * listener, and initAdapter builds the row adapter and requests page 1; initAdapter depends on
 * momentsList and refreshLayout1 that initData sets up. getMomentsList is the single loader: it
 * appends each returned page to momentsList, finishes the matching refresh indicator, and on
 * failure steps pageNo back so the next load-more asks for the same page again. Each row picks a
 * text-only, picture-grid, single-photo or video layout from the entry's media fields.
 */
package com.ixlefen.ixlefen.home.fragment.circle;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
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
import com.ixlefen.ixlefen.BaseFragment;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.adapter.MyAdapter;
import com.ixlefen.ixlefen.adapter.ViewHolder;
import com.ixlefen.ixlefen.bean.center.ThreeBean;
import com.ixlefen.ixlefen.bean.circle.CirclMonment;
import com.ixlefen.ixlefen.bean.circle.MomentsMemberInfo;
import com.ixlefen.ixlefen.call.ConnCall;
import com.ixlefen.ixlefen.call.circle.CircleConn;
import com.ixlefen.ixlefen.call.refresh.RefreshConfig;
import com.ixlefen.ixlefen.home.ReportActivity;
import com.ixlefen.ixlefen.home.fragment.me.useractivation.UserActivation;
import com.ixlefen.ixlefen.login.LoginActivity;
import com.ixlefen.ixlefen.util.CircleUtls;
import com.ixlefen.ixlefen.util.CommUtil;
import com.ixlefen.ixlefen.util.SharepreferenceUtils;
import com.ixlefen.ixlefen.util.ToastUtils;
import com.ixlefen.ixlefen.util.loading.StyledDialog;
import com.ixlefen.ixlefen.view.CircleImageViewMm;
import com.ixlefen.ixlefen.view.TTMyGridView;
import com.ixlefen.ixlefen.webview.h5.activity.H5CircleGuestbookActivity;

import java.util.ArrayList;
import java.util.List;

/* fragment  关注 */

public class AttentionFragment extends BaseFragment {


    /**
     * Root view inflated in onCreateView and returned to the framework.
     */
    private View view;
    /**
     * Row adapter over momentsList; getMomentsList also uses it to notify the list of changes.
     */
    private MyAdapter adapter;
    /**
     * Backing list shared with the adapter. It is cleared on refresh, on a page-1 load and after a
     * successful shield, and each successful page is appended to it.
     */
    List<CirclMonment.DataInfoBean.MomentsListBean> momentsList;
    /**
     * Records whether the latest request came from pull-to-refresh or from load-more, so the
     * failure paths know which indicator to finish.
     */
    private boolean isRefresh = true;
    private int loadCount = 1;//上拉加载第几页
    private static final int FIRST_PAGE =1 ;//默认显示第几页
    /**
     * Last page requested. Load-more pre-increments it, and a failed request above FIRST_PAGE
     * steps it back. For example, at 2 a load-more asks for 3; if that fails it returns to 2, so
     * the next load-more asks for 3 again.
     */
    private int pageNo = FIRST_PAGE;
    /**
     * Number of entries requested per page.
     */
    private int pageSize = 10;//每页条数
    private TwinklingRefreshLayout refreshLayout;
    /**
     * Layout returned by RefreshConfig.configRefresh. All listeners and
     * finishRefreshing/finishLoadmore calls go through this reference, not through refreshLayout.
     */
    private TwinklingRefreshLayout refreshLayout1;
    private ListView attentionListview;
    /**
     * Holds the most recent loading dialog. Dismissal goes through StyledDialog.dismissLoading,
     * not through this field.
     */
    private Dialog dialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = initCreateView(inflater, container, R.layout.fragment_attention);

        return view;
    }

    @Override
    public void initView(View view) {
        // Initialised with the fragment's context before getMomentsList builds loading dialogs
        // with StyledDialog.
        StyledDialog.init(getContext());
        refreshLayout = (TwinklingRefreshLayout) view.findViewById(R.id.refresh);
        attentionListview = (ListView) view.findViewById(R.id.attention_listview);


    }

    @Override
    public void initData() {
        momentsList = new ArrayList<>();
        refreshLayout1 = RefreshConfig.configRefresh(getContext(), refreshLayout);


        refreshLayout1.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Pull-to-refresh marks the request as a refresh, empties the list and restarts
                // from page 1.
                isRefresh = true;
                momentsList.clear();
                pageNo = 1;
                getMomentsList(pageNo);
            }


            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Load-more clears isRefresh and advances the pageNo field before the request. The
                // failure handlers rely on that field matching the requested page when they decide
                // whether to roll it back.
                isRefresh = false;
                getMomentsList(++pageNo);

            }
        });


    }

    @Override
    public void initListener() {

    }

    @Override
    public void initAdapter() {

        // Binds one moment per row. Some fields are read through momentsList.get(position) and
        // others through item; both refer to the same entry.
        adapter = new MyAdapter<CirclMonment.DataInfoBean.MomentsListBean>(getContext(), momentsList, R.layout.square_item) {
            @Override
            public void convert(int position, ViewHolder holder, final CirclMonment.DataInfoBean.MomentsListBean item) {
                final CircleImageViewMm imageView = (CircleImageViewMm) holder.getmConvertView().findViewById(R.id.icon);
                holder.setTextView(R.id.publish_time, momentsList.get(position).getPublishTime());
                LinearLayout mLacationLl = (LinearLayout) holder.getmConvertView().findViewById(R.id.ll_lacation);
                LinearLayout mCircleList = (LinearLayout) holder.getmConvertView().findViewById(R.id.lin_circle_list);
                TextView momentsContentTv = (TextView) holder.getmConvertView().findViewById(R.id.tv_text);
                TTMyGridView gridView = (TTMyGridView) holder.getmConvertView().findViewById(R.id.gridview);
                LinearLayout mediaRes = (LinearLayout) holder.getmConvertView().findViewById(R.id.media_resources);
                LinearLayout singlePhotoLl = (LinearLayout) holder.getmConvertView().findViewById(R.id.single_photo_ll);
                LinearLayout singlePhotoIcon = (LinearLayout) holder.getmConvertView().findViewById(R.id.single_photo_icon);
                RelativeLayout singleVideoRl = (RelativeLayout) holder.getmConvertView().findViewById(R.id.single_video_rl);
                final ImageView singleVideoIv = (ImageView) holder.getmConvertView().findViewById(R.id.single_video_imageview);
                RelativeLayout moreOperationsIv = (RelativeLayout) holder.getmConvertView().findViewById(R.id.imagevew_more_operations);
                RelativeLayout moreOperationsIv1 = (RelativeLayout) holder.getmConvertView().findViewById(R.id.imagevew_more_operations1);
                ImageView singlePhotoIv = (ImageView) holder.getmConvertView().findViewById(R.id.single_photo_imageview);
                // Stays null unless the multi-picture branch assigns it, so in every other layout
                // the grid is given a null adapter.
                MyAdapter<String> adapter = null;
                ArrayList mediaList = new ArrayList();
                ArrayList videoList = new ArrayList();
                for (int i = 0; i < 3; i++)
                    videoList.add("0");

                // An empty avatar path falls back to the bundled icon. Otherwise the path is
                // appended to the file-server base that SharepreferenceUtils returns.
                if (!momentsList.get(position).getHeadSculpture().equals("")) {
                    Glide.with(getContext()).load(SharepreferenceUtils.getAliyunFileServer() + momentsList.get(position).getHeadSculpture()).into(imageView);
                } else {
                    Glide.with(getContext()).load(R.drawable.icon).into(imageView);
                }

                holder.setTextView(R.id.nick_name, item.getNickname());
                // The comment, praise and reward counts are written into two sets of views, each
                // wrapped in parentheses. For example, 5 comments shows as "(5)".
                holder.setTextView(R.id.tv_commentCount, "(" + item.getCommentCount() + ")");
                holder.setTextView(R.id.tv_praiseCount, "(" + item.getPraiseCount() + ")");
                holder.setTextView(R.id.tv_rewardCount, "(" + item.getRewardCount() + ")");
                holder.setTextView(R.id.tv_commentCount1, "(" + item.getCommentCount() + ")");
                holder.setTextView(R.id.tv_praiseCount1, "(" + item.getPraiseCount() + ")");
                holder.setTextView(R.id.tv_rewardCount1, "(" + item.getRewardCount() + ")");


                // INVISIBLE rather than GONE, so the location row keeps its space when there is no
                // location.
                if (!item.getPublishLocation().equals("")) {
                    mLacationLl.setVisibility(View.VISIBLE);
                    holder.setTextView(R.id.tv_location, item.getPublishLocation());
                } else {
                    mLacationLl.setVisibility(View.INVISIBLE);
                }
                // Layout choice. No pictures and an empty video gives text only. Two or more
                // pictures with a non-empty first entry and no video gives the grid. Exactly one
                // non-empty picture and no video gives the single photo. Any video gives the video
                // thumbnail. Entries with pictures whose first path is empty match none of the
                // media branches.
                if (item.getMomentsPicture().size() == 0 && item.getMomentsVideo().equals("")) {
                    holder.setTextView(R.id.tv_text, item.getMomentsContent());
                    holder.setTextView(R.id.moments_content_tv, "");
                    mediaRes.setVisibility(View.GONE);
                    singlePhotoLl.setVisibility(View.GONE);
                    singlePhotoIcon.setVisibility(View.VISIBLE);
                    momentsContentTv.setVisibility(View.VISIBLE);
                } else {
                    //当没有视频的时候，有1张以上的图片
                    if (item.getMomentsVideo().equals("") && item.getMomentsPicture().size() > 1 && !item.getMomentsPicture().get(0).equals("")) {

                        holder.setTextView(R.id.tv_text, item.getMomentsContent());
                        holder.setTextView(R.id.moments_content_tv, "");
                        singlePhotoLl.setVisibility(View.GONE);
                        mediaRes.setVisibility(View.VISIBLE);
                        singlePhotoIcon.setVisibility(View.VISIBLE);
                        momentsContentTv.setVisibility(View.VISIBLE);

                        for (int i = 0; i < item.getMomentsPicture().size(); i++) {
                            mediaList.add(item.getMomentsPicture().get(i));
                        }
                        // Number of real pictures, used below to pad the grid to a whole number of
                        // rows.
                        int imgCount = item.getMomentsPicture().size();


                        //gridView布局进行3列3列排版，并且让所有布局进行居左对齐
                        //补全空缺的图片，不足以把一行空余的位置占满，否则会影响布局
                        for (int i = imgCount; i < Math.ceil(imgCount / 3.0 + 0.0) * 3; i++) {
                            mediaList.add("0");
                        }
                        adapter = new MyAdapter<String>(getContext(), mediaList, R.layout.cicle_gridview_item) {
                            @Override
                            public void convert(int position, ViewHolder holder, String item) {

                                ImageView mPicsIv = (ImageView) holder.getmConvertView().findViewById(R.id.iv_picture);
                                ImageView mPlayVideoIv = (ImageView) holder.getmConvertView().findViewById(R.id.iv_play_video);
                                // "0" markers load 0 instead of a server path, so the padding
                                // cells carry no picture.
                                if (!mediaList.get(position).equals("0")) {
                                    Glide.with(getContext()).load(SharepreferenceUtils.getAliyunFileServer() + mediaList.get(position)).into(mPicsIv);
                                } else {
                                    Glide.with(getContext()).load(0).into(mPicsIv);
                                }
                                // Grid cells in this list never show the play icon.
                                mPlayVideoIv.setVisibility(View.GONE);
                            }
                        };

                    }
                    // 当没有视频的时候，有1张
                    if (item.getMomentsVideo().equals("") && item.getMomentsPicture().size() == 1 && !item.getMomentsPicture().get(0).equals("")) {

                        // With one photo, the text moves from tv_text into moments_content_tv, and
                        // the text view and icon row are hidden.
                        holder.setTextView(R.id.tv_text, "");
                        holder.setTextView(R.id.moments_content_tv, item.getMomentsContent());
                        Glide.with(getContext()).load(SharepreferenceUtils.getAliyunFileServer() + item.getMomentsPicture().get(0)).into(singlePhotoIv);
                        mediaRes.setVisibility(View.GONE);
                        singlePhotoLl.setVisibility(View.VISIBLE);
                        momentsContentTv.setVisibility(View.GONE);
                        singlePhotoIcon.setVisibility(View.GONE);
                        singleVideoRl.setVisibility(View.GONE);
                        singlePhotoIv.setVisibility(View.VISIBLE);

                    }
                    //当有视频
                    if (!item.getMomentsVideo().equals("")) {

                        // With a video, the text goes into moments_content_tv, as in the
                        // single-photo case, but the video container is shown in place of the
                        // photo.
                        holder.setTextView(R.id.tv_text, "");
                        holder.setTextView(R.id.moments_content_tv, item.getMomentsContent());
                        mediaRes.setVisibility(View.GONE);
                        singlePhotoLl.setVisibility(View.VISIBLE);
                        momentsContentTv.setVisibility(View.GONE);
                        singlePhotoIcon.setVisibility(View.GONE);
                        singleVideoRl.setVisibility(View.VISIBLE);
                        singlePhotoIv.setVisibility(View.GONE);

                        // With no server-provided frame, a thumbnail is taken from the video URL
                        // on a background thread. The URL is stored as the view's tag, so a
                        // recycled row that now shows another entry can recognise a late result
                        // and ignore it.
                        if("".equals(item.getMomentsVideoFrame())) {
                            final String mImageUrl = SharepreferenceUtils.getAliyunFileServer() + item.getMomentsVideo();
                            singleVideoIv.setTag(R.id.single_video_imageview, mImageUrl);
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    //获取到视频的截图bitmap
                                    final byte[] bitmap = CommUtil.getVideoThumbnail(mImageUrl);
                                    //通过runOnUiThread()方法回到主线程渲染UI界面
                                    final Activity activity = getActivity();
                                    // A fragment that is no longer attached has no activity to
                                    // post the result to, so the thumbnail is dropped.
                                    if (activity == null) {
                                        return;
                                    }
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The result is applied only if the fragment still has
                                            // a context and the view's tag still equals this URL.
                                            // A mismatch means the row was rebound while the
                                            // thread ran.
                                            if (getContext() == null || !mImageUrl.equals(singleVideoIv.getTag(R.id.single_video_imageview))) {
                                                return;
                                            }
                                            // A null thumbnail falls back to the bundled icon.
                                            if (bitmap != null) {
                                                Glide.with(getContext()).load(bitmap).into(singleVideoIv);
                                            } else {
                                                singleVideoIv.setImageResource(R.drawable.icon);
                                            }

                                        }
                                    });
                                }
                            }).start();
                        }else {
                            // Clears the tag so that any pending thread started for this view's
                            // previous entry fails the tag check and leaves this frame alone.
                            singleVideoIv.setTag(R.id.single_video_imageview, null);
                            Glide.with(getContext()).load(SharepreferenceUtils.getAliyunFileServer() + item.getMomentsVideoFrame()).into(singleVideoIv);
                        }
                    }

                    gridView.setAdapter(adapter);
                }
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Only activated users can see member info; others are sent to the
                        // UserActivation screen.
                        if (SharepreferenceUtils.getActivate()) {
                            CircleConn.getMomentsMemberInfo(item.getMemberId(), new ConnCall.DataCall() {
                                @Override
                                public void success(String data) {
                                    if (getContext() == null) {
                                        return;
                                    }
                                    MomentsMemberInfo bean = JSON.parseObject(data, MomentsMemberInfo.class);
                                    // "00" opens the user dialog and "01" asks the user to log in
                                    // again and opens LoginActivity. Any other code shows the
                                    // server message, and a null parse result does nothing.
                                    if (bean != null && bean.getReturn_code().equals("00")) {
                                        CircleUtls.showUserDialog(getContext(), bean);
                                    } else if (bean != null && "01".equals(bean.getReturn_code())) {
                                        ToastUtils.show(getContext(), getString(R.string.relogin));
                                        startActivity(new Intent(getContext(), LoginActivity.class));
                                    } else if (bean != null) {
                                        ToastUtils.show(getContext(), bean.getReturn_msg());
                                    }
                                }

                                @Override
                                public void fail(String data) {
                                    if (getContext() == null) {
                                        return;
                                    }
                                    // Network failure only shows a toast; it does not retry.
                                    ToastUtils.show(getContext(), getResources().getString(R.string.network_fail));
                                }
                            });
                        } else {
                            Intent intent = new Intent(getContext(), UserActivation.class);
                            startActivity(intent);
                        }
                    }
                });


                // Tapping any grid cell or the row container opens the guestbook page for this
                // moment's id, again gated on activation.
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        if (SharepreferenceUtils.getActivate()) {
                            Intent intent = new Intent(getContext(), H5CircleGuestbookActivity.class);
                            intent.putExtra("momentsId", item.getMomentsId());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getContext(), UserActivation.class);
                            startActivity(intent);
                        }
                    }
                });
                mCircleList.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (SharepreferenceUtils.getActivate()) {
                            Intent intent = new Intent(getContext(), H5CircleGuestbookActivity.class);
                            intent.putExtra("momentsId", item.getMomentsId());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getContext(), UserActivation.class);
                            startActivity(intent);
                        }
                    }
                });
                // Both more-operations views open the same shield/report dialog for this entry.
                moreOperationsIv1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showDilog(item);
                    }
                });
                moreOperationsIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //弹出弹框进行屏蔽和举报
                        showDilog(item);

                    }
                });

            }
        };
        // Requests page 1 before the adapter is attached to the list view. On success,
        // getMomentsList attaches the adapter for page 1 anyway.
        getMomentsList(1);
        attentionListview.setAdapter(adapter);




    }

    /**
     * Builds a centred, wrap-content dialog with shield and report actions, which closes when
     * touched outside. Each action dismisses the dialog right after starting its work, so the
     * shield response arrives after the dialog is gone.
     */
    private void showDilog(final CirclMonment.DataInfoBean.MomentsListBean item) {

        final Dialog dialog = new Dialog(getContext(), R.style.dialog);
        View contentView = View.inflate(getContext(), R.layout.circle_more_onerations_dialog, null);
        TextView shield = (TextView) contentView.findViewById(R.id.textview_shield);
        TextView report = (TextView) contentView.findViewById(R.id.textview_report);
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();


        window.setWindowAnimations(R.style.main_menu_animstyle);

        window.setGravity(Gravity.CENTER);

        dialog.setCanceledOnTouchOutside(true);


        // The layout size is applied after setContentView and before show.
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        dialog.show();

        shield.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shield sends the entry's member id, not the moment id, so it targets the author.
                // On "00" the list is cleared and reloaded from page 1.
                CircleConn.momentsShield(item.getMemberId(), new ConnCall.DataCall() {
                    @Override
                    public void success(String data) {
                        if (getContext() == null) {
                            return;
                        }

                        ThreeBean bean = JSON.parseObject(data, ThreeBean.class);
                        // A null parse result or a null return code ends the callback silently.
                        if (bean != null && bean.getReturn_code() != null) {
                            if (bean.getReturn_code().equals("00")) {
                                ToastUtils.show(getContext(), bean.getReturn_msg());
                                //list清空，进行重新请求
                                if (momentsList != null) {
                                    momentsList.clear();
                                }
                                // Resets the pageNo field that load-more increments, then
                                // loads page 1.
                                pageNo = FIRST_PAGE;
                                getMomentsList(1);
                            } else if (bean.getReturn_code().equals("01")) {
                                ToastUtils.show(getContext(), getString(R.string.relogin));
                                startActivity(new Intent(getContext(), LoginActivity.class));
                            } else {
                                ToastUtils.show(getContext(), bean.getReturn_msg());
                            }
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
                dialog.dismiss();
            }
        });
        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The report screen receives the moment id, the author's member id and a fixed
                // source marker.
                Intent intent = new Intent(getContext(), ReportActivity.class);
                // belongId carries the moment id and id its author. "form" tells ReportActivity the
                // report comes from the circle list.
                intent.putExtra("belongId", item.getMomentsId());
                intent.putExtra("id", item.getMemberId());
                intent.putExtra("form", "circle");
                startActivity(intent);
                dialog.dismiss();
            }
        });

    }


    /**
     * The parameter pageNo shadows the field of the same name; the callbacks read the field as
     * AttentionFragment.this.pageNo. A page-1 request empties the list and notifies the adapter
     * first, so stale rows disappear before the loading dialog shows.
     */
    private void getMomentsList(final int pageNo) {
        if (pageNo == 1 && momentsList != null && adapter != null) {
            momentsList.clear();
            adapter.notifyDataSetChanged();
        }
        // A new loading dialog is built on every call and stored in the dialog field.
        dialog = StyledDialog.buildLoading("\u52a0\u8f7d\u4e2d...").show();
        // Sends "2", pageSize and the requested page; the result comes back through success or
        // fail.
        CircleConn.getMomentsList("2", pageSize, pageNo, new ConnCall.DataCall() {

            @Override
            public void success(String data) {
                // The loading dialog is dismissed before the context check, so it closes even if
                // the fragment has detached.
                StyledDialog.dismissLoading();
                if (getContext() == null) {
                    return;
                }
                CirclMonment circlMonment = JSON.parseObject(data, CirclMonment.class);
                if (circlMonment != null && "00".equals(circlMonment.getReturn_code())) {
                    // Appends every returned entry. For page 1 the list was already emptied, so
                    // the page replaces the old content.
                    for (int i = 0; i < circlMonment.getData_info().getMomentsList().size(); i++) {
                        momentsList.add(circlMonment.getData_info().getMomentsList().get(i));
                    }
                    if (momentsList != null) {
                        adapter.notifyDataSetChanged();
                    }
                    // Chooses the indicator by the requested page, not by isRefresh. Page 1
                    // finishes refreshing and reattaches the adapter; later pages finish
                    // load-more.
                    if (pageNo == 1 && attentionListview != null) {
                        adapter.notifyDataSetChanged();
                        attentionListview.setAdapter(adapter);
                        refreshLayout1.finishRefreshing();

                    } else {
                        refreshLayout1.finishLoadmore();

                    }

                } else if (circlMonment != null && "01".equals(circlMonment.getReturn_code())) {
                    // Rolls back only when this request was past page 1 and the field still equals
                    // its page. If a refresh has reset the field to 1 meanwhile, it is left alone.
                    if (pageNo > FIRST_PAGE && AttentionFragment.this.pageNo == pageNo) {
                        AttentionFragment.this.pageNo--;
                    }
                    // On the failure paths, isRefresh decides which indicator to finish.
                    if (isRefresh) {
                        refreshLayout1.finishRefreshing();
                    } else {
                        refreshLayout1.finishLoadmore();
                    }
                    ToastUtils.show(getContext(), getString(R.string.relogin));
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    // A null parse result shows no message but still rolls back the page and
                    // finishes the indicator.
                    if (circlMonment != null) {
                        ToastUtils.show(getContext(), circlMonment.getReturn_msg());
                    }
                    if (pageNo > FIRST_PAGE && AttentionFragment.this.pageNo == pageNo) {
                        AttentionFragment.this.pageNo--;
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
                // A network failure applies the same rollback rule as a failed response, so a
                // failed page 3 leaves the field at 2.
                if (pageNo > FIRST_PAGE && AttentionFragment.this.pageNo == pageNo) {
                    AttentionFragment.this.pageNo--;
                }
                if (isRefresh) {
                    refreshLayout1.finishRefreshing();
                } else {
                    refreshLayout1.finishLoadmore();
                }

                ToastUtils.show(getContext(), getResources().getString(R.string.network_fail));
            }
        });
    }
}
