package com.galnovex.cysatec.selectItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galnovex.cysatec.start.AppLauncher;
import com.galnovex.cysatec.task.TaskCreateListTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The task list's filter: its 任务等级 row opens the level picker, which lists the server's levels and hands the one
 * tapped back to the filter; 确定 lists only the tasks of that level (two tasks made on the task form, 紧急 and 普通).
 */
@RunWith(RobolectricTestRunner.class)
public class SelectItemActivityTest {

    @Test
    public void aLevelPickedForTheFilterListsTheTasksOfThatLevel() throws Exception {
        String urgent = "紧急任务" + System.nanoTime(), usual = "普通任务" + System.nanoTime();
        AppLauncher phone = new AppLauncher().boot();
        phone.run(AppLauncher.login("13800000001", "123456") + ";click:main_raidobutton_tab2;click:任务" + task(urgent, "紧急")
                + task(usual, "普通") + ";click:btn_selected;click:任务等级");
        assertTrue(TaskCreateListTest.shows(phone, "重要"));
        phone.run("click:紧急");
        assertEquals("紧急", TaskCreateListTest.text(phone.find("filter_content#7")));

        phone.run("click:ok");
        assertTrue(TaskCreateListTest.shows(phone, urgent));
        assertFalse(TaskCreateListTest.shows(phone, usual));
    }

    /** From the task list: a whole-day task of today made on the create screen, of the level, and back to the list. */
    private static String task(String name, String level) {
        return ";click:menu_right;type:task_name_value=" + name + ";click:rl_task_type;click:电话;click:rl_task_level;click:"
                + level + ";click:rl_task_date;click:confirm;click:task_create_ok;back";
    }
}
