package com.galnovex.cysatec.newcustomer.create;

import static com.galnovex.cysatec.newcustomer.CrmScreens.NEW_CUSTOMER;
import static com.galnovex.cysatec.newcustomer.CrmScreens.stored;
import static org.junit.Assert.assertEquals;

import com.galnovex.cysatec.newcustomer.NewCustomerDetailActivity;
import com.galnovex.cysatec.start.AppLauncher;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 7: a new customer's source picked from the server's choices, its district turned on the region wheels, its
 * company address located (the locate button opens the coordinate screen, whose 定位 locates again) and saved: the
 * server keeps the source's and the province's, city's and district's keys.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerRegionTest {

    @Test
    public void aSourceAndADistrictPickedAreSaved() throws Exception {
        String name = "地区客户" + System.nanoTime();
        AppLauncher phone = new AppLauncher().boot();
        phone.run(AppLauncher.login("13800000001", "123456") + ";" + NEW_CUSTOMER + ";type:customer_create_value=" + name
                + ";scroll:recy_content#2=6;click:客户来源;click:展会;click:check_source_ok"
                + ";scroll:recy_content#2=4;click:customer_area;select:cityWheelGroup=2,1,1;click:confirm");
        // the region row shows what the wheels were turned to
        phone.find("广东省 深圳市 南山区");

        phone.run("type:add_address_value=科技园路1号;click:right_button#3;dialog:ok");
        phone.waitFor(CustomerAddrActivity.class);
        phone.run("click:map_location");
        assertEquals(CustomerAddrActivity.class, phone.screen().getClass());

        // Saved without setting a default address and phone.
        phone.run("back;click:btn_ok;dialog:cancel");
        phone.waitFor(NewCustomerDetailActivity.class);
        JsonObject customer = stored(name);
        assertEquals(4, customer.get("Source").getAsInt());
        assertEquals(440000, customer.get("State").getAsInt());
        assertEquals(440300, customer.get("City").getAsInt());
        assertEquals(440305, customer.get("District").getAsInt());
    }

    /**
     * A typed company address located with no place to pick on the coordinate screen: its confirm, answered 不覆盖,
     * keeps the screen and says the address is incomplete.
     */
    @Test
    public void aLocatedAddressWithNothingPickedIsNotReturned() throws Exception {
        AppLauncher phone = new AppLauncher().boot();
        phone.run(AppLauncher.login("13800000001", "123456") + ";" + NEW_CUSTOMER + ";type:customer_create_value=定位客户" + System.nanoTime()
                + ";scroll:recy_content#2=4;click:customer_area;select:cityWheelGroup=2,1,1;click:confirm"
                + ";type:add_address_value=科技园路2号;click:right_button#3;dialog:ok");
        phone.waitFor(CustomerAddrActivity.class);
        phone.run("click:customerAdd;dialog:cancel");
        assertEquals(CustomerAddrActivity.class, phone.screen().getClass());
        assertEquals("该地址信息不完整，请选择其他地址，或者重新定位", ShadowToast.getTextOfLatestToast());
    }
}
