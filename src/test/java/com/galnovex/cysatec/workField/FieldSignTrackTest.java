package com.galnovex.cysatec.workField;

import static com.galnovex.cysatec.customerhighsea.CustomerHighSeaActivityTest.relogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.galnovex.cysatec.bean.SignParamEnty;
import com.galnovex.cysatec.service.CustomerService;
import com.galnovex.cysatec.start.AppLauncher;
import com.galnovex.cysatec.workField.view.WorkTrackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A field sign-in from the field-work screen (Work tile 外勤人员): the app locates itself (again on 重新定位), the
 * enterprise's sign-in settings ask for no photo, so the sign is sent at once and the field track (外勤轨迹) shows it
 * first, at the named place the phone stands at; the attendance report lists it.
 */
@RunWith(RobolectricTestRunner.class)
public class FieldSignTrackTest {

    @Test
    public void aFieldSignShowsInTheTrackList() throws Exception {
        String address = "上海市黄浦区人民大道" + System.nanoTime() % 100000 + "号";
        AppLauncher phone = new AppLauncher().boot();
        phone.run(AppLauncher.login("13800000001", "123456") + ";wait:3000;gps:31.230416,121.473701," + address
                + ",人民广场;click:main_raidobutton_tab2;click:外勤人员;click:map_location;click:map_sign");
        assertEquals(WorkTrackActivity.class, phone.screen().getClass());
        assertEquals("外勤轨迹", text(phone, "title"));
        assertEquals(address, text(phone, "tv_sign_address"));
        assertEquals("人民广场", text(phone, "tv_customer_name"));
        assertEquals("外勤签到", text(phone, "iv_sign_type"));

        // The attendance report (a data: page) lists the sign.
        phone.run("click:right_img");
        assertTrue(phone.page("life_cycle_webview"), phone.page("life_cycle_webview").contains("外勤签到 " + address));
    }

    /**
     * The attendance report's 部门外勤汇总 (the department picker): 总经办, with 销售部 and 市场部 under it (type 3), lists
     * the sign of 张伟, who is in 销售部, as a department alone (type 2, 总经办 has no one) would not.
     */
    @Test
    public void aDepartmentWithThoseUnderItListsTheirSigns() throws Exception {
        String address = "上海市黄浦区西藏中路" + System.nanoTime() % 100000 + "号";
        AppLauncher phone = new AppLauncher().boot();
        phone.run(AppLauncher.login("13800000001", "123456") + ";wait:3000;gps:31.230416,121.473701," + address
                + ",人民广场;click:main_raidobutton_tab2;click:外勤人员;click:map_location;click:map_sign;click:right_img"
                + ";click:middle;click:部门外勤汇总;click:rb_customer_depart;click:choose_dept_ok");
        assertTrue(phone.page("life_cycle_webview"), phone.page("life_cycle_webview").contains("张伟 外勤签到 " + address));
    }

    /**
     * 外勤汇总 after 部门外勤汇总 → 市场部: the page lists 张伟's own sign again, and no longer 李娜's
     * of 市场部.
     */
    @Test
    public void thePersonalSummaryAfterADepartmentListsTheUsersOwnSigns() throws Exception {
        String n = String.valueOf(System.nanoTime() % 100000), hers = "上海市黄浦区福州路" + n + "号", his = "上海市黄浦区广东路" + n + "号";
        AppLauncher phone = new AppLauncher().boot();
        phone.run(AppLauncher.login("13800000002", "654321") + ";" + sign(hers) + ";back;back;" + relogin("13800000001", "123456")
                + ";" + sign(his) + ";click:right_img;click:middle;click:部门外勤汇总;click:总经办;click:rb_customer_depart#3;click:choose_dept_ok");
        assertTrue(phone.page("life_cycle_webview"), phone.page("life_cycle_webview").contains("李娜 外勤签到 " + hers));
        phone.run("click:middle;click:外勤汇总");
        assertTrue(phone.page("life_cycle_webview"), phone.page("life_cycle_webview").contains("张伟 外勤签到 " + his));
        assertFalse(phone.page("life_cycle_webview").contains(hers));
    }

    /** From the main page: a field sign-in at the address (named place 人民广场); the track follows. */
    private static String sign(String address) {
        return "wait:3000;gps:31.230416,121.473701," + address + ",人民广场;click:main_raidobutton_tab2;click:外勤人员;click:map_location;click:map_sign";
    }

    /**
     * 轨迹 from the 工作 tab loads its list as it opens, an answer that may come before its first layout; a sign-in
     * made while it stays open (sent as the field-work screen sends it) shows after one pull down.
     */
    @Test
    public void aSignMadeWhileTheTrackStaysOpenShowsAfterAPull() throws Exception {
        String address = "上海市静安区南京西路" + System.nanoTime() % 100000 + "号";
        AppLauncher phone = new AppLauncher().boot();
        phone.run(AppLauncher.login("13800000001", "123456") + ";wait:3000;click:main_raidobutton_tab2;click:rel_track_work");
        assertEquals("全部轨迹", text(phone, "title"));
        SignParamEnty sign = new SignParamEnty();
        sign.lat = "31.229";
        sign.lng = "121.448";
        sign.address = address;
        sign.addrName = "静安寺";
        new CustomerService().signEditService((done, error, message) -> { }, sign, null);
        phone.run("wait:1000;pull:recyclerView=down");
        assertEquals(address, text(phone, "tv_sign_address"));
    }

    private static String text(AppLauncher phone, String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }
}
