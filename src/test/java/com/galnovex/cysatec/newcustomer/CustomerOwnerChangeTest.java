package com.galnovex.cysatec.newcustomer;

import static com.galnovex.cysatec.newcustomer.CrmScreens.newCustomer;
import static com.galnovex.cysatec.newcustomer.CrmScreens.stored;
import static org.junit.Assert.assertEquals;

import com.galnovex.cysatec.home.MainActivity;
import com.galnovex.cysatec.start.AppLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The owner of a new customer hands it to a colleague: its people (the detail's contact button), 更多, 更换负责人,
 * the colleague picked in the colleague picker; the server keeps the colleague as the owner, and the screen, no
 * longer the owner's to change, leads back to the main page.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerOwnerChangeTest {

    @Test
    public void theOwnerHandsTheCustomerToAColleague() throws Exception {
        String name = "转交客户" + System.nanoTime();
        AppLauncher phone = new AppLauncher().boot();
        phone.run(AppLauncher.login("13800000001", "123456") + ";" + newCustomer(name)
                + ";click:customer_contact_iv;click:participate_more;click:tv_change_incharge;click:李娜;click:okButton");

        phone.waitFor(MainActivity.class);
        assertEquals(502, stored(name).get("OwnerID").getAsInt());
    }
}
