package com.galnovex.cysatec.contact;

import static com.galnovex.cysatec.TestSession.idle;
import static com.galnovex.cysatec.TestSession.loginToMain;
import static com.galnovex.cysatec.newcustomer.CrmScreens.createCustomer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.TestSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The add screen's rules: a contact belongs to a customer, and has at most five numbers. */
@RunWith(RobolectricTestRunner.class)
public class ContactRulesTest {

    @Before
    public void setUp() throws Exception {
        TestSession.start();
    }

    @Test
    public void aContactWithoutACustomerIsNotSaved() throws Exception {
        loginToMain("13800000001", "123456");
        ContactAddActivity screen = addScreen();
        ((EditText) screen.findViewById(R.id.contact_add_name)).setText("无客户联系人");
        save(screen);
        assertEquals(screen.getString(R.string.pleseSelectCustomer), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void aContactWithSixNumbersIsNotSaved() throws Exception {
        loginToMain("13800000001", "123456");
        String customer = "号码客户" + System.nanoTime();
        String customerId = createCustomer(customer).getStringExtra("customerId");
        ContactAddActivity screen = addScreen();
        ((EditText) screen.findViewById(R.id.contact_add_name)).setText("多号码联系人");
        screen.findViewById(R.id.contact_add_customer_name).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("key_customer_id", customerId).putExtra("key_customer_name", customer));
        ((EditText) screen.findViewById(R.id.contact_add_telphone)).setText("13900000001;13900000002;13900000003");
        ((EditText) screen.findViewById(R.id.contact_add_phone)).setText("021-1;021-2;021-3");
        save(screen);
        assertEquals(screen.getString(R.string.max_five_phone_notice), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /** Presses save and chooses "仅创建" (not into the phone book). */
    private static void save(ContactAddActivity screen) throws InterruptedException {
        screen.findViewById(R.id.right).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
    }

    private static ContactAddActivity addScreen() {
        Intent add = new Intent(RuntimeEnvironment.getApplication(), ContactAddActivity.class).putExtra("type", "new");
        return Robolectric.buildActivity(ContactAddActivity.class, add).setup().get();
    }
}
