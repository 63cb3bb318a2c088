/*
 * Shows a user's profile card as one page of a pager and lets the owner edit parts of it. Each
 * onResume fetches the profile from the server and fills the text fields, photo carousel,
 * feature-tag grid, achievement list, WeChat code image, head image and video player. The hosting
 * PersonalHomepage activity shows or hides all edit controls through an EditButtonListener. A
 * WeChat code image is replaced in steps: showDialog starts a gallery pick or camera capture,
 * onActivityResult reads the file path, and uploadWeixin uploads the file and then sends its
 * server path. A background thread builds the video thumbnail and passes it to a Handler made in
 * onResume, and onDestroy stops that handoff.
 */
package com.ixlefen.ixlefen.home.fragment.me.centerpager;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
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
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.jude.rollviewpager.RollPagerView;
import com.ixlefen.ixlefen.BaseFragment;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.adapter.GridViewAdapter;
import com.ixlefen.ixlefen.adapter.MyAdapter;
import com.ixlefen.ixlefen.adapter.ViewHolder;
import com.ixlefen.ixlefen.bean.center.PersonalHomePagerBean;
import com.ixlefen.ixlefen.bean.center.ThreeBean;
import com.ixlefen.ixlefen.call.ConnCall;
import com.ixlefen.ixlefen.call.EditButtonListener;
import com.ixlefen.ixlefen.call.personcenter.EditPersonHomePagerConn;
import com.ixlefen.ixlefen.call.uploadphoto.SystemUpload;
import com.ixlefen.ixlefen.home.fragment.homepager.adapter.TestNormalAdapter;
import com.ixlefen.ixlefen.login.LoginActivity;
import com.ixlefen.ixlefen.util.CommUtil;
import com.ixlefen.ixlefen.util.FileUtil;
import com.ixlefen.ixlefen.util.JsonAnaylsis;
import com.ixlefen.ixlefen.util.SharepreferenceUtils;
import com.ixlefen.ixlefen.util.SystemPhotoUtils;
import com.ixlefen.ixlefen.util.ToastUtils;
import com.ixlefen.ixlefen.util.loading.StyledDialog;
import com.ixlefen.ixlefen.view.CircleImageViewMm;
import com.ixlefen.ixlefen.view.MyViewpager;
import com.ixlefen.ixlefen.view.TTMyListView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

/**
 * The suppression covers the constructor below, which takes an argument.
 */
@SuppressLint("ValidFragment")
public class CardFragment extends BaseFragment implements View.OnClickListener {

    private LinearLayout mIncludeAchievment;
    private RollPagerView rollPagerView;
    private TestNormalAdapter normalAdapter;

    private TTMyListView mAchievementLv;
    private MyAdapter adapter;


    private JCVideoPlayerStandard mVideoPlayer;
    private CircleImageViewMm icon;
    private LinearLayout mEditBaseInfoIv;
    private LinearLayout mEditContactInformationIv;
    private LinearLayout mEditAchievmentIv;
    private LinearLayout mEditPersonalStyleIv;
    private LinearLayout mEditContactVisibityIv;
    private Context mcontext;
    private List<String> listImg;
    private List mAchievmentList;
    private TextView tvHighestEducation;
    private TextView tvProfession;
    private TextView tvOccupation;
    private TextView tvHonor1;
    private TextView tvOnor2;
    private TextView tvServiceUnit;
    private TextView tvObode;
    private TextView tvGoodfield;
    private PersonalHomePagerBean.DataInfoBean info;
    private LinearLayout mRollpagerLl;
    private GridView gvFeatureTag;
    private List<String> listFeature;
    private GridViewAdapter adapterFeature;
    private TextView tvOrigin;
    private ImageView imgWeixin;
    private LinearLayout linWeiXin;
    /**
     * Natural height of the WeChat row, measured once and cached. Every reload then scales the
     * same base height by three instead of measuring a row that was already resized.
     */
    private int weiXinNaturalHeight;
    private LinearLayout mEditWeixin;
    private TextView tvEmail;
    private Runnable mRunnable;
    private Handler handler;
    /**
     * Set in onDestroy and checked by the handler, so a thumbnail that arrives after destruction
     * is not loaded into the player.
     */
    private boolean stopThred = false;
    /**
     * Pager that hosts this card; initView gives it this fragment's root view under position 0.
     */
    private MyViewpager vp;

    public CardFragment(MyViewpager vp) {
        this.vp = vp;
    }




    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run before initData, because initData binds an adapter to gvFeatureTag,
        // which is looked up in initView.
        return super.initCreateView(inflater, container, R.layout.fragment_card);
    }


    @Override
    public void initView(View view) {
        vp.setObjectForPosition(view, 0);
        mcontext=getContext();
        StyledDialog.init(getContext());
        mIncludeAchievment= (LinearLayout) view.findViewById(R.id.lin_include_achievement);
        rollPagerView = (RollPagerView) view.findViewById(R.id.rollpager);
        mAchievementLv= (TTMyListView) view.findViewById(R.id.lv_achievment);
        mVideoPlayer = (JCVideoPlayerStandard)view.findViewById(R.id.jc_video);
        mEditBaseInfoIv= (LinearLayout) view.findViewById(R.id.iv_edit_baseinfo);
        mEditContactInformationIv= (LinearLayout) view.findViewById(R.id.iv_edit_contact_information);
        mEditAchievmentIv= (LinearLayout) view.findViewById(R.id.iv_achievment_edit);
        mEditPersonalStyleIv= (LinearLayout) view.findViewById(R.id.iv_edit_photo);
        mEditContactVisibityIv= (LinearLayout) view.findViewById(R.id.iv_edit_contact_visibility);
        mRollpagerLl = (LinearLayout) view.findViewById(R.id.ll_rollpager);
        tvHighestEducation = (TextView) view.findViewById(R.id.tv_highest_education_pager);
        tvProfession = (TextView) view.findViewById(R.id.tv_profession_pager);
        tvOccupation = (TextView) view.findViewById(R.id.tv_occupation_pager);
        tvHonor1 = (TextView) view.findViewById(R.id.tv_honor1_pager);
        tvOnor2 = (TextView) view.findViewById(R.id.tv_honor2_pager);
        gvFeatureTag = (GridView) view.findViewById(R.id.gv_feature_tag);
        tvServiceUnit = (TextView) view.findViewById(R.id.tv_service_unit_pager);
        tvGoodfield = (TextView) view.findViewById(R.id.tv_goodfield_pager);
        // Origin and abode are looked up inside the included achievement layout, not from the root
        // view.
        tvOrigin = (TextView) mIncludeAchievment.findViewById(R.id.tv_origin);
        tvObode = (TextView) mIncludeAchievment.findViewById(R.id.tv_obode);
        imgWeixin= (ImageView) view.findViewById(R.id.img_weixin);
        linWeiXin= (LinearLayout) view.findViewById(R.id.lin_weixin);
        mEditWeixin= (LinearLayout) view.findViewById(R.id.lin_edit_weixin);
        tvEmail= (TextView) view.findViewById(R.id.tv_e_mail);
        icon= (CircleImageViewMm) view.findViewById(R.id.icon);

    }

    /**
     * These list instances are shared with the adapters. Later loads clear and refill them in
     * place, then notify, so the same objects must be kept.
     */
    @Override
    public void initData() {

        listImg = new ArrayList<>();
        mAchievmentList=new ArrayList();
        listFeature = new ArrayList<>();
        initFeatureTagAdapter();



    }

    @Override
    public void initAdapter() {

        // The host activity must be PersonalHomepage, or this cast throws.
        PersonalHomepage personalHomepage= (PersonalHomepage) getActivity();



        personalHomepage.setEditButtonClick(new EditButtonListener() {
            @Override
            public void getIsEdit(Boolean isEdit) {
                // All six edit controls change together: VISIBLE in edit mode, GONE otherwise.
                if(isEdit){

                    mEditBaseInfoIv.setVisibility(View.VISIBLE);
                    mEditContactInformationIv.setVisibility(View.VISIBLE);
                    mEditAchievmentIv.setVisibility(View.VISIBLE);
                    mEditPersonalStyleIv.setVisibility(View.VISIBLE);
                    mEditContactVisibityIv.setVisibility(View.VISIBLE);
                    mEditWeixin.setVisibility(View.VISIBLE);
                }else {
                    mEditBaseInfoIv.setVisibility(View.GONE);
                    mEditContactInformationIv.setVisibility(View.GONE);
                    mEditAchievmentIv.setVisibility(View.GONE);
                    mEditPersonalStyleIv.setVisibility(View.GONE);
                    mEditContactVisibityIv.setVisibility(View.GONE);
                    mEditWeixin.setVisibility(View.GONE);
                }
            }
        });

        adapter=new MyAdapter<PersonalHomePagerBean.DataInfoBean.AchievementBean>(mcontext,mAchievmentList,R.layout.achievment_item_layout) {
            @Override
            public void convert(int position, ViewHolder holder, PersonalHomePagerBean.DataInfoBean.AchievementBean item) {
                // The dot colour cycles every four rows. For example, position 5 gives 5 % 4 = 1,
                // which selects yellow, and position 8 gives 0, which selects blue.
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
                holder.setTextView(R.id.tv_achievment_time,item.getAchievementTime());
                holder.setTextView(R.id.tv_achievment_text,item.getAchievementInfo());
            }
        };

        mAchievementLv.setAdapter(adapter);



    }

    /**
     * Builds a new grid adapter over the shared listFeature and binds it. This runs from initData
     * and again after each successful load.
     */
    private void initFeatureTagAdapter() {
        adapterFeature = new GridViewAdapter(
                getContext(), listFeature, R.layout.dotted_textview);
        gvFeatureTag.setAdapter(adapterFeature);
    }

    /**
     * All six edit controls send their clicks to onClick below.
     */
    @Override
    public void initListener() {
        mEditBaseInfoIv.setOnClickListener(this);
        mEditContactInformationIv.setOnClickListener(this);
        mEditAchievmentIv.setOnClickListener(this);
        mEditPersonalStyleIv.setOnClickListener(this);
        mEditContactVisibityIv.setOnClickListener(this);
        mEditWeixin.setOnClickListener(this);
    }




    /**
     * Carousel pages change every 3000 ms with a 1000 ms transition. Each call binds a new adapter
     * over the current listImg.
     */
    private void settingRoll() {
        rollPagerView.setPlayDelay(3000);
        rollPagerView.setAnimationDurtion(1000);
        normalAdapter = new TestNormalAdapter(getContext(),listImg);
        rollPagerView.setAdapter(normalAdapter);
    }

    /**
     * Request codes that let onActivityResult tell a gallery pick from a camera capture. The
     * editor screens are started with code 0, which onActivityResult ignores.
     */
    static final private int ALBUM_OK = 119;

    static final private int CAMERA_REQUEST = 120;
    @Override
    public void onClick(View v) {
        // Returning from any editor resumes this fragment, and onResume reloads the profile, so
        // edits appear without handling a result.
        switch (v.getId()){
            case R.id.iv_edit_photo :
                Intent intentPhoto=new Intent(mcontext,PersonaStyleActivity.class);
                startActivityForResult(intentPhoto,0);
                break;
            case R.id.iv_edit_baseinfo:
                Intent intentBaseinfo=new Intent(mcontext,EditBaseInfoActivity.class);
                startActivityForResult(intentBaseinfo,0);
                break;
            case R.id.iv_achievment_edit:
                Intent intentAchievment=new Intent(mcontext,EditAchivmentActivity.class);
                startActivityForResult(intentAchievment,0);
                break;

            case R.id.iv_edit_contact_information:
                Intent intentInformation=new Intent(mcontext,EditContectInformationActivity.class);
                // Until the profile has loaded, info is null and the click does nothing.
                if(info==null) break;
                intentInformation.putExtra("email",info.getEmail());
                startActivity(intentInformation);
                break;

            case R.id.lin_edit_weixin:
                showDialog();

                break;

            case R.id.iv_edit_contact_visibility:
                Intent intent=new Intent(mcontext,ContactInformationVisibilityActivity.class);
                if(info==null) break;
                // Passes the current email visibility setting so the next screen can start from
                // it.
                intent.putExtra("typeVisibility",info.getEmailVisibility());
                startActivity(intent);

                break;

        }
    }

    /**
     * Opens a full-width dialog that slides up from the bottom, with cancel, gallery and camera
     * buttons.
     */
    private void showDialog() {
        final Dialog dialog = new Dialog(getContext(), R.style.dialog);
        View dialogView = View.inflate(getContext(), R.layout.photo_choose_dialog, null);
        dialog.setContentView(dialogView);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        Button cancelBt = (Button) dialogView.findViewById(R.id.user_cancel);
        cancelBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        Button imageDepotBt = (Button) dialogView.findViewById(R.id.image_depot);
        imageDepotBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks any gallery app for one image from external storage; the result comes back
                // as ALBUM_OK.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, ALBUM_OK);
                dialog.dismiss();
            }
        });
        Button photoCamreBt = (Button) dialogView.findViewById(R.id.photo_camre);
        photoCamreBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // The capture intent gets no output URI, so onActivityResult reads the photo from
                // the returned intent through SystemPhotoUtils.keepPhoto.
                intent.setAction("android.media.action.IMAGE_CAPTURE");
                startActivityForResult(intent, CAMERA_REQUEST);
                dialog.cancel();
            }
        });
        dialog.show();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Clears the tags before the request so stale tags are not kept. The load itself clears
        // all lists again on success.
        listFeature.clear();
        //获取数据
        getHomePagerMessages();
        // A new Handler is made on each resume, bound to the main looper, so handleMessage runs on
        // the UI thread. The thumbnail runnable reads the handler field when it runs and so posts
        // to the latest one.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Message 100 carries a Bundle whose "bytes" entry is the encoded thumbnail. It is
                // loaded into the player's thumb view unless the fragment has been destroyed.
                if(msg.what == 100) {
                    if (!stopThred) {
                        Bundle data = (Bundle)msg.obj;
                        byte[] bytes = data.getByteArray("bytes");
                        Glide.with(getContext()).load(bytes).into(mVideoPlayer.thumbImageView);
                    }
                }
            }
        };
    }

    private void getHomePagerMessages() {

        // The loading dialog is dismissed first in both success and fail.
        StyledDialog.buildLoading(getString(R.string.dialog_loading)).show();
        EditPersonHomePagerConn.getHomePagerMessage(new ConnCall.DataCall() {
            @Override
            public void success(String data) {
                StyledDialog.dismissLoading();
                // A null context means the fragment is no longer attached, so the response is
                // dropped before any view is touched.
                if (getContext() == null) {
                    return;
                }

                PersonalHomePagerBean bean= JsonAnaylsis.anaylsisJson(data, PersonalHomePagerBean.class);
                if(bean!=null){
                    // Return code "00" fills the card, "01" means the login has expired and opens
                    // LoginActivity, and any other code shows return_msg. If parsing gives null,
                    // nothing is shown.
                    if("00".equals(bean.getReturn_code())){

                        info = bean.getData_info();
                        if(listImg!=null){
                            listImg.clear();
                        }
                        if (listFeature!=null){
                            listFeature.clear();
                        }

                        mAchievmentList.clear();

                        // Caches the raw response JSON in shared preferences under
                        // PersonalHomePager / PersonalHomePagerJson.
                        SharepreferenceUtils.keepGsonData("PersonalHomePager","PersonalHomePagerJson",data);

                        tvHighestEducation.setText(info.getHighestEducation());
                        tvProfession.setText(info.getProfession());
                        tvOccupation.setText(info.getOccupation());
                        tvHonor1.setText(info.getHonor1());
                        tvOnor2.setText(info.getHonor2());
                        // Album entries hold relative paths, so each one is prefixed with the
                        // file-server base from SharepreferenceUtils.
                        for(int i=0; i< info.getAlbum().size(); i++){
                            listImg.add(SharepreferenceUtils.getAliyunFileServer()+info.getAlbum().get(i).getPhotoPath());
                        }
                        // An empty album hides the whole carousel container; photos added
                        // while the card is open show it again on the reload.
                        if(listImg.size()==0){
                            mRollpagerLl.setVisibility(View.GONE);
                        }else {
                            mRollpagerLl.setVisibility(View.VISIBLE);
                        }

                        settingRoll();
                        // Only an exact empty string hides the code image; any other value goes to
                        // the resize-and-load branch.
                        if("".equals(info.getWechatCode())){
                            imgWeixin.setVisibility(View.GONE);
                        }else {

                            // UNSPECIFIED specs let the row report its natural, unconstrained
                            // size.
                            int w = View.MeasureSpec.makeMeasureSpec(0,
                                    View.MeasureSpec.UNSPECIFIED);
                            int h = View.MeasureSpec.makeMeasureSpec(0,
                                    View.MeasureSpec.UNSPECIFIED);
                            if(weiXinNaturalHeight==0){
                                linWeiXin.measure(w, h);
                                weiXinNaturalHeight=linWeiXin.getMeasuredHeight();
                            }
                            int height =weiXinNaturalHeight;
                            int width =linWeiXin.getMeasuredWidth();
                            LinearLayout.LayoutParams params =( LinearLayout.LayoutParams) linWeiXin.getLayoutParams();
                            // The row becomes three times its natural height, and the image
                            // becomes a square of that size. For example, a natural height of 40
                            // px gives a 120 × 120 px image.
                            params.height=height*3;
                            linWeiXin.setLayoutParams(params);
                            LinearLayout.LayoutParams params1 =( LinearLayout.LayoutParams) imgWeixin.getLayoutParams();
                            params1.height=height*3;
                            params1.width=height*3;
                            imgWeixin.setLayoutParams(params1);
                            imgWeixin.setVisibility(View.VISIBLE);
                            Glide.with(getContext()).load(SharepreferenceUtils.getAliyunFileServer()+info.getWechatCode()).into(imgWeixin);

                        }

                        // The thumbnail is built on a new thread so the UI thread does not wait on
                        // it. The player is set up at once, and its thumb image fills in later
                        // when message 100 arrives.
                        if(!"".equals(info.getPersonalStyleVideo())) {
                            final String videoPath=SharepreferenceUtils.getAliyunFileServer()+info.getPersonalStyleVideo();
                            mRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    byte[] bytes = CommUtil.getVideoThumbnail(videoPath);
                                    Bundle bundle = new Bundle();
                                    bundle.putByteArray("bytes", bytes);
                                    handler.obtainMessage(100, bundle).sendToTarget();
                                }
                            };
                            new Thread(mRunnable).start();
                            mVideoPlayer.setUp(videoPath, 0,"");
                            mVideoPlayer.setVisibility(View.VISIBLE);
                        }else{
                            mVideoPlayer.setVisibility(View.GONE);
                        }
                        // Copies each tag that FileUtil.getSingleTag returns for the raw
                        // feature-tag string into the shared list.
                        for(int i=0;i<FileUtil.getSingleTag(info.getFeatureTag()).size();i++){
                            listFeature.add(FileUtil.getSingleTag(info.getFeatureTag()).get(i));
                        }
                        adapterFeature.notifyDataSetChanged();
                        // Binds a new adapter over the filled list after the notify above.
                        initFeatureTagAdapter();
                        tvServiceUnit.setText(info.getServiceUnit());
                        tvOrigin.setText(info.getNativePlace());
                        tvObode.setText(info.getPermanentPlace());
                        tvGoodfield.setText(info.getGoodField());

                        // Refills the shared achievement list; the notify further down redraws the
                        // list view.
                        for(int i=0; i<info.getAchievement().size(); i++){
                            mAchievmentList.add(info.getAchievement().get(i));
                        }
                        // The head image is loaded only for a non-empty path, so the default icon
                        // stays otherwise.
                        if(!info.getHeadSculpture().equals("")){
                            Glide.with(getContext()).load(SharepreferenceUtils.getAliyunFileServer()+info.getHeadSculpture()).into(icon);
                        }

                        adapter.notifyDataSetChanged();
                        tvEmail.setText(info.getEmail());
                    }else if("01".equals(bean.getReturn_code())){
                        //重新登录
                        ToastUtils.show(getActivity(),"登录失效，请重新登录");
                        // Sends the user to log in again; this fragment stays in place underneath.
                        startActivity(new Intent(getContext(), LoginActivity.class));
                    }else {
                        ToastUtils.show(getActivity(),bean.getReturn_msg());
                    }
                }


            }

            @Override
            public void fail(String data) {
                // On failure the loading dialog is dismissed and, if the fragment is still
                // attached, a network-failure toast is shown; the card keeps its previous content.
                StyledDialog.dismissLoading();
                if (getContext() == null) {
                    return;
                }
                ToastUtils.show(getContext(), getResources().getString(R.string.network_fail));
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. Cancelled pickers and the editor screens (request code 0) fall
        // through with no action.
        if(resultCode==-1){
            if (requestCode == ALBUM_OK) {
                // An upload starts only for a non-empty path. The loading dialog shown here is
                // dismissed in every upload callback.
                String path = SystemPhotoUtils.getPhotoPath(getActivity(), data);
                if (path != null && !"".equals(path)) {
                    StyledDialog.buildLoading(getString(R.string.dialog_loading)).show();
                    uploadWeixin(path);
                }

            }
            if (requestCode == CAMERA_REQUEST) {
                String path = SystemPhotoUtils.keepPhoto(getActivity(), data);
                if (path != null && !"".equals(path)) {
                    StyledDialog.buildLoading(getString(R.string.dialog_loading)).show();
                    uploadWeixin(path);
                }
            }
        }
    }

    /**
     * Uploads in two stages. SystemUpload first stores the file and returns its server path. The
     * path is then sent with uploadWeixinImg, and on "00" the image view reloads from the
     * file-server base plus that path.
     */
    private void uploadWeixin(String path) {
        SystemUpload.updataPhotoForUrl(path, new SystemUpload.SystemPhotoPathBack() {
            @Override
            public void success(final String path) {
                // Moves to the UI thread before the second request, whose callback updates views.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        EditPersonHomePagerConn.uploadWeixinImg(path, new ConnCall.DataCall() {
                            @Override
                            public void success(String data) {
                                StyledDialog.dismissLoading();
                                if (getContext() == null) {
                                    return;
                                }
                                // This response is parsed directly with fastjson into ThreeBean
                                // and checked with the same "00"/"01" codes as the profile load.
                                ThreeBean bean= JSON.parseObject(data,ThreeBean.class);
                                if(bean!=null){
                                    if("00".equals(bean.getReturn_code())){
                                        ToastUtils.show(getContext(),"上传成功");
                                        Glide.with(getContext()).load(SharepreferenceUtils.getAliyunFileServer()+path).into(imgWeixin);

                                    }else if("01".equals(bean.getReturn_code())){
                                        ToastUtils.show(getContext(), getString(R.string.relogin));
                                        startActivity(new Intent(getContext(), LoginActivity.class));
                                    }else{
                                        ToastUtils.show(getContext(),bean.getReturn_msg());
                                    }
                                }

                            }

                            @Override
                            public void fail(String data) {
                                // The loading dialog is dismissed whether the path request or the
                                // file upload fails, and both failures show the same message.
                                StyledDialog.dismissLoading();
                                ToastUtils.show(getContext(), "图片上传失败");
                            }
                        });
                    }
                });
            }

            @Override
            public void fail() {
                StyledDialog.dismissLoading();
                ToastUtils.show(getContext(), "图片上传失败");
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops and releases every JCVideoPlayer, so playback does not continue while the page is
        // hidden.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The flag covers a thumbnail thread that posts after the queue is cleared, and removing
        // messages drops any that are already queued.
        stopThred = true;
        handler.removeCallbacksAndMessages(null);

    }
}
