package com.galnovex.cysatec.crmreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.galnovex.cysatec.start.AppLauncher;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIns;

/**
 * 报数 from the first start: the CRM tab's 报数 lists the enterprise's report template (销售日报, set up on the web
 * console: seed.json); 张伟 fills in today's figures and saves them; the row then offers 修改, the history shows
 * his row of the day, and the analysis page sums the day's reports.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomReportTest {

    @Test
    public void todaysFiguresAreReportedAndShowInTheHistoryAndAnalysis() throws Exception {
        AppLauncher phone = new AppLauncher().boot();
        phone.run(AppLauncher.login("13800000001", "123456") + ";click:main_raidobutton_tab3;click:crm_baoshu");
        assertEquals(ReportListActivity.class, phone.screen().getClass());
        assertEquals("今日报数", ((TextView) phone.find("today_report")).getText().toString());

        phone.run("click:today_report;type:report_cell#1=5;type:report_cell#2=12000;click:title_right_text");
        assertEquals(ReportListActivity.class, phone.screen().getClass());
        assertEquals("修改", ((TextView) phone.find("today_report")).getText().toString());
        JsonObject report = null;
        for (JsonElement e : StandIns.start().store.list("crm_custom_report")) {
            if (e.getAsJsonObject().get("user_id").getAsInt() == 501) report = e.getAsJsonObject();
        }
        assertEquals("12000", report.getAsJsonArray("reportItems").get(1).getAsJsonObject().get("Value").getAsString());

        phone.run("click:history_report");
        assertEquals(HistoryReportDetailActivity.class, phone.screen().getClass());
        phone.find("张伟");
        phone.run("back;click:analysis_report");
        assertEquals(AnalysisReportActivity.class, phone.screen().getClass());
        String page = phone.page("sales_target_webview");
        assertTrue(page, page.contains("已填报：1人（张伟）") && page.contains("成交金额：12000"));
    }
}
