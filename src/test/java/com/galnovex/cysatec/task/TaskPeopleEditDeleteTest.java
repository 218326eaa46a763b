package com.galnovex.cysatec.task;

import static com.galnovex.cysatec.task.TaskCreateListTest.create;
import static com.galnovex.cysatec.task.TaskCreateListTest.stored;
import static com.galnovex.cysatec.task.TaskCreateListTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galnovex.cysatec.Login.RegisterEnterpriseTest;
import com.galnovex.cysatec.chat.activity.ChatActivity;
import com.galnovex.cysatec.personalCenter.PersonSteps;
import com.galnovex.cysatec.start.AppLauncher;
import com.galnovex.cysatec.task.activity.TaskListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIns;

/**
 * A task's creator works on it from its detail: the 参与人 tab's menu (更换参与人) picks a colleague in the colleague
 * picker, who is saved and listed as participant; 详情's menu edits its name, which the header then shows; and
 * deletes it, which leads back to the task list and takes it off the server.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskPeopleEditDeleteTest {

    @Test
    public void theCreatorAddsAParticipantEditsAndDeletesATask() throws Exception {
        String name = "准备投标材料" + System.nanoTime();
        AppLauncher phone = new AppLauncher().boot();
        phone.run(create("13800000001", "123456", name, "会议", "紧急"));

        phone.run("click:参与人;click:menu_right;click:tv_change_incharge;wait:1000;click:李娜;click:okButton;wait:1000");
        assertTrue(phone.find("李娜").isShown());
        assertEquals("[502]", stored(name).get("RefParticipant").toString());

        phone.run("click:详情;click:task_guide_layout;click:menu_right;click:task_edit_tv;wait:1000"
                + ";type:task_name_value=" + name + "改;click:task_create_ok;wait:1000");
        assertEquals(name + "改", text(phone.find("toolbar_title")));

        phone.run("click:menu_right;click:task_delete_tv;dialog:ok;wait:1000");
        assertTrue(phone.screen() instanceof TaskListActivity);
        assertNull(stored(name + "改"));
    }

    /** The creator talks to the task's participants from the 参与人 tab's menu (发起聊天): the group is named after the task. */
    @Test
    public void theCreatorTalksToTheParticipantsInAGroupNamedAfterTheTask() throws Exception {
        String name = "核对合同条款" + System.nanoTime();
        AppLauncher phone = new AppLauncher().boot();
        phone.run(create("13800000001", "123456", name, "会议", "紧急"));

        phone.run("click:参与人;click:menu_right;click:tv_change_incharge;wait:1000;click:李娜;click:okButton;wait:1000"
                + ";click:menu_right;click:tv_send");
        ChatActivity chat = phone.waitFor(ChatActivity.class);
        assertEquals(name, StandIns.im().getGroupName(chat.getIntent().getStringExtra("EXTRA_CHAT_GROUP_ID")));
    }

    /**
     * A member of 星河科技 whose current enterprise is his own (the console added him) is picked as a participant of a new
     * task: he is saved and listed in his department of 星河科技.
     */
    @Test
    public void aMemberCurrentlyInAnotherEnterpriseIsPickedAsParticipant() throws Exception {
        String mobile = RegisterEnterpriseTest.newPhone(), person = "朱琳" + mobile.substring(7), name = "交接客户资料" + System.nanoTime();
        AppLauncher phone = new AppLauncher().boot();
        PersonSteps.memberOfOwnEnterprise(phone, mobile, person);

        phone.run(PersonSteps.logIn("13800000001", "123456") + ";wait:2000;click:main_raidobutton_tab2;click:任务;click:menu_right"
                + ";type:task_name_value=" + name + ";click:rl_task_type;click:电话;click:rl_task_level;click:重要;click:rl_task_date"
                + ";click:confirm;click:rl_task_participant;wait:1000;scroll:search_ListView=99;click:" + person + ";click:okButton"
                + ";click:task_create_ok;wait:2000;click:参与人");
        assertEquals("[" + StandIns.start().store.userByLogin(mobile).get("user_id") + "]", stored(name).get("RefParticipant").toString());
        assertTrue(phone.find(person).isShown());
        assertTrue(phone.find("总经办无职务").isShown());
    }
}
