/*
 * Shows one channel member's published albums as a list inside a page of a MyViewpager, and opens
 * an H5 detail screen when a row is tapped. initData reads the member id from the hosting
 * H5FmChannelActivity and creates the list, and initAdapter builds the adapter over that list and
 * starts the first load, so initData must have run first. getChannelAlbumPublishList fetches
 * albums for that id, appends them to the shared list the adapter reads, and toggles the
 * empty-state views. The refresh text view repeats the same request.
 */
package com.ixlefen.ixlefen.home.fragment.homepager;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.ixlefen.ixlefen.BaseFragment;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.adapter.MyAdapter;
import com.ixlefen.ixlefen.adapter.ViewHolder;
import com.ixlefen.ixlefen.bean.personcenter.ChannelAlbum;
import com.ixlefen.ixlefen.call.ConnCall;
import com.ixlefen.ixlefen.call.personcenter.EditPersonHomePagerConn;
import com.ixlefen.ixlefen.login.LoginActivity;
import com.ixlefen.ixlefen.util.SharepreferenceUtils;
import com.ixlefen.ixlefen.util.ToastUtils;
import com.ixlefen.ixlefen.util.loading.StyledDialog;
import com.ixlefen.ixlefen.view.MyViewpager;
import com.ixlefen.ixlefen.view.TTMyListView;
import com.ixlefen.ixlefen.webview.h5.H5Url;
import com.ixlefen.ixlefen.webview.h5.activity.H5AlbumContentActivity;
import com.ixlefen.ixlefen.webview.h5.activity.H5FmChannelActivity;
import com.ixlefen.ixlefen.webview.h5.activity.H5MsgDetailsActivity;
import com.ixlefen.ixlefen.webview.h5.activity.H5VoicePlayDetailsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * description：相册
 */
@SuppressLint("ValidFragment")
public class AlbumFragment extends BaseFragment {

    /**
     * view is the inflated root returned from onCreateView; view1 is one of the four empty-state
     * views that isShow toggles together.
     */
    private View view,view1;
    private TextView tvRefresh;
    private Context mcontext;
    private MyViewpager vp;
    //初始化控件
    private ImageView imagNodate;
    private RelativeLayout relNodate;
    private TTMyListView listview;

    private MyAdapter adapter;
    /**
     * Backing list shared with the adapter; the fetch callback adds to this same instance, so the
     * adapter sees the new rows after notifyDataSetChanged.
     */
    private List<ChannelAlbum.DataInfoBean.AlbumListBean> list;

    /**
     * Holds the loading dialog shown per request, while dismissal goes through
     * StyledDialog.dismissLoading instead of this reference.
     */
    private Dialog dialog;
    /**
     * Member id whose albums are requested; it stays empty until initData copies it from the host
     * activity.
     */
    private String id = "";

    /**
     * The pager is kept so initView can register this page's root view with it.
     */
    public AlbumFragment(MyViewpager vp) {
        this.vp=vp;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.view = initCreateView(inflater, container, R.layout.fragment_album2);
        return view;
    }

    @Override
    public void initView(View view) {
        mcontext = getContext();
        // StyledDialog is initialised with the context here because every fetch calls
        // StyledDialog.buildLoading.
        StyledDialog.init(getContext());
        // Registers this fragment's root view as the object for pager position 1.
        vp.setObjectForPosition(view, 1);
        listview = (TTMyListView) view.findViewById(R.id.listview);
        imagNodate=(ImageView)view.findViewById(R.id.imag_default);
        relNodate=(RelativeLayout)view.findViewById(R.id.rel_nodate);
        view1=view.findViewById(R.id.view);
        tvRefresh=(TextView) view.findViewById(R.id.tv_refresh);
    }

    @Override
    public void initData() {
        // The cast requires the fragment to be hosted by H5FmChannelActivity; any other host makes
        // it throw ClassCastException.
        H5FmChannelActivity channelActivity=(H5FmChannelActivity)getActivity();
        id= channelActivity.getMemberId();
        list = new ArrayList<>();
    }

    @Override
    public void initListener() {
        // tvRefresh comes from findViewById in initView, so the listener is attached only when the
        // layout contains that view.
        if (tvRefresh!=null){
            tvRefresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getChannelAlbumPublishList();
                }
            });
        }
    }

    @Override
    public void initAdapter() {
        // Each row gets its cover, publish date, caption wrapped in 《》, praise and view counts,
        // and icons and visibility chosen by content type.
        adapter = new MyAdapter<ChannelAlbum.DataInfoBean.AlbumListBean>(mcontext, list, R.layout.channel_album_item) {
            @Override
            public void convert(int position, ViewHolder holder, final ChannelAlbum.DataInfoBean.AlbumListBean item) {
                ImageView img = holder.getmConvertView().findViewById(R.id.cover);
                ImageView firstImg = holder.getmConvertView().findViewById(R.id.first_image);
                ImageView secImg = holder.getmConvertView().findViewById(R.id.second_image);
                LinearLayout itemDetail=holder.getmConvertView().findViewById(R.id.item_detail);
                LinearLayout audio = holder.getmConvertView().findViewById(R.id.audio_icon);
                TextView introduction=holder.getmConvertView().findViewById(R.id.introduction);

                // Only a non-empty cover path is loaded, prefixed with the file server base from
                // SharepreferenceUtils, and R.drawable.icon is shown if that load fails.
                if (!"".equals(item.getCover())) {
                    Glide.with(mcontext).load(SharepreferenceUtils.getAliyunFileServer()+item.getCover()).error(R.drawable.icon).into(img);
                }
                holder.setTextView(R.id.publishDate, item.getPublishDate());
                holder.setTextView(R.id.albumName, "《"+item.getCaption()+"》");
                holder.setTextView(R.id.tv_subscribe, item.getPraiseCount());
                holder.setTextView(R.id.tv_nurturing, item.getViewCount());
                //0：图文 2：专访 3：广播剧
                if (item.getContentType().equals("0")) {
                    audio.setVisibility(View.GONE);
                    introduction.setVisibility(View.VISIBLE);
                    Glide.with(mcontext).load(R.drawable.subscribe).into(firstImg);
                    Glide.with(mcontext).load(R.drawable.nurturing).into(secImg);
                    holder.setTextView(R.id.introduction, item.getIntroduction());
                } else if(item.getContentType().equals("2")){
                    audio.setVisibility(View.GONE);
                    introduction.setVisibility(View.VISIBLE);
                    Glide.with(mcontext).load(R.drawable.fabulous).into(firstImg);
                    Glide.with(mcontext).load(R.drawable.channel_eyes).into(secImg);
                    holder.setTextView(R.id.introduction, item.getIntroduction());
                }else if(item.getContentType().equals("3")){
                    // For type "3" the audio icon replaces the introduction text, which stays
                    // hidden.
                    audio.setVisibility(View.VISIBLE);
                    introduction.setVisibility(View.GONE);
                    Glide.with(mcontext).load(R.drawable.fabulous).into(firstImg);
                    Glide.with(mcontext).load(R.drawable.channel_eyes).into(secImg);
                }

                // Taps are routed by the same content type to a different H5 activity, each with
                // its own extra key and H5Url builder; any other type does nothing.
                itemDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (item.getContentType()){
                            case "0":
                                Intent intent=new Intent(mcontext,H5AlbumContentActivity.class);
                                intent.putExtra("PGC-albumList", H5Url.channelAlubmDetail(item.getContentId(),item.getMemberId()));
                                startActivity(intent);
                                break;
                            case "2":
                                Intent msgDetails=new Intent(mcontext,H5MsgDetailsActivity.class);
                                msgDetails.putExtra("msg-details", H5Url.specialMsgDetails(item.getContentId()));
                                startActivity(msgDetails);
                                break;
                            case "3":
                                Intent playDetails=new Intent(mcontext,H5VoicePlayDetailsActivity.class);
                                playDetails.putExtra("playDetails",H5Url.voicePlayDetails(item.getContentId()));
                                startActivity(playDetails);
                                break;
                        }
                    }
                });
            }
        };
        // The first fetch starts before the adapter is attached here, and the success callback
        // sets the adapter on the list again.
        getChannelAlbumPublishList();
        listview.setAdapter(adapter);
    }

    //无数据提示界面加载
    private void isShow(boolean show){
        // If any of the four empty-state views is missing, nothing is changed.
        if (imagNodate!=null&&relNodate!=null&&view1!=null&&tvRefresh!=null){
            if (show){
                imagNodate.setVisibility(View.VISIBLE);
                relNodate.setVisibility(View.VISIBLE);
                view1.setVisibility(View.VISIBLE);
                tvRefresh.setVisibility(View.VISIBLE);
            }else {
                imagNodate.setVisibility(View.GONE);
                relNodate.setVisibility(View.GONE);
                view1.setVisibility(View.GONE);
                tvRefresh.setVisibility(View.GONE);
            }
        }
    }

    // 频道-专辑PGC/UGC发布内容列表接口
    private void getChannelAlbumPublishList() {
        // A loading dialog is shown for each request and closed at the start of either callback.
        dialog = StyledDialog.buildLoading(getString(R.string.dialog_loading)).show();
        EditPersonHomePagerConn.getChannelAlbumPublishList(id, new ConnCall.DataCall() {
            @Override
            public void success(String data) {
                StyledDialog.dismissLoading();
                // The callback can arrive after the fragment has lost its context; the dialog is
                // still dismissed, but no view or resource work is done.
                if (getContext() == null) {
                    return;
                }
                ChannelAlbum bean = JSON.parseObject(data, ChannelAlbum.class);
                // Rows are used only when data_info is present and the return code is "00"; "01"
                // shows a relogin toast and opens LoginActivity, and any other code toasts the
                // server's return_msg.
                if (bean.getData_info() != null && (bean.getReturn_code().equals("00"))) {
                    // The list is not cleared in this class, so a refresh adds the returned albums
                    // after the ones already held.
                    for (int i = 0; i < bean.getData_info().getAlbumList().size(); i++) {
                        list.add(bean.getData_info().getAlbumList().get(i));
                    }
                    // An empty result shows the no-data block and a non-empty one hides it. For
                    // example, zero albums on the first load shows the image, layout, divider and
                    // refresh text.
                    if (list == null || list.size() == 0) {
                        isShow(true);
                    } else {
                        isShow(false);
                    }
                    adapter.notifyDataSetChanged();
                    listview.setAdapter(adapter);
                } else if (bean != null && "01".equals(bean.getReturn_code())){
                        ToastUtils.show(mcontext, getString(R.string.relogin));
                        startActivity(new Intent(mcontext, LoginActivity.class));
                } else {
                    ToastUtils.show(mcontext, bean.getReturn_msg());
                }
            }

            @Override
            public void fail(String data) {
                // A network failure only toasts; the list and the empty-state views keep their
                // previous state.
                StyledDialog.dismissLoading();
                if (getContext() == null) {
                    return;
                }
                ToastUtils.show(mcontext, getResources().getString(R.string.network_fail));
            }
        });
    }

}
