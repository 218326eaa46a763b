package com.galnovex.cysatec.newcustomer;

import static com.galnovex.cysatec.newcustomer.CrmScreens.newCustomer;
import static com.galnovex.cysatec.newcustomer.CrmScreens.text;
import static org.junit.Assert.assertEquals;

import com.galnovex.cysatec.start.AppLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 8: a new customer's detail (opened by saving it) shows its name and owner, its participants tab the owner
 * with his department, and following it there is kept by the server: opened again from the list, the screen offers
 * to unfollow.
 */
@RunWith(RobolectricTestRunner.class)
public class NewCustomerDetailActivityTest {

    @Test
    public void theDetailShowsTheCustomerAndKeepsAFollow() throws Exception {
        String name = "详情客户" + System.nanoTime();
        AppLauncher phone = new AppLauncher().boot();
        phone.run(AppLauncher.login("13800000001", "123456") + ";" + newCustomer(name));
        assertEquals(name, text(phone, "customer_full_name_tv"));
        assertEquals("负责人：张伟", text(phone, "customer_principal_tv"));

        phone.run("click:参与人");
        assertEquals("张伟", text(phone, "participate_name"));
        assertEquals("销售部无职务", text(phone, "participate_department_and_title"));

        assertEquals("关注", watch(phone));
        phone.run("click:customer_watch_ctiv");
        assertEquals("取消关注", watch(phone));

        phone.run("back;row:recyclerView=0");
        assertEquals(name, text(phone, "customer_full_name_tv"));
        assertEquals("取消关注", watch(phone));
    }

    /** What the follow button offers. */
    private static String watch(AppLauncher phone) throws Exception {
        return ((CircleTextImageView) phone.find("customer_watch_ctiv")).getText().toString();
    }
}
