package com.galnovex.cysatec.contact;

import static com.galnovex.cysatec.TestSession.idle;
import static com.galnovex.cysatec.TestSession.loginToMain;
import static com.galnovex.cysatec.TestSession.nextStarted;
import static com.galnovex.cysatec.newcustomer.CrmScreens.createCustomer;
import static com.galnovex.cysatec.newcustomer.CrmScreens.findText;
import static com.galnovex.cysatec.newcustomer.CrmScreens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.TestSession;
import com.galnovex.cysatec.dynamic.DynamicListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * A call made from a contact's detail (its call button, the number picked from the list, the phone's own dialler)
 * is logged: it shows in the user's own dynamics ("给联系人…打了电话").
 */
@RunWith(RobolectricTestRunner.class)
public class ContactCallTest {

    @Before
    public void setUp() throws Exception {
        TestSession.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
    }

    @Test
    public void aCallFromTheDetailShowsInTheDynamics() throws Exception {
        loginToMain("13800000001", "123456");
        String customer = "通话客户" + System.nanoTime();
        String customerId = createCustomer(customer).getStringExtra("customerId");
        String name = "赵主任" + System.nanoTime();

        Intent add = new Intent(RuntimeEnvironment.getApplication(), ContactAddActivity.class);
        add.putExtra("type", "new");
        add.putExtra("key_customer_id", customerId).putExtra("key_customer_name", customer);
        ContactAddActivity screen = Robolectric.buildActivity(ContactAddActivity.class, add).setup().get();
        ((EditText) screen.findViewById(R.id.contact_add_name)).setText(name);
        ((EditText) screen.findViewById(R.id.contact_add_phone)).setText("13912345678");
        screen.findViewById(R.id.right).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Activity detail = Robolectric.buildActivity(ContactDetailActivity.class, nextStarted(ContactDetailActivity.class)).setup().get();
        View root = detail.getWindow().getDecorView();
        waitForText(root, name);

        root.findViewById(R.id.contact_call).performClick();
        AlertDialog numbers = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("自带电话(手机):13912345678", numbers.getListView().getAdapter().getItem(0).toString());
        shadowOf(numbers).clickOnItem(0);
        Intent dialled = null;
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (Intent.ACTION_CALL.equals(next.getAction())) dialled = next;
        }
        assertEquals("tel:13912345678", String.valueOf(dialled == null ? null : dialled.getData()));
        for (int t = 0; t < 10; t++) idle();

        DynamicListActivity dynamics = Robolectric.buildActivity(DynamicListActivity.class, new Intent()).setup().get();
        View list = dynamics.getWindow().getDecorView();
        TextView logged = null;
        for (int t = 0; t < 100 && logged == null; t++) {
            idle();
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            logged = findText(list, "给联系人" + name + "打了电话");
        }
        assertNotNull(logged);
    }
}
