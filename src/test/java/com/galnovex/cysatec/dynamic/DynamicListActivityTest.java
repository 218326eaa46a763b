package com.galnovex.cysatec.dynamic;

import static com.galnovex.cysatec.TestSession.idle;
import static com.galnovex.cysatec.TestSession.loginToMain;
import static com.galnovex.cysatec.TestSession.nextStarted;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
 * The user's own dynamics (opened from the personal detail page without a user id) list what the user did: a
 * field sign-in made on the field-work screen shows there with its address.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicListActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSession.start();
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The sign button's double-click guard keeps the time of the last sign in a static field; the clock
        // starts again with each test, so a sign made by an earlier test in this JVM must not count.
        java.lang.reflect.Field lastClick = com.galnovex.cysatec.utils.ConstantsStr.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0L);
    }

    @After
    public void tearDown() {
        LocationClient.setMockLocation(null);
    }

    @Test
    public void aFieldSignShowsInMyDynamics() throws Exception {
        loginToMain("13800000001", "123456");
        String address = "杭州市西湖区文三路" + (System.nanoTime() % 1000) + "号";
        BDLocation here = new BDLocation();
        here.setLatitude(30.274084);
        here.setLongitude(120.15507);
        here.setAddrStr(address);
        LocationClient.setMockLocation(here);
        WorkOutSideActivity field = Robolectric.buildActivity(WorkOutSideActivity.class).setup().get();
        field.findViewById(R.id.map_sign).performClick();
        Robolectric.buildActivity(WorkTrackActivity.class, nextStarted(WorkTrackActivity.class)).setup();
        for (int t = 0; t < 20; t++) idle();

        DynamicListActivity dynamics = Robolectric.buildActivity(DynamicListActivity.class, new Intent()).setup().get();
        View root = dynamics.getWindow().getDecorView();
        boolean shown = false;
        for (int t = 0; t < 100 && !shown; t++) {
            idle();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            shown = shows(root, "外勤签到：" + address);
        }
        assertTrue(shown);
    }

    private static boolean shows(View root, String text) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().contains(text)) return true;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) if (shows(((ViewGroup) root).getChildAt(i), text)) return true;
        }
        return false;
    }
}
