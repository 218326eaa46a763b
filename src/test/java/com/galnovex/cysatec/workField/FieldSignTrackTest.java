package com.galnovex.cysatec.workField;

import static com.galnovex.cysatec.TestSession.idle;
import static com.galnovex.cysatec.TestSession.loginToMain;
import static com.galnovex.cysatec.TestSession.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.TestSession;
import com.galnovex.cysatec.workField.view.WorkTrackActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A field sign-in from the field-work screen (Work tile 外勤): the app locates itself, the enterprise's sign-in
 * settings ask for no photo, so the sign is sent from the track screen; the stand-in server keeps it and the
 * track list shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class FieldSignTrackTest {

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
    public void aFieldSignShowsInTheTrackList() throws Exception {
        loginToMain("13800000001", "123456");
        BDLocation here = new BDLocation();
        here.setLatitude(31.230416);
        here.setLongitude(121.473701);
        String address = "上海市黄浦区人民大道" + (System.nanoTime() % 1000) + "号";
        here.setAddrStr(address);
        LocationClient.setMockLocation(here);

        WorkOutSideActivity field = Robolectric.buildActivity(WorkOutSideActivity.class).setup().get();
        field.findViewById(R.id.map_sign).performClick();
        Intent track = nextStarted(WorkTrackActivity.class);
        assertEquals(1, track.getIntExtra("sign_track_type", 0));

        WorkTrackActivity screen = Robolectric.buildActivity(WorkTrackActivity.class, track).setup().get();
        RecyclerView rows = (RecyclerView) screen.findViewById(R.id.recyclerView);
        for (int t = 0; t < 100 && (rows.getAdapter() == null || rows.getAdapter().getItemCount() == 0); t++) idle();
        // Newest first: the sign just made heads the list (other tests of this JVM may have signed too).
        assertTrue(rows.getAdapter().getItemCount() >= 1);
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        View row = rows.getChildAt(0);
        assertEquals(address, ((TextView) row.findViewById(R.id.tv_sign_address)).getText().toString());
        assertEquals("外勤签到", ((TextView) row.findViewById(R.id.iv_sign_type)).getText().toString());
    }
}
