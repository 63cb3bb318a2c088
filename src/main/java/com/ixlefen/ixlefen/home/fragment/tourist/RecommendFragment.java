/*
 * Builds the recommendation tab of a member's homepage with two bound lists, one of subscribed
 * albums and one of channels, each filled by its own anonymous adapter. initData creates the
 * backing lists and reads the member id from the host activity. initAdapter uses those values to
 * create both adapters, then starts a single network request with that id. The request callback
 * appends its results into the same lists and notifies both adapters. Row clicks check the stored
 * activation and open flags and lead to a detail screen, a notice toast or the activation screen.
 */
package com.ixlefen.ixlefen.home.fragment.tourist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
import com.ixlefen.ixlefen.home.fragment.me.useractivation.UserActivation;
import com.ixlefen.ixlefen.login.LoginActivity;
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

/**
 * 游客模式推荐页面
 */
@SuppressLint("ValidFragment")
public class RecommendFragment extends BaseFragment {

    private MyViewpager vp;
    private View view;
    private Context context;
    private MyAdapter subscribeAdapter;
    private MyAdapter channelAdapter;
    @Bind(R.id.subscribeList)
    TTMyListView subscribeListView;
    @Bind(R.id.channelList)
    TTMyListView channelListView;
    /**
     * Raw lists shared by reference: each adapter is built on one of these instances, so the
     * callback only has to append and call notifyDataSetChanged for rows to appear.
     */
    private List subscribeList;
    private List channelList;
    /**
     * Starts empty and is replaced in initData; getPersonalRecommend sends whatever value it holds
     * when called.
     */
    private String id = "";

    public RecommendFragment(MyViewpager vp) {
        this.vp = vp;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = initCreateView(inflater, container, R.layout.fragment_recommend);
        return view;
    }

    @Override
    public void initView(View view) {
        vp.setObjectForPosition(view, 1);
        context = getContext();
        // Fills subscribeListView and channelListView through the generated binder; initAdapter
        // calls setAdapter on them, so binding has to happen before it.
        ButterKnife.bind(this, view);

    }

    @Override
    public void initData() {
        subscribeList = new ArrayList();
        channelList = new ArrayList();
        // The host activity must be a PersonalHomepage, otherwise this cast throws
        // ClassCastException.
        PersonalHomepage personalHomepage = (PersonalHomepage) getActivity();
        id = personalHomepage.getMemberId();
    }

    @Override
    public void initListener() {

    }

    /**
     * Relies on context, id and both lists having been set by initView and initData, since the
     * adapters and the request use them.
     */
    @Override
    public void initAdapter() {
        subscribeAdapter = new MyAdapter<PersonalRecommend.DataInfoEntity.SubscribeListEntity>(context, subscribeList, R.layout.subscribe_item) {

            @Override
            public void convert(int position, ViewHolder holder, final PersonalRecommend.DataInfoEntity.SubscribeListEntity item) {

                ImageView img = (ImageView) holder.getmConvertView().findViewById(R.id.icon);
                // An empty cover skips the image load. Otherwise the URL is the stored file-server
                // prefix joined to the relative path, e.g. prefix + "a/b.jpg".
                if (!item.getCover().equals("")) {
                    Glide.with(context).load(SharepreferenceUtils.getAliyunFileServer() + item.getCover()).into(img);
                }
                holder.setTextView(R.id.albumName, item.getAlbumName());
                holder.setTextView(R.id.introduction, item.getIntroduction());
                LinearLayout lastContent = (LinearLayout) holder.getmConvertView().findViewById(R.id.ll_lastContent);
                // Both branches set visibility explicitly, so a reused row view never keeps the
                // caption block from an earlier item.
                if (item.getLastContent() != null) {
                    lastContent.setVisibility(View.VISIBLE);
                    holder.setTextView(R.id.tv_lastContent, item.getLastContent().getCaption());
                } else {
                    lastContent.setVisibility(View.GONE);
                }

                LinearLayout llTotal = (LinearLayout) holder.getmConvertView().findViewById(R.id.ll_total);
                llTotal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Not activated opens UserActivation. Activated but not open shows the
                        // mm_notice toast. Activated and open passes this item's albumId to the
                        // detail screen.
                        if (SharepreferenceUtils.getActivate()) {
                            if (SharepreferenceUtils.getIsOpen()) {
                                Intent intent = new Intent(getContext(), H5FmChannelDetailsActivity.class);
                                intent.putExtra("albumId", item.getAlbumId());
                                startActivity(intent);
                            } else {
                                ToastUtils.show(getContext(), getString(R.string.mm_notice));
                            }

                        } else {
                            Intent intent = new Intent(getContext(), UserActivation.class);
                            startActivity(intent);
                        }

                    }
                });
            }
        };
        // The request starts before the adapter is attached. Results still reach the list because
        // they go into the same subscribeList the adapter already wraps.
        getPersonalRecommend();
        subscribeListView.setAdapter(subscribeAdapter);


        channelAdapter = new MyAdapter<PersonalRecommend.DataInfoEntity.ChannelListEntity>(context, channelList, R.layout.channel_item) {

            @Override
            public void convert(int position, ViewHolder holder, final PersonalRecommend.DataInfoEntity.ChannelListEntity item) {

                ImageView img = (ImageView) holder.getmConvertView().findViewById(R.id.icon);
                if (!item.getHeadSculpture().equals("")) {
                    Glide.with(context).load(SharepreferenceUtils.getAliyunFileServer() + item.getHeadSculpture()).into(img);
                }
                // Shows the nickname followed by 的频道 ("'s channel"), and the code prefixed with
                // "ID:".
                holder.setTextView(R.id.nickname, item.getNickname() + "的频道");
                holder.setTextView(R.id.ixlefenCode, "ID:" + item.getIxlefenCode());
                LinearLayout llTotal = (LinearLayout) holder.getmConvertView().findViewById(R.id.ll_total);
                llTotal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (SharepreferenceUtils.getActivate()) {
                            if (SharepreferenceUtils.getIsOpen()) {
                                Intent intent = new Intent(getContext(), H5FmChannelActivity.class);
                                intent.putExtra("id", item.getMemberId());
                                startActivity(intent);
                            } else {
                                ToastUtils.show(getContext(), getString(R.string.mm_notice));
                            }

                        } else {
                            Intent intent = new Intent(getContext(), UserActivation.class);
                            startActivity(intent);
                        }
                    }
                });
                GridView gridView = (GridView) holder.getmConvertView().findViewById(R.id.gridview);
                // Splits the tags on commas, e.g. "music,talk" gives two tags. Java's split drops
                // trailing empty strings, so "music,talk," also gives two. An empty string gives
                // one empty tag.
                String[] tags = item.getFeatureTag().split("\\,");
                final List list = new ArrayList();
                Collections.addAll(list, tags);
                // A new tag adapter is built for every bound row. It reads from the captured list
                // by position, which yields the same string as its item parameter.
                MyAdapter<String> adapter = new MyAdapter<String>(context, list, R.layout.gridview_tag_item) {
                    @Override
                    public void convert(int position, ViewHolder holder, String item) {
                        holder.setTextView(R.id.tag, list.get(position).toString());
                    }
                };
                gridView.setAdapter(adapter);
            }
        };

        channelListView.setAdapter(channelAdapter);
    }

    /**
     * 获取推荐信息
     */
    public void getPersonalRecommend() {
        // Both callbacks dismiss this dialog first, before the context check, so it closes even if
        // the fragment has been detached.
        StyledDialog.buildLoading(getString(R.string.dialog_loading)).show();
        EditPersonHomePagerConn.getPersonalRecommend(id, new ConnCall.DataCall() {
            @Override
            public void success(String data) {
                StyledDialog.dismissLoading();
                // A null context means the fragment is no longer attached. It returns here because
                // the toasts, getString and startActivity below all need an attached fragment.
                if (getContext() == null) {
                    return;
                }
                PersonalRecommend bean = JSON.parseObject(data, PersonalRecommend.class);

                // When parsing yields null, none of the branches runs and the user sees nothing
                // beyond the dismissed dialog.
                if (bean != null && "00".equals(bean.getReturn_code())) {
                    // Each call appends every entry to what is already in the lists; nothing is
                    // cleared first.
                    for (int i = 0; i < bean.getData_info().getSubscribeList().size(); i++) {
                        subscribeList.add(bean.getData_info().getSubscribeList().get(i));
                    }
                    for (int i = 0; i < bean.getData_info().getChannelList().size(); i++) {
                        channelList.add(bean.getData_info().getChannelList().get(i));
                    }
                    subscribeAdapter.notifyDataSetChanged();
                    channelAdapter.notifyDataSetChanged();
                } else if (bean != null && "01".equals(bean.getReturn_code())) {//校验失败，返回登录
                    ToastUtils.show(getContext(), getString(R.string.relogin));
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else if (bean != null) {
                    ToastUtils.show(getContext(), bean.getReturn_msg());
                }
            }

            @Override
            public void fail(String data) {
                StyledDialog.dismissLoading();
                if (getContext() == null) {
                    return;
                }
                // A failed request only shows the network-failure toast; the lists and adapters
                // are left unchanged.
                ToastUtils.show(getContext(), getResources().getString(R.string.network_fail));
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the two bound list fields through the generated binder's unbind after the view
        // hierarchy is torn down.
        ButterKnife.unbind(this);
    }
}
