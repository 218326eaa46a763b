package com.galnovex.cysatec.customer;

import static com.galnovex.cysatec.newcustomer.CrmScreens.newCustomer;
import static com.galnovex.cysatec.newcustomer.CrmScreens.text;
import static org.junit.Assert.assertEquals;

import com.galnovex.cysatec.newcustomer.NewCustomerDetailActivity;
import com.galnovex.cysatec.start.AppLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 6, the duplicate check of the customer form: a user about to make a customer types part of its name and taps
 * the name field's search button; the check lists the customer the enterprise already has, and opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerSearchDupActivityTest {

    @Test
    public void theDuplicateCheckListsTheCustomerAlreadyMade() throws Exception {
        String mark = "查重" + System.nanoTime() % 100000;
        String name = "南山" + mark + "电子厂";
        AppLauncher phone = new AppLauncher().boot();
        phone.run(AppLauncher.login("13800000001", "123456") + ";" + newCustomer(name) + ";back;menu:新建客户;"
                + "type:customer_create_value=" + mark + ";click:customer_name_search");

        // Row 0 of the pull-to-refresh list is its header.
        phone.run("row:dynamicListView=1");
        phone.waitFor(NewCustomerDetailActivity.class);
        assertEquals(name, text(phone, "customer_full_name_tv"));
    }
}
