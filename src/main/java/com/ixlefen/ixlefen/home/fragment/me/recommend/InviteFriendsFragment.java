/*
 * Shows the user's invitation message and QR code, and shares the invitation link through the
 * system share sheet. Each onResume calls invitationInfo. A "00" reply fills the text field and
 * loads the stored QR image. If no QR image is stored yet, a background thread creates a QR
 * picture and uploads it. generateQrCodeApp then registers the uploaded path, and on success calls
 * invitationInfo again so the new image appears. bean and invitationLink are written by that reply
 * and read by the share button.
 */
package com.ixlefen.ixlefen.home.fragment.me.recommend;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.ixlefen.ixlefen.BaseFragment;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.bean.recommend.InvitationBean;
import com.ixlefen.ixlefen.call.ConnCall;
import com.ixlefen.ixlefen.call.qrcode.QrCodeConn;
import com.ixlefen.ixlefen.call.recommend.RecommendConn;
import com.ixlefen.ixlefen.call.uploadphoto.Upload;
import com.ixlefen.ixlefen.login.LoginActivity;
import com.ixlefen.ixlefen.util.SharepreferenceUtils;
import com.ixlefen.ixlefen.util.ToastUtils;
import com.ixlefen.ixlefen.util.UMutils;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * 邀请好友
 */
public class InviteFriendsFragment extends BaseFragment {
    @Bind(R.id.bt_share)
    Button btShare;
    @Bind(R.id.invitationMsg)
    EditText invitationMsg;
    @Bind(R.id.qr_code)
    ImageView qrCode;
    private View root;
    private InvitationBean bean;
    private String invitationLink;
    private IWXAPI iwxapi;
    private String invitationPicture;
    /**
     * Starts empty so generateQrCodeApp does nothing until an upload's alSuccess stores the
     * uploaded path here.
     */
    private String ixlefenQrCode = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = initCreateView(inflater, container, R.layout.fragment_invite_friends);
        return root;
    }

    @Override
    public void initView(View view) {
        // Fills btShare, invitationMsg and qrCode and attaches the share click; the reply handlers
        // in invitationInfo write to these views.
        ButterKnife.bind(this, view);

    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initAdapter() {

    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Reads bean and invitationLink, which are only set after invitationInfo has succeeded with
     * code "00"; a tap before that does nothing.
     */
    @OnClick(R.id.bt_share)
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.bt_share:
                if (bean == null || bean.getData_info() == null) {
                    break;
                }
                // Shares the title and message from the last successful reply, the launcher icon,
                // and the link saved with it.
                UMutils umutil = new UMutils(getActivity(),
                        bean.getData_info().getInvitationTitle(),
                        bean.getData_info().getInvitationMsg(),
                        R.drawable.pic_launcher, invitationLink);
                umutil.showSysShare();
                break;
        }
    }

    public void showMsg(String msg) {
        ToastUtils.show(getContext(), msg);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning to the screen shows the current code and QR image.
        invitationInfo();
    }

    /**
     * 创建app二维码
     */
    private void generateQrCodeApp() {
        // Runs only after an upload has produced a path; with the initial empty value the call is
        // skipped.
        if (!ixlefenQrCode.equals("")) {
            RecommendConn.generateQrCodeApp(ixlefenQrCode, new ConnCall.DataCall() {
                @Override
                public void success(String data) {
                    // Reloads so the reply now carries a non-empty QR path; the image is then
                    // displayed and the create-and-upload branch is skipped.
                    invitationInfo();
                }

                @Override
                public void fail(String data) {
                    // The fragment may have been detached while the request ran; getResources
                    // needs an attached context.
                    if (getContext() == null) {
                        return;
                    }
                    ToastUtils.show(getContext(), getResources().getString(R.string.network_fail));
                }
            });
        }
    }

    /**
     * 邀请码，图片，文字，链接,二维码
     */
    private void invitationInfo() {
        // On "00" the reply fills the screen; "01" sends the user to login; any other parsed code
        // shows return_msg. A reply that parses to null matches no branch and shows nothing.
        RecommendConn.invitationInfo(new ConnCall.DataCall() {
            @Override
            public void success(String data) {
                // Returns early if the fragment is no longer attached, since the views, Glide and
                // Toast below need a context.
                if (getContext() == null) {
                    return;
                }
                bean = JSON.parseObject(data, InvitationBean.class);
                if (bean != null && bean.getReturn_code().equals("00")) {
                    invitationMsg.setText(bean.getData_info().getInvitationMsg());
                    invitationLink = bean.getData_info().getInvitationLink();
                    // The server returns a relative path, so the file server base is prefixed to
                    // it.
                    invitationPicture = SharepreferenceUtils.getAliyunFileServer() + bean.getData_info().getInvitationPicture();
                    String shareUserRecommendCode = bean.getData_info().getRecommendCode();
                    //显示已有的二维码
                    if (!bean.getData_info().getQrCode().equals("")){
                        Glide.with(getContext())
                                .load(SharepreferenceUtils.getAliyunFileServer()+bean.getData_info().getQrCode())
                                .into(qrCode);
                    }
                    // Replaces the server message set a few lines above with text built from the
                    // recommend code. Sharing still reads the server message from bean.
                    invitationMsg.setText("这是我的推荐码" + shareUserRecommendCode + "!,快来加入名门吧!");
                    if (bean.getData_info().getQrCode().equals("")) {
                        // Creating the QR file and uploading it run on a separate thread rather
                        // than inside the network callback.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                //创建应用二维码图片
                                String path = QrCodeConn.createQRcode(getContext(), "http://203.0.113.10/app/htmlpage/member/register.html?from=singlemessage");
                                Upload.audioUpLoadPhoto(getContext(), path, new Upload.PhotoCallBack() {
                                    @Override
                                    public void alSuccess(String data) {
                                        // Keeps the uploaded path so generateQrCodeApp can
                                        // register it with the server.
                                        ixlefenQrCode = data;
                                        generateQrCodeApp();
                                    }

                                    @Override
                                    public void alFail(String data) {

                                    }

                                    @Override
                                    public void Success(String data) {

                                    }

                                    @Override
                                    public void Fail(String data) {
                                        ToastUtils.show(getContext(), getResources().getString(R.string.network_fail));
                                    }
                                });
                            }
                        }).start();
                    }
                } else if (bean != null && "01".equals(bean.getReturn_code())) {
                    // Return code "01" shows the re-login message and opens LoginActivity.
                    ToastUtils.show(getContext(), getString(R.string.relogin));
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else if (bean != null) {
                    ToastUtils.show(getContext(), bean.getReturn_msg());
                }
            }

            @Override
            public void fail(String data) {
                if (getContext() == null) {
                    return;
                }
                ToastUtils.show(getContext(), getResources().getString(R.string.network_fail));
            }
        });
    }
}
