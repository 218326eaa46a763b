package com.galnovex.cysatec.record;

import static com.galnovex.cysatec.TestSession.idle;
import static com.galnovex.cysatec.TestSession.loginToMain;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

import standin.StandIns;

/**
 * A follow-up record written on the record screen (opened for a customer, as the old customer detail opened it)
 * is saved on the stand-in server, and its detail screen (opened by its id, as from a notice) shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordAddDetailTest {

    @Before
    public void setUp() throws Exception {
        TestSession.start();
    }

    @Test
    public void aWrittenRecordShowsOnItsDetailScreen() throws Exception {
        loginToMain("13800000001", "123456");
        String text = "电话回访，客户同意下周面谈 " + System.nanoTime();
        RecordAddActivity add = Robolectric.buildActivity(RecordAddActivity.class,
                new Intent().putExtra("customerId", "7").putExtra("type", 1)).setup().get();
        idle();
        ((EditText) add.findViewById(R.id.record_add_content)).setText(text);
        add.findViewById(R.id.record_add_send).performClick();
        for (int t = 0; t < 100 && !add.isFinishing(); t++) idle();
        assertTrue(add.isFinishing());

        String id = null;
        for (JsonElement e : StandIns.start().store.list("record")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("Content").getAsString().equals(text)) id = r.get("ID").getAsString();
        }
        assertNotNull(id);
        RecordDetailActivity detail = Robolectric.buildActivity(RecordDetailActivity.class,
                new Intent().putExtra("recordId", id)).setup().get();
        View root = detail.getWindow().getDecorView();
        boolean shown = false;
        for (int t = 0; t < 100 && !shown; t++) {
            idle();
            shown = shows(root, text);
        }
        assertTrue(shown);
        assertTrue(shows(root, "张伟"));
    }

    private static boolean shows(View root, String text) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().contains(text)) return true;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) if (shows(((ViewGroup) root).getChildAt(i), text)) return true;
        }
        return false;
    }
}
