package com.galnovex.cysatec.newcustomer;

import static com.galnovex.cysatec.customerhighsea.CustomerHighSeaActivityTest.relogin;
import static com.galnovex.cysatec.newcustomer.CrmScreens.newCustomer;

import com.galnovex.cysatec.customer.CustomerParticipateListActivity;
import com.galnovex.cysatec.newcustomer.create.custom.CustomerCreateActivity;
import com.galnovex.cysatec.start.AppLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Signing in at a customer without a position (the detail's sign button): the server's privileges decide what is
 * offered; its owner is led to edit the customer, a colleague who may not edit it to the customer's people.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerSignRulesTest {

    @Test
    public void onlyAnEditorIsLedToEditTheCustomer() throws Exception {
        String name = "签到客户" + System.nanoTime();
        AppLauncher phone = new AppLauncher().boot();
        phone.run(AppLauncher.login("13800000001", "123456") + ";gps:on;" + newCustomer(name) + ";click:customer_sign_iv");
        phone.find("客户没有位置，不能签到");
        phone.run("dialog:ok");
        phone.waitFor(CustomerCreateActivity.class);

        phone.run("restart;" + relogin("13800000002", "654321")
                + ";click:main_raidobutton_tab3;click:crm_customer;click:全部的;row:recyclerView=0;click:customer_sign_iv");
        phone.find("没有权限修改客户签到位置");
        phone.run("dialog:ok");
        phone.waitFor(CustomerParticipateListActivity.class);
    }
}
