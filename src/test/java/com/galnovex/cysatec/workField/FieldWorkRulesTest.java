package com.galnovex.cysatec.workField;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.start.AppLauncher;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandIns;

/** The rules of the clock and field sign-in screens: out of the attendance point's range, no location fix. */
@RunWith(RobolectricTestRunner.class)
public class FieldWorkRulesTest {

    /** A punch farther from the point than its range (500 m) is refused: the screen says how far, and stays. */
    @Test
    public void aPunchOutOfRangeIsRefused() throws Exception {
        AppLauncher phone = new AppLauncher().boot();
        phone.run(AppLauncher.login("13800000001", "123456") + ";wait:3000;click:main_raidobutton_tab2;click:考勤打卡"
                + ";gps:39.950000,116.450000,北京市朝阳区;click:打卡");
        String said = ((TextView) phone.find("已超出考勤范围")).getText().toString();
        assertTrue(said, said.matches("您距离考勤地点\\d+米，已超出考勤范围"));
        assertEquals(CheckInActivity.class, phone.screen().getClass());
        JsonArray signs = StandIns.start().store.list("sign");
        JsonObject punch = signs.get(signs.size() - 1).getAsJsonObject();
        assertEquals("1", punch.get("IsFar").getAsString());
        assertEquals("范围外打卡", punch.get("Label").getAsString());
    }

    /** A location with no fix (Double.MIN_VALUE) is refused: no sign is sent, the screen tells why. */
    @Test
    public void aFieldSignWithoutAFixIsRefused() throws Exception {
        int signs = StandIns.start().store.list("sign").size();
        AppLauncher phone = new AppLauncher().boot();
        phone.run(AppLauncher.login("13800000001", "123456") + ";wait:3000;gps:4.9E-324,4.9E-324,"
                + ";click:main_raidobutton_tab2;click:外勤人员;click:map_sign");
        assertEquals(phone.screen().getString(R.string.SignErrorAndCheck), ShadowToast.getTextOfLatestToast());
        assertEquals(WorkOutSideActivity.class, phone.screen().getClass());
        assertEquals(signs, StandIns.start().store.list("sign").size());
    }
}
