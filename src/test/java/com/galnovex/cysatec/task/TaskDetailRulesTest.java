package com.galnovex.cysatec.task;

import static com.galnovex.cysatec.task.TaskCreateListTest.create;
import static com.galnovex.cysatec.task.TaskCreateListTest.shows;
import static com.galnovex.cysatec.task.TaskCreateListTest.stored;
import static com.galnovex.cysatec.task.TaskCreateListTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.galnovex.cysatec.newcustomer.CircleTextImageView;
import com.galnovex.cysatec.start.AppLauncher;
import com.galnovex.cysatec.task.activity.TaskListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * A task's owner starts and finishes it from its detail: on the 详情 tab (the start guide closed with a tap) the
 * start button makes it 进行中, following it turns the follow button into 取消关注, and the button pressed again and
 * confirmed makes it 已完成, after which it is gone; 调整时间 confirmed tells of no network failure. As seed user 李娜, so that 张伟's lists keep only the tasks the
 * other tests give him.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskDetailRulesTest {

    @Test
    public void theOwnerStartsFollowsAndFinishesATask() throws Exception {
        String name = "整理季度客户清单" + System.nanoTime();
        AppLauncher phone = new AppLauncher().boot();
        phone.run(create("13800000002", "654321", name, "邮件", "普通") + ";click:详情;click:task_guide_layout");
        assertEquals("未开始", text(phone.find("task_state_tv")));

        phone.run("click:start_button;wait:1000");
        assertEquals("进行中", text(phone.find("task_state_tv")));
        assertEquals(1, stored(name).get("Status").getAsInt());

        phone.run("click:watch_ctiv");
        assertEquals("取消关注", ((CircleTextImageView) phone.find("watch_ctiv")).getText().toString());

        phone.run("click:start_button;dialog:ok;wait:1000");
        assertEquals("已完成", text(phone.find("task_state_tv")));
        assertEquals(2, stored(name).get("Status").getAsInt());
        assertFalse(shows(phone, "start_button"));
    }

    /** 调整时间 saved: the task list below reloads (twice, cancelling its first call), and no failure is told. */
    @Test
    public void anAdjustedTimeToldNoNetworkFailure() throws Exception {
        String name = "调整时间任务" + System.nanoTime();
        AppLauncher phone = new AppLauncher().boot();
        phone.run(create("13800000002", "654321", name, "电话", "普通") + ";click:详情;click:task_guide_layout"
                + ";click:menu_right;click:调整时间;click:confirm;wait:3000;back");
        assertEquals(TaskListActivity.class, phone.screen().getClass());
        assertFalse(ShadowToast.showedToast("网络连接失败,请检查网络"));
    }
}
