package com.galnovex.cysatec.customer;

import static com.galnovex.cysatec.customerhighsea.CustomerHighSeaActivityTest.TURN_IN;
import static com.galnovex.cysatec.newcustomer.CrmScreens.newCustomer;
import static com.galnovex.cysatec.newcustomer.CrmScreens.text;
import static org.junit.Assert.assertEquals;

import com.galnovex.cysatec.start.AppLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The customer counts of the field-work map's scope menu: a customer in the high seas is no one's. */
@RunWith(RobolectricTestRunner.class)
public class CustomerCountRulesTest {

    /** From the main page: the Work tab's 外勤, its customer scope menu. */
    private static final String SCOPE_MENU = "click:main_raidobutton_tab2;click:rel_field_personnel_work;click:customerTitle";

    @Test
    public void aCustomerTurnedInLeavesTheOwnersCount() throws Exception {
        AppLauncher phone = new AppLauncher().boot();
        phone.run(AppLauncher.login("13800000002", "654321") + ";" + newCustomer("计数客户" + System.nanoTime()) + ";back;back;" + SCOPE_MENU);
        int before = ownCount(phone);

        phone.run("back;back;" + TURN_IN + ";" + SCOPE_MENU);
        assertEquals(before - 1, ownCount(phone));
    }

    /** The count the scope menu shows by 我负责的客户, once the screen has it (it asks for the counts as it opens). */
    private static int ownCount(AppLauncher phone) throws Exception {
        String own = text(phone, "rb_my_customer");
        for (int t = 0; t < 20 && !own.contains("("); t++) {
            phone.run("back;click:customerTitle");
            own = text(phone, "rb_my_customer");
        }
        return Integer.parseInt(own.substring(own.indexOf('(') + 1, own.indexOf(')')));
    }
}
