package com.galnovex.cysatec.schedule;

import static com.galnovex.cysatec.schedule.ScheduleCreateListTest.stored;
import static com.galnovex.cysatec.task.TaskCreateListTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galnovex.cysatec.schedule.activity.ScheduleDetailActivity;
import com.galnovex.cysatec.schedule.activity.ScheduleListActivity;
import com.galnovex.cysatec.start.AppLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A schedule's creator works on it from its detail: the 参与人 tab's menu (更换参与人) picks a colleague in the
 * colleague picker, who is saved and listed as participant; 详情's menu edits its name, which the header and the
 * 详情 tab then show; and deletes it, which leads back to the schedule list and takes it off the server.
 */
@RunWith(RobolectricTestRunner.class)
public class SchedulePeopleEditDeleteTest {

    @Test
    public void theCreatorAddsAParticipantEditsAndDeletesASchedule() throws Exception {
        String name = "客户答谢会" + System.nanoTime();
        AppLauncher phone = new AppLauncher().boot();
        phone.run(ScheduleCreateListTest.create(name, "普通"));

        phone.run("click:参与人;click:menu_right;click:tv_change_incharge;wait:1000;click:李娜;click:okButton;wait:1000");
        assertTrue(phone.find("李娜").isShown());
        assertEquals("[502]", stored(name).get("RefParticipant").toString());

        phone.run("click:详情");
        waitForText(phone, "schedule_participant_value", "李娜");
        phone.run("click:menu_right;click:schedule_edit_tv;wait:1000;type:schedule_name_value=" + name + "改"
                + ";click:schedule_create_ok");
        phone.waitFor(ScheduleDetailActivity.class);
        waitForText(phone, "toolbar_title", name + "改");
        waitForText(phone, "schedule_name_value", name + "改");
        waitForText(phone, "schedule_participant_value", "李娜");
        assertEquals(name + "改", text(phone.find("toolbar_title")));
        assertEquals(name + "改", text(phone.find("schedule_name_value")));
        assertEquals("李娜", text(phone.find("schedule_participant_value")));

        phone.run("click:menu_right;click:schedule_delete_tv;dialog:ok;wait:1000");
        assertTrue(phone.screen() instanceof ScheduleListActivity);
        assertNull(stored(name + "改"));
    }

    /**
     * The user waits for the detail to show the text in the view (the detail reloads a second after a change: right
     * after the save it still shows what it showed before the edit).
     */
    private static void waitForText(AppLauncher phone, String id, String shows) throws Exception {
        for (int t = 0; t < 40 && !shows.equals(text(phone.find(id))); t++) phone.run("wait:500");
    }
}
