package com.galnovex.cysatec.daily.summary;

import static com.galnovex.cysatec.TestSession.idle;
import static com.galnovex.cysatec.TestSession.loginToMain;
import static com.galnovex.cysatec.TestSession.nextStarted;
import static com.galnovex.cysatec.newcustomer.CrmScreens.createCustomer;
import static com.galnovex.cysatec.newcustomer.CrmScreens.waitForText;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.TestSession;
import com.galnovex.cysatec.customer.DailyCustomerListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The data summary (数据汇总) of the enterprise's day counts a customer 张伟 made today; a tap on 新增客户 opens the list
 * behind the figure (by the figure's key), which shows that customer.
 */
@RunWith(RobolectricTestRunner.class)
public class DataSummaryListTest {

    @Before
    public void setUp() throws Exception {
        TestSession.start();
    }

    @Test
    public void theNewCustomersFigureOpensItsCustomers() throws Exception {
        loginToMain("13800000001", "123456");
        String name = "汇总客户" + System.nanoTime() % 100000;
        createCustomer(name);

        DataSummaryActivity summary = Robolectric.buildActivity(DataSummaryActivity.class).setup().get();
        View newCustomers = summary.findViewById(R.id.customer_new_rl);
        for (int t = 0; t < 150 && !newCustomers.hasOnClickListeners(); t++) idle();
        assertTrue(newCustomers.hasOnClickListeners());
        TestSession.readyForClicks();
        newCustomers.performClick();
        Intent list = nextStarted(DailyCustomerListActivity.class);

        Activity customers = Robolectric.buildActivity(DailyCustomerListActivity.class, list).setup().get();
        waitForText(customers.getWindow().getDecorView(), name);
    }
}
