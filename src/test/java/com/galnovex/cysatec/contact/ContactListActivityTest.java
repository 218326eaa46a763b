package com.galnovex.cysatec.contact;

import static com.galnovex.cysatec.TestSession.loginToMain;
import static com.galnovex.cysatec.TestSession.nextStarted;
import static com.galnovex.cysatec.newcustomer.CrmScreens.createCustomer;
import static com.galnovex.cysatec.newcustomer.CrmScreens.waitForText;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.TestSession;
import com.galnovex.cysatec.business.BusinessSelectCustomerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * A contact added on the add screen (opened as the contact list's add button opens it; name typed, customer
 * picked, "仅创建" chosen) opens its detail, and shows in the contact list that the CRM tile "联系人" opens.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactListActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSession.start();
    }

    @Test
    public void anAddedContactShowsInTheList() throws Exception {
        loginToMain("13800000001", "123456");
        String customer = "联系人客户" + System.nanoTime();
        String customerId = createCustomer(customer).getStringExtra("customerId");
        String name = "王经理" + System.nanoTime();

        Intent add = new Intent(RuntimeEnvironment.getApplication(), ContactAddActivity.class);
        add.putExtra("type", "new");
        ContactAddActivity screen = Robolectric.buildActivity(ContactAddActivity.class, add).setup().get();
        ((EditText) screen.findViewById(R.id.contact_add_name)).setText(name);
        screen.findViewById(R.id.contact_add_customer_name).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertTrue(pick.getComponent().getClassName().equals(BusinessSelectCustomerActivity.class.getName()));
        Intent picked = new Intent().putExtra("key_customer_id", customerId).putExtra("key_customer_name", customer);
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, picked);
        screen.findViewById(R.id.right).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        nextStarted(ContactDetailActivity.class);

        Intent list = new Intent(RuntimeEnvironment.getApplication(), ContactListActivity.class).putExtra("FromCRM", "CrmFragment");
        ContactListActivity contacts = Robolectric.buildActivity(ContactListActivity.class, list).setup().get();
        waitForText(contacts.getWindow().getDecorView(), name);
    }
}
