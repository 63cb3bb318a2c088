/*
 * Shows one system message in detail. After the layout is set and bound, each onResume reads a
 * "msgId" extra from the launching intent, shows a loading dialog and asks HomePagerConn for that
 * message. The JSON reply is parsed into MsgInfoBean, and its return code decides what happens
 * next: the title, time and content fill the three bound TextViews, the user is sent to log in, or
 * the server's message is shown as a toast.
 */
package com.ixlefen.ixlefen.home.fragment.me.systemmsg;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.ixlefen.ixlefen.BaseActivity;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.bean.homepager.MsgInfoBean;
import com.ixlefen.ixlefen.call.ConnCall;
import com.ixlefen.ixlefen.call.homepager.HomePagerConn;
import com.ixlefen.ixlefen.login.LoginActivity;
import com.ixlefen.ixlefen.util.ToastUtils;
import com.ixlefen.ixlefen.util.loading.StyledDialog;

public class MsgInfo extends BaseActivity {
    private Dialog dialog;//dialog加载中
    @Bind(R.id.msgTitle)
    TextView msgTitle;
    @Bind(R.id.msgTime)
    TextView msgTime;
    @Bind(R.id.msgContent)
    TextView msgContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_msg_info);
        // Binding must follow setContentView, because the binder looks up msgTitle, msgTime and
        // msgContent in the layout that was just inflated.
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        StyledDialog.init(this);
    }

    @Override
    public void setListener() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so coming back to this screen fetches the message again; a
        // missing "msgId" extra is passed on as null.
        Intent intent = getIntent();
        if (intent != null) {
            //显示加载中
            dialog = StyledDialog.buildLoading(   getString(R.string.dialog_loading) ).show();
            String msgId = intent.getStringExtra("msgId");
            HomePagerConn.getMessageInfo( msgId, new ConnCall.DataCall() {
                @Override
                public void success(String data) {
                    //dialog取消
                    StyledDialog.dismissLoading();
                    MsgInfoBean bean = JSON.parseObject(data, MsgInfoBean.class);
                    // "00" means success, "01" means a fresh login is needed, and any other code
                    // shows return_msg; a null bean leaves the screen unchanged apart from the
                    // dismissed dialog.
                    if (bean != null && "00".equals(bean.getReturn_code())) {
                        msgTitle.setText(bean.getData_info().getMsgTitle());
                        msgTime.setText(bean.getData_info().getMsgTime());
                        msgContent.setText(bean.getData_info().getMsgContent());
                    } else if (bean != null && "01".equals(bean.getReturn_code())) {
                        ToastUtils.show(MsgInfo.this, getString(R.string.relogin));
                        startActivity(new Intent(MsgInfo.this, LoginActivity.class));
                    } else if (bean != null) {
                        ToastUtils.show(MsgInfo.this, bean.getReturn_msg());
                    }
                }

                // A network failure only dismisses the dialog and shows a toast; the text fields
                // keep whatever they showed before.
                @Override
                public void fail(String data) {
                    //dialog取消
                    StyledDialog.dismissLoading();
                    ToastUtils.show(MsgInfo.this,getResources().getString(R.string.network_fail));
                }
            } );
        }
    }
}
