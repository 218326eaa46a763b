package com.galnovex.cysatec.customerhighsea;

import static com.galnovex.cysatec.newcustomer.CrmScreens.newCustomer;
import static com.galnovex.cysatec.newcustomer.CrmScreens.stored;
import static com.galnovex.cysatec.newcustomer.CrmScreens.text;
import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;

import com.galnovex.cysatec.start.AppLauncher;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 9: an owner turns a customer in to the high seas from the customer list's high-sea button (the customer
 * ticked, a reason picked, confirmed); the high seas (the CRM tile 客户公海) list it with the reason and the
 * former owner, and a colleague who takes it out becomes its owner.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerHighSeaActivityTest {

    /** From the main page: the customer list's high-sea button, the newest own customer turned in with the first reason. */
    public static final String TURN_IN = "click:main_raidobutton_tab3;click:crm_customer;click:客户公海;row:recyclerView=0/turn_high_sea_cb"
            + ";click:转入公海;row:recyclerView=0/turn_high_sea_cb;click:确定转入公海吗？;back";

    /** From the main page: log out in the settings, and log in as another user. */
    public static String relogin(String name, String password) {
        return AppLauncher.logout() + ";type:et_username=" + name + ";type:et_password=" + password + ";click:btn_login";
    }

    @Test
    public void aCustomerTurnedInIsTakenOutByAColleague() throws Exception {
        String name = "公海客户" + System.nanoTime();
        AppLauncher phone = new AppLauncher().boot();
        phone.run(AppLauncher.login("13800000002", "654321") + ";" + newCustomer(name) + ";back;back;" + TURN_IN);
        assertEquals(1, stored(name).get("IsPool").getAsInt());

        phone.run(relogin("13800000001", "123456") + ";click:main_raidobutton_tab3;click:crm_customer_high_sea");
        assertEquals(name, text(phone, "customerName#1"));
        assertEquals("长期未跟进", text(phone, "customerAddress#1"));
        assertEquals("李娜", text(phone, "customerOwnerName#1"));

        phone.run("row:recyclerView=0/selected;dialog:ok");
        JsonObject taken = stored(name);
        assertEquals(0, taken.get("IsPool").getAsInt());
        assertEquals(501, taken.get("OwnerID").getAsInt());
    }

    /** Swiped over to 公海分析, the high seas' 客户公海 tab brings its list back. */
    @Test
    public void theListTabBringsBackTheListAfterASwipe() throws Exception {
        AppLauncher phone = new AppLauncher().boot();
        phone.run(AppLauncher.login("13800000001", "123456") + ";click:main_raidobutton_tab3;click:crm_customer_high_sea"
                + ";select:viewpager=1;click:customer_high_sea_rb");
        assertEquals(0, ((ViewPager) phone.find("viewpager")).getCurrentItem());
    }
}
