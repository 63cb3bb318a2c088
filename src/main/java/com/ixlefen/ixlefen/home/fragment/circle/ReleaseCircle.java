/*
 * Screen for publishing a post made of a title, body text, photos or one video, an optional
 * location and a visibility level. Picked media lands in selectMedia, which the grid adapter and
 * the publish path both read. Location and visibility come back from SetLocation and
 * UserVisibility through onActivityResult and are kept in fields. Pressing finish checks that
 * there is text or media, then on a worker thread fills a request map and uploads any media first.
 * The map then goes to publishCircleToBackstage, which posts it and, on success, finishes the
 * screen with a result.
 */
package com.ixlefen.ixlefen.home.fragment.circle;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.luck.picture.lib.model.PictureConfig;
import com.ixlefen.ixlefen.BaseActivity;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.bean.center.ThreeBean;
import com.ixlefen.ixlefen.call.ConnCall;
import com.ixlefen.ixlefen.call.circle.CircleConn;
import com.ixlefen.ixlefen.call.uploadphoto.Upload;
import com.ixlefen.ixlefen.global.FullyGridLayoutManager;
import com.ixlefen.ixlefen.global.GridImageAdapter;
import com.ixlefen.ixlefen.home.fragment.CircleFragment;
import com.ixlefen.ixlefen.login.LoginActivity;
import com.ixlefen.ixlefen.util.CommUtil;
import com.ixlefen.ixlefen.util.EncoderUtil;
import com.ixlefen.ixlefen.util.ToastUtils;
import com.ixlefen.ixlefen.util.loading.LoadingDialog;
import com.yalantis.ucrop.entity.LocalMedia;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发动态
 */

public class ReleaseCircle extends BaseActivity {
    /**
     * Serves as the request code for the visibility screen and as the result code set after a
     * successful publish. onActivityResult matches the visibility reply on the literal 101, so
     * changing only this constant breaks that match.
     */
    private static final int RELEASE_CIRCLE = 101;
    /**
     * PHOTO and VIDEO are compared with getType() of the first selected item to choose the upload
     * path and the grid limit.
     */
    private static final int PHOTO = 1; // 图片
    private static final int VIDEO = 2; // 视频
    @Bind(R.id.tv_finish)
    TextView tvFinish;
    @Bind(R.id.et_title)
    EditText etTitle;
    @Bind(R.id.et_text)
    EditText etText;
    @Bind(R.id.rv_add_photo)
    RecyclerView rvAddPhoto;
    @Bind(R.id.ll_lacation)
    LinearLayout llLacation;
    @Bind(R.id.ll_wocansee)
    LinearLayout llWocansee;
    @Bind(R.id.tv_location)
    TextView tvLocation;
    @Bind(R.id.tv_visibility)
    TextView tvVisibility;
    private GridImageAdapter adapter;              //图片适配器
    private Context mContext;
    /**
     * Shared by the grid callbacks, onActivityResult and the publish thread. Picker results
     * replace it wholesale rather than adding to it, and a picker result can set it to null.
     */
    private List<LocalMedia> selectMedia = new ArrayList<>();
    private LoadingDialog dialog;

    /**
     * showLocation and location hold the last SetLocation reply. "不显示" doubles as the no-location
     * marker, which publishCircle sends as an empty publishLocation.
     */
    private boolean showLocation = false;
    private String location = "不显示";
    private String visibilityText = "所有人可见";
    /**
     * Visibility level, sent to the server as a string. It starts at 0, labelled "所有人可见", and
     * changes only through the visibility screen's reply.
     */
    private int visibility = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so any code the base class runs during its onCreate
        // already sees a non-null context.
        mContext = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_release_circle);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        // A single loading dialog built once and reused. publishCircle shows it, and each failure
        // callback and the server reply close it.
        dialog = new LoadingDialog(ReleaseCircle.this, getString(R.string.dialog_update), true, null);
    }

    @Override
    public void initData() {
        selectMedia = new ArrayList<>();
        initAdapter();
    }

    @Override
    public void setListener() {

    }

    private void initAdapter() {
        // The grid has three columns. setSelectMax(9) is the default cap, and onActivityResult
        // lowers it to 1 when a video is picked.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
        rvAddPhoto.setLayoutManager(manager);
        adapter = new GridImageAdapter(mContext, onAddPicClickListener);
        adapter.setSelectMax(9);
        rvAddPhoto.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // The preview starts at the tapped position over selectMedia, so the grid and
                // selectMedia must list the same items in the same order.
                PictureConfig.getPictureConfig().externalPicturePreview(mContext, position, selectMedia);
            }
        });
    }

    /**
     * 监听
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick(int type, int position) {
            // Type 0 is the add tile and opens the source chooser. Type 1 removes the item at that
            // position from selectMedia, and notifyItemRemoved updates only that cell.
            switch (type) {
                case 0:
                    showDialog();
                    break;
                case 1:
                    selectMedia.remove(position);
                    adapter.notifyItemRemoved(position);
                    break;
            }
        }
    };

    private void showDialog() {
        final Dialog dialog = new Dialog(this, R.style.dialog);
        View dialogView = View.inflate(this, R.layout.photo_choose_dialog, null);

        dialog.setContentView(dialogView);
        Window window = dialog.getWindow();
        // Shown as a bottom sheet: full width, content height, using the menu animation style.
        window.setWindowAnimations(R.style.main_menu_animstyle);
        //对话框贴底显示
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        Button cancelBt = (Button) dialogView.findViewById(R.id.user_cancel);
        cancelBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        Button imageDepotBt = (Button) dialogView.findViewById(R.id.image_depot);
        imageDepotBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The gallery path goes through setOpenPhoto and returns in onActivityResult. The
                // camera path below returns through resultCallback instead.
                setOpenPhoto();
                dialog.dismiss();
            }
        });
        Button photoCamreBt = (Button) dialogView.findViewById(R.id.photo_camre);
        photoCamreBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PictureConfig.getPictureConfig().startOpenCamera(mContext, resultCallback);
                dialog.cancel();
            }
        });

        dialog.show();
    }

    //结果监听回调
    private PictureConfig.OnSelectResultCallback resultCallback = new
            PictureConfig.OnSelectResultCallback() {
                @Override
                public void onSelectSuccess(List<LocalMedia> resultList) {
                    // A camera result replaces the whole selection rather than adding to it. A
                    // null list is stored but never passed to the adapter.
                    selectMedia = resultList;
                    if (selectMedia != null) {
                        adapter.setList(selectMedia);
                        adapter.notifyDataSetChanged();
                    }
                }
            };

    //打开选择相册
    private void setOpenPhoto() {
        Intent intent = new Intent(this, PhotoSelectActivity.class);
        // Caps the picker at nine and passes the position of each chosen item as a string under
        // "selectMedia". For example, items at positions 2 and 5 become ["2", "5"].
        intent.putExtra(PhotoSelectActivity.IMAGE_NUM, 9);
        List<String> imdata = new ArrayList<String>();
        for (int i = 0; i < selectMedia.size(); i++) {
            imdata.add("" + selectMedia.get(i).getPosition());
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("selectMedia", (Serializable) imdata);
        intent.putExtras(bundle);
        // Request code 0 is never checked on return; any RESULT_OK reply is handled as a picker
        // result.
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK reply is read as the new media list from PhotoSelectActivity.DATA. The first
        // item's type sets the cap: 1 when it is a video, 9 when it is a photo, and unchanged for
        // any other type.
        if (resultCode == RESULT_OK) {
            List<LocalMedia> list = (List<LocalMedia>) data.getSerializableExtra(PhotoSelectActivity.DATA);
            selectMedia = list;
            if (selectMedia != null && !selectMedia.isEmpty()) {
                if (selectMedia.get(0).getType() == VIDEO) {
                    adapter.setSelectMax(1);
                } else if (selectMedia.get(0).getType() == PHOTO) {
                    adapter.setSelectMax(9);
                }
            }
            if (selectMedia != null) {
                adapter.setList(selectMedia);
                adapter.notifyDataSetChanged();
            }
        }

        // The location and visibility screens both reply with result code 100. The request code
        // tells them apart: 100 for SetLocation and 101, equal to RELEASE_CIRCLE, for visibility.
        if (resultCode == 100) {
            if (requestCode == 100 && data != null) {
                showLocation = data.getBooleanExtra("showLocation", false);
                // Holds either the stored place text or "不显示" as sent by SetLocation. The same
                // string is shown here and later compared in publishCircle.
                location = data.getStringExtra("location");
                tvLocation.setText(location);
            }

            if (requestCode == 101 && data != null) {
                visibility = data.getIntExtra("visibility", 0);
                tvVisibility.setText(data.getStringExtra("visibilityText"));
            }
        }
    }

    @OnClick({R.id.tv_finish, R.id.ll_lacation, R.id.ll_wocansee})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_finish:
                publishCircle();
                break;
            case R.id.ll_lacation:
                setLocation();
                break;
            case R.id.ll_wocansee:
                setVisibility();
                break;
        }
    }

    private void showMsg(String msg) {
        ToastUtils.show(ReleaseCircle.this, msg);
    }

    private void publishCircle() {
        // Blocks publishing only when the body is empty and nothing is selected. A blank title
        // does not block it, and whitespace-only text counts as content.
        if (etText.getText().toString().equals("") && selectMedia.size() == 0) {
            showMsg("正文、视频、图片必须上传一种");
        } else if (dialog != null) {
            dialog.show();
            // Uploads run off the UI thread. The map is filled in step by step, and
            // publishCircleToBackstage is called for text alone once the location is in, else by an upload callback.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // A fresh map is built for each publish. The body text is encoded here, while
                    // the title is encoded separately in publishCircleToBackstage.
                    final Map map = new HashMap();

                    // 动态内容
                    map.put("momentsContent", EncoderUtil.setEncoder(etText.getText().toString()));

                    // 未上图片视频情况
                    if (selectMedia.size() == 0) {
                        // Text-only example: all three media keys are empty strings,
                        // publishLocation is set, and publishCircleToBackstage runs once just
                        // below. Both upload branches are then skipped because the size is still
                        // 0.
                        map.put("momentsPicture", "");
                        map.put("momentsVideo", "");
                        map.put("momentsVideoFrame", "");
                    }

                    // 地址
                    if (!location.equals("不显示")) {
                        // A location is sent only when SetLocation returned a real place.
                        map.put("publishLocation", EncoderUtil.setEncoder(location));
                    } else {
                        map.put("publishLocation", "");
                    }
                    if (selectMedia.size() == 0) {
                        publishCircleToBackstage(map);
                    }

                    // On the photo path, momentsPicture and momentsVideoFrame are filled only in
                    // the upload success callback, so the map is complete only when
                    // publishCircleToBackstage is called from there.
                    if (selectMedia.size() > 0 && selectMedia.get(0).getType() == PHOTO) {
                        map.put("momentsVideo", "");
                        Upload.circleUpLoadPhoto(ReleaseCircle.this, selectMedia, new Upload.PhotoCallBack() {
                            @Override
                            public void alSuccess(String data) {
                                map.put("momentsPicture", data);
                                map.put("momentsVideoFrame", "");
                                publishCircleToBackstage(map);
                            }

                            @Override
                            public void alFail(String data) {
                                // Both failure callbacks only close the dialog, leaving the user
                                // on this screen with the draft intact. The plain Success callback
                                // does nothing; only alSuccess publishes.
                                dialog.close();
                            }

                            @Override
                            public void Success(String data) {
                            }

                            @Override
                            public void Fail(String data) {
                                dialog.close();
                            }
                        });
                    }

                    if (selectMedia.size() > 0 && selectMedia.get(0).getType() == VIDEO) {
                        map.put("momentsPicture", "");
                        // 视频帧
                        byte[] bytes = CommUtil.getLocalVideoThumbnail(selectMedia.get(0).getPath());
                        // The thumbnail comes from the first selected item, which is the only one
                        // once a video has set the cap to 1.
                        File file = CommUtil.saveVideoThumbnail(bytes);

                        // The frame is uploaded before the video. If the frame upload succeeds,
                        // frameData becomes momentsVideoFrame.
                        Upload.upLoadPhotoByFile(file, new Upload.PhotoByFileCallBack() {
                            @Override
                            public void alSuccess(final String frameData) {
                                // 视频
                                Upload.circleUpdateVideo(ReleaseCircle.this, selectMedia, new Upload.ViedoCallBack() {
                                    @Override
                                    public void alSuccess(String data) {
                                        map.put("momentsVideo", data);
                                        map.put("momentsVideoFrame", frameData);

                                        publishCircleToBackstage(map);
                                    }

                                    @Override
                                    public void alFail(String data) {
                                        dialog.close();
                                    }

                                    @Override
                                    public void Success(String data) {

                                    }

                                    @Override
                                    public void Fail(String data) {
                                        dialog.close();
                                    }
                                });
                            }

                            // If the frame upload fails, the video is still uploaded and published
                            // with an empty momentsVideoFrame.
                            @Override
                            public void alFail(String data) {
                                // 视频
                                Upload.circleUpdateVideo(ReleaseCircle.this, selectMedia, new Upload.ViedoCallBack() {
                                    @Override
                                    public void alSuccess(String data) {
                                        map.put("momentsVideo", data);
                                        map.put("momentsVideoFrame", "");

                                        publishCircleToBackstage(map);
                                    }

                                    @Override
                                    public void alFail(String data) {
                                        dialog.close();
                                    }

                                    @Override
                                    public void Success(String data) {

                                    }

                                    @Override
                                    public void Fail(String data) {
                                        dialog.close();
                                    }
                                });
                            }
                        });
                    }

                }
            }).start();
        }
    }

    // 可见度
    private void setVisibility() {
        Intent intentVisibility = new Intent(ReleaseCircle.this, UserVisibility.class);
        // The extra key is spelled "visibity", and the visibility screen must read it under that
        // exact key.
        intentVisibility.putExtra("visibity", visibility);
        intentVisibility.putExtra("requestCode", RELEASE_CIRCLE);
        startActivityForResult(intentVisibility, RELEASE_CIRCLE);
    }

    // 地址
    private void setLocation() {
        Intent intentLocation = new Intent(ReleaseCircle.this, SetLocation.class);
        // Passes the current choice so SetLocation opens with the matching box ticked. Request
        // code 100 is how onActivityResult recognises the reply.
        intentLocation.putExtra("showLocation", showLocation);
        startActivityForResult(intentLocation, 100);
    }

    /**
     * Wraps the one map in a single-element list, the shape CircleConn.publishCircile takes. The
     * encoded title and the visibility as a string are sent alongside it.
     */
    public void publishCircleToBackstage(Map map) {
        List photoPathList = new ArrayList();
        photoPathList.add(map);

        CircleConn.publishCircile(EncoderUtil.setEncoder(etTitle.getText().toString()), visibility + "", photoPathList, new ConnCall.DataCall() {
            @Override
            public void success(String data) {
                // The dialog is closed before the reply is read, so it is gone whatever the reply
                // is, even if it does not parse.
                dialog.close();
                ThreeBean bean = JSON.parseObject(data, ThreeBean.class);
                // Code "00" shows a success message, returns publish_results=true under result
                // code RELEASE_CIRCLE and closes this screen.
                if (bean != null && "00".equals(bean.getReturn_code())) {
                    if (bean.getReturn_code().equals("00")) {
                        ToastUtils.show(ReleaseCircle.this, "发布成功");
                        Intent intent = new Intent(ReleaseCircle.this, CircleFragment.class);
                        intent.putExtra("publish_results", true);
                        setResult(RELEASE_CIRCLE, intent);
                        finish();
                    } else {
                        ToastUtils.show(ReleaseCircle.this, bean.getReturn_msg());
                    }
                } else if (bean != null && "01".equals(bean.getReturn_code())) {
                    // Code "01" asks the user to log in again and opens LoginActivity on top,
                    // leaving this screen and its draft on the back stack. Any other code shows
                    // the server's return_msg.
                    ToastUtils.show(ReleaseCircle.this, getString(R.string.relogin));
                    startActivity(new Intent(ReleaseCircle.this, LoginActivity.class));
                } else if (bean != null) {
                    ToastUtils.show(ReleaseCircle.this, bean.getReturn_msg());
                }
            }

            @Override
            public void fail(String data) {
                // A request failure keeps the draft and shows a generic network error.
                dialog.close();
                ToastUtils.show(ReleaseCircle.this, getResources().getString(R.string.network_fail));
            }
        });
    }
}
