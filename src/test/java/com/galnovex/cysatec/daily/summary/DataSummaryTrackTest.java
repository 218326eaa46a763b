package com.galnovex.cysatec.daily.summary;

import static com.galnovex.cysatec.TestSession.idle;
import static com.galnovex.cysatec.TestSession.loginToMain;
import static com.galnovex.cysatec.TestSession.nextStarted;
import static com.galnovex.cysatec.newcustomer.CrmScreens.waitForText;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.TestSession;
import com.galnovex.cysatec.workField.WorkOutSideActivity;
import com.galnovex.cysatec.workField.view.DaliyTrackActivity;
import com.galnovex.cysatec.workField.view.WorkTrackActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * 张伟 signs in on field work (Work tile 外勤); the data summary (数据汇总) of the day counts the sign, and a tap on 轨迹
 * opens the track list behind the figure (by the figure's key), which shows the sign's address.
 */
@RunWith(RobolectricTestRunner.class)
public class DataSummaryTrackTest {

    @Before
    public void setUp() throws Exception {
        TestSession.start();
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The sign button's double-click guard keeps the time of the last sign in a static field (see FieldSignTrackTest).
        java.lang.reflect.Field lastClick = com.galnovex.cysatec.utils.ConstantsStr.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0L);
    }

    @After
    public void tearDown() {
        LocationClient.setMockLocation(null);
    }

    @Test
    public void theTrackFigureOpensTheDaysSigns() throws Exception {
        loginToMain("13800000001", "123456");
        BDLocation here = new BDLocation();
        here.setLatitude(31.2397);
        here.setLongitude(121.4998);
        String address = "上海市浦东新区汇总路" + (System.nanoTime() % 100000) + "号";
        here.setAddrStr(address);
        LocationClient.setMockLocation(here);
        WorkOutSideActivity field = Robolectric.buildActivity(WorkOutSideActivity.class).setup().get();
        field.findViewById(R.id.map_sign).performClick();
        Activity track = Robolectric.buildActivity(WorkTrackActivity.class, nextStarted(WorkTrackActivity.class)).setup().get();
        waitForText(track.getWindow().getDecorView(), address);

        DataSummaryActivity summary = Robolectric.buildActivity(DataSummaryActivity.class).setup().get();
        View signs = summary.findViewById(R.id.track_new_rl);
        for (int t = 0; t < 150 && !signs.hasOnClickListeners(); t++) idle();
        assertTrue(signs.hasOnClickListeners());
        TestSession.readyForClicks();
        signs.performClick();
        Intent list = nextStarted(DaliyTrackActivity.class);

        Activity days = Robolectric.buildActivity(DaliyTrackActivity.class, list).setup().get();
        waitForText(days.getWindow().getDecorView(), address);
    }
}
