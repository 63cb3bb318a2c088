/*
 * Shows the user's profile (avatar, nickname, gender, city and birthday) from the cached
 * personal-center JSON and lets each item be edited. Each edit opens a picker or dialog, updates
 * the text on screen, and sends the new value through SetConn; city, sex and birthday replies go
 * through anaylsis. For the avatar, an album or camera result is handed to
 * SystemPhotoUtils.tailor. The request-code-5 result is then uploaded under a generated key kept
 * in uploadObject, and setPhoto records that key on the server and in the IM profile. Logout
 * clears stored tokens and caches only after the server confirms it.
 */
package com.ixlefen.ixlefen.personal;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bumptech.glide.Glide;
import com.lljjcoder.citypickerview.widget.CityPicker;
import com.ixlefen.ixlefen.BaseActivity;
import com.ixlefen.ixlefen.MyApplication;
import com.ixlefen.ixlefen.MyCache;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.bean.center.CenterBean;
import com.ixlefen.ixlefen.bean.set.SetBean;
import com.ixlefen.ixlefen.call.ConnCall;
import com.ixlefen.ixlefen.call.login.LoginConn;
import com.ixlefen.ixlefen.call.set.SetConn;
import com.ixlefen.ixlefen.call.uploadphoto.Upload;
import com.ixlefen.ixlefen.login.LoginActivity;
import com.ixlefen.ixlefen.login.Preferences;
import com.ixlefen.ixlefen.personal.set.activity.NickNameActivity;
import com.ixlefen.ixlefen.personal.set.safe.AccountSecurityActivity;
import com.ixlefen.ixlefen.util.CommUtil;
import com.ixlefen.ixlefen.util.EncoderUtil;
import com.ixlefen.ixlefen.util.FileUtil;
import com.ixlefen.ixlefen.util.JsonAnaylsis;
import com.ixlefen.ixlefen.util.SharepreferenceUtils;
import com.ixlefen.ixlefen.util.SystemPhotoUtils;
import com.ixlefen.ixlefen.util.ToastUtils;
import com.ixlefen.ixlefen.util.cache.ACache;
import com.ixlefen.ixlefen.util.loading.StyledDialog;
import com.ixlefen.ixlefen.view.CircleImageViewMm;
import com.ixlefen.ixlefen.view.MyDialog;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/***
 * 个人中心设置界面
 */
public class SetActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Image path from the latest album, camera or request-code-5 result; each result overwrites
     * it, and the upload thread reads it.
     */
    private String path;
    private LinearLayout linReturn;

    /**
     * Filled in initData; it stays null when there is no cache or the cached return code is not
     * "00", so readers must check it.
     */
    private CenterBean.DataInfoBean info;
    private LinearLayout mPhotoLl;
    private LinearLayout mBirthdayLl;
    private LinearLayout mSexLl;
    private LinearLayout mCityLl;
    private LinearLayout mNicknameLl;
    private CircleImageViewMm imgPhoto;
    private TextView tvNikeName;
    private TextView mCityTv;
    private TextView mBirthdayTv;
    private TextView mSexTv;
    private Button mLoginoutBt;
    private TextView tvAccountSecurity;
    private LinearLayout mShieldSettingLl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_set);
        // StyledDialog is initialised with this activity here, before any loading dialog is built
        // in onActivityResult.
        StyledDialog.init(this);
    }

    /**
     * Builds the avatar object name from the cached account, the current time to the millisecond
     * and four random digits. For account "abc" that is "abc_", then 17 timestamp digits, "_" and
     * digits like "0427". updataPhotoForUrl adds the "img/" prefix and the file extension.
     */
    private String setUploadObject() {
        String photo = ACache.get(MyApplication.context).getAsString("account");
        String data = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
        String strRand = "";
        // Each pass appends one digit from 0 to 9, so the suffix is always four characters and may
        // start with zero.
        for (int i = 0; i < 4; i++) {
            strRand += String.valueOf((int) (Math.random() * 10));
        }
        return photo + "_" + data + "_" + strRand;
    }

    @Override
    public void initView() {
        // Binds every view that setListener and the click handlers use; setListener depends on
        // these being found first.
        tvAccountSecurity = (TextView) findViewById(R.id.tv_set_account_security);
        linReturn = (LinearLayout) findViewById(R.id.lin_return);
        mLoginoutBt = (Button) findViewById(R.id.bt_loginout);
        imgPhoto = (CircleImageViewMm) findViewById(R.id.imageView4);
        tvNikeName = (TextView) findViewById(R.id.et_name);
        mCityTv = (TextView) findViewById(R.id.tv_city);
        mBirthdayTv = (TextView) findViewById(R.id.tv_birthday);
        mSexTv = (TextView) findViewById(R.id.tv_sex);
        mPhotoLl = (LinearLayout) findViewById(R.id.ll_img_photo);
        mBirthdayLl = (LinearLayout) findViewById(R.id.ll_tv_birthday);
        mSexLl = (LinearLayout) findViewById(R.id.ll_tv_sex);
        mCityLl = (LinearLayout) findViewById(R.id.ll_tv_city);
        mNicknameLl = (LinearLayout) findViewById(R.id.ll_tv_nickname);
        mShieldSettingLl = (LinearLayout) findViewById(R.id.ll_shield_setting);
    }

    @Override
    public void initData() {
        // The screen is filled only from this cached personal-center response, not from a network
        // call.
        String json = SharepreferenceUtils.getGsonData("PersonalCenter", "PersonalCenterJson");
        // An empty or missing cache leaves every label blank and info null.
        if (!"".equals(json) && null != json) {
            // Only a cached response whose return code is "00" is used; any other code leaves the
            // screen empty.
            if ("00".equals(JsonAnaylsis.anaylsisJson(json, CenterBean.class).getReturn_code())) {
                info = JsonAnaylsis.anaylsisJson(json, CenterBean.class).getData_info();

                Glide.with(SetActivity.this).load("http://files.example/" + info.getHeadsculpture()).into(imgPhoto);
                tvNikeName.setText(info.getNickname());
                // Gender "1" shows 男 and "2" shows 女; any other value leaves the sex label blank,
                // which editSex then treats as not male.
                if("1".equals(info.getGender())){
                    mSexTv.setText("男");
                } else if ("2".equals(info.getGender())){
                    mSexTv.setText("女");
                }
                mCityTv.setText(info.getPermanentPlace());
                mBirthdayTv.setText(info.getBirthDate());
            }
        }
    }

    @Override
    public void setListener() {
        // Every clickable row routes to onClick, which dispatches on the view id.
        mPhotoLl.setOnClickListener(this);
        tvAccountSecurity.setOnClickListener(this);
        linReturn.setOnClickListener(this);
        mLoginoutBt.setOnClickListener(this);
        mSexLl.setOnClickListener(this);
        mBirthdayLl.setOnClickListener(this);
        mCityLl.setOnClickListener(this);
        mNicknameLl.setOnClickListener(this);
        mShieldSettingLl.setOnClickListener(this);
    }

    private void setToast(String msg) {
        ToastUtils.show(this, msg);
    }

    /**
     * Shared reply handler for the city, sex and birthday updates. "00" shows a success toast,
     * "01" shows the relogin text and opens LoginActivity, and any other code shows the server's
     * message. The label was already changed before the request, so it is not reverted when the
     * server refuses.
     */
    private void anaylsis(String json) {
        SetBean bean = JsonAnaylsis.anaylsisJson(json, SetBean.class);
        if ("00".equals(bean.getReturn_code())) {
            setToast("修改成功");
        } else if ("01".equals(bean.getReturn_code())) {
            ToastUtils.show(this, getString(R.string.relogin));
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            setToast(bean.getReturn_msg());
        }
    }

    /**
     * These request codes are passed to MyDialog.showDialog and matched again in onActivityResult
     * to tell album results from camera results.
     */
    private static final int ALBUM_OK = 0x0011;// 相册标记
    private static final int CAMERA_REQUEST = 0x0012;// 相机标记


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_return:
                finish();
                break;
            case R.id.ll_img_photo:
                MyDialog.showDialog(this, this, ALBUM_OK, CAMERA_REQUEST);
                break;
            case R.id.ll_tv_nickname:
                Intent intent=new Intent(this, NickNameActivity.class);
                // Uses info when initData filled it; otherwise an empty nickname is passed.
                intent.putExtra("nickname", info != null ? info.getNickname() : "");
                // Request code 1 pairs with the check in onActivityResult, which reads the new
                // nickname only when the result code is 2.
                startActivityForResult(intent, 1);
                break;
            case R.id.ll_tv_sex:
                editSex();
                break;
            case R.id.ll_tv_city:
                selectAddress();
                break;
            case R.id.ll_tv_birthday:
                changeBirthday();
                break;
            case R.id.ll_shield_setting:
                Intent shieldIntent = new Intent(this, ShieldSettingActivity.class);
                startActivity(shieldIntent);
                break;
            case R.id.tv_set_account_security:
                startActivity(new Intent(this, AccountSecurityActivity.class));
                break;
            case R.id.bt_loginout:
                loginout();
                break;
        }
    }

    /**
     * Returns the text before the first space of a place like "X Y", here "X". A null place throws
     * inside the try, so the fixed default province is kept. A place without a space also throws,
     * because substring gets -1 as its end.
     */
    private String getProvince(String city) {
        String s = "湖南省";
        try {
            s = city.substring(0, city.indexOf(" "));
        } catch (Exception e) {
        }
        return s;
    }

    /**
     * Returns the text after the first space, e.g. "Y" from "X Y". With no space, indexOf gives -1
     * and the whole string is returned. Only a null place falls back to the fixed default city.
     */
    private String getTown(String city) {
        String s = "长沙市";
        try {
            s = city.substring(city.indexOf(" ") + 1, city.length());
        } catch (Exception e) {
        }
        return s;
    }

    /**
     * 选择所在城市
     */
    private void selectAddress() {
        // Starts the picker at the stored place, or at the default province and city when info is
        // missing.
        String city = info != null ? info.getPermanentPlace() : null;
        CityPicker cityPicker = new CityPicker.Builder(this)
                .textSize(20)
                .titleTextColor("#000000")
                .backgroundPop(0xa0000000)
                .province(getProvince(city))
                .city(getTown(city))
                .textColor(Color.parseColor("#000000"))
                .provinceCyclic(true)
                .cityCyclic(false)
                .districtCyclic(false)
                .visibleItemsCount(7)
                .itemPadding(10)
                .onlyShowProvinceAndCity(true)
                .build();

        cityPicker.show();
        //监听选择点击事件及返回结果
        cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
            @Override
            public void onSelected(String... citySelected) {
                //返回结果
                CommUtil.modifyCityStyle(citySelected);
                // The label shows the formatted city at once, while the server gets the
                // EncoderUtil-encoded form; the label stays changed even if the request fails.
                mCityTv.setText(CommUtil.modifyCityStyle(citySelected));
                address(EncoderUtil.setEncoder(CommUtil.modifyCityStyle(citySelected)));
            }

            @Override
            public void onCancel() {
                Toast.makeText(SetActivity.this, "已取消", Toast.LENGTH_LONG).show();
            }
        });
    }

    private void address(String address) {
        // A transport failure shows only the network-failure string; server replies go through
        // anaylsis.
        SetConn.modifyCity(address, new ConnCall.DataCall() {
            @Override
            public void success(String data) {
                anaylsis(data);
            }

            @Override
            public void fail(String data) {
                ToastUtils.show(SetActivity.this,SetActivity.this.getResources().getString(R.string.network_fail));
            }
        });
    }

    /**
     * 编辑性别
     */
    private void editSex() {
        final String[] arraySex = {"男", "女"};
        // A one-element array lets the anonymous listeners below change the current choice.
        final boolean[] isMen = new boolean[1];
        int defaultSelectedValue;
        // Saved so that cancelling can restore the label, because tapping an item already changes
        // it.
        final CharSequence oldSex = mSexTv.getText();
        // Preselects 男 only when the label already reads 男; a blank or 女 label preselects 女.
        if (mSexTv.getText().toString().equals("男")) {
            isMen[0] = true;
            defaultSelectedValue = 0;
        } else {
            isMen[0] = false;
            defaultSelectedValue = 1;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustom));
        builder.setTitle("性别")
                .setSingleChoiceItems(arraySex, defaultSelectedValue, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Picking an item only previews it in the label; nothing is sent until the
                        // confirm button.
                        mSexTv.setText(arraySex[which]);
                        if (arraySex[which].equals("男")) {
                            isMen[0] = true;
                        } else {
                            isMen[0] = false;
                        }
                    }
                });
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                // Confirm sends "1" for 男 and "2" for 女, the same codes initData maps back to
                // text.
                if (isMen[0] == true) {
                    mSexTv.setText("男");
                    sex("1");
                } else {
                    mSexTv.setText("女");
                    sex("2");
                }
            }

        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                mSexTv.setText(oldSex);
            }
        });
        builder.show();
    }

    private void sex(String sex) {
        // Same reply handling as the city update: anaylsis on a reply, the network-failure string
        // otherwise.
        SetConn.modifySex(sex, new ConnCall.DataCall() {
            @Override
            public void success(String data) {
                anaylsis(data);
            }

            @Override
            public void fail(String data) {
                ToastUtils.show(SetActivity.this,SetActivity.this.getResources().getString(R.string.network_fail));
            }
        });
    }

    /**
     * 修改生日
     */
    private void changeBirthday() {
        // Today's date is both the picker's starting value and the upper limit checked in
        // onDateSet.
        Calendar calendar = Calendar.getInstance();
        final int year1 = calendar.get(Calendar.YEAR);
        final int month1 = calendar.get(Calendar.MONTH);
        final int day1 = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dataPickDialog = new DatePickerDialog(SetActivity.this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        // Rejects only dates after today: a later year, the same year with a later
                        // month, or the same year and month with a later day. Today itself passes.
                        if ((year >= year1) && (year != year1 || monthOfYear >= month1) && (year != year1 || monthOfYear != month1 || dayOfMonth > day1)){
                            showMsg("选择的时间不能大于当前时间");
                        } else {
                            // DatePicker months are zero-based, so one is added. Month index 0 and
                            // day 5 in year Y give "Y-1-5", with no zero padding.
                            String str = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                            birthday(str);
                            mBirthdayTv.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                        }
                    }
                }, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        // Touching outside does not close the picker; the user must pick a date or cancel.
        dataPickDialog.setCanceledOnTouchOutside(false);
        dataPickDialog.show();
    }

    private void birthday(String birthday) {
        // The label is set only after this request starts, and it is not reverted if the request
        // fails.
        SetConn.modifyBirthday(birthday, new ConnCall.DataCall() {
            @Override
            public void success(String data) {
                anaylsis(data);
            }

            @Override
            public void fail(String data) {
                ToastUtils.show(SetActivity.this,SetActivity.this.getResources().getString(R.string.network_fail));
            }
        });
    }

    private void showMsg(String msg) {
        ToastUtils.show(this, msg);
    }

    /**
     * Runs the upload on a new thread using the uploadObject and path fields, which
     * onActivityResult and updataPhotoForUrl must set first. On success the same key goes to
     * setPhoto; on failure the loading dialog is dismissed here.
     */
    private void updatePhoto() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Upload.updatePhotoCenter(uploadObject, path, new ConnCall.PhotoCall() {
                    @Override
                    public void success(PutObjectRequest request, PutObjectResult result) {
                        setPhoto(uploadObject);
                    }

                    @Override
                    public void fail(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                        ToastUtils.show(SetActivity.this, "上传失败");
                        StyledDialog.dismissLoading();
                    }
                });
            }
        }).start();
    }

    /**
     * Stores the uploaded object key on the server; the loading dialog from onActivityResult is
     * dismissed in both callbacks.
     */
    private void setPhoto(String photoUrl) {
        SetConn.modifyPhoto(photoUrl, new ConnCall.DataCall() {
            @Override
            public void success(String data) {
                StyledDialog.dismissLoading();
                SetBean bean = JsonAnaylsis.anaylsisJson(data, SetBean.class);
                if (bean!=null && "00".equals(bean.getReturn_code())) {
                    showMsg("修改成功");

                    Map<UserInfoFieldEnum, Object> fields = new HashMap<>(1);
                    // The IM avatar gets the full address: the file-server prefix from preferences
                    // followed by the object key.
                    fields.put(UserInfoFieldEnum.AVATAR, SharepreferenceUtils.getAliyunFileServer()+photoUrl);
                    NIMClient.getService(UserService.class).updateUserInfo(fields);

                    // The reply can arrive after the activity is gone, and Glide cannot start a
                    // load into a destroyed activity.
                    if (!isDestroyed()) {
                        Glide.with(SetActivity.this).load("http://files.example/" + photoUrl).into(imgPhoto);
                    }
                } else if (bean!=null && "01".equals(bean.getReturn_code())) {
                    ToastUtils.show(SetActivity.this, getString(R.string.relogin));
                    startActivity(new Intent(SetActivity.this, LoginActivity.class));
                } else if (bean != null) {
                    showMsg(bean.getReturn_msg());
                }
            }

            @Override
            public void fail(String data) {
                showMsg("图片修改失败");
                StyledDialog.dismissLoading();
            }
        });
    }

    /**
     * Key of the avatar upload in progress; updataPhotoForUrl sets it and the upload thread reads
     * it.
     */
    private String uploadObject;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled for the image requests; the nickname result is
        // checked separately with its own result code 2.
        if (resultCode == RESULT_OK) {
            if (requestCode == ALBUM_OK) {
                path = SystemPhotoUtils.getPhotoPath(this, data);
                // Album and camera results only pass the path to SystemPhotoUtils.tailor; the
                // upload starts from the request-code-5 result below.
                SystemPhotoUtils.tailor(this, path);
            }
            if (requestCode == CAMERA_REQUEST) {

                path = SystemPhotoUtils.keepPhoto(this, data);
                SystemPhotoUtils.tailor(this, path);
            }
            if (requestCode == 5) {
                // The loading dialog is shown before the upload, and whichever step ends the flow
                // (bad type, upload failure or the setPhoto reply) dismisses it.
                dialog = StyledDialog.buildLoading(getString(R.string.dialog_loading)).show();
                path = SystemPhotoUtils.keepPhoto(this, data);
                updataPhotoForUrl(path);
            }
        }
        // Reads the "nickname" extra that NickNameActivity returns with result code 2 for request
        // code 1.
        if (resultCode == 2 && requestCode == 1) {
            String nick = data.getStringExtra("nickname");
            tvNikeName.setText(nick);
        }
    }

    /**
     * Holds the loading dialog shown for an upload; it is closed through
     * StyledDialog.dismissLoading, not through this reference.
     */
    private Dialog dialog;

    private void updataPhotoForUrl(String path) {
        // Accepts png, jpg or jpeg, ignoring case. The extension is appended to the key exactly as
        // FileUtil returned it, so "JPG" gives "img/<name>.JPG". Any other type, or no extension
        // at all, dismisses the loading dialog and shows a failure toast.
        String name = FileUtil.getFileType(path);
        if (name != null && !"".equals(name)) {
            if ("png".equalsIgnoreCase(name) || "jpg".equalsIgnoreCase(name) || "png".equalsIgnoreCase(name) || "jpeg".equalsIgnoreCase(name)) {
                uploadObject = "img/" + setUploadObject() + "." + name;
                updatePhoto();
            } else {
                StyledDialog.dismissLoading();
                showMsg("上传失败");
            }
        } else {
            showMsg("选择失败");
            StyledDialog.dismissLoading();
        }

    }

    private void loginout() {
        // Local state is cleared only after the server confirms logout; on failure the user stays
        // logged in and sees only the network message.
        LoginConn.loginout(new ConnCall.DataCall() {
            @Override
            public void success(String data) {
                MyCache.clear();
                NimUIKit.clearCache();
                Preferences.saveUserToken("");
                SharepreferenceUtils.keepToken("");
                SharepreferenceUtils.keepIsOpen(false);
                SharepreferenceUtils.keepActivate(false);
                SharepreferenceUtils.keepImAccount("");
                SharepreferenceUtils.keepImToken("");
                // Sets the welcome preference "first" back to true and commits it synchronously.
                SharedPreferences preferences = getSharedPreferences("welcome", MODE_PRIVATE);
                preferences.edit().putBoolean("first", true).commit();

                SharepreferenceUtils.keepIsOut(true);
                showMsg("退出成功");

                Intent intent = new Intent();
                // NEW_TASK together with CLEAR_TASK removes every existing activity, so Back
                // cannot return to the logged-in screens.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.setClass(SetActivity.this, LoginActivity.class);
                startActivity(intent);

                finish();
            }

            @Override
            public void fail(String data) {
                showMsg(getResources().getString(R.string.network_fail));
            }
        });
    }
}
