package com.galnovex.cysatec.newcustomer.create;

import static com.galnovex.cysatec.newcustomer.CrmScreens.NEW_CUSTOMER;
import static com.galnovex.cysatec.newcustomer.CrmScreens.text;
import static org.junit.Assert.assertEquals;

import com.galnovex.cysatec.start.AppLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 7: a customer saved with a company and a sales address (the company one made its default on the
 * default-setting screen) shows the company address on its detail; the owner taps it, picks the sales address
 * among the customer's addresses, and the detail, opened again, shows the sales address as the default.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerDefaultAddressTest {

    @Test
    public void theOwnerMakesAnotherAddressTheDefault() throws Exception {
        String name = "地址客户" + System.nanoTime();
        AppLauncher phone = new AppLauncher().boot();
        phone.run(AppLauncher.login("13800000001", "123456") + ";" + NEW_CUSTOMER + ";type:customer_create_value=" + name
                // the company address, then the first of the other addresses (the sales address, below it)
                + ";scroll:recy_content#2=4;type:add_address_value=星河路1号;click:customer_address_add;type:add_address_value#2=银河路2号"
                // saved, the form asks to set the default address and phone: yes; that screen proposes the company address
                + ";click:btn_ok;dialog:ok;click:btn_ok"
                // saved again (past the form's guard against a double tap), it warns that the addresses have no
                // coordinates: create anyway
                + ";wait:1500;click:btn_ok;dialog:ok;click:详情;scroll:recy_content#2=4");
        assertEquals("星河路1号", text(phone, "customer_address_value"));

        phone.run("click:customer_address_value;click:银河路2号;back;row:recyclerView=0;click:详情;scroll:recy_content#2=4");
        assertEquals("银河路2号", text(phone, "customer_address_value"));
        assertEquals("销售地址", text(phone, "customer_address_label"));
    }
}
