package com.galnovex.cysatec.talk;

import static com.galnovex.cysatec.TestSession.idle;
import static com.galnovex.cysatec.TestSession.loginToMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ExpandableListView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.TestSession;
import com.galnovex.cysatec.base.esn.db.MailDb;
import com.galnovex.cysatec.base.esn.vo.TalkMember;
import com.galnovex.cysatec.base.esn.vo.TalkRecord;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.UUID;

import standin.HttpStandIn;
import standin.StandIns;

/**
 * A talk record's log is the calls with the same people; clearing it on the record's screen deletes those calls
 * on the server and leaves a call with other people (seed user 13800000002, calls to phones of this test only).
 */
@RunWith(RobolectricTestRunner.class)
public class TalkRecordInfoRulesTest {

    private HttpStandIn.Store store;

    @Test
    public void clearingARecordDeletesTheCallsWithTheSamePeopleOnly() throws Exception {
        TestSession.start();
        store = StandIns.start().store;
        loginToMain("13800000002", "654321");
        // The mask keeps the hash between 0 and 67108863, below 89999999, so the modulo changes
        // nothing: the result is 139 and eight digits from 10000000 to 77108863, an 11-digit phone
        // fresh to each run.
        String phone = "139" + (10000000 + (UUID.randomUUID().hashCode() & 0x3ffffff) % 89999999);
        // first and last call the same phone and other calls that phone with a 9 appended, so
        // last's log should hold two calls and leave other out.
        JsonObject first = call(phone), other = call(phone + "9"), last = call(phone);

        // The app's own cache of the record, as the talk list keeps it from getTalkRecord.
        JsonObject cached = last.deepCopy();
        // Working on a copy leaves the store's object untouched; user_id and closed are dropped
        // before Gson maps the rest onto TalkRecord.
        cached.remove("user_id");
        cached.remove("closed");
        TalkRecord record = new Gson().fromJson(cached, TalkRecord.class);
        MailDb.getInstance().getDao(TalkRecord.class).createOrUpdate(record);
        // Each member is given its record before it is saved, so its row points at the cached
        // record.
        for (TalkMember member : record.getMembers()) {
            member.setRecord(record);
            MailDb.getInstance().getDao(TalkMember.class).createOrUpdate(member);
        }

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TalkRecordInfoActivity.class)
                .putExtra(TalkRecordInfoActivity.EXTRA_RECORD_ID, record.getId());
        TalkRecordInfoActivity info = Robolectric.buildActivity(TalkRecordInfoActivity.class, intent).setup().get();
        ExpandableListView list = ((PullToRefreshExpandableListView) info.findViewById(R.id.group_lv)).getRefreshableView();
        // The log is not filled right after setup: idle() runs up to 50 times until a group
        // appears.
        for (int t = 0; t < 50 && list.getExpandableListAdapter().getGroupCount() == 0; t++) idle();
        // One group of two children: the calls first and last, not other.
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        assertEquals(2, list.getExpandableListAdapter().getChildrenCount(0));

        info.findViewById(R.id.clear_all).performClick();
        // The screen finishing, polled the same way, is what the test waits for before reading the
        // store.
        for (int t = 0; t < 50 && !info.isFinishing(); t++) idle();
        assertTrue(info.isFinishing());
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(info).getResultCode());
        JsonArray records = store.list("talk_record");
        // contains compares JSON by value, so the stored calls match the objects call() returned.
        assertTrue(!records.contains(first) && !records.contains(last));
        assertTrue(records.contains(other));
    }

    /** The talk list reloads the app's own cache when the record screen returns; the cleared record leaves it. */
    @Test
    public void aClearedRecordLeavesTheAppsOwnCache() throws Exception {
        TestSession.start();
        store = StandIns.start().store;
        loginToMain("13800000002", "654321");
        String phone = "139" + (10000000 + (UUID.randomUUID().hashCode() & 0x3ffffff) % 89999999);
        // Two calls to one phone; only the second is cached, here without its member rows.
        call(phone);
        JsonObject cached = call(phone).deepCopy();
        cached.remove("user_id");
        cached.remove("closed");
        TalkRecord record = new Gson().fromJson(cached, TalkRecord.class);
        MailDb.getInstance().getDao(TalkRecord.class).createOrUpdate(record);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TalkRecordInfoActivity.class)
                .putExtra(TalkRecordInfoActivity.EXTRA_RECORD_ID, record.getId());
        TalkRecordInfoActivity info = Robolectric.buildActivity(TalkRecordInfoActivity.class, intent).setup().get();
        ExpandableListView list = ((PullToRefreshExpandableListView) info.findViewById(R.id.group_lv)).getRefreshableView();
        for (int t = 0; t < 50 && list.getExpandableListAdapter().getGroupCount() == 0; t++) idle();
        // The cache is checked only once the screen finishes.
        info.findViewById(R.id.clear_all).performClick();
        for (int t = 0; t < 50 && !info.isFinishing(); t++) idle();
        assertTrue(info.isFinishing());
        assertTrue(MailDb.getInstance().getDao(TalkRecord.class).queryBuilder().where().eq("id", record.getId()).query().isEmpty());
    }

    /** A call of 李娜 to a phone, as the server keeps it after "call". */
    private JsonObject call(String phone) {
        JsonArray records = store.list("talk_record");
        // Locking the list keeps the id scan and the add together, so two callers cannot take one
        // id: with ids 1 and 3 stored the new call gets 4, with none it gets 1.
        synchronized (records) {
            int id = 1;
            for (JsonElement e : records) id = Math.max(id, e.getAsJsonObject().get("id").getAsInt() + 1);
            JsonObject r = new JsonObject();
            r.addProperty("id", id);
            r.addProperty("talk_id", id);
            r.addProperty("session_id", UUID.randomUUID().toString().replace("-", ""));
            r.addProperty("user_id", 502);
            r.addProperty("tel", "13800000002");
            r.addProperty("tel_value", "13800000002");
            r.addProperty("created", System.currentTimeMillis() / 1000);
            r.addProperty("total_time", 65);
            r.addProperty("member_count", 1);
            r.addProperty("is_caller", 1);
            r.addProperty("closed", true);
            JsonArray members = new JsonArray();
            // 李娜 (502) is the caller and the phone the only other member, so calls to one phone
            // share their people.
            members.add(member(502, "李娜", "13800000002", 1));
            members.add(member(0, "客户", phone, 0));
            r.add("members", members);
            records.add(r);
            return r;
        }
    }

    /**
     * An id of 0 makes a phone contact: linker_type phone, member_type 1, in_qz 0; any other id
     * gives a member with member_type 0 and in_qz 1.
     */
    private static JsonObject member(int id, String name, String phone, int caller) {
        JsonObject m = new JsonObject();
        m.addProperty("id", id);
        m.addProperty("member_id", id);
        m.addProperty("name", name);
        m.addProperty("avatar", "");
        m.addProperty("tel", phone);
        m.addProperty("is_caller", caller);
        m.addProperty("linker_type", id == 0 ? "phone" : "member");
        m.addProperty("member_type", id == 0 ? 1 : 0);
        m.addProperty("in_qz", id == 0 ? 0 : 1);
        return m;
    }
}
