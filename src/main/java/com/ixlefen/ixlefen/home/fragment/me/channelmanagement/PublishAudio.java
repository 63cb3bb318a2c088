/*
 * Records a voice clip, takes a cover image and an optional album, then publishes them as one
 * audio item. The record text toggles recording: startRecord creates the recorder and stopRecord
 * releases it. Publishing runs as a chain: the audio file is uploaded through Upload, its key is
 * carried into the cover upload, and both keys plus the title, album id and duration go to
 * EditPersonHomePagerConn.publishAudio. The loading dialog opened at the start is closed at
 * whichever step ends the chain. Album and cover choices come back through onActivityResult.
 */
package com.ixlefen.ixlefen.home.fragment.me.channelmanagement;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.ixlefen.ixlefen.BaseActivity;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.bean.center.ThreeBean;
import com.ixlefen.ixlefen.call.ConnCall;
import com.ixlefen.ixlefen.call.personcenter.EditPersonHomePagerConn;
import com.ixlefen.ixlefen.call.uploadphoto.Upload;
import com.ixlefen.ixlefen.login.LoginActivity;
import com.ixlefen.ixlefen.util.SystemPhotoUtils;
import com.ixlefen.ixlefen.util.ToastUtils;
import com.ixlefen.ixlefen.util.loading.StyledDialog;
import com.ixlefen.ixlefen.view.MyDialog;

import java.io.File;

/**
 * 发布语音：录一段 amr 语音，选封面和专辑（ChooseAlbum，可选"无"），上传到 OSS 后发布。
 */
public class PublishAudio extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for ChooseAlbum; it is checked together with CHOOSE_ALBUM_RESULT.
     */
    private static final int CHOOSE_ALBUM = 1;
    /**
     * ChooseAlbum answers with this result code (0x00c8), not RESULT_OK.
     */
    private static final int CHOOSE_ALBUM_RESULT = 0x00c8;
    /**
     * Request codes handed to MyDialog for the gallery and the camera choice; onActivityResult
     * uses them to tell where the cover came from.
     */
    private static final int ALBUM_OK = 61;
    private static final int CAMERA_REQUEST = 62;

    private LinearLayout llBack;
    private EditText etTitle;
    private ImageView ivCover;
    private TextView tvRecord;
    private TextView tvRecordState;
    private LinearLayout llChooseAlbum;
    private TextView tvAlbum;
    private Button btPublish;
    private Dialog dialog;

    /**
     * Non-null exactly while a recording is running; onClick, publish and onDestroy all decide by
     * this.
     */
    private MediaRecorder recorder;
    /**
     * Wall-clock start time in milliseconds, subtracted from the stop time to get audioDuration.
     */
    private long recordStart;
    private String audioPath = "";   //录好的语音文件
    /**
     * Whole seconds, truncated: a 4800 ms recording gives 4.
     */
    private int audioDuration;       //秒
    private String coverPath = "";   //封面本地路径
    private String albumId = "0";    //"0" 表示不属于任何专辑

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_publish_audio);
    }

    @Override
    public void initView() {
        StyledDialog.init(this);
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        etTitle = (EditText) findViewById(R.id.et_title);
        ivCover = (ImageView) findViewById(R.id.iv_cover);
        tvRecord = (TextView) findViewById(R.id.tv_record);
        tvRecordState = (TextView) findViewById(R.id.tv_record_state);
        llChooseAlbum = (LinearLayout) findViewById(R.id.ll_choose_album);
        tvAlbum = (TextView) findViewById(R.id.tv_album);
        btPublish = (Button) findViewById(R.id.bt_publish);
    }

    @Override
    public void initData() {

    }

    @Override
    public void setListener() {
        llBack.setOnClickListener(this);
        ivCover.setOnClickListener(this);
        tvRecord.setOnClickListener(this);
        llChooseAlbum.setOnClickListener(this);
        btPublish.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.iv_cover:
                MyDialog.showDialog(this, this, ALBUM_OK, CAMERA_REQUEST);
                break;
            case R.id.tv_record:
                if (recorder == null) {
                    startRecord();
                } else {
                    stopRecord();
                }
                break;
            case R.id.ll_choose_album:
                startActivityForResult(new Intent(this, ChooseAlbum.class), CHOOSE_ALBUM);
                break;
            case R.id.bt_publish:
                publish();
                break;
        }
    }

    //开始录音，amr 是 Upload.upLoadAudio 接受的格式之一
    private void startRecord() {
        // Falls back to the internal cache when external storage is not available.
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        // The timestamp in the name gives each recording its own file, so a new recording never
        // overwrites the previous one.
        String path = new File(dir, "voice_" + System.currentTimeMillis() + ".amr").getAbsolutePath();
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(path);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            // No microphone or no permission.
            recorder.release();
            // After release, setting null returns the record toggle to "start", so a later tap
            // tries again with a new recorder.
            recorder = null;
            ToastUtils.show(this, "录音失败");
            return;
        }
        // audioPath is set only after start succeeded, so a failed start keeps any earlier
        // recording.
        recordStart = System.currentTimeMillis();
        audioPath = path;
        tvRecord.setText(R.string.sme_stop_record);
        tvRecordState.setText(R.string.sme_recording);
    }

    private void stopRecord() {
        try {
            recorder.stop();
            // E.g. a start at 10000 ms and a stop at 13500 ms give (3500 / 1000) = 3 seconds.
            audioDuration = (int) ((System.currentTimeMillis() - recordStart) / 1000);
            tvRecordState.setText(getString(R.string.sme_record_done, audioDuration));
        } catch (RuntimeException e) {
            // stop() throws when nothing was recorded.
            new File(audioPath).delete();
            // Clearing the path makes publish ask for a new recording.
            audioPath = "";
            tvRecordState.setText("");
            ToastUtils.show(this, "录音时间太短");
        }
        // This runs both when stop succeeded and when it threw, so the microphone is freed and the
        // toggle goes back to "start" in either case.
        recorder.release();
        recorder = null;
        tvRecord.setText(R.string.sme_start_record);
    }

    //发布：先传语音，再传封面，最后把两个地址交给服务器
    private void publish() {
        // Publishing during a recording stops it first, so the file is finished and audioDuration
        // is set before the checks.
        if (recorder != null) {
            stopRecord();
        }
        final String title = etTitle.getText().toString().trim();
        // The checks run in the order title, audio, cover, and only the first missing item is
        // reported.
        if ("".equals(title)) {
            ToastUtils.show(this, "请输入标题");
        } else if ("".equals(audioPath)) {
            ToastUtils.show(this, "请先录音");
        } else if ("".equals(coverPath)) {
            ToastUtils.show(this, "请选择封面");
        } else {
            // This dialog is closed by uploadFail or by the callbacks of publishAudio.
            dialog = StyledDialog.buildLoading(getString(R.string.dialog_update)).show();
            // The upload callbacks run on the storage SDK's thread.
            Upload.upLoadAudio(this, audioPath, new Upload.FileCallBack() {
                @Override
                public void alSuccess(final String audioKey) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            uploadCover(title, audioKey);
                        }
                    });
                }

                @Override
                public void alFail(String msg) {
                    // uploadFail switches to the UI thread itself, so no runOnUiThread is needed
                    // here.
                    uploadFail(msg);
                }
            });
        }
    }

    private void uploadCover(final String title, final String audioKey) {
        // Starts only after the audio upload succeeded; the cover key is then passed on together
        // with the audio key.
        Upload.audioUpLoadPhoto(this, coverPath, new Upload.PhotoCallBack() {
            @Override
            public void alSuccess(final String coverKey) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        publishAudio(title, audioKey, coverKey);
                    }
                });
            }

            @Override
            public void alFail(String msg) {
                uploadFail(msg);
            }

            @Override
            public void Success(String imgUrl) {

            }

            @Override
            public void Fail(String imgUrl) {

            }
        });
    }

    private void uploadFail(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any upload failure ends the chain here: the dialog closes and the message is
                // shown, while title, recording and cover stay set, so publish can be pressed
                // again.
                StyledDialog.dismissLoading();
                ToastUtils.show(PublishAudio.this, msg);
            }
        });
    }

    private void publishAudio(String title, String audioKey, String coverKey) {
        // albumId stays "0" unless an album was chosen; the duration is sent as a decimal string,
        // e.g. "3".
        EditPersonHomePagerConn.publishAudio(albumId, title, audioKey, coverKey, audioDuration + "", new ConnCall.DataCall() {
            @Override
            public void success(String data) {
                // The dialog is closed before parsing, so it goes away on every server answer,
                // whatever the code.
                StyledDialog.dismissLoading();
                ThreeBean bean = JSON.parseObject(data, ThreeBean.class);
                if (bean != null && "00".equals(bean.getReturn_code())) {
                    ToastUtils.show(PublishAudio.this, "发布成功");
                    // Only "00" closes the screen; other codes keep it open with all inputs so the
                    // user can retry.
                    finish();
                } else if (bean != null && "01".equals(bean.getReturn_code())) {
                    ToastUtils.show(PublishAudio.this, getString(R.string.relogin));
                    startActivity(new Intent(PublishAudio.this, LoginActivity.class));
                } else if (bean != null) {
                    ToastUtils.show(PublishAudio.this, bean.getReturn_msg());
                }
            }

            @Override
            public void fail(String data) {
                StyledDialog.dismissLoading();
                ToastUtils.show(PublishAudio.this, getResources().getString(R.string.network_fail));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ChooseAlbum is matched by its own result code, and data must be non-null because both
        // extras are read from it.
        if (requestCode == CHOOSE_ALBUM && resultCode == CHOOSE_ALBUM_RESULT && data != null) {
            albumId = data.getStringExtra("albumId");
            tvAlbum.setText(data.getStringExtra("albumName"));
        }
        // Cover results come with RESULT_OK, while ChooseAlbum answers with a different result
        // code, so the two checks never overlap.
        if (resultCode == RESULT_OK) {
            if (requestCode == ALBUM_OK) {
                // The gallery result becomes a path through getPhotoPath and the camera result
                // through keepPhoto; either path is previewed with Glide and later uploaded by
                // uploadCover.
                coverPath = SystemPhotoUtils.getPhotoPath(this, data);
                Glide.with(this).load(coverPath).into(ivCover);
            } else if (requestCode == CAMERA_REQUEST) {
                coverPath = SystemPhotoUtils.keepPhoto(this, data);
                Glide.with(this).load(coverPath).into(ivCover);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving while recording stops the microphone.
        if (recorder != null) {
            try {
                // stop throws when nothing was recorded; the exception is ignored so that release
                // still runs.
                recorder.stop();
            } catch (RuntimeException e) {
            }
            recorder.release();
            recorder = null;
        }
    }
}
