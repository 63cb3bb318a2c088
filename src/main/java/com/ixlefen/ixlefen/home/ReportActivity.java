/*
 * Lets a user file a report against a member: the label opens a picker over eight fixed report
 * types, a three-column grid collects up to three images, and the confirm button validates and
 * sends. Intent extras supply the community id, the reported member id and a source key that
 * chooses the service type. With no images it calls submitReport with imgPath null; otherwise
 * upLoadPhoto uploads first, and its success callback stores the returned path string and calls
 * submitReport. That method splits the string and passes up to three pieces as image arguments.
 */
package com.ixlefen.ixlefen.home;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.OptionsPickerView;
import com.luck.picture.lib.model.FunctionConfig;
import com.luck.picture.lib.model.PictureConfig;
import com.ixlefen.ixlefen.BaseActivity;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.bean.center.ThreeBean;
import com.ixlefen.ixlefen.call.ConnCall;
import com.ixlefen.ixlefen.call.report.ReportConn;
import com.ixlefen.ixlefen.call.uploadphoto.Upload;
import com.ixlefen.ixlefen.global.FullyGridLayoutManager;
import com.ixlefen.ixlefen.global.GridImageAdapter;
import com.ixlefen.ixlefen.home.fragment.circle.PhotoSelectActivity;
import com.ixlefen.ixlefen.login.LoginActivity;
import com.ixlefen.ixlefen.util.ToastUtils;
import com.ixlefen.ixlefen.util.loading.StyledDialog;
import com.yalantis.ucrop.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * 举报
 */
public class ReportActivity extends BaseActivity {

    private Context mContext;

    @Bind(R.id.textview_report_type)
    TextView reportTypeTv;

    @Bind(R.id.rv_add_photo)
    RecyclerView rvAddPhoto;

    @Bind(R.id.btn_sure)
    Button btnSure;

    @Bind(R.id.et_content)
    EditText etContent;

    /**
     * Holds the eight type labels as plain strings; the picker shows them in order, and its
     * selected index maps back into this list.
     */
    private List reportList; // 举报类型

    private String reportedMemberId;// 被举报者ID

    private String belongId; //社区ID

    /**
     * Stays null until a picker option is chosen, and onClick rejects a submit while it is null or
     * empty.
     */
    private String reportType; // 举报类型

    /**
     * Read from the "form" extra; submitReport maps "center" to service type "7" and both "circle"
     * and "circleDialog" to "5".
     */
    private String key;

    private Dialog dialog;

    /**
     * Images chosen for upload; picker results replace this list outright rather than merging into
     * it, and the grid's delete action removes single items.
     */
    private List<LocalMedia> selectMedia;
    private GridImageAdapter adapter;
    private String imgPath; // 上传成功的图片路径
    /**
     * These three flags only steer styling in setOpenPhoto: theme enables the blue colors,
     * isCheckNumMode suppresses four of them, and selectImageType swaps in a custom checkbox
     * drawable.
     */
    private boolean theme = false;
    private boolean isCheckNumMode = false;
    private boolean selectImageType = false;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_report);
        // Binding right after setContentView fills the @Bind fields, which initAdapter and the
        // click handlers read.
        ButterKnife.bind(this);
        StyledDialog.init(this);
    }

    @Override
    public void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate; initAdapter and setOpenPhoto pass mContext on, so it
        // must be set before either runs.
        mContext = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        // Extras are read once here; a missing extra leaves its field null, and belongId and the
        // member id are passed to report unchanged, null included.
        belongId = getIntent().getStringExtra("belongId");
        reportedMemberId = getIntent().getStringExtra("id");
        key = getIntent().getStringExtra("form");
        reportList = new ArrayList();
        selectMedia = new ArrayList<>();
        reportList.add("垃圾营销");
        reportList.add("不实信息");
        reportList.add("有害信息");
        reportList.add("违法信息");
        reportList.add("淫秽色情");
        reportList.add("人身攻击我");
        reportList.add("抄袭我的内容");
        reportList.add("违规有奖活动");

        // Runs after selectMedia is created, because the grid's preview callback reads that list.
        initAdapter();
    }

    @Override
    public void setListener() {

    }

    @OnClick(R.id.textview_report_type)
    public void onViewClicked() {
        // Builds a fresh single-level picker on each tap; only options1 matters, e.g. picking
        // index 2 sets both the label and reportType to the third entry.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(ReportActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                reportTypeTv.setText(reportList.get(options1).toString());
                reportType = reportList.get(options1).toString();
            }
        })
                .build();
        pvOptions.setPicker(reportList);//一级选择器
        pvOptions.show();
    }

    /**
     * 显示信息
     *
     * @param msg
     */
    private void showMsg(String msg) {
        ToastUtils.show(this, msg);
    }

    @OnClick(R.id.btn_sure)
    public void onClick(View button) {
        // Checks run in the order content, type, images, so only the first failing check shows a
        // toast; content is compared with an exact "", so whitespace-only text passes.
        if ("".equals(etContent.getText().toString())) {
            showMsg("举报内容不能为空");
        } else {
            String strContent = etContent.getText().toString();
            if (reportType == null || "".equals(reportType)) {
                showMsg("举报类型不能为空");
            } else if (selectMedia == null || selectMedia.isEmpty()) {
                // Cleared so that a path left by an earlier upload is not sent with an image-less
                // report.
                imgPath = null;
                submitReport(strContent);
            } else {
                // The upload callback re-reads etContent before submitting, so text edited during
                // the upload is what gets sent.
                upLoadPhoto();
            }
        }
    }

    /**
     * 提交举报
     *
     * @param strContent 举报内容
     */
    private void submitReport(String strContent) {
        // Starts empty so a null imgPath yields no images; e.g. "a;b" splits into two pieces and
        // report receives "a", "b", null.
        String[] images = new String[0];
        if (imgPath != null) {
            images = imgPath.split("\\;");
        }
        if (key != null) {
            // Stays empty for any key other than the three listed cases.
            String serviceType = "";
            switch (key) {
                case "center":
                    serviceType = "7";
                    break;
                case "circle":
                    serviceType = "5";
                    break;
                case "circleDialog":
                    serviceType = "5";
                    break;
            }
            // Each image count from zero to three fills that many image slots in order and leaves
            // the rest null.
            if (images.length == 0) {
                report(strContent, belongId, serviceType, reportedMemberId, reportType, null, null, null);
            } else if (images.length == 1) {
                report(strContent, belongId, serviceType, reportedMemberId, reportType, images[0], null, null);
            } else if (images.length == 2) {
                report(strContent, belongId, serviceType, reportedMemberId, reportType, images[0], images[1], null);
            } else if (images.length == 3) {
                report(strContent, belongId, serviceType, reportedMemberId, reportType, images[0], images[1], images[2]);
            }
        }
    }

    /**
     * 举报接口
     *
     * @param strContent       举报内容
     * @param belongId         社区主键
     * @param serviceType      服务类型
     * @param reportedMemberId 被举报者ID
     * @param reportType       举报类型
     */
    private void report(String strContent, String belongId, String serviceType, String reportedMemberId, String reportType, String image1,
                        String image2, String image3) {
        // The success callback parses the response body as ThreeBean and branches on its return
        // code.
        ReportConn.setReport(strContent, belongId, serviceType, reportedMemberId, reportType, image1, image2, image3, new ConnCall.DataCall() {
            @Override
            public void success(String data) {
                System.out.println(data);
                final ThreeBean threeBean = JSON.parseObject(data, ThreeBean.class);
                if (threeBean != null) {
                    // Code "00" toasts and closes the activity, "01" toasts and opens
                    // LoginActivity while leaving this one open, and any other code shows the
                    // server's return_msg; a null parse result shows nothing.
                    if ("00".equals(threeBean.getReturn_code())) {
                        showMsg("举报成功");
                        finish();
                    } else if ("01".equals(threeBean.getReturn_code())) {
                        showMsg("登录失效，请重新登录");
                        startActivity(new Intent(ReportActivity.this, LoginActivity.class));
                    } else {
                        showMsg(threeBean.getReturn_msg());
                    }
                }
            }

            @Override
            public void fail(String data) {
                // Any failure shows the same generic network message; nothing is retried.
                showMsg(getResources().getString(R.string.network_fail));
            }
        });
    }

    /**
     * 上传图片
     */
    private void upLoadPhoto() {
        // The loading dialog is dismissed through StyledDialog.dismissLoading in each of the three
        // callbacks, not through the stored dialog field.
        dialog = StyledDialog.buildLoading(getString(R.string.dialog_update)).show();
        Upload.reportUpLoadPhoto(selectMedia, new Upload.ReportCallBack() {
            @Override
            public void alSuccess(String obj_url) {
                StyledDialog.dismissLoading();
                // Holds the path string that submitReport splits on ';'.
                imgPath = obj_url;
                // Goes through submitReport so the uploaded path string gets the same split and
                // service-type mapping as an image-less report.
                submitReport(etContent.getText().toString());
            }

            @Override
            public void alFail(String serviceMsg) {
                StyledDialog.dismissLoading();
                showMsg(getResources().getString(R.string.network_fail));
            }

            // Only closes the loading dialog; the list it receives is neither stored nor
            // submitted.
            @Override
            public void alImagList(List<String> imagList) {
                StyledDialog.dismissLoading();
            }
        });
    }

    //图片选择器
    private void initAdapter() {
        // Three columns match the three-image cap set on the adapter and in the picker config.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
        rvAddPhoto.setLayoutManager(manager);
        // onAddPicClickListener is already set here because field initializers run when the
        // instance is constructed, before any of its methods.
        adapter = new GridImageAdapter(mContext, onAddPicClickListener);
        adapter.setSelectMax(3);
        rvAddPhoto.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // 预览图片
                PictureConfig.getPictureConfig().externalPicturePreview(mContext, position, selectMedia);
            }
        });
    }

    /**
     * Configures the picker with a cap of three, preview on, and compression, cropping and camera
     * off, then opens it with resultCallback.
     */
    private void setOpenPhoto() {
        int selector = R.drawable.select_cb;
        FunctionConfig config = new FunctionConfig();
        config.setSelectMode(1);
        config.setType(1);
        config.setCompress(false);
        config.setShowCamera(false);
        config.setCopyMode(0);
        config.setCompress(false);
        config.setEnablePixelCompress(false);
        config.setEnableQualityCompress(false);
        config.setMaxSelectNum(3);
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
        // Whatever the user picks comes back through resultCallback and replaces selectMedia.
        config.setSelectMedia(selectMedia);
        config.setCompressFlag(1);
        config.setCompressW(400);
        config.setCompressH(400);

        // 先初始化参数配置，在做预览操作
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
        PictureConfig.init(config);
        PictureConfig.getPictureConfig().openPhoto(mContext, resultCallback);
    }

    //图片回调方法
    private PictureConfig.OnSelectResultCallback resultCallback = new PictureConfig.OnSelectResultCallback() {
        @Override
        public void onSelectSuccess(List<LocalMedia> resultList) {
            // The returned list replaces selectMedia, so later deletes and uploads act on it; a
            // null result leaves the grid untouched but makes selectMedia null, which onClick
            // treats as no images.
            selectMedia = resultList;
            if (selectMedia != null) {
                adapter.setList(selectMedia);
                adapter.notifyDataSetChanged();
            }
        }
    };

    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick(int type, int position) {
            // Type 0 opens the picker; type 1 removes the image at position from selectMedia and
            // notifies the adapter of that single removal.
            switch (type) {
                case 0:
                    setOpenPhoto();
                    break;
                case 1:
                    selectMedia.remove(position);
                    adapter.notifyItemRemoved(position);

                    break;
            }
        }
    };

    //图片选择结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are read; the first item's type sets the grid cap to 1 for 101
        // and to 3 for 100, and any other type leaves the cap as it was.
        if (resultCode == RESULT_OK) {
            List<LocalMedia> list = (List<LocalMedia>) data.getSerializableExtra(PhotoSelectActivity.DATA);
            selectMedia = list;
            if (selectMedia.get(0).getType() == 101) {
                adapter.setSelectMax(1);
            } else if (selectMedia.get(0).getType() == 100) {
                adapter.setSelectMax(3);
            }
            if (selectMedia != null) {
                adapter.setList(selectMedia);
                adapter.notifyDataSetChanged();
            }
        }

    }

}
