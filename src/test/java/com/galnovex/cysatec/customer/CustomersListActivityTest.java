package com.galnovex.cysatec.customer;

import static com.galnovex.cysatec.newcustomer.CrmScreens.newCustomer;
import static com.galnovex.cysatec.newcustomer.CrmScreens.text;
import static com.galnovex.cysatec.task.TaskCreateListTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.galnovex.cysatec.start.AppLauncher;

import java.util.Calendar;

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

    /**
     * The list's filter: 参与人 with two people keeps the customers each takes part in (甲 李娜's, 乙 周杰's), not
     * 丙 with none; a 创建时间 range of January 2025 keeps none of them, one of today 甲 and 乙 again.
     */
    @Test
    public void theFilterKeepsBothParticipantsCustomersMadeInTheRange() throws Exception {
        String first = "甲参与客户" + System.nanoTime(), second = "乙参与客户" + System.nanoTime(), third = "丙参与客户" + System.nanoTime();
        AppLauncher phone = new AppLauncher().boot();
        phone.run(AppLauncher.login("13800000001", "123456") + ";" + newCustomer(first)
                + ";select:detail_tab_layout=3;click:menu_right;click:李娜;click:okButton;wait:1000;back;menu:新建客户;"
                + "type:customer_create_value=" + second + ";click:btn_ok;select:detail_tab_layout=3;click:menu_right;"
                + "click:周杰;click:okButton;wait:1000;back;menu:新建客户;type:customer_create_value=" + third + ";click:btn_ok;back"
                + ";click:btn_selected;click:参与人;click:李娜;click:周杰;click:okButton;click:ok;wait:1500");
        assertTrue(shows(phone, first));
        assertTrue(shows(phone, second));
        assertFalse(shows(phone, third));

        phone.run("click:btn_selected;click:创建时间;click:et_value#1;select:dateWheel=125,0,0;click:et_value#2"
                + ";select:dateWheel=125,0,30;click:confirm;click:ok;wait:1500");
        assertEquals(0, ((RecyclerView) phone.find("recyclerView")).getAdapter().getItemCount());

        Calendar today = Calendar.getInstance();
        String day = (today.get(Calendar.YEAR) - 1900) + "," + today.get(Calendar.MONTH) + "," + (today.get(Calendar.DAY_OF_MONTH) - 1);
        phone.run("click:btn_selected;click:创建时间;click:et_value#1;select:dateWheel=" + day + ";click:et_value#2;select:dateWheel="
                + day + ";click:confirm;click:ok;wait:1500");
        assertTrue(shows(phone, first));
        assertTrue(shows(phone, second));
        assertFalse(shows(phone, third));
    }
}
