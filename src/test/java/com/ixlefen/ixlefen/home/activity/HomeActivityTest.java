/*
 * Checks that HomeActivity turns the last known network position into a "province city" string
 * when it comes back to the foreground with location enabled and permitted. That string must be
 * kept in SharepreferenceUtils, saved to the member's record in the backend and shown on a new
 * home screen. ShenzhenGeocoder replaces Geocoder under Robolectric, so the address lookup needs
 * no network and answers the same place every time.
 */
package com.ixlefen.ixlefen.home.activity;

import android.Manifest;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.TestSupport;
import com.ixlefen.ixlefen.util.SharepreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import backendstub.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /** The phone's geocoder: the place of every position is Shenzhen. */
    @Implements(Geocoder.class)
    public static class ShenzhenGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setAdminArea("广东省");
            address.setLocality("深圳市");
            return Collections.singletonList(address);
        }
    }

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    @After
    public void settle() throws Exception {
        TestSupport.settle();
    }

    @Test
    @Config(shadows = ShenzhenGeocoder.class)
    public void theLocatedCityIsReportedStoredAndShownOnTheHomeTab() throws Exception {
        TestSupport.register("13200000801", "pass1234");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class,
                TestSupport.logIn("13200000801", "pass1234")).setup();
        // Before any location is known, positionCity is empty, so the later value can only come
        // from this flow.
        assertEquals("", Store.memberByAccount("13200000801").positionCity);

        // location turned on and allowed, the user comes back to the app
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) home.get().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(22.54);
        here.setLongitude(114.06);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // Both the enabled provider and a last known location are needed. The coordinates are only
        // what the shadow returns, since the geocoder shadow ignores them.
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        // Pausing then resuming stands for the user returning to the app, which is when the test
        // expects the location check to run.
        home.pause().resume();

        // The result arrives asynchronously, so the wait polls the stored preference before the
        // backend record is checked.
        TestSupport.waitFor(() -> "广东 深圳".equals(SharepreferenceUtils.getLocation()));
        assertEquals("广东 深圳", Store.memberByAccount("13200000801").positionCity);
        // This home screen is built without the login intent and must still show the located
        // place.
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals("广东 深圳", ((TextView) again.findViewById(R.id.location)).getText().toString());
    }
}
