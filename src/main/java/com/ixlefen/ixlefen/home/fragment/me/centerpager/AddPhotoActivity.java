/*
 * Lets the user pick up to nine photos in a three-column grid and upload them. The grid's add cell
 * opens a bottom dialog offering the gallery, the camera or cancel. Both picker routes report back
 * through resultCallback, which replaces selectMedia and hands it to the adapter, while the delete
 * action removes one entry from selectMedia. Tapping a thumbnail previews selectMedia from that
 * position. The finish button shows a loading dialog and sends selectMedia to Upload.upLoadPhoto,
 * closing the screen when the response code is "00".
 */
package com.ixlefen.ixlefen.home.fragment.me.centerpager;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.luck.picture.lib.model.FunctionConfig;
import com.luck.picture.lib.model.PictureConfig;
import com.ixlefen.ixlefen.BaseActivity;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.bean.center.ThreeBean;
import com.ixlefen.ixlefen.call.uploadphoto.Upload;
import com.ixlefen.ixlefen.global.FullyGridLayoutManager;
import com.ixlefen.ixlefen.global.GridImageAdapter;
import com.ixlefen.ixlefen.util.ToastUtils;
import com.ixlefen.ixlefen.util.loading.StyledDialog;
import com.yalantis.ucrop.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class AddPhotoActivity extends BaseActivity implements View.OnClickListener {
    private Context mContext;
    private RecyclerView addPhoto;
    /**
     * Current selection, shared by the grid, the preview, the picker config and the upload.
     * resultCallback replaces the reference, so code must read the field each time rather than
     * keep an older list.
     */
    private List<LocalMedia> selectMedia = new ArrayList<>();
    private GridImageAdapter adapter;
    private boolean isCheckNumMode = false;
    private boolean theme = false;
    private boolean selectImageType = false;
    private TextView tvUpload;
    private Dialog dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void initContentView() {
        setContentView(R.layout.activity_add_photo);
    }

    @Override
    public void initView() {
        StyledDialog.init(this);
        addPhoto = (RecyclerView) findViewById(R.id.rv_add_photo);
        tvUpload = (TextView) findViewById(R.id.tv_finish);
    }

    @Override
    public void initData() {
        mContext = this;
        selectMedia = new ArrayList<>();

        initAdapter();

    }

    @Override
    public void setListener() {
        tvUpload.setOnClickListener(this);
    }

    /*
    * 初始化相册
    * */
    private void initAdapter() {
        // Three columns, vertical. The adapter caps the grid at 9 photos, the same number the
        // gallery picker is given in setOpenPhoto.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
        addPhoto.setLayoutManager(manager);

        adapter = new GridImageAdapter(mContext, onAddPicClickListener);
        adapter.setSelectMax(9);
        addPhoto.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // position is used as an index into selectMedia, so the grid order must match that
                // list.
                PictureConfig.getPictureConfig().externalPicturePreview(mContext, position, selectMedia);
            }
        });
    }

    //添加图片点击
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick(int type, int position) {//点击添加图片跳转
            // Type 0 is the add cell and opens the source dialog. Type 1 deletes the photo at
            // position from selectMedia and animates its removal from the grid.
            switch (type) {
                case 0:
                    showDialog();
                    break;
                case 1:
                    // 删除图片
                    selectMedia.remove(position);
                    adapter.notifyItemRemoved(position);
                    break;
            }
        }
    };

    private void showDialog() {
        // A new local Dialog is built on each tap; it shadows the dialog field, which holds the
        // upload loading dialog.
        final Dialog dialog = new Dialog(this, R.style.dialog);
        View view = View.inflate(this, R.layout.photo_choose_dialog, null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);    // 添加动画
        // Bottom gravity with full width and wrapped height places the dialog as a sheet along the
        // bottom edge.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        Button cancelBt = (Button) view.findViewById(R.id.user_cancel);
        cancelBt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //图片库
        Button imageDepotBt = (Button) view.findViewById(R.id.image_depot);
        imageDepotBt.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Opens the gallery and then closes the dialog; the camera button below uses
                // cancel instead of dismiss.
                setOpenPhoto();
                dialog.dismiss();
            }
        });

        Button photoCamreBt = (Button) view.findViewById(R.id.photo_camre);
        photoCamreBt.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                // The camera result comes back through the same resultCallback as the gallery, so
                // it also replaces selectMedia.
                PictureConfig.getPictureConfig().startOpenCamera(mContext, resultCallback);
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * 选择图片
     */
    private void setOpenPhoto() {

        final int selector = R.drawable.select_cb;

        FunctionConfig config = new FunctionConfig();

        config.setSelectMode(1);
        config.setType(1);
        config.setCompress(false);
        config.setShowCamera(false);
        config.setCopyMode(0);
        config.setCompress(false);
        config.setEnablePixelCompress(false);
        config.setEnableQualityCompress(false);
        // Nine is the same cap the grid adapter gets in initAdapter.
        config.setMaxSelectNum(9);//单选多选的时候设置为多项 九张
        config.setEnablePreview(true);
        config.setEnableCrop(false);
        config.setPreviewVideo(false);
        config.setRecordVideoDefinition(1);
        config.setRecordVideoSecond(60);
        config.setCropW(800);
        config.setCropH(800);
        config.setCheckNumMode(false);

        config.setCompressQuality(100);

        config.setImageSpanCount(4);
        // The current selection goes into the config alongside the nine-photo cap.
        config.setSelectMedia(selectMedia);
        config.setCompressFlag(1);
        config.setCompressW(400);
        config.setCompressH(400);

        if (theme) {
            config.setThemeStyle(ContextCompat.getColor(mContext, R.color.blue));
            if (!isCheckNumMode) {
                config.setPreviewColor(ContextCompat.getColor(mContext, R.color.blue));
                config.setCompleteColor(ContextCompat.getColor(mContext, R.color.blue));
                config.setPreviewBottomBgColor(ContextCompat.getColor(mContext, R.color.blue));
                config.setBottomBgColor(ContextCompat.getColor(mContext, R.color.blue));
            }
        }

        if (selectImageType) {
            config.setCheckedBoxDrawable(selector);
        }
        // The config is installed through PictureConfig.init before openPhoto is called, so the
        // gallery opens with these settings.
        PictureConfig.init(config);
        PictureConfig.getPictureConfig().openPhoto(mContext, resultCallback);

    }
    /*
    * 回调图片
    * */
    private PictureConfig.OnSelectResultCallback resultCallback = new PictureConfig.OnSelectResultCallback() {
        @Override
        public void onSelectSuccess(List<LocalMedia> resultList) {
            // The picker's list replaces selectMedia outright; a null result skips the adapter
            // update.
            selectMedia = resultList;
            if (selectMedia != null) {
                adapter.setList(selectMedia);
                adapter.notifyDataSetChanged();
            }
        }
    };


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_finish:
                // The loading dialog stays up until alFail, Success or Fail dismisses it.
                dialog =  StyledDialog.buildLoading(getString(R.string.dialog_update)).show();
                upLoadPhoto();
                break;
        }
    }

    /**
     * 上传照片
     */
    private void upLoadPhoto() {
        Upload.upLoadPhoto(mContext, selectMedia, new Upload.PhotoCallBack() {
            @Override
            public void alSuccess(String path) {
            }

            @Override
            public void alFail(String path) {
                StyledDialog.dismissLoading();
            }

            @Override
            public void Success(String path) {
                StyledDialog.dismissLoading();
                ThreeBean bean = JSON.parseObject(path, ThreeBean.class);
                // A null return code shows nothing and leaves the screen open. "00" shows the
                // server message and closes the screen; any other code shows the message and
                // stays.
                if (bean.getReturn_code() != null) {
                    if (bean.getReturn_code().equals("00")) {
                        ToastUtils.show(AddPhotoActivity.this, bean.getReturn_msg());
                        finish();
                    } else {
                        ToastUtils.show(AddPhotoActivity.this, bean.getReturn_msg());
                    }
                }
            }
            @Override
            public void Fail(String path) {
                // Fail shows a fixed upload-failed toast, while alFail only dismisses the loading
                // dialog.
                ToastUtils.show(mContext, "上传失败");
                StyledDialog.dismissLoading();
            }
        });
    }


}
