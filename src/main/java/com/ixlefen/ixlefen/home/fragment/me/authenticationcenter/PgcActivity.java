/*
 * Collects a written reason, an optional photo and an optional document for a professional
 * application, and sends it through one of four PayConn calls. The photo comes back through
 * onActivityResult under ALBUM_OK1 or CAMERA_REQUEST1 and is shown with Glide. The document comes
 * from SearchFileActivity (request 0, result 1) or from the filePathPgc extra read in onResume.
 * path and filePath hold the two picks, and the delete buttons set them to empty strings. commit()
 * checks the agreement box and the reason, shows a loading dialog, uploads the photo first when
 * there is one, then picks the call by which of path and filePath are non-empty; each call closes
 * the activity on return code "00".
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

public class PgcActivity extends BaseActivity implements View.OnClickListener {

    private Button mCommitBt;//提交
    private EditText etReason;
    private Context mContext;
    private Dialog dialog;
    private ImageView mAddPhoto1;//照片上传1
    private ImageView mAddPhoto2;//文件
    private ImageView mDelectPhoto1;//删除照片1
    private ImageView mDelectPhoto2;//删除文件
    private TextView mIdCardIv2;//文件名
    private ImageView mIdCardIv1;//照片
    /**
     * These request codes are handed to MyDialog.showDialog, and add() uses them to tell an album
     * pick from a camera shot.
     */
    private static int ALBUM_OK1 = 65;//相册
    private static int CAMERA_REQUEST1 = 66;//相机
    /**
     * Local path of the chosen photo: null until one is picked and "" after deletion, and commit()
     * treats both as no photo.
     */
    private String path;
    /**
     * Document string from SearchFileActivity's upload result or from the filePathPgc extra;
     * commit() treats null and "" as no document, just as it does for path.
     */
    private String filePath;//文件路径
    private String fileName;
    /**
     * Set to the uploaded photo address just before setProfessionalApply1 is called.
     */
    private String path1 = "";
    private String filePath1 = "";
    private CheckBox checkBox;//协议
    private TextView tvDeal;//协议

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_pgc);
    }

    @Override
    public void initView() {
        mContext = this;
        StyledDialog.init(this);
        mCommitBt = (Button) findViewById(R.id.commit);
        etReason = (EditText) findViewById(R.id.et_reason);
        mAddPhoto1 = (ImageView) findViewById(R.id.add_photo1);
        mAddPhoto2 = (ImageView) findViewById(R.id.add_photo2);
        mDelectPhoto1 = (ImageView) findViewById(R.id.delect_photo1);
        mDelectPhoto2 = (ImageView) findViewById(R.id.delect_photo2);
        mIdCardIv1 = (ImageView) findViewById(R.id.idcard_image1);
        mIdCardIv2 = (TextView) findViewById(R.id.idcard_image2);
        checkBox = (CheckBox) findViewById(R.id.cb_box);
        tvDeal = (TextView) findViewById(R.id.tv_deal);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, but the "filePathPgc" extra is removed once applied, so the
        // launching path is set only the first time.
        String filePath1 = getIntent().getStringExtra("filePathPgc");
        if (filePath1 != null) {
            getIntent().removeExtra("filePathPgc");
            filePath = filePath1;
            // The add button is hidden and the delete button shown, the same swap onActivityResult
            // makes for a returned document.
            mAddPhoto2.setVisibility(View.GONE);
            mDelectPhoto2.setVisibility(View.VISIBLE);
            fileName = FileUtil.getFileName(filePath);
            mIdCardIv2.setText(fileName);
        }
    }

    @Override
    public void setListener() {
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
            case R.id.tv_deal://协议

                Intent i2 = new Intent(PgcActivity.this, ActivateDealActivity.class);
                i2.putExtra("deal", H5Url.MM_DEAL9);
                startActivity(i2);
                break;
            case R.id.commit: // 提交审核

                commit();

                break;
            case R.id.delect_photo1:
                mAddPhoto1.setVisibility(View.VISIBLE);
                mDelectPhoto1.setVisibility(View.GONE);
                // Setting path to "" makes commit() treat the photo as absent, while the preview
                // is reloaded with 0.
                path = "";
                Glide.with(mContext).load(0).into(mIdCardIv1);
                break;
            case R.id.add_photo1:
                // The dialog gets ALBUM_OK1 and CAMERA_REQUEST1, the two codes that add() matches
                // when a result comes back.
                MyDialog.showDialog(this, this, ALBUM_OK1, CAMERA_REQUEST1);
                break;
            case R.id.delect_photo2:
                mAddPhoto2.setVisibility(View.VISIBLE);
                mDelectPhoto2.setVisibility(View.GONE);
                mIdCardIv2.setText("");
                // Setting filePath to "" makes commit() skip the document.
                filePath = "";
                break;
            case R.id.add_photo2:
                Intent intent = new Intent(this, SearchFileActivity.class);
                // The "pgc" extra makes SearchFileActivity answer with result code 1, which
                // onActivityResult pairs with request code 0 here.
                intent.putExtra("pgc", "pgc");
                startActivityForResult(intent, 0);
                break;
            default:
                break;
        }
    }

    /**
     * 提交
     */
    private void commit() {
        //协议
        if (!checkBox.isChecked()) {
            showMsg("请同意协议");
        } else if ("".equals(etReason.getText().toString())) {
            showMsg("申请理由不能为空");
        } else {
            // The loading dialog opened here is closed by the upload and request callbacks below.
            dialog = StyledDialog.buildLoading(getString(R.string.dialog_update)).show();
            // For example, path "/a.jpg" with filePath "" uploads the photo and then calls
            // setProfessionalApply2; path null with filePath set calls setProfessionalApply3; both
            // empty calls setProfessionalApply4.
            if ((path != null && !"".equals(path)) || (filePath != null && !"".equals(filePath))) {//有图片或文件
                // A photo without a file takes this branch. Only the uploaded
                // photo goes to setProfessionalApply2.
                if (path != null && !"".equals(path) && (filePath == null || "".equals(filePath))) { //上传图片
                    SystemUpload.updataPhotoForUrl(path, new SystemUpload.SystemPhotoPathBack() {
                        @Override
                        public void success(String path) {
                            setProfessionalApply2(path);
                        }

                        @Override
                        public void fail() {//图片上传失败
                            StyledDialog.dismissLoading();
                        }
                    });
                } else if (path != null && !"".equals(path)) {
                    SystemUpload.updataPhotoForUrl(path, new SystemUpload.SystemPhotoPathBack() {
                        @Override
                        public void success(String path) {
                            path1 = path;
                            setProfessionalApply1(path1, filePath);
                        }

                        @Override
                        public void fail() {
                            StyledDialog.dismissLoading();
                        }
                    });
                } else {//直接上传filePath
                    // Only a document: no upload happens in this activity, and filePath is sent as
                    // it stands.
                    setProfessionalApply3(filePath);
                }

            } else {//都为空，直接提交
                setProfessionalApply4();
            }
        }
    }

    /**
     * 上传文件路径 图片上传
     */
    private void setProfessionalApply1(String path1, String filePath) {
        // Sends the reason, the uploaded photo address and the document string. On "00" it toasts
        // and finishes; otherwise it shows the server's return_msg and leaves the activity open
        // for another try.
        PayConn.setCertProfessionalApply1(etReason.getText().toString(), path1, filePath, new ConnCall.DataCall() {
            @Override
            public void success(String data) {
                ThreeBean bean = JSON.parseObject(data, ThreeBean.class);
                if (bean != null) {
                    if ("00".equals(bean.getReturn_code())) {
                        StyledDialog.dismissLoading();
                        ToastUtils.setMsg(PgcActivity.this, "等待审核...");
                        finish();
                    } else {
                        StyledDialog.dismissLoading();
                        ToastUtils.setMsg(PgcActivity.this, bean.getReturn_msg());
                    }
                }
            }

            @Override
            public void fail(String data) {
                ToastUtils.setMsg(PgcActivity.this, getResources().getString(R.string.network_fail));
                StyledDialog.dismissLoading();
            }
        });
    }

    /**
     * 上传图片路径
     */
    private void setProfessionalApply2(String path) {
        // Same reply handling as setProfessionalApply1, but only the reason and the uploaded photo
        // address are sent.
        PayConn.setCertProfessionalApply2(etReason.getText().toString(), path, new ConnCall.DataCall() {
            @Override
            public void success(String data) {
                ThreeBean bean = JSON.parseObject(data, ThreeBean.class);
                if (bean != null) {
                    if ("00".equals(bean.getReturn_code())) {
                        StyledDialog.dismissLoading();
                        ToastUtils.setMsg(PgcActivity.this, "等待审核...");
                        finish();
                    } else {
                        StyledDialog.dismissLoading();
                        ToastUtils.setMsg(PgcActivity.this, bean.getReturn_msg());
                    }
                }
            }

            @Override
            public void fail(String data) {
                ToastUtils.setMsg(PgcActivity.this, getResources().getString(R.string.network_fail));
                StyledDialog.dismissLoading();
            }
        });
    }

    /**
     * 上传文件
     */
    private void setProfessionalApply3(String filePath) {
        // Same reply handling, with the reason and the document string only.
        PayConn.setCertProfessionalApply3(etReason.getText().toString(), filePath, new ConnCall.DataCall() {
            @Override
            public void success(String data) {
                ThreeBean bean = JSON.parseObject(data, ThreeBean.class);
                if (bean != null) {
                    if ("00".equals(bean.getReturn_code())) {
                        StyledDialog.dismissLoading();
                        ToastUtils.setMsg(PgcActivity.this, "等待审核...");
                        finish();
                    } else {
                        StyledDialog.dismissLoading();
                        ToastUtils.setMsg(PgcActivity.this, bean.getReturn_msg());
                    }
                }
            }

            @Override
            public void fail(String data) {
                StyledDialog.dismissLoading();
                ToastUtils.setMsg(PgcActivity.this, getResources().getString(R.string.network_fail));
            }
        });
    }

    /**
     * 都为空直接传回来 审核
     */
    private void setProfessionalApply4() {
        // Sends the reason alone; the reply is handled as in the other three calls.
        PayConn.setCertProfessionalApply4(etReason.getText().toString(), new ConnCall.DataCall() {
            @Override
            public void success(String data) {
                ThreeBean bean = JSON.parseObject(data, ThreeBean.class);
                if (bean != null) {
                    if ("00".equals(bean.getReturn_code())) {
                        StyledDialog.dismissLoading();
                        ToastUtils.setMsg(PgcActivity.this, "等待审核...");
                        finish();
                    } else {
                        StyledDialog.dismissLoading();
                        ToastUtils.setMsg(PgcActivity.this, bean.getReturn_msg());
                    }
                }
            }

            @Override
            public void fail(String data) {
                ToastUtils.setMsg(PgcActivity.this, getResources().getString(R.string.network_fail));
                StyledDialog.dismissLoading();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 判断返回结果
        if (resultCode == RESULT_OK) {
            // A RESULT_OK with request code 0 also reaches add(), which ignores any code other
            // than the two photo codes.
            add(data, requestCode);
        }
        // SearchFileActivity answers with result code 1, not RESULT_OK, so this case is checked on
        // its own; data holds the upload's return string under "filePath".
        if (requestCode == 0 && resultCode == 1) {
            String filePath1 = data.getStringExtra("filePath");
            if (filePath1 != null) {
                filePath = filePath1;
                mAddPhoto2.setVisibility(View.GONE);
                mDelectPhoto2.setVisibility(View.VISIBLE);
                fileName = FileUtil.getFileName(filePath);
                mIdCardIv2.setText(fileName);
            }
        }
    }

    private void add(Intent data, int requestCode) {
        // 图片根据传回来的不同的REQUEST_CODE来判断 1.相册 2.相机
        if (requestCode == ALBUM_OK1) {
            // getPhotoPath reads the album pick from data, while the camera branch uses keepPhoto;
            // either one replaces any earlier photo in path.
            path = SystemPhotoUtils.getPhotoPath(this, data);//身份证显示
            mAddPhoto1.setVisibility(View.GONE);
            mDelectPhoto1.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(path).into(mIdCardIv1);
        }
        if (requestCode == CAMERA_REQUEST1) { //身份证拍照
            path = SystemPhotoUtils.keepPhoto(this, data);//拍照
            mAddPhoto1.setVisibility(View.GONE);
            mDelectPhoto1.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(path).into(mIdCardIv1);
        }
    }

    private void showMsg(String msg) {
        ToastUtils.show(mContext, msg);
    }

}
