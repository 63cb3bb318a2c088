/*
 * Lets the user pick one media item through the picture-selector library, shows it in a
 * three-column grid, and uploads it when the finish button is tapped. The base activity's init
 * hooks build the views, the adapter and the click listener. The grid's add callback configures
 * and opens the picker, and the picker's result callback replaces selectMedia and refreshes the
 * adapter. Uploading runs on a new thread: it takes a thumbnail from the first selected item,
 * uploads it as a file, then calls Upload.updateVideo with or without that upload's response.
 * Failure callbacks post to a Handler that shows a toast and closes the loading dialog.
 */
package com.ixlefen.ixlefen.home.fragment.me.centerpager;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import com.ixlefen.ixlefen.util.CommUtil;
import com.ixlefen.ixlefen.util.ToastUtils;
import com.ixlefen.ixlefen.util.loading.LoadingDialog;
import com.yalantis.ucrop.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/*
添加视频
 */
public class AddVideoActivity extends BaseActivity implements View.OnClickListener {
    private Context mContext;
    /**
     * Caps the selection at one item: it is passed both to the adapter's setSelectMax and to the
     * picker's setMaxSelectNum.
     */
    private static final int MODE = 1;
    /**
     * Shared by the picker config, the preview, the delete case and the upload thread. The result
     * callback replaces the reference rather than filling the existing list.
     */
    private List<LocalMedia> selectMedia = new ArrayList<>();
    /**
     * These three flags are read only in the add case, where they steer the picker styling. With
     * theme false, all the blue colour settings are skipped.
     */
    private boolean isCheckNumMode = false;
    private boolean theme = false;
    private boolean selectImageType = false;
    private GridImageAdapter adapter;
    private RecyclerView addVideo;
    private TextView tvUpload;
    /**
     * Shown when finish is tapped, then closed on an empty selection, on a Success callback, or by
     * the handler on failure.
     */
    private LoadingDialog dialog;
    private Thread thread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_add_video);
    }

    @Override
    public void initView() {
        dialog = new LoadingDialog(this, getString(R.string.dialog_update), false, null);
        addVideo = (RecyclerView) findViewById(R.id.rv_add_video);
        tvUpload = (TextView) findViewById(R.id.tv_finish);
    }

    @Override
    public void initData() {
        mContext = this;
        // initAdapter reads both mContext and addVideo, so initView must already have run and
        // mContext must be set before the call.
        selectMedia = new ArrayList<>();
        initAdapter();
    }

    @Override
    public void setListener() {
        tvUpload.setOnClickListener(this);
    }

    private void initAdapter() {
        // Lays the grid out as three columns that scroll vertically.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
        addVideo.setLayoutManager(manager);
        adapter = new GridImageAdapter(mContext, onAddPicClickListener);
        adapter.setSelectMax(MODE);
        addVideo.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Previews the item at the tapped position, using whatever list selectMedia refers
                // to at click time.
                PictureConfig.getPictureConfig().externalPicturePreview(mContext, position, selectMedia);
            }
        });
    }

    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick(int type, int position) {
            // Type 0 opens the picker and type 1 deletes an item; any other type is ignored.
            switch (type) {
                case 0: //添加
                    int selector = R.drawable.select_cb;
                    FunctionConfig config = new FunctionConfig();
                    // Builds the picker configuration: single selection, no camera, no crop,
                    // compression switched off, preview enabled, and recording limited to 60
                    // seconds.
                    config.setSelectMode(1);
                    config.setType(2);
                    config.setCompress(false);
                    config.setShowCamera(false);
                    config.setCopyMode(0);
                    config.setCompress(false);
                    config.setEnablePixelCompress(false);
                    config.setEnableQualityCompress(false);
                    config.setMaxSelectNum(MODE);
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
                    // Hands the current selection to the picker along with the rest of the
                    // configuration.
                    config.setSelectMedia(selectMedia);
                    config.setCompressFlag(1);//压缩标识
                    config.setCompressW(400);//压缩宽
                    config.setCompressH(400);//压缩高

                    if (theme) {
                        config.setThemeStyle(ContextCompat.getColor(mContext, R.color.blue));
                        if (!isCheckNumMode) {
                            config.setPreviewColor(ContextCompat.getColor(mContext, R.color.blue));
                            config.setCompleteColor(ContextCompat.getColor(mContext, R.color.blue));
                            config.setPreviewBottomBgColor(ContextCompat.getColor(mContext, R.color.blue));
                            config.setBottomBgColor(ContextCompat.getColor(mContext, R.color.blue));
                        }
                    }
                    if (selectImageType) config.setCheckedBoxDrawable(selector);

                    // init stores this configuration before openPhoto runs on the shared instance,
                    // so each tap reopens the picker with fresh settings.
                    PictureConfig.init(config);
                    PictureConfig.getPictureConfig().openPhoto(mContext, resultCallback);
                    break;

                case 1: //删除
                    // Removes the entry at the tapped index from selectMedia, then tells the
                    // adapter that only that position changed.
                    selectMedia.remove(position);
                    adapter.notifyItemRemoved(position);
                    break;
                default:
                    break;
            }
        }
    };

    private PictureConfig.OnSelectResultCallback resultCallback = new PictureConfig.OnSelectResultCallback() {
        @Override
        public void onSelectSuccess(List<LocalMedia> resultList) {
            // The new list becomes the shared selection. The null check keeps a null result away
            // from the adapter.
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
                // The upload starts only when a dialog exists, because uploadVideo closes it on
                // every path.
                if (null != dialog) {
                    dialog.show();
                    uploadVideo();
                }
                break;
        }
    }

    private void uploadVideo() {
        // With nothing selected, the spinner closes at once and no thread is started.
        if (selectMedia == null || selectMedia.isEmpty()) {
            dialog.close();
            return;
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Only the first item is read; with MODE set to 1 there is at most one item.
                byte[] buffer = CommUtil.getLocalVideoThumbnail(selectMedia.get(0).getPath());
                File file = CommUtil.saveVideoThumbnail(buffer);

                // The thumbnail is uploaded first, and its outcome chooses which updateVideo
                // overload runs.
                Upload.upLoadPhotoByFile(file, new Upload.PhotoByFileCallBack() {
                    @Override
                    public void alSuccess(String data) {
                        // Passes the thumbnail upload's response string, together with the
                        // selected media, to the video update call.
                        Upload.updateVideo(AddVideoActivity.this, selectMedia, data, new Upload.ViedoCallBack() {
                            @Override
                            public void alSuccess(String data) {

                            }

                            @Override
                            public void alFail(String data) {
                                // Failures go to the handler as message 1 (alFail) or 2 (Fail),
                                // carrying the error text, so the toast and the dialog close run
                                // on the handler's thread.
                                handler.obtainMessage(1, data).sendToTarget();
                            }

                            @Override
                            public void Success(String data) {
                                // A return code of "00" means success: a toast is shown and the
                                // activity finishes. Any other non-null code shows a failure
                                // toast. A null code shows nothing, but the dialog is already
                                // closed.
                                dialog.close();
                                ThreeBean bean = JSON.parseObject(data, ThreeBean.class);
                                if (bean.getReturn_code() != null) {
                                    if ("00".equals(bean.getReturn_code())) {
                                        ToastUtils.show(AddVideoActivity.this, "视频上传成功");
                                        finish();
                                    } else {
                                        ToastUtils.show(AddVideoActivity.this, "视频上传失败");
                                    }
                                }
                            }

                            @Override
                            public void Fail(String data) {
                                handler.obtainMessage(2, data).sendToTarget();
                            }
                        });
                    }

                    @Override
                    public void alFail(String data) {
                        // If the thumbnail upload fails, the overload without thumbnail data is
                        // called. Its results are handled the same way as in the success branch.
                        Upload.updateVideo(AddVideoActivity.this, selectMedia, new Upload.ViedoCallBack() {
                            @Override
                            public void alSuccess(String data) {

                            }

                            @Override
                            public void alFail(String data) {
                                handler.obtainMessage(1, data).sendToTarget();
                            }

                            @Override
                            public void Success(String data) {
                                dialog.close();
                                ThreeBean bean = JSON.parseObject(data, ThreeBean.class);
                                if (bean.getReturn_code() != null) {
                                    if ("00".equals(bean.getReturn_code())) {
                                        ToastUtils.show(AddVideoActivity.this, "视频上传成功");
                                        finish();
                                    } else {
                                        ToastUtils.show(AddVideoActivity.this, "视频上传失败");
                                    }
                                }
                            }

                            @Override
                            public void Fail(String data) {
                                handler.obtainMessage(2, data).sendToTarget();
                            }
                        });
                    }
                });

            }
        };
        // The worker is kept in the thread field and started right away, so the network calls stay
        // off the calling thread.
        thread = new Thread(runnable);
        thread.start();
    }

    /**
     * Messages 1 and 2 are handled identically: each shows msg.obj as a toast and closes the
     * dialog. Any other message code is ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 1) {
                // msg.obj is the error string that the update callback passed to obtainMessage.
                ToastUtils.show(AddVideoActivity.this, msg.obj.toString());
                if (null != dialog) {
                    dialog.close();
                }
            } else if (msg.what == 2) {
                ToastUtils.show(AddVideoActivity.this, msg.obj.toString());
                if (null != dialog) {
                    dialog.close();
                }
            }

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
