package com.galnovex.cysatec.business;

import static com.galnovex.cysatec.business.BusinessCreateListTest.customer;
import static com.galnovex.cysatec.business.BusinessCreateListTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galnovex.cysatec.newcustomer.NewCustomerDetailActivity;
import com.galnovex.cysatec.start.AppLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 20, the customer report of the CRM tab (BusinessCustomerReportActivity, 客户报表): its page lists the
 * customers made in the period, one made on the create screen among them, and the customer's link opens its
 * detail.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerReportTest {

    @Test
    public void aNewCustomerShowsInTheCustomerReportAndOpensFromIt() throws Exception {
        String name = "报表客户" + System.nanoTime();
        AppLauncher phone = new AppLauncher().boot();
        phone.run(AppLauncher.login("13800000001", "123456") + ";" + customer(name) + ";click:crm_customer_report_tv");
        assertEquals(BusinessCustomerReportActivity.class, phone.screen().getClass());
        String page = phone.page("sales_target_webview");
        assertTrue(page, page.contains("新增客户") && page.contains(name));

        phone.run("link:" + name);
        assertEquals(NewCustomerDetailActivity.class, phone.screen().getClass());
        assertEquals(name, text(phone, "customer_full_name_tv"));
    }
}
