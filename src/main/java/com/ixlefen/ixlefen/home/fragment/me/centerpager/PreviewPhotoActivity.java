/*
 * Full-screen pager for browsing the photos passed in the "photo" extra, opening at the one given
 * by "position". initData builds one ImageView per photo, rotated so that the tapped photo comes
 * first, and gives each a long-press dialog that saves that photo through CommUtil while a loading
 * dialog is shown. The views go to PreviewAdapter, and with more than one photo the pager starts
 * at a large multiple of the view count. With a single photo it starts at item 0 and every touch
 * is consumed, so the page cannot be swiped.
 */
package com.ixlefen.ixlefen.home.fragment.me.centerpager;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixlefen.ixlefen.BaseActivity;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.adapter.PreviewAdapter;
import com.ixlefen.ixlefen.call.ConnCall;
import com.ixlefen.ixlefen.util.CommUtil;
import com.ixlefen.ixlefen.util.ToastUtils;
import com.ixlefen.ixlefen.util.loading.StyledDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 预览图片
 */

public class PreviewPhotoActivity extends BaseActivity {

    private ViewPager viewPager;
    private int position;
    /**
     * Raw list, replaced in initData by the intent's string list, which is why an entry is turned
     * into a String with +"" before saving.
     */
    private List photoPathList = new ArrayList();
    /**
     * View i shows photo (position + i), wrapped to the start of the list.
     */
    private ImageView[] mImageViews;
    /**
     * Loading dialog of the save in progress, kept in a field so both save callbacks can dismiss
     * it.
     */
    private Dialog downloadDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_preview_photo1);
    }

    @Override
    public void initView() {
        viewPager = (ViewPager) findViewById(R.id.preview_pager);
        // StyledDialog must be prepared before buildLoading is used in the save handler.
        StyledDialog.init(this);
    }
    @Override
    public void setListener() {
    }
    @Override
    public void initData() {
        photoPathList = getIntent().getStringArrayListExtra("photo");
        // With no "position" extra the rotation starts at the first photo.
        position = getIntent().getIntExtra("position", 0);
        // 将一个一个的富有的Imageview装入数组
        mImageViews = new ImageView[photoPathList.size()];
        // Example with 3 photos and position 1: i=0 shows photo 1, i=1 shows photo 2, and at i=2 j
        // reaches 3 and wraps to 0. The wrap happens only once, so the code relies on position
        // lying inside the list.
        for (int i = 0, j = position; i < photoPathList.size(); i++, j++) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            mImageViews[i] = imageView;
            if(j==photoPathList.size()){
                j=0;
            }
            Glide.with(this).load(photoPathList.get(j)).into(imageView);
            // Captures this view's photo index so the save action acts on the photo that was
            // long-pressed.
            final int finalJ = j;
            imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Reuses an operations dialog layout and relabels its delete text as the save
                    // action.
                    final Dialog dialog = new Dialog(PreviewPhotoActivity.this, R.style.dialog);
                    View view1 = View.inflate(PreviewPhotoActivity.this, R.layout.personal_circle_more_onerations_dialog, null);
                    TextView saveTv=(TextView)view1.findViewById(R.id.textview_delete);
                    TextView cancleTv=(TextView)view1.findViewById(R.id.textview_cancle);
                    saveTv.setText("保存图片");
                    dialog.setContentView(view1);
                    Window window = dialog.getWindow();
                    window.setWindowAnimations(R.style.main_menu_animstyle);
                    window.setGravity(Gravity.CENTER);
                    dialog.setCanceledOnTouchOutside(true);
                    window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                    dialog.show();
                    saveTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            // The loading dialog is shown before the save starts and is dismissed
                            // in both the success and the failure callback.
                            downloadDialog = StyledDialog.buildLoading("正在保存...").show();
                            // On success the returned data is shown after the saved-to prefix; on
                            // failure it is shown as the message.
                            CommUtil.saveImgOrVideo(PreviewPhotoActivity.this, "img", photoPathList.get(finalJ)+"", new ConnCall.DataCall() {
                                @Override
                                public void success(String data) {
                                    ToastUtils.show(PreviewPhotoActivity.this, "已保存至"+data);
                                    StyledDialog.dismiss(downloadDialog);

                                }

                                @Override
                                public void fail(String data) {
                                    ToastUtils.show(PreviewPhotoActivity.this,data);
                                    StyledDialog.dismiss(downloadDialog);
                                }
                            });
                        }
                    });
                    cancleTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    // Returning true consumes the long press, so no click is delivered afterwards.
                    return true;
                }
            });
        }
        viewPager.setAdapter(new PreviewAdapter(mImageViews));
        // With several photos the start item is the view count times 100; for example, 3 views
        // give item 300.
        if(photoPathList.size()==1){
            viewPager.setCurrentItem(0);
        }else {
            viewPager.setCurrentItem(mImageViews.length * 100);
        }
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning true swallows all touches on a single photo, so the pager cannot be
                // dragged; with more photos the pager handles them normally.
                if(photoPathList.size()==1){
                    return true;
                }else {
                    return false;
                }
            }
        });
    }
}
