/*
 * Loads the user's album from the server and shows it as a grid of tiles with tick boxes, so the
 * user can tick up to six photos and then either set them as homepage photos or delete them.
 * initData fetches the album and builds photoPathList, a list of full URLs in the same order as
 * mPhotoList. It also seeds the ticked-id list and its counter from photos already flagged for the
 * homepage. The adapter reads the ticked ids on every bind, tile taps edit them, and both action
 * buttons send them to the server. Tapping a tile opens the preview at that index, which relies on
 * the two lists staying aligned.
 */
package com.ixlefen.ixlefen.home.fragment.me.centerpager;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.ixlefen.ixlefen.BaseActivity;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.adapter.MyAdapter;
import com.ixlefen.ixlefen.adapter.ViewHolder;
import com.ixlefen.ixlefen.bean.center.PhotoManagerBean;
import com.ixlefen.ixlefen.bean.center.ThreeBean;
import com.ixlefen.ixlefen.call.ConnCall;
import com.ixlefen.ixlefen.call.personcenter.EditPersonHomePagerConn;
import com.ixlefen.ixlefen.login.LoginActivity;
import com.ixlefen.ixlefen.util.SharepreferenceUtils;
import com.ixlefen.ixlefen.util.ToastUtils;
import com.ixlefen.ixlefen.view.TTMyGridView;

import java.util.ArrayList;
import java.util.List;

public class ManagePhotoActivity extends BaseActivity implements View.OnClickListener {
    private TTMyGridView mGridView;
    /**
     * Assigned only when the album request succeeds with code "00", so it stays null until then.
     */
    List<PhotoManagerBean.DataInfoEntity.AlbumListEntity> mPhotoList;
    private TextView msetHomepagerPhotoTv;
    private TextView mDelectUserPhotoTv;
    MyAdapter<PhotoManagerBean.DataInfoEntity.AlbumListEntity> myAdapter;
    /**
     * Raw list of the photo ids that are currently ticked; it is the single source of tick state
     * for binding and for both server actions.
     */
    private List mCheckPhotoIdList;
    /**
     * Full URLs (server prefix plus relative path), index-aligned with mPhotoList so a grid
     * position can be handed straight to the preview screen.
     */
    private List<String> photoPathList;
    /**
     * Upper bound checked only when ticking; unticking is always allowed.
     */
    private final int MAX_PHOTO_CHECKED = 6;
    /**
     * Kept equal to mCheckPhotoIdList.size(): every add or remove on that list moves this counter
     * by the same amount.
     */
    int checked_mun = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_manage_photo);
    }

    @Override
    public void initView() {
        mGridView = (TTMyGridView) findViewById(R.id.gridview);
        msetHomepagerPhotoTv = (TextView) findViewById(R.id.tv_set_homepager_photo);
        mDelectUserPhotoTv = (TextView) findViewById(R.id.tv_delect_user_photo);
    }

    @Override
    public void initData() {
        mCheckPhotoIdList = new ArrayList();
        photoPathList = new ArrayList<>();
        EditPersonHomePagerConn.showUserAlbum(new ConnCall.DataCall() {
            @Override
            public void success(String data) {
                Gson gson = new Gson();
                // The same prefix is used for the preview URLs and for the Glide loads, so both
                // point at the same files.
                String aliyunFileServer = SharepreferenceUtils.getAliyunFileServer();
                PhotoManagerBean photoManagerBean = gson.fromJson(data, PhotoManagerBean.class);
                // "00" means success, and "01" sends the user to log in. Any other code shows the
                // server's message, and an unparsable reply shows the network-failure text.
                if (photoManagerBean != null && "00".equals(photoManagerBean.getReturn_code())) {
                    mPhotoList = photoManagerBean.getData_info().getAlbumList();
                    for (int i = 0; i < mPhotoList.size(); i++) {
                        photoPathList.add(aliyunFileServer + mPhotoList.get(i).getPhotoPath());
                        // Photos already flagged "1" start ticked; with two such photos,
                        // checked_mun starts at 2 and the user can tick four more.
                        if (mPhotoList.get(i).getIsHomepageShow().equals("1")) {
                            checked_mun++;
                            mCheckPhotoIdList.add(mPhotoList.get(i).getPhotoId());
                        }
                    }
                    /**
                     * 将查询的photo显示到gridview上
                     */
                    myAdapter = new MyAdapter<PhotoManagerBean.DataInfoEntity.AlbumListEntity>(ManagePhotoActivity.this, mPhotoList, R.layout.photo_listview_item) {
                        // The annotation is needed because Context.getDrawable(int) used below
                        // exists only from API 21.
                        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                        @Override
                        public void convert(final int position, ViewHolder holder, final PhotoManagerBean.DataInfoEntity.AlbumListEntity item) {
                            // The box and its wrapper are looked up on the recycled convert view
                            // each bind, so the listeners below are re-attached to whichever item
                            // the view now shows.
                            final CheckBox checkBox = (CheckBox) holder.getmConvertView().findViewById(R.id.ck_checktor);
                            RelativeLayout mCheckRl = (RelativeLayout) holder.getmConvertView().findViewById(R.id.rl_checktor);
                            Glide.with(ManagePhotoActivity.this)
                                    .load(aliyunFileServer + item.getPhotoPath()).into((ImageView) holder.getItemView(R.id.imageview));
                            // On every bind, the tick state comes from whether the id is in mCheckPhotoIdList.
                            if (mCheckPhotoIdList.contains(item.getPhotoId())) {
                                checkBox.setChecked(true);
                                checkBox.setBackground(getDrawable(R.drawable.sel));
                            } else {
                                checkBox.setChecked(false);
                                checkBox.setBackground(getDrawable(R.drawable.def));
                            }
                            // The wrapper, not the box, takes the tap. The handler updates the
                            // box, the counter and the id list together, so the three never drift
                            // apart.
                            mCheckRl.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Example: with six ticked, tapping an unticked tile only
                                    // shows the toast; tapping a ticked one unticks it and drops
                                    // the count to five.
                                    if (checkBox.isChecked()) {
                                        checkBox.setChecked(false);
                                        checked_mun--;
                                        mCheckPhotoIdList.remove(mCheckPhotoIdList.indexOf(item.getPhotoId()));//移除相应Id图片
                                    } else if (checked_mun < MAX_PHOTO_CHECKED) {
                                        checkBox.setChecked(true);
                                        checked_mun++;
                                        mCheckPhotoIdList.add(item.getPhotoId());
                                    } else {
                                        ToastUtils.show(ManagePhotoActivity.this, "最多可选择六张图片");
                                    }
                                }
                            });
                            // This listener is attached after the initial setChecked above, which
                            // is why the background is also set directly there; later toggles from
                            // the tap handler redraw it through here.
                            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    if (isChecked) {
                                        checkBox.setBackground(getDrawable(R.drawable.sel));
                                    } else {
                                        checkBox.setBackground(getDrawable(R.drawable.def));
                                    }
                                }
                            });
                            // A tap on the tile outside the tick wrapper opens the full-screen
                            // preview at this adapter position.
                            holder.getmConvertView().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    previewPhoto(position);
                                }
                            });
                        }
                    };
                    mGridView.setAdapter(myAdapter);
                } else if (photoManagerBean != null && "01".equals(photoManagerBean.getReturn_code())) {
                    // Code "01" shows the re-login text and starts the login screen on top of this
                    // one.
                    ToastUtils.show(ManagePhotoActivity.this, getString(R.string.relogin));
                    startActivity(new Intent(ManagePhotoActivity.this, LoginActivity.class));
                } else {
                    ToastUtils.show(ManagePhotoActivity.this, photoManagerBean != null ? photoManagerBean.getReturn_msg() : getResources().getString(R.string.network_fail));
                }
            }

            @Override
            public void fail(String data) {
                ToastUtils.show(ManagePhotoActivity.this, getResources().getString(R.string.network_fail));
            }
        });
    }

    /**
     * Passes every URL plus the tapped index, so the preview can page through the whole album; the
     * cast holds because initData creates photoPathList as an ArrayList.
     */
    public void previewPhoto(int position) {
        Intent intent = new Intent(ManagePhotoActivity.this, PreviewPhotoActivity.class);
        intent.putStringArrayListExtra("photo", (ArrayList<String>) photoPathList);
        intent.putExtra("position", position);
        startActivity(intent);
    }

    @Override
    public void setListener() {
        // Relies on initView having already looked up both text views.
        msetHomepagerPhotoTv.setOnClickListener(this);
        mDelectUserPhotoTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_set_homepager_photo:
                // Sends the current ticked ids. Success only shows a toast and leaves local ticks
                // as they are, because they already match what was sent.
                EditPersonHomePagerConn.setHomePagerPhoto(ManagePhotoActivity.this, mCheckPhotoIdList, new ConnCall.DataCall() {
                    @Override
                    public void success(String data) {
                        ThreeBean bean = JSON.parseObject(data, ThreeBean.class);
                        if ("00".equals(bean.getReturn_code())) {
                            ToastUtils.show(ManagePhotoActivity.this, "修改成功");
                        } else {
                            ToastUtils.show(ManagePhotoActivity.this, bean.getReturn_msg());
                        }
                    }

                    @Override
                    public void fail(String data) {
                        ToastUtils.show(ManagePhotoActivity.this, getResources().getString(R.string.network_fail));
                    }
                });
                break;
            case R.id.tv_delect_user_photo:
                // Deletes every ticked photo on the server; local lists change only after a "00"
                // reply.
                EditPersonHomePagerConn.delectPhoto(ManagePhotoActivity.this, mCheckPhotoIdList, new ConnCall.DataCall() {
                    @Override
                    public void success(String data) {
                        ThreeBean bean = JSON.parseObject(data, ThreeBean.class);
                        // A null parse or any non-"00" code shows a message and leaves the grid
                        // and tick state untouched.
                        if (bean == null || !"00".equals(bean.getReturn_code())) {
                            ToastUtils.show(ManagePhotoActivity.this, bean != null ? bean.getReturn_msg() : getResources().getString(R.string.network_fail));
                            return;
                        }
                        // Each ticked id is matched against the album, and the match is removed
                        // from mPhotoList and photoPathList at the same index j.
                        for (int i = 0; i < mCheckPhotoIdList.size(); i++) {
                            for (int j = 0; j < mPhotoList.size(); j++) {
                                if (mPhotoList.get(j).getPhotoId() == ((int) mCheckPhotoIdList.get(i))) {
                                    mPhotoList.remove(j);
                                    // keep preview paths in step with the photo list
                                    photoPathList.remove(j);
                                }
                            }
                        }
                        // Subtracting before the clear matters: checked_mun equals the list size
                        // here, so it returns to zero, whereas clearing first would subtract
                        // nothing.
                        checked_mun -= mCheckPhotoIdList.size();
                        mCheckPhotoIdList.clear();
                        myAdapter.notifyDataSetChanged();
                        // Setting the adapter again rebinds every tile, so ticks are redrawn from
                        // the now-empty ticked id list.
                        mGridView.setAdapter(myAdapter);
                    }

                    @Override
                    public void fail(String data) {
                        ToastUtils.show(ManagePhotoActivity.this, getResources().getString(R.string.network_fail));
                    }
                });
                break;
        }
    }
}
