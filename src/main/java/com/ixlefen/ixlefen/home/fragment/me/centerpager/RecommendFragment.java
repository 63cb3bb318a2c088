/*
 * Shows the signed-in member's subscribed albums and joined channels as two lists on one pager
 * page, both filled from a single personal-recommend request. initData creates the two empty
 * lists. initAdapter wraps them in adapters and starts the request. The success callback appends
 * the parsed entries into those same lists, then notifies both adapters. Tapping a row opens an H5
 * screen for that album or channel, and the list views are bound in initView and released in
 * onDestroyView.
 */
package com.ixlefen.ixlefen.home.fragment.me.centerpager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.ixlefen.ixlefen.BaseFragment;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.adapter.MyAdapter;
import com.ixlefen.ixlefen.adapter.ViewHolder;
import com.ixlefen.ixlefen.bean.homepager.PersonalRecommend;
import com.ixlefen.ixlefen.call.ConnCall;
import com.ixlefen.ixlefen.call.personcenter.EditPersonHomePagerConn;
import com.ixlefen.ixlefen.util.SharepreferenceUtils;
import com.ixlefen.ixlefen.util.ToastUtils;
import com.ixlefen.ixlefen.util.loading.StyledDialog;
import com.ixlefen.ixlefen.view.MyViewpager;
import com.ixlefen.ixlefen.view.TTMyListView;
import com.ixlefen.ixlefen.webview.h5.activity.H5FmChannelActivity;
import com.ixlefen.ixlefen.webview.h5.activity.H5FmChannelDetailsActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressLint("ValidFragment")
public class RecommendFragment extends BaseFragment {

    private MyViewpager vp;
    private View view;
    private Context context;
    @Bind(R.id.subscribeList)
    TTMyListView subscribeListView;
    @Bind(R.id.channelList)
    TTMyListView channelListView;
    /**
     * Raw lists created in initData and held by reference in the adapters. The request callback
     * adds into them, so reassigning either list would leave its adapter showing the old one.
     */
    private List channelList,subscribeList;
    private MyAdapter subscribeAdapter;
    private MyAdapter channelAdapter;

    private TextView albums,channels;



    /**
     * The pager must be non-null because initView hands it this page's root view with position 1.
     */
    public RecommendFragment(MyViewpager vp) {
        this.vp = vp;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = initCreateView(inflater, container, R.layout.fragment_recommend);
        return view;
    }

    @Override
    public void initView(View view) {
        context = getContext();
        // The two list fields stay null until this bind call, so any use of subscribeListView or
        // channelListView depends on it having run.
        ButterKnife.bind(this, view);
        vp.setObjectForPosition(view, 1);
        albums= (TextView) view.findViewById(R.id.albums);
        channels= (TextView) view.findViewById(R.id.channels);
        albums.setText("我订阅的专辑");
        channels.setText("我加入的频道");

    }

    @Override
    public void initData() {
        subscribeList =new ArrayList();
        channelList=new ArrayList();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initAdapter() {

        subscribeAdapter = new MyAdapter<PersonalRecommend.DataInfoEntity.SubscribeListEntity>(context, subscribeList, R.layout.subscribe_item) {
            @Override
            public void convert(int position, ViewHolder holder, final PersonalRecommend.DataInfoEntity.SubscribeListEntity item) {
                ImageView img = (ImageView) holder.getmConvertView().findViewById(R.id.icon);
                // getCover must not be null here; an empty cover skips the load and leaves the
                // ImageView as it is.
                if(!item.getCover().equals("")) {
                    // The cover is a relative path appended directly to the file-server prefix,
                    // with no separator inserted between them.
                    Glide.with(context)
                            .load(SharepreferenceUtils.getAliyunFileServer() + item.getCover())
                            .into(img);
                }
                holder.setTextView(R.id.albumName, item.getAlbumName());
                holder.setTextView(R.id.introduction, item.getIntroduction());
                LinearLayout lastContent=(LinearLayout) holder.getmConvertView().findViewById(R.id.ll_lastContent);
                // Rows without a last content entry hide that line with GONE, so it takes no
                // space.
                if (item.getLastContent()!=null) {
                    lastContent.setVisibility(View.VISIBLE);
                    holder.setTextView(R.id.tv_lastContent, item.getLastContent().getCaption());
                } else {
                    lastContent.setVisibility(View.GONE);
                }
                LinearLayout llTotal= (LinearLayout) holder.getmConvertView().findViewById(R.id.ll_total);
                // Every convert call sets a new listener that captures this row's final item, so a
                // tap opens the album last bound to the row.
                llTotal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent=new Intent(getContext(),H5FmChannelDetailsActivity.class);
                        intent.putExtra("albumId",item.getAlbumId());
                        startActivity(intent);
                    }
                });

            }
        };
        // The success callback also notifies channelAdapter, so it depends on the assignment a few
        // lines below having happened by the time it runs.
        getPersonalRecommend();
        subscribeListView.setAdapter(subscribeAdapter);

        channelAdapter = new MyAdapter<PersonalRecommend.DataInfoEntity.ChannelListEntity>(context, channelList, R.layout.channel_item) {
            @Override
            public void convert(int position, ViewHolder holder, final PersonalRecommend.DataInfoEntity.ChannelListEntity item) {
                ImageView img = (ImageView) holder.getmConvertView().findViewById(R.id.icon);
                if(!item.getHeadSculpture().equals("")) {
                    Glide.with(context)
                            .load(SharepreferenceUtils.getAliyunFileServer() + item.getHeadSculpture())
                            .into(img);
                }
                holder.setTextView(R.id.nickname, item.getNickname() + "的频道");
                holder.setTextView(R.id.ixlefenCode, "ID:" + item.getIxlefenCode());
                GridView gridView = (GridView) holder.getmConvertView().findViewById(R.id.gridview);
                // feature tags are stored as one comma-separated string
                final String tags[] = item.getFeatureTag().split("\\,");
                // split takes a regex and \\, matches a plain comma, so "a,b" gives two tags while
                // a trailing empty piece, as in "a,b,", is dropped; getFeatureTag must not be
                // null.
                final List list = new ArrayList();
                Collections.addAll(list, tags);
                // A fresh tag adapter is built on each bind. Its convert reads from the captured
                // list, which holds the same string as item at that position.
                MyAdapter adapter = new MyAdapter<String>(context, list, R.layout.gridview_tag_item) {
                    @Override
                    public void convert(int position, ViewHolder holder, String item) {
                        holder.setTextView(R.id.tag, list.get(position).toString());
                    }
                };
                LinearLayout llTotal= (LinearLayout) holder.getmConvertView().findViewById(R.id.ll_total);
                llTotal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent=new Intent(getContext(),H5FmChannelActivity.class);
                        intent.putExtra("id",item.getMemberId());
                        startActivity(intent);
                    }
                });
                gridView.setAdapter(adapter);

            }
        };
        channelListView.setAdapter(channelAdapter);
    }

    /**
     * Appends the member's recommend data to both lists without clearing them first, so calling it
     * again would add duplicate rows.
     */
    public void getPersonalRecommend() {
        final String channelMemberId = SharepreferenceUtils.getMemberId();
        EditPersonHomePagerConn.getPersonalRecommend(channelMemberId, new ConnCall.DataCall() {
            @Override
            public void success(String data) {
                // Both callbacks dismiss the loading dialog before anything else, whatever the
                // outcome.
                StyledDialog.dismissLoading();
                PersonalRecommend bean = JSON.parseObject(data, PersonalRecommend.class);
                // Only a parsed bean with return code "00" fills the lists. A null bean or any
                // other code leaves them unchanged with no message.
                if (bean != null && "00".equals(bean.getReturn_code())) {
                    int i = 0;
                        for (i = 0; i < bean.getData_info().getSubscribeList().size(); ++i)
                            subscribeList.add(bean.getData_info().getSubscribeList().get(i));
                        for (i = 0; i < bean.getData_info().getChannelList().size(); ++i)
                            channelList.add(bean.getData_info().getChannelList().get(i));
                    subscribeAdapter.notifyDataSetChanged();
                    channelAdapter.notifyDataSetChanged();

                }
            }

            @Override
            public void fail(String data) {
                StyledDialog.dismissLoading();
                // A detached fragment has no context and getResources would throw, so the toast is
                // skipped in that case.
                if (getContext() == null) {
                    return;
                }
                ToastUtils.show(getContext(), getResources().getString(R.string.network_fail));
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the two bound list fields once the view is gone.
        ButterKnife.unbind(this);
    }
}
