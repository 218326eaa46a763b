package com.galnovex.cysatec.daily.custom;

import static com.galnovex.cysatec.Login.RegisterEnterpriseTest.createEnterprise;
import static com.galnovex.cysatec.Login.RegisterEnterpriseTest.newPhone;
import static com.galnovex.cysatec.Login.RegisterEnterpriseTest.register;
import static com.galnovex.cysatec.business.BusinessCreateListTest.customer;
import static org.junit.Assert.assertEquals;
import static com.galnovex.cysatec.task.TaskCreateListTest.shows;
import static com.galnovex.cysatec.task.TaskCreateListTest.text;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galnovex.cysatec.start.AppLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIns;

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

    /** The report list's 筛选 → the people row: the picker confirmed with nobody chosen leaves the list open. */
    @Test
    public void thePeopleFilterTakesAnEmptyChoice() throws Exception {
        AppLauncher phone = new AppLauncher().boot();
        phone.run(AppLauncher.login("13800000001", "123456") + ";wait:2000;click:main_raidobutton_tab2;click:简报;click:dailyfilter"
                + ";click:rl_select_report_people;wait:1000;click:okButton;wait:1000");
        assertTrue(phone.screen() instanceof ReportCustomListActivity);
        assertEquals("按人员查看", text(phone.find("dailyTitle")));
    }

    /**
     * In a new enterprise with a customer made, a week report's 数据汇总 counts it under 新增客户 on the build screen and
     * in the detail, where the figure opens the customer; edited (更多 → 编辑 → 下一步 → 发布) it stays a week report of
     * its week.
     */
    @Test
    public void anEditedWeekReportKeepsItsKindAndShowsItsFigures() throws Exception {
        String phone = newPhone(), customer = "周报客户" + phone, summary = "本周总结" + phone;
        AppLauncher app = new AppLauncher().boot();
        app.run("click:tv_jump;" + register(phone, "韩梅", "abc123") + ";" + createEnterprise("周报企业" + phone) + ";"
                + customer(customer) + ";click:main_raidobutton_tab2;click:简报;click:tv_buld;click:create_zhoubao");
        assertEquals("1", text(app.find("tv_newcustomer")));
        app.run("type:customer_profile_value=" + summary + ";click:right;click:right;wait:1000;click:我的;wait:1000"
                + ";row:recyclerView=0/customer_profile_value;wait:1000");
        assertEquals("1", text(app.find("tv_newcustomer")));
        app.run("click:newcustomer_rl");
        app.find(customer);
        String before = stored(summary);
        app.run("back;click:detail_more;click:report_edit;wait:1000;click:right;click:right;wait:1000");
        assertTrue(before, before.contains("\"SumType\":\"week\""));
        assertEquals(before, stored(summary));
    }

    /**
     * A new user's whole-day tasks of today, one left 未开始, one started (进行中) and one finished (已完成): a new daily
     * report's 今日任务 opens the task picker, which lists the 进行中 and 已完成 ones only (a summary's defaults: Status 1
     * or 2, ending not before the day); its filter's 任务状态 已完成 keeps the finished one.
     */
    @Test
    public void theSummaryTaskPickerListsTheTasksItsDefaultsName() throws Exception {
        String phone = newPhone(), waiting = "未开始任务" + phone, open = "进行中任务" + phone, done = "已完成任务" + phone;
        AppLauncher app = new AppLauncher().boot();
        app.run("click:tv_jump;" + register(phone, "韩梅", "abc123") + ";" + createEnterprise("任务企业" + phone) + ";" + task(waiting)
                + ";back;back;" + task(open) + ";click:详情;click:task_guide_layout;click:start_button;wait:1000;back;back;" + task(done)
                + ";click:详情;click:start_button;wait:1000;click:start_button;dialog:ok;wait:1000;back;back"
                + ";click:简报;click:tv_buld;click:create_ribao;click:iv_add_report_task;wait:1500");
        assertTrue(shows(app, open) && shows(app, done));
        assertFalse(shows(app, waiting));
        app.run("click:topbar_button#3;click:任务状态;click:已完成;click:ok_txt;wait:1500");
        assertTrue(shows(app, done));
        assertFalse(shows(app, open));
    }

    /**
     * A new user's two started tasks, both picked in a new daily report's 今日任务: the form lists both, and so does the
     * published report's detail.
     */
    @Test
    public void aDailyReportListsEveryPickedTask() throws Exception {
        String phone = newPhone(), first = "第一任务" + phone, second = "第二任务" + phone;
        AppLauncher app = new AppLauncher().boot();
        app.run("click:tv_jump;" + register(phone, "韩梅", "abc123") + ";" + createEnterprise("日报企业" + phone) + ";" + task(first)
                + ";click:详情;click:task_guide_layout;click:start_button;wait:1000;back;back;" + task(second)
                + ";click:详情;click:start_button;wait:1000;back;back;click:简报;click:tv_buld;click:create_ribao"
                + ";click:iv_add_report_task;click:" + first + ";click:" + second + ";click:btn_ok;wait:1000");
        assertTrue(shows(app, first) && shows(app, second));
        app.run("type:customer_profile_value=今日总结" + phone + ";click:right;click:right;wait:1000;click:我的;wait:1000"
                + ";row:recyclerView=0/customer_profile_value;wait:1000");
        assertTrue(app.screen() instanceof ReportDetailActivity);
        assertTrue(shows(app, first) && shows(app, second));
    }

    /**
     * 张伟's started tasks with 李娜 as participant and as one told, and 李娜's own: her daily report's task picker, 筛选 →
     * 负责人, offers 我负责或参与的 (her own and the one she takes part in) and 我参与或知会的 (张伟's two).
     */
    @Test
    public void theReportTaskPickersOwnerTypesKeepTheTasksTheyName() throws Exception {
        String n = "" + System.nanoTime(), part = "参与任务" + n, told = "知会任务" + n, own = "负责任务" + n;
        AppLauncher app = new AppLauncher().boot();
        app.run(AppLauncher.login("13800000001", "123456") + ";" + task(part, ";click:rl_task_participant;wait:1000;click:李娜;click:okButton")
                + ";click:详情;click:task_guide_layout;click:start_button;wait:1000;back;back;"
                + task(told, ";click:rl_task_inform;wait:1000;click:李娜;click:okButton") + ";click:详情;click:start_button;wait:1000"
                + ";back;back;" + AppLauncher.logout() + ";type:et_username=13800000002;type:et_password=654321;click:btn_login;"
                + task(own) + ";click:详情;click:start_button;wait:1000;back;back;click:简报;click:tv_buld;click:create_ribao"
                + ";click:iv_add_report_task;wait:1500;click:topbar_button#3;click:负责人;click:我负责或参与的;click:ok_txt;wait:1500");
        assertTrue(shows(app, own) && shows(app, part));
        assertFalse(shows(app, told));
        app.run("click:topbar_button#3;click:负责人;click:我参与或知会的;click:ok_txt;wait:1500");
        assertTrue(shows(app, part) && shows(app, told));
        assertFalse(shows(app, own));
    }

    /** From the main page, a whole-day task of today made on the task create screen; on its detail. */
    private static String task(String name) {
        return task(name, "");
    }

    /** The same, with the steps of its people pickers. */
    private static String task(String name, String people) {
        return "click:main_raidobutton_tab2;click:任务;click:menu_right;type:task_name_value=" + name + ";click:rl_task_type;click:电话"
                + ";click:rl_task_level;click:重要" + people + ";click:rl_task_date;click:confirm;click:task_create_ok;wait:2000";
    }

    /** The SumType and Date of the stored report with the summary. */
    private static String stored(String summary) throws Exception {
        for (com.google.gson.JsonElement e : StandIns.start().store.list("report")) {
            com.google.gson.JsonObject r = e.getAsJsonObject();
            if (summary.equals(r.get("Summary").getAsString())) return "\"SumType\":" + r.get("SumType") + ",\"Date\":" + r.get("Date");
        }
        return "none";
    }

    /** The steps that log in and publish a report of the kind (create_ribao, create_zhoubao, ...) with its summary. */
    static String write(String login, String password, String kind, String summary) {
        return AppLauncher.login(login, password) + ";wait:2000;click:main_raidobutton_tab2;click:简报;click:tv_buld"
                + ";click:" + kind + ";type:customer_profile_value=" + summary + ";click:right;click:right;wait:1000";
    }
}
