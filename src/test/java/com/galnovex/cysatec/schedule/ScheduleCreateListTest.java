package com.galnovex.cysatec.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.galnovex.cysatec.task.TaskCreateListTest.shows;
import static com.galnovex.cysatec.task.TaskCreateListTest.text;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.start.AppLauncher;
import com.galnovex.cysatec.task.TaskCreateListTest;
import com.google.gson.JsonObject;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * A schedule made on the create screen (work tab → 日程 → create, its importance and whole day picked on their
 * screens) is saved with the importance chosen, opens in its detail (header name and status, the loading spinner
 * closed) whose 详情 tab shows it, and shows in the schedule list (the calendar of today) under its owner.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleCreateListTest {

    @Test
    public void aCreatedScheduleShowsInItsDetailAndTheList() throws Exception {
        String name = "星河季度例会" + System.nanoTime();
        AppLauncher phone = new AppLauncher().boot();
        phone.run(create(name, "重要"));
        assertEquals(name, text(phone.find("toolbar_title")));
        assertEquals("进行中", text(phone.find("schedule_state_tv")));
        assertFalse("the loading spinner is still shown", shows(phone, "content_loading"));
        assertEquals(2, stored(name).get("Level").getAsInt());

        phone.run("click:详情;wait:1000");
        assertEquals(name, text(phone.find("schedule_name_value")));
        assertEquals("重要", text(phone.find("schedule_type_value")));

        // A tap on the owner's row opens his schedules and tasks of the day.
        phone.run("back;wait:1000;click:销售部 > 张伟");
        assertEquals("进行中", text(((View) phone.find(name + " | 日程").getParent()).findViewById(R.id.status)));
    }

    /**
     * The list's filter, each item alone: 重要程度 重要 and 参与人 李娜 keep the 重要 schedule she takes part in and not
     * the 普通 one without her; 创建人 李娜 keeps neither (张伟 made both).
     */
    @Test
    public void theFilterByLevelParticipantAndCreatorKeepsTheMatchingSchedules() throws Exception {
        String kept = "重要评审会" + System.nanoTime(), other = "普通周例会" + System.nanoTime();
        AppLauncher phone = new AppLauncher().boot();
        phone.run(create(kept, "重要") + ";click:参与人;click:menu_right;click:tv_change_incharge;wait:1000;click:李娜"
                + ";click:okButton;wait:1000;back;wait:1000;" + form(other, "普通") + ";back;wait:1000");
        String[] filters = {"click:重要程度;click:重要", "click:参与人;click:李娜;click:okButton", "click:创建人;click:李娜;click:okButton"};
        for (String filter : filters) {
            // 重置 and 确定 first: the list keeps an item's earlier value while it is left out of the next filter
            phone.run("click:btn_selected;click:reset;click:ok;wait:1000;click:btn_selected;" + filter + ";click:ok;wait:1500");
            if (shows(phone, "销售部 > 张伟")) phone.run("click:销售部 > 张伟;wait:500");
            assertEquals(filter, filter != filters[2], shows(phone, kept + " | 日程"));
            assertFalse(filter, shows(phone, other + " | 日程"));
        }
    }

    /**
     * In the list view, 重要程度 重要 and a 日期选择 range of the next two days (nothing listed), then 重置 and 参与人 赵敏
     * alone: the 普通 schedule of today she takes part in is listed (no level, no date kept).
     */
    @Test
    public void aFilterAfterAResetKeepsNoEarlierItem() throws Exception {
        String name = "赵敏参与会" + System.nanoTime(), range = ";click:日期选择";
        Calendar day = Calendar.getInstance();
        for (int i = 1; i <= 2; i++) {
            day.add(Calendar.DATE, 1);
            range += ";click:et_value#" + i + ";select:dateWheel=" + TaskCreateListTest.wheels(day);
        }
        AppLauncher phone = new AppLauncher().boot();
        phone.run(AppLauncher.login("13800000001", "123456") + ";wait:2000;click:main_raidobutton_tab2;click:日程;click:menu_right"
                + ";type:schedule_name_value=" + name + ";click:rl_schedule_type;click:普通;click:rl_schedule_participant;wait:1000"
                + ";click:赵敏;click:okButton;click:rl_schedule_date;click:confirm;click:schedule_create_ok;wait:2000;back;wait:1000"
                + ";select:browse_mode_tab_layout=1;wait:1500;click:btn_selected;click:重要程度;click:重要" + range + ";click:confirm;click:ok;wait:1500");
        assertEquals(0, ((RecyclerView) phone.find("recyclerView")).getAdapter().getItemCount());
        phone.run("click:btn_selected;click:reset;click:参与人;click:赵敏;click:okButton;click:ok;wait:1500");
        if (shows(phone, "销售部 > 张伟")) phone.run("click:销售部 > 张伟;wait:500");
        assertTrue(shows(phone, name + " | 日程"));
    }

    /** Posts made from a schedule's 发言 button (an empty one refused) list under that schedule, not another's. */
    @Test
    public void postsFromAScheduleShowUnderItOnly() throws Exception {
        String name = "方案评审会" + System.nanoTime();
        AppLauncher phone = new AppLauncher().boot();
        phone.run(create(name, "普通") + ";click:发言;click:forward_to_speak_post_fab;click:title_right_text");
        assertEquals(phone.screen().getString(R.string.nothing_input), ShadowToast.getTextOfLatestToast());
        phone.run("type:content=评审材料已备好;click:title_right_text;click:forward_to_speak_post_fab"
                + ";type:content=会议改到下午;click:title_right_text;wait:1000");
        assertEquals(2, ((RecyclerView) phone.find("feedListView")).getAdapter().getItemCount());
        assertEquals("会议改到下午", text(phone.find("feed_text")));

        phone.run("back;" + form(name + "乙", "普通") + ";click:发言");
        assertEquals(0, ((RecyclerView) phone.find("feedListView")).getAdapter().getItemCount());
    }

    /** The steps that log in as 张伟 and make a whole-day schedule of today, of the importance, on the create screen. */
    static String create(String name, String importance) {
        return AppLauncher.login("13800000001", "123456") + ";wait:2000;click:main_raidobutton_tab2;click:日程;" + form(name, importance);
    }

    /** From the schedule list: the create screen, a whole-day schedule of today of the name and importance, saved. */
    public static String form(String name, String importance) {
        return "click:menu_right;type:schedule_name_value=" + name + ";click:rl_schedule_type;click:" + importance
                + ";click:rl_schedule_date;click:confirm;click:schedule_create_ok;wait:2000";
    }

    static JsonObject stored(String name) throws Exception {
        return TaskCreateListTest.stored("schedule", name);
    }
}
