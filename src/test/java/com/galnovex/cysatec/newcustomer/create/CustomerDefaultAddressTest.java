package com.galnovex.cysatec.newcustomer.create;

import static com.galnovex.cysatec.TestSession.idle;
import static com.galnovex.cysatec.TestSession.loginToMain;
import static com.galnovex.cysatec.TestSession.nextStarted;
import static com.galnovex.cysatec.newcustomer.CrmScreens.findAll;
import static com.galnovex.cysatec.newcustomer.CrmScreens.waitFor;
import static com.galnovex.cysatec.newcustomer.CrmScreens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.TestSession;
import com.galnovex.cysatec.bean.customer.AddressOrPhoneObject;
import com.galnovex.cysatec.newcustomer.ConfigDefaultAddressAndPhoneActivity;
import com.galnovex.cysatec.newcustomer.NewCustomerDetailActivity;
import com.galnovex.cysatec.newcustomer.create.custom.CustomerCreateActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/**
 * Job 7: a customer saved with a company and a sales address (the company one made its default on the
 * default-setting screen) shows the company address on its detail; the owner taps it, picks the sales address
 * among the customer's addresses, and the detail then shows the sales address as the default.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerDefaultAddressTest {

    @Before
    public void setUp() throws Exception {
        TestSession.start();
    }

    @Test
    public void theOwnerMakesAnotherAddressTheDefault() throws Exception {
        loginToMain("13800000001", "123456");
        String name = "地址客户" + System.nanoTime();
        CustomerCreateActivity create = Robolectric.buildActivity(CustomerCreateActivity.class).setup().get();
        View root = create.getWindow().getDecorView();
        ((EditText) waitFor(root, R.id.customer_create_value).get(0)).setText(name);
        // The user scrolls the form to its address field (the fifth).
        ((RecyclerView) findAll(root, R.id.recy_content).get(1)).scrollToPosition(4);
        layOut(root);
        View company = waitFor(root, R.id.company_address).get(0);
        ((EditText) company.findViewById(R.id.add_address_value)).setText("星河路1号");
        ((CheckBox) findAll(root, R.id.customer_address_add).get(0)).setChecked(true);
        layOut(root);
        ViewGroup others = (ViewGroup) findAll(root, R.id.customer_address_layout).get(0);
        ((EditText) others.getChildAt(0).findViewById(R.id.add_address_value)).setText("银河路2号");

        // Saved, the form asks to set the default address and phone: yes; that screen proposes the company address.
        create.findViewById(R.id.btn_ok).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent configIntent = nextStarted(ConfigDefaultAddressAndPhoneActivity.class);
        ActivityController<ConfigDefaultAddressAndPhoneActivity> config =
                Robolectric.buildActivity(ConfigDefaultAddressAndPhoneActivity.class, configIntent).setup();
        config.get().findViewById(R.id.btn_ok).performClick();
        shadowOf(create).receiveResult(configIntent, shadowOf(config.get()).getResultCode(), shadowOf(config.get()).getResultIntent());
        // The form ignores a save within 1.5 s of the last one (ConstantsStr.isSignFastDoubleClick).
        Thread.sleep(1500);
        // Saved again, it warns that the addresses have no coordinates: create anyway.
        create.findViewById(R.id.btn_ok).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent detailIntent = nextStarted(NewCustomerDetailActivity.class);

        NewCustomerDetailActivity detail = Robolectric.buildActivity(NewCustomerDetailActivity.class, detailIntent).setup().get();
        View detailRoot = detail.getWindow().getDecorView();
        waitForText(detailRoot, name);
        TextView shown = defaultAddress(detailRoot);
        assertEquals("星河路1号", shown.getText().toString());
        // The owner taps the default address and picks the sales address among the customer's addresses.
        ((View) shown.getParent()).performClick();
        Intent pickIntent = nextStarted(CustomerAddressActivity.class);

        CustomerAddressActivity pick = Robolectric.buildActivity(CustomerAddressActivity.class, pickIntent).setup().get();
        waitForText(pick.getWindow().getDecorView(), "银河路2号");
        ListView rows = (ListView) pick.findViewById(R.id.activity_customer_address);
        assertEquals(2, rows.getCount());
        int sales = "银河路2号".equals(((AddressOrPhoneObject) rows.getItemAtPosition(0)).getAddress()) ? 0 : 1;
        rows.performItemClick(rows.getChildAt(sales), sales, 0);
        for (int t = 0; t < 100 && !pick.isFinishing(); t++) idle();
        assertTrue(pick.isFinishing());

        NewCustomerDetailActivity again = Robolectric.buildActivity(NewCustomerDetailActivity.class, detailIntent).setup().get();
        View againRoot = again.getWindow().getDecorView();
        waitForText(againRoot, name);
        TextView value = defaultAddress(againRoot);
        assertEquals("银河路2号", value.getText().toString());
        assertEquals(create.getString(R.string.customer_sales_address),
                ((TextView) ((View) value.getParent()).findViewById(R.id.customer_address_label)).getText().toString());
    }

    /** The default address on the detail's 详情 tab (its address field, the fifth, scrolled to). */
    private static TextView defaultAddress(View root) throws InterruptedException {
        ((View) waitForText(root, "详情").getParent().getParent()).performClick();
        waitFor(root, R.id.customer_abbreviation);
        List<View> lists = findAll(root, R.id.recy_content);
        ((RecyclerView) lists.get(lists.size() - 1)).scrollToPosition(4);
        layOut(root);
        return (TextView) waitFor(root, R.id.customer_address_value).get(0);
    }

    /** Lays the screen out at a phone's size, as it shows after a scroll. */
    private static void layOut(View root) throws InterruptedException {
        for (int t = 0; t < 3; t++) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            idle();
        }
    }
}
