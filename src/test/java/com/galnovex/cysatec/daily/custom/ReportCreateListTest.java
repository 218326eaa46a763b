package com.galnovex.cysatec.daily.custom;

import static org.junit.Assert.assertEquals;
import static com.galnovex.cysatec.task.TaskCreateListTest.text;
import static org.junit.Assert.assertTrue;

import com.galnovex.cysatec.start.AppLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A daily report written on the report screens (work tab → 简报 → 写简报 → 日报 → the form the server gives → 下一步 →
 * 发布) is saved on the stand-in server, shows in the list of the user's own reports (我的), and opens from there.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportCreateListTest {

    @Test
    public void aPublishedDailyReportShowsInMyReports() throws Exception {
        String summary = "拜访了三家星河的客户" + System.nanoTime();
        AppLauncher phone = new AppLauncher().boot();
        phone.run(write("13800000001", "123456", "create_ribao", summary) + ";click:我的;wait:1000");
        assertTrue(phone.find("张伟的工作总结").isShown());
        assertEquals(summary, text(phone.find("customer_profile_value")));

        phone.run("row:recyclerView=0/customer_profile_value;wait:1000");
        assertTrue(phone.screen() instanceof ReportDetailActivity);
        assertEquals(summary, text(phone.find("customer_profile_value")));
    }

    /** The steps that log in and publish a report of the kind (create_ribao, create_zhoubao, ...) with its summary. */
    static String write(String login, String password, String kind, String summary) {
        return AppLauncher.login(login, password) + ";wait:2000;click:main_raidobutton_tab2;click:简报;click:tv_buld"
                + ";click:" + kind + ";type:customer_profile_value=" + summary + ";click:right;click:right;wait:1000";
    }
}
