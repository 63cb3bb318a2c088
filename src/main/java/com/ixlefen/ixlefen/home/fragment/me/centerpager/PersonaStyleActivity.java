/*
 * Works as a menu screen whose four buttons each open a screen for adding photos, adding a video,
 * managing the album or managing the video. No data is loaded here; each click simply starts the
 * matching activity.
 */
package com.ixlefen.ixlefen.home.fragment.me.centerpager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixlefen.ixlefen.BaseActivity;
import com.ixlefen.ixlefen.R;

public class PersonaStyleActivity extends BaseActivity implements View.OnClickListener {

    private TextView btnAddPhoto, btnAddVideo, btnManagePhoto, btnManageVideo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_persona_style);
    }

    @Override
    public void initView() {
        btnAddPhoto = (TextView) findViewById(R.id.btn_add_photo_album);
        btnAddVideo = (TextView) findViewById(R.id.btn_add_video);
        btnManagePhoto = (TextView) findViewById(R.id.btn_manage_photo_album);
        btnManageVideo = (TextView) findViewById(R.id.btn_manage_video);
    }

    @Override
    public void initData() {

    }

    @Override
    public void setListener() {
        // Requires initView to have looked up all four buttons first.
        btnAddPhoto.setOnClickListener(this);
        btnAddVideo.setOnClickListener(this);
        btnManagePhoto.setOnClickListener(this);
        btnManageVideo.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each screen is started with a plain intent carrying no extras, so the target activities
        // load their own data.
        switch (view.getId()) {
            case R.id.btn_add_photo_album:
                startActivity(new Intent(PersonaStyleActivity.this, AddPhotoActivity.class));
                break;
            case R.id.btn_add_video:
                startActivity(new Intent(PersonaStyleActivity.this, AddVideoActivity.class));
                break;
            case R.id.btn_manage_photo_album:
                startActivity(new Intent(PersonaStyleActivity.this, ManagePhotoActivity.class));
                break;
            case R.id.btn_manage_video:
                startActivity(new Intent(PersonaStyleActivity.this, ManageVideoActivity.class));
                break;
        }
    }
}
