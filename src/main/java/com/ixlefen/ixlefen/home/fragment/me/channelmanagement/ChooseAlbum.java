/*
 * Lists the current member's channel albums from the server and returns the picked album's id and
 * name to the caller as the activity result. setListener builds the adapter over albumList, which
 * initData creates. onResume empties the list, requests the albums and refills it on success.
 * Picking an album, or the "no choice" entry, sets the result with code CHOOSE_ALNUM and finishes.
 */
package com.ixlefen.ixlefen.home.fragment.me.channelmanagement;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.ixlefen.ixlefen.BaseActivity;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.adapter.MyAdapter;
import com.ixlefen.ixlefen.adapter.ViewHolder;
import com.ixlefen.ixlefen.bean.personcenter.AlbumListBean;
import com.ixlefen.ixlefen.call.ConnCall;
import com.ixlefen.ixlefen.call.personcenter.EditPersonHomePagerConn;
import com.ixlefen.ixlefen.login.LoginActivity;
import com.ixlefen.ixlefen.util.SharepreferenceUtils;
import com.ixlefen.ixlefen.util.ToastUtils;
import com.ixlefen.ixlefen.view.TTMyListView;

import java.util.ArrayList;
import java.util.List;

public class ChooseAlbum extends BaseActivity {
    @Bind(R.id.no_choose)
    TextView noChoose;
    @Bind(R.id.album_list)
    TTMyListView albumListView;


    /**
     * A raw list that is also held by the adapter; it is cleared and refilled in place on each
     * resume.
     */
    private List albumList;
    private MyAdapter adapter;
    /**
     * The result code passed to setResult on both exit paths, in place of RESULT_OK.
     */
    private static final int CHOOSE_ALNUM = 0x00c8;
    private String channelMemberId = "";

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    //初始化视图
    @Override public void initContentView() {
        setContentView(R.layout.activity_choose_album);
        ButterKnife.bind(this);

    }

    @Override public void initView() {
    }

    @Override public void initData() {
        albumList = new ArrayList();
    }

    /**
     * Reads albumList, so initData must have run first; onResume in turn relies on the adapter
     * made here.
     */
    @Override public void setListener() {
        adapter = new MyAdapter<AlbumListBean.DataInfoEntity.AlbumListEntity>(ChooseAlbum.this, albumList,
                R.layout.album_list_item) {
            @Override public void convert(int position, ViewHolder holder, final AlbumListBean.DataInfoEntity.AlbumListEntity item) {
                holder.setTextView(R.id.album_name, item.getAlbumName());
                TextView album;
                album = (TextView) holder.getmConvertView().findViewById(R.id.album_name);
                // Only the name text view gets a listener here; a tap sends back that row's album
                // id and name, then closes the screen.
                album.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        //传回选择的albumId 和名字
                        Intent intent = new Intent();
                        intent.putExtra("albumId", item.getAlbumId());
                        intent.putExtra("albumName", item.getAlbumName());
                        setResult(CHOOSE_ALNUM, intent);
                        finish();
                    }
                });
            }
        };
        albumListView.setAdapter(adapter);
    }

    @Override protected void onResume() {
        super.onResume();
        channelMemberId = SharepreferenceUtils.getMemberId();
        // Emptying the list before the request keeps albums from an earlier resume from being
        // duplicated and hides stale rows while loading.
        albumList.clear();
        adapter.notifyDataSetChanged();
        // Passes "3" and the stored member id; the callback gets either success with the response
        // text or fail.
        EditPersonHomePagerConn.getChanneelAlbumList("3", channelMemberId, new ConnCall.DataCall() {
            @Override public void success(String data) {
                AlbumListBean albumListBean = JSON.parseObject(data, AlbumListBean.class);
                // A body that fastjson cannot turn into a bean yields null and is reported as a
                // network failure.
                if (albumListBean == null) {
                    ToastUtils.show(ChooseAlbum.this, getResources().getString(R.string.network_fail));
                    return;
                }
                // Only code "00" with data_info present appends albums. Code "01" prompts a new
                // login and opens LoginActivity; any other code shows the server's return_msg.
                if (albumListBean.getData_info() != null && albumListBean.getReturn_code().equals("00")) {
                    for (int i = 0; i < albumListBean.getData_info().getAlbumList().size(); i++) {
                        albumList.add(albumListBean.getData_info().getAlbumList().get(i));
                    }
                    adapter.notifyDataSetChanged();
                    albumListView.setAdapter(adapter);
                } else {
                    if (albumListBean != null && "01".equals(albumListBean.getReturn_code())) {
                        ToastUtils.show(ChooseAlbum.this, getString(R.string.relogin));
                        //跳转到登陆页面
                        startActivity(new Intent(ChooseAlbum.this, LoginActivity.class));
                    } else {
                        ToastUtils.show(ChooseAlbum.this, albumListBean.getReturn_msg());
                    }
                }
            }

            @Override public void fail(String data) {
                ToastUtils.show(ChooseAlbum.this, getResources().getString(R.string.network_fail));
            }
        });
    }

    /**
     * Sends back the fixed id "0" and the name "无" (none), with the same result code as an album
     * pick.
     */
    @OnClick(R.id.no_choose)
    public void onViewClicked() {
        //传回选择的albumId 和名字
        Intent intent = new Intent();
        intent.putExtra("albumId", "0");
        intent.putExtra("albumName", "无");
        setResult(CHOOSE_ALNUM, intent);
        finish();
    }
}
