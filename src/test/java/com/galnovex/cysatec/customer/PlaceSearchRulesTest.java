package com.galnovex.cysatec.customer;

import static com.galnovex.cysatec.TestSession.idle;
import static com.galnovex.cysatec.TestSession.loginToMain;
import static com.galnovex.cysatec.TestSession.nextStarted;
import static com.galnovex.cysatec.newcustomer.CrmScreens.findAll;
import static com.galnovex.cysatec.newcustomer.CrmScreens.findText;
import static com.galnovex.cysatec.newcustomer.CrmScreens.waitFor;
import static com.galnovex.cysatec.newcustomer.CrmScreens.waitForText;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.TestSession;
import com.galnovex.cysatec.workField.WorkOutSideActivity;
import com.galnovex.cysatec.workField.view.WorkTrackActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The places near where the user stands (the field screen's place list) are the places the server knows within
 * 2 km: a place signed at shows 1 km away from it, not 3 km away.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaceSearchRulesTest {

    @Before
    public void setUp() throws Exception {
        TestSession.start();
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The sign button's double-click guard keeps the time of the last sign in a static field.
        java.lang.reflect.Field lastClick = com.galnovex.cysatec.utils.ConstantsStr.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0L);
    }

    @After
    public void tearDown() {
        LocationClient.setMockLocation(null);
    }

    @Test
    public void aPlaceIsNearbyWithinTwoKilometres() throws Exception {
        loginToMain("13800000001", "123456");
        String address = "哈尔滨市南岗区西大直街" + (System.nanoTime() % 1000) + "号";
        standAt(45.75, 126.65, address);
        WorkOutSideActivity field = Robolectric.buildActivity(WorkOutSideActivity.class).setup().get();
        field.findViewById(R.id.map_sign).performClick();
        Robolectric.buildActivity(WorkTrackActivity.class, nextStarted(WorkTrackActivity.class)).setup();
        waitForText(field.getWindow().getDecorView(), address);

        // About 1 km north of it, the place list offers the place signed at.
        View near = placesFrom(45.759, 126.65);
        waitForText(near, address);

        // About 3 km north of it, not.
        View far = placesFrom(45.777, 126.65);
        waitFor(far, R.id.positionListView);
        for (int t = 0; t < 30; t++) idle();
        assertNull(findText(far, address));
    }

    private static void standAt(double lat, double lng, String address) {
        BDLocation here = new BDLocation();
        here.setLatitude(lat);
        here.setLongitude(lng);
        here.setAddrStr(address);
        LocationClient.setMockLocation(here);
    }

    /** The field screen located at lat/lng, its location bubble tapped: the place list it opens. */
    private static View placesFrom(double lat, double lng) throws InterruptedException {
        standAt(lat, lng, "黑龙江省哈尔滨市");
        WorkOutSideActivity field = Robolectric.buildActivity(WorkOutSideActivity.class).setup().get();
        View bubble = (View) waitFor(field.getWindow().getDecorView(), R.id.addressName).get(0).getParent();
        bubble.performClick();
        Intent places = nextStarted(PositionListActivity.class);
        return Robolectric.buildActivity(PositionListActivity.class, places).setup().get().getWindow().getDecorView();
    }
}
