package com.galnovex.cysatec.daily.custom;

import static com.galnovex.cysatec.task.TaskCreateListTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galnovex.cysatec.start.AppLauncher;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIns;

/**
 * A report is commented and liked from its detail (评论 → the comment bar → the keyboard's send key; 赞): the
 * comment bar closes, the comment section lists the comment under 评论1 and the liker under 点赞1, and the server
 * holds both. A month report of 张伟's, opened from 我的.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportCommentLikeTest {

    @Test
    public void aCommentAndALikeShowOnTheReport() throws Exception {
        // The nanoTime suffix keeps the summary distinct from reports left in the shared store by
        // earlier runs, so the lookup below picks this run's report.
        String summary = "本月签约两家客户" + System.nanoTime();
        String comment = "写得清楚" + System.nanoTime();
        AppLauncher phone = new AppLauncher().boot();
        // Row 0 of 我的 is taken to be the report just published; its summary field opens the
        // detail.
        phone.run(ReportCreateListTest.write("13800000001", "123456", "create_yuebao", summary)
                + ";click:我的;wait:1000;row:recyclerView=0/customer_profile_value;wait:1000");
        phone.run("click:detail_comment;type:record_detail_send_btn=" + comment + ";key:record_detail_send_btn=send;wait:1000");
        assertFalse("the comment bar is still open", shows(phone, "record_detail_send_btn"));
        assertTrue(phone.find(comment).isShown());
        assertTrue(phone.find("评论1").isShown());

        phone.run("click:detail_like;wait:1000");
        assertTrue(phone.find("点赞1").isShown());
        assertEquals("张伟", ((android.widget.TextView) phone.find("record_reply_name")).getText().toString());

        String report = null;
        for (JsonElement e : records("report")) {
            // The loop keeps the last match. If nothing matches, report stays null, both counts
            // stay 0, and the asserts below fail.
            if (e.toString().contains(summary)) report = e.getAsJsonObject().get("ID").getAsString();
        }
        int comments = 0, likes = 0;
        for (JsonElement e : records("report_comment")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("report").getAsString().equals(report) && c.get("content").getAsString().equals(comment)) comments++;
        }
        for (JsonElement e : records("report_like")) {
            JsonObject l = e.getAsJsonObject();
            if (l.get("report").getAsString().equals(report) && l.get("user_id").getAsInt() == 501) likes++;
        }
        // Exactly one each, so a comment sent twice or a doubled like also fails.
        assertEquals(1, comments);
        assertEquals(1, likes);
    }

    /**
     * Copies the store's live list while holding its lock, so the loops iterate a snapshot that
     * later writes cannot change.
     */
    private static JsonArray records(String kind) throws Exception {
        JsonArray list = StandIns.start().store.list(kind);
        synchronized (list) {
            return list.deepCopy();
        }
    }
}
