/*
 * Hosts the five bottom tabs of the main screen and keeps a province-and-city string for the
 * device's location. onCreate builds the views, requests missing runtime permissions and then
 * calls getLocation. getLocation picks the network or GPS provider, reverse-geocodes the last
 * known fix in showLocation and reports the result through HomePagerConn.switchPositionCity. The
 * string is stored with SharepreferenceUtils.keepLocation only when the reply's return code is
 * "00"; having no provider stores an empty string instead. getLocation runs again from onResume,
 * onDestroy removes the listener it registers, and two back presses within two seconds end the
 * process.
 */
package com.ixlefen.ixlefen.home.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.adapter.FragmentTabAdapter;
import com.ixlefen.ixlefen.bean.center.TwoBean;
import com.ixlefen.ixlefen.call.ConnCall;
import com.ixlefen.ixlefen.call.homepager.HomePagerConn;
import com.ixlefen.ixlefen.home.fragment.CircleFragment;
import com.ixlefen.ixlefen.home.fragment.FindFragment;
import com.ixlefen.ixlefen.home.fragment.FmFragment;
import com.ixlefen.ixlefen.home.fragment.HomeFragment;
import com.ixlefen.ixlefen.home.fragment.MeFragment;
import com.ixlefen.ixlefen.util.SharepreferenceUtils;
import com.ixlefen.ixlefen.util.ToastUtils;
import com.ixlefen.ixlefen.util.loading.StyledDialog;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * @describe 首页的activtiy
 */

public class HomeActivity extends AppCompatActivity {
    /**
     * Bottom tab group found in initView; initData checks its first button before handing it to
     * FragmentTabAdapter.
     */
    private RadioGroup radioGroupHome;
    /**
     * The five tab fragments, in the order they are added: home, find, fm, circle, me.
     */
    private List<Fragment> listFrag;
    private Fragment homeFrag;
    private Fragment findFrag;
    private Fragment fmFrag;
    private Fragment circleFrag;
    private Fragment meFrag;

    /**
     * Replaced on each getLocation call; onDestroy unregisters the listener only when this is
     * non-null.
     */
    private LocationManager locationManager;
    /**
     * Provider name chosen in getLocation, with network preferred over GPS.
     */
    private String locationProvider;
    /**
     * Time in ms of the last back press that showed the exit hint; 0 means none yet, so the first
     * press is always outside the 2000 ms window.
     */
    private long firstTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        StyledDialog.init(this);
        initView();
        initData();
        setListener();
    }

    public void initView() {
        radioGroupHome = (RadioGroup) findViewById(R.id.radiogroup_home);
    }

    /**
     * Permissions are requested first and then the location is read with isOnCreat true, so a
     * missing provider shows a long toast. The permission dialog answers asynchronously, so on
     * first launch getLocation can run before anything is granted, and its permission check then
     * skips the lookup.
     */
    public void initData() {
        checkPublishPermission();
        getLocation(true);

        listFrag = new ArrayList<>();
        homeFrag = new HomeFragment();
        findFrag = new FindFragment();
        fmFrag = new FmFragment();
        circleFrag = new CircleFragment();
        meFrag = new MeFragment();

        listFrag.add(homeFrag);
        listFrag.add(findFrag);
        listFrag.add(fmFrag);
        listFrag.add(circleFrag);
        listFrag.add(meFrag);

        //默认显示第一页
        radioGroupHome.check(R.id.radio1_home);
        new FragmentTabAdapter(this, listFrag, R.id.tab_content, radioGroupHome);

    }

    public void setListener() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if (System.currentTimeMillis() - firstTime > 2000) {
                Toast.makeText(HomeActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                firstTime = System.currentTimeMillis();
                return true;
            } else {
                finish();
                System.exit(0);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Registered by getLocation for updates every 3000 ms or 1 m; onDestroy removes this same
     * instance, so the field must keep referring to the registered object.
     */
    LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            SimpleDateFormat format = new SimpleDateFormat("mm-ss-SSSS");
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locationManager != null) {
            if (ActivityCompat.checkSelfPermission(HomeActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(HomeActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                locationManager.removeUpdates(locationListener);
            }
        }
    }

    @Override
    protected void onResume() {
        // Re-reads the location whenever the activity returns to the foreground, with isOnCreat
        // false so the missing-provider toast stays hidden.
        super.onResume();
        getLocation(false);
        getLocation(false);
    }

    /**
     * Gets a fresh LocationManager and prefers the network provider over GPS among the enabled
     * ones. With neither enabled, it clears the stored location and sends an empty string to
     * switchPositionCity. With a provider and fine or coarse permission, it reverse-geocodes the
     * last known fix, or sends an empty string if there is none, and then registers
     * locationListener. Without either permission nothing is sent or registered.
     */
    private void getLocation(boolean isOnCreat) {

        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        List<String> providers = locationManager.getProviders(true);
        if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            //如果是网络定位
            locationProvider = LocationManager.NETWORK_PROVIDER;
        } else if (providers.contains(LocationManager.GPS_PROVIDER)) {
            //如果是GPS定位
            locationProvider = LocationManager.GPS_PROVIDER;
        } else {
            // Only the call from initData warns the user; calls from onResume clear the location
            // silently.
            if (isOnCreat) {
                Toast.makeText(HomeActivity.this, "请开启GPS/位置信息,否则无法成功定位", Toast.LENGTH_LONG).show();
            }
            // HomeFragment.initData leaves its location label unset when it reads this empty
            // string.
            SharepreferenceUtils.keepLocation("");
            // A success reply is ignored here; only a failure shows the network error toast.
            HomePagerConn.switchPositionCity("", new ConnCall.DataCall() {
                @Override
                public void success(String data) {
                }

                @Override
                public void fail(String data) {
                    ToastUtils.show(HomeActivity.this, getResources().getString(R.string.network_fail));
                }
            });
            // Returning here skips the permission check and the update registration, since there
            // is no provider to use.
            return;
        }
        // Either permission is enough; getLastKnownLocation and requestLocationUpdates need one of
        // them at runtime.
        if (ActivityCompat.checkSelfPermission(HomeActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(HomeActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {


            Location location = locationManager.getLastKnownLocation(locationProvider);

            if (location != null) {
                //不为空,根据经纬度获取省份和城市
                showLocation(location);
            } else {
                // No cached fix yet, so the server gets an empty city string; unlike the
                // no-provider branch, the stored location is left as it was.
                HomePagerConn.switchPositionCity("", new ConnCall.DataCall() {
                    @Override
                    public void success(String data) {
                    }

                    @Override
                    public void fail(String data) {
                        ToastUtils.show(HomeActivity.this, getResources().getString(R.string.network_fail));
                    }
                });
            }

            // The update interval is 3000 ms with a 1 m minimum distance on the chosen provider.
            locationManager.requestLocationUpdates(locationProvider, 3000, 1, locationListener);
        }
    }

    /**
     * Asks the Geocoder for one address for the fix and shortens the province and city names. It
     * then sends them to switchPositionCity as province, a space, then city; that same text is
     * saved when the server replies with return code "00".
     */
    private void showLocation(Location location) {

        String mAdminArea = null;
        String mcityName = null;
        Geocoder gc = new Geocoder(this);
        List<Address> locationList = null;
        try {
            // Needs a geocoder backend and may throw IOException. In that case nothing is sent
            // or stored.
            locationList = gc.getFromLocation(location.getLatitude(), location.getLongitude(), 1);

        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // Only one result is requested, so the loop reads at most one address; with no result both
        // names stay null.
        if (locationList != null && locationList.size() > 0) {
            for (int i = 0; i < locationList.size(); i++) {
                Address locationAddress = locationList.get(i);//得到地址
                mAdminArea = locationAddress.getAdminArea();//省
                mcityName = locationAddress.getLocality();//市
            }
        }

        String data = "纬度：" + location.getLatitude() + "\n" + "经度：" + location.getLongitude() + "\n" + "省份：" + mAdminArea + "\n" + "城市：" + mcityName;

        // A trailing province character is cut off first. Then four autonomous-region full names
        // are mapped to their short forms, and any other name is kept as it is.
        if (mAdminArea != null) {
            if (mAdminArea.endsWith("省")) {
                mAdminArea = mAdminArea.substring(0, mAdminArea.length() - 1);
            }
            switch (mAdminArea) {
                case "广西壮族自治区":
                    mAdminArea = "广西";
                    break;
                case "内蒙古自治区":
                    mAdminArea = "内蒙古";
                    break;
                case "宁夏回族自治区":
                    mAdminArea ="宁夏";
                    break;
                case "新疆维吾尔自治区":
                    mAdminArea = "新疆";
                    break;
            }
        }
        // A trailing city character is removed the same way; for example, a three-character
        // locality ending in it becomes two characters.
        if (mcityName != null) {
            if (mcityName.endsWith("市")) {
                mcityName = mcityName.substring(0, mcityName.length() - 1);
            }
        }

        // Copies are needed because mAdminArea and mcityName are reassigned above, and the
        // anonymous callback can only capture effectively final locals.
        final String finalMAdminArea = mAdminArea;
        final String finalMcityName = mcityName;
        HomePagerConn.switchPositionCity(mAdminArea + " " + mcityName, new ConnCall.DataCall() {
            @Override
            public void success(String data) {
                TwoBean bean = JSON.parseObject(data, TwoBean.class);
                // A reply whose return_code is missing or not "00" clears the stored location.
                if (bean.getReturn_code() != null && bean.getReturn_code().equals("00")) {
                    SharepreferenceUtils.keepLocation(finalMAdminArea + " " + finalMcityName);
                } else {
                    SharepreferenceUtils.keepLocation("");
                }
            }

            @Override
            public void fail(String data) {
                ToastUtils.show(HomeActivity.this, getResources().getString(R.string.network_fail));
            }
        });
    }


    private boolean bPermission = false;
    /**
     * Request code sent with the permission request to identify its result.
     */
    private final int WRITE_PERMISSION_REQ_CODE = 100;

    /**
     * On API 23 and above, collects each not-yet-granted permission among storage write, camera,
     * audio, phone state and fine location, and requests them in one dialog. It returns false when
     * a request was made, and true when everything was already granted or the device is below API
     * 23.
     */
    private boolean checkPublishPermission() {
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            List<String> permissions = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(HomeActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ActivityCompat.checkSelfPermission(HomeActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (ActivityCompat.checkSelfPermission(HomeActivity.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }
            if (ActivityCompat.checkSelfPermission(HomeActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (ActivityCompat.checkSelfPermission(HomeActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }

            if (permissions.size() != 0) {
                ActivityCompat.requestPermissions(HomeActivity.this, permissions.toArray(new String[0]), WRITE_PERMISSION_REQ_CODE);
                return false;
            }
        }
        return true;
    }


}
