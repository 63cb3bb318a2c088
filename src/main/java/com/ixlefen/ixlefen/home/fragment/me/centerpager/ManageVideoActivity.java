/*
 * Fetches the user's single video and plays it in an embedded player with a thumbnail, and lets
 * the user delete it. initData requests the video info; an empty relative path hides both the
 * player and the delete button. The thumbnail is built on a worker thread and handed back to the
 * UI thread for Glide. The delete button works only after a reply has been parsed. The player is
 * released on pause, and back presses go to the player first.
 */
package com.ixlefen.ixlefen.home.fragment.me.centerpager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.ixlefen.ixlefen.BaseActivity;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.bean.VideoBean;
import com.ixlefen.ixlefen.bean.set.SetBean;
import com.ixlefen.ixlefen.call.ConnCall;
import com.ixlefen.ixlefen.call.personcenter.EditPersonHomePagerConn;
import com.ixlefen.ixlefen.login.LoginActivity;
import com.ixlefen.ixlefen.util.CommUtil;
import com.ixlefen.ixlefen.util.SharepreferenceUtils;
import com.ixlefen.ixlefen.util.ToastUtils;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class ManageVideoActivity extends BaseActivity {
    private JCVideoPlayerStandard mJcVideoPlayerStandard;
    private TextView tvDelectUserVideo;
    /**
     * Holds the last parsed reply; null until the success callback runs, which gates the delete
     * click.
     */
    private VideoBean videoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_manage_video);
    }

    @Override
    public void initView() {
        mJcVideoPlayerStandard = (JCVideoPlayerStandard) findViewById(R.id.jc_video);
        tvDelectUserVideo = (TextView) findViewById(R.id.tv_delect_user_video);
    }

    @Override
    public void initData() {
        EditPersonHomePagerConn.showUserVideo(new ConnCall.DataCall() {
            @Override
            public void success(String data) {
                videoBean = JSONObject.parseObject(data, VideoBean.class);
                if (videoBean != null && "00".equals(videoBean.getReturn_code())) {
                    final String relativeVideoPath = videoBean.getData_info().getVideoPath();
                    // An empty relative path means the user has no video, so nothing is shown.
                    if (!"".equals(relativeVideoPath)) {
                        mJcVideoPlayerStandard.setVisibility(View.VISIBLE);
                        tvDelectUserVideo.setVisibility(View.VISIBLE);
                        final String videoPath = SharepreferenceUtils.getAliyunFileServer() + relativeVideoPath;
                        // Thumbnail extraction runs off the UI thread, and its bytes are posted
                        // back with runOnUiThread because views and Glide must be used on the main
                        // thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                final byte[] bytes = CommUtil.getVideoThumbnail(videoPath);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The worker can finish after the screen is closed, and
                                        // Glide.with rejects a destroyed activity, so the load is
                                        // skipped.
                                        if (isDestroyed()) {
                                            return;
                                        }
                                        Glide.with(ManageVideoActivity.this).load(bytes).into(mJcVideoPlayerStandard.thumbImageView);
                                    }
                                });
                            }
                        }).start();
                        // The player is set up at once with the full URL; the thumbnail fills in
                        // later when the worker finishes.
                        mJcVideoPlayerStandard.setUp(videoPath, 0, "");
                    } else {
                        mJcVideoPlayerStandard.setVisibility(View.GONE);
                        tvDelectUserVideo.setVisibility(View.GONE);
                    }
                } else if (videoBean != null && "01".equals(videoBean.getReturn_code())) {
                    ToastUtils.show(ManageVideoActivity.this, getString(R.string.relogin));
                    startActivity(new Intent(ManageVideoActivity.this, LoginActivity.class));
                } else if (videoBean != null) {
                    ToastUtils.show(ManageVideoActivity.this, videoBean.getReturn_msg());
                }
            }

            @Override
            public void fail(String data) {
                ToastUtils.show(ManageVideoActivity.this, getResources().getString(R.string.network_fail));
            }
        });
        // Registered here rather than in setListener; the click reads videoBean at tap time, not
        // at registration.
        tvDelectUserVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoBean != null) {
                    EditPersonHomePagerConn.delectVideo(ManageVideoActivity.this, new ConnCall.DataCall() {
                        @Override
                        public void success(String data) {
                            SetBean setBean = JSONObject.parseObject(data, SetBean.class);
                            // Only a "00" reply hides the player and button; other codes leave the
                            // screen unchanged.
                            if ("00".equals(setBean.getReturn_code())) {
                                mJcVideoPlayerStandard.setVisibility(View.GONE);
                                tvDelectUserVideo.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void fail(String data) {
                            showMsg(getResources().getString(R.string.network_fail));
                        }
                    });
                }
            }
        });
    }

    @Override
    public void setListener() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops playback when the screen loses focus, including when another activity covers it.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // backPress returns true when the player consumed the press itself; only otherwise does
        // the activity handle it.
        if (!JCVideoPlayer.backPress()) {
            super.onBackPressed();
        }
    }

    private void showMsg(String msg) {
        ToastUtils.show(ManageVideoActivity.this, msg);
    }
}
