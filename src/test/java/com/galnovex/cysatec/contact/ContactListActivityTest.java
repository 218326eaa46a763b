package com.galnovex.cysatec.contact;

import static com.galnovex.cysatec.newcustomer.CrmScreens.newCustomer;
import static com.galnovex.cysatec.newcustomer.CrmScreens.text;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.start.AppLauncher;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIns;

/**
 * Job 10: a contact added from the contact list (its add button, 手动新建; the name typed, the customer picked in
 * the customer picker, "仅创建" chosen) opens its detail, and shows in the contact list (neither department nor
 * title: 暂无数据); its owner, opening it from the list, edits it (更多).
 */
@RunWith(RobolectricTestRunner.class)
public class ContactListActivityTest {

    /** From the main page: the contact list's add button, 手动新建, the name typed, the customer picked. */
    public static String addContact(String name, String customer) {
        return "click:main_raidobutton_tab3;click:crm_contact;click:topbar_button#2;dialog:0;type:contact_add_name=" + name
                + ";click:contact_add_customer_name;type:searchEditText=" + customer + ";key:searchEditText=search;click:" + customer;
    }

    @Test
    public void anAddedContactShowsInTheListAndItsOwnerEditsIt() throws Exception {
        String customer = "联系人客户" + System.nanoTime();
        String name = "王经理" + System.nanoTime();
        AppLauncher phone = new AppLauncher().boot();
        phone.run(AppLauncher.login("13800000001", "123456") + ";" + newCustomer(customer) + ";back;back;"
                + addContact(name, customer) + ";click:right;dialog:cancel");
        phone.waitFor(ContactDetailActivity.class);

        phone.run("back");
        View row = (View) phone.find(name).getParent();
        phone.waitFor(ContactListActivity.class);
        assertEquals("暂无数据", ((TextView) row.findViewById(R.id.contact_department_and_title)).getText().toString());

        phone.run("click:" + name + ";click:customer_more;type:contact_add_duty=采购经理;click:right");
        String duty = null;
        for (JsonElement e : StandIns.start().store.list("contact")) {
            if (e.getAsJsonObject().get("Name").getAsString().equals(name)) duty = e.getAsJsonObject().get("Title").getAsString();
        }
        assertEquals("采购经理", duty);
    }
}
