package com.galnovex.cysatec.daily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.galnovex.cysatec.Login.RegisterEnterpriseTest;
import com.galnovex.cysatec.personalCenter.PersonSteps;
import com.galnovex.cysatec.start.AppLauncher;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIns;

/**
 * The report statistics (简报 → 简报统计) of an administrator open on 日报, its tab checked: the day's tally counts the
 * enterprise's members (also one whose current enterprise is another), and 提醒 tells the one who has not written
 * today's daily report (李娜; no test writes hers) with a notice.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportReminderRulesTest {

    @Test
    public void theAdministratorRemindsWhoHasNotWritten() throws Exception {
        AppLauncher phone = new AppLauncher().boot();
        phone.run(AppLauncher.login("13800000001", "123456") + ";wait:2000;click:main_raidobutton_tab2;click:简报"
                + ";click:dailyAdd;wait:1000");
        assertTrue("日报 is not checked", ((RadioButton) phone.find("pager_title_day")).isChecked());
        // The day page's tally (应交): the enterprise's members, also those whose current enterprise is another.
        int users = 0;
        for (JsonElement e : StandIns.start().store.seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            boolean member = u.get("qz_id").getAsInt() == 1001;
            if (u.has("memberships")) {
                for (JsonElement m : u.getAsJsonArray("memberships")) member |= m.getAsJsonObject().get("qz_id").getAsInt() == 1001;
            }
            users += member ? 1 : 0;
        }
        assertEquals(String.valueOf(users), ((TextView) phone.find("tv_should_num")).getText().toString());
        assertTrue(phone.find("tv_remind").isShown());

        int before = reminders();
        phone.run("click:tv_remind;wait:1000");
        assertEquals(before + 1, reminders());
    }

    /** A member whose current enterprise is his own (the console added him) is one who has not written today's report. */
    @Test
    public void theTallyCountsAMemberCurrentlyInAnotherEnterprise() throws Exception {
        String mobile = RegisterEnterpriseTest.newPhone(), person = "朱琳" + mobile.substring(7);
        AppLauncher phone = new AppLauncher().boot();
        PersonSteps.memberOfOwnEnterprise(phone, mobile, person);
        phone.run(PersonSteps.logIn("13800000001", "123456") + ";wait:2000;click:main_raidobutton_tab2;click:简报"
                + ";click:dailyAdd;wait:1000");
        // the newest member is the last row of 未交
        int rows = ((RecyclerView) phone.find("recyclerView_nohand")).getAdapter().getItemCount();
        phone.run("scroll:recyclerView_nohand=" + (rows - 1));
        phone.find(person);
    }

    /** The notices of 李娜 (502) that remind her of a report. */
    private static int reminders() throws Exception {
        int n = 0;
        for (JsonElement e : StandIns.start().store.list("notice").deepCopy()) {
            JsonObject notice = e.getAsJsonObject();
            if (notice.get("user_id").getAsInt() == 502 && notice.get("Content").getAsString().startsWith("张伟提醒你提交")) n++;
        }
        return n;
    }
}
