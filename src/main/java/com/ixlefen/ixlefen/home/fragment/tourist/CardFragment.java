/*
 * Shows another member's profile card: the member id comes from the hosting PersonalHomepage
 * activity in onResume, and getHomePagerMessages fetches the profile and fills text fields, an
 * album carousel, a video player, a feature-tag grid, an achievements list and a WeChat QR image.
 * The fetch is repeated on every resume, and each time the backing lists are cleared and refilled
 * in place so the existing adapters see the new rows. The video thumbnail is built on a worker
 * thread and handed back through a Handler as message 100. The stopThred flag is set in
 * onCreateView and onDestroyView, and the handler checks it before loading a thumbnail. Tapping
 * the QR image opens a bottom dialog that either downloads the image to external storage or opens
 * it in PreviewPhotoActivity.
 */
package com.ixlefen.ixlefen.home.fragment.tourist;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jude.rollviewpager.RollPagerView;
import com.ixlefen.ixlefen.BaseFragment;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.adapter.GridViewAdapter;
import com.ixlefen.ixlefen.adapter.MyAdapter;
import com.ixlefen.ixlefen.adapter.ViewHolder;
import com.ixlefen.ixlefen.bean.center.PersonalHomePagerBean;
import com.ixlefen.ixlefen.call.ConnCall;
import com.ixlefen.ixlefen.call.personcenter.EditPersonHomePagerConn;
import com.ixlefen.ixlefen.home.fragment.homepager.adapter.TestNormalAdapter;
import com.ixlefen.ixlefen.home.fragment.me.centerpager.PreviewPhotoActivity;
import com.ixlefen.ixlefen.login.LoginActivity;
import com.ixlefen.ixlefen.util.CommUtil;
import com.ixlefen.ixlefen.util.FileUtil;
import com.ixlefen.ixlefen.util.JsonAnaylsis;
import com.ixlefen.ixlefen.util.SharepreferenceUtils;
import com.ixlefen.ixlefen.util.ToastUtils;
import com.ixlefen.ixlefen.util.loading.StyledDialog;
import com.ixlefen.ixlefen.view.CircleImageViewMm;
import com.ixlefen.ixlefen.view.MyViewpager;
import com.ixlefen.ixlefen.view.TTMyListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * The pager is passed in through the constructor, so the system cannot re-create this fragment
 * with a no-argument constructor; the lint warning for that is suppressed.
 */
@SuppressLint("ValidFragment")
public class CardFragment extends BaseFragment implements View.OnClickListener {

    private JCVideoPlayerStandard mVideoPlayer;
    private LinearLayout mIncludeAchievment;
    private RollPagerView rollPagerView;
    private TTMyListView mAchievementLv;
    private MyAdapter adapter;
    private TestNormalAdapter normalAdapter;
    private RelativeLayout mContactVisibility;
    private TextView tvHighestEducation, tvProfession, tvOccupation, tvHonor1, tvOnor2;
    private LinearLayout linWeiXin, mEditWeixin;// 微信
    private List<String> listFeature;//特色标签
    private GridViewAdapter adapterFeature;
    private ImageView imgWeixin;
    private GridView gvFeatureTag;
    private TextView tvServiceUnit;//服务单位
    private TextView tvGoodfield;//擅长领域
    private LinearLayout mRollpagerLl;//轮播图父布局
    private List<String> listImg;
    private TextView tvOrigin;// 祖籍
    private TextView tvObode;// 现居地
    private TextView tvEmail;// 电子邮箱
    /**
     * Profile data from the most recent successful fetch; it is replaced each time the code is
     * "00".
     */
    private PersonalHomePagerBean.DataInfoBean info;
    private Runnable mRunnable;

    private Context mcontext;
    /**
     * Raw list backing the achievements adapter; it holds AchievementBean items and is cleared and
     * refilled on each successful fetch.
     */
    private List mAchievmentList;
    /**
     * Stays empty until onResume reads it from the activity; while empty, getHomePagerMessages
     * sends no request.
     */
    private String id = "";
    private Handler handler;
    /**
     * True once the view is destroyed, so a late thumbnail message does not load into a detached
     * player.
     */
    private boolean stopThred = false;
    private View view;
    /**
     * Full QR image URL used by both dialog buttons; set to empty when the profile has no WeChat
     * code.
     */
    private String weixinImgUrl;
    private CircleImageViewMm icon;
    private MyViewpager vp;

    public CardFragment(MyViewpager vp) {
        this.vp = vp;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = initCreateView(inflater, container, R.layout.fragment_card);
        // Cleared here because the fragment instance can outlive its view, and a previous
        // onDestroyView would have left it true.
        stopThred = false;
        return view;
    }

    @Override
    public void initView(View view) {
        // Hands this fragment's root view to the pager for position 0.
        vp.setObjectForPosition(view, 0);
        mcontext = getContext();
        mVideoPlayer = (JCVideoPlayerStandard)view.findViewById(R.id.jc_video);
        mIncludeAchievment = (LinearLayout)view.findViewById(R.id.lin_include_achievement);
        rollPagerView = (RollPagerView)view.findViewById(R.id.rollpager);
        mAchievementLv = (TTMyListView)view.findViewById(R.id.lv_achievment);
        mContactVisibility = (RelativeLayout)view.findViewById(R.id.re_contact_visibility);
        tvHighestEducation = (TextView)view.findViewById(R.id.tv_highest_education_pager);
        tvProfession = (TextView)view.findViewById(R.id.tv_profession_pager);
        tvOccupation = (TextView)view.findViewById(R.id.tv_occupation_pager);
        tvHonor1 = (TextView)view.findViewById(R.id.tv_honor1_pager);
        tvOnor2 = (TextView)view.findViewById(R.id.tv_honor2_pager);
        imgWeixin = (ImageView)view.findViewById(R.id.img_weixin);
        linWeiXin = (LinearLayout)view.findViewById(R.id.lin_weixin);
        mEditWeixin = (LinearLayout)view.findViewById(R.id.lin_edit_weixin);
        gvFeatureTag = (GridView) view.findViewById(R.id.gv_feature_tag);
        tvServiceUnit = (TextView)view.findViewById(R.id.tv_service_unit_pager);
        tvGoodfield = (TextView)view.findViewById(R.id.tv_goodfield_pager);
        mRollpagerLl = (LinearLayout)view.findViewById(R.id.ll_rollpager);
        // Origin and abode are looked up inside the included achievement layout, not from the root
        // view.
        tvOrigin = (TextView) mIncludeAchievment.findViewById(R.id.tv_origin);
        tvObode = (TextView) mIncludeAchievment.findViewById(R.id.tv_obode);
        tvEmail = (TextView)view.findViewById(R.id.tv_e_mail);
        icon = (CircleImageViewMm) view.findViewById(R.id.icon);
    }

    @Override
    public void initData() {
        // The lists must exist before initFeatureTagAdapter and initAdapter, because those
        // adapters bind to these exact instances.
        mAchievmentList = new ArrayList();
        listFeature = new ArrayList<>();
        listImg = new ArrayList<>();
        initFeatureTagAdapter();
    }

    @Override
    public void initAdapter() {
        // Row markers cycle through four colours by position modulo 4; for example, position 5
        // gives 5 % 4 = 1, which is yellow, and position 8 gives 0, which is blue again.
        adapter = new MyAdapter<PersonalHomePagerBean.DataInfoBean.AchievementBean>(mcontext, mAchievmentList, R.layout.achievment_item_layout) {
            @Override
            public void convert(int position, ViewHolder holder, PersonalHomePagerBean.DataInfoBean.AchievementBean t) {
                switch (position % 4) {
                    case 0:
                        holder.setImageResource(R.id.circle, R.drawable.bule);
                        break;
                    case 1:
                        holder.setImageResource(R.id.circle, R.drawable.yellow);
                        break;
                    case 2:
                        holder.setImageResource(R.id.circle, R.drawable.green);
                        break;
                    case 3:
                        holder.setImageResource(R.id.circle, R.drawable.red);
                        break;
                }
                holder.setTextView(R.id.tv_achievment_time, t.getAchievementTime());
                holder.setTextView(R.id.tv_achievment_text, t.getAchievementInfo());
            }
        };
        // On first creation id is still empty, so this returns without a request; the real fetch
        // happens in onResume.
        getHomePagerMessages();

        mAchievementLv.setAdapter(adapter);
    }

    private void initFeatureTagAdapter(){
        // Builds a new adapter over listFeature and attaches it to the grid; this is called again
        // after every fetch.
        adapterFeature = new GridViewAdapter(getContext(),listFeature,R.layout.dotted_textview);
        gvFeatureTag.setAdapter(adapterFeature);
    }

    @Override
    public void initListener() {
        imgWeixin.setOnClickListener(this);
    }

    private void settingRoll() {
        // Slides change every 3000 ms, and each transition lasts 1000 ms.
        rollPagerView.setPlayDelay(3000);
        rollPagerView.setAnimationDurtion(1000);

        // A new carousel adapter is created over listImg each time this runs, which is after every
        // successful fetch.
        normalAdapter = new TestNormalAdapter(getContext(), listImg);
        rollPagerView.setAdapter(normalAdapter);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_weixin:
                showKeepDialog();
                break;
        }
    }

    // 保存二维码
    private void showKeepDialog() {
        // Dialog anchored to the bottom of the screen, full width, with height wrapping its
        // content.
        final Dialog dialog = new Dialog(getContext(), R.style.dialog);
        View dialogView = View.inflate(getContext(), R.layout.keep_weixin_dialog, null);
        dialog.setContentView(dialogView);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        Button keep = (Button) dialogView.findViewById(R.id.image_keep);
        keep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no QR URL, nothing is downloaded and the dialog is only dismissed below.
                if (weixinImgUrl == null || "".equals(weixinImgUrl)) {

                } else {
                    // The application context is captured here so the download callbacks do not
                    // use the fragment's context after the dialog closes.
                    final Context appContext = getContext().getApplicationContext();
                    // Downloads the QR image into the external storage root under the fixed name
                    // MindMeWeiXin.png.
                    OkHttpUtils.get()
                            .url(weixinImgUrl)
                            .build()
                            .execute(new FileCallBack(Environment.getExternalStorageDirectory().getAbsolutePath(), "MindMeWeiXin.png")
                            {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    ToastUtils.show(appContext, "保存失败");
                                    dialog.dismiss();
                                }

                                @Override
                                public void onResponse(File response, int id) {
                                    ToastUtils.show(appContext, "保存成功");
                                    // Asks the media scanner to index the saved file so it appears
                                    // in the gallery.
                                    appContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + response)));
                                    dialog.dismiss();
                                }

                                @Override
                                public void inProgress(float progress, long total, int id) {

                                }
                            });
                }
                // The dialog closes as soon as the download starts; the callbacks dismiss it again
                // when they finish.
                dialog.dismiss();
            }
        });
        Button big = (Button) dialogView.findViewById(R.id.image_big);
        big.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                previewPhoto(weixinImgUrl);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void previewPhoto(String photoPath) {
        // The preview activity receives a one-item list under "photo" and starts at index 0.
        Intent intent = new Intent(getContext(), PreviewPhotoActivity.class);
        ArrayList<String> list = new ArrayList<>();
        list.add(photoPath);
        intent.putStringArrayListExtra("photo", list);
        intent.putExtra("position", 0);
        startActivity(intent);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The contact section is hidden again on every resume.
        mContactVisibility.setVisibility(View.GONE);

        // The host must be PersonalHomepage; any other activity makes this cast throw
        // ClassCastException.
        PersonalHomepage personalHomepage = (PersonalHomepage) getActivity();
        id = personalHomepage.getMemberId();

        // A new handler is created on each resume; it only handles what == 100, whose obj is a
        // Bundle holding the thumbnail bytes under "bytes".
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 100:
                        if (!stopThred) {
                            Bundle bundle = (Bundle) msg.obj;
                            byte[] bitmapByte = bundle.getByteArray("bytes");
                            Glide.with(getContext()).load(bitmapByte).into(mVideoPlayer.thumbImageView);
                        }
                        break;
                }
            }
        };
        // Refetching on every resume refreshes the card whenever the user returns to it.
        getHomePagerMessages();

    }

    private void getHomePagerMessages() {
        if (!"".equals(id)) {
            // The loading dialog is dismissed in both success and fail.
            StyledDialog.buildLoading(getString(R.string.dialog_loading)).show();
            EditPersonHomePagerConn.getOtherHomePagerMessage(id, new ConnCall.DataCall() {
                @Override
                public void success(String data) {
                    StyledDialog.dismissLoading();
                    // If the fragment is no longer attached, the response is dropped before any
                    // view is touched.
                    if (getContext() == null) {
                        return;
                    }
                    // If parsing returns null, nothing is shown and no message appears.
                    PersonalHomePagerBean personalBean = JsonAnaylsis.anaylsisJson(data, PersonalHomePagerBean.class);
                    if (personalBean != null) {
                        // The return code picks the branch: "00" fills the card, "01" means the
                        // session has expired and opens login, and any other code shows the server
                        // message.
                        if ("00".equals(personalBean.getReturn_code())) {
                            info = personalBean.getData_info();
                            // The lists are cleared first so repeated resumes do not duplicate
                            // photos, tags or achievements.
                            if (listImg != null) {
                                listImg.clear();
                            }
                            if (listFeature != null) {
                                listFeature.clear();
                            }
                            mAchievmentList.clear();
                            tvHighestEducation.setText(info.getHighestEducation());
                            tvProfession.setText(info.getProfession());
                            tvOccupation.setText(info.getOccupation());
                            tvHonor1.setText(info.getHonor1());
                            tvOnor2.setText(info.getHonor2());

                            // Each album photo path is prefixed with the file server base to form
                            // a full URL.
                            for (int i = 0; i < info.getAlbum().size(); i++) {
                                listImg.add(SharepreferenceUtils.getAliyunFileServer() + info.getAlbum().get(i).getPhotoPath());
                            }
                            // The carousel container is hidden when the album is empty.
                            if (listImg.size() == 0) {
                                mRollpagerLl.setVisibility(View.GONE);
                            }

                            settingRoll();
                            // An empty video path hides the player; otherwise a thumbnail is
                            // generated and the player is set up with the full URL.
                            if (!"".equals(info.getPersonalStyleVideo())) {
                                final String videoPath = SharepreferenceUtils.getAliyunFileServer() + info.getPersonalStyleVideo();
                                // 在后台线程生成视频缩略图，再交给 handler 显示
                                mRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        // Thumbnail extraction runs on this worker thread, and the
                                        // result is posted to the main thread as message 100.
                                        byte[] bytes = CommUtil.getVideoThumbnail(videoPath);
                                        Bundle bundle = new Bundle();
                                        bundle.putByteArray("bytes", bytes);
                                        handler.obtainMessage(100, bundle).sendToTarget();
                                    }
                                };
                                new Thread(mRunnable).start();
                                mVideoPlayer.setUp(videoPath, 0, "");
                            } else {
                                mVideoPlayer.setVisibility(View.GONE);
                            }

                            // getSingleTag splits the raw tag string, and each tag is copied into
                            // listFeature.
                            for (int i = 0; i < FileUtil.getSingleTag(info.getFeatureTag()).size(); i++) {
                                listFeature.add(FileUtil.getSingleTag(info.getFeatureTag()).get(i));
                            }
                            adapterFeature.notifyDataSetChanged();
                            // After the notify, the grid also gets a fresh adapter built over the
                            // refilled list.
                            initFeatureTagAdapter();
                            tvServiceUnit.setText(info.getServiceUnit());
                            tvOrigin.setText(info.getNativePlace());
                            tvObode.setText(info.getPermanentPlace());
                            tvGoodfield.setText(info.getGoodField());

                            // An empty WeChat code hides the QR image and clears the URL, so the
                            // save button downloads nothing.
                            if ("".equals(info.getWechatCode())) {
                                imgWeixin.setVisibility(View.GONE);
                                weixinImgUrl = "";
                            } else {
                                // Measuring with UNSPECIFIED gives the row's natural height. The
                                // row and the square QR image are then set to three times that
                                // height; for example, a measured 40 px gives a 120 px row and a
                                // 120×120 image.
                                int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                                int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                                linWeiXin.measure(w, h);
                                int height = linWeiXin.getMeasuredHeight();
                                int width = linWeiXin.getMeasuredWidth();
                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linWeiXin.getLayoutParams();
                                layoutParams.height = height * 3;
                                linWeiXin.setLayoutParams(layoutParams);
                                layoutParams = (LinearLayout.LayoutParams) imgWeixin.getLayoutParams();
                                layoutParams.height = height * 3;
                                layoutParams.width = height * 3;
                                imgWeixin.setLayoutParams(layoutParams);

                                // The URL is stored for the dialog's save and preview buttons.
                                weixinImgUrl = SharepreferenceUtils.getAliyunFileServer() + info.getWechatCode();

                                imgWeixin.setVisibility(View.VISIBLE);
                                Glide.with(getContext()).load(SharepreferenceUtils.getAliyunFileServer() + info.getWechatCode()).into(imgWeixin);
                            }

                            for (int i = 0; i < info.getAchievement().size(); i++) {
                                mAchievmentList.add(info.getAchievement().get(i));
                            }
                            // An empty head-image path leaves the icon as it is.
                            if (!info.getHeadSculpture().equals("")) {
                                Glide.with(getContext()).load(SharepreferenceUtils.getAliyunFileServer() + info.getHeadSculpture()).into(icon);
                            }
                            // The achievements list is redrawn only after all items have been
                            // added.
                            adapter.notifyDataSetChanged();
                            // 设置电子邮箱
                            tvEmail.setText(info.getEmail());
                        } else if ("01".equals(personalBean.getReturn_code())) {
                            ToastUtils.show(getActivity(), "登录失效，请重新登录");
                            startActivity(new Intent(getContext(), LoginActivity.class));
                        } else {
                            ToastUtils.show(getActivity(),personalBean.getReturn_msg());
                        }
                    }
                }

                @Override
                public void fail(String data) {
                    StyledDialog.dismissLoading();
                    if (getContext() == null) {
                        return;
                    }
                    ToastUtils.show(getContext(), getResources().getString(R.string.network_fail));

                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // The flag is set and every queued handler message is removed, so no thumbnail loads into
        // the destroyed view.
        stopThred = true;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // All video players are released when the fragment pauses, so playback stops when the user
        // leaves.
        JCVideoPlayer.releaseAllVideos();
    }


}
