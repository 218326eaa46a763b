package com.galnovex.cysatec.newcustomer;

import static com.galnovex.cysatec.business.BusinessCreateListTest.business;
import static com.galnovex.cysatec.business.BusinessCreateListTest.customer;
import static com.galnovex.cysatec.contact.ContactListActivityTest.addContact;
import static com.galnovex.cysatec.newcustomer.CrmScreens.findAll;
import static com.galnovex.cysatec.newcustomer.CrmScreens.newCustomer;
import static com.galnovex.cysatec.newcustomer.CrmScreens.text;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.start.AppLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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

    /** Its 详情 tab shows a name with a backslash as it was typed. */
    @Test
    public void theDetailTabShowsANameWithABackslashAsTyped() throws Exception {
        String name = "华东\\工贸" + System.nanoTime();
        AppLauncher phone = new AppLauncher().boot();
        phone.run(AppLauncher.login("13800000001", "123456") + ";" + newCustomer(name) + ";click:详情");
        assertEquals(name, text(phone, "customer_create_value"));
    }

    /** Its 动态 tab lists what was done on it, its contact and its business, and nothing of another customer. */
    @Test
    public void theDynamicTabListsTheCustomersOwnRecords() throws Exception {
        long n = System.nanoTime();
        String other = "西部能源" + n, name = "华东建材" + n, contact = "王经理" + n, deal = "华东一期" + n;
        AppLauncher phone = new AppLauncher().boot();
        phone.run(AppLauncher.login("13800000001", "123456") + ";" + customer(other) + ";" + customer(name) + ";"
                + business(deal, name) + ";back;back;" + addContact(contact, name) + ";click:right;dialog:cancel;back;back"
                + ";click:crm_customer;click:" + name + ";click:动态");
        List<String> shown = new ArrayList<>();
        for (View v : findAll(phone.find("dynamicListView"), R.id.dynamic_detail)) shown.add(((TextView) v).getText().toString());
        assertEquals(Arrays.asList("张伟新建联系人：" + contact, "张伟新建商机：" + deal, "张伟新建客户：" + name), shown);
    }

    /** Its 联系人 tab shows the department of a contact that has no title. */
    @Test
    public void theContactTabShowsADepartmentWithoutTitle() throws Exception {
        long n = System.nanoTime();
        String name = "华北纺织" + n, contact = "李主任" + n;
        AppLauncher phone = new AppLauncher().boot();
        phone.run(AppLauncher.login("13800000001", "123456") + ";" + customer(name) + ";" + addContact(contact, name)
                + ";type:contact_add_department=采购部;click:right;dialog:cancel;back;back;click:crm_customer;click:" + name
                + ";click:联系人");
        assertEquals("采购部", text(phone, "contact_department_and_title"));
    }

    /** What the follow button offers. */
    private static String watch(AppLauncher phone) throws Exception {
        return ((CircleTextImageView) phone.find("customer_watch_ctiv")).getText().toString();
    }
}
