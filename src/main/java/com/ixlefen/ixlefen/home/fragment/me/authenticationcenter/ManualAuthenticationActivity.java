/*
 * Collects a real name, an 18-character ID number and three photos: front, back and a handheld
 * one. Each photo is chosen from the album or the camera through MyDialog, and each pair of
 * request codes maps to one slot. onActivityResult passes RESULT_OK results to add, which stores
 * the local path and shows a preview. commit validates everything, uploads the three photos one
 * after another, then sends the uploaded paths with the name and number through
 * PayConn.setCertRealnameApply. On "00" it opens AuthenticationCenter and closes.
 */
package com.ixlefen.ixlefen.home.fragment.me.authenticationcenter;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixlefen.ixlefen.BaseActivity;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.bean.personcenter.RealNameBean;
import com.ixlefen.ixlefen.call.ConnCall;
import com.ixlefen.ixlefen.call.uploadphoto.SystemUpload;
import com.ixlefen.ixlefen.call.url.identification.PayConn;
import com.ixlefen.ixlefen.util.JsonAnaylsis;
import com.ixlefen.ixlefen.util.SystemPhotoUtils;
import com.ixlefen.ixlefen.util.ToastUtils;
import com.ixlefen.ixlefen.util.loading.StyledDialog;
import com.ixlefen.ixlefen.view.MyDialog;
import com.ixlefen.ixlefen.webview.h5.H5Url;
import com.ixlefen.ixlefen.webview.h5.deal.ActivateDealActivity;

/**
 * 人工认证
 *
 */

public class ManualAuthenticationActivity extends BaseActivity implements View.OnClickListener {

    private EditText mRealnameEt;
    private EditText mIdcardEt;
    private ImageView mAddPhoto1;
    private ImageView mAddPhoto2;
    private ImageView mAddPhoto3;
    private ImageView mDelectPhoto1;
    private ImageView mDelectPhoto2;
    private ImageView mDelectPhoto3;
    private ImageView mIdCardIv1;
    private ImageView mIdCardIv2;
    private ImageView mIdCardIv3;
    private Button mCommitBt;
    private Context mContext;
    private Dialog dialog;
    private CheckBox box;
    private TextView tvDeal;
    /**
     * Local paths of the front, back and handheld photos. Each is null before its first pick and
     * "" after deletion, and commit rejects both.
     */
    private String path1;
    private String path2;
    private String path3;
    /**
     * Uploaded paths filled in order by the chained uploads in commit. They are sent only after
     * all three uploads succeed.
     */
    private String pathAli1;
    private String pathAli2;
    private String pathAli3;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mContext = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_manual_authentication);
    }

    @Override
    public void initView() {
        StyledDialog.init(this);
        mAddPhoto1 = (ImageView) findViewById(R.id.add_photo1);
        mAddPhoto2 = (ImageView) findViewById(R.id.add_photo2);
        mAddPhoto3 = (ImageView) findViewById(R.id.add_photo3);
        mDelectPhoto1 = (ImageView) findViewById(R.id.delect_photo1);
        mDelectPhoto2 = (ImageView) findViewById(R.id.delect_photo2);
        mDelectPhoto3 = (ImageView) findViewById(R.id.delect_photo3);
        mIdCardIv1 = (ImageView) findViewById(R.id.idcard_image1);
        mIdCardIv2 = (ImageView) findViewById(R.id.idcard_image2);
        mIdCardIv3 = (ImageView) findViewById(R.id.idcard_image3);
        mRealnameEt = (EditText) findViewById(R.id.et_realname);
        mIdcardEt = (EditText) findViewById(R.id.et_idcard_num);
        mCommitBt = (Button) findViewById(R.id.commit);
        box=(CheckBox) findViewById(R.id.cb_box);
        tvDeal=(TextView) findViewById(R.id.tv_deal);
    }

    @Override
    public void initData() {

    }

    @Override
    public void setListener() {
        mAddPhoto1.setOnClickListener(this);
        mAddPhoto2.setOnClickListener(this);
        mAddPhoto3.setOnClickListener(this);
        mDelectPhoto1.setOnClickListener(this);
        mDelectPhoto2.setOnClickListener(this);
        mDelectPhoto3.setOnClickListener(this);
        mCommitBt.setOnClickListener(this);
        tvDeal.setOnClickListener(this);

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_deal:
                Intent intent=new Intent(this,ActivateDealActivity.class);
                // Opens the agreement page for the checkbox, passing H5Url.MM_DEAL1 under the
                // "deal" key.
                intent.putExtra("deal",H5Url.MM_DEAL1);
                startActivity(intent);
                break;
            case R.id.delect_photo3:
                // Resetting to "" makes commit refuse to submit until a new handheld photo is
                // picked. Loading 0 clears the preview.
                path3 = "";
                mAddPhoto3.setVisibility(View.VISIBLE);
                mDelectPhoto3.setVisibility(View.GONE);
                Glide.with(mContext).load(0).into(mIdCardIv3);
                break;
            case R.id.commit://提交
                commit();
                break;
            case R.id.delect_photo1:
                mAddPhoto1.setVisibility(View.VISIBLE);
                mDelectPhoto1.setVisibility(View.GONE);
                path1="";
                Glide.with(mContext).load(0).into(mIdCardIv1);
                break;
            case R.id.add_photo1://添加正面照片
                // Front photo slot uses codes 33 and 34. add matches these to path1.
                MyDialog.showDialog(this,this,ALBUM_OK1,CAMERA_REQUEST1);
                break;
            case R.id.delect_photo2:
                mAddPhoto2.setVisibility(View.VISIBLE);
                mDelectPhoto2.setVisibility(View.GONE);
                path2="";
                Glide.with(mContext).load(0).into(mIdCardIv2);
                break;
            case R.id.add_photo2://添加反面照片
                // Back photo slot uses codes 35 and 36, which fill path2.
                MyDialog.showDialog(this,this,ALBUM_OK2,CAMERA_REQUEST2);
                break;
            case R.id.add_photo3://添加手持照片
                // Handheld photo slot uses codes 37 and 38, which fill path3.
                MyDialog.showDialog(this,this,ALBUM_OK3,CAMERA_REQUEST3);

                break;

        }
    }

    /**
     * Checks run in order: agreement, name, ID number present, ID length, then the three photos.
     * The first failure shows a toast and returns before any upload starts.
     */
    private void commit() {
        if(!box.isChecked()){
            showMsg("请先同意协议");
            return;
        }
        // Declared final because the nested upload and request callbacks read these values later.
        final   String mRealname = mRealnameEt.getText().toString();
        final    String mIdcard = mIdcardEt.getText().toString();
        if ("".equals(mRealname)) {
            showMsg("请输入真实姓名");
            return;
        }
        if ("".equals(mIdcard)) {
            showMsg("请输入身份证号码");
            return;
        }
        // Only the length is checked. "12345" is rejected, while any 18 characters pass.
        if (mIdcard.length() != 18) {
            showMsg("请输入正确身份证号码");
            return;

        }
        // "".equals(null) is false, so the null test after it still catches a slot that was never
        // picked.
        if ("".equals(path1)||path1==null) {
            showMsg("正面照片不能为空");
            return;
        }
        if ("".equals(path2)||path2==null) {
            showMsg("反照片不能为空");
            return;
        }
        if ("".equals(path3)||path3==null) {
            showMsg("手持照片不能为空");
            return;
        }
        // The three photos upload one after another. Each upload starts only after the previous
        // one succeeds. Any upload failure shows a network message, dismisses the dialog and ends
        // the chain.
        dialog = StyledDialog.buildLoading(getString(R.string.dialog_update)).show();
        SystemUpload.updataPhotoForUrl(path1, new SystemUpload.SystemPhotoPathBack() {
            @Override
            public void success(String path) {
                pathAli1=path;
                SystemUpload.updataPhotoForUrl(path2, new SystemUpload.SystemPhotoPathBack() {
                    @Override
                    public void success(String path) {
                        pathAli2=path;
                        SystemUpload.updataPhotoForUrl(path3, new SystemUpload.SystemPhotoPathBack() {
                            @Override
                            public void success(String path) {
                                pathAli3=path;
                                // Runs only after the third upload succeeds, so all three uploaded
                                // paths are set by this point.
                                PayConn.setCertRealnameApply(mRealname, mIdcard, pathAli1, pathAli2, pathAli3,
                                        new ConnCall.DataCall() {
                                            @Override
                                            public void success(String data) {
                                                StyledDialog.dismissLoading();

                                                // The loading dialog closes before the response is
                                                // parsed, so it is gone whatever the code turns out
                                                // to be.
                                                RealNameBean bean=JsonAnaylsis.anaylsisJson(data,RealNameBean.class);
                                                // Only "00" leads on to AuthenticationCenter and
                                                // closes this screen. Any other code shows the
                                                // server's message and leaves the form as it is.
                                                if("00".equals(bean.getReturn_code())){
                                                    Intent intent=new Intent(mContext, AuthenticationCenter.class);
                                                    startActivity(intent);
                                                    finish();
                                                } else {
                                                    showMsg(bean.getReturn_msg());
                                                }
                                            }

                                            @Override
                                            public void fail(String data) {
                                                // Request failure: shows the network message and
                                                // closes the dialog, leaving the form as entered.
                                                showMsg(getResources().getString(R.string.network_fail));
                                                StyledDialog.dismissLoading();
                                            }
                                        });
                            }

                            @Override
                            public void fail() {
                                showMsg(getResources().getString(R.string.network_fail));
                                StyledDialog.dismissLoading();
                            }
                        });
                    }

                    @Override
                    public void fail() {
                        showMsg(getResources().getString(R.string.network_fail));
                        StyledDialog.dismissLoading();
                    }
                });
            }

            @Override
            public void fail() {
                showMsg(getResources().getString(R.string.network_fail));
                StyledDialog.dismissLoading();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored, so the slot keeps its previous photo or stays
        // empty.
        if(resultCode == RESULT_OK) {
            add(data,requestCode);
        }
    }
    /**
     * Six distinct codes, one album and one camera code for each of the three photo slots.
     */
    private static final int ALBUM_OK1 = 33;
    private static final int CAMERA_REQUEST1 = 34;
    private static final int ALBUM_OK2 = 35;
    private static final int CAMERA_REQUEST2 = 36;
    private static final int ALBUM_OK3 = 37;
    private static final int CAMERA_REQUEST3 =38; 

    /**
     * The three if-chains are independent, but since the codes are distinct, each call fills at
     * most one slot. An unknown code changes nothing. Album results are resolved with getPhotoPath
     * and camera results with keepPhoto. No upload happens here, because uploading waits for
     * commit.
     */
    private void add(Intent data, int requestCode) {
        if(requestCode==ALBUM_OK1) {
            path1= SystemPhotoUtils.getPhotoPath(this,data);
            mAddPhoto1.setVisibility(View.GONE);
            mDelectPhoto1.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(path1).into(mIdCardIv1);
        } else if(requestCode == CAMERA_REQUEST1){
            path1= SystemPhotoUtils.keepPhoto(this,data);
            mAddPhoto1.setVisibility(View.GONE);
            mDelectPhoto1.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(path1).into(mIdCardIv1);
        }
        if (requestCode == ALBUM_OK2){
            path2= SystemPhotoUtils.getPhotoPath(this,data);
            mAddPhoto2.setVisibility(View.GONE);
            mDelectPhoto2.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(path2).into(mIdCardIv2);
        }else if (requestCode == CAMERA_REQUEST2) {
            path2 = SystemPhotoUtils.keepPhoto(this, data);
            mAddPhoto2.setVisibility(View.GONE);
            mDelectPhoto2.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(path2).into(mIdCardIv2);
        }

        if (requestCode == ALBUM_OK3) {
            path3 = SystemPhotoUtils.getPhotoPath(this, data);
            mAddPhoto3.setVisibility(View.GONE);
            mDelectPhoto3.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(path3).into(mIdCardIv3);
        } else if (requestCode == CAMERA_REQUEST3) {
            path3 = SystemPhotoUtils.keepPhoto(this, data);
            mAddPhoto3.setVisibility(View.GONE);
            mDelectPhoto3.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(path3).into(mIdCardIv3);
        }
    }

    private void showMsg(String msg){
        ToastUtils.show(this,msg);

    }
}
