package com.galnovex.cysatec.customer;

import static com.galnovex.cysatec.TestSession.idle;
import static com.galnovex.cysatec.TestSession.loginToMain;
import static com.galnovex.cysatec.TestSession.nextStarted;
import static com.galnovex.cysatec.newcustomer.CrmScreens.createCustomer;
import static com.galnovex.cysatec.newcustomer.CrmScreens.findAll;
import static com.galnovex.cysatec.newcustomer.CrmScreens.waitFor;
import static com.galnovex.cysatec.newcustomer.CrmScreens.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.TestSession;
import com.galnovex.cysatec.newcustomer.NewCustomerDetailActivity;
import com.galnovex.cysatec.newcustomer.create.custom.CustomerCreateActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The duplicate check of the customer form: a user about to make a customer types part of its name and taps the
 * name field's search button; the check lists the customer the enterprise already has, and opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerSearchDupActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSession.start();
    }

    @Test
    public void theDuplicateCheckListsTheCustomerAlreadyMade() throws Exception {
        loginToMain("13800000001", "123456");
        String mark = "查重" + System.nanoTime() % 100000;
        String customerId = createCustomer("南山" + mark + "电子厂").getStringExtra("customerId");

        CustomerCreateActivity create = Robolectric.buildActivity(CustomerCreateActivity.class).setup().get();
        View form = create.getWindow().getDecorView();
        ((EditText) waitFor(form, R.id.customer_create_value).get(0)).setText(mark);
        findAll(form, R.id.customer_name_search).get(0).performClick();
        Intent check = nextStarted(CustomerSearchDupActivity.class);

        CustomerSearchDupActivity dup = Robolectric.buildActivity(CustomerSearchDupActivity.class, check).setup().get();
        ListView rows = ((PullToRefreshListView) dup.findViewById(R.id.dynamicListView)).getRefreshableView();
        for (int t = 0; t < 150 && rows.getAdapter().getCount() < 2; t++) idle();
        View root = dup.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        assertNotNull(findText(root, "南山" + mark + "电子厂"));
        // Row 0 of the pull-to-refresh list is its header.
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        assertEquals(customerId, nextStarted(NewCustomerDetailActivity.class).getStringExtra("customerId"));
    }
}
