package com.galnovex.cysatec.workField;

import static com.galnovex.cysatec.TestSession.idle;
import static com.galnovex.cysatec.TestSession.loginToMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.location.LocationManager;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.TestSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The rules of the clock and field sign-in screens: no attendance point, no location fix. */
@RunWith(RobolectricTestRunner.class)
public class FieldWorkRulesTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = TestSession.start();
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The sign button's double-click guard keeps the time of the last sign in a static field; the clock
        // starts again with each test, so a sign made by an earlier test in this JVM must not count.
        java.lang.reflect.Field lastClick = com.galnovex.cysatec.utils.ConstantsStr.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0L);
        loginToMain("13800000001", "123456");
    }

    @After
    public void tearDown() {
        LocationClient.setMockLocation(null);
    }

    /** Without an attendance point set for the enterprise, the clock screen says so and closes when told. */
    @Test
    public void theClockScreenClosesWithoutAnAttendancePoint() throws Exception {
        CheckInActivity clock = Robolectric.buildActivity(CheckInActivity.class).setup().get();
        AlertDialog dialog = null;
        for (int t = 0; t < 100 && dialog == null; t++) {
            idle();
            dialog = ShadowAlertDialog.getLatestAlertDialog();
        }
        assertNotNull(dialog);
        assertEquals(app.getString(R.string.check_in_no_point), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(clock.isFinishing());
    }

    /** A location with no fix (Double.MIN_VALUE) is refused: no sign is sent, the screen tells why. */
    @Test
    public void aFieldSignWithoutAFixIsRefused() throws Exception {
        BDLocation nowhere = new BDLocation();
        nowhere.setLatitude(Double.MIN_VALUE);
        nowhere.setLongitude(Double.MIN_VALUE);
        nowhere.setAddrStr("");
        LocationClient.setMockLocation(nowhere);
        int signs = standin.StandIns.start().store.list("sign").size();

        WorkOutSideActivity field = Robolectric.buildActivity(WorkOutSideActivity.class).setup().get();
        field.findViewById(R.id.map_sign).performClick();
        for (int t = 0; t < 20; t++) idle();
        assertEquals(app.getString(R.string.SignErrorAndCheck), ShadowToast.getTextOfLatestToast());
        for (android.content.Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertNull(next.getSerializableExtra("sign_object_param"));
        }
        assertEquals(signs, standin.StandIns.start().store.list("sign").size());
    }
}
