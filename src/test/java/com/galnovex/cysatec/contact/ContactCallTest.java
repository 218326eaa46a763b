package com.galnovex.cysatec.contact;

import static com.galnovex.cysatec.contact.ContactListActivityTest.addContact;
import static com.galnovex.cysatec.newcustomer.CrmScreens.newCustomer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.galnovex.cysatec.start.AppLauncher;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandIns;

/**
 * Job 10: a call made from a contact's detail (its call button, the number picked from the list) starts the phone's
 * dialler and is logged on the server ("给联系人…打了电话").
 */
@RunWith(RobolectricTestRunner.class)
public class ContactCallTest {

    @Test
    public void aCallFromTheDetailShowsInTheDynamics() throws Exception {
        String customer = "通话客户" + System.nanoTime();
        String name = "赵主任" + System.nanoTime();
        AppLauncher phone = new AppLauncher().boot();
        // Both the permission and the ready SIM state are set before any steps run, so they are in
        // place when the call button is pressed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
        phone.run(AppLauncher.login("13800000001", "123456") + ";" + newCustomer(customer) + ";back;back;"
                + addContact(name, customer) + ";type:contact_add_phone=13912345678;click:right;dialog:cancel");
        phone.run("click:contact_call");
        // This find fails the test unless the picker lists the typed number with this exact label;
        // dialog:0 then picks that first entry.
        phone.find("自带电话(手机):13912345678");
        phone.run("dialog:0");
        // The newest entry in systemIntents is the one the call pick just sent.
        Intent dialled = phone.systemIntents().get(phone.systemIntents().size() - 1);
        assertEquals(Intent.ACTION_CALL, dialled.getAction());
        assertEquals("tel:13912345678", String.valueOf(dialled.getData()));

        // the server logs the call in the feed of changes on the contact
        boolean logged = false;
        JsonArray dynamics = StandIns.start().store.list("dynamic");
        // Holding the array's lock keeps any other code that locks it from changing it during the
        // scan.
        synchronized (dynamics) {
            for (JsonElement e : dynamics) {
                // String.valueOf turns a missing Detail into "null" instead of throwing, and turns
                // a present one into its JSON text.
                String detail = String.valueOf(e.getAsJsonObject().get("Detail"));
                logged |= detail.contains("给联系人") && detail.contains(name) && detail.contains("打了电话");
            }
        }
        assertTrue(logged);
    }
}
