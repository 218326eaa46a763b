package com.galnovex.cysatec.workField;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.galnovex.cysatec.start.AppLauncher;
import com.galnovex.cysatec.workField.view.WorkTrackActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIns;

/**
 * Punching in (Work tile 考勤打卡) at the enterprise's attendance point: the clock screen shows the point, a tap on
 * 打卡 where the phone stands, within the point's range, is kept as a punch and the office track (内勤轨迹) shows it;
 * the clock shows the time of the punch.
 */
@RunWith(RobolectricTestRunner.class)
public class PunchInTest {

    @Test
    public void aPunchAtThePointShowsInTheOfficeTrack() throws Exception {
        AppLauncher phone = new AppLauncher().boot();
        phone.run(AppLauncher.login("13800000001", "123456") + ";wait:3000;click:main_raidobutton_tab2;click:考勤打卡");
        assertEquals("星河科技总部", text(phone, "tv_check_name"));

        phone.run("gps:39.909300,116.397600,北京市东城区东长安街1号;click:打卡");
        assertEquals(WorkTrackActivity.class, phone.screen().getClass());
        assertEquals("内勤轨迹", text(phone, "title"));
        assertEquals("考勤打卡", text(phone, "iv_sign_type"));
        assertEquals("星河科技总部", text(phone, "tv_customer_name"));
        JsonArray signs = StandIns.start().store.list("sign");
        JsonObject punch = signs.get(signs.size() - 1).getAsJsonObject();
        assertEquals(2, punch.get("Type").getAsInt());
        assertEquals("0", punch.get("IsFar").getAsString());

        // The phone and the server keep China's time: back on the clock screen, the clock reads the punch's time.
        int punched = seconds(text(phone, "tv_sign_time"));
        phone.run("back");
        assertTrue(Math.abs(seconds(text(phone, "tv_check_time")) - punched) < 60);
    }

    private static int seconds(String time) {
        String[] hms = time.split(":");
        return Integer.parseInt(hms[0]) * 3600 + Integer.parseInt(hms[1]) * 60 + Integer.parseInt(hms[2]);
    }

    private static String text(AppLauncher phone, String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }
}
