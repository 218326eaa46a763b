package com.galnovex.cysatec.workField;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.galnovex.cysatec.start.AppLauncher;
import com.galnovex.cysatec.workField.view.WorkTrackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A field sign-in from the field-work screen (Work tile 外勤人员): the app locates itself (again on 重新定位), the
 * enterprise's sign-in settings ask for no photo, so the sign is sent at once and the field track (外勤轨迹) shows it
 * first.
 */
@RunWith(RobolectricTestRunner.class)
public class FieldSignTrackTest {

    @Test
    public void aFieldSignShowsInTheTrackList() throws Exception {
        String address = "上海市黄浦区人民大道" + System.nanoTime() % 100000 + "号";
        AppLauncher phone = new AppLauncher().boot();
        phone.run(AppLauncher.login("13800000001", "123456") + ";wait:3000;gps:31.230416,121.473701," + address
                + ";click:main_raidobutton_tab2;click:外勤人员;click:map_location;click:map_sign");
        assertEquals(WorkTrackActivity.class, phone.screen().getClass());
        assertEquals("外勤轨迹", text(phone, "title"));
        assertEquals(address, text(phone, "tv_sign_address"));
        assertEquals("外勤签到", text(phone, "iv_sign_type"));
    }

    private static String text(AppLauncher phone, String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }
}
