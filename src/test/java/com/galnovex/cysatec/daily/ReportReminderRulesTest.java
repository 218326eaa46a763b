package com.galnovex.cysatec.daily;

import static com.galnovex.cysatec.TestSession.idle;
import static com.galnovex.cysatec.TestSession.loginToMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.TestSession;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.HttpStandIn;
import standin.StandIns;

/**
 * The report statistics (简报统计) of an administrator: the day's tally counts the enterprise's users, and
 * "remind" tells the one who has not written today's daily report (李娜; no test writes hers) with a notice.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportReminderRulesTest {

    private HttpStandIn.Store store;

    @Before
    public void setUp() throws Exception {
        TestSession.start();
        store = StandIns.start().store;
    }

    @Test
    public void theAdministratorRemindsWhoHasNotWritten() throws Exception {
        loginToMain("13800000001", "123456");
        ReportStatisticsActivity screen = Robolectric.buildActivity(ReportStatisticsActivity.class).setup().get();
        View remind = screen.findViewById(R.id.tv_remind);
        for (int t = 0; t < 150 && (remind == null || remind.getVisibility() != View.VISIBLE); t++) {
            idle();
            remind = screen.findViewById(R.id.tv_remind);
        }
        assertEquals(View.VISIBLE, remind.getVisibility());
        // The day page's tally (应交): the enterprise's users.
        int users = 0;
        for (JsonElement e : store.seed.getAsJsonArray("users")) users += e.getAsJsonObject().get("qz_id").getAsInt() == 1001 ? 1 : 0;
        String tally = users + ";";
        for (int t = 0; t < 100 && !shown(screen.getWindow().getDecorView()).contains(tally); t++) idle();
        assertTrue(shown(screen.getWindow().getDecorView()).contains(tally));

        int before = reminders();
        TestSession.readyForClicks();
        remind.performClick();
        for (int t = 0; t < 100 && reminders() == before; t++) idle();
        assertEquals(before + 1, reminders());
    }

    /** The texts of the tally views (应交) in the view tree. */
    private static String shown(View v) {
        StringBuilder out = new StringBuilder();
        if (v.getId() == R.id.tv_should_num) out.append(((TextView) v).getText()).append(';');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.append(shown(((ViewGroup) v).getChildAt(i)));
        }
        return out.toString();
    }

    /** The notices of 李娜 (502) that remind her of a report. */
    private int reminders() {
        int n = 0;
        for (JsonElement e : store.list("notice")) {
            JsonObject notice = e.getAsJsonObject();
            if (notice.get("user_id").getAsInt() == 502 && notice.get("Content").getAsString().startsWith("张伟提醒你提交")) n++;
        }
        return n;
    }
}
