package com.galnovex.cysatec.business;

import static com.galnovex.cysatec.TestSession.idle;
import static com.galnovex.cysatec.TestSession.loginToMain;
import static com.galnovex.cysatec.newcustomer.CrmScreens.createCustomer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.TestSession;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The customer report of the CRM tab (BusinessCustomerReportActivity, type 1, this year) loads the report page the
 * stand-in server names, whose figures count the customers the store holds: one made on the create screen adds
 * one to this year's new customers, under its owner.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerReportTest {

    @Before
    public void setUp() throws Exception {
        TestSession.start();
    }

    @Test
    public void aNewCustomerCountsInTheCustomerReport() throws Exception {
        loginToMain("13800000001", "123456");
        JsonObject before = report();

        createCustomer("报表测试客户");

        JsonObject after = report();
        assertEquals(before.get("added").getAsInt() + 1, after.get("added").getAsInt());
        assertEquals(before.get("total").getAsInt() + 1, after.get("total").getAsInt());
        assertTrue(after.get("addedByOwner").toString(), after.get("addedByOwner").toString().contains("\"name\":\"张伟\""));
    }

    /** Opens the report as the CRM tab's tile does and reads the figures of the page its WebView loads. */
    private JsonObject report() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusinessCustomerReportActivity.class).putExtra("type", 1);
        BusinessCustomerReportActivity activity = Robolectric.buildActivity(BusinessCustomerReportActivity.class, intent).setup().get();
        WebView web = (WebView) activity.findViewById(R.id.sales_target_webview);
        for (int t = 0; t < 100 && shadowOf(web).getLastLoadedUrl() == null; t++) idle();
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.contains("report=customer_report"));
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
