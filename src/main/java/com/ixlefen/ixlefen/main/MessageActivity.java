/*
 * Provides a test screen of buttons for instant-messaging actions through the NIM SDK. They send a
 * text or image message, open a P2P session, add a friend, open the contacts and recent-session
 * screens, and log out. An observer registered in initContentView and removed in onDestroy
 * receives incoming messages and shows the thumbnail of each image message in img. receiverid, set
 * in initData, is the target of the image and friend actions.
 */
package com.ixlefen.ixlefen.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.ixlefen.ixlefen.BaseActivity;
import com.ixlefen.ixlefen.MyCache;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.home.fragment.find.contacts.RecentContactActivity1;
import com.ixlefen.ixlefen.login.LoginActivity;
import com.ixlefen.ixlefen.login.Preferences;
import com.ixlefen.ixlefen.session.MmUIKit;
import com.ixlefen.ixlefen.util.SharepreferenceUtils;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.util.List;

public class MessageActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Log tag for the add-friend failure messages.
     */
    private static final String TAG = MessageActivity.class.getSimpleName();

    private Button btnSendText;
    private Button btnSendImg;
    private ImageView img;

    private Button btnP2P;
    private Button btnAddFriend;
    private Button btnContact;
    private Button btnRecentContact;
    private Button btnLogout;

    private String account;
    /**
     * Set in initData; read by sendImage and addFriend.
     */
    private String receiverid;

    /**
     * Each batch is walked in order and every image message replaces the picture, so the last
     * image in the batch stays on screen; other message types are ignored.
     */
    Observer<List<IMMessage>> incomingMessageObserver =
            new Observer<List<IMMessage>>() {
                @Override
                public void onEvent(List<IMMessage> messages) {
                    for (IMMessage message : messages) {
                        if (message.getMsgType() == MsgTypeEnum.image) {
                            setImage(message);
                        }
                    }
                }
            };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initContentView() {

        setContentView(R.layout.activity_message);
        // Registration (true) happens when the layout is set; onDestroy passes false with the same
        // observer instance to remove it.
        NIMClient.getService(MsgServiceObserve.class).
                observeReceiveMessage(incomingMessageObserver, true);
    }

    @Override
    public void initView() {
        btnSendText = (Button) findViewById(R.id.btn_send_text);
        btnSendImg = (Button) findViewById(R.id.btn_send_img);

        btnP2P = (Button) findViewById(R.id.btn_p2p);
        btnAddFriend = (Button) findViewById(R.id.btn_add_friend);
        btnContact = (Button) findViewById(R.id.btn_contact);
        btnRecentContact = (Button) findViewById(R.id.btn_recent_contact);
        btnLogout = (Button) findViewById(R.id.btn_logout);
        img = (ImageView) findViewById(R.id.img_select);
    }

    @Override
    public void initData() {
        receiverid = "10000000001";
    }

    @Override
    public void setListener() {
        btnSendText.setOnClickListener(this);
        btnSendImg.setOnClickListener(this);
        btnP2P.setOnClickListener(this);
        btnAddFriend.setOnClickListener(this);
        btnContact.setOnClickListener(this);
        btnRecentContact.setOnClickListener(this);
        btnLogout.setOnClickListener(this);
        // img has no case in onClick, so its clicks reach the default branch and do nothing.
        img.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering with the same observer object is what detaches it; a new observer instance
        // would not match.
        NIMClient.getService(MsgServiceObserve.class).
                observeReceiveMessage(incomingMessageObserver, false);
    }

    /**
     * 直接对img进行操作
     *
     * @param msg 收到的图片消息
     */
    private void setImage(IMMessage msg) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, e.g. a 200x200 thumbnail
        // takes 80,000 bytes instead of 160,000.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        // The cast depends on the observer passing only image-type messages here.
        String thumbPath = ((ImageAttachment) msg.getAttachment()).getThumbPath();
        if (thumbPath != null) {
            // decodeFile returns null when the file cannot be decoded, and passing null to
            // setImageBitmap clears the view.
            Bitmap bmp = BitmapFactory.decodeFile(thumbPath, opt);
            img.setImageBitmap(bmp);

        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send_text:
                sendText();
                break;
            case R.id.btn_send_img:
                sendImage();
                break;
            case R.id.btn_p2p:
                startP2PSession();
                break;
            case R.id.btn_add_friend:
                addFriend();
                break;
            case R.id.btn_contact:
                startContactActivity();
                break;
            case R.id.btn_recent_contact:
                openRecentContact();
                break;
            case R.id.btn_logout:
                logout();
                break;
            default:
                break;
        }
    }

    private void sendText() {

        // The recipient here is a fixed literal, not receiverid.
        IMMessage message = MessageBuilder.createTextMessage(
                "iOS测试1号", // 聊天对象的 ID，如果是单聊，为用户帐号，如果是群聊，为群组 ID
                SessionTypeEnum.P2P, // 聊天类型，单聊或群组 这里我们使用P2P
                "content" // 文本内容
        );


        // false marks the send as a first send, not a resend.
        NIMClient.getService(MsgService.class).sendMessage(message, false);
    }

    private void sendImage() {


        // The File is built from a fixed path whether or not the file exists.
        String path = "/sdcard/Download/test_image.jpg";
        File file = new File(path);
        IMMessage message = MessageBuilder.createImageMessage(receiverid,
                SessionTypeEnum.P2P, // 聊天类型，单聊或群组
                file,  // 图片文件对象
                null // 显示文件名，可为空
        );
        NIMClient.getService(MsgService.class).sendMessage(message, false);
    }

    private void startP2PSession() {
        // Opens a P2P session with a fixed account through MmUIKit.
        MmUIKit.startP2PSession(this, "10000000001");
    }

    private void addFriend() {
        // The friend check is made before any request; a toast reports an existing friend and
        // nothing is sent.
        if (NIMClient.getService(FriendService.class).isMyFriend(receiverid)) {
            Toast.makeText(this, "已经是好友", Toast.LENGTH_SHORT).show();
        } else {
            VerifyType verifyType = VerifyType.VERIFY_REQUEST; // 发起好友验证请求或等待对方验证
            String msg = "好友请求附言";
            NIMClient.getService(FriendService.class)
                    .addFriend(new AddFriendData(receiverid, verifyType, msg))
                    .setCallback(new RequestCallback<Void>() {
                        @Override
                        public void onSuccess(Void param) {
                            Toast.makeText(MessageActivity.this, "添加好友成功", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onFailed(int code) {
                            Toast.makeText(MessageActivity.this, "添加好友失败", Toast.LENGTH_SHORT).show();
                            // The failure code is logged alongside the toast.
                            Log.d(TAG, "add friend failed code:" + code);

                        }

                        @Override
                        public void onException(Throwable exception) {
                            Toast.makeText(MessageActivity.this, "添加好友失败", Toast.LENGTH_SHORT).show();
                            Log.e(TAG, "add friend exception", exception);
                        }
                    });
        }
    }

    private void startContactActivity() {
        // 启动通讯录
        startActivity(new Intent(this, ContactActivity.class));
    }

    private void openRecentContact() {
        // 打开最近会话
        startActivity(new Intent(this, RecentContactActivity1.class));
    }

    private void logout() {
        // The IM session is logged out first, and then the caches and stored tokens are cleared.
        NIMClient.getService(AuthService.class).logout(); // 退出登陆
        MyCache.clear(); // 清除缓存
        NimUIKit.clearCache(); // 清除缓存
        // Empty strings overwrite the saved user token and the IM account and token.
        Preferences.saveUserToken(""); // 清除sp
        SharepreferenceUtils.keepImAccount("");
        SharepreferenceUtils.keepImToken("");
        Intent intent = new Intent();
        // NEW_TASK with CLEAR_TASK removes every activity in the task, this one included, before
        // LoginActivity starts, so no finish call is needed.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.setClass(this, LoginActivity.class);
        startActivity(intent);
    }


}
