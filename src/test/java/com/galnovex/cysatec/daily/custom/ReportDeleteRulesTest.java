package com.galnovex.cysatec.daily.custom;

import static com.galnovex.cysatec.TestSession.idle;
import static com.galnovex.cysatec.TestSession.loginToMain;
import static com.galnovex.cysatec.TestSession.nextStarted;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.TestSession;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.StandIns;

/**
 * A report's writer deletes it from its detail (更多 → 删除 → 确认): the server no longer holds it, and the
 * detail closes.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportDeleteRulesTest {

    @Before
    public void setUp() throws Exception {
        TestSession.start();
    }

    @Test
    public void theWriterDeletesHisReport() throws Exception {
        loginToMain("13800000001", "123456");
        String summary = "年度总结" + System.nanoTime();
        // A year report (新建 → 年报), written and published on the report screens.
        Intent build = new Intent(RuntimeEnvironment.getApplication(), ReportCustomBuildActivity.class).putExtra("create_type", 4);
        ReportCustomBuildActivity form = Robolectric.buildActivity(ReportCustomBuildActivity.class, build).setup().get();
        EditText field = null;
        for (int t = 0; t < 150 && (field = firstEdit(form.getWindow().getDecorView())) == null; t++) idle();
        field.setText(summary);
        form.findViewById(R.id.right).performClick();
        ReportCustomPlanActivity plan = Robolectric.buildActivity(ReportCustomPlanActivity.class,
                nextStarted(ReportCustomPlanActivity.class)).setup().get();
        for (int t = 0; t < 20; t++) idle();
        plan.findViewById(R.id.right).performClick();
        for (int t = 0; t < 100 && !plan.isFinishing(); t++) idle();
        String id = reportId(summary);
        assertNotNull("report not saved", id);

        Intent open = new Intent(RuntimeEnvironment.getApplication(), ReportDetailActivity.class)
                .putExtra("daily_id", Integer.parseInt(id)).putExtra("sumType", "year");
        ReportDetailActivity detail = Robolectric.buildActivity(ReportDetailActivity.class, open).setup().get();
        for (int t = 0; t < 30; t++) idle();
        detail.findViewById(R.id.detail_more).performClick();
        Dialog more = ShadowDialog.getLatestDialog();
        more.findViewById(R.id.report_delete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        for (int t = 0; t < 100 && !detail.isFinishing(); t++) idle();
        assertTrue("detail not closed", detail.isFinishing());
        assertTrue("report still stored", reportId(summary) == null);
    }

    /** The ID of the stored report holding the text, or null. */
    private static String reportId(String text) throws Exception {
        JsonArray reports = StandIns.start().store.list("report");
        synchronized (reports) {
            for (JsonElement e : reports) {
                if (e.toString().contains(text)) return e.getAsJsonObject().get("ID").getAsString();
            }
        }
        return null;
    }

    private static EditText firstEdit(View root) {
        if (root instanceof EditText) return (EditText) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                EditText found = firstEdit(((ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
