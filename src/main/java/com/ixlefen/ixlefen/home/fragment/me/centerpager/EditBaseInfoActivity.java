/*
 * Edits the signed-in user's base profile: getAllData fills every row from the profile JSON cached
 * in shared preferences, and each row opens a picker, a dialog or a child screen whose reply lands
 * in onActivityResult and updates the on-screen text. Tapping finish builds one map from the
 * visible text plus the sex code, avatar path and joined feature tags and sends it with
 * EditPersonHomePagerConn.editBaseMessage. When a new picture was chosen, that picture is uploaded
 * first and the returned server path replaces the old avatar in the request. On success the result
 * is also written back to shared preferences, and the avatar is pushed to the NIM user service.
 */
package com.ixlefen.ixlefen.home.fragment.me.centerpager;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lljjcoder.citypickerview.widget.CityPicker;
import com.ixlefen.ixlefen.BaseActivity;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.adapter.GridViewAdapter;
import com.ixlefen.ixlefen.bean.center.PersonalHomePagerBean;
import com.ixlefen.ixlefen.bean.center.TwoBean;
import com.ixlefen.ixlefen.call.ConnCall;
import com.ixlefen.ixlefen.call.personcenter.EditPersonHomePagerConn;
import com.ixlefen.ixlefen.call.uploadphoto.SystemUpload;
import com.ixlefen.ixlefen.login.LoginActivity;
import com.ixlefen.ixlefen.util.CommUtil;
import com.ixlefen.ixlefen.util.EncoderUtil;
import com.ixlefen.ixlefen.util.FileUtil;
import com.ixlefen.ixlefen.util.JsonAnaylsis;
import com.ixlefen.ixlefen.util.SharepreferenceUtils;
import com.ixlefen.ixlefen.util.SystemPhotoUtils;
import com.ixlefen.ixlefen.util.ToastUtils;
import com.ixlefen.ixlefen.util.loading.StyledDialog;
import com.ixlefen.ixlefen.view.CircleImageViewMm;
import com.ixlefen.ixlefen.view.LinFeatrueTag;
import com.ixlefen.ixlefen.view.MyDialog;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Listens to its own row containers; onClick dispatches on the view id, and the request code of
 * each launched screen must match the matching branch in onActivityResult.
 */
public class EditBaseInfoActivity extends BaseActivity implements View.OnClickListener{

    private LinearLayout linReturn;
    private TextView tvComplete;

    private LinFeatrueTag selectlinFeatureTag;  //选择特色标签容器
    private LinearLayout selectPhoto;      //头像
    private LinearLayout selectSex;        //性别选择容器
    private LinearLayout selectCity;  //所在城市选择容器
    private LinearLayout selectNativePlace;   //籍贯
    private LinearLayout selectHighestEducation;//最高学历
    private LinearLayout selectProfession;      //职称
    private LinearLayout selectOccupation;      //职业
    private LinearLayout selectHonor1;           //获得荣誉1
    private LinearLayout selectHonor2;           //获得荣誉2
    private LinearLayout selectServiceUnit;       //服务机构
    private LinearLayout selectGoodfield;         //擅长领域
    private LinearLayout llNickname;              //昵称容器

    private GridView gvFeatureTag;               //特征标签容器
    private CircleImageViewMm imagPhoto;         //头像
    private TextView etNickname;                 //昵称
    private LinearLayout llPersonalSign;          //个性签名
    private TextView etPersonalSign;              //个性签名
    private TextView tvSex;                      //性别
    private TextView tvCity;                     //所在城市
    private TextView tvNativePlace;              //籍贯
    private TextView etHighestEducation;         //最高学历
    private TextView etProfession;               //职称
    private TextView etOccupation;               //职业
    private TextView etHonor1;                    //获得荣誉1
    private TextView etHonor2;                   //获得荣誉2
    private TextView etServiceUnit;              //服务机构
    private TextView etGoodfield;                //擅长领域

    /**
     * Passed to MyDialog for the album and camera choices; onActivityResult compares against the
     * same values 81 and 82 as literals, so changing these constants alone would break the photo
     * path.
     */
    private static final int ALBUM_OK_INFO = 81;
    private static final int CAMERA_REQUEST_INFO = 82;
    /**
     * Server-side avatar path from the cached profile; it is sent unchanged when no new picture
     * was picked, and an empty value falls back to the profile's head sculpture on finish.
     */
    private String photo = "";//用户头像链接
    /**
     * Gender code sent to the server, "1" or "2" as set in editSex; empty means untouched, and
     * finish then falls back to the profile's gender.
     */
    private String sex = "";//保存性别
    private String city = "";//现城市
    private String nativePlace = "";//籍贯
    /**
     * Feature tags joined with commas, such as "a,b"; rebuilt in onActivityResult and onResume
     * from listFeature.
     */
    private String featureTag = "";
    private GridViewAdapter adapterFeature; //特色标签
    private List<String> listFeature;
    /**
     * Cached profile data; every branch that reads it (finish, selectAddress) assumes getAllData
     * has already run.
     */
    private PersonalHomePagerBean.DataInfoBean info;
    private Dialog dialog;
    /**
     * Local file path of a newly picked or shot picture; a non-empty value makes finish upload it
     * before saving.
     */
    private String path = "";
    private String photoPath;
    private String uploadObject;
    private Context mContext;


    /**
     * Kept in a field so the education dialog's button handlers, created before the dialog exists,
     * can dismiss it.
     */
    private AlertDialog alertDialog2;
    /**
     * Index chosen in the education dialog, shared between its item listener and its confirm
     * button.
     */
    int temporaryIndex = 0;

    /**
     * OnCreate
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 初始化
     */
    @Override
    public void initContentView() {
        // Inflates the layout whose ids initView looks up, so this must happen before initView.
        setContentView(R.layout.activity_edit_base_info);
    }

    /**
     * 初始化组件
     */
    @Override
    public void initView() {
        // Prepares the loading dialog helper used when finish is tapped.
        StyledDialog.init(EditBaseInfoActivity.this);
        linReturn = (LinearLayout) findViewById(R.id.lin_return);
        tvComplete = (TextView) findViewById(R.id.tv_finish);
        selectlinFeatureTag = (LinFeatrueTag) findViewById(R.id.lin_feature_tag);
        selectPhoto = (LinearLayout) findViewById(R.id.ll_img_photo);
        selectSex = (LinearLayout) findViewById(R.id.ll_tv_sex);
        selectCity = (LinearLayout) findViewById(R.id.ll_tv_city);
        selectNativePlace = (LinearLayout) findViewById(R.id.ll_tv_native_place);
        selectHighestEducation = (LinearLayout) findViewById(R.id.ll_tv_highest_education);
        selectProfession = (LinearLayout) findViewById(R.id.ll_tv_profession);
        selectOccupation = (LinearLayout) findViewById(R.id.ll_tv_occupation);
        selectHonor1 = (LinearLayout) findViewById(R.id.ll_tv_honor1);
        selectHonor2 = (LinearLayout) findViewById(R.id.ll_tv_honor2);
        selectServiceUnit = (LinearLayout) findViewById(R.id.ll_tv_service_unit);
        selectGoodfield = (LinearLayout) findViewById(R.id.ll_tv_goodfield);
        llNickname = (LinearLayout) findViewById(R.id.ll_tv_nickname);
        llPersonalSign = (LinearLayout) this.findViewById(R.id.ll_personal_sign);
        gvFeatureTag = (GridView) findViewById(R.id.gv_feature_tag);
        imagPhoto = (CircleImageViewMm) findViewById(R.id.img_photo);
        etPersonalSign = (TextView) findViewById(R.id.et_personal_sign);
        etNickname = (TextView) findViewById(R.id.et_nickname);
        tvSex = (TextView) findViewById(R.id.tv_sex);
        tvCity = (TextView) findViewById(R.id.tv_city);
        tvNativePlace = (TextView) findViewById(R.id.tv_native_place);
        etHighestEducation = (TextView) findViewById(R.id.et_highest_education);
        etProfession = (TextView) findViewById(R.id.et_profession);
        etOccupation = (TextView) findViewById(R.id.et_occupation);
        etHonor1 = (TextView) this.findViewById(R.id.et_honor1);
        etHonor2 = (TextView) this.findViewById(R.id.et_honor2);
        etServiceUnit = (TextView) this.findViewById(R.id.et_service_unit);
        etGoodfield = (TextView) this.findViewById(R.id.et_goodfield);
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        // The list must exist before initFeature hands it to the adapter and before onResume reads
        // its size.
        listFeature = new ArrayList<>();
        mContext = this;
        // Builds the adapter first, because getAllData calls notifyDataSetChanged on it.
        initFeature();
        getAllData();
    }

    /**
     * 特色标签
     */
    private void initFeature(){
        // The adapter is built over listFeature, so later changes to that list show once the
        // adapter is notified or rebuilt.
        adapterFeature = new GridViewAdapter(EditBaseInfoActivity.this, listFeature, R.layout.dotted_textview);
        gvFeatureTag.setAdapter(adapterFeature);
    }

    /**
     * 组件监听
     */
    @Override
    public void setListener() {
        // Every row container and both title actions share this activity as listener; a row added
        // to the layout but not registered here stays inert.
        linReturn.setOnClickListener(this);
        tvComplete.setOnClickListener(this);
        selectlinFeatureTag.setOnClickListener(this);
        selectPhoto.setOnClickListener(this);
        selectSex.setOnClickListener(this);
        selectCity.setOnClickListener(this);
        selectNativePlace.setOnClickListener(this);
        selectHighestEducation.setOnClickListener(this);
        selectProfession.setOnClickListener(this);
        selectOccupation.setOnClickListener(this);
        selectHonor1.setOnClickListener(this);
        selectHonor2.setOnClickListener(this);
        selectServiceUnit.setOnClickListener(this);
        selectGoodfield.setOnClickListener(this);
        llNickname.setOnClickListener(this);
        llPersonalSign.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.lin_return:
                finish();
                break;
            case R.id.ll_img_photo:
                // The album and camera choices come back to onActivityResult with codes 81 and 82.
                MyDialog.showDialog(EditBaseInfoActivity.this, this, ALBUM_OK_INFO, CAMERA_REQUEST_INFO);
                break;
            case R.id.ll_tv_nickname:
                Intent inNickname = new Intent(EditBaseInfoActivity.this, UpdateNicknameActivity.class);
                // Request codes 2, 3, 4 and 6 to 11 each pick one branch in onActivityResult; two
                // screens must never share a code.
                startActivityForResult(inNickname, 10);
                break;
            case R.id.ll_personal_sign:
                Intent inPersonalSign = new Intent(EditBaseInfoActivity.this, PersonalSignActivity.class);
                startActivityForResult(inPersonalSign, 11);
                break;
            case R.id.ll_tv_sex:
                editSex();
                break;
            case R.id.ll_tv_city:
                // The second argument tells selectAddress which field to update: 1 for the current
                // city, 2 for the native place.
                selectAddress(tvCity, 1);
                break;
            case R.id.ll_tv_native_place:
                selectAddress(tvNativePlace, 2);
                break;
            case R.id.ll_tv_highest_education:
                showHightEducation();
                break;
            case R.id.ll_tv_profession:
                Intent i = new Intent(EditBaseInfoActivity.this, EditProfessionActivity.class);
                startActivityForResult(i, 4);
                break;
            case R.id.ll_tv_occupation:
                Intent in = new Intent(EditBaseInfoActivity.this, EditOccupationActivity.class);
                startActivityForResult(in, 2);
                break;
            case R.id.ll_tv_honor1:
                Intent inHonor1 = new Intent(EditBaseInfoActivity.this, EditHonor1Activity.class);
                startActivityForResult(inHonor1, 6);
                break;
            case R.id.ll_tv_honor2:
                Intent inHonor2 = new Intent(EditBaseInfoActivity.this, EditHonor2Activity.class);
                startActivityForResult(inHonor2, 7);
                break;
            case R.id.lin_feature_tag:
                Intent intent = new Intent(EditBaseInfoActivity.this, CenterFeatureTabActivity.class);
                startActivityForResult(intent, 3);
                break;
            case R.id.ll_tv_service_unit:
                Intent inServiceUnit = new Intent(EditBaseInfoActivity.this, EditServiceUnitActivity.class);
                startActivityForResult(inServiceUnit, 8);
                break;
            case R.id.ll_tv_goodfield:
                Intent inGoodField = new Intent(EditBaseInfoActivity.this, EditGoodFieldActivity.class);
                startActivityForResult(inGoodField, 9);
                break;
            case R.id.tv_finish:
                // Falls back to the cached values so an untouched avatar or gender is resent
                // rather than cleared.
                if("".equals(photo)){//做防空处理
                    photo = info.getHeadSculpture();
                }
                if("".equals(sex)){
                    sex = info.getGender();
                }
                // Shown before either branch; every success and failure callback below dismisses
                // it.
                dialog = StyledDialog.buildLoading(getString(R.string.dialog_update)).show();
                // A non-empty path means a new picture was picked, so the request can only be sent
                // after the upload returns the server path.
                if(!"".equals(path)){
                    SystemUpload.updataPhotoForUrl(path, new SystemUpload.SystemPhotoPathBack() {
                        @Override
                        public void success(String path) {
                            Map<String, String> map = new HashMap<>();
                            // The uploaded path and the gender code go in as they are, while every
                            // free-text value is passed through EncoderUtil.setEncoder.
                            map.put("headerSculpture", path);
                            map.put("nickname", EncoderUtil.setEncoder(etNickname.getText().toString()));
                            map.put("gender", sex);
                            map.put("personalitySign", EncoderUtil.setEncoder(etPersonalSign.getText().toString()));
                            map.put("permanentPlace", EncoderUtil.setEncoder(tvCity.getText().toString()));
                            map.put("nativePlace", EncoderUtil.setEncoder(tvNativePlace.getText().toString()));
                            map.put("highestEducation", EncoderUtil.setEncoder(etHighestEducation.getText().toString()));
                            map.put("profession", EncoderUtil.setEncoder(etProfession.getText().toString()));
                            map.put("occupation", EncoderUtil.setEncoder(etOccupation.getText().toString()));
                            map.put("honor1", EncoderUtil.setEncoder(etHonor1.getText().toString()));
                            map.put("honor2", EncoderUtil.setEncoder(etHonor2.getText().toString()));
                            // featureTag is the comma-joined string, such as "a,b" for tags a and
                            // b.
                            map.put("featureTag", EncoderUtil.setEncoder(featureTag));
                            map.put("serviceUnit", EncoderUtil.setEncoder(etServiceUnit.getText().toString()));
                            map.put("goodField", EncoderUtil.setEncoder(etGoodfield.getText().toString()));
                            EditPersonHomePagerConn.editBaseMessage(map, new ConnCall.DataCall() {
                                @Override
                                public void success(String data) {
                                    StyledDialog.dismissLoading();
                                    TwoBean bean = JsonAnaylsis.anaylsisJson(data, TwoBean.class);
                                    // Return code "00" is success, "01" means the session is gone,
                                    // and any other code shows the server's message; a null bean
                                    // only dismisses the loading dialog.
                                    if (bean != null && "00".equals(bean.getReturn_code())) {
                                        // Stores the new avatar path, nickname and signature
                                        // locally, so other screens reading shared preferences see
                                        // the change without a reload.
                                        SharepreferenceUtils.keepBaseMessage(path, etNickname.getText().toString(), etPersonalSign.getText().toString());
                                        Map<UserInfoFieldEnum, Object> fields = new HashMap<>(1);
                                        // The NIM avatar needs a full address, so the file server
                                        // prefix from shared preferences is put in front of the
                                        // relative path.
                                        fields.put(UserInfoFieldEnum.AVATAR, SharepreferenceUtils.getAliyunFileServer() + path);
                                        NIMClient.getService(UserService.class).updateUserInfo(fields);
                                        showMsg("修改成功");
                                        // Closes only on success; on any other code the user stays
                                        // here with the edits still in place.
                                        finish();
                                    } else if (bean != null && "01".equals(bean.getReturn_code())) {//未登录
                                        ToastUtils.show(EditBaseInfoActivity.this,getString(R.string.relogin));
                                        // Opens the login screen but leaves this one open, so the
                                        // user can come back to the unsent edits.
                                        startActivity(new Intent(EditBaseInfoActivity.this, LoginActivity.class));
                                    }else if (bean != null) {
                                        ToastUtils.show(EditBaseInfoActivity.this, bean.getReturn_msg());
                                    }
                                }

                                @Override
                                public void fail(String data) {
                                    StyledDialog.dismissLoading();
                                    showMsg(EditBaseInfoActivity.this.getResources().getString(R.string.network_fail));
                                }
                            });
                        }

                        @Override
                        public void fail() {
                            // A failed upload only dismisses the loading dialog; no message is
                            // shown and nothing is sent.
                            StyledDialog.dismissLoading();
                        }
                    });
                } else{
                    // Same request as the upload branch, but with the existing avatar path and
                    // without the NIM avatar update.
                    Map<String, String> map = new HashMap<>();
                    map.put("headerSculpture", photo);
                    map.put("nickname", EncoderUtil.setEncoder(etNickname.getText().toString()));
                    map.put("gender", sex);
                    map.put("personalitySign", EncoderUtil.setEncoder(etPersonalSign.getText().toString()));
                    map.put("permanentPlace", EncoderUtil.setEncoder(tvCity.getText().toString()));
                    map.put("nativePlace", EncoderUtil.setEncoder(tvNativePlace.getText().toString()));
                    map.put("highestEducation", EncoderUtil.setEncoder(etHighestEducation.getText().toString()));
                    map.put("profession", EncoderUtil.setEncoder(etProfession.getText().toString()));
                    map.put("occupation", EncoderUtil.setEncoder(etOccupation.getText().toString()));
                    map.put("honor1", EncoderUtil.setEncoder(etHonor1.getText().toString()));
                    map.put("honor2", EncoderUtil.setEncoder(etHonor2.getText().toString()));
                    map.put("featureTag", EncoderUtil.setEncoder(featureTag));
                    map.put("serviceUnit", EncoderUtil.setEncoder(etServiceUnit.getText().toString()));
                    map.put("goodField", EncoderUtil.setEncoder(etGoodfield.getText().toString()));
                    EditPersonHomePagerConn.editBaseMessage(map, new ConnCall.DataCall() {
                        @Override
                        public void success(String data) {
                            StyledDialog.dismissLoading();
                            TwoBean bean = JsonAnaylsis.anaylsisJson(data, TwoBean.class);
                            if (bean != null && "00".equals(bean.getReturn_code())) {
                                // Stores the unchanged avatar path with the new nickname and
                                // signature.
                                SharepreferenceUtils.keepBaseMessage(photo, etNickname.getText().toString(), etPersonalSign.getText().toString());
                                showMsg("修改成功");
                                finish();
                            } else if (bean != null && "01".equals(bean.getReturn_code())) {//未登录
                                ToastUtils.show(EditBaseInfoActivity.this,getString(R.string.relogin));
                                startActivity(new Intent(EditBaseInfoActivity.this, LoginActivity.class));
                            }else if (bean != null) {
                                ToastUtils.show(EditBaseInfoActivity.this, bean.getReturn_msg());
                            }
                        }

                        @Override
                        public void fail(String data) {
                            StyledDialog.dismissLoading();
                            showMsg(EditBaseInfoActivity.this.getResources().getString(R.string.network_fail));
                        }
                    });
                }
                break;
        }
    }

    /**
     * 最高学历
     */
    public void showHightEducation(){
        // Fixed choices; the chosen label itself, not its index, becomes the shown and sent
        // education text.
        final String[] items = { "高中", "专科", "本科", "硕士", "博士","其他"};
        // 与默认选中的第一项保持一致
        temporaryIndex = 0;
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(EditBaseInfoActivity.this);
        alertBuilder.setTitle("最高学历");
        alertBuilder.setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int index) {

                temporaryIndex = index;
            }
        });
        // 添加一个确定按钮
        alertBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int i) {
                // Uses the last item tapped, or 0 if none was tapped, matching the preselected
                // item.
                etHighestEducation.setText(items[temporaryIndex]);
                alertDialog2.dismiss();
            }
        });
        // 添加一个取消按钮
        alertBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
                alertDialog2.dismiss();
            }
        });
        // 使用alertBuilder创建出一个alertDialog对象
        alertDialog2 = alertBuilder.create();
        // 显式alertDialog
        alertDialog2.show();
    }


    /***
     * 选择省份，城市，地区
     */
    private void selectAddress(final TextView textView, final int clickNum){

        // Both uses preselect the province and city parsed from the cached permanent place, even
        // when the native place is being edited.
        CityPicker cityPicker = new CityPicker.Builder(this)
                .textSize(20)
                .titleTextColor("#000000")
                .backgroundPop(0xa0000000)
                .province(getProvince(info.getPermanentPlace()))  //选择显示的省份
                .city(getTown(info.getPermanentPlace()))       //选择显示的市
                .textColor(Color.parseColor("#000000"))
                .provinceCyclic(true)
                .cityCyclic(false)
                .districtCyclic(false)
                .visibleItemsCount(7)
                .itemPadding(10)
                .onlyShowProvinceAndCity(true)
                .build();
        cityPicker.show();
        cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
            @Override
            public void onSelected(String... citySelected) {
                // The shown text is what finish sends; the city and nativePlace fields receive an
                // encoded copy of the same value.
                if(1 == clickNum){
                    textView.setText(CommUtil.modifyCityStyle(citySelected));
                    city = EncoderUtil.setEncoder(CommUtil.modifyCityStyle(citySelected));
                } else if(2 == clickNum){
                    textView.setText(CommUtil.modifyCityStyle(citySelected));
                    nativePlace = EncoderUtil.setEncoder(CommUtil.modifyCityStyle(citySelected));
                }
            }

            @Override
            public void onCancel() {
                // Cancelling leaves the text view and fields as they were.
                Toast.makeText(EditBaseInfoActivity.this, "已取消", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 设置省
     * @param city
     * @return
     */
    private String getProvince(String city){
        // Returns the text before the first space, so "P C" gives "P"; with no space, substring(0,
        // -1) throws, and a null input throws too, and either exception keeps this literal
        // default.
        String s = "湖南省";
        try{
            s = city.substring(0, city.indexOf(" "));
        } catch (Exception e){
        }
        return s;
    }

    /**
     * 设置市
     * @param city
     * @return
     */
    private String getTown(String city){
        // Returns the text after the first space, so "P C" gives "C"; with no space, indexOf gives
        // -1 and the start becomes 0, so the whole string comes back; only a null input falls back
        // to this literal default.
        String s = "长沙市";
        try{
            s = city.substring(city.indexOf(" ") + 1, city.length());
        } catch (Exception e){
        }
        return s;
    }

    /**
     * 性别选择对话框
     */
    private void editSex(){
        String[] arraySex = new String[]{"男", "女"};
        // A one-slot array lets the anonymous listeners change the flag, since a captured local
        // must be final.
        final boolean[] isMen = new boolean[1];
        int defaultSelectedValue = 0;
        // Preselects the first item only when the current text is that label; any other text,
        // empty included, preselects the second.
        if(tvSex.getText().toString().equals("男")){
            defaultSelectedValue = 0;
            isMen[0] = true;
        } else{
            defaultSelectedValue = 1;
            isMen[0] = false;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(EditBaseInfoActivity.this, R.style.AlertDialogCustom));
        //通过AlertDialog.Builder这个类来实例化我们的一个AlertDialog的对象
        builder.setTitle("性别").setSingleChoiceItems(arraySex, defaultSelectedValue, new DialogInterface.OnClickListener() {//添加单选框
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only records the choice; nothing changes until the confirm button is pressed, so
                // closing the dialog any other way keeps the old value.
                if(arraySex[which].equals("男")) {
                    isMen[0] = true;
                } else {
                    isMen[0] = false;
                }
            }
        });
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //选择后进行相关操作
                if(isMen[0] == true) {
                    tvSex.setText("男");
                    // "1" and "2" are the same codes getAllData maps back to the two labels.
                    sex = "1";
                } else {
                    tvSex.setText("女");
                    sex = "2";
                }
            }
        });
        builder.show();
    }

    /**
     * 拍照或者相册显示出来
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The photo branches need RESULT_OK; the feature tag branch further down checks for result
        // code 1 instead.
        if(resultCode == RESULT_OK) {
            if(requestCode == 81) {
                // The album reply is turned into a file path and handed on for cropping; the
                // avatar view is not updated yet.
                path =  SystemPhotoUtils.getPhotoPath(this, data);
                SystemPhotoUtils.tailor(EditBaseInfoActivity.this, path);
            }
            if(requestCode == 82) {
                path = SystemPhotoUtils.keepPhoto(this, data);
                SystemPhotoUtils.tailor(EditBaseInfoActivity.this, path);
            }
            // Request code 5 is not launched anywhere in this class; its reply is read with
            // keepPhoto and becomes both the upload path and the preview in the avatar view.
            if(requestCode == 5) {

                path = SystemPhotoUtils.keepPhoto(this, data);
                Glide.with(mContext).load(path).into(imagPhoto);
            }
        }
        // Reads the "tag" list when the tag screen replies with result code 1; a null or empty
        // list leaves the current tags and featureTag as they are.
        if(requestCode == 3 && resultCode == 1){
            List<String> list = data.getStringArrayListExtra("tag");
            if(list != null && list.size() != 0){
                listFeature.clear();
                featureTag = "";
                // Joins with a trailing comma and strips it afterwards, so tags a and b give
                // "a,b," and then "a,b".
                for(int i = 0; i < list.size(); i++){
                    featureTag = featureTag + list.get(i) + ",";
                    listFeature.add(list.get(i));
                }
                adapterFeature.notifyDataSetChanged();
                // The grid gets a new adapter over the same list, which also redraws it.
                adapterFeature = new GridViewAdapter(EditBaseInfoActivity.this, listFeature, R.layout.dotted_textview);
                gvFeatureTag.setAdapter(adapterFeature);
                featureTag = featureTag.substring(0, featureTag.length() - 1);
            }
        }
        if(requestCode == 4 && resultCode == RESULT_OK) {
            // Each child screen returns one string under its own extra key; a reply without extras
            // would make getExtras return null here.
            etProfession.setText(data.getExtras().getString("profssion"));
        }
        if(requestCode == 2 && resultCode == RESULT_OK) {
            etOccupation.setText(data.getExtras().getString("occupation"));
        }
        if(requestCode == 6 && resultCode == RESULT_OK) {
            etHonor1.setText(data.getExtras().getString("honor1"));
        }
        if(requestCode == 7 && resultCode == RESULT_OK) {
            etHonor2.setText(data.getExtras().getString("honor2"));
        }
        if (requestCode == 8 && resultCode == RESULT_OK) {
            etServiceUnit.setText(data.getExtras().getString("serviceUnit"));
        }
        if (requestCode == 9 && resultCode == RESULT_OK) {
            etGoodfield.setText(data.getExtras().getString("goodField"));
        }
        if (requestCode == 10 && resultCode == RESULT_OK) {
            etNickname.setText(data.getExtras().getString("nickname"));
        }
        if (requestCode == 11 && resultCode == RESULT_OK) {
            etPersonalSign.setText(data.getExtras().getString("personalSign"));
        }
    }
    private void showMsg(String msg) {
        ToastUtils.show(EditBaseInfoActivity.this, msg);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds featureTag from the grid's list on every resume so the two stay in step; an
        // empty list leaves featureTag as it was.
        if(listFeature.size() > 0){
            featureTag = "";
            for(int i = 0; i < listFeature.size(); i++){
                featureTag = featureTag + listFeature.get(i).toString() + ",";
            }
            featureTag = featureTag.substring(0, featureTag.length() - 1);
        }
    }

    /**
     * 初始化数据
     */

    private void getAllData(){
        // Requires a cached profile that parses, since getData_info is called on the parse result
        // with no check.
        String json = SharepreferenceUtils.getGsonData("PersonalHomePager", "PersonalHomePagerJson");
        info = JsonAnaylsis.anaylsisJson(json, PersonalHomePagerBean.class).getData_info();
        // The stored head sculpture is a relative path, so a fixed host prefix is put in front of
        // it for display.
        Glide.with(mContext).load("http://imagefiles.example/" + info.getHeadSculpture()).into(imagPhoto);
        photo = info.getHeadSculpture();
        etNickname.setText(info.getNickname());
        etPersonalSign.setText(info.getPersonalitySign());
        // Gender codes "1" and "2" map to the two labels; any other value leaves the sex text as
        // laid out, which editSex then reads as the second option.
        if("1" .equals(info.getGender())) {
            tvSex.setText("男");
        }else if("2" .equals(info.getGender())){
            tvSex.setText("女");
        }
        // Splits the stored feature tag string into single tags with FileUtil.getSingleTag and
        // fills the grid's backing list.
        for(int i = 0; i < FileUtil.getSingleTag(info.getFeatureTag()).size(); i++){
            listFeature.add(FileUtil.getSingleTag(info.getFeatureTag()).get(i));
        }
        adapterFeature.notifyDataSetChanged();
        // Rebuilds the adapter so the grid shows the tags just added.
        initFeature();
        tvNativePlace.setText(info.getNativePlace());
        // The permanent place text is in the same space-separated form that getProvince and
        // getTown split.
        tvCity.setText(info.getPermanentPlace());
        tvNativePlace.setText(info.getNativePlace());
        etHighestEducation.setText(info.getHighestEducation());
        etProfession.setText(info.getProfession());
        etOccupation.setText(info.getOccupation());
        etHonor1.setText(info.getHonor1());
        etHonor2.setText(info.getHonor2());
        etServiceUnit.setText(info.getServiceUnit());
        etGoodfield.setText(info.getGoodField());
    }
}
