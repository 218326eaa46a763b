package com.galnovex.cysatec.contact;

import static com.galnovex.cysatec.contact.ContactListActivityTest.addContact;
import static com.galnovex.cysatec.newcustomer.CrmScreens.newCustomer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.provider.ContactsContract;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.start.AppLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The add screen's rules: a contact belongs to a customer, and has at most five numbers; a save that its
 * confirmation stops writes nothing to the phone book either.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactRulesTest {

    @Test
    public void aContactWithoutACustomerIsNotSaved() throws Exception {
        AppLauncher phone = new AppLauncher().boot();
        phone.run(AppLauncher.login("13800000001", "123456")
                + ";click:main_raidobutton_tab3;click:crm_contact;click:topbar_button#2;dialog:0;type:contact_add_name=无客户联系人"
                + ";click:right;dialog:cancel");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.pleseSelectCustomer), ShadowToast.getTextOfLatestToast());
        phone.waitFor(ContactAddActivity.class);
    }

    @Test
    public void aContactWithSixNumbersIsNotSaved() throws Exception {
        String customer = "号码客户" + System.nanoTime();
        AppLauncher phone = new AppLauncher().boot();
        phone.run(AppLauncher.login("13800000001", "123456") + ";" + newCustomer(customer) + ";back;back;"
                + addContact("多号码联系人", customer));
        // the numbers of a field are separated by ';' (one step each, as ';' also separates the steps)
        phone.step("type:contact_add_telphone=13900000001;13900000002;13900000003");
        phone.step("type:contact_add_phone=021-1;021-2;021-3");
        phone.run("click:right;dialog:cancel");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.max_five_phone_notice), ShadowToast.getTextOfLatestToast());
        phone.waitFor(ContactAddActivity.class);
    }

    /**
     * 李娜 made the person in charge, so 张伟 is asked to confirm (he loses access); "需要" saving to the phone book
     * and then declining writes nothing there; saving again and confirming writes it.
     */
    @Test
    public void aDeclinedSaveWritesNothingToThePhoneBook() throws Exception {
        String n = String.valueOf(System.nanoTime()), customer = "电话本客户" + n, name = "电话本联系人" + n;
        AppLauncher phone = new AppLauncher().boot();
        phone.run(AppLauncher.login("13800000001", "123456") + ";" + newCustomer(customer) + ";back;back;"
                + addContact(name, customer) + ";click:contact_add_creater_layout;click:李娜;click:okButton"
                + ";click:right;dialog:ok;dialog:cancel");
        phone.waitFor(ContactAddActivity.class);
        assertFalse(inPhoneBook(name));

        phone.run("click:right;dialog:ok;dialog:ok");
        assertTrue(inPhoneBook(name));
    }

    private static boolean inPhoneBook(String name) {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                null, "display_name = ?", new String[]{name}, null)) {
            return c.moveToFirst();
        }
    }
}
