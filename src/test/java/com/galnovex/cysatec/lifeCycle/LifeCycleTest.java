package com.galnovex.cysatec.lifeCycle;

import static com.galnovex.cysatec.TestSession.idle;
import static com.galnovex.cysatec.TestSession.loginToMain;
import static com.galnovex.cysatec.TestSession.nextStarted;
import static com.galnovex.cysatec.newcustomer.CrmScreens.createCustomer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.TestSession;
import com.galnovex.cysatec.bean.customer.CustomerObject;
import com.galnovex.cysatec.home.frontpage.CustomerListActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import standin.StandIns;

/**
 * The customer life cycle of the CRM tab (客户生命周期): with a stage of the enterprise (kept on the web console, put
 * in the store as the console would) and a customer made on the create screen that the console put in it, the
 * screen lists the stage with that customer counted, and its report page counts the customer under its owner.
 */
@RunWith(RobolectricTestRunner.class)
public class LifeCycleTest {

    @Before
    public void setUp() throws Exception {
        TestSession.start();
    }

    @Test
    public void aStageCountsItsCustomers() throws Exception {
        loginToMain("13800000001", "123456");
        String customerName = "生命周期客户" + System.nanoTime();
        createCustomer(customerName);

        String stageName = "意向阶段" + System.nanoTime();
        int stageId = console(stageName, customerName);

        LifeCycleActivity activity = Robolectric.buildActivity(LifeCycleActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.life_cycle_list);
        LifeCycleObject row = null;
        int position = -1;
        for (int t = 0; t < 100 && row == null; t++) {
            idle();
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                LifeCycleObject o = (LifeCycleObject) list.getAdapter().getItem(i);
                if (stageName.equals(o.cycleName)) {
                    row = o;
                    position = i;
                }
            }
        }
        assertNotNull("stage not listed", row);
        assertEquals("1", row.count);
        assertEquals(stageId, row.customCycleID);

        // The stage's row opens the customer list of that stage: just the customer put in it.
        list.performItemClick(null, position, 0);
        CustomerListActivity customers = Robolectric.buildActivity(CustomerListActivity.class, nextStarted(CustomerListActivity.class)).setup().get();
        ListView rows = ((PullToRefreshListView) customers.findViewById(R.id.customer_list_view)).getRefreshableView();
        for (int t = 0; t < 100 && (rows.getAdapter() == null || rows.getAdapter().getCount() < 2); t++) idle();
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals(customerName, ((CustomerObject) rows.getAdapter().getItem(1)).name);

        activity.findViewById(R.id.rightimg).performClick();
        Intent report = nextStarted(LifeCycleReportActivity.class);
        LifeCycleReportActivity reportActivity = Robolectric.buildActivity(LifeCycleReportActivity.class, report).setup().get();
        WebView web = (WebView) reportActivity.findViewById(R.id.life_cycle_webview);
        for (int t = 0; t < 100 && shadowOf(web).getLastLoadedUrl() == null; t++) idle();
        JsonObject page = load(shadowOf(web).getLastLoadedUrl());
        JsonObject stage = null;
        for (JsonElement e : page.getAsJsonArray("cycles")) {
            if (stageName.equals(e.getAsJsonObject().get("cycleName").getAsString())) stage = e.getAsJsonObject();
        }
        assertNotNull(page.toString(), stage);
        assertEquals(1, stage.get("count").getAsInt());
        assertTrue(stage.toString(), stage.get("byOwner").toString().contains("\"name\":\"张伟\""));
    }

    /** What the enterprise's web console keeps: a stage, and the customer put in it. */
    private static int console(String stageName, String customerName) throws Exception {
        JsonArray stages = StandIns.start().store.list("customer_cycle");
        JsonObject stage = new JsonObject();
        synchronized (stages) {
            int id = 1;
            for (JsonElement e : stages) id = Math.max(id, e.getAsJsonObject().get("customCycleID").getAsInt() + 1);
            stage.addProperty("qz_id", 1001);
            stage.addProperty("customCycleID", id);
            stage.addProperty("cycleName", stageName);
            stage.addProperty("desc", "有购买意向的客户");
            stage.addProperty("icon", "2.png");
            stages.add(stage);
        }
        JsonArray customers = StandIns.start().store.list("customer");
        synchronized (customers) {
            for (JsonElement e : customers) {
                if (customerName.equals(e.getAsJsonObject().get("Name").getAsString())) e.getAsJsonObject().addProperty("LifeCycles", stageName);
            }
        }
        return stage.get("customCycleID").getAsInt();
    }

    private static JsonObject load(String url) throws Exception {
        assertTrue(url, url.contains("life_cycle_report_page"));
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            JsonObject page = JsonParser.parseString(new String(out.toByteArray(), StandardCharsets.UTF_8)).getAsJsonObject();
            assertEquals(page.toString(), 0, page.get("error_code").getAsInt());
            return page.getAsJsonObject("data");
        }
    }
}
