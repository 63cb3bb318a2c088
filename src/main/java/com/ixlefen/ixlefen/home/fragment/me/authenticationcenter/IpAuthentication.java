/*
 * Builds and submits an IP certification request from a list of categories, a reason, an agreement
 * checkbox, an optional photo and an optional attached file. Pickers return their data through
 * onActivityResult. Album or camera photos arrive with RESULT_OK and go to add. The category list
 * (request 100) and the file path (request 101) arrive with result code 2. commit checks the form,
 * then chooses one of four PayConn variants from which of the local photo path and the file path
 * are set, uploading the photo first through SystemUpload when there is one. Each variant's
 * callback dismisses the loading dialog, parses a ThreeBean and closes the screen when the code is
 * "00".
 */
package com.ixlefen.ixlefen.home.fragment.me.authenticationcenter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.ixlefen.ixlefen.BaseActivity;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.bean.center.ThreeBean;
import com.ixlefen.ixlefen.call.ConnCall;
import com.ixlefen.ixlefen.call.uploadphoto.SystemUpload;
import com.ixlefen.ixlefen.call.url.identification.PayConn;
import com.ixlefen.ixlefen.util.FileUtil;
import com.ixlefen.ixlefen.util.SystemPhotoUtils;
import com.ixlefen.ixlefen.util.ToastUtils;
import com.ixlefen.ixlefen.util.loading.StyledDialog;
import com.ixlefen.ixlefen.view.MyDialog;
import com.ixlefen.ixlefen.webview.h5.H5Url;
import com.ixlefen.ixlefen.webview.h5.deal.ActivateDealActivity;

import java.util.List;

/**
 * ip认证
 */

public class IpAuthentication extends BaseActivity implements View.OnClickListener {

    private Context mContext;

    private TextView mChooseTpye;
    private Button mCommitBt;
    private Dialog dialog;
    private EditText etReason;
    private ImageView mAddPhoto1;
    private ImageView mAddPhoto2;
    private ImageView mDelectPhoto1;
    private ImageView mDelectPhoto2;
    private ImageView mIdCardIv1;
    private TextView mIdCardIv2;
    private CheckBox checkBox;
    private TextView tvDeal;
    /**
     * Category strings from ChooseTypeActivity. Null until a choice comes back, and commit refuses
     * null or empty.
     */
    private List<String> type;
    /**
     * Receives the path that SystemUpload returns for the photo. Deleting the photo resets it to
     * "".
     */
    private String path1 = "";
    /**
     * Local path of the attached file, "" when there is none. A non-empty value selects variant 1
     * or 3 in commit.
     */
    private String filePath = "";
    /**
     * Local path of the chosen photo, "" when there is none. A non-empty value selects variant 1
     * or 2 in commit.
     */
    private String path = "";
    private String fileName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initContentView() {
        mContext = this;
        setContentView(R.layout.activity_ip_authentication);
    }

    @Override
    public void initView() {
        StyledDialog.init(this);
        mChooseTpye = (TextView) findViewById(R.id.choose_type);
        mCommitBt = (Button) findViewById(R.id.commit);
        etReason = (EditText) findViewById(R.id.et_reason);
        mAddPhoto1 = (ImageView) findViewById(R.id.add_photo1);
        mAddPhoto2 = (ImageView) findViewById(R.id.add_photo2);
        mDelectPhoto1 = (ImageView) findViewById(R.id.delect_photo1);
        mDelectPhoto2 = (ImageView) findViewById(R.id.delect_photo2);
        mIdCardIv1 = (ImageView) findViewById(R.id.idcard_image1);
        // The attachment slot shows the file's name as text, so this view is a TextView.
        mIdCardIv2 = (TextView) findViewById(R.id.idcard_image2);
        checkBox = (CheckBox) findViewById(R.id.cb_box);
        tvDeal = (TextView) findViewById(R.id.tv_deal);

    }

    @Override
    public void initData() {

    }

    @Override
    public void setListener() {
        mChooseTpye.setOnClickListener(this);
        mCommitBt.setOnClickListener(this);
        mAddPhoto1.setOnClickListener(this);
        mAddPhoto2.setOnClickListener(this);
        mDelectPhoto1.setOnClickListener(this);
        mDelectPhoto2.setOnClickListener(this);
        tvDeal.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_deal:
                Intent intent2 = new Intent(this, ActivateDealActivity.class);
                // Opens the agreement page that the checkbox refers to, passing H5Url.MM_DEAL3
                // under the "deal" key.
                intent2.putExtra("deal", H5Url.MM_DEAL3);
                startActivity(intent2);
                break;
            case R.id.commit://提交
                commit();
                break;
            case R.id.choose_type:
                Intent intent1 = new Intent(this, ChooseTypeActivity.class);
                // Request 100 comes back with result code 2 and a "type" string list, which
                // onActivityResult stores in type.
                intent1.putExtra("type", "ipAuthentication");
                startActivityForResult(intent1, 100);
                break;
            case R.id.delect_photo1:
                mAddPhoto1.setVisibility(View.VISIBLE);
                mDelectPhoto1.setVisibility(View.GONE);
                // Both the local and the uploaded path are cleared, so commit treats the form as
                // having no photo. Loading 0 into the view removes the preview.
                path1 = "";
                path = "";
                Glide.with(mContext).load(0).into(mIdCardIv1);
                break;
            case R.id.add_photo1://添加照片
                // The album and camera choices use ALBUM_OK1 and CAMERA_REQUEST1. Their RESULT_OK
                // results are routed to add.
                MyDialog.showDialog(this, this, ALBUM_OK1, CAMERA_REQUEST1);
                break;
            case R.id.delect_photo2:
                mAddPhoto2.setVisibility(View.VISIBLE);
                mDelectPhoto2.setVisibility(View.GONE);
                mIdCardIv2.setText("");
                // With filePath empty, commit falls back to variant 2 (photo only) or 4 (nothing
                // attached).
                filePath = "";
                break;
            case R.id.add_photo2://添加认证文件
                Intent intent = new Intent(this, SearchFileActivity.class);
                // Request 101 comes back with result code 2 and a "filePath" extra.
                intent.putExtra("ip", "ip");
                startActivityForResult(intent, 101);
                break;
        }
    }

    /**
     * Checks run in order: category, reason, agreement. The first failure shows a toast and
     * nothing is sent. Only a fully valid form shows the loading dialog, which every later
     * callback dismisses.
     */
    private void commit() {
        if (type == null || type.size() == 0) {
            showMsg("认证分类不能为空");
        } else if ("".equals(etReason.getText().toString())) {
            showMsg("申请理由不能为空");
        } else if (!checkBox.isChecked()) {
            showMsg("请同意协议");
        } else {
            dialog = StyledDialog.buildLoading(getString(R.string.dialog_update)).show();
            // Photo only uploads the photo, then calls variant 2. Photo and file upload the photo,
            // then call variant 1 with the uploaded path and the local file path. File only calls
            // variant 3. Neither calls variant 4. For example, path "/a.jpg" with filePath ""
            // takes the first inner branch.
            if ((path != null && !"".equals(path)) || (filePath != null && !"".equals(filePath))) {
                if (path != null && !"".equals(path) && (filePath == null || "".equals(filePath))) {
                    SystemUpload.updataPhotoForUrl(path, new SystemUpload.SystemPhotoPathBack() {
                        @Override
                        public void success(String path) {
                            setCertChannelApply2(path);
                        }

                        @Override
                        public void fail() {
                            // An upload failure only closes the dialog. No toast is shown and the
                            // form keeps its contents.
                            StyledDialog.dismissLoading();
                        }
                    });
                } else if (path != null && !"".equals(path)) {
                    SystemUpload.updataPhotoForUrl(path, new SystemUpload.SystemPhotoPathBack() {
                        @Override
                        public void success(String path) {
                            IpAuthentication.this.path1 = path;
                            setCertChannelApply1(path, filePath);
                        }

                        @Override
                        public void fail() {
                            StyledDialog.dismissLoading();
                        }
                    });
                } else {
                    setCertChannelApply3();
                }
            } else {
                setCertChannelApply4();
            }
        }
    }

    //申请认证 1
    private void setCertChannelApply1(String path, String filePath) {

        // Sends the categories, the reason, the uploaded photo path and the file path in one
        // request.
        PayConn.setCertChannelApply1(type, etReason.getText().toString(), path, filePath, new ConnCall.DataCall() {
            @Override
            public void success(String data) {
                StyledDialog.dismissLoading();
                ThreeBean bean = JSON.parseObject(data, ThreeBean.class);
                // When return_code is null, the dialog has already closed and nothing further
                // happens, with no toast and no finish.
                if (bean.getReturn_code() != null) {
                    // "00" shows the server message and closes the screen. Any other code shows
                    // the message and leaves the form editable.
                    if (bean.getReturn_code().equals("00")) {
                        ToastUtils.show(IpAuthentication.this, bean.getReturn_msg());
                        finish();
                    } else {
                        ToastUtils.show(IpAuthentication.this, bean.getReturn_msg());
                    }
                }

            }

            @Override
            public void fail(String data) {
                StyledDialog.dismissLoading();
                // Transport failure: the dialog is closed and a generic network message is shown.
                ToastUtils.show(IpAuthentication.this, IpAuthentication.this
                        .getResources().getString(R.string.network_fail));
            }
        });

    }

    //申请认证 2
    private void setCertChannelApply2(String path) {

        // Photo-only variant: sends the categories, the reason and the uploaded photo path.
        PayConn.setCertChannelApply2(type, etReason.getText().toString(), path, new ConnCall.DataCall() {
            @Override
            public void success(String data) {
                StyledDialog.dismissLoading();
                ThreeBean bean = JSON.parseObject(data, ThreeBean.class);
                if (bean.getReturn_code() != null) {
                    if (bean.getReturn_code().equals("00")) {
                        ToastUtils.show(IpAuthentication.this, bean.getReturn_msg());
                        finish();
                    } else {
                        ToastUtils.show(IpAuthentication.this, bean.getReturn_msg());
                    }
                }

            }

            @Override
            public void fail(String data) {
                StyledDialog.dismissLoading();
                ToastUtils.show(IpAuthentication.this, IpAuthentication.this
                        .getResources().getString(R.string.network_fail));
            }
        });

    }

    //申请认证 3
    private void setCertChannelApply3() {

        // File-only variant: sends the local file path directly, with no upload step first.
        PayConn.setCertChannelApply3(type, etReason.getText().toString(), filePath, new ConnCall.DataCall() {
            @Override
            public void success(String data) {
                StyledDialog.dismissLoading();
                ThreeBean bean = JSON.parseObject(data, ThreeBean.class);
                if (bean.getReturn_code() != null) {
                    if (bean.getReturn_code().equals("00")) {
                        ToastUtils.show(IpAuthentication.this, bean.getReturn_msg());
                        finish();
                    } else {
                        ToastUtils.show(IpAuthentication.this, bean.getReturn_msg());
                    }
                }

            }

            @Override
            public void fail(String data) {
                StyledDialog.dismissLoading();
                ToastUtils.show(IpAuthentication.this, IpAuthentication.this
                        .getResources().getString(R.string.network_fail));
            }
        });

    }

    //申请认证 4
    private void setCertChannelApply4() {

        // Like the other variants, this one dismisses the loading dialog in both success and
        // failure, and it does so before parsing the response.
        PayConn.setCertChannelApply4(type, etReason.getText().toString(), new ConnCall.DataCall() {
            @Override
            public void success(String data) {
                StyledDialog.dismissLoading();
                ThreeBean bean = JSON.parseObject(data, ThreeBean.class);
                if (bean.getReturn_code() != null) {
                    if (bean.getReturn_code().equals("00")) {
                        ToastUtils.show(IpAuthentication.this, bean.getReturn_msg());
                        finish();
                    } else {
                        ToastUtils.show(IpAuthentication.this, bean.getReturn_msg());
                    }
                }

            }

            @Override
            public void fail(String data) {
                StyledDialog.dismissLoading();
                ToastUtils.show(IpAuthentication.this, IpAuthentication.this
                        .getResources().getString(R.string.network_fail));
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK marks a photo returned from the album or camera. add tells the two apart by
        // request code.
        if (resultCode == RESULT_OK) {
            add(data, requestCode);
        }
        // Result code 2 is used by the category and file pickers to return their data.
        if (resultCode == 2) {
            if (requestCode == 101) {
                String str = data.getStringExtra("filePath");
                if (str != null) {
                    filePath = str;
                    mAddPhoto2.setVisibility(View.GONE);
                    mDelectPhoto2.setVisibility(View.VISIBLE);
                    // Only the bare name is shown, while the full path is kept in filePath for
                    // submission.
                    fileName = FileUtil.getFileName(filePath);
                    mIdCardIv2.setText(fileName);
                }
            } else if (requestCode == 100) {
                // Each new selection replaces the previous list completely.
                type = data.getStringArrayListExtra("type");
                String str = "";
                // Joins the categories with ", " for display, so ["A","B","C"] becomes "A, B, C"
                // and an empty list shows "".
                if (type.size() > 0) {
                    str = type.get(0).toString();
                }
                for (int i = 1; i < type.size(); i++) {
                    str += ", " + type.get(i);
                }
                mChooseTpye.setText(str);
            }
        }

    }

    /**
     * Photo request codes (49, 50), kept apart from 100 and 101 so onActivityResult can route each
     * result.
     */
    private static int ALBUM_OK1 = 49;
    private static int CAMERA_REQUEST1 = 50;

    /**
     * For either source, add shows the loading dialog, resolves a local path, shows a preview and
     * starts an upload straight away. The uploaded path goes into path1, and the dialog closes on
     * success or failure.
     */
    private void add(Intent data, int requestCode) {
        if (requestCode == ALBUM_OK1) {
            dialog = StyledDialog.buildLoading(getString(R.string.dialog_update)).show();
            // Album results are resolved from the returned Intent, while camera results at the
            // other branch go through keepPhoto instead.
            path = SystemPhotoUtils.getPhotoPath(this, data);

            mAddPhoto1.setVisibility(View.GONE);
            mDelectPhoto1.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(path).into(mIdCardIv1);
            SystemUpload.updataPhotoForUrl(path, new SystemUpload.SystemPhotoPathBack() {
                @Override
                public void success(String path) {
                    IpAuthentication.this.path1 = path;
                    StyledDialog.dismissLoading();
                }

                @Override
                public void fail() {
                    StyledDialog.dismissLoading();
                }
            });
        } else if (requestCode == CAMERA_REQUEST1) {
            dialog = StyledDialog.buildLoading(getString(R.string.dialog_update)).show();
            path = SystemPhotoUtils.keepPhoto(this, data);

            mAddPhoto1.setVisibility(View.GONE);
            mDelectPhoto1.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(path).into(mIdCardIv1);
            SystemUpload.updataPhotoForUrl(path, new SystemUpload.SystemPhotoPathBack() {
                @Override
                public void success(String path) {
                    IpAuthentication.this.path1 = path;
                    StyledDialog.dismissLoading();
                }

                @Override
                public void fail() {
                    StyledDialog.dismissLoading();
                }
            });
        }
    }

    private void showMsg(String msg) {
        ToastUtils.show(this, msg);
    }
}
