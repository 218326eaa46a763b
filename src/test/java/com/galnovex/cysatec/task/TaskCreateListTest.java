package com.galnovex.cysatec.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.clue.ClueCreateStateTest;
import com.galnovex.cysatec.newcustomer.CrmScreens;
import com.galnovex.cysatec.schedule.ScheduleCreateListTest;
import com.galnovex.cysatec.selectItem.TaskRelationActivity;
import com.galnovex.cysatec.start.AppLauncher;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIns;

/**
 * A task made on the create screen (work tab → 任务 → create, its type, level and date picked on their screens) is
 * saved with them, opens in its detail (the header names the type, the loading spinner closed) and shows in the
 * task list (its first view, the calendar of today) under its owner. A customer related to it needs an address; its
 * row in the picker shows its name, then its addresses. A visit plan's 详情 names its customer and the address picked,
 * a task related to a clue names the clue.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskCreateListTest {

    @Test
    public void aCreatedTaskShowsInItsDetailAndTheTaskList() throws Exception {
        String name = "拜访星河客户" + System.nanoTime();
        AppLauncher phone = new AppLauncher().boot();
        phone.run(create("13800000001", "123456", name, "电话", "重要"));
        assertEquals(name, text(phone.find("toolbar_title")));
        assertEquals("未开始", text(phone.find("task_state_tv")));
        assertEquals("任务类型：电话", text(phone.find("task_type_tv")));
        assertFalse("the loading spinner is still shown", shows(phone, "content_loading"));
        JsonObject task = stored(name);
        assertNotNull(task);
        assertEquals(2, task.get("Type").getAsInt());
        assertEquals(2, task.get("Level").getAsInt());

        phone.run("back;wait:2000");
        View row = (View) phone.find(name).getParent();
        assertEquals("张伟", text(row.findViewById(R.id.name)));
        assertEquals("未开始", text(row.findViewById(R.id.status)));
    }

    /** On the 任务 calendar a tap on another day leaves today's task out, and a tap on today's number lists it again. */
    @Test
    public void aDayTappedOnTheCalendarListsItsTasks() throws Exception {
        String name = "日历点选" + System.nanoTime();
        Calendar today = Calendar.getInstance(), first = (Calendar) today.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        first.add(Calendar.DATE, Calendar.SUNDAY - first.get(Calendar.DAY_OF_WEEK)); // the page's first cell
        int d = today.get(Calendar.DAY_OF_MONTH);
        boolean twice = first.get(Calendar.MONTH) != today.get(Calendar.MONTH) && d >= first.get(Calendar.DAY_OF_MONTH);
        AppLauncher phone = new AppLauncher().boot();
        phone.run(create("13800000001", "123456", name, "电话", "重要") + ";back;wait:2000;click:" + (d == 15 ? 16 : 15) + ";wait:1500");
        assertFalse(shows(phone, name));
        phone.run("click:" + d + (twice ? "#2" : "") + ";wait:1500");
        assertTrue(shows(phone, name));
    }

    @Test
    public void aRelatedCustomerWithoutAnAddressIsNotTaken() throws Exception {
        String customer = "无地址客户" + System.nanoTime();
        AppLauncher phone = new AppLauncher().boot();
        phone.run(AppLauncher.login("13800000001", "123456") + ";" + CrmScreens.newCustomer(customer) + ";back;back"
                + ";click:main_raidobutton_tab2;click:任务;click:menu_right;click:rl_task_relation;click:" + customer + ";menu:确定");
        assertEquals("请选择客户地址", phone.toast("请选择客户地址"));
        phone.waitFor(TaskRelationActivity.class);
    }

    @Test
    public void aRelatedCustomersRowShowsItsNameThenItsAddresses() throws Exception {
        String customer = "有地址客户" + System.nanoTime();
        AppLauncher phone = new AppLauncher().boot();
        phone.run(AppLauncher.login("13800000001", "123456") + ";" + customerAt(customer, "星河路1号")
                + ";click:main_raidobutton_tab2;click:任务;click:menu_right;click:rl_task_relation;click:" + customer);
        ViewGroup row = (ViewGroup) phone.find(customer).getParent();
        View addresses = row.getChildAt(row.indexOfChild(phone.find(customer)) + 1);
        assertEquals(R.id.ll_address_container, addresses.getId());
        assertEquals("星河路1号", text(addresses.findViewById(R.id.tv_address)));
        assertFalse("an address line outside the addresses", shows(phone, "tv_address#2"));
    }

    @Test
    public void aVisitPlansDetailShowsItsCustomerAndTheAddressPicked() throws Exception {
        String customer = "拜访地址客户" + System.nanoTime();
        AppLauncher phone = new AppLauncher().boot();
        phone.run(AppLauncher.login("13800000001", "123456") + ";" + customerAt(customer, "星河路9号") + ";"
                + form("拜访计划" + System.nanoTime(), "拜访计划", "重要", ";click:rl_task_relation;click:" + customer
                + ";click:星河路9号;menu:确定") + ";click:详情;click:task_guide_layout");
        assertEquals("客户：" + customer, text(phone.find("task_customer_value")));
        assertEquals("星河路9号", text(phone.find("task_customer_address_value")));
    }

    /** A task related to a clue (plain ids where a customer has ObjID and AddressType) is saved and names it. */
    @Test
    public void aTaskRelatedToAClueNamesItInItsDetail() throws Exception {
        String company = "拜访线索公司" + System.nanoTime();
        AppLauncher phone = new AppLauncher().boot();
        phone.run(AppLauncher.login("13800000001", "123456") + ";" + ClueCreateStateTest.clue("赵线索", company) + ";back;"
                + form("联系线索" + System.nanoTime(), "电话", "重要", ";click:rl_task_relation;select:base_tab_layout=3;click:"
                + company + ";menu:确定") + ";click:详情;click:task_guide_layout");
        assertEquals("线索：" + company, text(phone.find("task_clue_value")));
    }

    /** A new task's and a new schedule's 动态 tab each list their own record only: the day, then 新建任务：/新建日程： and the name. */
    @Test
    public void aNewTaskAndScheduleEachListTheirOwnDynamic() throws Exception {
        String task = "动态任务" + System.nanoTime(), schedule = "动态日程" + System.nanoTime();
        AppLauncher phone = new AppLauncher().boot();
        phone.run(create("13800000001", "123456", task, "电话", "重要") + ";click:动态;wait:1500");
        assertEquals("张伟新建任务：" + task, text(phone.find("dynamic_detail")));
        assertEquals(2, ((RecyclerView) phone.find("dynamicListView")).getAdapter().getItemCount());
        phone.run("back;wait:1000;back;wait:1000;click:日程;" + ScheduleCreateListTest.form(schedule, "重要") + ";click:动态;wait:1500");
        assertEquals("张伟新建日程：" + schedule, text(phone.find("dynamic_detail")));
        assertEquals(2, ((RecyclerView) phone.find("dynamicListView")).getAdapter().getItemCount());
    }

    /**
     * 拜访计划 lists the visit plan only, 任务 the task too; the task filter's 任务类型, 负责人, 参与人, 创建人 and 任务日期 (开始日期
     * today, then tomorrow) each keep the tasks they name (a 电话 task with 李娜 taking part, a visit plan 周杰 owns; both
     * whole-day tasks of today made by 张伟).
     */
    @Test
    public void visitPlansListOnlyVisitPlansAndTheTaskFilterKeepsTheTasksItNames() throws Exception {
        String customer = "筛选客户" + System.nanoTime(), task = "筛选任务" + System.nanoTime(), plan = "筛选拜访" + System.nanoTime();
        AppLauncher phone = new AppLauncher().boot();
        phone.run(AppLauncher.login("13800000001", "123456") + ";" + customerAt(customer, "星河路3号") + ";"
                + form(task, "电话", "重要", ";click:rl_task_participant;wait:1000;click:李娜;click:okButton") + ";back;back;"
                + form(plan, "拜访计划", "重要", ";click:rl_task_relation;click:" + customer + ";click:星河路3号;menu:确定"
                + ";click:rl_task_person;wait:1000;click:周杰;click:okButton") + ";back;back;click:拜访计划;wait:1500");
        assertTrue(shows(phone, plan));
        assertFalse(shows(phone, task));
        phone.run("back;click:任务;wait:1500");
        assertTrue(shows(phone, plan) && shows(phone, task));

        Calendar day = Calendar.getInstance();
        String today = wheels(day);
        day.add(Calendar.DATE, 1);
        String[][] filters = {{"任务类型", "电话", task}, {"负责人", "周杰", plan}, {"参与人", "李娜", task}, {"创建人", "李娜", null},
                {"任务日期", today, task + plan}, {"任务日期", wheels(day), null}};
        for (String[] f : filters) {
            String pick = f[0].equals("任务类型") ? ";click:" + f[1] : f[0].equals("任务日期") ? ";select:dateWheel=" + f[1] + ";click:confirm"
                    : ";wait:1000;click:" + f[1] + ";click:okButton";
            phone.run("click:btn_selected;click:reset;click:" + f[0] + pick + ";click:ok;wait:1500");
            assertEquals(f[0], f[2] != null && f[2].contains(task), shows(phone, task));
            assertEquals(f[0], f[2] != null && f[2].contains(plan), shows(phone, plan));
        }
    }

    /**
     * A task with set times of tomorrow (23:58 to 23:59, not a whole day) is kept in the list view by a 任务日期 range of
     * tomorrow to tomorrow (tomorrow: a new task may not start in the past, and in today's last two minutes 23:58 is past).
     */
    @Test
    public void aTimedTaskOfTomorrowIsKeptByADateRangeOfTomorrow() throws Exception {
        String task = "定时任务" + System.nanoTime();
        Calendar day = Calendar.getInstance();
        String today = wheels(day);
        day.add(Calendar.DATE, 1);
        String tomorrow = wheels(day), away = ";select:dateWheel=" + today + ";select:dateWheel=" + tomorrow; // the wheels start on today
        AppLauncher phone = new AppLauncher().boot();
        phone.run(AppLauncher.login("13800000001", "123456") + ";click:main_raidobutton_tab2;click:任务;click:menu_right;type:task_name_value="
                + task + ";click:rl_task_type;click:电话;click:rl_task_level;click:重要;click:rl_task_time;click:et_value#1;select:dateWheel="
                + tomorrow + ",23,58;click:et_value#2;select:dateWheel=" + tomorrow + ",23,59;click:confirm;click:task_create_ok;wait:2000;back;wait:1500"
                + ";select:browse_mode_tab_layout=1;wait:1500;click:btn_selected;click:reset;click:任务日期;click:et_value#1" + away + ";click:et_value#2"
                + away + ";click:confirm;click:ok;wait:1500;click:销售部 > 张伟;wait:500");
        assertTrue(shows(phone, task));
    }

    /** Whole-day tasks of tomorrow and of the day after each read their own day on their row of the 任务 list view. */
    @Test
    public void wholeDayTasksOfTwoLaterDaysReadTheirOwnDayOnTheListRows() throws Exception {
        String[] tasks = {"明日全天" + System.nanoTime(), "后日全天" + System.nanoTime()}, days = new String[2];
        Calendar day = Calendar.getInstance();
        AppLauncher phone = new AppLauncher().boot();
        phone.run(AppLauncher.login("13800000001", "123456") + ";wait:2000");
        for (int i = 0; i < 2; i++) {
            day.add(Calendar.DATE, 1);
            days[i] = String.format("%02d-%02d", day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
            String on = ";select:dateWheel=" + wheels(day);
            phone.run("click:main_raidobutton_tab2;click:任务;click:menu_right;type:task_name_value=" + tasks[i] + ";click:rl_task_type;click:电话;click:rl_task_level;click:重要"
                    + ";click:rl_task_date;click:et_value#2" + on + ";click:et_value#1" + on + ";click:confirm;click:task_create_ok;wait:2000;back;back");
        }
        phone.run("click:任务;wait:1500;select:browse_mode_tab_layout=1;wait:1500;click:销售部 > 张伟;wait:500");
        for (int i = 0; i < 2; i++) {
            assertEquals(days[i] + "~" + days[i], text(((View) phone.find(tasks[i]).getParent()).findViewById(R.id.time)));
        }
    }

    /** The date filter's wheels (year from 1900, month, day) turned to the day, as its 开始日期. */
    public static String wheels(Calendar day) {
        return (day.get(Calendar.YEAR) - 1900) + "," + day.get(Calendar.MONTH) + "," + (day.get(Calendar.DAY_OF_MONTH) - 1);
    }

    /** From the main page, a customer made with one address (the form's address row); back on the main page. */
    static String customerAt(String name, String address) {
        return CrmScreens.NEW_CUSTOMER + ";type:customer_create_value=" + name + ";scroll:recy_content#2=4;type:add_address_value="
                + address + ";click:btn_ok;dialog:cancel;back;back";
    }

    /** The steps that log in and make a whole-day task of today, of the type and level, on the create screen. */
    static String create(String login, String password, String name, String type, String level) {
        return AppLauncher.login(login, password) + ";wait:2000;" + form(name, type, level, "");
    }

    /** From the main page, a whole-day task of today made on the create screen, related as the steps `relate` pick. */
    static String form(String name, String type, String level, String relate) {
        return "click:main_raidobutton_tab2;click:任务;click:menu_right;type:task_name_value=" + name + ";click:rl_task_type;click:"
                + type + ";click:rl_task_level;click:" + level + relate + ";click:rl_task_date;click:confirm;click:task_create_ok;wait:2000";
    }

    public static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** Whether a shown view (a dialog's, a popup's or the screen's) is the target. */
    public static boolean shows(AppLauncher phone, String target) {
        try {
            phone.find(target);
            return true;
        } catch (IllegalArgumentException none) {
            return false;
        }
    }

    /** The stored task of that name, or null. */
    static JsonObject stored(String name) throws Exception {
        return stored("task", name);
    }

    /** The stored record of the kind (task, schedule) of that name, or null. */
    public static JsonObject stored(String kind, String name) throws Exception {
        JsonArray records = StandIns.start().store.list(kind);
        synchronized (records) {
            for (JsonElement e : records) {
                if (e.getAsJsonObject().get("Name").getAsString().equals(name)) return e.getAsJsonObject();
            }
        }
        return null;
    }
}
