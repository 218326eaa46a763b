package com.galnovex.cysatec.customer;

import static com.galnovex.cysatec.TestSession.idle;
import static com.galnovex.cysatec.TestSession.loginToMain;
import static com.galnovex.cysatec.TestSession.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.TestSession;
import com.galnovex.cysatec.newcustomer.NewCustomerDetailActivity;
import com.galnovex.cysatec.newcustomer.create.custom.CustomerCreateActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * A customer made on the create screen (its form comes from the server) shows in the customer list, with
 * the creator as its owner, at the top (newest first): seed user 13800000001 logs in on the login screen,
 * fills in the name and saves.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomersListActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = TestSession.start();
    }

    @Test
    public void aCreatedCustomerShowsInTheList() throws Exception {
        loginToMain("13800000001", "123456");

        CustomerCreateActivity create = Robolectric.buildActivity(CustomerCreateActivity.class).setup().get();
        List<View> fields = waitFor(create.getWindow().getDecorView(), R.id.customer_create_value);
        ((EditText) fields.get(0)).setText("华东机械厂");
        create.findViewById(R.id.btn_ok).performClick();
        nextStarted(NewCustomerDetailActivity.class);
        assertTrue(create.isFinishing());

        CustomersListActivity list = Robolectric.buildActivity(CustomersListActivity.class).setup().get();
        List<View> names = waitFor(list.getWindow().getDecorView(), R.id.customerName);
        assertEquals("华东机械厂", ((TextView) names.get(0)).getText().toString());
        assertEquals("张伟", ((TextView) findAll(list.getWindow().getDecorView(), R.id.customerOwnerName).get(0)).getText().toString());
    }

    /** Runs the main looper until views of the id show under root. */
    private List<View> waitFor(View root, int id) throws InterruptedException {
        for (int t = 0; t < 150; t++) {
            idle();
            List<View> found = findAll(root, id);
            if (!found.isEmpty()) return found;
        }
        throw new AssertionError("no view " + app.getResources().getResourceEntryName(id));
    }

    private static List<View> findAll(View root, int id) {
        List<View> found = new ArrayList<>();
        if (root.getId() == id && root.isShown()) found.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(findAll(((ViewGroup) root).getChildAt(i), id));
        }
        return found;
    }
}
