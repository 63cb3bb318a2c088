/*
 * Shows another member's profile page: a header filled from a network profile lookup, and a pager
 * of three fragments for clubs, albums and appointments. The member id is read from the launching
 * intent in initData, and getPagerData refetches the profile on every onResume. getPagerData then
 * fills the header views, rebuilds the icon list shown by the SignAdapter grid, and passes the
 * avatar and nickname to any registered DataFinishListener. Two TabLayouts drive the same pager.
 * The second one is shown only once the scroll view has scrolled past the top header. Links chosen
 * in pages are routed to dedicated H5 screens by URL fragment.
 */
package com.ixlefen.ixlefen.webview.h5.activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.ixlefen.ixlefen.BaseActivity;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.adapter.MyFragmentAdapter;
import com.ixlefen.ixlefen.bean.center.CenterBean;
import com.ixlefen.ixlefen.call.ConnCall;
import com.ixlefen.ixlefen.call.center.CenterConn;
import com.ixlefen.ixlefen.home.adapter.SignAdapter;
import com.ixlefen.ixlefen.home.fragment.homepager.AlbumFragment;
import com.ixlefen.ixlefen.home.fragment.homepager.YueTaFragment;
import com.ixlefen.ixlefen.home.fragment.tourist.ClubFragment;
import com.ixlefen.ixlefen.login.LoginActivity;
import com.ixlefen.ixlefen.util.SharepreferenceUtils;
import com.ixlefen.ixlefen.util.TabUtils;
import com.ixlefen.ixlefen.util.ToastUtils;
import com.ixlefen.ixlefen.util.loading.StyledDialog;
import com.ixlefen.ixlefen.view.CustomScrollView;
import com.ixlefen.ixlefen.view.MyViewpager;
import com.ixlefen.ixlefen.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class H5FmChannelActivity extends BaseActivity {
    private MyViewpager mPersonalHomepagerPv;
    private TabLayout mPersonalHomepagerTl,mPersonalHomepagerTl1;
    private LinearLayout llTag;
    private CustomScrollView mCustomScrollView;
    private LinearLayout mTopView;
    private List<Fragment> list;
    private ImageView imgHao;
    private TextView tvAddress;
    private TextView tvIntroduce;
    private TextView tvNikeName;
    private TextView tvId;
    private TextView tvFans;
    private TextView tvClose;
    private TextView tvSign;
    private TextView tvGrade;
    private String id;
    private SignAdapter adapter;
    /**
     * Resource ids of the small badge icons shown in the tag grid. The list object is shared with
     * the SignAdapter, so it is cleared and refilled in place rather than replaced.
     */
    private List<Integer> listImg;
    private GridView gridView;
    private RoundImageView imgPhoto;
    /**
     * Full avatar URL built from the file-server prefix, or an empty string when the profile has
     * no avatar.
     */
    private String imgPhotoUrl;
    private Dialog dialog;
    private ImageView activateLevelImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_h5_fm_channel);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        StyledDialog.init(this);
        mPersonalHomepagerPv= (MyViewpager) findViewById(R.id.vp_personal_homepager);
        mPersonalHomepagerTl = (TabLayout) findViewById(R.id.tl_personal_homepager);
        mPersonalHomepagerTl1= (TabLayout) findViewById(R.id.tl_personal_homepager1);
        llTag= (LinearLayout) findViewById(R.id.ll_tag);
        mCustomScrollView= (CustomScrollView) findViewById(R.id.scrollView);
        mTopView= (LinearLayout) findViewById(R.id.top_view);
        tvAddress= (TextView) findViewById(R.id.tv_address_pager);
        tvIntroduce= (TextView) findViewById(R.id.tv_introduce_pager);
        tvNikeName= (TextView) findViewById(R.id.tv_nikename_pager);
        tvId= (TextView) findViewById(R.id.tv_ixlefen_id_pager);
        tvFans= (TextView) findViewById(R.id.tv_fans_num);
        tvClose= (TextView) findViewById(R.id.tv_close_pager);
        tvSign= (TextView) findViewById(R.id.tv_sign_pager);
        imgHao= (ImageView) findViewById(R.id.img_hao);
        tvGrade= (TextView) findViewById(R.id.tv_grade);
        gridView= (GridView) findViewById(R.id.lv_tag);
        imgPhoto=(RoundImageView)findViewById(R.id.icon);
        activateLevelImg=(ImageView)findViewById(R.id.iv_activate_level_img);
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void setTabLayout() {

        list = new ArrayList<>();
        list.add(new ClubFragment(mPersonalHomepagerPv));
        list.add(new AlbumFragment(mPersonalHomepagerPv));
        list.add(new YueTaFragment(mPersonalHomepagerPv));
        String[] mTitles={"俱乐部","专辑","约TA"};
        MyFragmentAdapter adapter = new MyFragmentAdapter(getSupportFragmentManager(), list, mTitles);

        mPersonalHomepagerTl1.setSelectedTabIndicatorColor(getResources().getColor(R.color.btn));
        mPersonalHomepagerTl.setSelectedTabIndicatorColor(getResources().getColor(R.color.btn));
        // resetHeight is called with index 0 before the adapter is attached, matching the first
        // page shown. The page listener below repeats the call for every page that is selected
        // later.
        mPersonalHomepagerPv.resetHeight(0);
        //配置适配器
        mPersonalHomepagerPv.setAdapter(adapter);
        mPersonalHomepagerTl.setupWithViewPager(mPersonalHomepagerPv);
        // Both strips are set up on the same pager, so selecting a tab in either one changes the
        // page, and both show the same selection.
        mPersonalHomepagerTl1.setupWithViewPager(mPersonalHomepagerPv);
        // With three pages, a limit of 2 keeps all of them alive whichever page is current.
        // Switching tabs therefore never recreates a fragment.
        mPersonalHomepagerPv.setOffscreenPageLimit(2);
        TabUtils.setIndicator(mPersonalHomepagerTl, 40, 40);
        mPersonalHomepagerPv.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mPersonalHomepagerPv.resetHeight(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mCustomScrollView.setOnScrollChanged(new CustomScrollView.OnScrollChanged() {
            @Override
            public void onScroll(int l, int t, int oldl, int oldt) {
                // Once the vertical offset reaches the header height (for example t=600 with a
                // 600px header), the pinned copy of the tabs is shown. When the view scrolls back
                // above that point, the copy is hidden again.
                if(t>=mTopView.getHeight()){
                    mPersonalHomepagerTl1.setVisibility(View.VISIBLE);
                }else{
                    mPersonalHomepagerTl1.setVisibility(View.GONE);

                }
            }
        });

    }

    @Override
    public void initData() {
        listImg=new ArrayList<>();
        setTabLayout();
        if ("achieve".equals(getIntent().getStringExtra("return"))) {
            mPersonalHomepagerPv.setCurrentItem(1);
        }
        Intent intent=getIntent();
        if(intent!=null){
            // The id is prefixed with an empty string, so a missing extra becomes the text "null"
            // rather than a null reference.
            id=""+intent.getStringExtra("id");
        }
        adapter=new SignAdapter(this,listImg);
        gridView.setAdapter(adapter);
    }

    @Override
    public void setListener() {

    }
    @Override
    protected void onResume() {
        super.onResume();
        getPagerData();
    }
    /**
     * Loads the profile for the current id and updates the header. The work runs only when id is
     * not the empty string. A loading dialog covers the request and is dismissed in both the
     * success and fail callbacks.
     */
    private void getPagerData(){
        if(!"".equals(id)){
            dialog = StyledDialog.buildLoading(getString(R.string.dialog_loading)).show();
            CenterConn.getOtherPersonalCenterData(id, new ConnCall.DataCall() {
                @Override
                public void success(String data) {
                    StyledDialog.dismissLoading();
                    // The loading dialog is dismissed before this check, so it is closed even if
                    // the activity has already been destroyed. In that case the method returns
                    // without touching any view.
                    if (isDestroyed()) {
                        return;
                    }
                    if(listImg!=null){
                        // The badge list is emptied before refilling, so repeated resumes do not
                        // pile up duplicate icons.
                        listImg.clear();

                    }

                    CenterBean bean = JSON.parseObject(data, CenterBean.class);
                    // Return code "00" fills the page. Code "01" shows a re-login toast and opens
                    // LoginActivity. Any other code shows the server's message. A null parse
                    // result leaves the page unchanged.
                    if(bean!=null&&"00".equals(bean.getReturn_code())){
                        CenterBean.DataInfoBean info=bean.getData_info();
                        // The activation badge is shown for levels "0" and "1" when an image path
                        // is present. Level "-1" hides it. Any other value leaves the badge's
                        // visibility as it was.
                        if(info!=null && ("0".equals(info.getActivateLevel()) || "1".equals(info.getActivateLevel())) && !"".equals(info.getActivateLevelImg())){
                            activateLevelImg.setVisibility(View.VISIBLE);
                            Glide.with(H5FmChannelActivity.this).load(SharepreferenceUtils.getAliyunFileServer()+bean.getData_info().getActivateLevelImg()).into(activateLevelImg);

                        }else if(info!=null && "-1".equals(info.getActivateLevel())){
                            activateLevelImg.setVisibility(View.GONE);
                        }
                        if(dataFinishListener!=null&&info!=null){
                            dataFinishListener.setNameAndIcon(info.getHeadsculpture(),info.getNickname());
                        }

                        if (info!=null && !info.getHeadsculpture().equals("")) {
                            imgPhotoUrl=SharepreferenceUtils.getAliyunFileServer()+info.getHeadsculpture();
                            Glide.with(H5FmChannelActivity.this).load(SharepreferenceUtils.getAliyunFileServer()+info.getHeadsculpture()).into(imgPhoto);
                        }else{
                            imgPhotoUrl="";
                            Glide.with(H5FmChannelActivity.this).load(R.drawable.icon).into(imgPhoto);
                        }
                        // Worked example: for positioncity "Beijing", this step makes the view
                        // visible with the stored location, and the next block replaces that text
                        // with "Beijing". For "null null", the view becomes invisible; the next
                        // block still sets the text, but the view stays invisible.
                        if(info==null||info.getPositioncity().equals("")||info.getPositioncity().equals("null null")){
                            tvAddress.setVisibility(View.INVISIBLE);
                        }else {
                            tvAddress.setVisibility(View.VISIBLE);
                            tvAddress.setText(SharepreferenceUtils.getLocation());
                        }
                        if(info!=null){
                            if(!"".equals(info.getPositioncity())){
                                tvAddress.setText(info.getPositioncity());
                            }else{
                                tvAddress.setVisibility(View.INVISIBLE);
                            }
                            if("1".equals(info.getHaoCert())){
                                imgHao.setVisibility(View.VISIBLE);
                            }else{
                                imgHao.setVisibility(View.GONE);
                            }
                            if(!"".equals(info.getUserlevel())){
                                tvGrade.setVisibility(View.VISIBLE);
                                tvGrade.setText(info.getUserlevel());
                            }else{
                                tvGrade.setVisibility(View.GONE);
                            }
                            // Badges are added in a fixed order: gender ("1" male, "2" female),
                            // then real-name certification, then the "zhu" icon for ipcert "1".
                            // For example, gender "2" with realcert "1" and ipcert "0" yields two
                            // icons.
                            if("1".equals(info.getGender())){
                                listImg.add(R.drawable.sex_male);
                            }else if("2".equals(info.getGender())){
                                listImg.add(R.drawable.sex_girl);
                            }
                            if("1".equals(info.getRealcert())){
                                listImg.add(R.drawable.authentication_checked);
                            }
                            if("1".equals(info.getIpcert())){
                                listImg.add(R.drawable.zhu);
                            }
                            // With no badges, the tag row is hidden and the nickname is centred.
                            // Otherwise the grid is refreshed and the nickname ends up
                            // right-aligned next to the row.
                            if(listImg.size()==0){
                                llTag.setVisibility(View.GONE);
                                tvNikeName.setGravity(Gravity.CENTER);
                            }else{
                                adapter.notifyDataSetChanged();
                                llTag.setVisibility(View.VISIBLE);
                                tvNikeName.setGravity(Gravity.CENTER);
                                tvNikeName.setGravity(Gravity.RIGHT);
                            }
                            if(!"".equals(info.getFeaturetag())){
                                tvIntroduce.setVisibility(View.VISIBLE);
                                // The feature tags are comma-separated, and only the first is
                                // shown. For example, "music,travel" displays "music".
                                String[] featrues=info.getFeaturetag().split("\\,");
                                tvIntroduce.setText(featrues[0]);
                            }else{
                                tvIntroduce.setVisibility(View.INVISIBLE);
                            }
                            tvNikeName.setText(info.getNickname());
                            tvId.setText(info.getMingmencode());
                            tvFans.setText(info.getFansAmount());
                            tvClose.setText(info.getCloseFriendAmount());
                            tvSign.setText(info.getPersonalitysign());
                        }
                        // This refresh also runs when info is null. The badge list was cleared
                        // above, so the grid empties in that case.
                        adapter.notifyDataSetChanged();
                    }else if(bean!=null&&"01".equals(bean.getReturn_code())){
                        ToastUtils.show(H5FmChannelActivity.this,getString(R.string.relogin));
                        startActivity(new Intent(H5FmChannelActivity.this, LoginActivity.class));
                    }else if(bean!=null){
                        ToastUtils.show(H5FmChannelActivity.this, bean.getReturn_msg());
                    }
                }

                @Override
                public void fail(String data) {
                    StyledDialog.dismissLoading();
                    ToastUtils.show(H5FmChannelActivity.this,getResources().getString(R.string.network_fail));
                }
            });
        }
    }
    /**
     * Returns the id taken from the intent in initData. It is null before initData runs, or when
     * there was no intent.
     */
    public String getMemberId() {
        return id;
    }

    /**
     *  其他页面跳转
     * */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        if (url.contains("voice-playDetails.html")) {
            Intent intent = new Intent(this, H5VoicePlayDetailsActivity.class);
            intent.putExtra("playDetails", url);
            startActivity(intent);
        } else if (url.contains("msg-details.html")) {
            Intent intent = new Intent(this, H5MsgDetailsActivity.class);
            intent.putExtra("msg-details", url);
            startActivity(intent);
        } else if (url.contains("PGC-albumList.html")) {
            Intent intent = new Intent(this, H5AlbumContentActivity.class);
            intent.putExtra("PGC-albumList", url);
            startActivity(intent);
        } else if (url.contains("PGC-nurturingList.html")) {
            Intent intent = new Intent(this, H5NurturingActivity.class);
            intent.putExtra("nurturingList", url);
            startActivity(intent);
        } else if (url.contains("apply-appointment.html")) {
            Intent intent = new Intent(this, H5AppointmentActivity.class);
            intent.putExtra("appointment", url);
            startActivityForResult(intent, 1);
        } else if (url.contains("PGC-albumList1.html")) {
            Intent intent = new Intent(this, H5FmChannelDetailsActivity.class);
            intent.putExtra("albumId1", url);
            startActivity(intent);
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the appointment screen, request code 1, are examined.
        if (requestCode == 1) {
            switch (resultCode) {
                case RESULT_OK:
                    break;
                case 2:
                    if (data != null && !"".equals(data.getStringExtra("channel"))) {
                    }
                    break;
            }
        }
    }
    private DataFinishListener dataFinishListener;
    /**
     * Replaces any earlier listener. Only one is kept, and it is called after each successful
     * profile load that has data.
     */
    public void setDataFinishListener(DataFinishListener dataFinishListener){
        this.dataFinishListener=dataFinishListener;
    }
     public interface DataFinishListener{
         public void setNameAndIcon(String headUrl, String nikeName);
     }
}
