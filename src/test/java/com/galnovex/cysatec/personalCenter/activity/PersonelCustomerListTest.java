package com.galnovex.cysatec.personalCenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.galnovex.cysatec.Login.RegisterEnterpriseTest;
import com.galnovex.cysatec.personalCenter.PersonSteps;
import com.galnovex.cysatec.start.AppLauncher;
import com.galnovex.sns.im.core.JUMPManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A colleague's customers: 李娜 (市场部) makes a customer; 张伟, an administrator in 销售部, opens her details (from
 * her chat's settings) and their 客户 row lists it.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonelCustomerListTest {

    /**
     * JUMPManager is a singleton: releasing it after each test keeps its state out of the next
     * test's boot.
     */
    @After
    public void tearDown() {
        JUMPManager.getInstance().release();
    }

    @Test
    public void anAdministratorSeesTheCustomersOfAColleagueOfAnotherDepartment() throws Exception {
        // The nanoTime suffix keeps the names unique, so find() matches this run's row rather than
        // one an earlier test left in the store.
        String customer = "海纳贸易" + System.nanoTime();
        String hello = "客户名单发你了" + System.nanoTime();
        AppLauncher phone = new AppLauncher().boot();
        phone.run(AppLauncher.login("13800000002", "654321") + ";click:main_raidobutton_tab3;click:crm_customer;menu:新建客户;"
                + "type:customer_create_value=" + customer + ";click:btn_ok");
        PersonSteps.logOut(phone);
        // 李娜's peer sends hello to 张伟, and tapping that text in the messages tab opens their chat.
        phone.run(PersonSteps.logIn("13800000001", "123456") + ";"
                + PersonSteps.colleagueDetails("13800000002", "13800000001", hello) + ";click:客户");

        assertTrue(phone.screen() instanceof PersonelCustomerListActivity);
        assertEquals(customer, ((TextView) phone.find(customer)).getText().toString());
        // The owner is 李娜, who made the customer before logging out.
        assertEquals("李娜", ((TextView) phone.find("customerOwnerName")).getText().toString());
    }

    /** A member whose current enterprise is his own (the console added him) shows the administrator his 客户 row too. */
    @Test
    public void anAdministratorSeesTheCustomersOfAMemberCurrentlyInAnotherEnterprise() throws Exception {
        // The digits after the seventh make the name differ for each new phone.
        String mobile = RegisterEnterpriseTest.newPhone(), person = "艾琳" + mobile.substring(7);
        AppLauncher phone = new AppLauncher().boot();
        PersonSteps.memberOfOwnEnterprise(phone, mobile, person);
        // The customer made here only opens the own details, the route to 联系人.
        phone.run(PersonSteps.logIn("13800000001", "123456") + ";" + PersonSteps.ownDetails("通讯录客户" + mobile)
                + ";click:联系人;click:" + person + ";click:客户");

        assertTrue(phone.screen() instanceof PersonelCustomerListActivity);
    }
}
