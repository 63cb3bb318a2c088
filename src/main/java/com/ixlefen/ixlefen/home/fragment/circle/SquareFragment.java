/*
 * Shows a paged feed of circle moments in a pull-to-refresh ListView and handles the taps on each
 * row. A pull-down or load-more gesture sets the page fields and calls getMomentsList, whose
 * network callback appends results to momentsList, the list the row adapter reads, and then stops
 * the matching refresh indicator. Each row picks one of four layouts (text only, picture grid,
 * single picture, video) from the moment's pictures and video fields. Row actions open the author
 * card, the guestbook page or a shield/report dialog, and most of them first check
 * SharepreferenceUtils.getActivate(). Shielding an author and a successful publish from the parent
 * CircleFragment both clear the list and reload from page 1.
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
import com.ixlefen.ixlefen.home.fragment.CircleFragment;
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

public class SquareFragment extends BaseFragment {
    private ListView mSquareLv;
    private View view;
    private TwinklingRefreshLayout refreshLayout;
    /**
     * Backing list shared by the row adapter and the network callbacks; the adapter is built on
     * this same instance, so it is only ever cleared or appended to, never replaced.
     */
    List<CirclMonment.DataInfoBean.MomentsListBean> momentsList;
    private MyAdapter adapter;
    /**
     * Layout returned by RefreshConfig.configRefresh; every finishRefreshing and finishLoadmore
     * call goes through this reference rather than refreshLayout.
     */
    private TwinklingRefreshLayout refreshLayout1;//刷新控件
    /**
     * True after a pull-down and false after a load-more; the error paths use it to decide which
     * indicator to stop.
     */
    private boolean isRefresh = true;
    private int loadCount = 1;
    private static final int FIRST_PAGE = 1;/**第一页**/
    /**
     * Holds the loading dialog built in getMomentsList, which is closed through
     * StyledDialog.dismissLoading rather than through this field.
     */
    private Dialog dialog;
    /**
     * Page number of the latest request; reset to FIRST_PAGE on refresh, shield or publish, raised
     * by load-more and lowered again when that request fails.
     */
    private int pageNo=FIRST_PAGE;
    /**
     * Number of moments asked for on each page request.
     */
    private int pageSize=10;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        view = initCreateView(inflater, container, R.layout.fragment_square);
        return view;
    }

    @Override
    public void initView(View view) {
        // StyledDialog is set up with this fragment's context here, and getMomentsList later
        // builds its loading dialog through it.
        StyledDialog.init(getContext());
        refreshLayout = view.findViewById(R.id.refresh);
        mSquareLv = view.findViewById(R.id.quare_listview);
    }

    @Override
    public void initData() {
        // The list is created here before initAdapter wraps it, so the adapter and the callbacks
        // share this one instance.
        momentsList = new ArrayList<>();
        refreshLayout1 = RefreshConfig.configRefresh(getContext(), refreshLayout);
        refreshLayout1.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // A pull-down drops all loaded rows and starts again from page 1.
                isRefresh = true;
                momentsList.clear();
                pageNo = FIRST_PAGE;
                getMomentsList(pageNo);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // The page is raised before the request is sent; if that request fails, fail()
                // lowers it again so the next load-more asks for the same page. Example: pageNo 2
                // becomes 3, the request fails, pageNo returns to 2, and the next load-more sends
                // 3 again.
                isRefresh = false;
                pageNo++;
                getMomentsList(pageNo);

            }
        });

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initAdapter() {
        // Binds one moment to a row view; views are looked up on every call, and each visibility
        // is set again because the row view may be reused from another moment.
        adapter = new MyAdapter<CirclMonment.DataInfoBean.MomentsListBean>(getContext(),momentsList ,R.layout.square_item) {
            @Override
            public void convert(final int position, ViewHolder holder, final CirclMonment.DataInfoBean.MomentsListBean item) {
                 CircleImageViewMm imageView = (CircleImageViewMm) holder.getmConvertView().findViewById(R.id.icon);
                // Reads the same element as item, taken by position from the shared list.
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
                // Clears the thumbnail tag so a reused row cannot accept a thumbnail that a
                // background thread started for its previous moment.
                singleVideoIv.setTag(R.id.single_video_imageview, null);
                RelativeLayout moreOperationsIv = (RelativeLayout) holder.getmConvertView().findViewById(R.id.imagevew_more_operations);
                RelativeLayout moreOperationsIv1 = (RelativeLayout) holder.getmConvertView().findViewById(R.id.imagevew_more_operations1);
                ImageView singlePhotoIv = (ImageView) holder.getmConvertView().findViewById(R.id.single_photo_imageview);
                // Stays null except in the multi-picture case, so a row in any other media layout
                // gives its grid a null adapter.
                MyAdapter<String> adapter = null;
                ArrayList<String> mediaList = new ArrayList<>();
                ArrayList<String> videoList = new ArrayList<>();
                for (int i = 0; i < 3; i++) {
                    videoList.add("0");
                }
                // Head image paths are relative and get the file server prefix; an empty path
                // falls back to the bundled icon drawable.
                if (!momentsList.get(position).getHeadSculpture().equals("")) {
                    Glide.with(getContext())
                            .load(SharepreferenceUtils.getAliyunFileServer() + momentsList.get(position).getHeadSculpture())
                            .into(imageView);
                } else {
                    Glide.with(getContext())
                            .load(R.drawable.icon)
                            .into(imageView);
                }
                holder.setTextView(R.id.nick_name, item.getNickname());
                // The counts are written twice because the row has two sets of count views, one
                // per layout variant.
                holder.setTextView(R.id.tv_commentCount, "(" + item.getCommentCount() + ")");
                holder.setTextView(R.id.tv_praiseCount, "(" + item.getPraiseCount()+ ")");
                holder.setTextView(R.id.tv_rewardCount, "(" + item.getRewardCount()+ ")");
                holder.setTextView(R.id.tv_commentCount1, "(" + item.getCommentCount() + ")");
                holder.setTextView(R.id.tv_praiseCount1, "(" + item.getPraiseCount()+ ")");
                holder.setTextView(R.id.tv_rewardCount1, "(" + item.getRewardCount()+ ")");
                // With no location the block becomes INVISIBLE rather than GONE, so it still takes
                // up its space in the row.
                if(!item.getPublishLocation().equals("")){
                    mLacationLl.setVisibility(View.VISIBLE);
                    holder.setTextView(R.id.tv_location, item.getPublishLocation());
                } else {
                        mLacationLl.setVisibility(View.INVISIBLE);
                   }
                // Text-only case: no pictures and an empty video path; the content goes to tv_text
                // and both media areas are hidden.
                if (item.getMomentsPicture().size() == 0 && item.getMomentsVideo().equals("")) {//没有图片和视频
                    holder.setTextView(R.id.tv_text, item.getMomentsContent());
                    holder.setTextView(R.id.moments_content_tv, "");
                    mediaRes.setVisibility(View.GONE);
                    singlePhotoLl.setVisibility(View.GONE);
                    singlePhotoIcon.setVisibility(View.VISIBLE);
                    momentsContentTv.setVisibility(View.VISIBLE);
                } else {
                    // Grid case: no video, more than one picture and a non-empty first path.
                    if (item.getMomentsVideo().equals("") && item.getMomentsPicture().size() > 1 && !item.getMomentsPicture().get(0).equals("")) {//多张图片
                    holder.setTextView(R.id.tv_text, item.getMomentsContent());
                    holder.setTextView(R.id.moments_content_tv, "");
                    singlePhotoLl.setVisibility(View.GONE);
                    mediaRes.setVisibility(View.VISIBLE);
                    singlePhotoIcon.setVisibility(View.VISIBLE);
                    momentsContentTv.setVisibility(View.VISIBLE);
                    for (int i = 0; i < item.getMomentsPicture().size(); i++) {
                        mediaList.add(item.getMomentsPicture().get(i));
                    }
                    // Pads the list to a multiple of three with "0" entries so every grid row is
                    // full. Example: 4 pictures gives ceil(4/3)*3 = 6, so two "0" cells are added;
                    // 3 pictures gives 3 and adds none.
                    int imgCount = item.getMomentsPicture().size();
                    // 补齐到3的倍数
                    for (int i = imgCount; i < Math.ceil((imgCount + 0.0) / 3) * 3; i++) {
                        mediaList.add("0");
                    }
                    adapter = new MyAdapter<String>(getContext(), mediaList, R.layout.cicle_gridview_item) {
                        @Override
                        public void convert(int position, ViewHolder holder, String item) {
                            ImageView mPicsIv = (ImageView) holder.getmConvertView().findViewById(R.id.iv_picture);
                            ImageView mPlayVideoIv = (ImageView) holder.getmConvertView().findViewById(R.id.iv_play_video);
                            // Padding cells marked "0" are loaded with the integer 0 instead of a
                            // file server URL, and the play icon is hidden in every cell.
                            if (!mediaList.get(position).equals("0")) {
                                Glide.with(getContext())
                                        .load(SharepreferenceUtils.getAliyunFileServer() + mediaList.get(position))
                                        .into(mPicsIv);
                            } else {
                                Glide.with(getContext())
                                        .load(0)
                                        .into(mPicsIv);
                            }
                            mPlayVideoIv.setVisibility(View.GONE);
                        }
                    };
                }
                // Single-picture case: no video and exactly one non-empty picture; the content
                // moves to moments_content_tv and the large single photo view is shown.
                if (item.getMomentsVideo().equals("") && item.getMomentsPicture().size() == 1&& !item.getMomentsPicture().get(0).equals("")) {
                    holder.setTextView(R.id.tv_text, "");
                    holder.setTextView(R.id.moments_content_tv, item.getMomentsContent());
                    Glide.with(getContext())
                            .load(SharepreferenceUtils.getAliyunFileServer() + item.getMomentsPicture().get(0))
                            .into(singlePhotoIv);
                    mediaRes.setVisibility(View.GONE);
                    singlePhotoLl.setVisibility(View.VISIBLE);
                    momentsContentTv.setVisibility(View.GONE);
                    singlePhotoIcon.setVisibility(View.GONE);
                    singleVideoRl.setVisibility(View.GONE);
                    singlePhotoIv.setVisibility(View.VISIBLE);
                }
                // Video case. It shares the single-photo container but shows the video block in
                // place of the photo, and it is chosen whenever the video path is non-empty,
                // whatever the pictures are.
                if (!item.getMomentsVideo().equals("")) {//视频
                    holder.setTextView(R.id.tv_text, "");
                    holder.setTextView(R.id.moments_content_tv, item.getMomentsContent());
                    mediaRes.setVisibility(View.GONE);
                    singlePhotoLl.setVisibility(View.VISIBLE);
                    momentsContentTv.setVisibility(View.GONE);
                    singlePhotoIcon.setVisibility(View.GONE);
                    singleVideoRl.setVisibility(View.VISIBLE);
                    singlePhotoIv.setVisibility(View.GONE);
                    // With no stored video frame the thumbnail is made from the video itself on a
                    // new thread; otherwise the stored frame image is loaded from the file server.
                    if("".equals(item.getMomentsVideoFrame())){
                    final String mImageUrl = SharepreferenceUtils.getAliyunFileServer() + item.getMomentsVideo();
                    // Tags the image view with the URL being worked on, so the later UI step can
                    // tell whether the row still shows this moment.
                    singleVideoIv.setTag(R.id.single_video_imageview, mImageUrl);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Done off the UI thread; the helper returns image bytes, or null when
                            // no thumbnail could be made.
                            final byte[] bitmap = CommUtil.getVideoThumbnail(mImageUrl);
                            final Activity activity = getActivity();
                            // The fragment may have been detached while the thumbnail was built;
                            // the result is then dropped.
                            if (activity == null) {
                                return;
                            }
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Skips the update if the fragment is no longer added or the
                                    // row has been rebound to another video since the thread
                                    // started.
                                    if (!SquareFragment.this.isAdded() || !mImageUrl.equals(singleVideoIv.getTag(R.id.single_video_imageview))) {
                                        return;
                                    }
                                    if(bitmap!=null){
                                        Glide.with(getContext())
                                                .load(bitmap)
                                                .into(singleVideoIv);
                                    }else{
                                        // A null result falls back to the bundled icon.
                                        singleVideoIv.setImageResource(R.drawable.icon);
                                    }
                                }
                            });
                        }
                    }).start();
                    }else{
                        Glide.with(getContext())
                                .load(SharepreferenceUtils.getAliyunFileServer() + item.getMomentsVideoFrame())
                                .into(singleVideoIv);
                    }
                }
                // This call only runs in the media branch, so a text-only row keeps whatever
                // adapter its grid last had.
                gridView.setAdapter(adapter);
                }

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only activated users can see the author card; others are sent to the
                        // activation screen.
                        if (SharepreferenceUtils.getActivate()) {
                            CircleConn.getMomentsMemberInfo(item.getMemberId(), new ConnCall.DataCall() {
                                @Override
                                public void success(String data) {
                                    // The reply may arrive after the fragment is detached, and
                                    // getContext() is then null, so the reply is ignored.
                                    if (getContext() == null) {
                                        return;
                                    }
                                    MomentsMemberInfo bean = JSON.parseObject(data, MomentsMemberInfo.class);
                                    // Return code "00" shows the author dialog, "01" asks for a
                                    // new login and opens the login screen, and any other code
                                    // shows the server message; an unparsable reply does nothing.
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
                                    ToastUtils.show(getContext(),getResources().getString(R.string.network_fail));
                                }
                            });
                        } else {
                            Intent intent = new Intent(getContext(), UserActivation.class);
                            startActivity(intent);
                        }

                    }
                });
                // Tapping a picture cell opens the moment's guestbook page, under the same
                // activation check as the row tap below.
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
                /*** 跳转到留言界面**/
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
                // Both more-operations views open the same shield/report dialog for this moment.
                moreOperationsIv1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showDilog(item);
                    }
                });
                moreOperationsIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showDilog(item);
                    }
                });
            }
        };
        // Requests page 1 before the list view gets the adapter; the callback also sets the
        // adapter again on a first-page success.
        getMomentsList(1);
        mSquareLv.setAdapter(adapter);
    }

    /*** 更多操作dialog（屏蔽、举报）**/
    private void showDilog(final CirclMonment.DataInfoBean.MomentsListBean item) {
        // Builds a fresh dialog on each tap; the local variable hides the loading-dialog field of
        // the same name.
        final Dialog dialog = new Dialog(getContext(), R.style.dialog);
        View inflate = View.inflate(getContext(), R.layout.circle_more_onerations_dialog, null);
        TextView shield = (TextView) inflate.findViewById(R.id.textview_shield);
        TextView report = (TextView) inflate.findViewById(R.id.textview_report);
        dialog.setContentView(inflate);//将自定义的布局文件设置给dialog
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);//使用我们定义的style进行自定义样式
        window.setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(true);
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
        shield.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shielding is keyed by the author's member id, not by the moment.
                CircleConn.momentsShield(item.getMemberId(), new ConnCall.DataCall() {
                    @Override
                    public void success(String data) {
                        if (getContext() == null) {
                            return;
                        }
                        ThreeBean bean = JSON.parseObject(data, ThreeBean.class);
                        if (bean != null && bean.getReturn_code() != null) {
                            // On "00" the feed is reloaded from page 1 so the shielded author's
                            // moments are dropped from the list.
                            if (bean.getReturn_code().equals("00")) {
                                ToastUtils.show(getContext(), bean.getReturn_msg());
                                if (momentsList != null) {
                                    momentsList.clear();
                                }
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
                        ToastUtils.show(getContext(),getResources().getString(R.string.network_fail));
                    }
                });
                // The dialog closes as soon as the request is sent, without waiting for the reply.
                dialog.dismiss();
            }
        });
        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The moment id is sent as belongId and its author as id, with form set to "circle"
                // to mark where the report comes from.
                Intent intent = new Intent(getContext(), ReportActivity.class);
                intent.putExtra("belongId", item.getMomentsId());
                intent.putExtra("id", item.getMemberId());
                intent.putExtra("form", "circle");
                startActivity(intent);
                dialog.dismiss();
            }
        });
    }

    /**
     * The parameter hides the pageNo field, so SquareFragment.this.pageNo is used where the field
     * is meant. A page-1 call clears the list and refreshes the view first (once the adapter
     * exists), so a reload never shows old rows under new ones.
     */
    private void getMomentsList(int pageNo) {
        if (pageNo == 1 && momentsList != null && adapter != null) {
            momentsList.clear();
            adapter.notifyDataSetChanged();
        }
        // Shows a blocking loading dialog for the duration of each request; both callbacks dismiss
        // it before anything else.
        dialog = StyledDialog.buildLoading("加载中...").show();
        CircleConn.getMomentsList("1", pageSize, pageNo, new ConnCall.DataCall() {
            @Override
            public void success(String data) {
                StyledDialog.dismissLoading();
                if (getContext() == null) {
                    return;
                }
                CirclMonment circlMonment = JSON.parseObject(data, CirclMonment.class);
                // When data_info is present the rows are appended without checking the return
                // code; the items are added in server order after any already loaded.
                if (circlMonment != null && circlMonment.getData_info() != null) {
                    for (int i = 0;
                         i < circlMonment.getData_info().getMomentsList().size();
                         i++) {
                        momentsList.add(circlMonment.getData_info().getMomentsList().get(i));
                    }
                    if(momentsList!=null){
                        adapter.notifyDataSetChanged();
                    }
                    // Chooses the indicator by the request's page number: page 1 ends the
                    // pull-down and sets the adapter again, and later pages end the load-more.
                    if (pageNo == FIRST_PAGE && mSquareLv != null) {
                        adapter.notifyDataSetChanged();
                        mSquareLv.setAdapter(adapter);
                        refreshLayout1.finishRefreshing();
                    } else {
                        refreshLayout1.finishLoadmore();
                    }
                } else if (circlMonment != null && "01".equals(circlMonment.getReturn_code())) {
                    ToastUtils.show(getContext(), getString(R.string.relogin));
                    startActivity(new Intent(getContext(),LoginActivity.class));
                }else{
                    // Any other reply shows the server message, or the network-fail text when the
                    // reply could not be parsed, and stops whichever indicator the last gesture
                    // started.
                    ToastUtils.show(getContext(), circlMonment != null ? circlMonment.getReturn_msg() : getResources().getString(R.string.network_fail));
                    if(isRefresh){
                        refreshLayout1.finishRefreshing();
                    }else{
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
                // Lowers the page field only for a failed load-more page that is still the latest
                // request, so a later refresh that reset the field is not undone.
                if (pageNo > FIRST_PAGE && SquareFragment.this.pageNo == pageNo) {
                    SquareFragment.this.pageNo--;
                }
                if(isRefresh){
                    refreshLayout1.finishRefreshing();
                }else{
                    refreshLayout1.finishLoadmore();
                }
                ToastUtils.show(getContext(),getResources().getString(R.string.network_fail));
            }

        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requires this fragment to be nested in a CircleFragment; the publish listener is
        // registered again on each resume.
        CircleFragment circleFragment = (CircleFragment) getParentFragment();
        circleFragment.setPublishCircleListener(new CircleFragment.PublishCircleListener() {
            @Override
            public void publishsuccess(Boolean success) {
                // After a successful publish the feed restarts from page 1, so the new moment can
                // appear at the top.
                if (success) {
                    if(momentsList!=null){
                        momentsList.clear();
                        pageNo = FIRST_PAGE;
                        getMomentsList(1);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }
}
