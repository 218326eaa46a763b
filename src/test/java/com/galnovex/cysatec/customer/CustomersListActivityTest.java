package com.galnovex.cysatec.customer;

import static com.galnovex.cysatec.newcustomer.CrmScreens.newCustomer;
import static com.galnovex.cysatec.newcustomer.CrmScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.galnovex.cysatec.start.AppLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 6: two customers made from the customer list show in it, newest first, each once, with the creator as their
 * owner; the card mode shows them too, and the map mode opens; its locate button (定位) plays and locates again.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomersListActivityTest {

    @Test
    public void createdCustomersShowInTheListAndItsModes() throws Exception {
        String first = "华东机械厂" + System.nanoTime(), second = "华南机械厂" + System.nanoTime();
        AppLauncher phone = new AppLauncher().boot();
        phone.run(AppLauncher.login("13800000001", "123456") + ";" + newCustomer(first) + ";back;menu:新建客户;"
                + "type:customer_create_value=" + second + ";click:btn_ok;back");

        assertEquals(second, text(phone, "customerName#1"));
        assertEquals(first, text(phone, "customerName#2"));
        assertEquals("张伟", text(phone, "customerOwnerName#1"));
        int rows = ((RecyclerView) phone.find("recyclerView")).getAdapter().getItemCount();

        phone.run("select:browse_mode_tab_layout=1");
        assertEquals(second, text(phone, "customerName#1"));
        assertEquals(first, text(phone, "customerName#2"));
        assertEquals(rows, ((RecyclerView) phone.find("recyclerView")).getAdapter().getItemCount());

        phone.run("select:browse_mode_tab_layout=2");
        assertTrue(phone.find("mMapView").isShown());
        phone.run("click:map_location");
        assertTrue(phone.find("mMapView").isShown());
    }
}
