package com.galnovex.cysatec.daily.summary;

import static com.galnovex.cysatec.Login.RegisterEnterpriseTest.createEnterprise;
import static com.galnovex.cysatec.Login.RegisterEnterpriseTest.newPhone;
import static com.galnovex.cysatec.Login.RegisterEnterpriseTest.register;
import static com.galnovex.cysatec.business.BusinessCreateListTest.business;
import static com.galnovex.cysatec.business.BusinessCreateListTest.customer;
import static com.galnovex.cysatec.contact.ContactListActivityTest.addContact;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.galnovex.cysatec.start.AppLauncher;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/**
 * 张伟 signs in on field work, makes a customer and posts on it; the day's data summary (简报 → 数据汇总) counts
 * them, and each figure opens the list behind it: 新增客户 the customer, 发言 the post, 动态 the sign-in as a change
 * (who did it, then what), 轨迹 the sign's address. 新增生意 of 11 businesses, pulled up, ends its paging. 新增联系人
 * (asked with all rows at once) lists a contact made in a new enterprise, which its search finds.
 */
@RunWith(RobolectricTestRunner.class)
public class DataSummaryListsTest {

    @Test
    public void theFiguresOpenTheirLists() throws Exception {
        long n = System.nanoTime() % 100000;
        String address = "上海市浦东新区汇总路" + n + "号", customer = "汇总客户" + n, post = "汇总发言" + n;
        AppLauncher phone = new AppLauncher().boot();
        phone.run(AppLauncher.login("13800000001", "123456") + ";wait:3000;gps:31.2397,121.4998," + address
                + ";click:main_raidobutton_tab2;click:外勤人员;click:map_sign;back;back;click:main_raidobutton_tab3;click:crm_customer"
                + ";menu:新建客户;type:customer_create_value=" + customer + ";click:btn_ok;click:发言;click:forward_to_speak_post_fab"
                + ";type:content=" + post + ";click:title_right_text;back;back;click:main_raidobutton_tab2;click:简报;click:dailyButton");
        assertEquals("发言", text(phone, "record_new"));

        phone.run("click:customer_new_rl");
        phone.find(customer);
        phone.run("back;click:record_new_rl");
        assertEquals(post, text(phone, "feed_text"));
        phone.run("back;click:dynamic_new_rl");
        assertEquals("张伟外勤签到：" + address, ((TextView) phone.find("外勤签到：" + address)).getText().toString());
        phone.run("back;click:track_new_rl");
        assertEquals(address, text(phone, "tv_sign_address"));
    }

    @Test
    public void elevenNewBusinessesArePulledUpOnceAndNoFurtherPageIsOffered() throws Exception {
        String phone = newPhone(), customer = "翻页客户" + phone;
        // a new enterprise, whose businesses no other test makes: 11, a page of 10 and one more
        StringBuilder steps = new StringBuilder("click:tv_jump;" + register(phone, "韩梅", "abc123") + ";"
                + createEnterprise("汇总翻页" + phone) + ";" + customer(customer) + ";" + business("翻页商机1", customer));
        for (int i = 2; i <= 11; i++) {
            steps.append(";back;click:topbar_button#2;type:customer_create_value=翻页商机" + i
                    + ";scroll:recy_content#2=1;click:customer_source;click:" + customer + ";click:title_right_text");
        }
        AppLauncher app = new AppLauncher().boot();
        app.run(steps + ";back;back;click:main_raidobutton_tab2;click:简报;click:dailyButton;click:business_new_rl;pull:businessListView=up");
        // the 11th shows; the page of one was the last, so the list offers no pull up any more
        app.find("翻页商机1");
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, ((PullToRefreshListView) app.find("businessListView")).getMode());
    }

    @Test
    public void newContactsListsTheContactMade() throws Exception {
        String phone = newPhone(), customer = "汇总联系客户" + phone, contact = "汇总王经理" + phone;
        AppLauncher app = new AppLauncher().boot();
        app.run("click:tv_jump;" + register(phone, "韩梅", "abc123") + ";" + createEnterprise("汇总联系" + phone) + ";"
                + customer(customer) + ";" + addContact(contact, customer) + ";click:right;dialog:cancel;back;back;back"
                + ";click:main_raidobutton_tab2;click:简报;click:dailyButton;click:contact_new_rl");
        app.find(contact);

        // its search finds the contact; a pull-down refresh of the result ends its spinner
        app.run("click:title_search_iv;type:searchEditText=" + contact + ";key:searchEditText=search;pull:customerListView=down");
        app.find(contact);
        assertFalse(((PullToRefreshListView) app.find("customerListView")).isRefreshing());
    }

    /** This month of last year, picked as a 月报 period, offers 后一月 (the next month is still a past one). */
    @Test
    public void lastYearsMonthOffersTheNextMonth() throws Exception {
        Calendar today = Calendar.getInstance();
        AppLauncher phone = new AppLauncher().boot();
        phone.run(AppLauncher.login("13800000001", "123456") + ";wait:2000;click:main_raidobutton_tab2;click:简报;click:dailyButton"
                + ";click:date;click:月报;date:" + (today.get(Calendar.YEAR) - 1) + "-" + (today.get(Calendar.MONTH) + 1) + "-1;click:确定");
        assertTrue(phone.find("next_date").isEnabled());
    }

    private static String text(AppLauncher phone, String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }
}
